package fenronia.gui;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
* Component that allows the user to select a font by name, style and size.
* Each property is chosen with a text box and a scrolling list, and a sample
* label shows the currently chosen font.  The component can be shown in a
* dialog with OK and Cancel buttons.
*/
public class FontChooser extends JComponent {

/**
* The class version.
*/
public static final String classVersion = "3.0";

/**
* Unique ID for versioning.
*/
public static final long serialVersionUID = 921057482023123036L;

/**
* The name of the property representing the chosen font.
*/
public static final String ChosenFontProperty = "ChosenFont";

/**
* Names of the available fonts.
*/
protected static String[] availableFontNames;

/**
* Sizes of the available fonts.
*/
protected static int[] availableFontSizes;

/**
* Font style names.
*/
protected static String[] availableFontStyles;

/**
 * These arrays are filled once per class load and shared by all instances. The lookups depend on
 * their order: names sorted ignoring case, sizes ascending, and styles in Font style constant
 * order.
 */
static
{
  availableFontNames = GraphicsEnvironment.getLocalGraphicsEnvironment().
      getAvailableFontFamilyNames();

  availableFontSizes  = new int[] {8, 9, 10, 11, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30, 32, 36};

  availableFontStyles = new String[] {"plain", "bold", "italic", "bold italic"};
}

/**
* The chosen font.
*/
protected Font chosenFont;

/**
* The maximum point size font the dialog allows the user to choose.
*/
protected int maximumFontSize = 36;

/**
* The minimum point size font the dialog allows the user to choose.
*/
protected int minimumFontSize = 6;

/**
* The font name (family).
*/
protected String fontName;

/**
* Sample text, e.g., "AaBbCcDdEeFfGgHhIiJjKkLlMmNnOoPpQqRrSsTtUuVvWwXxYyZz".
*/
protected String sampleText = "AaBbCcDdEeFfGgHhIiJjKkLlMmNnOoPpQqRrSsTtUuVvWwXxYyZz";

/**
* Set to true if nameListSelectionChanged() changes the name text box text.
*/
protected boolean selectingName = false;

/**
* The font size in points or 0 if none is currently chosen.
*/
protected int fontSize;

/**
* The font style (plain, bold, italic, bold/italic).
*/
protected int fontStyle;

/**
* Font name scrolling selection list.
*/
protected JList nameList;

/**
* Text box allowing user to select the name of the font.
*/
protected JTextField nameTextField;

/**
* Shows the currently selected font to the user.
*/
protected JLabel sampleLabel;

/**
* Font size scrolling selection list.
*/
protected JList sizeList;

/**
* Displays the point size of the currently selected font and
* allows the user to choose a size.
*/
protected JTextField sizeTextField;

/**
* Font style scrolling selection list.
*/
protected JList styleList;

/**
* Text box displaying the style as a human-readable string.
*/
protected JTextField styleTextField;

/**
* Creates a new instance.
*/
public FontChooser() {
  super();

  setLayout(new GridBagLayout());
  // The selection panel takes all extra height, while the sample panel keeps its preferred height
  // (weighty 0).
  add(createSelectionPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  add(createSamplePanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), 0, 0));
}

/**
* Creates the panel allowing the user to select the font name, style and size.
*/
protected JPanel createSelectionPanel()
{
	JLabel nameLabel;
	JLabel sizeLabel;
	JLabel styleLabel ;
	JPanel selectionPanel;
   JScrollPane nameScrollPane ;
   JScrollPane sizeScrollPane ;
   JScrollPane styleScrollPane ;
  selectionPanel = new JPanel();
  selectionPanel.setLayout(new GridBagLayout());
  selectionPanel.getAccessibleContext().setAccessibleName("Font selection panel");

  Font listFont;

  listFont = new Font("Dialog", Font.PLAIN, 12);

  //Name list.

  nameLabel = new JLabel("Name:");
  selectionPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));

  nameTextField = new JTextField();
  // Only the name column takes extra width (weightx 1).
  selectionPanel.add(nameTextField, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

  nameScrollPane = new JScrollPane();
  nameScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
  nameScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
  nameScrollPane.setOpaque(true);
  selectionPanel.add(nameScrollPane, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

  nameList = new JList();
  // A fixed height spares the list from measuring each of the possibly many font names.
  nameList.setFixedCellHeight(14);
  nameList.setFont(listFont);
  nameList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

  nameScrollPane.getViewport().add(nameList);

  //Style list.

  styleLabel = new JLabel("Style:");
  // An ipadx of 50 here and 30 on the size label widen the minimum widths of those columns.
  selectionPanel.add(styleLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 50, 0));

  styleTextField = new NonFocusableTextField(this);
  styleTextField.setEditable(false);
  styleTextField.setBackground(Color.white);
  styleTextField.setOpaque(true);
  // The style box is read-only and shows no highlight, so the style changes only through
  // styleList.
  styleTextField.setHighlighter(null);
  selectionPanel.add(styleTextField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));

  styleScrollPane = new JScrollPane();
  styleScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
  styleScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
  styleScrollPane.setOpaque(true);
  selectionPanel.add(styleScrollPane, new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));

  styleList = new JList();
  styleList.setFixedCellHeight(14);
  styleList.setFont(listFont);
  styleList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

  styleScrollPane.getViewport().add(styleList);

  //Size list.

  sizeLabel = new JLabel("Size:");
  selectionPanel.add(sizeLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 30, 0));

  sizeTextField = new JTextField();
  sizeTextField.setColumns(6);
  selectionPanel.add(sizeTextField, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));

  sizeScrollPane = new JScrollPane();
  sizeScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
  sizeScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
  sizeScrollPane.setOpaque(true);
  selectionPanel.add(sizeScrollPane, new GridBagConstraints(2, 2, 1, 1, 0.0, 1.0,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));

  sizeList = new JList();
  sizeList.setFixedCellHeight(14);
  sizeList.setFont(listFont);
  sizeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

  sizeScrollPane.getViewport().add(sizeList);

  // The lists are filled before their listeners are attached, so filling them runs no handlers.
  populateLists();

  final DocumentListener nameTextListener = new DocumentListener() {
    public void changedUpdate(final DocumentEvent e) {}

    public void insertUpdate(final DocumentEvent e)
    {
      nameValueChanged();
    }

    public void removeUpdate(final DocumentEvent e)
    {
      nameValueChanged();
    }
  };

  nameTextField.getDocument().addDocumentListener(nameTextListener);

  final DocumentListener sizeTextListener = new DocumentListener() {
    public void changedUpdate(final DocumentEvent e) {}

    public void insertUpdate(final DocumentEvent e)
    {
      sizeValueChanged();
    }

    public void removeUpdate(final DocumentEvent e)
    {
      sizeValueChanged();
    }
  };

  sizeTextField.getDocument().addDocumentListener(sizeTextListener);

  final ListSelectionListener nameListListener = new ListSelectionListener() {
    public void valueChanged(final ListSelectionEvent e)
    {
      nameListSelectionChanged();
    }
  };

  nameList.addListSelectionListener(nameListListener);

  final ListSelectionListener styleListListener = new ListSelectionListener() {
    public void valueChanged(final ListSelectionEvent e)
    {
      styleListSelectionChanged();
    }
  };

  styleList.addListSelectionListener(styleListListener);

  final ListSelectionListener sizeListListener = new ListSelectionListener() {
    public void valueChanged(final ListSelectionEvent e)
    {
      sizeListSelectionChanged();
    }
  };

  sizeList.addListSelectionListener(sizeListListener);

  //Focus order: nameTextField > nameList > styleList > sizeTextField > sizeList

  nameTextField.setNextFocusableComponent(nameList);

  nameList.setNextFocusableComponent(styleList);

  styleList.setNextFocusableComponent(sizeTextField);

  sizeTextField.setNextFocusableComponent(sizeList);

  nameLabel.setLabelFor(nameTextField);

  styleLabel.setLabelFor(styleTextField);

  sizeLabel.setLabelFor(sizeTextField);

  return selectionPanel;
}

/**
* The same as calling createDialog(owner, title, modal, fontChooser, null, null).
*
* @param owner The parent component.
* @param title The title for the dialog window.
* @param modal True if the dialog should be modal.
* @param fontChooser The font chooser to show in the dialog.
* @return The created dialog window.
*
* see #createDialog(java.awt.Component, java.lang.String, boolean, FontChooser, ActionListener, ActionListener)
*/
public static JDialog createDialog(final Component owner, final String title, final boolean modal,
    final FontChooser fontChooser)
{
  return createDialog(owner, title, modal, fontChooser, null, null);
}

/**
* Creates a font chooser dialog.
*
* @param owner The parent component.
* @param title The title for the dialog window.
* @param modal True if the dialog should be modal.
* @param fontChooser The font chooser to show in the dialog.
* @param okListener The action listener for the ok button or null if the dialog should
*                    just be hidden, e.g., "dialog.setVisible(false)".
* @param cancelListener The action listener for the cancel button or null if the dialog
*                    should be hidden and the chosen font set to null,
*                    e.g., "fontChooser.setChosenFont(null); dialog.setVisible(false)".
* @return The created dialog window.
*/
public static JDialog createDialog(final Component owner, final String title, final boolean modal,
    final FontChooser fontChooser, ActionListener okListener, ActionListener cancelListener)
{
	final JButton okButton;
	JButton cancelButton ;
  final BaseDialog dialog = new BaseDialog(owner, title, modal);
  dialog.getContentPane().setLayout(new BorderLayout());
  dialog.setVisible(false);
  dialog.setTitle(title);
  dialog.setModal(modal);

  okButton = new JButton("OK");
  dialog.addActionAreaButton(okButton);
  cancelButton = new JButton("Cancel");
  dialog.addActionAreaButton(cancelButton);

  // The empty border puts a 10-pixel margin between the chooser and the dialog edges.
  fontChooser.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

  fontChooser.addPropertyChangeListener(ChosenFontProperty, new PropertyChangeListener() {
    public void propertyChange(final PropertyChangeEvent e)
    {
      //can't accept a null font and leave
      okButton.setEnabled(e.getNewValue() != null);
    }
  });

  dialog.getContentPane().add(fontChooser, BorderLayout.CENTER);

  if (okListener == null) {
    okListener = new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent)
      {
        dialog.setVisible(false);
      }
    };
  }

  if (cancelListener == null) {
    cancelListener = new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent)
      {
        // The font is cleared before hiding so that showDialog, released by the hide, reads null.
        fontChooser.setChosenFont(null);

        dialog.setVisible(false);
      }
    };
  }

  okButton.addActionListener(okListener);
  cancelButton.addActionListener(cancelListener);

  //In case user selects X. Simulate Cancel.

  dialog.setDefaultCloseOperation(0);
  dialog.addWindowListener(new CancelOnWindowClosing(cancelButton));

  dialog.pack();

  return dialog;
}

/**
* Creates the panel allowing the user to view a sample of the font.
*/
public JPanel createSamplePanel()
{
	Canvas fillerCanvas;
	JPanel samplePanel;
  samplePanel = new JPanel();
  samplePanel.setBorder(new TitledBorder(new EtchedBorder(), "Sample"));
  samplePanel.setLayout(new GridBagLayout());
  samplePanel.getAccessibleContext().setAccessibleName("Font sample panel");

  sampleLabel = new JLabel();

  sampleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
  sampleLabel.setHorizontalAlignment(SwingConstants.CENTER);
  sampleLabel.setBorder(new BevelBorder(BevelBorder.LOWERED));
  sampleLabel.setText(sampleText);
  samplePanel.add(sampleLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));

  fillerCanvas = new Canvas();
  // An ipady of 70 keeps the sample row at least that tall even while the label text is empty.
  samplePanel.add(fillerCanvas, new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0,
      GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 70));

  return samplePanel;
}

/**
* If the name is found in the available fonts then the name is selected,
* otherwise the selection is cleared.
*/
protected void findName(final String name)
{
	int i;
  // This scans for the first name not below name, ignoring case, so the names must be in ascending
  // case-insensitive order. The bound stops i at the last index. Example with {"Arial", "Dialog",
  // "Serif"}: "dialog" stops at 1 and matches, while "Courier" also stops at 1 but does not match,
  // so the selection is cleared.
  for (i = 0; i < availableFontNames.length - 1; i++) {

    if (name.compareToIgnoreCase(availableFontNames[i]) <= 0) {
    	 break;
    }
  }

  if (name.equalsIgnoreCase(availableFontNames[i])) {
    // fontName is set before the list selection changes so that nameListSelectionChanged finds an
    // equal name and leaves the text box alone. When the user types, this runs inside the text
    // box's own document listener, and a document may not be changed from there.
    fontName = name;
    nameList.setSelectedIndex(i);
    nameList.ensureIndexIsVisible(i);
  } else {
    fontName = null;
    nameList.clearSelection();
    nameList.ensureIndexIsVisible(0);
  }

  updateChosenFont();
}

/**
* If there is a list size equal to the current font size then it's selected,
* otherwise the size list selection is cleared.
*/
protected void findSize(final int size)
{
  int i;
  // This reads the fontSize field, not the size argument, so callers set fontSize first. Sizes
  // must be ascending. Example: 13 stops at 14, so the selection is cleared and 14 is scrolled
  // into view. 40 stops at 36, the last entry, and 0 stops at 8.
  for (i = 0; i < availableFontSizes.length - 1; i++) {

    if (fontSize <= availableFontSizes[i]) {
    	 break;
    }
  }

  if (fontSize == availableFontSizes[i]) {
    sizeList.setSelectedIndex(i);
    sizeList.ensureIndexIsVisible(i);
  } else {
    sizeList.clearSelection();
    sizeList.ensureIndexIsVisible(i);
  }
}

/**
* Gets the chosen font.
*
* @return The chosen font.
*/
public Font getChosenFont()
{
  return chosenFont;
}

/**
* Gets the maximum point size of the fonts that can be chosen.
*
* @return The maximum point size of the fonts that can be chosen.
*/
public final int getMaximumFontSize()
{
  return maximumFontSize;
}

/**
* Gets the minimum point size of the fonts that can be chosen.
*
* @return The minimum point size of the fonts that can be chosen.
*/
public final int getMinimumFontSize()
{
  return minimumFontSize;
}

/**
* Gets the sample text.
*
* @return The sample text.
*/
public final String getSampleText()
{
  return sampleText;
}

/**
* Called when the font name list selection changes.
*/
protected void nameListSelectionChanged()
{
	String selection;
  if (!nameList.isSelectionEmpty()) {

    selection = (String)nameList.getSelectedValue();

    // The case-insensitive compare stops the echo when findName selected this entry for text typed
    // in another case.
    if (!selection.equalsIgnoreCase(fontName)) {

      fontName = selection;

      // The guard keeps nameValueChanged from calling findName while setText runs. setText first
      // removes the old text, and findName on that empty text would clear fontName and the list
      // selection.
      selectingName = true;
      nameTextField.setText(fontName);
      selectingName = false;

      updateChosenFont();
    }
  }
}

/**
* Called when the contents of the name text box is edited.
*/
protected void nameValueChanged()
{
  if (!selectingName) {
    findName(nameTextField.getText());
  }
}

/**
* Populates the name, style and size lists.
*/
protected void populateLists()
{
	int i;
	DefaultListModel model;
  model = new DefaultListModel();

  for (i = 0; i < availableFontNames.length; i++) {
    model.addElement(availableFontNames[i]);
  }

  nameList.setModel(model);

  //Style list.

  model = new DefaultListModel();

  for (i = 0; i < availableFontStyles.length; i++) {
    model.addElement(availableFontStyles[i]);
  }

  styleList.setModel(model);

  //Size list.

  model = new DefaultListModel();

  for (i = 0; i < availableFontSizes.length; i++) {
    // Sizes are stored as strings so sizeListSelectionChanged can copy them straight into the text
    // box.
    model.addElement(String.valueOf(availableFontSizes[i]));
  }

  sizeList.setModel(model);
}

/**
* Sets the chosen font and updates the text boxes and lists to show it.
* A null font only clears the chosen font.
*
* @param chosenFont The chosen font.
*/
public void setChosenFont(final Font chosenFont)
{
  // A null font only clears this field. No ChosenFont change is fired, and the boxes and lists
  // keep showing the previous font.
  this.chosenFont = chosenFont;
  if (chosenFont != null) {
    fontName  = chosenFont.getName();
    fontStyle = chosenFont.getStyle();
    fontSize  = chosenFont.getSize();
  }

  if (chosenFont != null) {

    nameTextField.setText(chosenFont.getName());
    // This indexes by style constant: PLAIN 0, BOLD 1, ITALIC 2 and BOLD|ITALIC 3 match the order
    // of availableFontStyles.
    styleTextField.setText(availableFontStyles[chosenFont.getStyle()]);
    sizeTextField.setText(String.valueOf(chosenFont.getSize()));

    // If the font's name is not among the family names, findName clears fontName and the chosen
    // font becomes null.
    findName(chosenFont.getName());
    // The list listener finds fontStyle already equal and does nothing further.
    styleList.setSelectedIndex(chosenFont.getStyle());
    findSize(chosenFont.getSize());
  }
}

/**
* Sets the maximum point size of the fonts that can be chosen.
*
* @param maximumFontSize The maximum point size of the fonts that can be chosen.
*/
public final void setMaximumFontSize(final int maximumFontSize)
{
  this.maximumFontSize = maximumFontSize;
}

/**
* Sets the minimum point size of the fonts that can be chosen.
*
* @param minimumFontSize The minimum point size of the fonts that can be chosen.
*/
public final void setMinimumFontSize(final int minimumFontSize)
{
  this.minimumFontSize = minimumFontSize;
}

/**
* Sets sample text.
*
* @param sampleText Text to display in the sample text area.
*/
public final void setSampleText(final String sampleText)
{
  this.sampleText = sampleText;
  if (chosenFont != null || !"".equals(sampleLabel.getText())) {
    sampleLabel.setText(sampleText);
  }
}

/**
* Shows the font chooser dialog.  Initializes the dialog with the passed in font.
*
* @param title The title String for the dialog window.
* @param initialFont The chosen font to initially display or null if there is not initial font.
* @return The chosen font or null if the user cancels the dialog.
*/
public static Font showDialog(final String title, final Font initialFont)
{
	final FontChooser fontChooser;
   JDialog dialog ;
  fontChooser = new FontChooser();
  // This is set before createDialog packs the dialog: after that the event thread lays the
  // dialog out, and a caller on another thread could deadlock with it.
  fontChooser.setChosenFont(initialFont);
  dialog = createDialog(null, title, true, fontChooser);

  // show blocks on this modal dialog until OK or Cancel hides it, and the result is read
  // afterwards.
  dialog.show();
  dialog.dispose();

  return fontChooser.getChosenFont();
}

/**
* The same as calling showDialog("Choose Font", initialFont).
*
* @param initialFont The chosen font to initially display or null if there is not initial font.
* @return The chosen font or null if the user cancels the dialog.
*
* see #showDialog(java.lang.String, java.awt.Font)
*/
public static Font showDialog(final Font initialFont)
{
  return showDialog("Choose Font", initialFont);
}

/**
* The same as calling showDialog("Choose Font", null).
*
* @return The chosen font or null if the user cancels the dialog.
*
* see #showDialog(java.lang.String, java.awt.Font)
*/
public static Font showDialog()
{
  return showDialog("Choose Font", null);
}

/**
* Makes sure font size is legal and selects it if it is.
*/
protected void sizeValueChanged()
{
  // Zero means no usable size, and updateChosenFont then makes the chosen font null, which
  // disables OK. With limits 6 and 36, "5", "40" and "" all give 0. "7" is accepted even though
  // the list starts at 8.
  int newSize = 0;

  try {
    newSize = Integer.parseInt(sizeTextField.getText());
    if (newSize < minimumFontSize || newSize > maximumFontSize) {
    	 newSize = 0;
    }
  } catch (final NumberFormatException nfe) {
    newSize = 0;
  }

  if (newSize != fontSize) {
    fontSize = newSize;
    findSize(fontSize);
    updateChosenFont();
  }
}

/**
* Called when the font size list selection changes.
*/
protected void sizeListSelectionChanged()
{
	String selection;
  if (!sizeList.isSelectionEmpty()) {

    selection = (String)sizeList.getSelectedValue();

    //sizeValueChanged() will get called

    if (!selection.equalsIgnoreCase(sizeTextField.getText())) {
    	 // setText removes and then inserts, so sizeValueChanged runs twice. The first run sees
    	 // empty text and briefly gives size 0 and a null font; the second sees the new size.
    	 sizeTextField.setText(selection);
    }
  }
}

/**
* Called when the font style list selection changes.
*/
protected void styleListSelectionChanged()
{
	int selection;
  if (!styleList.isSelectionEmpty()) {

    selection = styleList.getSelectedIndex();

    // This skips the echo when setChosenFont selected the style already held in fontStyle.
    if (selection != fontStyle) {

      fontStyle = selection;
      styleTextField.setText(availableFontStyles[fontStyle]);

      updateChosenFont();
    }
  }
}

/**
* Updates the chosen font property.
*/
protected void updateChosenFont()
{
  final Font oldValue = chosenFont;
  // This is taken from the previous font. The sample text is cleared when the font becomes null
  // and restored when one returns, so no text is shown in a stale font.
  final boolean sampleShowing = chosenFont != null;

  if (fontName != null && fontSize != 0) {
    chosenFont = new Font(fontName, fontStyle, fontSize);
  } else {
    chosenFont = null;
  }

  if (chosenFont == null) {
    if (sampleShowing) {
    	 sampleLabel.setText("");
    }
  } else {
    if (!sampleShowing) {
    							sampleLabel.setText(sampleText);
    }

    sampleLabel.setFont(chosenFont);
  }

  // The reference check skips the case where both are null. Equal non-null fonts are dropped by
  // firePropertyChange itself, so a rebuilt identical font fires nothing.
  if (oldValue != chosenFont) {
    firePropertyChange(ChosenFontProperty, oldValue, chosenFont);
  }
}

/**
* Handles -version command line option.  Prints version information to the
* standard output stream and calls System.exit(0) if -version was the only command
* line flag.  Prints usage information to the standard output stream and then
* calls System.exit(-1) otherwise.
*
* @param args Command line arguments.
*/
public static void main(final String[] args)
{
  final String versionFlagName = "-version";

  // The program exits with 0 only for exactly one -version argument. Anything else prints usage
  // and exits with -1.
  if (args.length == 1 && args[0].equalsIgnoreCase(versionFlagName)) {
    System.out.println(FontChooser.class.getName() +
      " version \"" + FontChooser.classVersion + "\"");

    System.exit(0);
  } else {
    System.out.println("Usage: java " + FontChooser.class.getName() + " " + versionFlagName);
    System.exit(-1);
  }
}
}
