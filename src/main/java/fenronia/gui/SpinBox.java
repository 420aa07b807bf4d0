package fenronia.gui;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import fenronia.gui.event.SpinEvent;
import fenronia.gui.event.SpinListener;
import fenronia.gui.icons.ComponentIcons;

/**
 * <code>SpinBox</code> defines a framework used to create custom spin boxes.
*/

public abstract class SpinBox extends JComponent
{
    public static final String classVersion = "4.0";

    protected ChangeEvent changeEvent;
    protected List changeListeners = new ArrayList();
    protected SpinBoxTextField defaultTextField;
    protected JButton downButton;
    protected MouseAdapter downButtonListener;
    protected Timer downButtonTimer;
    protected SpinBoxTextField focusField = null;
    protected FocusEvent focusGainedEvent;
    protected FocusEvent focusLostEvent;
    protected FocusListener focusListener;
    protected boolean spinLargerFields = true;
    protected SpinListener spinListener;
    protected JPanel spinPanel;
    protected List textFields = new ArrayList();
    protected JButton upButton;
    protected MouseAdapter upButtonListener;
    protected Timer upButtonTimer;

  /**
   * Constructs a spin box.
  */

    public SpinBox()
    {
        // create() runs before the fields of any subclass are initialised, so an override must not
        // rely on them.
        create();
        // JComponent itself has no accessible context; SimpleFontChooser names this one.
        accessibleContext = new AccessibleJComponent() {};

        focusGainedEvent = new FocusEvent(this, FocusEvent.FOCUS_GAINED);
        focusLostEvent = new FocusEvent(this, FocusEvent.FOCUS_LOST);
        changeEvent = new ChangeEvent(this);
    }

  /**
   * Adds the specified change listener to receive change events from the spin
   * box.
   * @param listener the new listener to add
  */

    public void addChangeListener(ChangeListener listener)
    {
        changeListeners.add(listener);
    }

  /**
   * Creates a JLabel instance with the specified text and adds it to the spin
   * box panel.
   * @param text the text of the label
   * @return the new label
  */

    public JLabel addLabel(String text)
    {
        JLabel label = new JLabel(text);

        spinPanel.add(label);

        return label;
    }

  /**
   * Adds the specified text field to the spin box.
   *
   * @param field the text field to add
  */

    public void addTextField(SpinBoxTextField field)
    {
        textFields.add(field);
        // This must be called after construction, because spinPanel and the shared listeners are
        // built in create(). A field holds a single spin listener, so this replaces any earlier
        // one.
        field.addFocusListener(focusListener);
        field.addSpinListener(spinListener);
        spinPanel.add(field);
    }

    protected void create()
    {
        setLayout(new GridBagLayout());
        setBorder(new BevelBorder(BevelBorder.LOWERED,
                Color.white, Color.lightGray, Color.black, Color.gray));
        setOpaque(true);
        FlowLayout layout = new FlowLayout();
        layout.setHgap(0);
        layout.setVgap(0);
        spinPanel = new JPanel(layout);
        spinPanel.setBackground(Color.white);
        spinPanel.setOpaque(true);

        // The panel spans both grid rows, so it sits beside the stacked buttons and takes all the
        // extra space.
        add(spinPanel, new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        focusListener = new FocusListener()
        {
            public void focusGained(FocusEvent event)
            {
                handleFocusGained(event);
            }

            public void focusLost(FocusEvent event)
            {
                handleFocusLost(event);
            }
        };

        // The buttons never take focus, so clicking them leaves the text field focused. Otherwise
        // focusLost would clear focusField, and every click would spin the default field instead.
        upButton = new JButton()
        {
            public boolean isFocusTraversable()
            {
                return(false);
            }
        };

        downButton = new JButton()
        {
            public boolean isFocusTraversable()
            {
                return(false);
            }
        };

        upButton.setRequestFocusEnabled(false);
        downButton.setRequestFocusEnabled(false);
        upButton.setIcon(ComponentIcons.SPIN_BOX_UP_ARROW);
        downButton.setIcon(ComponentIcons.SPIN_BOX_DOWN_ARROW);

        Border outside = new BevelBorder(BevelBorder.RAISED,
                Color.lightGray, Color.white, Color.black, Color.gray);
        Border margin = new EmptyBorder(1, 4, 1, 4);

        upButton.setBorder(new CompoundBorder(outside, margin));
        downButton.setBorder(new CompoundBorder(outside, margin));

        add(upButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(downButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        ActionListener listener = new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                // A tick may already be queued when the timer is stopped, so the running check
                // keeps a spin from landing after release.
                if (downButtonTimer.isRunning())
                    decrement();
            }
        };

        // Holding the down button repeats every 100 ms after a 500 ms pause, while the up button
        // repeats every 150 ms. Held for one second, down spins 7 times (the press plus ticks at
        // 500 to 1000 ms) and up spins 5 times (the press plus ticks at 500, 650, 800 and 950 ms).
        downButtonTimer = new Timer(100, listener);
        downButtonTimer.setInitialDelay(500);

        downButtonListener = new MouseAdapter()
        {
            public void mousePressed(MouseEvent event)
            {
                // The first spin happens on press; the timer only adds the repeats.
                decrement();

                if (!downButtonTimer.isRunning())
                    downButtonTimer.start();
            }

            public void mouseReleased(MouseEvent event)
            {
                if (downButtonTimer.isRunning())
                    downButtonTimer.stop();
            }

            // Dragging off the button ends the repeat, and moving back on does not restart it
            // until the next press.
            public void mouseExited(MouseEvent event)
            {
                if (downButtonTimer.isRunning())
                    downButtonTimer.stop();
            }
        };

        downButton.addMouseListener(downButtonListener);

        // The listener variable is reused for the up timer; each timer keeps its own instance.
        listener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (upButtonTimer.isRunning())
                    increment();
            }
        };

        upButtonTimer = new Timer(150, listener);
        upButtonTimer.setInitialDelay(500);

        upButtonListener = new MouseAdapter()
        {
            public void mousePressed(MouseEvent event)
            {
                increment();

                if (!upButtonTimer.isRunning())
                    upButtonTimer.start();
            }

            public void mouseReleased(MouseEvent event)
            {
                if (upButtonTimer.isRunning())
                    upButtonTimer.stop();
            }

            public void mouseExited(MouseEvent event)
            {
                if (upButtonTimer.isRunning())
                    upButtonTimer.stop();
            }
        };

        upButton.addMouseListener(upButtonListener);

        // Arrow keys in a field reach spin(int) through this listener, so keyboard and button
        // spins follow the same path.
        spinListener = new SpinListener()
        {
            public void spinValue(SpinEvent event)
            {
                spin(event.getAmount());
            }
        };
    }

  /**
   * Spins the value of the selected field down by one - i.e. adds -1 to its counter value.
  */

    public void decrement()
    {
        spin(-1);
    }

  /**
   * Fires a change event to all its listeners.
  */

    protected void fireChangeEvent()
    {
        // Every listener receives the same ChangeEvent instance, with this spin box as its source.
        Iterator it = changeListeners.iterator();

        while (it.hasNext())
            ((ChangeListener)it.next()).stateChanged(changeEvent);
    }

  /**
   * Returns <code>true</code> if larger text fields are to be spun as well.
   * @return <code>true</code> if larger text fields are to be spun as well
  */

    public boolean getSpinLargerFields()
    {
        return(spinLargerFields);
    }

  /**
   * Invoked when a text field of the spin box gains the focus; selects that field's
   * text, deselects the others and forwards a focus gained event to the spin box's listeners.
   *
   * @param event the focus event
  */

    protected void handleFocusGained(FocusEvent event)
    {
        // Only fields added through addTextField carry this listener, so the source is always a
        // SpinBoxTextField.
        focusField = (SpinBoxTextField)event.getSource();

        Iterator it = textFields.iterator();

        while (it.hasNext())
        {
            JTextField field = (JTextField)it.next();

            // Only the focused field keeps a selection; the selection of every other field is
            // cleared.
            selectField(field, (focusField == field));
        }

        // Outside focus listeners see the spin box, not the inner field, as the source, and the
        // same event object is reused for every notification.
        EventListener[] listeners = getListeners(FocusListener.class);

        for (int i = 0; i < listeners.length; i++)
            ((FocusListener)listeners[i]).focusGained(focusGainedEvent);
    }

  /**
   * Invoked when a text field of the spin box loses the focus; lets the field be handled,
   * forwards a focus lost event to the spin box's listeners and clears the focused field.
   *
   * @param event the focus event
  */

    protected void handleFocusLost(FocusEvent event)
    {
        handleFocusLost((JTextField)event.getSource());

        EventListener[] listeners = getListeners(FocusListener.class);

        for (int i = 0; i < listeners.length; i++)
            ((FocusListener)listeners[i]).focusLost(focusLostEvent);

        // This is cleared after the hook and the listeners have run, so spins go to the default
        // field until a field regains focus.
        focusField = null;
    }

  /**
   * Invoked when a text field loses its focus.
   *
   * Currently empty.
   *
   * @param field the text field
  */

    protected void handleFocusLost(JTextField field)
    {
    }

  /**
   * Spins the value of the selected field up by one - i.e. adds 1 to its counter value.
  */

    public void increment()
    {
        spin(1);
    }

  /**
   * Removes the specified change listener so that it no longer receives change events from this spin box.
   *
   * @param listener the change listener to remove
  */

    public void removeChangeListener(ChangeListener listener)
    {
        changeListeners.remove(listener);
    }

  /**
   * Selects all the text of the specified text field, or clears its selection.
   *
   * @param field the field to select
   * @param focus <code>false</code> if the field should be deselected, <code>true</code> if it should be selected
  */

    protected void selectField(JTextField field, boolean focus)
    {
        if (focus)
            field.selectAll();
        else
            field.select(0, 0);
    }

  /**
   * Sets the background colour to the specified colour for the spin box, its panel and its text fields.
   *
   * @param color the new background colour
  */

    public void setBackground(Color color)
    {
        super.setBackground(color);

        // spinPanel is null until create() has run, so a call made before then only colours the
        // component itself.
        if (spinPanel != null)
        {
            spinPanel.setBackground(color);

            Iterator it = textFields.iterator();
            JTextField field = null;

            while (it.hasNext())
            {
                field = (JTextField)it.next();

                field.setBackground(color);
            }
        }
    }

  /**
   * Sets the default <code>SpinBoxTextField</code> instance to use when the spin box receives a spin
   * request but no text field is selected.
   *
   * @param field the new default text field
  */

    public void setDefaultTextField(SpinBoxTextField field)
    {
        defaultTextField = field;
    }

  /**
   * Sets whether or not the spin box is editable.
   *
   * @param editable <code>true</code> if the spin box should be editable, <code>false</code> if it should not be
  */

    public void setEditable(boolean editable)
    {
        Iterator it = textFields.iterator();
        JTextField field = null;

        while (it.hasNext())
        {
            field = (JTextField)it.next();

            field.setEditable(editable);
        }

        // After the loop, field is the last text field, whose background is applied to the whole
        // spin box. An empty list leaves the colours unchanged.
        if (field != null)
        {
            setBackground(field.getBackground());

            spinPanel.setBackground(field.getBackground());
        }
    }

  /**
   * Sets whether or not the spin box is enabled.
   *
   * @param enabled <code>true</code> if the spin box is to be enabled, <code>false</code> if it is to be disabled
  */

    public void setEnabled(boolean enabled)
    {
        Iterator it = textFields.iterator();

        while (it.hasNext())
        {
            JTextField field = (JTextField)it.next();

            field.setEnabled(enabled);
        }

        upButton.setEnabled(enabled);
        downButton.setEnabled(enabled);
        // Listeners are always removed first, so repeated setEnabled(true) calls never register
        // them twice, which would spin twice per press.
        upButton.removeMouseListener(upButtonListener);
        downButton.removeMouseListener(downButtonListener);

        if (enabled)
        {
            upButton.addMouseListener(upButtonListener);
            downButton.addMouseListener(downButtonListener);
        }
        else
        {
            upButtonTimer.stop();
            downButtonTimer.stop();
        }

        // The panel is laid out again so the changed states are reflected.
        spinPanel.invalidate();
        spinPanel.validate();
    }

  /**
   * Sets whether or not larger text fields are to be allowed to be spun.
   * @param spinLargerFields <code>true</code> if larger text fields are to be allowed to be spun
  */

    public void setSpinLargerFields(boolean spinLargerFields)
    {
        this.spinLargerFields = spinLargerFields;
    }

  /**
   * Spins the specified amount to the selected text field if there is one, otherwise to the default text field,
   * and calls <code>spin(JTextField, int)</code> to perform the spin.
   *
   * @param amount the amount to spin by
  */

    protected void spin(int amount)
    {
        // With no focused field, the spin goes to the default field, or to the last added field if
        // none was set, and that choice is then kept as the default. With no fields added, get(-1)
        // throws IndexOutOfBoundsException.
        if (focusField == null)
        {
            if (defaultTextField == null)
                defaultTextField = (SpinBoxTextField)textFields.get(textFields.size() - 1);

            // focusField is set directly because requestFocus only asks for focus, and the spin
            // below must not wait for the focus event.
            focusField = defaultTextField;
            focusField.requestFocus();
        }

        // Validation is switched off only around the programmatic change, so a subclass's
        // validateTextValue does not beep at or reject text that the spin itself produces. It is
        // switched back on afterwards for typed input.
        focusField.setValidateChanges(false);
        spin(focusField, amount);
        // Reselecting the whole value lets the next typed character replace it.
        selectField(focusField, true);
        focusField.setValidateChanges(true);
    }

  /**
   * Spins the specified text field by the specified amount ready for display.
   * @param field the text field to spin
   * @param amount the amount to spin by
  */

    protected abstract void spin(JTextField field, int amount);

  /**
   * Main method to allow version to be printed.
  */

    public static void main(String[] args)
    {
        if ((args.length == 1) && (args[0].equalsIgnoreCase("-version")))
            System.out.println(SpinBox.class.getName() + " version \"" + classVersion + "\"");
        else
            System.out.println("Usage: java " + SpinBox.class.getName() + " -version");
    }
}
