package fenronia.log.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

import fenronia.log.Loggable;

/**
 * The RemoteLogEventListener provides network-enabled support
 * for LogEventListener.  This allows log events passed in
 * one VM to be transmitted across JVM addresses spaces to
 * other rmiDaemons or other remote clients irrespective
 * of the actual network topology (as long as all hosts
 * can resolve one another).
 */
public interface RemoteLogEventListener extends Remote {

public static final String classVersion = "2.2";

/**
 * Called when an event occurs on the other side of the RMI
 * bridge.
 */
public void handleLogEvent(Loggable event)
  throws RemoteException;
	
}
