package fenronia.security.classification.constants;

import fenronia.security.classification.USClassificationMarking;

/* Currently supported US classification levels.
* 
* <p>Contains the following classifications:
* <ul><li>U</li>
* <li>C</li>
* <li>S</li>
* <li>TS</li>
* </ul>
*/
public interface USClassificationMarkings 
{	
	/**
	 * These are aliases of the USClassificationMarking constants, so the same instances compare
	 * equal with ==.
	 */
	public static final USClassificationMarking U
		= USClassificationMarking.UNCLASSIFIED;
	
	public static final USClassificationMarking C
		= USClassificationMarking.CONFIDENTIAL;
	
	public static final USClassificationMarking S
		= USClassificationMarking.SECRET;
	
	public static final USClassificationMarking TS
		= USClassificationMarking.TOP_SECRET;
}
