package fenronia.log.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

import fenronia.log.LogEventFilter;
import fenronia.log.Loggable;

/**
 * Responsible for handling remote client connections and logging
 * in an RMI environment.
 *
 */
public interface RMILogDaemon extends Remote {

public static final String classVersion = "2.2";

//#===========================================================================
/** The standard name used to identify us in the RMI reference daemon. */
public static final String NAME = "rmiDaemon";

//#===========================================================================
public void addClient(RemoteLogEventListener client)
  throws RemoteException;

public void addClient(RemoteLogEventListener client, LogEventFilter filter)
  throws RemoteException;

public void log(Loggable event)
  throws RemoteException;

public void removeClient(RemoteLogEventListener client)
  throws RemoteException;
	
}
