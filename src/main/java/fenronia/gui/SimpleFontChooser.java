package fenronia.gui;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import fenronia.gui.icons.TextIcons16;

//==============================================================================
//
//	Description:	A simple font selection EC which opens with a list of available
//                  font names to choose from. Sample text can be displayed if the
//                  client has a component to display it and watches for this EC's
//                  PropertyChangeEvents (via property "ChosenFont").
//
//==============================================================================

//==============================================================================
//
//	Implementation Notes
//
//	Font names are set up as choices and scanned sequentially looking for the
//	selected one.
//
//==============================================================================

public class SimpleFontChooser
    extends JPanel
{
    // Class version number.

    public  static final String    classVersion = "4.0";

    // Static constants.

    public  static final String    CHOSEN_FONT_PROPERTY = "ChosenFont";

    // Members.

    protected Font                 chosenFont;
    protected String               fontName;
    protected int                  fontSize;
    /**
     * These bounds are passed to the spin box at construction. minimumFontSize is also read by
     * sizeChanged.
     */
    protected int                  maximumFontSize = 36;
    protected int                  minimumFontSize = 6;
    protected String               sampleText =
        "AaBbCcDdEeFfGgHhIiJjKkLlMmNnOoPpQqRrSsTtUuVvWwXxYyZz";
    protected int                  fontStyle;
    protected boolean              selectingName = false;

    // Static members.

    protected static String[]      availableFontNames = FontChooser.availableFontNames;
    /**
     * These refer to the same arrays as FontChooser's fields. findName relies on the name array
     * being sorted.
     */
    protected static int[]         availableFontSizes = FontChooser.availableFontSizes;
    protected static String[]      availableFontStyles = FontChooser.availableFontStyles;

    // Components.

    protected JCheckBox            boldCheckBox;
    protected JComboBox<String>    nameComboBox;
    protected JCheckBox            italicCheckBox;
    protected IntSpinBox           sizeSpinBox;

    // Serial version ID.

    public  static final long      serialVersionUID = -2796486231713660098L;

    // Constructors.

    /**
     * Construct an instance of the class.
     */

    public SimpleFontChooser()
    {
        //---------------------------------------------------------------------
        //  Use a grid bag layout.
        //---------------------------------------------------------------------

        setLayout(new GridBagLayout());

        // Set up and display components.

        nameComboBox = new JComboBox<>(availableFontNames);

        add(nameComboBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        boldCheckBox = new JCheckBox(TextIcons16.BOLD_16);
        boldCheckBox.setBorderPainted(true);
        boldCheckBox.setMargin(new Insets(0, 0, 0, 0));

        italicCheckBox = new JCheckBox(TextIcons16.ITALIC_16);
        italicCheckBox.setBorderPainted(true);
        italicCheckBox.setMargin(new Insets(0, 0, 0, 0));

        add(boldCheckBox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        add(italicCheckBox, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));

        // The spin box starts with the field defaults. The setters below change the field and the
        // spin box together.
        sizeSpinBox = new IntSpinBox(minimumFontSize, maximumFontSize);

        add(sizeSpinBox, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        // Attach listeners and specify initial values.

        ItemListener nameListener = new ItemListener()
        {
            public void itemStateChanged(ItemEvent event)
            {
                nameSelected();
            }
        };

        nameComboBox.addItemListener(nameListener);

        ItemListener styleListener = new ItemListener()
        {
            public void itemStateChanged(ItemEvent event)
            {
                styleChanged();
            }
        };

        boldCheckBox.addItemListener(styleListener);
        italicCheckBox.addItemListener(styleListener);

        ChangeListener sizeListener = new ChangeListener()
        {
            public void stateChanged(ChangeEvent event)
            {
                sizeChanged();
            }
        };

        sizeSpinBox.addChangeListener(sizeListener);

        fontName = (String)nameComboBox.getSelectedItem();
        fontSize = sizeSpinBox.getValue();

        // Set up accessibility names.

        getAccessibleContext().setAccessibleName("Font chooser");
        nameComboBox.getAccessibleContext().setAccessibleName("Font Name combo box");
        boldCheckBox.getAccessibleContext().setAccessibleName("Bold check box");
        italicCheckBox.getAccessibleContext().setAccessibleName("Italic check box");
        sizeSpinBox.getAccessibleContext().setAccessibleName("Font size spinner");
    }

    /**
     * Set the in-use font based on font name and re-state the correct item as
     * the selected entry in the font names list.
     *
     * @param  name  name we are looking for.
     */

    protected void findName(String name)
    {
        //---------------------------------------------------------------------
        //  The "available fonts" list MUST be sorted in case-insensitive
        //  alphabetical order into ascending order.
        //---------------------------------------------------------------------

        // Scan the list of names.

        int index = 0;

        // Advance while the name sorts after the entry, stopping at the last index so the lookup
        // below stays in range. With names {"Arial", "Courier", "Serif"}, "courier" stops at 1 and
        // matches. "Zapf" stops at 2 and does not match.
        while (index < availableFontNames.length - 1 &&
            name.compareToIgnoreCase(availableFontNames[index]) > 0)
        {
            index++;
        }

        // The match ignores case. fontName keeps the caller's spelling, not the list's.
        if (name.equalsIgnoreCase(availableFontNames[index]))
        {
            // setSelectedIndex below may fire nameSelected. Because names compare without regard
            // to case, that call does not rebuild the font.
            fontName = name;

            // Set font name choice.

            nameComboBox.setSelectedIndex(index);
        }
        else
        {
            // Not in list of fonts.

            fontName = null;

            // Set to first item in list.

            nameComboBox.setSelectedIndex(0);
        }

        // Reflect change in status.

        updateChosenFont();
    }

    /**
     * Return the chosen font.
     */

    public Font getChosenFont()
    {
        return chosenFont;
    }

    public int getMaximumFontSize()
    {
        return maximumFontSize;
    }

    public int getMinimumFontSize()
    {
        return minimumFontSize;
    }

    protected void nameSelected()
    {
        //---------------------------------------------------------------------
        //  A null selection restores the previously selected name and
        //  otherwise does nothing.
        //---------------------------------------------------------------------

        String selection = (String)nameComboBox.getSelectedItem();

        // A null selection puts back the last accepted name and changes nothing else.
        if (selection == null)
        {
            nameComboBox.setSelectedItem(fontName);

            return;
        }

        // equalsIgnoreCase(null) is false, so any selection made while fontName is null is
        // adopted.
        if (!selection.equalsIgnoreCase(fontName))
        {
            fontName = selection;

            // Alter chosen font.

            updateChosenFont();
        }
    }

    protected void sizeChanged()
    {
        int newSize = sizeSpinBox.getValue();

        // A size below the minimum becomes 0, which makes updateChosenFont produce a null font.
        if (newSize < minimumFontSize)
        {
            newSize = 0;
        }

        if (newSize != fontSize)
        {
            fontSize = newSize;

            updateChosenFont();
        }
    }

    protected void styleChanged()
    {
        // Compute current style from style controls.

        int newStyle = 0;

        // Styles combine as bits. Bold plus italic gives Font.BOLD | Font.ITALIC, which is 3;
        // neither gives Font.PLAIN, which is 0.
        if (boldCheckBox.isSelected())
        {
            newStyle = newStyle | Font.BOLD;
        }

        if (italicCheckBox.isSelected())
        {
            newStyle = newStyle | Font.ITALIC;
        }

        if (newStyle != fontStyle)
        {
            fontStyle = newStyle;

            // Change chosen font.

            updateChosenFont();
        }
    }

    public void setChosenFont(Font aFont)
    {
        // A null font is stored as is. No controls change and no property change is fired.
        chosenFont = aFont;

        if (chosenFont != null)
        {
            // The fields are set before findName because it ends in updateChosenFont, which
            // rebuilds chosenFont from them. The result is a new Font, or null if the name is not
            // listed.
            fontName = aFont.getName();
            fontStyle = chosenFont.getStyle();
            fontSize = chosenFont.getSize();

            // Find the corresponding name and select it.

            findName(fontName);

            // Set style controls to font style.

            boldCheckBox.setSelected((fontStyle & Font.BOLD) != 0);
            // Any item event from the style boxes reaches styleChanged. fontStyle already matches
            // there, so no extra rebuild follows.
            italicCheckBox.setSelected((fontStyle & Font.ITALIC) != 0);

            sizeSpinBox.setValue(fontSize);
        }
    }

    /**
     * Set the maximum font size for this instance.
     */

    public final void setMaximumFontSize(int size)
    {
        // The field and the spin box are updated together so they agree on the limit.
        maximumFontSize = size;
        sizeSpinBox.setMaximumValue(size);
    }

    /**
     * Set the minimum font size for this instance.
     */

    public final void setMinimumFontSize(int size)
    {
        // The field and the spin box are updated together. sizeChanged also uses this value to
        // reject small sizes.
        minimumFontSize = size;
        sizeSpinBox.setMinimumValue(size);
    }

    protected void updateChosenFont()
    {
        Font oldValue = chosenFont;

        // An unknown name or a size of 0 yields no font at all.
        if (fontName == null || fontSize == 0)
        {
            chosenFont = null;
        }
        else
        {
            chosenFont = new Font(fontName, fontStyle, fontSize);
        }

        // This compares identity. A freshly built Font always differs from the old one, so every
        // rebuild fires an event; only null replacing null is silent.
        if (oldValue != chosenFont)
        {
            firePropertyChange(CHOSEN_FONT_PROPERTY, oldValue, chosenFont);
        }
    }

    //=========================================================================
    //
    //  STATIC "APPLICATION" METHODS.
    //
    //=========================================================================

    public static void main(String[] args)
    {
        if (args.length == 1 && args[0].equalsIgnoreCase("-version"))
        {
            System.out.println(SimpleFontChooser.class.getName() + " version \"" + classVersion + "\"");

            // Exit status 0 after printing the version.
            System.exit(0);
        }
        else
        {
            System.out.println("Usage: java " + SimpleFontChooser.class.getName() + " -version");

            // Non-zero exit status after printing usage.
            System.exit(-1);
        }
    }

    //-------------------------------------------------------------------------
    //
    //  End of SimpleFontChooser class.
    //
    //-------------------------------------------------------------------------
}
