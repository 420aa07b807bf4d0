/*
 * Provides a table cell editor for Classification values: a combo box of choices next to a "..."
 * button that opens a ClassificationChooserDialog. The combo's items come from the model array,
 * which updateChoicesModel rebuilds from the most recent selections plus the base choices, sorted.
 * The combo is reloaded from that array only when getTableCellEditorComponent starts an edit, so
 * array changes show up on the next edit. Stopping an edit records the selected value as a recent
 * selection, then notifies CellEditorListeners.
 */
package fenronia.gui.classification;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;

import fenronia.security.classification.Classification;

/**
 * This class represents a generic table cell editor for classifications.
 * This editor assumes the column to edit contains type Classification
 * (i.e. the return type of JTable.getColumnClass(int) should be
 * Classification.class; if it is not, your table model should return
 * this class)
 */
public class ClassificationCellEditor extends JComponent
        implements TableCellEditor {

  //
  //Class version information
  //
  public static final String classVersion="6.1";

  //
  //Protected instance variables
  //
  protected ChangeEvent changeEvent=null;
  protected List choices=null;

  protected JButton classificationButton=null;
  protected ClassificationChooserDialog classificationChooserDialog=null;

  /**
   * isCellEditable starts editing from a mouse event only at this many clicks or more; any other
   * event starts it at once.
   */
  protected int clickCountToStart = 2;

  protected JComboBox comboBox=null;

  /**
   * Set while the item listener reselects index 0, so the selection events caused by its own
   * change are ignored.
   */
  protected boolean ignoreChanges=false;
  protected EventListenerList listeners = new EventListenerList();
  /**
   * Starts with one entry so the combo is never empty before setChoices runs; updateChoicesModel
   * replaces the array each time.
   */
  protected Classification[] model = { Classification.UNCLASSIFIED };
  /**
   * Caps both the length of recentSelections and how many of them updateChoicesModel merges into
   * the choices.
   */
  protected int numRecentSelectionChoices=3;
  protected Classification originalValue=null;
  /**
   * Newest first; it may hold duplicates, which updateChoicesModel drops when it builds the
   * choices.
   */
  protected LinkedList recentSelections=new LinkedList();

  public ClassificationCellEditor() {

    //Set class fields
    setLayout(new BorderLayout());
    comboBox=new JComboBox(model);
    classificationButton=new JButton("...");

    //Add components
    add(comboBox, BorderLayout.CENTER);
    add(classificationButton, BorderLayout.EAST);

    //Add listeners
    classificationButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent event) {
        handleClassificationButton();
      }

    });
    //This listener stops a user from deleting all selections
    comboBox.addItemListener(new ItemListener() {

      public void itemStateChanged(ItemEvent event) {
        // A selected index of -1 means nothing is selected, so the first item is selected again.
        if (event.getSource()==comboBox && comboBox.getSelectedIndex()==-1 && !ignoreChanges) {
          ignoreChanges=true;
          //Select the first item in the list.
          comboBox.setSelectedIndex(0);
          ignoreChanges=false;
        }
      }

    });

    //Intialize model
    java.util.List defaultChoices = new ArrayList();
    defaultChoices.add(Classification.UNCLASSIFIED);
    setChoices(defaultChoices);

  }

  public void addCellEditorListener(CellEditorListener listener) {
    listeners.add(CellEditorListener.class,listener);
  }

  protected void addRecentSelection(Classification selection) {
    // Example with a cap of 3: [A,B,C] plus D gives [D,A,B,C], and removeLast trims it to [D,A,B].
    recentSelections.add(0,selection);
    if (recentSelections.size()>numRecentSelectionChoices)
      recentSelections.removeLast();
    updateChoicesModel();
  }

  public void cancelCellEditing() {
    if (classificationChooserDialog!=null)
      classificationChooserDialog.setVisible(false);
    fireEditingCanceled();
  }

  /**
   * Fires an event when editing is canceled.
   */
  protected void fireEditingCanceled() {
    //Guaranteed to return a non-null array
    Object[] list=listeners.getListenerList();
    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i=list.length-2;i>=0;i-=2)
      if (list[i]==CellEditorListener.class) {
        // The ChangeEvent is created on first use and reused. The listener array holds
        // class/listener pairs, so the loop steps by two from the end.
        if (changeEvent==null)
          changeEvent=new ChangeEvent(this);
        ((CellEditorListener)list[i+1]).editingCanceled(changeEvent);
      }
  }

  /**
   * Fires an event when editing stops.
   */
  protected void fireEditingStopped() {
    //Update the selection choices
    addRecentSelection((Classification)getCellEditorValue());
    //Guaranteed to return a non-null array
    Object[] list=listeners.getListenerList();
    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i=list.length-2;i>=0;i-=2)
      if (list[i]==CellEditorListener.class) {
        if (changeEvent==null)
          changeEvent=new ChangeEvent(this);
        ((CellEditorListener)list[i+1]).editingStopped(changeEvent);
      }
  }

  protected List getChoices() {
    return choices;
  }

  public ClassificationChooserDialog getClassificationChooserDialog() {
    if (classificationChooserDialog==null) {
      // The dialog is owned by the button's frame, created once and reused until
      // setClassificationChooserDialog replaces it.
      Frame f=JOptionPane.getFrameForComponent(classificationButton);
      classificationChooserDialog=new ClassificationChooserDialog(f);
    }
    return classificationChooserDialog;
  }

  public Object getCellEditorValue() {
    return comboBox.getSelectedItem();
  }

  public int getClickCountToStart() {
    return clickCountToStart;
  }

  protected int getNumRecentSelectionChoices() {
    return numRecentSelectionChoices;
  }

  public Component getTableCellEditorComponent(JTable table, Object value,
          boolean isSelected, int row, int column) {
    //Update the model each time the editor starts, because the model can change
    comboBox.setModel(new DefaultComboBoxModel(model));

    originalValue=null;
    if (value!=null) {
      // The cell value must be a Classification; any other non-null type throws ClassCastException
      // here.
      originalValue=(Classification)value;
      comboBox.setSelectedItem(originalValue);
      // A non-editable JComboBox ignores setSelectedItem for an item it does not contain, so a
      // mismatch means the value must be added and then selected.
      if (!comboBox.getSelectedItem().equals(originalValue)) {
        comboBox.addItem(originalValue);
        //A new value added to the choices, update the selection list.
        addRecentSelection(originalValue);
        comboBox.setSelectedItem(originalValue);
      }
      // Deferred so the combo gets focus only after this method has returned its component.
      SwingUtilities.invokeLater(new Runnable() {

        public void run() {
          comboBox.requestFocus();
        }

      });
    }
    return this;
  }

  protected void handleClassificationButton() {
    ClassificationChooserDialog chooser=getClassificationChooserDialog();
    if (originalValue!=null)
      chooser.setSelectedClassification(originalValue.getClassification());
    // The result is read as soon as show returns; a null result leaves the combo's selection
    // unchanged.
    chooser.show();
    Classification c=chooser.getSelectedClassification();
    if (c!=null) {
      comboBox.setSelectedItem(c);
      if (!comboBox.getSelectedItem().equals(c)) {
        comboBox.addItem(c);
        comboBox.setSelectedItem(c);
      }
    }
    // Editing stops even when the dialog gives no classification, and the current combo value is
    // committed.
    stopCellEditing();
  }

  public boolean isCellEditable(EventObject event) {
    if (event instanceof MouseEvent)
      return ((MouseEvent)event).getClickCount()>=clickCountToStart;
    return true;
  }

  public void removeCellEditorListener(CellEditorListener listener) {
    listeners.remove(CellEditorListener.class,listener);
  }

  protected void setChoices(java.util.List choices) {
    // Copied into an unmodifiable list, so later changes to the caller's list have no effect.
    this.choices=Collections.unmodifiableList(new ArrayList(choices));
    updateChoicesModel();
  }

  public void setClassificationChooserDialog(ClassificationChooserDialog chooser) {
    classificationChooserDialog=chooser;
  }

  public void setClickCountToStart(int count) {
    clickCountToStart=count;
  }

  protected void setNumRecentSelectionChoices(int numRecentSelectionChoices) {
    this.numRecentSelectionChoices=numRecentSelectionChoices;
    // recentSelections is not trimmed here; updateChoicesModel reads at most the first
    // numRecentSelectionChoices entries.
    updateChoicesModel();
  }

  public boolean shouldSelectCell(EventObject event) {
    return true;
  }

  /**
   * Always reports success; the value is never rejected.
   */
  public boolean stopCellEditing() {
    if (classificationChooserDialog!=null)
      classificationChooserDialog.setVisible(false);
    fireEditingStopped();
    return true;
  }

  protected void updateChoicesModel() {
    java.util.List newChoices=new ArrayList();
    // Recent selections come first so they survive the duplicate check, but the sort below decides
    // the final order.
    for (int i=0;i<numRecentSelectionChoices && i<recentSelections.size();i++) {
      Classification selection=(Classification)recentSelections.get(i);
      if (!newChoices.contains(selection))
        newChoices.add(selection);
    }
    for (Iterator it=choices.iterator();it.hasNext();) {
      Classification choice=(Classification)it.next();
      if (!newChoices.contains(choice))
        newChoices.add(choice);
    }
    //Sort the choices list, so both the choices and selections are ordered.
    Collections.sort(newChoices,ClassificationComparator.COMPARATOR);
    // toArray fills the existing array when the sizes match; otherwise it allocates a new one of
    // the exact size.
    if (model.length==newChoices.size())
      model=(Classification[])newChoices.toArray(model);
    else
      model=(Classification[])newChoices.toArray(new Classification[0]);
  }

  /**
   * Prints the version and exits with 0 for a single "-version" argument; any other arguments
   * print usage and exit with -1.
   */
  public static void main(String[] args) {
    if (args.length==1 && args[0].equalsIgnoreCase("-version")) {
      System.out.println(ClassificationCellEditor.class.getName() + " version " + "\"" + classVersion + "\"");
      System.exit(0);
    }
    else {
      System.out.println("Usage: java " + ClassificationCellEditor.class.getName() +
              " -version");
      System.exit(-1);
    }
  }

}
