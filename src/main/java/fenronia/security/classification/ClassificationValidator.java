package fenronia.security.classification;

/**
 * <p> ClassificationValidator is the interface for classes which expect
 * to manage the rules applied to classifications.  A classified object
 * implementing a ClassificationValidator interface should call validate()
 * when a change to the classification should be reviewed.</p>
 */
public interface ClassificationValidator {
    /**
     * Each flag is a distinct bit, so flags can be ORed into the corrections argument.
     */
    public final static int NO_CORRECTION = 0;
    public final static int REMOVE_DISALLOWED = 0x0001;
    public final static int APPLY_COMBINERS = 0x0002;
    public final static int ADD_REQUIRED = 0x0004;
    public final static int HANDLE_DISCONTINUED = 0x0008;
    public final static int IGNORE_MISSING_DECLASSIFICATION = 0x0010;
    /**
     * 0x000F is REMOVE_DISALLOWED | APPLY_COMBINERS | ADD_REQUIRED | HANDLE_DISCONTINUED (1+2+4+8
     * = 15). It excludes IGNORE_MISSING_DECLASSIFICATION (0x0010), which must be ORed in
     * separately.
     */
    public final static int CORRECT = 0x000F;

    /**
     * Applies reviews all the rules which may concern the document
     * markings in the <code>classificationModel</code> and applies
     * any corrections to the document markings that are necessary
     * according to the <code>corrections</code> parameter.
     *
     * @param classificationModel is the object which expects to have
     *                            markings applied and their classifications and other
     *                            markings corrected.
     * @param docMarkings         - the object to check markings against
     * @param corrections         is an int bitmap of the correction flags above
     * @param markingLoader       the loader used to look up markings
     * @return the corrections made
     * @throws InvalidClassificationException if the classification is invalid
     */
    public Corrections validate(Classification classificationModel, Classifiable docMarkings, int corrections, MarkingLoader markingLoader) throws InvalidClassificationException;
}
