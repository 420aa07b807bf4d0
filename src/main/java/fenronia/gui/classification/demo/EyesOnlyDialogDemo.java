/*
 * Puts three buttons in a BaseDialog, each opening a new EyesOnlyDialog. The first uses the
 * no-argument constructor, the second passes null with a title and a prompt, and the third passes
 * only null after changing the marking loader's required country. That third button alters shared
 * MarkingLoader state around the dialog, so it affects any other code reading the required
 * country. main chooses between running the demo, printing the version or printing usage.
 */
package fenronia.gui.classification.demo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import fenronia.data.CountryCode;
import fenronia.gui.BaseDialog;
import fenronia.gui.classification.EyesOnlyDialog;
import fenronia.security.classification.MarkingLoader;

/**
 * An executable demonstration of the EyesOnlyDialog class.
 *
 * @see EyesOnlyDialog
 */
public class EyesOnlyDialogDemo {

    public static final String classVersion = "4.0";

    public static void show() {
        List components = new ArrayList();
        JButton button = new JButton("Default...");
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                new EyesOnlyDialog().show();
            }
        });
        components.add(button);

        button = new JButton("Title & Prompt...");
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                new EyesOnlyDialog(null, "This is the title",
                        "This is the prompt").show();
            }
        });
        components.add(button);

        button = new JButton("GBR Required");
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // The country is set before the dialog is built and shown. Afterwards it is set to
                // USA whatever it was before the press.
                MarkingLoader.getInstance().setRequiredCountry(CountryCode.GBR);
                new EyesOnlyDialog(null).show();
                MarkingLoader.getInstance().setRequiredCountry(CountryCode.USA);
            }
        });
        components.add(button);

        // show makes no System.exit call after this dialog returns.
        BaseDialog.showDialog(components.toArray(), "FenroNia EyesOnlyDialog Demo");
    }

    /**
     * Main method to test the EyesOnlyDialog.
     */
    public static void main(String[] args) {
        // No arguments runs the demo, a lone -version in any case prints the version and exits
        // with 0, and anything else prints usage and exits with 1.
        if (args.length == 0) {
            show();

        } else if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
            System.out.println(getOwnClass().getName() + " version \""
                    + classVersion + "\"");
            System.exit(0);

        } else {
            System.out.println("Usage: java " + getOwnClass().getName()
                    + " [-version]");
            System.exit(1);
        }
    }

    static Class ownClass;
    
    private static Class getOwnClass() {
        if (ownClass == null) {
            ownClass = loadClass("fenronia.gui.classification.demo.EyesOnlyDialogDemo");
        }
        return ownClass;
    }
    
    /**
     * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError with the same
     * message.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }   
    }
    
}
