package fenronia.gui.demo;

import fenronia.gui.IntInputDialog;

/**
 * This class is a demo for the FenroNia <i>IntInputDialog</i> class.
 * 
 */

public class IntInputDialogDemo {

    /**
     * Displays a dialog box.
     * 
     */

    public static void show() {
        // The first prompt offers 0 to 100 with 50 preselected. Later prompts use the last value
        // entered as the maximum and half of it as the default. Integer division rounds down, so
        // 37 gives 18.
        int maximum = 100;

        // Repeatedly show the dialog box until no value is chosen (-1); each entered value becomes the new maximum.

        int value = IntInputDialog.getValue(null, "FenroNia IntInputDialog Demo", "Enter a value:", 0, maximum,
                maximum / 2);
        // -1 means no value was chosen. The minimum passed is always 0, so -1 lies outside every
        // range offered.
        while (value != -1) {
            maximum = value;
            value = IntInputDialog.getValue(null, "FenroNia IntInputDialog Demo",
                    "You entered (new maximum): " + maximum, 0, maximum, maximum / 2);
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
        // With no arguments the demo runs. With exactly "-version" in any case, it prints the
        // version and exits with 0. Anything else prints the usage line and exits with -1.
        if (args.length == 0) {
            show();
            System.exit(0);
        } else if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
            System.out.println(IntInputDialogDemo.class.getName() + " version \"" + classVersion + "\"");
            System.exit(0);
        } else {
            System.out.println("Usage: java " + IntInputDialogDemo.class.getName() + " [-version]");
            System.exit(-1);
        }
    }

}
