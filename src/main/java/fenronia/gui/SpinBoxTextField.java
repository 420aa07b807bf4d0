package fenronia.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import fenronia.gui.event.SpinEvent;
import fenronia.gui.event.SpinListener;

/**
 * <code>SpinBoxTextField</code> defines a JTextField that is designed to be used within FenroNia GUI components.
 */

public class SpinBoxTextField extends JTextField implements KeyListener
{
    public static final String classVersion = "2.3";

    public final static long serialVersionUID = 2308026418221672257L;

    protected SpinEvent decrementEvent;
    /**
     * This flag is set by keyPressed for a rejected character, Enter or the transfer key. The next
     * insertString is then discarded and clears it, and while it is set, remove is ignored too.
     */
    protected boolean handled = false;
    protected SpinEvent incrementEvent;
    protected SpinListener spinListener = null;
    protected KeyStroke transferKey = null;
    protected boolean validateChanges = true;
    protected Font widestFont = null;
    protected String widestString = null;
    protected int widestWidth;

    /**
     * Constructs a spin box text field.
     */

    public SpinBoxTextField()
    {
        // Without an argument, the field is sized to fit "mmmmm".
        this("mmmmm", null, null);
    }

    /**
     * Constructs a spin box text field.
     */

    public SpinBoxTextField(String widestString)
    {
        this(widestString, null, null);
    }

    /**
     * Constructs a spin box text field.
     */

    public SpinBoxTextField(String widestString, KeyStroke transferKey)
    {
        this(widestString, transferKey, null);
    }

    /**
     * Constructs a spin box text field.
     */

    public SpinBoxTextField(String widestString, String toolTip)
    {
        this(widestString, null, toolTip);
    }

    /**
     * Constructs a spin box text field.
     */

    public SpinBoxTextField(String widestString, KeyStroke transferKey, String toolTip)
    {
        setEditable(true);
        setBorder(new EmptyBorder(0, 0, 0, 0));

        this.transferKey = transferKey;
        setWidestString(widestString);

        if (toolTip != null)
            setToolTipText(toolTip);

        createDocument();

        // The same two events are reused for every arrow key press.
        decrementEvent = new SpinEvent(this, -1);
        incrementEvent = new SpinEvent(this, 1);
        addKeyListener(this);
    }

    /**
     * Sets the spin listener to receive spin events from this text field.
     */

    void addSpinListener(SpinListener spinListener)
    {
        // Only one spin listener is kept; a later call replaces the earlier one.
        this.spinListener = spinListener;
    }

    /**
     * Creates the text field's document in order to override insertString method and be able to prevent any illegal characters being typed.
    */

    protected void createDocument()
    {
        try
        {
            final JTextField textField = this;
            PlainDocument document = new PlainDocument()
            {
                public void insertString(int offset, String string, AttributeSet attributes) throws BadLocationException
                {
                    if (handled)
                    {
                        handled = false;

                        return;
                    }

                    // The whole resulting text is validated, not just the insert: text "12" with
                    // "5" inserted at offset 1 is checked as "152". An empty result is never
                    // rejected.
                    if (validateChanges)
                    {
                        StringBuffer buffer = new StringBuffer(textField.getText());

                        buffer.insert(offset, string);

                        String string1 = buffer.toString();

                        if ((string1.length() > 0) && !validateTextValue(string1))
                        {
                            Toolkit.getDefaultToolkit().beep();

                            return;
                        }
                    }

                    super.insertString(offset, string, attributes);
                }

                public void remove(int offset, int length) throws BadLocationException
                {
                    // remove does not clear handled, so deletions stay blocked until an insert
                    // or the key's release resets it.
                    if (handled)
                        return;

                    super.remove(offset, length);
                }
            };

            document.addDocumentListener(new DocumentListener()
            {
                public void changedUpdate(DocumentEvent event)
                {
                }

                // A replace, such as setText, arrives as a remove followed by an insert, so
                // textValueChanged can first see an intermediate value.
                public void removeUpdate(DocumentEvent event)
                {
                    textValueChanged(textField.getText());
                }

                public void insertUpdate(DocumentEvent event)
                {
                    textValueChanged(textField.getText());
                }
            });

            setDocument(document);
        }
        catch (Throwable exception)
        {
            throw exception;
        }
    }

    /**
     * Returns the preferred size, which is based on the widest string property.
     *
     * @return the preferred size of the component
     */

    public Dimension getMinimumSize()
    {
        // Minimum equals preferred, so layouts never squeeze the field below the widest string.
        return(getPreferredSize());
    }

    /**
     * Returns preferred size of the component based on the widest string property.
     * This is done to ensure that all fields appear the same size.
     *
     * @return preferred size of the component based on widest string property
     */

    public Dimension getPreferredSize()
    {
        Dimension dimension = super.getPreferredSize();

        // The width is measured once per font and cached. widestFont starts as null, so the first
        // call always measures. Without a widest string, the previous width is used, or 0 if it
        // was never measured.
        if ((widestString != null) && !getFont().equals(widestFont))
        {
            widestFont = getFont();

            FontMetrics fontMetrics = getFontMetrics(widestFont);

            // Two pixels are added to the measured text, so a 40-pixel string gives a width of 42.
            widestWidth = fontMetrics.stringWidth(widestString) + 2;
        }

        dimension.width = widestWidth;

        return(dimension);
    }

    /**
     * Invoked when a key is pressed to handle any events that have occurred as a result.
     *
     * @param event the key event
     */

    public void keyPressed(KeyEvent event)
    {
        int code = event.getKeyCode();

        if (code == KeyEvent.VK_UP)
        {
            if (spinListener != null)
                spinListener.spinValue(incrementEvent);
        }
        else
            if (code == KeyEvent.VK_DOWN)
            {
                if (spinListener != null)
                    spinListener.spinValue(decrementEvent);
            }
            else
                if ((code == KeyEvent.VK_ENTER) || ((transferKey != null) && (code == transferKey.getKeyCode())))
                    handled = true;
                else
                {
                    char character = event.getKeyChar();

                    // Type 0 is Character.UNASSIGNED and type 15 is Character.CONTROL, so keys
                    // without a printable character, such as the arrows or Backspace, skip the
                    // character check.
                    if ((Character.getType(character) != 0) && (Character.getType(character) != 15) && !isValidCharacter(character))
                    {
                        Toolkit.getDefaultToolkit().beep();

                        handled = true;
                    }
                }
    }

    /**
     * Invoked when a key is released to handle ENTER or the transfer key having been pressed, and so
     * to transfer the focus to the next field if possible.
     *
     * @param event the key event
    */

    public void keyReleased(KeyEvent event)
    {
        int code = event.getKeyCode();

        handled = false;

        // Focus moves on release, after keyPressed has flagged the key, so any text the key would
        // insert is dropped.
        if (code == KeyEvent.VK_ENTER)
            transferFocus();
        else
            if ((transferKey != null) && (code == transferKey.getKeyCode()))
                transferFocus();
    }

    public void keyTyped(KeyEvent event)
    {
    }

    /**
     * Removes the currently set spin listener.
     */

    void removeSpinListener()
    {
        if (this.spinListener == spinListener)
            this.spinListener = null;
    }

    /**
     * Sets the widest string allowed for this text field.
     */

    public void setWidestString(String string)
    {
        widestString = string;
    }

    /**
     * Set whether to validate text field modifications or not.
     */

    public void setValidateChanges(boolean validateChanges)
    {
        this.validateChanges = validateChanges;
    }

    /**
     * Currently empty as may be extended in subclasses.
     */

    public void textValueChanged(String string)
    {
    }

    /**
     * Currently returns true, but is expected to be overriden in subclasses.
     */

    public boolean isValidCharacter(char character)
    {
        return(true);
    }

    /**
     * Currently returns true, but is expected to be overriden in subclasses.
     */

    public boolean validateTextValue(String string)
    {
        return(true);
    }

    /**
     * Main method to allow version to be printed.
     */

    public static void main(String[] args)
    {
        if ((args.length == 1) && (args[0].equalsIgnoreCase("-version")))
            System.out.println(SpinBoxTextField.class.getName() + " version \"" + classVersion + "\"");
        else
            System.out.println("Usage: java " + SpinBoxTextField.class.getName() + " -version");
    }
}
