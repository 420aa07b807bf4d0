package fenronia.log.demo;

import fenronia.log.Log;
import fenronia.log.LogConsole;
import fenronia.log.rmi.RMILogDaemonImpl;

/**
 * Component that listens for log events sent by the
 * MyEventGenerator class.  Events received through an RMI
 * daemon go to the default log service and are printed
 * by a LogConsole.
 */

public class MyEventReceiver
{
  public static final String classVersion = "7.0.4";

  private boolean daemonCreated;

  /**
   * Create the receiver, attaching a console to the default log
   * service and creating a daemon on the given port.
   */

  public MyEventReceiver(int port)
  {
    // No reference to the console is kept; only the effect of constructing it is used.
    new LogConsole( Log.getDefaultLogService() );
    createDaemon(port);
    if (!daemonCreated)
      return;
    System.out.println("MyEventReceiver started on port " + port);
    System.out.println("Listening for log events...");
    System.out.println();
  }



  /**
   * Create the RMI daemon (LogDaemonImpl) that receives log
   * events remotely (i.e through RMI) from the LogEventForwarder.
   */

  public void createDaemon(int port)
  {
    // A failure is only printed. The constructor then skips its started and listening lines.
    try
    {
      new RMILogDaemonImpl(port);
      daemonCreated = true;
    }
    catch (Exception e)
    {
      System.out.println("Error creating MyEventReceiver: " + e);
    }
  }



  /**
   * This is the main application launch method.
   */

  public static void main(String[] args)
  {
    // Checked first, because a lone "-version" would otherwise reach the port parse below.
    if(args.length == 1 && args[0].equalsIgnoreCase("-version"))
    {
      System.out.println(MyEventReceiver.class.getName() + " version \"" + classVersion + "\"");
      return;
    }

    if (args.length == 1)
    {
      // A non-numeric port throws NumberFormatException out of main.
      int port = Integer.parseInt(args[0]);

      MyEventReceiver receiver = new MyEventReceiver(port);
      // The daemon may already be exported, which would keep the program running with nothing to
      // receive.
      if (!receiver.daemonCreated)
        System.exit(1);

    }
    else
    {
      System.out.println("Usage: java fenronia.demo.TipReceiver <port>");
    }
  }
}
