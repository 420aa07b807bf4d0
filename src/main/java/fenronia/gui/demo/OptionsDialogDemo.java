package fenronia.gui.demo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import fenronia.gui.Customizable;
import fenronia.gui.GUIUtils;
import fenronia.gui.OptionsCustomizer;
import fenronia.gui.OptionsDialog;

/**
 * This class is a demo for the FenroNia <i>OptionsDialog</i> class.
 * 
 */

public class OptionsDialogDemo {

    /**
     * Displays and demonstrates the use of the OptionsDialog.
     * <p>
     * The OptionsDialog is constructed and a set of Customizable objects are added to the dialog using the
     * <i>addCustomizable</i> method. When the <i>show()</i> method is called, each of the customizer panels will get
     * displayed. The example Customizable objects just print their options to standard out.
     * 
     */

    public static void show() {
        // The application name is set before the dialog is constructed.
        GUIUtils.setApplicationName("FenroNia OptionsDialog Demo");
        OptionsDialog dialog = new OptionsDialog();
        // Each key is paired with a customizable of the same name, so the printed output shows
        // which entry is involved.
        dialog.addCustomizable("one", new ExampleCustomizable("one"));
        dialog.addCustomizable("two", new ExampleCustomizable("two"));
        dialog.addCustomizable("three", new ExampleCustomizable("three"));
        dialog.addCustomizable("four", new ExampleCustomizable("four"));
        dialog.show();
    }

    /**
     * A text-field editor for one entry. The options field keeps the value last passed to
     * setOptions and is the baseline for optionsChanged.
     */
    private static class ExampleCustomizer extends JComponent implements OptionsCustomizer {
        private Object options;
        private JTextField textField;

        public ExampleCustomizer(String name) {
            // Starting from null, optionsChanged returns true until setOptions is called, because
            // the field text never equals null.
            this.options = null;
            setLayout(new GridBagLayout());
            textField = new JTextField(10);
            JLabel label = new JLabel(name);
            // The label sits right-aligned in column 0 with a 2-pixel gap on its right. The field
            // sits left-aligned in column 1 with a 2-pixel gap on its left. Equal weightx values
            // split any spare width between the two columns.
            add(label, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 2), 0, 0));
            add(textField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
            // Links the label to the field so accessibility tools and mnemonics treat them as a
            // pair.
            label.setLabelFor(textField);
        }

        public Object getOptions() {
            return textField.getText();
        }

        public boolean optionsChanged() {
            // String.equals returns false for any non-String, so options of another type always
            // count as changed.
            return !textField.getText().equals(options);
        }

        public void setOptions(Object options) {
            this.options = options;
            // A null options value throws a NullPointerException here.
            textField.setText(options.toString());
        }
    }

    /**
     * Starts with its own name as options and prints every get and set, showing when the dialog
     * reads and writes them.
     */
    private static class ExampleCustomizable implements Customizable {
        private Object options;
        private ExampleCustomizer customizer;
        private String name;

        private ExampleCustomizable(String name) {
            this.name = name;
            this.options = name;
            // The customizer is created once, so getOptionsCustomizer always returns the same
            // component.
            this.customizer = new ExampleCustomizer(name);
        }

        public Object getOptions() {
            System.out.println("Getting " + name + " options: " + options);
            return options;
        }

        public JComponent getOptionsCustomizer() {
            return customizer;
        }

        public void setOptions(Object options) {
            System.out.println("Setting " + name + " options: " + options);
            this.options = options;
        }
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
        if (args.length == 0) {
            show();
            System.exit(0);
        } else if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
            System.out.println(OptionsDialogDemo.class.getName() + " version \"" + classVersion + "\"");
            System.exit(0);
        } else {
            System.out.println("Usage: java " + OptionsDialogDemo.class.getName() + " [-version]");
            System.exit(-1);
        }
    }

}
