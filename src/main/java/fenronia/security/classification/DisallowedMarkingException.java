package fenronia.security.classification;

/**
 * Exception to be thrown when a marking is disallowed based on the specified
 * rule.
 *
 * @version 7.0
 *
 * @see Classification
 * @see Classifiable
 * @see Markings
 *
 * @see InvalidClassificationException
 * @see DiscontinuedMarkingException
 *
 */
public class DisallowedMarkingException extends InvalidClassificationException {

    /**
     * This class's current version number.
     *
     */
    public static final String classVersion = "7.0";

    /**
     * Fixes the serialized form's identity; changing it makes previously serialized instances
     * unreadable.
     */
    public static final long serialVersionUID = 2L;

    protected Markings disallowedMarking;
    protected Markings marking;

    /**
     * Public constructor; the message is the rule's string form.
     *
     * @param rule The rule whose subject is the marking and whose object is
     *        the disallowed marking.
     *
     */
    public DisallowedMarkingException(Rule rule) {
        // The message is the rule's string form. A null rule throws NullPointerException here,
        // before any field is set.
        super(rule.toString());

        // The rule's subject is the marking at fault, and its object is the marking it disallows.
        marking = rule.getSubject();
        disallowedMarking = rule.getObject();
    }

    /**
     * Gets the disallowed marking that caused this exception to be thrown.
     *
     * @return The disallowed marking.
     *
     */
    public Markings getDisallowedMarking() {
        return disallowedMarking;
    }

    /**
     * Gets the marking that caused this exception to be thrown.
     *
     * @return The marking.
     *
     */
    public Markings getMarking() {
        return marking;
    }


    public static void main(String[] args) {

        // Process command line arguments
        if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
            // Prints the class name and version for -version, otherwise a usage line. The Class
            // object is cached after the first lookup.
            System.out.println(
                (disallowedMarkingExceptionClass == null
                     ? (disallowedMarkingExceptionClass =
                            loadClass("fenronia.security.classification.DisallowedMarkingException"))
                     : disallowedMarkingExceptionClass).getName() +
                " version \"" + classVersion + "\"");
        } else {
            System.out.println("Usage: java " +
                (disallowedMarkingExceptionClass == null
                     ? (disallowedMarkingExceptionClass =
                            loadClass("fenronia.security.classification.DisallowedMarkingException"))
                     : disallowedMarkingExceptionClass).getName() +
                " -version");
        }
    }

    static Class disallowedMarkingExceptionClass;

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
