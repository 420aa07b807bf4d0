/*
 * Shows a label that implements Zoomable next to a ZoomPanel built around it. The label displays
 * its current zoom level. Each setZoom call updates that text and sends one ZoomEvent to every
 * registered ZoomListener. main uses the same argument handling as the other demos.
 */
package fenronia.gui.demo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;

import fenronia.gui.BaseDialog;
import fenronia.gui.ZoomPanel;
import fenronia.gui.Zoomable;
import fenronia.gui.event.ZoomEvent;
import fenronia.gui.event.ZoomListener;

public class ZoomPanelDemo
{
  public static final String classVersion = "4.0";

  /**
   * Minimal Zoomable that keeps its zoom level and listener list itself and shows the level as its
   * label text.
   */
  private static class ExampleZoomable
  extends JLabel implements Zoomable
  { private double zoom;
    
    private List listeners;

    private ExampleZoomable()
    { super();
      // The list must exist before setZoom(1.0) runs, because setZoom iterates over the listeners;
      // calling it first would throw NullPointerException.
      listeners = new ArrayList();
      setZoom(1.0);
    }

    public void addZoomListener(ZoomListener l)
    { listeners.add(l);
    }

    public double getZoom()
    { return(zoom);
    }

    public void removeZoomListener(ZoomListener l)
    { listeners.remove(l);
    }

    public void setZoom(double zoom)
    { this.zoom = zoom;
      setText("Current zoom: " + zoom);
      { Iterator it = listeners.iterator();
        // All listeners receive the same event object, in the order they were registered.
        ZoomEvent e = new ZoomEvent(this, zoom);
        while (it.hasNext())
          { ((ZoomListener)it.next()).componentZoomed(e);
          }
      }
    }
  }

  public static void show()
  { Zoomable component = new ExampleZoomable();
    ZoomPanel panel = new ZoomPanel(component);
    // The panel is given the component, and both are shown together in one dialog.
    BaseDialog.showDialog(new Object[] { component, panel }, "FenroNia ZoomPanel Demo");
  }

  /**
   * Same argument handling as WrappingLabelDemo: no arguments shows the demo, -version prints the
   * version and exits 0, anything else prints usage and exits -1.
   */
  public static void main(String args[])
  {
    if (args.length == 0)
      {
        show();
      }
    else if ((args.length == 1) && 
             (args[0].equalsIgnoreCase("-version")))
      {
        System.out.println((zoomPanelDemoClass == null ? (zoomPanelDemoClass = loadClass("fenronia.gui.demo.ZoomPanelDemo")) : zoomPanelDemoClass).getName() + " version \"" + classVersion + "\"");
        System.exit(0);
      }
    else
      {
        System.out.println("Usage: java " + (zoomPanelDemoClass == null ? (zoomPanelDemoClass = loadClass("fenronia.gui.demo.ZoomPanelDemo")) : zoomPanelDemoClass).getName() + " [-version]");
        System.exit(-1);
      }
  }

  // Lazily resolved class object, cached after the first lookup
  static Class zoomPanelDemoClass;

  static Class loadClass(String className) { try { return Class.forName(className); } catch (ClassNotFoundException x) { throw new NoClassDefFoundError(x.getMessage()); } }
}
