/*
 * Holds non-US classification levels as constants, each fetched by key from the MarkingLoader
 * singleton and cast to NonUSClassificationMarking. The lookups run once, during interface
 * initialization. An exception from the loader there leaves the whole interface unusable. A key
 * mapped to another marking class fails the cast.
 */
package fenronia.security.classification.constants;

import fenronia.security.classification.MarkingLoader;
import fenronia.security.classification.NonUSClassificationMarking;

/* Currently supported non-US classification levels.
* 
* <p>Contains the following classifications:
* <ul><li>CTS-B</li>
* <li>CTS-BALK</li>
* <li>NS</li>
* <li>NS-S</li>
* <li>NS-A</li>
* <li>NC</li>
* <li>NR</li>
* <li>NU</li>
* <li>CTSA</li>
* <li>NSAT</li>
* <li>NCA</li></ul>
*/

public interface NonUSClassificationMarkings 
{	
	/**
	 * Hyphens in keys are dropped from the constant names, so "cts-b" becomes CTSB and "cts-balk"
	 * becomes CTSBALK.
	 */
	public static final NonUSClassificationMarking CTSB
		= (NonUSClassificationMarking)
				MarkingLoader.getInstance().getMarking(
								"cts-b");

	public static final NonUSClassificationMarking CTSBALK
		= (NonUSClassificationMarking)
				MarkingLoader.getInstance().getMarking(
								"cts-balk");
	
	public static final NonUSClassificationMarking NS
		= (NonUSClassificationMarking)
				MarkingLoader.getInstance().getMarking(
								"ns");

	public static final NonUSClassificationMarking NSS
		= (NonUSClassificationMarking)
				MarkingLoader.getInstance().getMarking(
								"ns-s");
	
	/**
	 * NSA comes from key "ns-a", while NSAT further down comes from "nsat"; the names alone do not
	 * show which key has a hyphen.
	 */
	public static final NonUSClassificationMarking NSA
		= (NonUSClassificationMarking)
				MarkingLoader.getInstance().getMarking(
								"ns-a");
	
	public static final NonUSClassificationMarking NC
		= (NonUSClassificationMarking)
				MarkingLoader.getInstance().getMarking(
								"nc");
	
	public static final NonUSClassificationMarking NR
		= (NonUSClassificationMarking)
				MarkingLoader.getInstance().getMarking(
								"nr");
	
	public static final NonUSClassificationMarking NU
		= (NonUSClassificationMarking)
				MarkingLoader.getInstance().getMarking(
								"nu");

	/**
	 * Unlike CTSB, this key has no hyphen.
	 */
	public static final NonUSClassificationMarking CTSA
		= (NonUSClassificationMarking)
				MarkingLoader.getInstance().getMarking(
								"ctsa");
	
	public static final NonUSClassificationMarking NSAT
		= (NonUSClassificationMarking)
				MarkingLoader.getInstance().getMarking(
								"nsat");
	
	public static final NonUSClassificationMarking NCA
		= (NonUSClassificationMarking)
				MarkingLoader.getInstance().getMarking(
								"nca");
	
}
