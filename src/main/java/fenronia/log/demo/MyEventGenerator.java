package fenronia.log.demo;

import fenronia.log.Log;
import fenronia.log.Severity;
import fenronia.log.rmi.LogEventForwarder;

/**
 * A log event generator for remote demo.  This class generates log
 * events and logs them to a server on a specified machine.  The
 * server can be remote or local-- it makes no difference to the
 * client.  The log events contain simple text messages and no tips.
 */

public class MyEventGenerator
{

  //////////
  // Fields
  //////////

  public static final String classVersion = "7.0.1";

  /**
   * An index is picked modulo the array length, so entries can be added or removed without other
   * changes.
   */
  private static final String[] colors =
    {
      "red ", "orange ", "yellow", "green ", "blue", "indigo", "violet ", "brown", "black", "gray", "orange", "maroon", "navy"
    };

  private static final Severity[] severities =
    {
      Severity.INFO, Severity.IMPORTANT, Severity.CRITICAL
    };

 
  
  ////////
  // Methods
  ////////


  /**
   * Creates a new MyEventGenerator that forwards the default log
   * service's events to the given server and port, then starts
   * generating events.
   */

  public MyEventGenerator(String serverName, int port)
  {
    // The forwarder is attached to the default log service before start(). That way every later
    // Log.log call is sent to the given server and port.
    LogEventForwarder forwarder =
      new LogEventForwarder(serverName, port);


      // Turns on debugging for the forwarder
      forwarder.setDebugEnabled(true);

      Log.getDefaultLogService().addLogEventListener(forwarder);

    // start() never returns, so this constructor never returns either.
    start();
  }



  /**
   * Generate a colored log event with a random severity.
   */

  public void generateEvent()
  {
    StringBuffer event = new StringBuffer();
    event.append("MyEvent: ");

    // Math.random() * 1000 gives 0..999, and modulo 13 gives an index 0..12. Since 1000 = 13 * 76
    // + 12, indices 0..11 each come from 77 values and index 12 from 76.
    int colorIndex = ((int)(Math.random() * 1000) % colors.length);
    event.append(colors[colorIndex]);
    
    // The modulus 3 must equal severities.length. Since 1000 % 3 = 1, index 0 comes from 334
    // values and the others from 333.
    int sevIndex = ((int)(Math.random() * 1000) % 3);
    Severity sev = severities[sevIndex];

    System.out.println("Generating " + sev.getText() +
                       " event with color " + colors[colorIndex]);
      
    Log.log(event.toString(), sev, "MyEventGenerator");
  }


  /**
   * This generates a logEvent every couple seconds and never returns.
   */

  public void start()
  {
    while (!false)
    {
      generateEvent();

      try
      {
	// Waits 5000 ms, or 5 seconds, between events. An interrupt is ignored and the loop goes on.
	Thread.currentThread().sleep(5000);
      } catch (InterruptedException ie)
      {
      }

    }

  }




  /**
   * If run from the command line, this either displays version
   * information or generates log events at regular intervals.
   */
  
  public static void main(String[] args)
  {
    if(args.length == 1 && args[0].equalsIgnoreCase("-version"))
    {
      System.out.println(MyEventGenerator.class.getName() + " version \"" + classVersion + "\"");
    }
    else if (args.length == 2)
    {
      String hostName = args[0];
      // A non-numeric port throws NumberFormatException out of main.
      int port = Integer.parseInt(args[1]);
      
      MyEventGenerator c = new MyEventGenerator(hostName, port);
      c.start();
    }
    else
    {
      System.out.println("Usage: java " + MyEventGenerator.class.getName() + " <host> <port>");
    }
  }    
    
}
