package fenronia.gui.classification.models;

import fenronia.gui.classification.ClassificationChooserModel;
import fenronia.security.classification.MarkingLoader;
import fenronia.security.classification.Markings;
import fenronia.security.classification.ReleaseToMarking;
import fenronia.security.classification.SCISet;
import fenronia.security.classification.USClassificationMarking;

/**
 * SimpleMarkingsModel is a small implementation of the AbstractMarkingsModel.
 * <P>
 * @version 7.0.3
 */
public class SimpleMarkingsModel extends EmptyMarkingsModel
{

    /**
     * Default, null constructor
     */
    public SimpleMarkingsModel() {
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
     * Adds "20320108", "20291123", date, "25x1" through "25x9"
     *    and MR choices
     */
    protected void addDeclassificationChoices() {
	addDeclassificationChoice(CHOICE_20320108);
	addDeclassificationChoice(CHOICE_20291123);
        addDeclassificationChoice(ClassificationChooserModel.CHOICE_DATE);
	MarkingLoader loader = MarkingLoader.getInstance();
	// Each marking is added under the loader's lookup alone, without the display text that
	// DefaultMarkingsModel passes.
	addChoice(loader.getMarking("25x1"));
	addChoice(loader.getMarking("25x2"));
	addChoice(loader.getMarking("25x3"));
	addChoice(loader.getMarking("25x4"));
	addChoice(loader.getMarking("25x5"));
	addChoice(loader.getMarking("25x6"));
	addChoice(loader.getMarking("25x7"));
	addChoice(loader.getMarking("25x8"));
	addChoice(loader.getMarking("25x9"));	
	addDeclassificationChoice(ClassificationChooserModel.CHOICE_MR);
    }
    
    /**
     * Adds no dissemination, FOUO, REL TO USA+AUS+CAN+GBR+NZL,
     *     REL TO USA+AUS+CAN+GBR, REL TO USA+CAN+GBR,
     *     REL TO USA+GBR and NOFORN choices
     */
    protected void addDisseminationChoices() {
	// The no-dissemination option comes first, ahead of every marking.
	addDisseminationChoice(ClassificationChooserModel.CHOICE_NO_DISSEMINATION);
	MarkingLoader loader = MarkingLoader.getInstance();
	addChoice(loader.getMarking("fouo"));
	// Release lists narrow one country at a time and always keep USA: 5 countries, then 4 (drops
	// NZL), then 3 (drops AUS), then 2 (drops CAN), before NOFORN.
	addChoice(new ReleaseToMarking(new String[] { "USA","AUS","CAN","GBR","NZL" }));
	addChoice(new ReleaseToMarking(new String[] { "USA","AUS","CAN","GBR" }));
	addChoice(new ReleaseToMarking(new String[] { "USA","CAN","GBR" }));
	addChoice(new ReleaseToMarking(new String[] { "USA","GBR" }));
	addChoice(loader.getMarking("noforn"));
    }

    /**
     * Adds no SCI, COMINT, TK and combined COMINT + TK choices
     */
    protected void addSCIChoices() {
	addSCIChoice(ClassificationChooserModel.CHOICE_NO_SCI);
	MarkingLoader loader = MarkingLoader.getInstance();
	addChoice(loader.getMarking("comint"));
	addChoice(loader.getMarking("tk"));
	// A set holding both COMINT and TK gives a third, combined choice besides the two single ones
	// above.
	SCISet sciSet = new SCISet();
	sciSet.add(loader.getMarking("comint"));
	sciSet.add(loader.getMarking("tk"));
	// clone() returns Object, hence the cast. The model receives the clone, not sciSet itself.
	addChoice((Markings)sciSet.clone());
    }

    public static void main(String args[]) {
        // Handle -version
        if( args.length == 1 && args[0].equalsIgnoreCase("-version") ) {
            System.out.println( SimpleMarkingsModel.class.getName() + " version \"" + classVersion + "\"" );
        }
        else {
            System.out.println( "Usage: java " + SimpleMarkingsModel.class.getName() + " -version" );
        }
    }
    
    // Class Variables
    public static final String classVersion = "7.0.3";
    public static final long serialVersionUID = 1L;
}
