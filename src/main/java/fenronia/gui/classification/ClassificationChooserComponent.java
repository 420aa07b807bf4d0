package fenronia.gui.classification;

import javax.swing.JComponent;

import fenronia.gui.classification.event.ChooserComponentsChangedListener;
import fenronia.security.classification.Classification;
import fenronia.security.classification.ClassificationListener;
import fenronia.security.classification.ClassificationModel;
import fenronia.security.classification.DocumentMarkings;

/**
 *
 * An interface for a ClassificationChooserComponent.  The
 * ClassificationChooserComponent provides a very easy way
 * to let a user interactivly choose a Classification.
 * Thus components are often inserted in e.g. dialog boxes
 * that for example help a user enter classification related
 * information.
 *
 */
public interface ClassificationChooserComponent extends ClassificationModel {

  /**
   * Constant used to indicate that the component should not produce notification 
   * sounds or dialogs when an invalid classification is chosen or becomes
   * the selected classification.
   */
  public static final int NOTIFY_NONE = 0;

  /**
   * Constant used to indicate that the component should produce a beep
   * when an invalid classification is chosen or becomes
   * the selected classification.
   */
  public static final int NOTIFY_BEEP = 1;

  /**
   * Constant used to indicate that the component should produce notification 
   * dialogss when an invalid classification is chosen or becomes
   * the selected classification.
   */
  public static final int NOTIFY_DIALOG = 2;

  /**
   * Constant used to indicate that the component should produce notification 
   * dialogs when an invalid classification is chosen or becomes
   * the selected classification.  However, if the notification dialog
   * would show more than once in a row for the same classification, it 
   * should not be displayed.
   */
  public static final int NOTIFY_SUPPRESSABLE = 4;

  /**
   * Add a ChooserComponentsListener.
   * @param l the listener to add.
   */
  public void addChooserComponentsChangedListener(ChooserComponentsChangedListener l);
  
  /**
   * Get the ClassificationChooserModel used by this component.
   * @return the ClassificationChooserModel used by this component.
   */
  public ClassificationChooserModel getModel();

  /**
   * Get the behavior when a chooser component causes the automatic
   * classification to change.
   * @return the behavior.
   */
  public int getAutoChangeNotification();

  /**
   * Get the behavior when the selected classification 
   * is invalid.
   * @return the behavior.
   */
  public int getInvalidNotification();
  
  /**
   * Remove a ChooserComponentsListener.
   * @param l the listener to remove.
   */
  public void removeChooserComponentsChangedListener(ChooserComponentsChangedListener l); 

  /**
   * Set the ClassificationChooserModel to use with this component.
   * @param model the new model.
   */
  public void setModel(ClassificationChooserModel model);
  
  /**
   *
   * Set the behavior when the component causes an automatic
   * classification related change, e.g. chosing an NF 
   * classification automatically lets REL TO become NOFORN.
   * This method changes the automatic change notification
   * behavior that the ClassificationChooserComponent uses.
   *
   * @param autoChangeNotification change notification behavior.
   * @throws IllegalArgumentException if enforcement behavior is 
   * not supported or is not recognized.
   *
   */
  public void setAutoChangeNotification(int autoChangeNotification);

  /**
   *
   * Set whether the component presents portion marking information (true)
   * or banner marking information (false).
   *
   */
  public void setChoosePortionMarking(boolean choosePortionMarking);
  
  /**
   *
   * Set the behavior when the classification chosen is invalid,
   * e.g. not dominated, has incompatible NATO and non-NATO
   * classifications.
   * This method changes the invalid notification
   * behavior that the ClassificationChooserComponent uses.
   *
   * @param invalidNotification invalid classification notification behavior.
   * @throws IllegalArgumentException if notification behavior is
   * not supported or is not recognized.
   *
   */
  public void setInvalidNotification(int invalidNotification);
  
  /**
   *
   * Set the DocumentMarkings to use for ConjunctionNonIC markings
   * choices and constraints.  The DocumentMarkings are
   * not set to the same instance, instead only the Conjunction
   * Markings are copied.  This is done so that the chooser component
   * can do set operations on the ConjunctionMarkings as if they
   * were classification markings.
   *
   */
  public void setDocumentMarkings(DocumentMarkings documentMarkings);

  /**
   * Get the current document markings being specified.
   * The date of creation and banner class will be examined
   * to determine which ConjunctionNonIC markings choices
   * to display.
   *
   * @return the current document markings being specified.
   *
   */
  public DocumentMarkings getDocumentMarkings();

  /**
   * Check if the component presents portion marking informaiton (true)
   * or banner marking information (false).
   * @return true if the component present portion marking information, 
   * false if it presents banner marking information.
   *
   */
  public boolean getChoosePortionMarking();
  
  /**
   * Get the component that handles classification chooser GUI elements.
   * @return the <code>Component</code>
   */
  public JComponent getComponent();
  
  /**
   * Get the Classification.
   * @return the Classification.
   */
  public Classification getClassification();  
  
  /**
   * Set the Classification.
   * @param c the Classification.
   */
  public void setClassification(Classification c);
  
  /**
   * Add a ClassificationListener for this ClassificationModel.
   * @param l the listener to add.
   */
  public void addClassificationListener(ClassificationListener l);
  
  /**
   * Removed a ClassificaitonListener for this ClassificationModel.
   * @param l the listener to remove.
   */
  public void removeClassificationListener(ClassificationListener l);

}
