/*
 * Event that carries the new zoom level of its source as a double, with a getter, a setter and a
 * readable toString. ZoomPanelDemo's label creates one of these on each setZoom call. main prints
 * either the version or a usage line.
 */
package fenronia.gui.event;

import java.util.EventObject;

public class ZoomEvent
extends EventObject
{
  public static final String classVersion = "2.2";

  public static final long serialVersionUID = -2904249010907249553L;

  /**
   * Stored without any range or sign check, so any double is accepted, including zero.
   */
  protected double zoom;
  
  public ZoomEvent(Object source, double zoom)
  { super(source);
    setZoom(zoom);
  }

  public double getZoom()
  { return(zoom);
  }

  public void setZoom(double zoom)
  { this.zoom = zoom;
  }

  /**
   * For example, a level of 1.0 gives "fenronia.gui.event.ZoomEvent: Zoom level = 1.0".
   */
  public String toString()
  { return(getClass().getName() + ": Zoom level = " + zoom);
  }

  /**
   * Prints the version only for a single -version argument and usage otherwise, without calling
   * System.exit.
   */
  public static void main(String args[])
  { if ((args.length == 1) && 
        (args[0].equalsIgnoreCase("-version")))
      { System.out.println((zoomEventClass == null ? (zoomEventClass = loadClass("fenronia.gui.event.ZoomEvent")) : zoomEventClass).getName() + " version \"" + classVersion + "\"");
      }
    else
      { System.out.println("Usage: java " + (zoomEventClass == null ? (zoomEventClass = loadClass("fenronia.gui.event.ZoomEvent")) : zoomEventClass).getName() + " -version");
      }
  }

  // Lazily resolved class object, cached after the first lookup
  static Class zoomEventClass;

  static Class loadClass(String className) { try { return Class.forName(className); } catch (ClassNotFoundException x) { throw new NoClassDefFoundError(x.getMessage()); } }
}
