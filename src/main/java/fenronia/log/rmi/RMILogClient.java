package fenronia.log.rmi;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import fenronia.log.CombinationFilter;
import fenronia.log.LogEvent;
import fenronia.log.LogEventFilter;
import fenronia.log.LogEventListener;
import fenronia.log.LogEventSeverity;
import fenronia.log.LogEventSource;
import fenronia.log.LogService;
import fenronia.log.Loggable;
import fenronia.log.RemoteLogException;
import fenronia.util.RMIUtils;

/**
 * An RMI client to a log daemon or a log service.
 * 
 */
public class RMILogClient implements RemoteLogEventListener, LogEventSource {

public static final String classVersion = "3.0";

static {
	try {
	  String ipAddr = InetAddress.getLocalHost().getHostAddress();
	  System.getProperties().put("java.rmi.server.hostname", ipAddr);
	} catch(UnknownHostException uhe) {
	  uhe.printStackTrace();
	  System.exit(1);
	}
}

/* ======================================================================
 * Attributes */

protected CombinationFilter		combinedFilter;
protected RMILogDaemon				daemon = null;
protected String					daemonHost;
protected String					daemonName;
protected int						daemonPort;
protected LogService				service;

/* ======================================================================
 * Constructors */

/**
 * Creates a log client that connects to the default RMI log
 * daemon running on the specified host at the specified port.
 */
public RMILogClient(String daemonHost, int daemonPort)
  throws RemoteLogException
{
  this(daemonHost, daemonPort, RMILogDaemon.NAME);
}

/**
 * Creates a log client that connects to the RMI log daemon
 * named using the specified host, port number and daemon name.
 * The daemon is looked up right away.
 */
public RMILogClient(String daemonHost, int daemonPort, String daemonName)
  throws RemoteLogException
{
  this.daemonHost = daemonHost;
  this.daemonPort = daemonPort;
  this.daemonName = daemonName;

  combinedFilter = new CombinationFilter();
  
  service = new LogService();

  try {
    UnicastRemoteObject.exportObject(this, 0);
  } catch(RemoteException re) {
    throw new RemoteLogException("Could not export ourself!");
  }
  
  try {
    getDaemon();
  } catch(RemoteLogException rle) {
    // An exported client that never found its daemon would keep the program running.
    try {
      UnicastRemoteObject.unexportObject(this, true);
    } catch(RemoteException re) {
    }
    throw rle;
  }
}

/* ======================================================================
 * Instance Methods */

//#===========================================================================
/**
 * Delegates to the private internal log service.
 */
public void addLogEventListener(LogEventListener listener) {
  combinedFilter = combinedFilter.add(LogEventFilter.ALL);

  service.addLogEventListener(listener);

  updateFilter();
}

/**
 * Delegates to the private internal log service.
 */
public void addLogEventListener(LogEventListener listener, LogEventFilter filter)
{
  combinedFilter = combinedFilter.add(filter);

  service.addLogEventListener(listener, filter);

  updateFilter();
}

//#===========================================================================
/**
 * Makes sure that the daemon is valid.  If daemon isn't
 * valid, it gets another reference from the RMI reference
 * daemon.
 */
protected synchronized void getDaemon()
  throws RemoteLogException
{
  if(daemon == null) {

    try {

      daemon = (RMILogDaemon)RMIUtils.lookup(daemonHost, daemonPort, daemonName);

      if(daemon == null)
        throw new RemoteLogException(
          "Could not locate the remote log daemon!\n" +
          "RMIUtils.lookup() returned null."
        );

      daemon.addClient(this, combinedFilter);

    } catch(RemoteException re) {
      daemon = null;
      throw new RemoteLogException(
        "Could not locate the remote log daemon!\n" +
        "Nested exception: " + re
      );
    }

  }

}

//#===========================================================================
/**
 * Forwards the log event received from the remote daemon to our
 * private internal log service for handling.
 */
public void handleLogEvent(Loggable event) {
	service.log(event);
}

//#===========================================================================
/**
 * Passes the given log event to the remote log daemon.
 *
 * Methods like this potentially throw an RMI-related
 * exception.  {@link #handleLogEvent} and addLogEventListener(...)
 * do not since RMILogClient is a listener to the underlying
 * private log service object.
 *
 * @param event the log event.
 * @throws RemoteLogException if there is an RMI-related exception.
 */
public synchronized void log(Loggable event)
  throws RemoteLogException
{
try {
  getDaemon();
  daemon.log(event);
} catch(RemoteException re) {
  daemon = null;
  throw new RemoteLogException(
    "Error communicating with remote log service!\n" + "Nested exception: " + re
  );
}
}
//#===========================================================================
/**
 * Passes the given message, severity, and source to the
 * remote log daemon by constructing a Loggable.
 *
 * @param m   the log event's message.
 * @param s   the log event's severity.
 * @param src the log event's source.
 * @throws RemoteLogException if there is an RMI-related exception.
 */
public void log(String m, LogEventSeverity s, Object src)
  throws RemoteLogException
{
  log(new LogEvent(m, s, src));
}

//#===========================================================================
/**
 * Passes the given message to the remote log daemon as a
 * Loggable.  See {@link #log(String m, LogEventSeverity s, Object src)}.
 *
 * @param message  the log event's message.
 * @param severity the log event's severity.
 * @throws RemoteLogException if there is an RMI-related exception.
 */
public void log(String message, LogEventSeverity severity)
  throws RemoteLogException
{
	log(new LogEvent(message, severity));
}

//#===========================================================================
/**
 * Passes the given message to the remote log daemon as a
 * Loggable.  See {@link #log(String m, LogEventSeverity s, Object src)}.
 *
 * @param message  the log event's message.
 * @throws RemoteLogException if there is an RMI-related exception.
 */
public void log(String message)
  throws RemoteLogException
{
	log(new LogEvent(message));
}

//#===========================================================================
/**
 * Delegates to the private internal log service.
 */
public void removeLogEventListener(LogEventListener listener) {
  combinedFilter = combinedFilter.remove(service.getFilter(listener));

  service.removeLogEventListener(listener);

  updateFilter();
}

//#===========================================================================
/**
 * Updates our filter that is registered with the remote log daemon.
 * This simply adds us back into the daemon, but with
 * our new filter combination taken into account.
 */
protected synchronized void updateFilter() {
  try {
    getDaemon();

    if(daemon != null)
      daemon.addClient(this, combinedFilter);
  } catch(RemoteException re) {
    daemon = null;
  }

}

//#===========================================================================
/**
 * Runs a test.
 */
public static void main(String[] args) {
  
  boolean printUsage = false;
  
  if(args.length == 1 && args[0].equalsIgnoreCase("-version")) {
    System.out.println(
      RMILogClient.class.getName() +
      " version \"" + classVersion + "\""
    );
  } else if(args.length == 2) {
    
    try {
      
    	String host = args[0];
    	int port    = Integer.parseInt(args[1]);
    
    	RMILogClient client = new RMILogClient(host, port);
    
    	LogEventListener listener = new LogEventListener() {
    	  public void handleLogEvent(Loggable event) {
    	    System.out.println("Received: " + event);
    	  }
    	};
      
    	client.addLogEventListener(listener);
      
    } catch(NumberFormatException nfe) {
      printUsage = true;
    } catch(RemoteLogException rle) {
      System.out.println(
        "Error creating RMI log client:\n" + rle
      );
    }
    
  } else {
    printUsage = true;
  }

  if(printUsage) {
    System.out.println(
      "Usage: java " + RMILogClient.class.getName() +
      " { <host> <port> | -version }"
    );
  }

}

}
