package fenronia.security.classification;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A Discontinued Marking Handler that replaces discontinued markings with
 * predefined replacement markings.  Optionally the discontinued marking is
 * also added as a source marking when the classifiable item is a
 * <code>DocumentMarkings</code>.
 *
 * @version 7.0
 *
 * @see DiscontinuedMarkingHandler
 * @see Classification
 * @see Corrections
 *
 */
public class DiscontinuedMarkingReplacer implements DiscontinuedMarkingHandler {

    /**
     * This class's current version number.
     *
     */
    public static final String classVersion = "7.0";

    protected Set replacementMarkings;
    protected boolean useSourceMarked;

    /**
     * Constructor.
     *
     * @param replacementMarking The replacement for the
     * incoming discontinued marking.
     *
     * @param useSourceMarked Whether the discontinued marking should be added
     * as a source marking of the document markings.
     *
     */
    public DiscontinuedMarkingReplacer(Marking replacementMarking,
                                       boolean useSourceMarked) {
        // A single replacement is wrapped in its own set, so both constructors leave the handler
        // with a set to iterate.
        replacementMarkings = new HashSet();
        replacementMarkings.add(replacementMarking);
        this.useSourceMarked = useSourceMarked;
    }

    /**
     * Constructor.
     *
     * @param replacementMarkings The set of replacement markings for the
     * incoming discontinued marking.
     *
     * @param useSourceMarked Whether the discontinued marking should be added
     * as a source marking of the document markings.
     *
     */
    public DiscontinuedMarkingReplacer(Set replacementMarkings,
                                       boolean useSourceMarked) {
        // The caller's set is kept by reference, so later changes to it change the replacements.
        // An empty set makes the handler only remove the marking.
        this.replacementMarkings = replacementMarkings;
        this.useSourceMarked = useSourceMarked;
    }

    /**
     * Replaces the discontinued marking with the replacement markings.
     *
     */
    public Corrections handleDiscontinuedMarking(Marking discontinuedMarking,
                                                 Classification classification,
                                                 Classifiable doc,
                                                 Corrections corrections)
             throws InvalidClassificationException {
        // Created before any change so that the removal below is recorded; the returned
        // corrections may therefore be a new object.
        if (corrections == null) {
            corrections = new Corrections(classification);
        }

        // removed discontinued marking
        classification.remove(discontinuedMarking);
        // The marking was removed just above. It is then recorded as discontinued on the
        // classification and as removed in the corrections.
        classification.addDiscontinuedMarking(discontinuedMarking);
        corrections.addMarkingsRemoved(discontinuedMarking);

        // HashSet order is unspecified, so replacements and their rules may be recorded in any
        // order.
        Iterator it = replacementMarkings.iterator();

        while (it.hasNext()) {
            Marking replacementMarking = (Marking) it.next();

            // replace the discontinued marking with the replacement marking(s)
            classification.add(replacementMarking);

            // add the replacement marking(s) to the corrected classification
            corrections.addMarkingsAdded(replacementMarking);

            // log the reason for adding the replacement marking(s)
            Rule rule = new Rule(replacementMarking, "replaces",
                                 discontinuedMarking, RuleScope.ALL);
            // Each replacement gets a rule with the replacement as subject and the discontinued
            // marking as object, scoped to all.
            corrections.addRule(rule);
        }

        // The source marking is recorded only when requested and the item is a DocumentMarkings;
        // any other item is left unchanged without error.
        if (useSourceMarked && doc != null &&
                doc instanceof DocumentMarkings) {
            DocumentMarkings dm = (DocumentMarkings) doc;

            dm.addSourceMarking(discontinuedMarking);
        }

        // return corrections
        return corrections;
    }


    public static void main(String[] args) {

        // Process command line arguments
        if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
            // Prints the class name and version for -version, otherwise a usage line. The Class
            // object is cached after the first lookup.
            System.out.println((discontinuedMarkingReplacerClass == null
                                    ? (discontinuedMarkingReplacerClass =
                                           loadClass("fenronia.security.classification.DiscontinuedMarkingReplacer"))
                                    : discontinuedMarkingReplacerClass).getName() +
                " version \"" + classVersion + "\"");
        } else {
            System.out.println("Usage: java " +
                (discontinuedMarkingReplacerClass == null
                     ? (discontinuedMarkingReplacerClass =
                            loadClass("fenronia.security.classification.DiscontinuedMarkingReplacer"))
                     : discontinuedMarkingReplacerClass).getName() +
                " -version");
        }
    }

    static Class discontinuedMarkingReplacerClass;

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
