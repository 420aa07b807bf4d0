package fenronia.security.classification;

/**
 * Exception that is thrown when a discontinued marking is introduced into a
 * classification and the associated <code>DiscontinuedMarkingHandler</code>
 * disallows it.
 *
 * @version 7.0
 *
 * @see Classification
 * @see Classifiable
 * @see Markings
 *
 * @see InvalidClassificationException
 * @see DisallowedMarkingException
 *
 */
public class DiscontinuedMarkingException extends InvalidClassificationException {

    /**
     * This class's current version number.
     *
     */
    public static final String classVersion = "7.0";

    protected Markings discontinuedMarkings;

    /**
     * Constructor.
     *
     * @param markings The markings that have been discontinued.
     *
     */
    public DiscontinuedMarkingException(Markings markings) {
        // String concatenation turns null markings into "null", so the message then reads "null
        // has/have been discontinued!".
        this(markings + " has/have been discontinued!", markings);
    }

    /**
     * Constructor that allows message to be changed.
     *
     * @param message The exception message.
     *
     * @param markings The markings that have been discontinued.
     *
     */
    public DiscontinuedMarkingException(String message, Markings markings) {
        super(message);

        discontinuedMarkings = markings;
    }

    /**
     * Gets the markings that were discontinued.
     *
     * @return The discontinued markings.
     *
     */
    public Object getDiscontinuedMarkings() {
        // Declared as Object although the field holds Markings, so callers must cast to use it.
        return discontinuedMarkings;
    }


    public static void main(String[] args) {

        // Process command line arguments
        if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
            // Prints the class name and version for -version, otherwise a usage line. The Class
            // object is cached after the first lookup.
            System.out.println(
                (discontinuedMarkingExceptionClass == null
                     ? (discontinuedMarkingExceptionClass =
                            loadClass("fenronia.security.classification.DiscontinuedMarkingException"))
                     : discontinuedMarkingExceptionClass).getName() +
                " version \"" + classVersion + "\"");
        } else {
            System.out.println("Usage: java " +
                (discontinuedMarkingExceptionClass == null
                     ? (discontinuedMarkingExceptionClass =
                            loadClass("fenronia.security.classification.DiscontinuedMarkingException"))
                     : discontinuedMarkingExceptionClass).getName() +
                " -version");
        }
    }

    static Class discontinuedMarkingExceptionClass;

    /**
     * ClassNotFoundException becomes the unchecked NoClassDefFoundError.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
