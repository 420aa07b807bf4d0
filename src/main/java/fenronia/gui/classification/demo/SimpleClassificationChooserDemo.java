/*
 * Builds a Swing demo window whose buttons each open a SimpleClassificationChooser inside a
 * ClassificationChooserDialog. Three check boxes and an initial-classification text field
 * configure each chooser. The three button handlers differ only in the model they pass to the
 * shared show(String, ClassificationChooserModel): none, a fresh DefaultMarkingsModel, or a
 * long-lived custom model that the user edits first. The static fields are shared between the main
 * window and each dialog: controls are read when a dialog opens, and the chosen classification is
 * written back to selectedClassification, the text field and the extension label when it closes.
 * show() must run before any button handler, because the controls are created there.
 */
package fenronia.gui.classification.demo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import fenronia.gui.ErrorDialog;
import fenronia.gui.classification.ClassificationChooserDialog;
import fenronia.gui.classification.ClassificationChooserModel;
import fenronia.gui.classification.ClassificationChooserModelEditor;
import fenronia.gui.classification.SimpleClassificationChooser;
import fenronia.gui.classification.event.ClassificationChosenEvent;
import fenronia.gui.classification.models.AbstractMarkingsModel;
import fenronia.gui.classification.models.AllKnownMarkingsModel;
import fenronia.gui.classification.models.DefaultMarkingsModel;
import fenronia.security.classification.Classification;
import fenronia.security.classification.ClassificationEvent;
import fenronia.security.classification.ClassificationListener;
import fenronia.security.classification.Extension;
import fenronia.security.classification.ExtensionSet;
import fenronia.security.classification.Extensions;
import fenronia.security.classification.InvalidClassificationException;

/**
 *  A demonstration of the
 *  <code>SimpleClassificationChooser</code> JavaBean.
 *
 *  @see  SimpleClassificationChooser
 */
public class SimpleClassificationChooserDemo
{
    /**
     * Printed by main when run with the -version option.
     */
    static public  final String  classVersion = "7.0";

    /**
     * The three demo extensions are combined below into every pair and the full triple, giving
     * seven candidate choices for the custom model.
     */
    private static final Extension  A_EXT = DemoExtension.A_EXT;
    private static final Extension  B_EXT = DemoExtension.B_EXT;
    private static final Extension  C_EXT = DemoExtension.C_EXT;

    private static final ExtensionSet  A_B_SET = new ExtensionSet();
    private static final ExtensionSet  A_C_SET = new ExtensionSet();
    private static final ExtensionSet  B_C_SET = new ExtensionSet();

    private static final ExtensionSet  A_B_C_SET = new ExtensionSet();

    /**
     * Fills the sets once at class load, before showCustomModel can read them.
     */
    static
    {
        A_B_SET.add(A_EXT );
        A_B_SET.add(B_EXT );

        A_C_SET.add(A_EXT );
        A_C_SET.add(C_EXT );

        B_C_SET.add(B_EXT );
        B_C_SET.add(C_EXT );

        A_B_C_SET.add(A_EXT );
        A_B_C_SET.add(B_EXT );
        A_B_C_SET.add(C_EXT );
    }

    /**  User has the option of turning on/off the chooser's labels.  */
    private static JCheckBox  labeledCheckBox;

    /**  User has the option of choosing a horizontal or vertical chooser.  */
    private static JCheckBox  horizontalCheckBox;

    /**  User has the option of turning on/off portion mark capability.  */
    private static JCheckBox  portionMarkingCheckBox;

    /**
     * Kept in a static field so that edits made in the model editor persist across repeated
     * presses of the Custom Model button.
     */
    private static AbstractMarkingsModel  customModel = new AllKnownMarkingsModel(false);

    /**  User can enter an original classification to illustrate how originals are handled.  */
    private static JTextField  classificationTextField;

    /**
     * Shows the extension set name of the last chosen classification and is updated only when a
     * dialog returns a selection.
     */
    private static JLabel  extensionLabel;

    /**  The current classification is maintained across dialogs for demo purposes.  */
    private static Classification  selectedClassification;


    /**
     *  Show the demo in a JOptionPane dialog.
     */
    public static void show()
    {
        // Seeds the shared classification with "U". The text field displays it first, and
        // show(String, ...) copies its extension set onto any typed-in classification.
        try
            { selectedClassification = new Classification("U"); }
        catch (InvalidClassificationException ice)
            {}

        // The collected components are passed as the message array of the option dialog, which
        // lays them out in the order added.
        List  components = new ArrayList();
        JButton button;

        // Each button's anonymous listener only delegates to one demo method; the buttons differ
        // only in which model ends up passed to show(String, ...).
        button = new JButton("Default...");
        button.addActionListener
        (
            new ActionListener()
            {
                public void  actionPerformed(ActionEvent evt)
                {
                    showDefault();
                }
            }
        );
        components.add(button);

        button = new JButton("Regular chooser choices...");
        button.addActionListener
        (
            new ActionListener()
            {
                public void  actionPerformed(ActionEvent evt)
                {
                    showRegularChooserChoices();
                }
            }
        );
        components.add(button);

        button = new JButton("Custom Model...");
        button.addActionListener
        (
            new ActionListener()
            {
                public void  actionPerformed(ActionEvent evt)
                {
                    showCustomModel();
                }
            }
        );
        components.add(button);

        // These controls are stored in static fields because show(String, ...) reads their state
        // each time a dialog opens. Labeled starts on, and the other two start off.
        labeledCheckBox = new JCheckBox("Labeled", true);
        horizontalCheckBox = new JCheckBox("Horizontal", false);
        portionMarkingCheckBox = new JCheckBox("Portion Marking Chooser", false);
        components.add(labeledCheckBox);
        components.add(horizontalCheckBox);
        components.add(portionMarkingCheckBox);
        components.add(new JSeparator());

        // Holds the starting classification text that show(String, ...) parses on every dialog and
        // rewrites after each selection.
        classificationTextField = new JTextField(30);
        classificationTextField.setText(selectedClassification.getAbbreviation());
        components.add(new JLabel("Initial classification:"));
        components.add(classificationTextField);

        extensionLabel = new JLabel("Extension: ");
        components.add(extensionLabel);
        components.add(new JSeparator());

        // The return value is ignored because the window only hosts the controls; control
        // continues here once the user closes it.
        JOptionPane.showOptionDialog(
            null, components.toArray(), "FenroNia SimpleClassificationChooser Demo",
            JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, null, null);

        // Ends the process with status 0 when the demo window is dismissed.
        System.exit(0);
    }


    /**
     *  Show the custom model demo.  Show the demo inside a
     *  <code>ClassificationChooserDialog</code>.  First allow the user to edit the
     *  custom model.
     */
    public static void showCustomModel()
    {
        // Holds the seven candidates: each single extension, each pair and all three. Both
        // Extension constants and ExtensionSet instances are held as Extensions.
        Extensions[]  extensionChoices =
                new Extensions[] {A_EXT, B_EXT, C_EXT, A_B_SET, A_C_SET, B_C_SET, A_B_C_SET};

        // Adds only the choices the model lacks. Because the model persists, repeated presses do
        // not duplicate entries, and choices the user removed in the editor come back each time.
        for (int i = 0; i < extensionChoices.length; i++)
        {
            if (! customModel.contains(extensionChoices[i]))
                customModel.addChoice(extensionChoices[i]);
        }

        // The editor runs before the chooser is built, so the chooser is constructed from the
        // edited model.
        ClassificationChooserModelEditor.showDialog(customModel);
        show("Custom", customModel);
    }


    /**
     *  Show the default demo.
     *  Show the demo inside a <code>ClassificationChooserDialog</code>.
     */
    public static void showDefault()
    {
        // A null model is passed straight to the SimpleClassificationChooser constructor.
        show("Default", null);
    }


    /**
     *  Show the regular chooser choices demo.
     *  Show the demo inside a <code>ClassificationChooserDialog</code>.
     */
    public static void showRegularChooserChoices()
    {
        // A new model is created on each press, so nothing carries over between presses, unlike
        // the custom model.
        DefaultMarkingsModel  model = new DefaultMarkingsModel();
        show("Regular Chooser Choices", model);
    }


    /**
     *  Show a <code>SimpleClassificationChooser</code> within a
     *     <code>ClassificationChooserDialog</code>.
     *
     *  @param name   The name of the chooser being shown.
     *  @param model  The <code>ClassificationChooserModel</code> used in the
     *     <code>SimpleClassificationChooser</code>.  If
     *     <code>null</code>, do not use a model in constructing the
     *     <code>SimpleClassificationChooser</code>, which will show the
     *     default full view.
     */
    public static void  show(String name, ClassificationChooserModel model)
    {
        // The check boxes are read when the dialog opens, so toggling them affects only dialogs
        // opened afterwards.
        boolean  labeled = labeledCheckBox.isSelected();
        int  orientation;

        if (horizontalCheckBox.isSelected())
            orientation = SwingConstants.HORIZONTAL;
        else
            orientation = SwingConstants.VERTICAL;

        SimpleClassificationChooser  chooser =
                new SimpleClassificationChooser(model, orientation, labeled);
        // Portion-marking mode is applied after construction and before any initial classification
        // is set.
        chooser.setChoosePortionMarking(portionMarkingCheckBox.isSelected());

        // The listener is tagged with the dialog name so that console output from different demos
        // can be told apart.
        chooser.addClassificationListener(new ChooserListener(name) );

        // Invalid text shows an error dialog, but the chooser is still displayed without the typed
        // classification.
        try
        {
            // The trimmed text is used only for the emptiness test. Blank input leaves the
            // chooser's own starting classification in place.
            String  classificationText = classificationTextField.getText().trim();

            if (classificationText.length() > 0)
            {
                // The text field holds only an abbreviation or portion marking, so the extension
                // set of the previous selection is copied on to keep extensions across dialogs.
                Classification  classification = new Classification(classificationTextField.getText());
                classification.setExtensionSet(selectedClassification.getExtensionSet());
                chooser.setClassification(classification);
            }
        }
        catch (InvalidClassificationException ice)
            { ErrorDialog.showError(chooser, ice.getMessage(),ice.toString()); }

        ClassificationChooserDialog  classificationChooserDialog =
                new ClassificationChooserDialog(chooser);
        classificationChooserDialog.setTitle(name);
        // The selection is read as soon as setVisible returns.
        classificationChooserDialog.setVisible(true);

        Classification  classification = classificationChooserDialog.getSelectedClassification();

        // A null selection leaves selectedClassification, the text field and the label unchanged.
        if (classification != null)
        {
            selectedClassification = classification;

            // Writes back in the form the chooser produced, either a portion marking or an
            // abbreviation, so the next dialog starts from this selection.
            if (selectedClassification.isPortionMarking())
                classificationTextField.setText(selectedClassification.getPortionMarking());
            else
                classificationTextField.setText(selectedClassification.getAbbreviation());

            // The label shows the extension set's name, or only the prefix when the classification
            // has no extensions.
            if (selectedClassification.containsExtensions())
            {
                ExtensionSet  set = selectedClassification.getExtensionSet();
                extensionLabel.setText(new StringBuffer().append("Extension(s): ").append(set.getName()).toString());
            }
            else
                extensionLabel.setText("Extension(s): ");
        }
    }



    /**
     *  Listen to changes in a classification chooser.
     */
    public static class ChooserListener
        implements ClassificationListener
    {
        /**  The name of the chooser that the listener is listening to.  */
        private String  name;


        /**
         *  Create a chooser listener.
         *
         *  @param name   The name of the chooser being shown.
         */
        public ChooserListener(String name)
            { this.name = name; }


        /**
         *  Receive changes in the associated chooser.
         *  Print the property change to the console.
         *
         *  @param event  The <code>ClassificationEvent</code> to process.
         */
        public void  classificationChanged(ClassificationEvent event)
        {
            // ClassificationChosenEvent is tested first so its validity details are printed; any
            // other ClassificationEvent prints only the name and classification.
            if (event instanceof ClassificationChosenEvent)
            {
                System.out.println(new StringBuffer().append(name).append(" - ClassificationChosenEvent").toString());

                ClassificationChosenEvent  cce = (ClassificationChosenEvent)event;
                Classification  classification = event.getClassification();

                System.out.println(new StringBuffer().append("    classification: ").append(classification).toString());
                System.out.println(new StringBuffer().append("    declassify on:  ").append(classification.getDeclassificationSet().getDeclassifyOnText()).toString());

                if (classification.containsExtensions())
                {
                    ExtensionSet  set = classification.getExtensionSet();
                    System.out.println(new StringBuffer().append("    extension(s):   ").append(set.getName()).toString());
                }
                else
                    System.out.println("    extension(s):");

                System.out.println(new StringBuffer().append("    valid:          ").append(cce.isValid()).toString());
                // The reason is printed as is, so a null reason appears as the text "null".
                System.out.println(new StringBuffer().append("    reason:         ").append(cce.getReasonInvalid()).toString());
            }
            else
            {
                System.out.println(new StringBuffer().append(name).append(" - ClassificationEvent").toString());
                System.out.println(new StringBuffer().append("    classification: ").append(event.getClassification()).toString());
            }
        }
    }


    /**
     *  Show an interactive demo of the <code>ClassificationChooser</code> bean
     *  when run without arguments.  Otherwise, print class version info and exit.
     *
     *  @param args  The class version output option of this program.
     */
    public static void main(String[] args)
    {
        // With no arguments the interactive demo runs. Exactly one argument equal to "-version",
        // ignoring case, prints the version and exits 0. Anything else prints usage and exits 1.
        if (args.length == 0)
            show();
        else if ((args.length == 1) && args[0].equalsIgnoreCase("-version"))
        {
            // The class is looked up by name once and cached in demoClass, and its getName yields
            // that same name. Output is then, for example, the class name followed by version
            // "7.0" in quotes.
            System.out.println(new StringBuffer().append(((demoClass == null) ? (demoClass = classForName("fenronia.gui.classification.demo.SimpleClassificationChooserDemo")) : demoClass).getName()).append(" version \"").append(classVersion).append('\"').toString());
            System.exit(0);
        }
        else
        {
            System.out.println(new StringBuffer().append((("Usage: java ") + ((demoClass == null) ? (demoClass = classForName("fenronia.gui.classification.demo.SimpleClassificationChooserDemo")) : demoClass).getName()) + " [-version]").toString());
            System.exit(1);
        }
    }


        /**
         * Caches the reflective lookup used by main and stays null until main first needs it.
         */
        static Class demoClass;

        /**
         * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
         * lookup can be used inside an expression without a try block.
         */
        static Class classForName(String className)
        {
                try
                        { return Class.forName(className); }
                catch (ClassNotFoundException e)
                        { throw new NoClassDefFoundError(e.getMessage()); }
        }

}
