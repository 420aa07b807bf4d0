/*
 * Builds a demo window of buttons that each open a MessageDialog with a different int code,
 * parent, message and optional title or classification, then print the returned int to standard
 * out. show first stores an application name, a default classification and a visibility level in
 * GUIUtils. It then collects a prompt label, the buttons and a shared status label in a list that
 * BaseDialog.showDialog displays under one title. The status label is the parent for the buttons
 * whose messages say they are centered on it.
 */
package fenronia.gui.demo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;

import fenronia.gui.BaseDialog;
import fenronia.gui.GUIUtils;
import fenronia.gui.MessageDialog;
import fenronia.security.classification.Classification;

/**
 * This class is a demo for the FenroNia <i>MessageDialog</i> class.
 * 
 */

public class MessageDialogDemo {

    /**
     * Displays a dialog box.
     * 
     */

    public static void show() {
        // These GUIUtils settings are stored before any button is built, so every dialog opened
        // from the demo comes after them.
        GUIUtils.setApplicationName("FenroNia MessageDialog Demo");
        GUIUtils.setDefaultClassification(Classification.UNCLASSIFIED);
        GUIUtils.setDefaultClassificationVisibility(2);

        // Raw list, filled in display order: the prompt, then the buttons, then the status label.
        List components = new ArrayList();
        components.add(new JLabel("Click on any button to show that example:"));

        // Declared final so the anonymous listeners below can capture it; it starts out holding a
        // single space.
        final JLabel statusLabel = new JLabel(" ");

        JButton button = new JButton("Information");
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // The returned int is only printed here and in every other handler; nothing else
                // in the demo reads it.
                int result = MessageDialog.showMessage(0,
                        "This is an INFORMATION message.");
                System.out.println("Result: " + result);
            }
        });
        components.add(button);

        button = new JButton("Warning");
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Passes statusLabel as the parent component, ahead of the int code and the
                // message.
                int result = MessageDialog.showMessage(statusLabel, 1,
                        "This is a WARNING message centered on the status label");
                System.out.println("Result: " + result);
            }
        });
        components.add(button);

        button = new JButton("Error with title");
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // This form takes no parent and adds a title string after the message.
                int result = MessageDialog.showMessage(2,
                        "This is an ERROR message with a custom title", "Custom Title");
                System.out.println("Result: " + result);
            }
        });
        components.add(button);

        button = new JButton("Question with title");
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                int result = MessageDialog.showMessage(statusLabel, 3,
                        "This is a QUESTION message centered on the status label with a custom title", "Custom Title");
                System.out.println("Result: " + result);
            }
        });
        components.add(button);

        button = new JButton("Yes/No/Cancel with classification");
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Passes the parent, code 4, the message, a title and its own immutable
                // classification built from the string "U//FOUO".
                int result = MessageDialog.showMessage(statusLabel, 4,
                        "This is a Yes/No/Cancel message with a custom title and FOUO classification", "Custom Title",
                        Classification.createImmutable("U//FOUO"));
                System.out.println("Result: " + result);
            }
        });
        components.add(button);

        button = new JButton("Confirmation with HTML");
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Only code 5 and the message are passed; the message is wrapped in html tags so
                // its list items can span several lines.
                int result = MessageDialog.showMessage(5,
                        ("<html>This is a multi-line CONFIRMATION message with:" //
                                + "<ul>" //
                                + "<li>A specified title" //
                                + "<li>A specified marking of FOUO" //
                                + "<li>The Cancel button specified as the default button" //
                                + "<li>Embedded HTML in the message for displaying multi-lines" //
                        + "</ul></html>"));
                System.out.println("Result: " + result);
            }
        });
        components.add(button);

        button = new JButton("Newline");
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Passes an explicit null parent, a message split by plain newline characters
                // rather than HTML, and a title.
                int result = MessageDialog.showMessage(null, 2,
                        "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx\n" + "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx\n"
                                + "xxxxxxxxxxxxxxxxx", "Password Change Failed");
                System.out.println("Result: " + result);
            }
        });
        components.add(button);

        // Added after the buttons, so it comes last in the list handed to showDialog.
        components.add(statusLabel);

        BaseDialog.showDialog(components.toArray(), "FenroNia MessageDialog Demo");
    }

    /** The version of this class. */
    public final static String classVersion = "6.0";

    /**
     * Main program which is called when this class is ran from the command line. The following command line argument is
     * supported:
     * <p>
     * -version: displays the version of this class.
     * <p>
     * NOTE: when running this class from the Java ClassPath, the fully qualified class name must be specified.
     * 
     * @param args
     *            the array of command line arguments.
     */

    public static void main(String[] args) {
        // With no arguments, show runs and main then returns without calling System.exit, unlike
        // the other two branches.
        if (args.length == 0)
            show();
        else if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
            System.out.println(MessageDialogDemo.class.getName() + " version \"" + classVersion + "\"");
            System.exit(0);
        } else {
            System.out.println("Usage: java " + MessageDialogDemo.class.getName() + " [-version]");
            // Any other argument list, including -version followed by extra arguments, prints the
            // usage line and exits with status -1.
            System.exit(-1);
        }
    }

}
