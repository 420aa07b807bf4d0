/*
 * Shows three ClassificationPreviewPane instances in one option pane, each built with a different
 * constructor: no arguments, a title string, and a blue two-pixel line border. Each pane is given
 * a different fixed classification, and only the third also receives document markings. main
 * chooses between running the demo, printing the version or printing usage.
 */
package fenronia.gui.classification.demo;

import java.awt.Color;

import javax.swing.JOptionPane;
import javax.swing.border.LineBorder;

import fenronia.gui.classification.ClassificationPreviewPane;
import fenronia.security.classification.Classification;

/**
 * An executable demonstration of the ClassificationPreviewPane class.
 *
 * @see ClassificationPreviewPane
 */
public class ClassificationPreviewPaneDemo {

    public static final String classVersion = "6.1";

    /**
     * Built once when the class loads through createImmutable, and each is assigned to one pane in
     * show.
     */
    private static final Classification SECRET = Classification.createImmutable("SECRET//MR");
    private static final Classification SECRET_COMINT = Classification.createImmutable("SECRET//COMINT//MR");
    private static final Classification TOP_SECRET_NOFORN = Classification.createImmutable("TOP SECRET//NOFORN//MR");

    public static void show() {

        ClassificationPreviewPane[] previewPanes = new ClassificationPreviewPane[3];

        previewPanes[0] = new ClassificationPreviewPane();
        previewPanes[1] = new ClassificationPreviewPane("Classification");
        previewPanes[2] = new ClassificationPreviewPane(new LineBorder(Color.blue, 2));
        previewPanes[0].setClassification(TOP_SECRET_NOFORN);
        previewPanes[1].setClassification(SECRET_COMINT);
        previewPanes[2].setClassification(SECRET);
        // Only the bordered pane gets document markings, here the same classification as its own,
        // so it can be compared with the other two.
        previewPanes[2].setDocumentMarkings(SECRET);

        // The pane array is passed directly as the message, and the process exits once the option
        // pane closes.
        JOptionPane.showOptionDialog(null, previewPanes, "FenroNia ClassificationPreviewPane Demo",
                JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, null, null);

        System.exit(0);
    }

    /**
     * Main method to test the ClassificationPreviewPane.
     */
    public static void main(String[] args) {
        // No arguments runs the demo, a lone -version in any case prints the version and exits
        // with 0, and anything else prints usage and exits with 1.
        if (args.length == 0) {
            show();

        } else if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
            System.out.println(getOwnClass().getName() + " version \"" + classVersion + "\"");
            System.exit(0);

        } else {
            System.out.println("Usage: java " + getOwnClass().getName() + " [-version]");
            System.exit(1);
        }
    }

    static Class ownClass;
    
    /**
     * Resolves this class by name on first call and caches it in ownClass; a wrong name ends in
     * NoClassDefFoundError from loadClass.
     */
    private static Class getOwnClass() {
        if (ownClass == null) {
            ownClass = loadClass("fenronia.gui.classification.demo.ClassificationPreviewPaneDemo");
        }
        return ownClass;
    }
    
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }   
    }
    
}
