/*
 * Passes every log event it is handed on to a remote log daemon through an RMI client built in the
 * constructor, first printing the target host, port and event when debug mode is on.
 */
package fenronia.log.rmi;

import fenronia.log.LogEventListener;
import fenronia.log.Loggable;

public class LogEventForwarder implements LogEventListener {

public static final String classVersion = "7.0.1";

protected RMILogClient client;
protected boolean  debugEnabled = false;
protected String   host;
protected int      port;

public LogEventForwarder(String host, int port) {
  super();
  
  this.host = host;
  this.port = port;
  
  // The client looks up the daemon right away, so construction needs a daemon reachable at this
  // host and port.
  client = new RMILogClient(host, port);
}

public void handleLogEvent(Loggable event) {
  if(debugEnabled) {
    String m = "Forwarding log event to remote log service at " +
      host + ":" + port;
    System.out.println(m);
    System.out.println("    " + event);
  }
  // If an earlier send failed and dropped the daemon reference, the client looks the daemon up
  // again here before sending.
  client.log(event);
}

/**
 * @return true if debug enabled; false otherwise.
 */
public boolean isDebugEnabled() {
  return debugEnabled;
}

/**
 * Enable/disable debug mode.
 * @param value true to enable; false to disable
 */
public void setDebugEnabled(boolean value) {
  debugEnabled = value;
}

public static void main(String[] args) {
  
  // Only a single "-version" argument, in any letter case, prints the version; any other arguments
  // print the usage line.
  if(args.length == 1 && args[0].equalsIgnoreCase("-version")) {
    System.out.println(
      LogEventForwarder.class.getName() +
      " version \"" + classVersion + "\""
    );
  } else {
    System.out.println(
      "Usage: java " + LogEventForwarder.class.getName() + " -version"
    );
  }

}

}
