package fenronia.log.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import fenronia.log.Log;
import fenronia.log.LogEventFilter;
import fenronia.log.LogEventListener;
import fenronia.log.LogService;
import fenronia.log.Loggable;
import fenronia.util.RMIUtils;

/**
 * The RMILogDaemonImpl allows log events to be forwarded to clients
 * via RMI.  Events are filtered by clients during a registration
 * process.  Any event received by this object will be propagated
 * out to clients based on their filters.
 *
 * @see #addClient
 * @see #removeClient
 * @see fenronia.log.LogEventListener
 * @see fenronia.util.RMIUtils
 */
public class RMILogDaemonImpl extends UnicastRemoteObject
  implements RMILogDaemon, LogEventListener
{
	//=======================================================================
	/* Static */

	public static final String classVersion = "2.2";
	public static final long serialVersionUID = 9160561224481278988L;

	//=======================================================================
	/* Attributes */

	protected ArrayList<RemoteLogEventListener>			clients;
	protected HashMap<RemoteLogEventListener, LogEventFilter>	filters;

	protected LogService service;

	//=======================================================================
	/* Constructors */

	//-----------------------------------------------------------------------
	/**
	 * Creates a new RMILogDaemonImpl and rebinds it to the
	 * given port on 'this' host using the name "rmiDaemon".
	 * Starts forwarding messages from the default log service.
	 */
	public RMILogDaemonImpl(int port) throws RemoteException {
	  this(port, Log.getDefaultLogService());
	}
	
	//-----------------------------------------------------------------------
	/**
	 * Creates a new RMILogDaemonImpl and rebinds it using the given
	 * name and port number on 'this' host.  Starts forwarding
	 * messages from the default log service.
	 */
	public RMILogDaemonImpl(int port, String name) throws RemoteException {
	  this(port, name, Log.getDefaultLogService());
	}
	
	//-----------------------------------------------------------------------
	/**
	 * Creates a new RMILogDaemonImpl and rebinds it to the given
	 * host and port using the name "rmiDaemon".
	 */
	public RMILogDaemonImpl(String host, int port) throws RemoteException {
	  this(host, port, Log.getDefaultLogService());
	}
	
	//-----------------------------------------------------------------------
	/**
	 * Creates a new RMILogDaemonImpl and rebinds it using the
	 * given host, name and port number.
	 */
	public RMILogDaemonImpl(String host, int port, String name) throws RemoteException{
	  this(host, port, name, Log.getDefaultLogService());
	}
	
	//-----------------------------------------------------------------------
	/**
	 * Creates a new RMILogDaemonImpl and rebinds it to the
	 * given port on 'this' host using the name "rmiDaemon".
	 * Starts forwarding messages from the given LogService instance.
	 */
	public RMILogDaemonImpl(int port, LogService service) throws RemoteException {
	  this(port, RMILogDaemon.NAME, service);
	}
	
	//-----------------------------------------------------------------------
	/**
	 * Creates a new RMILogDaemonImpl and rebinds it using the
	 * given name and port number on 'this' host.  Starts
	 * forwarding messages from the given LogService instance.
	 */
	public RMILogDaemonImpl(int port, String name, LogService service) throws RemoteException {
	  this(null, port, name, service);
	}
	
	//-----------------------------------------------------------------------
	/**
	 * Creates a new log daemon on the given host and port
	 * using the name "rmiDaemon".  Starts forwarding all messages from
	 * the given log service instance.
	 */
	public RMILogDaemonImpl(String host, int port, LogService service) throws RemoteException {
	  this(host, port, RMILogDaemon.NAME, service);
	}
	
	//-----------------------------------------------------------------------
	public RMILogDaemonImpl(String host, int port, String name, LogService svc) throws RemoteException {
	  super();
	
	  clients = new ArrayList<RemoteLogEventListener>();
	  filters = new HashMap<RemoteLogEventListener, LogEventFilter>();
	
	  if (host == null)
	    RMIUtils.rebind(this, port, name);
	  else
	    RMIUtils.rebind(this, host, port, name);
	
	  service = svc;
	  service.addLogEventListener(this);
	}
	
	//=======================================================================
	/* Instance Methods */

	//-----------------------------------------------------------------------
	/**
	 * Adds the given remote listener as a client.  All events will
	 * be forwarded to the client.
	 */
	public void addClient(RemoteLogEventListener client) {
	  addClient(client, null);
	}
	
	//-----------------------------------------------------------------------
	/**
	 * Adds the given remote listener as a client.  Events will
	 * be filtered using the given filter and only forwarded
	 * to clients when appropriate.  If the given filter is null,
	 * <b>all</b> events will be passed.
	 */
	public synchronized void addClient(RemoteLogEventListener client, LogEventFilter filter) {
	  if (client != null) {
	    if (filter == null)
	      filter = LogEventFilter.ALL;
	
	    filters.put(client, filter);
	
	    if (!clients.contains(client))
	      clients.add(client);
	  } else
	    throw new IllegalArgumentException("RemoteLogEventListener client cannot be null!");
	}
	
	//-----------------------------------------------------------------------
	/**
	 * Called by the log service instance which this daemon
	 * is registered with.  Propagates the event to registered clients.
	 *
	 * @param event the log event to be propagated to registered clients.
	 */
	public void handleLogEvent(Loggable event) {
	  notifyClients(event);
	}
	
	//-----------------------------------------------------------------------
	/**
	 * Delegates log request to underlying log service instance.
	 */
	public void log(Loggable event) {
	  service.log(event);
	}
	
	//-----------------------------------------------------------------------
	/**
	 * Builds a new list of clients that is not in sync with the main
	 * list of clients; needed because propagating events out to clients
	 * can result in those clients being removed from the daemon during
	 * this method call.
	 *
	 * @param event the log event to be propagated to registered clients.
	 */
	protected void notifyClients(Loggable event) {
	  ArrayList listeners;
	  HashMap   filterSnapshot;
	  synchronized (this) {
	    listeners      = (ArrayList)clients.clone();
	    filterSnapshot = (HashMap)filters.clone();
	  }
	
	  LogEventFilter     filter;
	  RemoteLogEventListener listener;
	
	  Iterator it = listeners.iterator();
	  while (it.hasNext()) {
	    listener = (RemoteLogEventListener)it.next();
	    filter   = (LogEventFilter)filterSnapshot.get(listener);
	    try {
	      if (filter.passes(event))
	        listener.handleLogEvent(event);
	    } catch (RemoteException re) {
	      removeClient(listener);
	    }
	  }
	}
	
	//-----------------------------------------------------------------------
	/**
	 * Removes the given remote listener as a client.
	 */
	public synchronized void removeClient(RemoteLogEventListener client) {
	  clients.remove(client);
	  filters.remove(client);
	}

	//=======================================================================
	/* Static Methods */

//#===========================================================================
/**
 * Main program for an RMI-based rmiDeamon.  Requires a port number
 * to be passed on the command-line.
 */
public static void main(String[] args) {

  if(args.length == 1 && args[0].equalsIgnoreCase("-version")) {
    
    System.out.println(
      RMILogDaemonImpl.class.getName() +
      " version \"" + classVersion + "\""
    );
    
  } else if(args.length == 1) {
    
    int  port      = Integer.parseInt(args[0]);
    
    try {
      new RMILogDaemonImpl(port);

      System.out.println(
        "Started RMI Log Daemon on port " + port
      );
    } catch(RemoteException re) {
      System.out.println(
        "Could not start RMI Log Daemon:  " + re
      );
      System.exit(1);
    }
    
  } else {
    System.out.println(
      "Usage: java " + RMILogDaemonImpl.class.getName() +
      " -version"
    );
  }

}
}
