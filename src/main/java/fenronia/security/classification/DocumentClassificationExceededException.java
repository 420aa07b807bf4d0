package fenronia.security.classification;

/**
 * Thrown by document classification/markings methods to indicate that the 
 * markings exceed the document's overall classification.
 */
public class DocumentClassificationExceededException extends InvalidClassificationException {
    /**
     * Version identifier for this class. 
     */
    public static final String classVersion  = "7.0";
    /**
     * Fixed serial version; change it only when the serialized form of markings and
     * documentClassification is no longer compatible.
     */
    public static final long   serialVersionUID  = 2L;

    /**
     * Instance variables:
     */
    protected Classification documentClassification;
   /**
     * @serial
     */
    protected Markings       markings;

    /**
     * Creates a DocumentClassificationExceededException exception with the 
     * overall document classification and the exceeding markings.
     * 
     * @param markings the markings that exceed the document classification.
     * @param docClass the current, invalid document classification.
     */
    public DocumentClassificationExceededException(Markings markings, Classification docClass) {
        // Passing -1 for both indexes means the error position is not known.
        this(markings, docClass, -1, -1);
    }

    /**
     * Creates a DocumentClassificationExceededException exception with the 
     * overall document classification and the exceeding markings.
     * 
     * @param markings the markings that exceed the document classification.
     * @param docClass the current, invalid document classification.
     * @param errorIndex index of where the error occurred.
     * @param errorEndIndex end index of the error, use -1 if unknown.
     */
    public DocumentClassificationExceededException(Markings markings, 
            Classification docClass, int errorIndex, int errorEndIndex) {
        // String concatenation writes null markings or a null classification as "null" in the
        // message rather than throwing.
        super(markings + " exceeds the overall document classification: " + docClass, errorIndex, errorEndIndex);
        // Both values are kept as the same references that were passed in, for getMarking and
        // getDocumentClassification.
        this.markings = markings;
        this.documentClassification = docClass;
    }
    /**
     * Returns the current, invalid classification.
     *
     * @return the current, invalid classification.
     */
    public Classification getDocumentClassification() {
        return documentClassification;
    }
    /**
     * Returns the markings that exceed the document classification.
     * 
     * @return the markings that exceed the document classification.
     */
    public Markings getMarking() {
        return markings;
    }
    /**
     * Prints the class name and classVersion for "-version" in any letter case, and usage for any
     * other arguments.
     */
    public static void main(String[] args) {
        if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
            System.out.println((documentClassificationExceededExceptionClass == null ? (documentClassificationExceededExceptionClass = classForName("fenronia.security.classification.DocumentClassificationExceededException")) : documentClassificationExceededExceptionClass).getName() + " version \"" + classVersion +
                                  "\"");
        } else {
            System.out.println("Usage: java " + (documentClassificationExceededExceptionClass == null ? (documentClassificationExceededExceptionClass = classForName("fenronia.security.classification.DocumentClassificationExceededException")).getName() : documentClassificationExceededExceptionClass.getName()) + " -version");
        }
    }
    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so callers need no checked exception.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException _ex) {
            throw new NoClassDefFoundError(_ex.getMessage());
        }
    }
    static Class documentClassificationExceededExceptionClass;
}
