package fenronia.gui.demo;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import fenronia.gui.BaseDialog;
import fenronia.gui.ReplaceDialog;

/**
 * This class is a demo for the FenroNia <i>ReplaceDialog</i> class.
 * 
 */
public class ReplaceDialogDemo {

    /**
     * Displays a dialog box.
     * 
     */

    public static void show() {
        List components = new ArrayList();
        // The text area is final so the button's listener can capture it.
        final JTextArea textArea = new JTextArea(10, 40);
        // This caps the text area at 400 by 400 pixels.
        textArea.setMaximumSize(new Dimension(400, 400));
        // Wrapping at word boundaries turns the single long line of sentences into a readable
        // paragraph.
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);

        // Ten copies of a 46-character sentence give 460 characters, which is enough for repeated
        // matches.
        for (int i = 0; i < 10; i++)
            textArea.append("The quick brown fox jumped over the lazy dog. ");

        JButton button = new JButton("Find/Replace...");
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // The replace dialog works directly on this text area.
                ReplaceDialog.show(textArea);
            }
        });

        components.add(new JLabel("Enter the text to search and then select 'Find/Replace'"));
        // The scroll pane handles text that grows beyond the 10 visible rows.
        components.add(new JScrollPane(textArea));
        components.add(button);

        BaseDialog.showDialog(components.toArray(), "FenroNia ReplaceDialog Demo");
    }

    /** The version of this class. */
    public final static String classVersion = "4.0";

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
        // Same argument handling as the other demos: run, "-version", or usage with exit code -1.
        if (args.length == 0)
            show();
        else if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
            System.out.println(ReplaceDialogDemo.class.getName() + " version \"" + classVersion + "\"");
            System.exit(0);
        } else {
            System.out.println("Usage: java " + ReplaceDialogDemo.class.getName() + " [-version]");
            System.exit(-1);
        }
    }
}
