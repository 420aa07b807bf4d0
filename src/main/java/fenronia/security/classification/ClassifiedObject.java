package fenronia.security.classification;

/**
 * <p>
 * ClassifiedObject is the interface for a class intended to have a
 * ClassificationModel attached to it.
 * </p>
 */
public interface ClassifiedObject {
    /**
     * <p>
     * getClassification() returns the ClassificationModel attached
     * to the object instance.
     * </p>
     */
    ClassificationModel getClassification();

    /**
     * <p>
     * setMinimumClassification() establishes the minimum classification allowed
     * by the classified object.
     *
     * @param classification is the minimum classification
     */
    void setMinimumClassification(Classification classification);
}
