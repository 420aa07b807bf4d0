/*
 * Puts two buttons in a BaseDialog, each opening a new DeclassificationDateDialog. The first uses
 * the no-argument constructor; the second passes null, a title and a prompt. Each press creates a
 * fresh dialog, so no state carries from one press to the next. main chooses between running the
 * demo, printing the version or printing usage.
 */
package fenronia.gui.classification.demo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import fenronia.gui.BaseDialog;
import fenronia.gui.classification.DeclassificationDateDialog;

/**
 * An executable demonstration of the DeclassificationDateDialog class.
 *
 * @see DeclassificationDateDialog
 */
public class DeclassificationDateDialogDemo {

    public static final String classVersion = "4.0";

    public static void show() {
        List components = new ArrayList();
        JButton button = new JButton("Default...");
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                new DeclassificationDateDialog().show();
            }
        });
        components.add(button);

        button = new JButton("Title & Prompt...");
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Passes null as the first constructor argument alongside the title and prompt
                // strings.
                new DeclassificationDateDialog(null, "This is the title",
                        "This is the prompt").show();
            }
        });
        components.add(button);

        // Unlike the preview-pane demo, show makes no System.exit call after the dialog returns.
        BaseDialog.showDialog(components.toArray(), "FenroNia DeclassificationDateDialog Demo");
    }

    /**
     * Main method to test the DeclassificationDateDialog.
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
            ownClass = loadClass("fenronia.gui.classification.demo.DeclassificationDateDialogDemo");
        }
        return ownClass;
    }
    
    /**
     * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError that keeps the
     * message, so callers need no try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }   
    }
    
}
