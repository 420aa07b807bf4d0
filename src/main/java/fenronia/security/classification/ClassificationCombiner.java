/*
 * Folds a series of classifications into one running result by calling combine on it for each one
 * added. A list of those already added lets an equal classification be skipped. clear resets both
 * the list and the result. Every method that reads or changes this state is synchronized on the
 * instance.
 */
package fenronia.security.classification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassificationCombiner
implements Serializable {

	public static final String classVersion = "7.0.3";
	public static final long serialVersionUID = 1L;

	protected List 				classificationsAdded	= new ArrayList();
	/**
	 * Starts as an empty Classification, then is filled from the constructor argument through
	 * updateClassification when one is given.
	 */
	protected Classification	minimumClassification	= null;

	/******************************************************************************
	// Constructors
	/******************************************************************************/

	public ClassificationCombiner() {
		this((Classification)null);
	}

	public ClassificationCombiner(String classification) throws InvalidClassificationException {
		this(new Classification(classification));
	}

	public ClassificationCombiner(Classification classification) {
		minimumClassification = new Classification();
		if (classification != null) {
			minimumClassification.updateClassification(classification);
		}
	}

	public synchronized void add(Classification classification)
		throws InvalidClassificationException {
		// Duplicates are detected with equals through List.contains. combine runs before the list
		// add, so if it throws, the classification is not recorded and a later add can retry it.
		if (classificationsAdded.contains(classification)) {
			// Already added it; silently return.
			return;
		}
		minimumClassification.combine(classification);
		classificationsAdded.add(classification);
	}

	public synchronized void clear() {
		classificationsAdded.clear();
		minimumClassification = new Classification();
	}

	public synchronized Classification getMinimumClassification() {
		// Returns the live field. Later add calls change the object the caller holds, but clear
		// swaps in a new one, leaving the caller with the old object.
		return minimumClassification;
	}

   public static void main(String args[]) {
	if( (args.length == 1) && (args[0].equalsIgnoreCase("-version")) ) {
		System.out.println( ClassificationCombiner.class.getName() + " version \"" + classVersion + "\"");
	} else {
		System.out.println( "Usage: java " + ClassificationCombiner.class.getName()
			+ " { -version }");
	}
    }
}
