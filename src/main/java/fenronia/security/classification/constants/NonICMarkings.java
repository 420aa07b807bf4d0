/*
 * Holds non-IC marking constants, each looked up by lowercase key in the MarkingLoader singleton
 * and cast to NonICMarking when the interface first initializes.
 */
package fenronia.security.classification.constants;

import fenronia.security.classification.MarkingLoader;
import fenronia.security.classification.NonICMarking;

/** Currently supported non-IC markings.
 */
public interface NonICMarkings 
{
	public static final NonICMarking SPECAT
		= (NonICMarking)
				MarkingLoader.getInstance().getMarking(
								"specat");

	public static final NonICMarking SIOP
		= (NonICMarking)
				MarkingLoader.getInstance().getMarking(
								"siop");

	public static final NonICMarking SINFO
		= (NonICMarking)
				MarkingLoader.getInstance().getMarking(
								"sinfo");

	public static final NonICMarking LIMDIS
		= (NonICMarking)
				MarkingLoader.getInstance().getMarking(
								"limdis");

	public static final NonICMarking EXDIS
		= (NonICMarking)
				MarkingLoader.getInstance().getMarking(
								"exdis");

	public static final NonICMarking NODIS
		= (NonICMarking)
				MarkingLoader.getInstance().getMarking(
				                "nodis");

	public static final NonICMarking SBU
		= (NonICMarking)
				MarkingLoader.getInstance().getMarking(
				                "sbu");

	/**
	 * The key "sbu-nf" differs from the constant name SBU_NOFORN, so searching the code by name
	 * will not find the key text.
	 */
	public static final NonICMarking SBU_NOFORN
		= (NonICMarking) MarkingLoader.getInstance().getMarking(
		                "sbu-nf");
}
