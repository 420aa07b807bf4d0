package fenronia.gui.classification.models;

import fenronia.gui.classification.ClassificationChooserModel;
import fenronia.security.classification.MarkingLoader;
import fenronia.security.classification.USClassificationMarking;

/**
 * DefaultMarkingsModel defines a default set of classification markings.
 * <P>
 * @version 7.0.3
 */
public class DefaultMarkingsModel extends EmptyMarkingsModel
{

    /**
     * Default, null constructor
     */
    public DefaultMarkingsModel() {
    }

    /**
     * Adds choices for standard (U, C, S, TS) classification levels
     */
    protected void addClassificationChoices() {
        addChoice(USClassificationMarking.UNCLASSIFIED);
        addChoice(USClassificationMarking.CONFIDENTIAL);
        addChoice(USClassificationMarking.SECRET);
        addChoice(USClassificationMarking.TOP_SECRET);
    }

    /**
     * Adds "20320108", "20291123", date, "25X1" through "25X9"
     *    and MR choices
     */
    protected void addDeclassificationChoices() {
	// The two fixed-date choices use constants named without qualification, so they come from this
	// class's supertypes; the free date choice comes from ClassificationChooserModel.
	addDeclassificationChoice(CHOICE_20320108);
	addDeclassificationChoice(CHOICE_20291123);
        addDeclassificationChoice(ClassificationChooserModel.CHOICE_DATE);
	MarkingLoader loader = MarkingLoader.getInstance();
	// Each marking is looked up by its lowercase key and added with the uppercase text passed as
	// the second argument, e.g. key "25x1" with "25X1". SimpleMarkingsModel adds the same markings
	// without that second argument.
	addChoice(loader.getMarking("25x1"), "25X1");
	addChoice(loader.getMarking("25x2"), "25X2");
	addChoice(loader.getMarking("25x3"), "25X3");
	addChoice(loader.getMarking("25x4"), "25X4");
	addChoice(loader.getMarking("25x5"), "25X5");
	addChoice(loader.getMarking("25x6"), "25X6");
	addChoice(loader.getMarking("25x7"), "25X7");
	addChoice(loader.getMarking("25x8"), "25X8");
	addChoice(loader.getMarking("25x9"), "25X9");
	addDeclassificationChoice(ClassificationChooserModel.CHOICE_MR);
    }
    
    /**
     * Adds FOUO, RSEN, ORCON, IMCON, SAMI, NOFORN, PROPIN, REL TO,
     *     RELIDO, EYES ONLY, LACONIC, FRONTO, KEYRUT, SEABOOT,
     *     SETTEE and FISA choices
     */
    protected void addDisseminationChoices() {
	MarkingLoader loader = MarkingLoader.getInstance();
        addChoice(loader.getMarking("fouo"), "FOUO");
        addChoice(loader.getMarking("rsen"), "RSEN");
        addChoice(loader.getMarking("orcon"), "ORCON");
        addChoice(loader.getMarking("imcon"), "IMCON");
        addChoice(loader.getMarking("sami"), "SAMI");
        addChoice(loader.getMarking("noforn"), "NOFORN");
        addChoice(loader.getMarking("propin"), "PROPIN");
        // REL TO and EYES ONLY are chooser constants rather than loaded markings, placed among the
        // loaded markings at these positions.
        addDisseminationChoice(ClassificationChooserModel.CHOICE_REL_TO);
	addChoice(loader.getMarking("relido"), "RELIDO");
        addDisseminationChoice(ClassificationChooserModel.CHOICE_EYES_ONLY);

        addChoice(loader.getMarking("laconic"), "LACONIC");
        addChoice(loader.getMarking("fronto"), "FRONTO");
        addChoice(loader.getMarking("keyrut"), "KEYRUT");
        addChoice(loader.getMarking("seaboot"), "SEABOOT");
        addChoice(loader.getMarking("settee"), "SETTEE");
        addChoice(loader.getMarking("fisa"), "FISA");   
    }

    /**
     * SubClasses may override to add FGI choices.
     * The default implementation does nothing.
     */
    protected void addFGIChoices() {
        // empty
    }

    /**
     * SubClasses may override to add choices for model-specific
     * non-IC markings.
     * The default implementation does nothing.
     */
    protected void addNonICChoices() {
        // empty
    }

    /**
     * SubClasses may override to add choices for model-specific "Special
     * Access Required" classifications.
     * The default implementation does nothing.
     */
    protected void addSARChoices() {
        // empty
    }

    /**
     * Adds HCS, COMINT, GAMMA, ECI and TK choices
     */
    protected void addSCIChoices() {
	MarkingLoader loader = MarkingLoader.getInstance();
        addChoice(loader.getMarking("hcs"), "HCS");
        addChoice(loader.getMarking("comint"), "COMINT");
        addChoice(loader.getMarking("gamma"), "GAMMA");
        // ECI is a chooser constant, not a loaded marking, and sits between GAMMA and TK.
        addSCIChoice(ClassificationChooserModel.CHOICE_ECI);
        addChoice(loader.getMarking("tk"), "TK");
    }

    /**
     * Prints the class version only for the single argument "-version", matched in any letter
     * case; any other arguments print usage. Neither path calls System.exit, unlike the demos.
     */
    public static void main(String args[]) {
        // Handle -version
        if( args.length == 1 && args[0].equalsIgnoreCase("-version") ) {
            System.out.println( DefaultMarkingsModel.class.getName() + " version \"" + classVersion + "\"" );
        }
        else {
            System.out.println( "Usage: java " + DefaultMarkingsModel.class.getName() + " -version" );
        }
    }
    
    // Class Variables
    public static final String classVersion = "7.0.3";
    /**
     * Fixed at 1L; changing it breaks matching with forms serialized under 1L if instances are
     * serialized.
     */
    public static final long serialVersionUID = 1L;
}
