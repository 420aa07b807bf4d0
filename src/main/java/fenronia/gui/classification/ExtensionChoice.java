package fenronia.gui.classification;

import java.io.Serializable;

import fenronia.security.classification.Extensions;

/** A class for storing an ExtensionChoice -- an ExtensionChoice
    is a simple carrier for a Extensions object and a display string.
    While the equals() method is similar to Extensions equals(),
    the toString() method differs from Extensions in that it
    provides the display string assigned to the ExtensionChoice
    object, not the Extensions object.
    @version 7.0.3
 */

public class ExtensionChoice implements Serializable {
    // Version number for this class.
    public static final String classVersion = "7.0.3";
    public static final long serialVersionUID = 1L;

    protected String displayString;
    protected Extensions extensions;

    /** Constructor specifying the Extensions object and
        GUI display string.

        @param extensions The Extensions to use.
        @param displayString  The GUI display string to use.
    */

    public ExtensionChoice (Extensions extensions, String displayString) {
        // No null check here; a null Extensions makes equals and hashCode throw
        // NullPointerException.
        this.extensions = extensions;
        this.displayString = displayString;
    }

    /** Constructor using a Extensions object and storing the
        Extensions.getName() output as a GUI display string.

        @param extensions The Extensions to use.
     */

    public ExtensionChoice (Extensions extensions) {
        this.extensions = extensions;
        // Extensions must be non-null here, because getName is called on it at once.
        this.displayString = extensions.getName();
    }

    /**
     * Equality uses the Extensions only and ignores the display string, so two choices with
     * different labels are equal, for example in list lookups.
     */
    public boolean equals(Object obj) {
        if((obj == null) || !(obj instanceof ExtensionChoice)) return false;
        return extensions.equals(((ExtensionChoice)obj).extensions);
    }

/** Accessor method for the GUI display string for this
    ExtensionChoice object.

    @return the GUI display string
 */

    public String getDisplayString() {
        return displayString;
    }



/** Accessor method for the Extensions contained in this ExtensionChoice object.

    @return the Extensions for this ExtensionChoice
    @see Extensions
 */

    public Extensions getExtensions() {
        return extensions;
    }

    /**
     * Kept consistent with equals, which also compares only the Extensions.
     */
    public int hashCode() {
        return extensions.hashCode();
    }

/** toString() method for this ExtensionChoice object.
    Unique in that the GUI display string is returned (since
    ExtensionChoice is the class responsible for providing the
    display string).

    @return the GUI display string for this ExtensionChoice
 */

    public String toString() {
        // Swing lists and combo boxes render items through toString, so they show this label and
        // not the Extensions' own text.
        return displayString;
    }


/** Entry point for this class.

    Only a simple version check is provided.
 */

    public static void main(String[] args) {
        // Unlike the dialogs, this prints without calling System.exit.
        if ((args.length == 1) && (args[0].equalsIgnoreCase("-version"))) {
            System.out.println(fenronia.gui.classification.ExtensionChoice.class.getName()+" version \"" + classVersion + "\"");
        } else {
            System.out.println("Usage: java " + fenronia.gui.classification.ExtensionChoice.class.getName() + " -version");
        }
    }
}
