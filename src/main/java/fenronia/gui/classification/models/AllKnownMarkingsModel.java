package fenronia.gui.classification.models;

import fenronia.gui.classification.ClassificationChooserModel;
import fenronia.security.classification.DeclassificationMarking;
import fenronia.security.classification.DisseminationMarking;
import fenronia.security.classification.FGIMarking;
import fenronia.security.classification.NonICMarking;
import fenronia.security.classification.NonUSClassificationMarking;
import fenronia.security.classification.SARMarking;
import fenronia.security.classification.SCIMarking;
import fenronia.security.classification.USClassificationMarking;

/**
 * The Class AllKnownMarkingsModel.
 */
public class AllKnownMarkingsModel extends AbstractMarkingsModel {
    
    /**
     * The class version.
     */
    public static final String classVersion = "7.0.3";
    
    /** The Constant serialVersionUID. */
    public static final long serialVersionUID = 1L;
    
    /** The include obsolete markings. */
    private final transient boolean includeObsoleteMarkings;

    /**
     * Create a AllKnownMarkingsModel with optional inclusion of discontinued markings.
     * 
     * @param includeObsoleteMarkings whether discontinued markings are included.
     */
    public AllKnownMarkingsModel(boolean includeObsoleteMarkings) {
	// The field must be assigned before addChoices(), because every add hook reads
	// includeObsoleteMarkings.
	this.includeObsoleteMarkings = includeObsoleteMarkings;
	addChoices();
    }

    /**
     * Adds the classification choices.
     */
    protected void addClassificationChoices() {
	// The order of these two calls does not affect the result, because the classification list is
	// re-sorted on each add.
	addAllKnownMarkings(USClassificationMarking.TYPE, includeObsoleteMarkings);
	addAllKnownMarkings(NonUSClassificationMarking.TYPE, includeObsoleteMarkings);
    }

    /**
     * Adds the declassification choices.
     */
    protected void addDeclassificationChoices() {
	// The declassification list is not sorted, so call order sets display order. The two constant
	// choices and CHOICE_DATE come first, then the loaded markings, then CHOICE_MR last.
	addDeclassificationChoice(AbstractMarkingsModel.CHOICE_20320108);
	addDeclassificationChoice(AbstractMarkingsModel.CHOICE_20291123);
	addDeclassificationChoice(ClassificationChooserModel.CHOICE_DATE);
	addAllKnownMarkings(DeclassificationMarking.TYPE, includeObsoleteMarkings);
	addDeclassificationChoice(ClassificationChooserModel.CHOICE_MR);
    }

    /**
     * Adds the dissemination choices.
     */
    protected void addDisseminationChoices() {
	// The three fixed dissemination choices are listed ahead of the markings loaded for this type.
	addDisseminationChoice(ClassificationChooserModel.CHOICE_REL_TO);
	addDisseminationChoice(ClassificationChooserModel.CHOICE_EYES_ONLY);
	addDisseminationChoice(ClassificationChooserModel.CHOICE_SIGMA);
	addAllKnownMarkings(DisseminationMarking.TYPE, includeObsoleteMarkings);
    }

    /**
     * Adds the extension choices.
     */
    protected void addExtensionChoices() {
    }

    /**
     * Adds the fgi choices.
     */
    protected void addFGIChoices() {
	addAllKnownMarkings(FGIMarking.TYPE, includeObsoleteMarkings);
    }

    /**
     * Adds the non ic choices.
     */
    protected void addNonICChoices() {
	addAllKnownMarkings(NonICMarking.TYPE, includeObsoleteMarkings);
    }

    /**
     * Adds the sar choices.
     */
    protected void addSARChoices() {
	addAllKnownMarkings(SARMarking.TYPE, includeObsoleteMarkings);
    }

    /**
     * Adds the sci choices.
     */
    protected void addSCIChoices() {
	addAllKnownMarkings(SCIMarking.TYPE, includeObsoleteMarkings);
    }

    /**
     * Main.
     * 
     * @param args the args
     */
    public static void main(String[] args) {
        if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
            System.out.println(AllKnownMarkingsModel.class.getName() + " version \"" + classVersion + "\"");
        }
        else {
            System.out.println("Usage: java " + AllKnownMarkingsModel.class.getName() + " -version");
        }
    }
    
    // Loads a class by name, turning a missing class into a NoClassDefFoundError
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
