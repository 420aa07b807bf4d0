package fenronia.log;

/**
 * A runtime exception for remote logging failures.
 */
public class RemoteLogException extends RuntimeException {
	///////////////////////////////////////////////////////////////////////////
	// Public Constants
	///////////////////////////////////////////////////////////////////////////

	/**
	 * The class UID for this class, for purposes of compatibility.
	 */
	public static final long   serialVersionUID = -8621697654974650410L;

	/**
	 * The version of this class.
	 */
	public static final String classVersion = "2.2";

	///////////////////////////////////////////////////////////////////////////
	// Constructors
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Creates an exception with a given reason.
	 *
	 * @param reason the reason for the exception.
	 */
	public RemoteLogException(String reason) {
		// The reason becomes this exception's message, which getMessage() returns.
		super(reason);
	}

	///////////////////////////////////////////////////////////////////////////
	// Public Methods
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Prints the class version when run with <CODE>-version</CODE>.
	 */
	public static void main(String[] args) {
		// Only a single argument equal to "-version", in any letter case, prints the version. Any
		// other argument list prints the usage line, and both paths return normally.
		if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
			System.out.println(RemoteLogException.class.getName() +
				" version \"" + classVersion + "\"");
		} else {
			System.out.println("Usage: java " + RemoteLogException.class.getName() +
				" -version");
		}

	} // end main()

}
