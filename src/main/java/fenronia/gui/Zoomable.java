/*
 * Contract for something whose zoom can be set and whose zoom listeners can be attached or
 * detached.
 */
package fenronia.gui;

import fenronia.gui.event.ZoomListener;

public interface Zoomable {
	public static final String classVersion = "2.0a";

	public void addZoomListener(ZoomListener l);

	public void setZoom(double zoom);

	public void removeZoomListener(ZoomListener l);

}
