/*
 * Gathers shared Classification constants: the unclassified level, a FOUO caveat, and, for each of
 * CONFIDENTIAL, SECRET and TOP SECRET, a plain and a COMINT variant. Each variant is paired with
 * either MR or one of two eight-digit suffixes. Every constant except UNCLASSIFIED is produced by
 * passing its marking string to Classification.createImmutable. These initializers run once, when
 * the interface is first initialized.
 */
package fenronia.security.classification.constants;

import fenronia.security.classification.Classification;

/** Currently supported CAPCO classifications.
 * 
 * <p>Contains the following classifications:
 * <ul><li>UNCLASSIFIED</li>
 * <li>FOUO</li>
 * <li>CONFIDENTIAL_MR</li>
 * <li>CONFIDENTIAL_COMINT_MR</li>
 * <li>SECRET_MR</li>
 * <li>SECRET_COMINT_MR</li>
 * <li>TOP_SECRET_MR</li>
 * <li>TOP_SECRET_COMINT_MR</li>
 * <li>CONFIDENTIAL_20291123</li>
 * <li>CONFIDENTIAL_COMINT_20291123</li>
 * <li>SECRET_20291123</li>
 * <li>SECRET_COMINT_20291123</li>
 * <li>TOP_SECRET_20291123</li>
 * <li>TOP_SECRET_COMINT_20291123</li>
 * <li>CONFIDENTIAL_20320108</li>
 * <li>CONFIDENTIAL_COMINT_20320108</li>
 * <li>SECRET_20320108</li>
 * <li>SECRET_COMINT_20320108</li>
 * <li>TOP_SECRET_20320108</li>
 * <li>TOP_SECRET_COMINT_20320108</li></ul>
 * 
 * <p>Note: These classifications are immutable.
 */
public interface Classifications 
{	
	/**
	 * Reuses the existing constant instead of parsing a string, so this is the same object as
	 * Classification.UNCLASSIFIED.
	 */
	public static final Classification UNCLASSIFIED 
		= Classification.UNCLASSIFIED;
			
	/**
	 * Parts are separated by a double slash in this string and all those below. The top level is
	 * spelled "TOP SECRET" with a space.
	 */
	public static final Classification FOUO 
		= Classification.createImmutable("UNCLASSIFIED//FOUO");
		
	public static final Classification CONFIDENTIAL_MR 
		= Classification.createImmutable("CONFIDENTIAL//MR");
	
	/**
	 * COMINT sits between the level and the trailing MR part; the same three-part shape repeats in
	 * each suffix group.
	 */
	public static final Classification CONFIDENTIAL_COMINT_MR 
		= Classification.createImmutable("CONFIDENTIAL//COMINT//MR");
		
	public static final Classification SECRET_MR 
		= Classification.createImmutable("SECRET//MR");
	
	public static final Classification SECRET_COMINT_MR 
		= Classification.createImmutable("SECRET//COMINT//MR");
	
	public static final Classification TOP_SECRET_MR 
		= Classification.createImmutable("TOP SECRET//MR");
	
	public static final Classification TOP_SECRET_COMINT_MR 
		= Classification.createImmutable("TOP SECRET//COMINT//MR");
			
	/**
	 * From here the trailing part is an eight-digit value instead of MR. This group and the one
	 * starting at CONFIDENTIAL_20320108 mirror the MR group level by level.
	 */
	public static final Classification CONFIDENTIAL_20291123 
		= Classification.createImmutable("CONFIDENTIAL//20291123");
	
	public static final Classification CONFIDENTIAL_COMINT_20291123 
		= Classification.createImmutable("CONFIDENTIAL//COMINT//20291123");
		
	public static final Classification SECRET_20291123 
		= Classification.createImmutable("SECRET//20291123");
	
	public static final Classification SECRET_COMINT_20291123 
		= Classification.createImmutable("SECRET//COMINT//20291123");
	
	public static final Classification TOP_SECRET_20291123 
		= Classification.createImmutable("TOP SECRET//20291123");
	
	public static final Classification TOP_SECRET_COMINT_20291123 
		= Classification.createImmutable("TOP SECRET//COMINT//20291123");
		
	public static final Classification CONFIDENTIAL_20320108 
		= Classification.createImmutable("CONFIDENTIAL//20320108");
	
	public static final Classification CONFIDENTIAL_COMINT_20320108 
		= Classification.createImmutable("CONFIDENTIAL//COMINT//20320108");
		
	public static final Classification SECRET_20320108 
		= Classification.createImmutable("SECRET//20320108");
	
	public static final Classification SECRET_COMINT_20320108 
		= Classification.createImmutable("SECRET//COMINT//20320108");
	
	public static final Classification TOP_SECRET_20320108 
		= Classification.createImmutable("TOP SECRET//20320108");
	
	public static final Classification TOP_SECRET_COMINT_20320108 
		= Classification.createImmutable("TOP SECRET//COMINT//20320108");			
}
