/*
 * Exposes declassification markings and one MRMarking as constants. Each is fetched by lowercase
 * key from the MarkingLoader singleton and cast to its declared type when the interface is first
 * initialized. A key that the loader maps to another marking class fails the cast with
 * ClassCastException. A null result leaves the constant null. An exception from the loader aborts
 * initialization of the whole interface.
 */
package fenronia.security.classification.constants;

import fenronia.security.classification.DeclassificationMarking;
import fenronia.security.classification.MRMarking;
import fenronia.security.classification.MarkingLoader;

/** Currently supported CAPCO declassification markings.
 */
public interface DeclassificationMarkings 
{	
	/**
	 * Keys "x1" through "x8" map to X1 through X8 in order.
	 */
	public static final DeclassificationMarking X1
		= (DeclassificationMarking)
				MarkingLoader.getInstance().getMarking("x1");
	
	public static final DeclassificationMarking X2
		= (DeclassificationMarking)
				MarkingLoader.getInstance().getMarking("x2");
	
	public static final DeclassificationMarking X3
		= (DeclassificationMarking)
				MarkingLoader.getInstance().getMarking("x3");
	
	public static final DeclassificationMarking X4
		= (DeclassificationMarking)
				MarkingLoader.getInstance().getMarking("x4");
	
	public static final DeclassificationMarking X5
		= (DeclassificationMarking)
				MarkingLoader.getInstance().getMarking("x5");
	
	public static final DeclassificationMarking X6
		= (DeclassificationMarking)
				MarkingLoader.getInstance().getMarking("x6");
	
	public static final DeclassificationMarking X7
		= (DeclassificationMarking)
				MarkingLoader.getInstance().getMarking("x7");
	
	public static final DeclassificationMarking X8
		= (DeclassificationMarking)
				MarkingLoader.getInstance().getMarking("x8");
	
	/**
	 * A Java identifier cannot start with a digit, so keys "25x1" to "25x9" are held in constants
	 * X25X1 to X25X9.
	 */
	public static final DeclassificationMarking X25X1
		= (DeclassificationMarking)
				MarkingLoader.getInstance().getMarking("25x1");

	public static final DeclassificationMarking X25X2
		= (DeclassificationMarking)
				MarkingLoader.getInstance().getMarking("25x2");
	
	public static final DeclassificationMarking X25X3
		= (DeclassificationMarking)
				MarkingLoader.getInstance().getMarking("25x3");
	
	public static final DeclassificationMarking X25X4
		= (DeclassificationMarking)
				MarkingLoader.getInstance().getMarking("25x4");
	
	public static final DeclassificationMarking X25X5
		= (DeclassificationMarking)
				MarkingLoader.getInstance().getMarking("25x5");
	
	public static final DeclassificationMarking X25X6
		= (DeclassificationMarking)
				MarkingLoader.getInstance().getMarking("25x6");
	
	public static final DeclassificationMarking X25X7
		= (DeclassificationMarking)
				MarkingLoader.getInstance().getMarking("25x7");
	
	public static final DeclassificationMarking X25X8
		= (DeclassificationMarking)
				MarkingLoader.getInstance().getMarking("25x8");
	
	public static final DeclassificationMarking X25X9
		= (DeclassificationMarking)
				MarkingLoader.getInstance().getMarking("25x9");
	
	/**
	 * The only constant here typed as MRMarking; its key "mr" must resolve to that class or the
	 * cast fails.
	 */
	public static final MRMarking MR
		= (MRMarking)
				MarkingLoader.getInstance().getMarking("mr");
}
