package fenronia.security.classification;

import java.util.EventListener;

/** 
 * An interface to be implemented by listeners interested in text parser
 * changes.
 */
public interface TextChangedListener extends EventListener {
  /** 
   * Notifies recipient that the text parser changed.
   * @param e the text changed event.
   */
  public void textChanged(TextChangedEvent e);
}
