package fenronia.gui;

/**
 * {@code Icons} is a convenience class that combines the 16 by 16 and
 * 24 by 24 pixel icon interfaces.
 */
public class Icons implements Icons16, Icons24 {
    /**
     * Declaring classVersion here hides the copies inherited from Icons16 and Icons24. Without it,
     * an unqualified reference would be ambiguous and fail to compile.
     */
    public static final String classVersion = "2.2";

    //~ Constructors ---------------------------------------------------------------------------------------------------

    /** Ensures that only this class can create this class. */
    private Icons() {
    }

    //~ Methods --------------------------------------------------------------------------------------------------------

    /**
		 * This method provides a reasonable way to get the version of this
		 * class from the command line.
		 *
		 * @param args unused command line arguments
		 */
		public static void main(String[] args) {
			// Handle command line arguments.
			if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
				// Unlike GUIUtils, main never calls System.exit, so a usage error is not reflected
				// in the exit status.
				System.out.println(Icons.class.getName() + " version \"" +
						classVersion + "\"");
			} else {
				System.out.println("Usage: java " + Icons.class.getName() +
						" -version");
			} // if
	} // main(String[])

} // class Icons
