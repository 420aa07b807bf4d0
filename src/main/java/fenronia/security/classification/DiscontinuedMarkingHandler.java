package fenronia.security.classification;

/**
 * Interface for handlers called when a discontinued marking is added to a
 * classification.
 *
 * @see Marking
 * @see Classification
 * @see DiscontinuedMarkingException
 *
 */
public interface DiscontinuedMarkingHandler {

    /**
     * A default discontinued marking handler that throws an exception when a
     * discontinued marking is added to a classification.
     *
     */
    public static final DiscontinuedMarkingHandler DISALLOW_HANDLER =
        new DiscontinuedMarkingHandler() {
            public Corrections handleDiscontinuedMarking(Marking discontinuedMarking,
                                                         Classification classification,
                                                         Classifiable doc,
                                                         Corrections corrections)
                     throws InvalidClassificationException {
                // Nothing is changed before the throw, so the classification and corrections stay
                // as they were. The exception carries the discontinued marking.
                throw new DiscontinuedMarkingException(discontinuedMarking);
            }
        };

    /**
     * A default discontinued marking handler that removes discontinued
     * markings from the classification being constructed and records the
     * removal in the corrections, creating them if none were passed in.
     *
     */
    public static final DiscontinuedMarkingHandler REMOVE_HANDLER =
        new DiscontinuedMarkingHandler() {
            public Corrections handleDiscontinuedMarking(Marking discontinuedMarking,
                                                         Classification classification,
                                                         Classifiable doc,
                                                         Corrections corrections)
                     throws InvalidClassificationException {

                // Corrections are created only when none were passed in, so callers must keep the
                // returned object rather than the one they passed. They are created before the
                // change, so their original is the classification as it was.
                if (corrections == null) {
                    corrections = new Corrections(classification);
                }

                // The marking leaves the classification's markings and is then recorded on it as
                // discontinued.
                classification.remove(discontinuedMarking);
                classification.addDiscontinuedMarking(discontinuedMarking);

                // removed discontinued marking
                corrections.addMarkingsRemoved(discontinuedMarking);
                // The rule has no object marking; its middle part states the reason for the
                // removal.
                corrections.addRule(discontinuedMarking, "is discontinued",
                                    null);

                // return corrected classification
                return corrections;
            }
        };

    /**
     * Called when a discontinued marking is added to a classification.  The
     * classification being constructed is passed in so that the marking can
     * be removed or replaced.
     *
     * @param discontinuedMarking The discontinued marking that was (or is
     * about to be) added to the classification.
     *
     * @param classification The classification being constructed.
     *
     * @param doc The classifiable item being classified, may be
     * <code>null</code>.
     *
     * @param corrections Corrections made so far, may be <code>null</code>.
     *
     * @return The corrections made.
     *
     * @throws InvalidClassificationException If the classification cannot
     * continue with the discontinued marking.
     *
     */
    public Corrections handleDiscontinuedMarking(Marking discontinuedMarking,
                                                 Classification classification,
                                                 Classifiable doc,
                                                 Corrections corrections)
             throws InvalidClassificationException;
}
