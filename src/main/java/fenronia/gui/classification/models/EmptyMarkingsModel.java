package fenronia.gui.classification.models;

/**
 * EmptyMarkingsModel is a markings model that adds no choices;
 * subclasses override the add methods to supply them.
 * @see fenronia.gui.classification.DefaultClassificationChooser
 * @version 7.0
 */
public class EmptyMarkingsModel extends AbstractMarkingsModel
{

    /**
     * Creates the model and adds its choices.
     */
    public EmptyMarkingsModel() {
        // This call is made while the object is still being built. An override in a subclass runs
        // before that subclass's field initializers and constructor body, so it must not rely on
        // subclass fields. Subclass constructors therefore need no call of their own.
        addChoices();
    }

    /**
     * SubClasses my override to add choices for USG or non-USG
     * classification levels (C, S, TS)
     * The default implementation does nothing.
     */
    protected void addClassificationChoices() {
        // empty
    }

    /**
     * SubClasses my override to add choices for declassification date and
     * markings (20291123, 25x1, 25x5, 25x6, 25x7, 25x8 etc).
     * The default implementation does nothing.
     */
    protected void addDeclassificationChoices() {
        // empty
    }

    /**
     * SubClasses my override to add choices for Control Markings or
     * Dissemination Controls (NOFORN, IMCON, etc.)
     * The default implementation does nothing.
     */
    protected void addDisseminationChoices() {
        // empty
    }

    /**
     * SubClasses my override to add choices for extensions.
     * The default implementation does nothing.
     */
    protected void addExtensionChoices() {
	// empty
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
     * SubClasses my override to add choices for "Special Access Required"
     * The default implementation does nothing.
     */
    protected void addSARChoices() {
        // empty
    }

    /**
     * SubClasses my override to add choices for "Sci Control
     * Markings" or "SCI Controls" (COMINT, TK, etc.)
     * The default implementation does nothing.
     */
    protected void addSCIChoices() {
        // empty
    }

    /**
     * Prints the version only for one argument equal to "-version", ignoring case. Anything else,
     * including no arguments, prints usage.
     */
    public static void main(String args[]) {
        // Handle -version
        if( args.length == 1 && args[0].equalsIgnoreCase("-version") ) {
            System.out.println( EmptyMarkingsModel.class.getName() + " version \"" + classVersion + "\"" );
        }
        else {
            System.out.println( "Usage: java " + EmptyMarkingsModel.class.getName() + " -version" );
        }
    }
    
    // Class Variables
    public static final String classVersion = "7.0";
    public static final long serialVersionUID = 1L;
}
