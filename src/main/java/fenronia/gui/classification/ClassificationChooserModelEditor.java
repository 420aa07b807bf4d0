package fenronia.gui.classification;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

import fenronia.gui.BaseDialog;
import fenronia.gui.classification.models.AbstractMarkingsModel;
import fenronia.security.classification.DeclassificationMarking;
import fenronia.security.classification.DisseminationMarking;
import fenronia.security.classification.Extensions;
import fenronia.security.classification.FGIMarking;
import fenronia.security.classification.Marking;
import fenronia.security.classification.MarkingLoader;
import fenronia.security.classification.MarkingType;
import fenronia.security.classification.NonICMarking;
import fenronia.security.classification.NonUSClassificationMarking;
import fenronia.security.classification.SARMarking;
import fenronia.security.classification.SCIMarking;
import fenronia.security.classification.USClassificationMarking;

/**
 * A graphical editor for ClassificationChooserModel objects.  This editor works
 * by displaying one column of checkboxes for each type of marking (US
 * classification, non-US classification, SCI, dissemination, non-IC, SAR, FGI
 * and declassification markings), followed by checkboxes for the model's
 * extension choices.
 */
public class ClassificationChooserModelEditor
    extends JComponent
{
    /**
     * Printed by main when run with -version.
     */
    public final static String classVersion = "6.1";

    /** The model being edited. */
    protected ClassificationChooserModel model;

    /** CheckBoxes being used to edit the model. */
    protected List checkBoxes = new ArrayList();

    /**
     * Creates an editor that (unless a new model is assigned to it) will be
     * unable to edit markings in this state.  For a version that allows
     * immediate editing, use the Constructor that takes a ClassificationChooserModel
     * as a parameter.
     */
    public ClassificationChooserModelEditor()
    {
        // A null model still gets a box for every loaded marking, all disabled and unselected, and
        // no extension boxes.
        this(null);
    }

    /**
     * Creates an editor that edits the given model.
     */
    public ClassificationChooserModelEditor(ClassificationChooserModel model)
    {
        // The layout must be set before setModel, because createCheckBoxes adds every checkbox
        // with GridBagConstraints.
        setLayout(new GridBagLayout());
        setModel(model);
    }

    /**
     * Creates the checkboxes for the markings and extension choices.
     */
    protected void createCheckBoxes()
    {
        // Remove all of the checkboxes before adding new ones.
        Iterator it = checkBoxes.iterator();
        // Boxes from a previous model are taken off the component and dropped from the list, so
        // repeated setModel calls do not stack up columns.
        while (it.hasNext())
        {
            JCheckBox checkBox = (JCheckBox)it.next();
            remove(checkBox);
        }
        checkBoxes.clear();

        int x = 0;
        int y = 0;

        // Create checkboxes to represent each marking
        MarkingLoader loader = MarkingLoader.getInstance();
        // Array order is column order: US classification in column 0 through declassification in
        // column 7. Each type's markings run down their column from row 0.
        MarkingType[] markingTypes = new MarkingType[] {
            USClassificationMarking.TYPE, NonUSClassificationMarking.TYPE,
            SCIMarking.TYPE, DisseminationMarking.TYPE, NonICMarking.TYPE,
            SARMarking.TYPE, FGIMarking.TYPE, DeclassificationMarking.TYPE
        };

        for (int i = 0; i < markingTypes.length; i++)
        {
            // Get the markings of this type
            List markings = loader.getMarkings(markingTypes[i]);
            it = markings.iterator();
            while (it.hasNext())
            {
                Marking marking = (Marking)it.next();
                // Markings come from the MarkingLoader, not the model, so every loaded marking
                // gets a box whether or not the model holds it. New boxes start unselected;
                // setModel selects them afterwards.
                MarkingCheckBox checkBox = new MarkingCheckBox(this, marking);
                add(checkBox, new GridBagConstraints(x, y++, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(2, 2, 0, 0), 0, 0));
                checkBoxes.add(checkBox);
            }
            // The next type starts a fresh column at the top.
            x++;
            y = 0;
        }

        // Account for any extensions
        int numExtensions = (model == null) ? 0 : model.getNumExtensionChoices();
        // After the eight marking columns x is 8, so extension choices fill column 8 from row 0.
        // With a null model no extension boxes are made.
        for (int i = 0; i < numExtensions; i++)
        {
            // Unlike markings, extension boxes come from the model's own choices, so which ones
            // exist depends on the model.
            Extensions extensions = model.getExtensionChoice(i).getExtensions();

            ExtensionCheckBox checkBox = new ExtensionCheckBox(this, extensions);
            add(checkBox, new GridBagConstraints(x, y++, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(2, 2, 0, 0), 0, 0));
            checkBoxes.add(checkBox);
        }
    }

    /**
     * @return model The model being edited.
     */
    public ClassificationChooserModel getModel()
    {
        return model;
    }


    /**
     * Sets the model being edited.
     * @param model The model being edited.
     */
    public void setModel(ClassificationChooserModel model)
    {
        this.model = model;

        // Boxes are rebuilt first because the extension boxes depend on the new model.
        createCheckBoxes();
        Iterator it = checkBoxes.iterator();
        while (it.hasNext())
        {
            JCheckBox checkBox = (JCheckBox)it.next();
            // Editing is enabled only for an AbstractMarkingsModel, the type the checkbox
            // listeners cast to. instanceof is already false for null.
            boolean enabled = ((model != null) &&
                (model instanceof AbstractMarkingsModel));
            boolean selected;
            if (checkBox instanceof MarkingCheckBox)
            {
                MarkingCheckBox mcb = (MarkingCheckBox)checkBox;
                selected = (model != null) && model.contains(mcb.getMarking());
            }
            else
            {
                // createCheckBoxes makes only these two kinds, so anything that is not a
                // MarkingCheckBox is an ExtensionCheckBox.
                ExtensionCheckBox ecb = (ExtensionCheckBox)checkBox;
                selected = (model != null) && model.contains(ecb.getExtensions());
            }

            checkBox.setEnabled(enabled);
            // setSelected fires the box's itemStateChanged. Because selected mirrors
            // model.contains, the listener's contains guards make that event neither add nor
            // remove anything.
            checkBox.setSelected(selected);
        }
    }

    /**
     * Class used to edit extensions.
     */
    private static class ExtensionCheckBox
        extends JCheckBox
        implements ItemListener
    {
        private Extensions extensions;
        private final ClassificationChooserModelEditor editor;

        // Constructors ********************************************************

        /**
         * Creates a CheckBox that represents an Extension for the
         * ClassificationChooserModelEditor.
         *
         * @param editor A ClassificationChooserModelEditor.
         * @param extensions An Extensions set.
         */
        private ExtensionCheckBox(ClassificationChooserModelEditor editor,
            Extensions extensions)
        {
            super(extensions.getName());
            this.editor = editor;
            this.extensions = extensions;

            addItemListener(this);
        }

        // Accessors ***********************************************************

        /**
         * @return extensions The represented extensions.
         */
        private Extensions getExtensions()
        {
            return this.extensions;
        }

        // ItemListener implementation *****************************************

        /**
         * Changes the state of the given extension.  When selected, adds a choice
         * to the editor's model.  Otherwise, an extension choice is deleted.
         */
        public void itemStateChanged(ItemEvent event)
        {
            // With no editable model, a toggle only changes the checkbox.
            if (!(editor.model instanceof AbstractMarkingsModel)) return;
            AbstractMarkingsModel accm = (AbstractMarkingsModel)editor.model;

            // The contains checks keep the model from getting duplicate choices and let setModel
            // set box states without changing the model.
            switch (event.getStateChange())
            {
                case ItemEvent.SELECTED:
                    // Only add it if it doesn't exist in the editor's model.
                    if (!accm.contains(extensions)) accm.addChoice(extensions);
                    break;
                case ItemEvent.DESELECTED:
                    // Only remove it if it exists in the editor's model.
                    if (accm.contains(extensions)) accm.removeChoice(extensions);
                    break;
                default:
                    // A checkbox's item events are only SELECTED or DESELECTED.
                    throw new InternalError("Unexpected state change: " +
                        event.getStateChange());
            }
        }
    }

    /**
     * Class used to edit markings.
     */
    private static class MarkingCheckBox
        extends JCheckBox
        implements ItemListener
    {
        private Marking marking;
        private final ClassificationChooserModelEditor editor;

        // Constructors ********************************************************

        /**
         * Creates a CheckBox that represents a marking for the
         * ClassificationChooserModelEditor.
         *
         * @param editor A ClassificationChooserModelEditor.
         * @param marking A marking.
         */
        private MarkingCheckBox(ClassificationChooserModelEditor editor,
            Marking marking)
        {
            super(marking.getAbbreviation());
            this.editor = editor;
            this.marking = marking;

            addItemListener(this);
        }

        // Accessors ***********************************************************

        /**
         * @return marking The represented marking.
         */
        private Marking getMarking()
        {
            return this.marking;
        }

        // ItemListener implementation *****************************************

        /**
         * Changes the state of the given marking.  When selected, adds a choice
         * to the editor's model.  Otherwise, a marking choice is deleted.
         */
        public void itemStateChanged(ItemEvent event)
        {
            // With no editable model, a toggle only changes the checkbox.
            if (!(editor.model instanceof AbstractMarkingsModel)) return;
            AbstractMarkingsModel accm = (AbstractMarkingsModel)editor.model;

            // This is the same guarded add and remove as ExtensionCheckBox, keyed on the marking.
            switch (event.getStateChange())
            {
                case ItemEvent.SELECTED:
                    // Only add it if it doesn't exist in the editor's model.
                    if (!accm.contains(marking)) accm.addChoice(marking);
                    break;
                case ItemEvent.DESELECTED:
                    // Only remove it if it exists in the editor's model.
                    if (accm.contains(marking)) accm.removeChoice(marking);
                    break;
                default:
                    throw new InternalError("Unexpected state change: " +
                        event.getStateChange());
            }
        }
    }

    /**
     * Displays a ClassificationChooserModel in a dialog.
     *
     * @param model The ClassificationChooserModel being displayed.
     */
    public static void showDialog(ClassificationChooserModel model)
    {
        // Create an editor and put it in a dialog window
        final ClassificationChooserModelEditor editor =
            new ClassificationChooserModelEditor(model);
        final BaseDialog dialog =
            new BaseDialog("ClassificationChooserModel Editor");
        dialog.setSize(700, 500);
        // The dialog is modal, so show() blocks until Dismiss hides it.
        dialog.setModal(true);
        dialog.getContentPane().add(new JScrollPane(editor), BorderLayout.CENTER);
        JButton okButton = dialog.addActionAreaButton("Dismiss");
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                // Each toggle has already changed the model while the dialog was open, so there is
                // nothing to apply or undo here.
                dialog.setVisible(false);
            }
        });
        dialog.show();
        dialog.dispose();
    }

    /**
     * Prints the class version when run with "-version".
     */
    public static void main(String[] args)
    {
        if ((args.length == 1) && (args[0].equalsIgnoreCase("-version")))
        {
            System.out.println(ClassificationChooserModelEditor.class.getName() +
                " version \"" + ClassificationChooserModelEditor.classVersion + "\"");
            // The exit status is 0 for -version and 1 for any other arguments.
            System.exit(0);
        }
        else
        {
            System.out.println("Usage: java " + ClassificationChooserModelEditor.class.getName() + " -version");
            System.exit(1);
        }
    }

}
