package fenronia.gui.classification;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import fenronia.gui.ScrollableLabel;
import fenronia.security.classification.Classifiable;
import fenronia.security.classification.Classification;

/**
 * A PreviewPane displays a preview of a given classification.
 */
public class ClassificationPreviewPane
    extends JComponent
{
    /**
     * Printed by main when run with -version.
     */
    public final static String classVersion = "7.0";


    /** The classification being previewed. */
    protected Classification classification = Classification.UNCLASSIFIED;

    /** The document being used to filter markings being previewed. */
    protected Classifiable documentMarkings = null;

    /** GUI elements */
    protected JLabel abbreviationLabel;
    protected ScrollableLabel previewAbbreviation;

    protected JLabel portionLabel;
    protected ScrollableLabel previewPortion;

    protected JLabel extensionLabel;
    protected ScrollableLabel previewExtension;

    /**
     * This only gates the extension row. update() still hides the row when the extension name is
     * empty.
     */
    protected boolean extensionVisibleIfPresent = true;

    protected JLabel titleLabel;
    protected ScrollableLabel previewTitle;

    protected Font previewFont;

    /**
     * Constructs a ClassificationPreviewPane with an etched border titled "Preview".
     */
    public ClassificationPreviewPane()
    {
        // No constructor calls update(), so the value fields start blank even though
        // classification defaults to UNCLASSIFIED.
        this("Preview");
    }

    /**
     * Constructs a ClassificationPreviewPane with the given border.
     */
    public ClassificationPreviewPane(Border border)
    {
        // Build GUI
        setLayout(new GridBagLayout());
        // A null border leaves the component's default border in place.
        if (border != null) setBorder(border);
        titleLabel = new JLabel("TITLE:");
        abbreviationLabel = new JLabel("ABBREVIATION:");
        portionLabel = new JLabel("PORTION:");
        extensionLabel = new JLabel("EXTENSION:");
        previewTitle = new ScrollableLabel();
        previewAbbreviation = new ScrollableLabel();
        previewPortion = new ScrollableLabel();
        // All eight components must exist before setPreviewFont below, which sets a font on each
        // of them.
        previewExtension = new ScrollableLabel();

        previewTitle.setForeground(Color.black);
        previewAbbreviation.setForeground(Color.black);
        previewPortion.setForeground(Color.black);
        previewExtension.setForeground(Color.black);

        // Column 0 holds right-aligned names and column 1 the values. Rows are title 0,
        // abbreviation 1, portion 2 and extension 3. Only the value column has weight 1.0, so
        // extra width goes to the values.
        add(titleLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
            GridBagConstraints.EAST, GridBagConstraints.NONE,
            new Insets(0, 2, 0, 0), 0, 0));
        add(previewTitle, new GridBagConstraints(1, 0, 1, 1, 1.0, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 0, 2), 0, 0));        
        add(abbreviationLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0,
            GridBagConstraints.EAST, GridBagConstraints.NONE,
            new Insets(0, 2, 0, 0), 0, 0));
        add(previewAbbreviation, new GridBagConstraints(1, 1, 1, 1, 1.0, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 0, 2), 0, 0));        
        add(portionLabel, new GridBagConstraints(0, 2, 1, 1, 0, 0,
            GridBagConstraints.EAST, GridBagConstraints.NONE,
            new Insets(0, 2, 0, 0), 0, 0));
        add(previewPortion, new GridBagConstraints(1, 2, 1, 1, 1.0, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 0, 2), 0, 0));    
        add(extensionLabel, new GridBagConstraints(0, 3, 1, 1, 0, 0,
            GridBagConstraints.EAST, GridBagConstraints.NONE,
            new Insets(0, 2, 0, 0), 0, 0));
        add(previewExtension, new GridBagConstraints(1, 3, 1, 1, 1.0, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 0, 2), 0, 0));    

        // Set default font
        setPreviewFont(new Font("Dialog", Font.PLAIN, 10));

        // Insure correct labelFor settings
        titleLabel.setLabelFor(previewTitle);
        abbreviationLabel.setLabelFor(previewAbbreviation);
        portionLabel.setLabelFor(previewPortion);
        extensionLabel.setLabelFor(previewExtension);
    }

    /**
     * Constructs a ClassificationPreviewPane with an etched border titled with
     * the given title.
     */
    public ClassificationPreviewPane(String title)
    {
        this(new TitledBorder(new EtchedBorder(), title));
    }

    /**
     * @return classification The currently previewed classification.
     */
    public Classification getClassification()
    {
        return this.classification;
    }

    /**
     * @return documentMarkings The document markings being previewed.
     */
    public Classifiable getDocumentMarkings()
    {
        return this.documentMarkings;
    }

    /**
     * @return The PreviewPane's minimum size.
     */
    public Dimension getMinimumSize()
    {
        // Minimum equals preferred, so layouts never squeeze the pane below the clamped width.
        return getPreferredSize();
    }

    /**
     * @return The PreviewPane's preferred size.
     */
    public Dimension getPreferredSize()
    {
        Dimension size = super.getPreferredSize();
        // Width is clamped to 300..500: a natural width of 650 becomes 500, and 120 becomes 300.
        // Height is left as computed.
        size.width = Math.max(size.width, 300);
        size.width = Math.min(size.width, 500);
        return size;
    }

    /**
     * Returns the preview font.
     * @return The preview font.
     */
    public Font getPreviewFont()
    {
        return previewFont;
    }

    /**
     * @return abbreviationVisible
     */
    public boolean isAbbreviationVisible()
    {
        // Row visibility is read from the name label rather than a separate flag. The setters
        // change the label and the value together.
        return abbreviationLabel.isVisible();
    }

    /**
     * @return extensionVisible
     */
    public boolean isExtensionVisible()
    {
        // This reflects the last update(). It is false when the extension name was empty,
        // extensionVisibleIfPresent was off or the classification was null.
        return extensionLabel.isVisible();
    }

    /**
     * @return portionVisible
     */
    public boolean isPortionVisible()
    {
        return portionLabel.isVisible();
    }

    /**
     * @return titleVisible
     */
    public boolean isTitleVisible()
    {
        return titleLabel.isVisible();
    }

    /**
     * @param visible Whether the abbreviation is shown.
     */
    public void setAbbreviationVisible(boolean visible)
    {
        abbreviationLabel.setVisible(visible);
        previewAbbreviation.setVisible(visible);
        // Visibility is set before update() because update() skips hidden rows, so a row just
        // shown gets fresh text.
        update();
    }

    /**
     * Set's the ClassificationPreviewPane's classification and causes the
     * pane to update the preview.
     *
     * @param classification The preview classification.
     */
    public void setClassification(Classification classification)
    {
        // null is accepted. update() then blanks every value and hides the extension row.
        this.classification = classification;
        update();
    }

    /**
     * Set's the ClassificationPreviewPane's document markings and causes the
     * pane to update the preview.
     *
     * @param documentMarkings The document markings being previewed.
     */
    public void setDocumentMarkings(Classifiable documentMarkings)
    {
        this.documentMarkings = documentMarkings;
        update();
    }

    /**
     * @param visible Whether the extension is shown when present.
     */
    public void setExtensionVisibleIfPresent(boolean visible)
    {
        extensionVisibleIfPresent = visible;
        update();
    }

    /**
     * @param visible Whether the portion marking is shown.
     */
    public void setPortionMarkingVisible(boolean visible)
    {
        portionLabel.setVisible(visible);
        previewPortion.setVisible(visible);
        update();
    }

    /**
     * Sets the preview font.  The labels are set to a bold version of font.
     *
     * @param font The preview font.
     */
    public void setPreviewFont(Font font)
    {
        previewFont = font;

        // Names use the bold form of the same family and size. No update() is needed because the
        // text does not change.
        Font labelFont = new Font(font.getFamily(), Font.BOLD, font.getSize());
        abbreviationLabel.setFont(labelFont);
        portionLabel.setFont(labelFont);
        titleLabel.setFont(labelFont);
        extensionLabel.setFont(labelFont);

        previewTitle.setFont(font);
        previewAbbreviation.setFont(font);
        previewPortion.setFont(font);
        previewExtension.setFont(font);
    }

    /**
     * @param visible Whether the title is shown.
     */
    public void setTitleVisible(boolean visible)
    {
        titleLabel.setVisible(visible);
        previewTitle.setVisible(visible);
        update();
    }

    /**
     * Updates the GUI to show changes made to the underlying classification.
     */
    protected void update()
    {
        if (classification == null)
        {
            previewTitle.setText("");
            previewAbbreviation.setText("");
            previewPortion.setText("");
            previewExtension.setText("");
            extensionLabel.setVisible(false);
            previewExtension.setVisible(false);
        }
        else
        {
            // Render the preview relative to the document's classification,
            // if document markings are set.
            Classification docClass = null;
            // docClass stays null when no document markings are set, and that null is passed on to
            // each getter.
            if (documentMarkings != null) docClass = documentMarkings.getClassification();

            // Hidden rows are not refreshed and keep their older text until they are shown again.
            if (titleLabel.isVisible()) previewTitle.setText(classification.getTitle(docClass));
            if (abbreviationLabel.isVisible())
                previewAbbreviation.setText(classification.getAbbreviation(docClass));

            try
            {
                // getPortionMarking throws IllegalStateException when the classification cannot
                // serve as a portion marking. The row then shows an explanation instead.
                if (portionLabel.isVisible())
                    previewPortion.setText(classification.getPortionMarking(docClass));
            }
            catch (IllegalStateException ise) //Unable to determine portion marking
            {
                previewPortion.setText("The chosen classification may not be used as a portion marking");
            }

            // The extension text is set even when the row is hidden. The row shows only if
            // extensionVisibleIfPresent is on and the name is non-empty.
            String extensionText = classification.getExtensionSet().getName();
            boolean extensionVisible = (extensionVisibleIfPresent && (extensionText.length() > 0));
            previewExtension.setText(extensionText);
            extensionLabel.setVisible(extensionVisible);
            previewExtension.setVisible(extensionVisible);
        }
    }

    /**
     * Prints the class version when run with "-version".
     */
    public static void main(String[] args)
    {
        if ((args.length == 1) && (args[0].equalsIgnoreCase("-version")))
        {
            System.out.println(ClassificationPreviewPane.class.getName() +
                " version \"" + ClassificationPreviewPane.classVersion + "\"");
            System.exit(0);
        }
        else
        {
            System.out.println("Usage: java " + ClassificationPreviewPane.class.getName() + " -version");
            // The exit status is 0 for -version and 1 for any other arguments.
            System.exit(1);
        }
    }

}
