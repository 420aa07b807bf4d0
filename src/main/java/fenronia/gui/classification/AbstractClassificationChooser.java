package fenronia.gui.classification;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

import fenronia.gui.MessageDialog;
import fenronia.gui.classification.event.ChooserComponentsChangedEvent;
import fenronia.gui.classification.event.ChooserComponentsChangedListener;
import fenronia.gui.classification.event.ClassificationChosenEvent;
import fenronia.security.classification.Classification;
import fenronia.security.classification.ClassificationListener;
import fenronia.security.classification.ClassificationModel;
import fenronia.security.classification.DocumentMarkings;
import fenronia.security.classification.InvalidClassificationException;

/**
 * This class represents a ClassificationChooserComponent.
 *
 */
public abstract class AbstractClassificationChooser extends JComponent
        implements ClassificationChooserComponent,ClassificationModel {

  //
  //Class version information
  //
  public static final String classVersion="6.1";

  //
  //Class constants
  //
  /**
   * The property representing the event that changes classification.
   */
  public static final String CLASSIFICATION_PROPERTY = "Classification";
  /**
   * Property name fired with Boolean old and new values, only when validity changes between two
   * fired classifications.
   */
  public static final String VALID_PROPERTY = "Valid";

  //
  //Protected instance variables
  //
  /*
   * Notification flags: bit 2 enables the notification, bit 4 shows the suppress option
   */
  protected int autoChangeNotification = 6;

  /*
   * Indicates whether to choose portion marking or not
   */
  protected boolean choosePortionMarking = false;

  /*
   * The list of chooser listeners
   */
  protected List classificationListeners = new ArrayList();

  /*
   * The ChooserComponentsChangedEvent used
   * by this event source.
   */
  protected ChooserComponentsChangedEvent componentsChangedEvent = null;

  /*
   * The list of components changed listeners
   */
  protected List componentsChangedlisteners = new ArrayList();

  /*
   * This chooser component's DocumentMarkings.
   */
  protected DocumentMarkings documentMarkings = null;

  /**
   * Same flag layout as autoChangeNotification: 6 is 2 plus 4, so warnings are on and the suppress
   * option is shown.
   */
  protected int invalidNotification = 6;

  /*
   * This chooser component's model.
   */
  protected ClassificationChooserModel model = null;

  /*
   * This event source's property support.
   */
  protected PropertyChangeSupport support;
  /**
   * Last state passed to listeners. The next fire compares against it to skip repeats and to
   * detect validity flips.
   */
  protected Classification previousClassification = null;
  protected boolean previousValid = true;
  protected String validReason = "";

  public AbstractClassificationChooser() {
    // The add and remove property listener methods route to this support, which is the source of
    // the Classification and Valid events.
    support=new PropertyChangeSupport(this);
  }

  /**
   * Adds the specified chooser listener to this chooser component.
   *
   * @param listener the listener to be added
   */
  public void addClassificationListener(ClassificationListener listener) {
    classificationListeners.add(listener);
  }

  /**
   * Adds the specified chooser components changed listener to this chooser component.
   *
   * @param listener the listener to be added
   */
  public void addChooserComponentsChangedListener(ChooserComponentsChangedListener listener) {
    componentsChangedlisteners.add(listener);
  }

  /**
   * Add a listener for bound property changes.
   *
   * @param listener The listener to notify
   * @see #removePropertyChangeListener
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    support.addPropertyChangeListener(listener);
  }

  /**
   * Add a listener for the specified bound property changes.
   *
   * @param propertyName The name of the property to listen on
   * @param listener The listener to notify of property changes
   * @see #removePropertyChangeListener
   */
  public void addPropertyChangeListener(String propertyName,PropertyChangeListener listener) {
    support.addPropertyChangeListener(propertyName,listener);
  }

  /**
   * Fires an event when the components used by this component change.
   */
  protected void fireChooserComponentsChangedEvent() {
    //If there are no listeners, do nothing.
    if (componentsChangedlisteners.isEmpty()) {
      return;
    }
    // One event object is created on first need and reused for every later notification, so
    // listeners must not expect a new instance each time.
    if (componentsChangedEvent == null) {
      componentsChangedEvent = new ChooserComponentsChangedEvent(this);
    }
    //Notify all chooser components changed listeners.
    for (Iterator it=componentsChangedlisteners.iterator();it.hasNext();)
      ((ChooserComponentsChangedListener)it.next()).chooserComponentsChanged(componentsChangedEvent);
  }

  /**
   * Fires an event when a new classification is chosen.
   */
  protected void fireClassificationChosenEvent(Classification classification) {
    // With no classification listeners nothing is validated or fired. previousClassification and
    // previousValid keep their old values, so property listeners hear nothing either.
    if (classificationListeners.isEmpty()) {
      return;
    }
    // Repeating the last fired classification with the same declassification markings notifies no
    // one. The first call always gets past this, since equals against the initial null
    // previousClassification is false.
    if (classification.equals(previousClassification) &&
            Classification.compareDeclassificationMarkings(classification,previousClassification))
      return;
    boolean valid=true;
    // A valid choice carries validReason as its reason; only a failed validation replaces it with
    // the exception message.
    String reasonInvalid=validReason;
    try {
      classification.validate(documentMarkings);
    } catch (InvalidClassificationException ice) {
      valid = false;
      reasonInvalid = ice.getMessage();
    }
    //Notify all classification listeners.
    ClassificationChosenEvent event=new ClassificationChosenEvent(this,classification,valid,reasonInvalid);
    // A copy is iterated, so a listener may remove itself from inside classificationChanged.
    for (Iterator it=new ArrayList(classificationListeners).iterator();it.hasNext();)
      ((ClassificationListener)it.next()).classificationChanged(event);
    // Sent after the classification listeners. PropertyChangeSupport drops the event when old and
    // new are equal, so a choice that differs from the last only in declassification markings
    // reaches the classification listeners but fires no Classification change.
    support.firePropertyChange(CLASSIFICATION_PROPERTY,previousClassification,
            classification);
    // previousValid starts true, so the first invalid choice fires true to false, while a first
    // valid one fires nothing.
    if (valid!=previousValid)
      support.firePropertyChange(VALID_PROPERTY,previousValid,valid);
    // The last fired state is recorded only after every listener has run, so a nested call made
    // from a listener compares against the earlier choice.
    previousClassification = classification;
    previousValid=valid;
  }

  /**
   * Accessor for the autoChangeNotification property.
   *
   * @return the value of the notification type.
   * @see #setAutoChangeNotification(int)
   */
  public int getAutoChangeNotification() {
    return autoChangeNotification;
  }

  /**
   * Accessor for the choosePortionMarking property.
   *
   * @return the value of choosePortionMarking.
   * @see #setChoosePortionMarking(boolean)
   */
  public boolean getChoosePortionMarking() {
    return choosePortionMarking;
  }

  /**
   * Accessor for the classification property.
   *
   * @return the value of the classification property.
   * @see #setClassification(Classification)
   */
  public abstract Classification getClassification();

  /**
   * Gets the JComponent of this ClassificationChooserComponent.
   *
   * @return the JComponent of this ClassificationChooserComponent.
   */
  public JComponent getComponent() {
    return this;
  }

  /**
   * Accessor for the documentMarkings property.
   *
   * @return the value of the documentMarkings property.
   * @see #setDocumentMarkings(DocumentMarkings)
   */
  public DocumentMarkings getDocumentMarkings() {
    return documentMarkings;
  }

  /**
   * Accessor for the invalidNotification property.
   *
   * @return the value of the notification type.
   * @see #setInvalidNotification(int)
   */
  public int getInvalidNotification() {
    return invalidNotification;
  }

  /**
   * Gets the ClassificationChooserModel of this ClassificationChooserComponent.
   *
   * @return the ClassificationChooserModel of this ClassificationChooserComponent.
   */
  public ClassificationChooserModel getModel() {
    return model;
  }

  public String getValidReason() {
    return validReason;
  }

  /**
   * Removes the specified chooser components changed listener so this chooser component no longer receives
   * chooser components changed events from this component.  This does nothing if the listener
   * is not on the listener list.
   *
   * @param listener the listener to be removed
   */
  public void removeChooserComponentsChangedListener(ChooserComponentsChangedListener listener) {
    componentsChangedlisteners.remove(listener);
  }

  /**
   * Removes the specified chooser listener so this chooser component no longer receives
   * chooser events from this component.  This does nothing if the listener
   * is not on the listener list.
   *
   * @param listener the listener to be removed
   */
  public void removeClassificationListener(ClassificationListener listener) {
    classificationListeners.remove(listener);
  }

  /**
   * Remove a listener for bound property changes.
   *
   * @param listener The PropertyChangeListener to be removed
   * @see #addPropertyChangeListener
   */
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    support.removePropertyChangeListener(listener);
  }

  /**
   * Remove a listener for the specified bound property changes.
   *
   * @param propertyName The name of the property to remove from listening on
   * @param listener The PropertyChangeListener to be removed
   * @see #addPropertyChangeListener
   */
  public void removePropertyChangeListener(String propertyName,PropertyChangeListener listener) {
    support.removePropertyChangeListener(propertyName,listener);
  }

  /**
   * Sets the choosePortionMarking property.
   *
   * @param choosePortionMarking a boolean value.
   * @see #getChoosePortionMarking()
   */
  public void setChoosePortionMarking(boolean choosePortionMarking) {
    this.choosePortionMarking = choosePortionMarking;
  }

  /**
   * Sets the autoChangeNotification property.
   *
   * @param notificationType the notification type flags.
   * @see #getAutoChangeNotification()
   */
  public void setAutoChangeNotification(int notificationType) {
    autoChangeNotification = notificationType;
  }

  /**
   * Sets the classification property.
   *
   * @param classification the new value of the classification property
   * @see #getClassification()
   */
  public abstract void setClassification(Classification classification);

  /**
   * Sets the documentMarkings property.
   *
   * @param docMarkings the new value of the documentMarkings property
   * @see #getDocumentMarkings()
   */
  public void setDocumentMarkings(DocumentMarkings docMarkings) {
    documentMarkings=docMarkings;
  }

  /**
   * Sets the invalidNotification property.
   *
   * @param notificationType the notification type flags.
   * @see #getInvalidNotification()
   */
  public void setInvalidNotification(int notificationType) {
    invalidNotification = notificationType;
  }

  /**
   * Sets the model of this ClassificationChooserComponent.
   *
   * @param chooserModel the new model for this ClassificationChooserComponent.
   */
  public abstract void setModel(ClassificationChooserModel chooserModel);

  public void setValidReason(String reason) {
    validReason = reason;
  }

  /**
   * Shown after an automatic update. The suppress checkbox is offered only while bit 4 of the
   * chooser's autoChangeNotification is set; ticking it and pressing OK clears bit 2.
   */
  protected static class AutoUpdateNotificationDialog extends MessageDialog {

    JCheckBox suppressCheckBox;
    final AbstractClassificationChooser chooser;

    protected AutoUpdateNotificationDialog(AbstractClassificationChooser chooser,
            String message) {
      super(chooser, 1, message, "Classification Automatically Updated");
      this.chooser=chooser;
    }

    protected void create(int msgType, String message) {
      super.create(msgType, message);
      suppressCheckBox=new JCheckBox("Automatically update without notifying me next time");
      GridBagConstraints gbc=new GridBagConstraints(0, 1, 2, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0);
      getContentPane().add(suppressCheckBox, gbc);
      JButton okButton=getActionAreaButton("OK");
      okButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          // The tick counts only if the box was offered on this showing; a hidden box left
          // selected changes nothing.
          if (suppressCheckBox.isVisible() && suppressCheckBox.isSelected()) {
            // Clears only bit 2 and keeps bit 4; for example 6 becomes 4.
            chooser.autoChangeNotification&= ~2;
          }
        }

      });
      // Sizes the dialog after the checkbox is added, so the layout includes it.
      pack();
    }

    public void show() {
      // Visibility is read from the flags on every showing, so flag changes made after creation
      // apply the next time the dialog opens.
      suppressCheckBox.setVisible((chooser.autoChangeNotification & 4)>0);
      super.show();
    }

  }

  /**
   * Same pattern as AutoUpdateNotificationDialog, driven by invalidNotification.
   */
  protected static class InvalidNotificationDialog extends MessageDialog {

    JCheckBox suppressCheckBox;
    final AbstractClassificationChooser chooser;

    protected InvalidNotificationDialog(AbstractClassificationChooser chooser,
            String message) {
      super(chooser, 1, message, "Invalid Classification Warning");
      this.chooser=chooser;
    }

    protected void create(int msgType, String message) {
      super.create(msgType, message);
      suppressCheckBox=new JCheckBox("Don't warn me about invalid classifications");
      GridBagConstraints gbc=new GridBagConstraints(0, 1, 2, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0);
      getContentPane().add(suppressCheckBox, gbc);
      JButton okButton=getActionAreaButton("OK");
      okButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          if (suppressCheckBox.isVisible() && suppressCheckBox.isSelected()) {
            // Clears bit 2 of invalidNotification, so 6 becomes 4; bit 4 stays set.
            chooser.invalidNotification&= ~2;
          }
        }

      });
      pack();
    }

    public void show() {
      suppressCheckBox.setVisible((chooser.invalidNotification & 4)>0);
      super.show();
    }

  }

  /**
   * Prints the class version for -version and usage otherwise; returns normally in both cases.
   */
  public static void main(String[] args) {
    if (args.length==1 && args[0].equalsIgnoreCase("-version")) {
      System.out.println(AbstractClassificationChooser.class.getName() + " version " + "\"" + classVersion + "\"");
    }
    else {
      System.out.println("Usage: java " + AbstractClassificationChooser.class.getName() +
              " -version");
    }
  }

}
