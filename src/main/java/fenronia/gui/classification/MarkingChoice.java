package fenronia.gui.classification;

import java.io.Serializable;

import fenronia.security.classification.Marking;
import fenronia.security.classification.Markings;

/** A class for storing an MarkingChoice -- an MarkingChoice
    is a simple carrier for a Markings object and a display string.
    While the equals() method is similar to Markings equals(),
    the toString() method differs from Markings in that it
    provides the display string assigned to the MarkingChoice
    object, not the Markings object.
    @version 7.0.3
 */

public class MarkingChoice implements Serializable {
    // Version number for this class.
    public static final String classVersion = "7.0.3";
    public static final long serialVersionUID = 1L;

    protected String displayString;
    protected Markings markings;

    /**
     * Leaves markings null; a caller using only this constructor must set markings before equals
     * or hashCode are used.
     */
    protected MarkingChoice(String displayString) {
        this.displayString = displayString;
    }

/** Constructor specifying the Markings object and
    GUI display string.

    @param markings The Markings to use.
    @param displayString  The GUI display string to use.
 */

    public MarkingChoice(Markings markings, String displayString) {
        this(displayString);
        this.markings = markings;
    }

/** Constructor for a Marking and markingType.

    The GUI display string will be created by assigning the marking
    name for the specified Marking and markingType.

    @param marking the Marking to use
    @param markingType the marking type to use for the GUI display string
 */
    public MarkingChoice(Marking marking, int markingType) {
        // The label is the marking's name for the given type. The Marking is passed as the
        // Markings argument, so it must be assignable to Markings.
        this(marking, marking.getMarking(markingType));
    }

/** Constructor using a Markings object and storing the
    Markings.toString() output as a GUI display string.

    @param markings The Markings to use.
 */

    public MarkingChoice(Markings markings) {
        // Markings must be non-null; its toString becomes the label.
        this(markings, markings.toString());
    }

    /**
     * Equality uses the Markings only and ignores the display string, so differently labelled
     * choices compare equal.
     */
    public boolean equals(Object obj) {
        if((obj == null) || !(obj instanceof MarkingChoice)) return false;
        return markings.equals(((MarkingChoice)obj).markings);
    }

/** Accessor method for the GUI display string for this
    MarkingChoice object.

    @return the GUI display string
 */

    public String getDisplayString() {
        return displayString;
    }



/** Accessor method for the Markings contained in this MarkingChoice object.

    @return the Markings for this MarkingChoice
    @see Markings
 */

    public Markings getMarkings() {
        return markings;
    }

    /**
     * Matches equals; a null Markings throws NullPointerException here.
     */
    public int hashCode() {
        return markings.hashCode();
    }

/** toString() method for this MarkingChoice object.
    Unique in that the GUI display string is returned (since
    MarkingChoice is the class responsible for providing the
    display string).

    @return the GUI display string for this MarkingChoice
 */

    public String toString() {
        // Swing list and combo box renderers use toString, so they show this label.
        return displayString;
    }


/** Entry point for this class.

    Only a simple version check is provided.
 */

    public static void main(String[] args) {
        if ((args.length == 1) && (args[0].equalsIgnoreCase("-version"))) {
            System.out.println(fenronia.gui.classification.MarkingChoice.class.getName()+" version \"" + classVersion + "\"");
        } else {
            System.out.println("Usage: java " + fenronia.gui.classification.MarkingChoice.class.getName() + " -version");
        }
    }
}
