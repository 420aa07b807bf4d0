package fenronia.gui.demo;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import fenronia.gui.IntSpinBox;

/**
 * This class is a demo for the FenroNia <i>IntSpinBox</i> class.
 * 
 */
public class IntSpinBoxDemo {

    /**
     * Displays a dialog box with a set of IntSpinBoxes.
     */

    public static void show() {
        // The dialog is modal, so show() below blocks until the window is closed.
        JDialog d = new JDialog();
        d.setModal(true);
        d.setTitle("FenroNia IntSpinBox Demo");
        Container pane = d.getContentPane();
        // The grid has 11 rows of one label and one spin box each. Adding another pair needs a
        // larger row count, or GridLayout adds columns instead.
        pane.setLayout(new GridLayout(11, 2));

        IntSpinBox isb = new IntSpinBox();
        pane.add(new JLabel("Default"));
        pane.add(isb);

        pane.add(new JLabel("0 -> 10"));
        pane.add(new IntSpinBox(0, 10));

        pane.add(new JLabel("10 -> 20"));
        pane.add(new IntSpinBox(10, 20));

        isb = new IntSpinBox();
        isb.setEnabled(false);
        pane.add(new JLabel("Disabled"));
        pane.add(isb);

        // Disabling and then re-enabling checks that the box returns to its normal state.
        isb = new IntSpinBox();
        isb.setEnabled(false);
        isb.setEnabled(true);
        pane.add(new JLabel("Reenabled"));
        pane.add(isb);

        isb = new IntSpinBox();
        isb.setEditable(false);
        pane.add(new JLabel("Not Editable"));
        pane.add(isb);

        isb = new IntSpinBox();
        // Same round trip as above, for the editable flag.
        isb.setEditable(false);
        isb.setEditable(true);
        pane.add(new JLabel("Editable"));
        pane.add(isb);

        isb = new IntSpinBox();
        // 8888888888 is larger than Integer.MAX_VALUE (2147483647), so this text cannot be held as
        // an int value.
        isb.setValueField("8888888888"); // long string value
        pane.add(new JLabel("SetValueField"));
        pane.add(isb);

        isb = new IntSpinBox();
        isb.addFocusListener(new MyFocusListener());
        pane.add(new JLabel("Focus Listener"));
        pane.add(isb);

        isb = new IntSpinBox();
        isb.addChangeListener(new MyChangeListener());
        pane.add(new JLabel("Change Listener"));
        pane.add(isb);

        isb = new IntSpinBox();
        isb.addChangeListener(new MyChangeListener());
        isb.addFocusListener(new MyFocusListener());
        pane.add(new JLabel("Both Listeners"));
        pane.add(isb);

        d.pack();
        d.show();
        // The dialog is never disposed, so an explicit exit ends the program once the modal dialog
        // closes.
        System.exit(0);
    }

    // Simple listener class for testing the IntSpinBox ChangeEvent listener.
    static class MyChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent event) {
            // The cast assumes this listener is only ever registered on an IntSpinBox.
            IntSpinBox isb = (IntSpinBox) event.getSource();
            System.out.println("Change: New value is " + isb.getValue());
        }
    }

    // Simple listener class for testing the IntSpinBox FocusListener.
    static class MyFocusListener implements FocusListener {
        /**
         * Each box gets its own listener instance, so the value recorded on focus gain is never
         * shared between boxes.
         */
        int oldValue;

        public void focusGained(FocusEvent event) {
            IntSpinBox isb = (IntSpinBox) event.getSource();
            oldValue = isb.getValue();
            System.out.println("Focus gained: Old value is " + oldValue);
        }

        public void focusLost(FocusEvent event) {
            IntSpinBox isb = (IntSpinBox) event.getSource();
            int newValue = isb.getValue();
            // Only a value that differs from the one seen at focus gain counts as a change.
            if (newValue != oldValue)
                System.out.println("Focus lost: New value is " + newValue);
            else
                System.out.println("Focus lost: No change");
        }
    }

    /** The version of this class. */
    public final static String classVersion = "5.2.2";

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
        if (args.length == 0)
            show();
        else if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
            System.out.println(IntSpinBoxDemo.class.getName() + " version \"" + classVersion + "\"");
            System.exit(0);
        } else {
            System.out.println("Usage: java " + IntSpinBoxDemo.class.getName() + " [-version]");
            System.exit(-1);
        }
    }
}
