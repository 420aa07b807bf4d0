package fenronia.security.classification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <code>AbstractClassificationModel</code> provides a partial implementation of 
 * the <code>ClassificationModel</code> interface. This implementation provides 
 * for the creation and maintenance of a <code>ClassificationListener</code> 
 * list and fires <code>ClassificationEvent</code>s when the classification of a 
 * model changes.<P>
 * 
 * See {@link fenronia.security.classification.ClassificationModel 
 * ClassificationModel} for more information on the role of the models in the 
 * Classification package.
 * 
 * @version	2.4
 */
public abstract class AbstractClassificationModel
 implements ClassificationModel, Serializable, Cloneable
{
  /**
   * The version number of this class.
   */
  public static final String classVersion = "2.4";

  /**
   * The version number of <code>AbstractClassificationModel</code>.
   */
  public static final long serialVersionUID = 3090927512595159081L;

  /**
   * The <code>ClassificationListener</code>s of this model.
   */
  private transient List listeners = null;

  /**
   * The event object sent to this classification's listeners.
   */
  private transient ClassificationEvent event = null;

  /**
   * Returns a copy of this model. The returned model does not contain a
   * copy of the list of classification listeners of this model.
   */
  public Object clone() {
    // The copy starts with no listeners, so listeners registered on the original are not notified
    // of changes to the copy.
    try {
      AbstractClassificationModel cl =
        (AbstractClassificationModel)super.clone();
      cl.listeners = null;
      return cl;
    }

    catch (CloneNotSupportedException e) {
      // Object.clone only throws this for classes that are not Cloneable, and this class is
      // Cloneable, so reaching here means an internal error.
      throw new InternalError(getClass().getName() + ".clone() caught a" +
        " CloneNotSupportedException even though it is Cloneable!");
    }
  }

  /**
   * Add this classification model's listener to receive classification change 
   * events from this classification. The listener is only registered if this
   * model is mutable, but always receives an initial event. This method is
   * thread safe.
   */
  public synchronized void addClassificationListener(
                             final ClassificationListener listener) {
    // check if model is mutable
    if(!isImmutable()) {
      // check that we are not already listening for events
      if(listeners == null) {
        listeners = new ArrayList();
      }
      else {
        // Duplicates are found by identity, not equals(). A second add of the same listener
        // returns here and does not get another initial event.
        for(Iterator i = listeners.iterator(); i.hasNext(); ) {
          if(listener == (ClassificationListener)i.next()) {
            return;
          }
        }
      }

      // add the new classification model listener
      listeners.add(listener);
    }

    // send the initial classification event
    if(event == null) {
      event = new ClassificationEvent(this);
    }
    else {
      // One event object is reused for every notification and reset with clear() instead of being
      // allocated again.
      event.clear();
    }

    // An immutable model never stores the listener, so the listener gets this one event and never
    // any later ones.
    listener.classificationChanged(event);
  }

  /**
   * Returns the classification level of this model.
   */
  public abstract Classification getClassification();

  /**
   * Return <code>true</code> if this model is immutable or constant. Do not
   * change the state of this model if this method returns <code>true</code>.
   */
  public boolean isImmutable() {
    // Models are mutable by default. A subclass that returns true stops listeners from being
    // registered.
    return false;
  }

  /**
   * Notify the listeners in this classification model of a change in this
   * classification model.
   */
  protected synchronized void fireClassificationChange() {
    // check if there are any listeners to notify
    if(listeners == null || listeners.isEmpty()) return;

    // the classification is fetched before the event is sent
    this.getClassification();

    if(event == null) {
      event = new ClassificationEvent(this);
    }
    else {
      event.clear();
    }

    // iterate over list of listeners
    for(Iterator i = new ArrayList(listeners).iterator(); i.hasNext(); ) {
      ((ClassificationListener)i.next()).classificationChanged(event);
    }
  }

  /**
   * Returns the number of listeners of this classification model. This method
   * is thread safe.
   */
  protected synchronized int getNumberOfListeners() {
    // A null list means no listeners, so it counts as zero.
    return (listeners != null) ? listeners.size() : 0;
  }

  /**
   * Removes all listeners from this classification model. This method is thread
   * safe.
   */
  protected synchronized void removeAllListeners() {
    listeners = null;
  }

  /**
   * Remove this classification model's listener to stop receiving classification
   * change events from this classification. This method is thread safe.
   */
  public synchronized void removeClassificationListener(final ClassificationListener listener)
  {
    if(listeners == null || listeners.isEmpty()) return;

    // remove the classification model listener
    for(Iterator i = listeners.iterator(); i.hasNext(); ) {
      // Matches by identity and removes only the first match. A listener that is not registered
      // leaves the list unchanged.
      if(listener == (ClassificationListener)i.next()) {
        i.remove();
        break;
      }
    }

    // remove listeners reference when there are no more listeners
    if(listeners.isEmpty()) {
      // Dropping the empty list restores the null state. Firing then returns at once, and the next
      // add creates a fresh list.
      listeners = null;
    }
  }
}
