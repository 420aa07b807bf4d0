package fenronia.security.classification.constants;

/** Standard derived-from values.
 * 
 * <p>Contains the following values:
 * <ul><li>NSACSS_MANUAL_123_2_24_FEB_1998</li>
 * <li>NSACSS_MANUAL_1_52_23_NOV_2004</li>
 * <li>NSACSS_MANUAL_1_52_08_JAN_2007</li></ul>
 */
public interface DerivedFrom 
{
	/** Currently supported CAPCO derived-from: "NSA/CSS Manual 123-2, dated 24 February 1998". */
	public static final String NSACSS_MANUAL_123_2_24_FEB_1998 
		= "NSA/CSS Manual 123-2, dated 24 February 1998";
			
	/** Currently supported CAPCO derived-from: "NSA/CSSM 1-52, dated 23 November 2004". */
	public static final String NSACSS_MANUAL_1_52_23_NOV_2004 
		= "NSA/CSSM 1-52, dated 23 November 2004";
		
	/** Currently supported CAPCO derived-from: "NSA/CSSM 1-52, dated 08 January 2007". */
	public static final String NSACSS_MANUAL_1_52_08_JAN_2007 
		= "NSA/CSSM 1-52, dated 08 January 2007";
}
