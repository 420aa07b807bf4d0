/*
 * Builds a launcher window where the user picks a chooser model, an initial classification and
 * display options, then opens a ClassificationChooserDialog on that model and writes the chosen
 * result back into the launcher. The static fields hold the launcher's widgets and the last chosen
 * extensions, so each dialog's result seeds the next one. show() must run first to create those
 * widgets, because show(String, ClassificationChooserModel) reads them. The five model buttons
 * share one listener that calls a showXxxModel method, which builds or reuses a model and passes
 * it to the two-argument show. ChooserListener prints each event the chooser fires to standard
 * output.
 */
package fenronia.gui.classification.demo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import fenronia.data.CountryCode;
import fenronia.gui.ErrorDialog;
import fenronia.gui.HorizontalLayout;
import fenronia.gui.classification.ClassificationChooser;
import fenronia.gui.classification.ClassificationChooserComponent;
import fenronia.gui.classification.ClassificationChooserDialog;
import fenronia.gui.classification.ClassificationChooserModel;
import fenronia.gui.classification.ClassificationChooserModelEditor;
import fenronia.gui.classification.SimpleClassificationChooser;
import fenronia.gui.classification.event.ClassificationChosenEvent;
import fenronia.gui.classification.models.AbstractMarkingsModel;
import fenronia.gui.classification.models.AllKnownMarkingsModel;
import fenronia.gui.classification.models.DefaultMarkingsModel;
import fenronia.gui.classification.models.EmptyMarkingsModel;
import fenronia.gui.classification.models.SimpleMarkingsModel;
import fenronia.security.classification.Classification;
import fenronia.security.classification.ClassificationEvent;
import fenronia.security.classification.ClassificationListener;
import fenronia.security.classification.ExtensionSet;
import fenronia.security.classification.Extensions;
import fenronia.security.classification.FGIMarking;
import fenronia.security.classification.InvalidClassificationException;
import fenronia.security.classification.MarkingLoader;
import fenronia.security.classification.SARMarking;

/**
 * An executable demonstration of the ClassificationChooserDialog class.
 *
 * @see ClassificationChooserDialog
 */
public class ClassificationChooserDialogDemo {

    /**
     * Version string printed by main when the only argument is -version.
     */
    public static final String classVersion = "7.0";

    /**
     * Holds the initial classification text. show(String, ...) reads it before opening a dialog
     * and overwrites it with the dialog's selection.
     */
    private static JTextField classificationTextField;
    private static JCheckBox simpleCheckBox;
    private static JCheckBox portionMarkingCheckBox;
    private static JCheckBox previewPaneCheckBox;
    /**
     * Extensions from the last selection, with the label below showing them. It is null until a
     * dialog returns a classification with extensions, and when non-null it is added to the next
     * initial classification.
     */
    private static Extensions selectedExtensions;
    private static JLabel extensionLabel;

    /**
     * Shared by every Custom button press, so extensions added to it and edits made in the model
     * editor last between dialogs for the rest of the run.
     */
    private static AbstractMarkingsModel customModel = new AllKnownMarkingsModel(false);

    /**
     * Registers two SAR markings and three FGI markings with the marking loader so the models have
     * extra choices. show() calls it before building the launcher.
     */
    private static void loadAdditionalMarkings() {
        MarkingLoader loader = MarkingLoader.getInstance();
        SARMarking.defineMarking("Alpha Bravo Charlie", "ABC", "sar-abc");
        SARMarking.defineMarking("Delta Echo Foxtrot", "DEF", "sar-def");
        loader.addMarking(FGIMarking.CONCEALED, "fgi");
        loader.addMarking(FGIMarking.valueOf(CountryCode.GERMANY), "fgi-deu");
        loader.addMarking(FGIMarking.valueOf(CountryCode.UNITED_KINGDOM), "fgi-gbr");
    }

    public static void show() {
        loadAdditionalMarkings();
        // One listener serves all five model buttons and branches on the button's text, so these
        // strings must match the labels given below. An unknown label throws InternalError. For
        // example, pressing "Empty" runs showEmptyModel.
        ActionListener buttonListener = new ActionListener() {
            public void actionPerformed(ActionEvent event) {

                JButton button = (JButton) event.getSource();
                String model = button.getText();

                if (model.equals("All")) {
                    showAllModel();

                } else if (model.equals("Custom")) {
                    showCustomModel();

                } else if (model.equals("Default")) {
                    showDefaultModel();

                } else if (model.equals("Empty")) {
                    showEmptyModel();

                } else if (model.equals("Simple")) {
                    showSimpleModel();

                } else {
                    throw new InternalError("Unexpected button name!");
                }
            }
        };

        // The button variable is reused for each of the five buttons, and each one gets the shared
        // listener.
        JPanel modelPanel = new JPanel(new HorizontalLayout());
        JButton button = new JButton("All");
        button.addActionListener(buttonListener);
        modelPanel.add(button);
        button = new JButton("Custom");
        button.addActionListener(buttonListener);
        modelPanel.add(button);
        button = new JButton("Default");
        button.addActionListener(buttonListener);
        modelPanel.add(button);
        button = new JButton("Empty");
        button.addActionListener(buttonListener);
        modelPanel.add(button);
        button = new JButton("Simple");
        button.addActionListener(buttonListener);
        modelPanel.add(button);

        // Message components that JOptionPane stacks one below another. The blank labels and
        // separators only add vertical spacing between the groups.
        List components = new ArrayList();
        simpleCheckBox = new JCheckBox("Use Simple Chooser", false);
        components.add(simpleCheckBox);
        previewPaneCheckBox = new JCheckBox("Show Preview Pane", true);
        components.add(previewPaneCheckBox);
        portionMarkingCheckBox = new JCheckBox("Choose Portion Marking", false);
        components.add(portionMarkingCheckBox);

        components.add(new JLabel(" "));
        components.add(new JSeparator());
        components.add(new JLabel(" "));

        classificationTextField = new JTextField(30);
        classificationTextField.setText("UNCLASSIFIED");
        components.add(new JLabel("Initial classification:"));
        components.add(classificationTextField);

        components.add(new JLabel(" "));
        extensionLabel = new JLabel("Initial Extension:");
        components.add(extensionLabel);

        components.add(new JLabel(" "));
        components.add(new JSeparator());
        components.add(new JLabel(" "));
        components.add(new JLabel("Choose a model to use:"));
        components.add(modelPanel);

        // With no options array the pane shows its default button. The call returns when the
        // launcher closes, and the process then ends.
        JOptionPane.showOptionDialog(null, components.toArray(), "FenroNia ClassificationChooserDialog Demo",
                JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, null, null);

        System.exit(0);
    }

    /**
     * Opens one chooser dialog for the given model using the launcher's current settings, then
     * copies the selection back into the launcher. It needs show() to have run first, because it
     * reads the static widgets.
     */
    public static void show(String name, ClassificationChooserModel model) {

        ClassificationChooserComponent chooser = null;
        // The checkbox decides which of the two chooser classes is built; both take the same
        // model.
        if (simpleCheckBox.isSelected()) {
            chooser = new SimpleClassificationChooser(model);
        } else {
            chooser = new ClassificationChooser(model);
        }

        chooser.setChoosePortionMarking(portionMarkingCheckBox.isSelected());

        // This is just here so you see what's going on in the sub-chooser
        // itself.
        chooser.addClassificationListener(new ChooserListener(name));

        // Set the initial classification.
        try {
            // Blank text skips the initial classification entirely, so the chooser is not given
            // one.
            String classificationText = classificationTextField.getText().trim();
            if (classificationText.length() > 0) {
                Classification classification = new Classification(classificationTextField.getText());
                // Re-applies the previous selection's extensions, so they carry into the next
                // dialog along with the text.
                if (selectedExtensions != null) {
                    classification.add(selectedExtensions);
                }
                chooser.setClassification(classification);
            }
        } catch (InvalidClassificationException ice) {
            // A parse failure is shown in an error dialog, and the chooser dialog still opens
            // afterwards.
            ErrorDialog.showError((JComponent) chooser, ice.getMessage(), ice.toString());
            // Continue and allow the dialog to be displayed anyway.
        }

        ClassificationChooserDialog dialog = new ClassificationChooserDialog(chooser);
        dialog.setTitle(name);
        // Put this for the heck of it, although we really don't use it in this demo.
        Classification dialogClassication = null;
        // If this fixed marking string fails to parse, the dialog classification stays null and
        // null is passed to the dialog.
        try {
            dialogClassication = new Classification("U//FOUO");
        } catch (InvalidClassificationException ice) {
            // Leave the dialog classification null.
        }
        dialog.setClassification(dialogClassication);
        dialog.setPreviewVisible(previewPaneCheckBox.isSelected());
        dialog.setVisible(true);

        // A null result leaves both the text field and the kept extensions unchanged.
        Classification selectedClassification = dialog.getSelectedClassification();
        if (selectedClassification != null) {
            // Portion markings are written back in portion form and others as abbreviations, so
            // the next dialog starts from the same form.
            if (selectedClassification.isPortionMarking()) {
                classificationTextField.setText(selectedClassification.getPortionMarking());
            } else {
                classificationTextField.setText(selectedClassification.getAbbreviation());
            }

            // Replaced even when null, so a selection without extensions clears the ones kept
            // earlier.
            selectedExtensions = selectedClassification.getExtensionSet();
            if (selectedExtensions != null) {
                extensionLabel.setText("Extension: " + selectedExtensions.toString());
            } else {
                extensionLabel.setText("Extension:");
            }
        }
    }

    /**
     * Each press builds a fresh model, passing false to the constructor as customModel does.
     */
    public static void showAllModel() {
        show("All Model", new AllKnownMarkingsModel(false));
    }

    /**
     * Adds the three demo extensions to the shared custom model only when they are missing,
     * relying on DemoExtension.equals comparing names. It then opens the model editor on that
     * model and passes the same model to the chooser.
     */
    public static void showCustomModel() {
        // Add in the custom extensions if not already there so the user can
        // mess with them in the editor.
        Extensions[] extensionChoices = {DemoExtension.A_EXT, DemoExtension.B_EXT, DemoExtension.C_EXT};
        for (int i = 0; i < extensionChoices.length; i++) {
            if (!customModel.contains(extensionChoices[i])) {
                customModel.addChoice(extensionChoices[i]);
            }
        }
        ClassificationChooserModelEditor.showDialog(customModel);
        show("Custom Model", customModel);
    }

    /**
     * Default, Empty and Simple each build a new model per press, so nothing carries between their
     * dialogs.
     */
    public static void showDefaultModel() {
        DefaultMarkingsModel model = new DefaultMarkingsModel();
        show("Default Model", model);
    }

    public static void showEmptyModel() {
        show("Empty Model", new EmptyMarkingsModel());
    }

    public static void showSimpleModel() {
        show("Simple Model", new SimpleMarkingsModel());
    }

    /**
     * Logs every event from one chooser, tagged with the dialog name given at construction.
     */
    public static class ChooserListener implements ClassificationListener  {

        private String name;

        public ChooserListener(String name) {
            this.name = name;
        }

        public void classificationChanged(ClassificationEvent event) {
            // Chosen events print full detail: the declassify-on text, validity, the reason it is
            // invalid and the extension set name. Any other event prints only the classification.
            if (event instanceof ClassificationChosenEvent) {
                System.out.println(name + " - ClassificationChosenEvent");
                ClassificationChosenEvent cce = (ClassificationChosenEvent) event;
                Classification classification = event.getClassification();
                System.out.println("    classification: " + classification);
                System.out.println("    declassify on:  " + classification.getDeclassificationSet().getDeclassifyOnText());
                System.out.println("    valid:          " + cce.isValid());
                System.out.println("    reason:         " + cce.getReasonInvalid());
                if (classification.containsExtensions()) {
                    ExtensionSet set = classification.getExtensionSet();
                    System.out.println("    extension(s):   " + set.getName());
                } else {
                    System.out.println("    extension(s):");
                }

            } else {
                System.out.println(name + " - ClassificationEvent");
                System.out.println("    classification: " + event.getClassification());
            }
        }
    }

    /**
     * Main method to test the ClassificationChooserDialog.
     */
    public static void main(String[] args) {
        // No arguments runs the launcher. Exactly one argument equal to -version in any case (for
        // example "-VERSION") prints the version and exits with 0. Anything else prints usage and
        // exits with 1.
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

    /**
     * Cached class object, filled on first use by getOwnClass.
     */
    static Class ownClass;
    
    /**
     * Loads this class by its fully qualified name the first time only. The string must match the
     * package and class name, or loadClass throws.
     */
    private static Class getOwnClass() {
        if (ownClass == null) {
            ownClass = loadClass("fenronia.gui.classification.demo.ClassificationChooserDialogDemo");
        }
        return ownClass;
    }
    
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that keeps
     * the message.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }   
    }
    
}
