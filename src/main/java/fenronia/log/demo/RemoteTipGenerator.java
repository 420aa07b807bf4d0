package fenronia.log.demo;

import fenronia.log.LogEventSource;
import fenronia.log.rmi.RMILogClient;

/**
 * A log event generator for remote demo.  This class generates log
 * events and logs them to a server on a specified machine.  The
 * server can be remote or local-- it makes no difference to the
 * client.
 */

public class RemoteTipGenerator extends TipGenerator
{

  public static final String classVersion = "2.2";

  
  ////////
  // Methods
  ////////


  /**
   * Creates a new TipGenerator named "Remote" that logs to the
   * given event source.
   */

  public RemoteTipGenerator(LogEventSource listener)
  {
    // "Remote" is passed as the name placed on every tip this generator logs.
    super("Remote", listener);
  }



  /**
   * If run from the command line, this either displays version
   * information or generates log events at regular intervals.
   */
  
  public static void main(String[] args)
  {
    if(args.length == 1 && args[0].equalsIgnoreCase("-version"))
    {
      System.out.println(RemoteTipGenerator.class.getName() + " version \"" + classVersion + "\"");
    }
    else if (args.length == 2)
    {
      String hostName = args[0];
      // A non-numeric port throws NumberFormatException out of main.
      int port = Integer.parseInt(args[1]);
      // Tips go to the RMI client for host and port instead of the default log service. No local
      // daemon is created here.
      RMILogClient client = new RMILogClient(hostName, port);
      RemoteTipGenerator c = new RemoteTipGenerator(client);
      c.start();
    }
    else
    {
      System.out.println("Usage: java " +
                         RemoteTipGenerator.class.getName() + " <host> <port>");
    }
  }    
    
}
