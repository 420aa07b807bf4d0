/*
 * Event that carries an integer spin amount for its source object, with DECREMENT (-1) and
 * INCREMENT (+1) as the named step values. main prints either the version or a usage line.
 */
package fenronia.gui.event;

import java.util.EventObject;

public class SpinEvent
extends EventObject
{
  public static final String classVersion = "2.2";

  public static final long serialVersionUID = 887085182560470430L;

  public static final int DECREMENT = -1;

  public static final int INCREMENT = 1;

  /**
   * Any int is accepted here; nothing limits it to the two constants.
   */
  protected int amount;
  
  public SpinEvent(Object source, int amount)
  { super(source);
    setAmount(amount);
  }

  public int getAmount()
  { return(amount);
  }

  public void setAmount(int amount)
  { this.amount = amount;
  }

  /**
   * For example, an INCREMENT event gives "fenronia.gui.event.SpinEvent: Amount = 1".
   */
  public String toString()
  { return(getClass().getName() + ": Amount = " + amount);
  }

  /**
   * Prints the version only when the single argument is -version, and the usage line otherwise;
   * unlike the demos, it never calls System.exit.
   */
  public static void main(String args[])
  { if ((args.length == 1) && 
        (args[0].equalsIgnoreCase("-version")))
      { System.out.println((spinEventClass == null ? (spinEventClass = loadClass("fenronia.gui.event.SpinEvent")) : spinEventClass).getName() + " version \"" + classVersion + "\"");
      }
    else
      { System.out.println("Usage: java " + (spinEventClass == null ? (spinEventClass = loadClass("fenronia.gui.event.SpinEvent")) : spinEventClass).getName() + " -version");
      }
  }

  // Lazily resolved class object, cached after the first lookup
  static Class spinEventClass;

  static Class loadClass(String className) { try { return Class.forName(className); } catch (ClassNotFoundException x) { throw new NoClassDefFoundError(x.getMessage()); } }
}
