/*
 * Callback interface through which componentZoomed receives each ZoomEvent.
 */
package fenronia.gui.event;

import java.util.EventListener;

public interface ZoomListener
extends EventListener
{ static final String classVersion = "2.2";

  public void componentZoomed(ZoomEvent e);
}
