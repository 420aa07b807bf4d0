/*
 * Callback interface through which spinValue receives SpinEvent notifications.
 */
package fenronia.gui.event;

import java.util.EventListener;

public interface SpinListener
extends EventListener
{ static final String classVersion = "2.2";
  
  public void spinValue(SpinEvent e);
}
