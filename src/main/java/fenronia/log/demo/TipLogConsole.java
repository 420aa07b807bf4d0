package fenronia.log.demo;

import fenronia.log.LogConsole;
import fenronia.log.LogEventSource;
import fenronia.log.rmi.RMILogClient;

/*
 * Displays TipLog log events in LogConsole.
 * This is meant to serve only as an example.
 */

public class TipLogConsole {
	public static final String classVersion ="3.0.2";

	private LogConsole	logConsole = null;

	public TipLogConsole(LogEventSource logEventSource) {
		logConsole = new LogConsole(logEventSource);
	}

	public static void main(String[] args) {
		if ((args.length == 1) && (args[0].equalsIgnoreCase("-version"))) {
			System.out.println(TipLogConsole.class.getName()+" version \""+classVersion+"\"");
		}
		else if (args.length == 2) {	// connect to log server on remote host
			// Integer.parseInt throws NumberFormatException when the port is not numeric, so a bad
			// port ends the program with a stack trace and no usage message.
			RMILogClient logClient =  new RMILogClient(args[0], Integer.parseInt(args[1]));
			new TipLogConsole(logClient);
		}
		else {
			System.out.println("Usage: java "+TipLogConsole.class.getName()+" { -version | <host> <port> }");
		}
	}
}
