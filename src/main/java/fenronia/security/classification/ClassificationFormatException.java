/*
 * Invalid-classification error that also carries a corrected Classification, which a caller can
 * fall back on. The four-argument constructor passes the error span on to the parent.
 */
package fenronia.security.classification;

public class ClassificationFormatException
extends InvalidClassificationException {

	public static final String classVersion = "2.4";

	/**
	 * Stored as given, with no null check, so getCorrected may return null.
	 */
	protected Classification corrected;

	/******************************************************************************
	// Constructors
	/******************************************************************************/

	public ClassificationFormatException(String message,Classification corrected) {
		super(message);
		this.corrected = corrected;
	}

	public ClassificationFormatException(String message,Classification corrected,int errorIndex,int errorEndIndex) {
		super(message,errorIndex,errorEndIndex);
		this.corrected = corrected;
	}

	public Classification getCorrected() {
		return corrected;
	}

	public static void main(String args[]) {
		if( (args.length == 1) && (args[0].equalsIgnoreCase("-version")) ) {
			System.out.println( ClassificationFormatException.class.getName() + " version \"" + classVersion + "\"");
		} else {
			System.out.println( "Usage: java " + ClassificationFormatException.class.getName() + " -version");
		}
	}
}
