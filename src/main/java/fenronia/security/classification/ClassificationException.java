/*
 * Checked exception carrying a message and an optional span in the text where the error lies, with
 * -1 meaning a position is not set. The message is kept in its own field, which lets
 * prependToMessage change what getMessage returns. toString appends "(start,end)" or "(start)"
 * depending on which positions are set.
 */
package fenronia.security.classification;

public class ClassificationException
extends Exception {

	public static final String classVersion = "7.0";

	protected String message;
	protected int errorIndex;
	protected int errorEndIndex;

	/******************************************************************************
	// Constructors
	/******************************************************************************/

	public ClassificationException(String message) {
		this(message,-1,-1);
	}

	public ClassificationException(String message, int errorIndex) {
		this(message,errorIndex,-1);
	}

	/**
	 * -1 in either position means "not known"; toString shows only positions that are 0 or more.
	 */
	public ClassificationException(String message, int errorIndex, int errorEndIndex) {
		super(message);
		this.message		= message;
		this.errorIndex		= errorIndex;
		this.errorEndIndex	= errorEndIndex;
	}

	public int getErrorEndIndex() {
		return errorEndIndex;
	}

	public int getErrorIndex() {
		return errorIndex;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Throwable.toString uses getLocalizedMessage, which by default calls this class's getMessage,
	 * so the prefix also shows in toString output.
	 */
	public void prependToMessage(String prefix) {
		message = new StringBuffer().append(prefix).append(message).toString();
	}

	public void setErrorEndIndex(int errorEndIndex) {
		this.errorEndIndex = errorEndIndex;
	}

	public void setErrorIndex(int errorIndex) {
		this.errorIndex = errorIndex;
	}

    public String toString() {
        // The end position is checked first. For example, (5,9) gives "... (5,9)", (5,-1) gives
        // "... (5)", and (-1,9) gives "... (-1,9)".
        if (errorEndIndex >= 0) {
            return new StringBuffer().append(super.toString())
            	.append(" (").append(errorIndex).append(",").append(errorEndIndex).append(")")
            	.toString();
        }
        else if (errorIndex >= 0) {
            return new StringBuffer().append(super.toString())
            	.append(" (").append(errorIndex).append(")")
            	.toString();
        }
        else {
            return super.toString();
        }
    }

	public static void main(String args[]) {
		if( (args.length == 1) && (args[0].equalsIgnoreCase("-version")) ) {
			System.out.println( ClassificationException.class.getName() + " version \"" + classVersion + "\"");
		} else {
			System.out.println( "Usage: java " + ClassificationException.class.getName() + " -version");
		}
	}
}
