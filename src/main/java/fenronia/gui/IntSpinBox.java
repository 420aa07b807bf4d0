package fenronia.gui;

import java.awt.Toolkit;

import javax.swing.JTextField;

/**
 * A text field which allows as input only integer values. Valid input
 * can be incremented and decremented by clicking buttons.
 */
public class
  IntSpinBox
  extends SpinBox
{

/* Class Constants
 ***********************************************************************/

  /**
   * The current version of this class.
   */
  public static final String
    classVersion = "5.2.2";

/* Instance Variables
 ***********************************************************************/

  /**
   * The largest integer value allowed in this field.
   */
  protected int
    maximumValue = Integer.MAX_VALUE;

  /**
   * The smallest integer value allowed in this field.
   */
  protected int
   minimumValue = Integer.MIN_VALUE;

  /**
   * A text field where the current integer value is displayed to the
   * user.
   */
  protected SpinBoxTextField
    valueField = new SpinBoxTextField(String.valueOf(maximumValue));

  /**
   * The current integer value.
   */
  protected int
    value;

/* Constructor
 *********************************************************************/

  /** 
   * Constructs a field that allows only an integer input. An initial
   * value of 0 is assumed.
   */
  public 
    IntSpinBox()
    { 
    // The value field must be created before it is registered and made the default field.
    // setValue(0) then writes into it.
    createValueField();
    addTextField(valueField);
    setDefaultTextField(valueField);
    setValue(0);
    }

  /** 
   * Constructs a field that allows only an integer input.
   *
   * @param initialValue The starting integer value.
   */
  public 
    IntSpinBox(
      int initialValue)
    {
    // The no-argument constructor has already set 0. That value is replaced here, clamped to the
    // default full int range.
    this();
    setValue(initialValue);
    }

  /**
   * Constructs an IntSpinBox that disallows values outside a 
   * range of integers.
   *
   * @param minimumValue The smallest number allowed to be entered in
   * this field.
   *
   * @param maximumValue The largest number allowed to be entered in
   * this field. Input larger than this value will not be recognized by
   * the field's validation routine.
   */
  public
    IntSpinBox(
      int minimumValue,
      int maximumValue)
    { 
    // The minimum is set before the maximum, and then the value is set to the minimum. The 0 set
    // by this() may lie outside the new range, so it is overwritten.
    this();
    setMinimumValue(minimumValue);
    setMaximumValue(maximumValue);
    setValue(minimumValue);
    }

/* Instance Methods
 ***********************************************************************/

  /**
   * Sets up the default text field where the current integer value is
   * dislayed to the user.
   */
  protected void
    createValueField()
    {
    valueField =
      new SpinBoxTextField("88888")
        {
        public void 
          textValueChanged(
            String text)
          {
          // Empty text leaves the stored value unchanged.
          if (text.length() > 0)
            try
              {
              int oldValue = value;
              int newValue = Integer.parseInt(text);

              if (oldValue != newValue)
                {
                // Text below the minimum is not stored. With min 10, typing "1" on the way to "15"
                // keeps the old value until "15" is complete.
                if (newValue >= minimumValue)
                  {
                  value = newValue;
                  fireChangeEvent();
                  }
                }
              }

            catch(NumberFormatException nfe)
              {
              // A lone minus is an accepted partial entry. Any other unparsable text raises
              // InternalError.
              if (!text.equals("-"))
                throw new InternalError("Invalid value: <" + text + ">");
              }
          }

        public boolean 
          isValidCharacter(
            char c)
          { return (Character.isDigit(c) || (c == '-')); }

        public boolean 
          validateTextValue(
            String text)
          {
          // A lone "-" is allowed as the start of a negative number, but only when the range
          // includes negatives.
          if ((minimumValue < 0) && text.equals("-"))
            return true;

          else
            {
            try
              {
              int value = Integer.parseInt(text);
              // Only the upper bound is checked here. Values below the minimum pass so that
              // partial entries can be typed. Digits beyond the int range fail parsing and are
              // rejected.
              if (value <= maximumValue) return true;
              else return false;
              }

            catch (NumberFormatException fe)
              { return false; }
            }
          }
        };
    }

  /**
   * Returns the largest integer value allowed in this field.
   *
   * @return This field's maximum integer value.
   */
  public int 
    getMaximumValue()
    { return maximumValue; }

  /**
   * Returns the smallest integer value allowed in this field.
   *
   * @return This field's minimum integer value.
   */
  public int 
    getMinimumValue()
    { return minimumValue; }

  /** 
   * Returns the current integer value.
   *
   * @return This field's current integer value.
   */
  public int
    getValue()
    { return ((value < minimumValue) ? minimumValue : value); }

  /**
   * Hook triggered when this field loses focus. The value in the field
   * is checked to make sure it is a valid integer. If not, the integer
   * value is reset to the previous value and a beep is sounded.
   */
  public void 
    handleFocusLost(
      JTextField tf)
    {
    try
      {
      String text = valueField.getText();

      // The beep warns that the typed text differs from what will be kept, for example "-" or a
      // value below the minimum.
      if (((text.trim().length() > 0))
       && (Integer.parseInt(text) != getValue()))
        Toolkit.getDefaultToolkit().beep();
      }

    catch (NumberFormatException nfe)
      { Toolkit.getDefaultToolkit().beep(); }

    // This rewrites the field with the stored, clamped value and discards any partial or
    // out-of-range text.
    setValue(getValue());
    } 

  /**
   * Selects the text displayed in the value field.
   *
   * @param selected <code>true</code> if the text ought to be selected
   * or <code>false</code> otherwise.
   */
  public void
    selectField(
      boolean selected)
    { super.selectField(valueField, selected); }

  /**
   * Sets the largest integer value allowed in this field.
   *
   * @param maximumValue A new maximum value for this field.
   */
  public void
    setMaximumValue(
      int maximumValue)
    { 
    this.maximumValue = maximumValue;
    // The field is sized to fit the maximum's digits; a maximum of 9999 reserves four characters.
    valueField.setWidestString(String.valueOf(maximumValue));
    }

  /**
   * Sets the smallest integer value allowed in this field.
   *
   * @param minimumValue A new minimum value for this field.
   */
  public void
    setMinimumValue(
      int minimumValue)
    { this.minimumValue = minimumValue; }

  /** 
   * Modifies the integer value in this field.
   *
   * @param value A new integer to replace the field's contents.
   */
  public void
    setValue(
      int value)
    {
    // Out-of-range input is clamped rather than rejected. With a range of 1..10, 15 becomes 10 and
    // -3 becomes 1.
    if (value < minimumValue)
      value = minimumValue;
    else if (value > maximumValue)
      value = maximumValue;
    this.value = value;
    valueField.setText(String.valueOf(this.value));
    }

  /**
   * Sets the integer value field using a string that has a typical
   * range of values. 
   *
   * For example, if an integer value between 5 and 200 typically
   * will be entered, invoke <code>setValueField()</code> as follows: <br>
   *
   * &nbsp;&nbsp;&nbsp;&nbsp;exampleIntField.setValueField("888"); <br>
   *
   * @param value Typical field contents around which the field will 
   * be created.
   */
  public void
    setValueField(
      String value)
    { valueField.setWidestString(value); }

  /**
   * Spin the numbers in the field by the specified distance, wrapping
   * around at the minimum and maximum values.
   *
   * @param delta The number of positions to spin.
   */
  protected void 
    spin(
      JTextField tf,
      int delta)
    {
    // The new value wraps around. With a range of 1..10, 10 + 1 becomes 11 - 10 + 1 - 1 = 1, and 1
    // - 1 becomes 10 - (1 - 0) + 1 = 10.
    int newValue = value + delta;
    if (newValue > maximumValue)
      newValue = newValue - maximumValue + minimumValue - 1;
    else if (newValue < minimumValue)
      newValue = maximumValue - (minimumValue - newValue) + 1;
    // Only the text is set here; the stored value follows through textValueChanged().
    valueField.setText(String.valueOf(newValue));
    }

  /**
   * Handles execution of this class from the command line. The only command
   * line argument supported is "-version," which cause the current version
   * of this class to be printed to standard out.
   *
   * @param args The required command line argument.
   */
  public static void
    main(
      String[] args)
    {
    // Only a single "-version" argument prints the version and exits with 0. Anything else prints
    // usage and exits with -1.
    if ((args.length == 1) 
      && args[0].equalsIgnoreCase("-version"))
      {
      System.out.println(
        ((intSpinBoxClass == null)
          ? (intSpinBoxClass = loadClass("fenronia.gui.IntSpinBox"))
          : intSpinBoxClass).getName()
        + " version \"" + classVersion + "\""
        );
      System.exit(0);
      }

    System.out.println(
      "Usage: java "
      + ((intSpinBoxClass == null)
          ? (intSpinBoxClass = loadClass("fenronia.gui.IntSpinBox"))
          : intSpinBoxClass).getName()
      + " -version"
      );
    System.exit(-1);
    }

/* Class Variables
 **********************************************************************/

  /** 
   * The Class object for this class, loaded on first use.
   */
  static Class
    intSpinBoxClass;

/* Class Methods 
 **********************************************************************/

  /**
   * Returns the Class object for the class with the specified name.
   *
   * @param name The name of the required class.
   * @return The Class object for the named class.
   */
  static Class 
    loadClass(
      String name)
    { 
    try
      { return Class.forName(name); }
    catch (ClassNotFoundException nfe)
      { throw new NoClassDefFoundError(nfe.getMessage()); }
    }

  } // End IntSpinBox Class Definition *********************************/
