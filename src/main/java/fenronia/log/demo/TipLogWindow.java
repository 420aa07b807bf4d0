/*
 * Opens a LogFrame that shows events from a remote log server and ends the program when its window
 * closes. main reads a host and port, wraps them in an RMILogClient and passes it to the
 * constructor; "-version" prints the version instead. The constructor passes null for the model
 * and the filter, so LogFrame builds its own default table model. After the frame is shown, the
 * table is limited to single selection and each settled selection prints its row indices.
 */
package fenronia.log.demo;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import fenronia.gui.BaseTable;
import fenronia.log.LogEventFilter;
import fenronia.log.LogEventSource;
import fenronia.log.gui.LogFrame;
import fenronia.log.gui.LogTableModel;
import fenronia.log.rmi.RMILogClient;

/*
 * Displays TipLog log events in LogFrame.
 * This is meant to serve only as an example.
 */

public class TipLogWindow {
	public static final String classVersion ="3.0.2";

	private LogFrame	window = null;

	public TipLogWindow(LogEventSource logEventSource) {
		LogTableModel	model = null;
		LogEventFilter	filter = null;
		// The instance initializer of this anonymous subclass runs after LogFrame's constructor
		// has finished building the frame.
		window = new LogFrame(model, logEventSource, filter) {
			// LogFrame has no hook that calls createWindowListener, so the frame registers it itself.
			{
				addWindowListener(createWindowListener());
			}
			protected WindowListener createWindowListener() {
				return new WindowAdapter() {
					public void windowClosing(WindowEvent we) {
						// LogFrame sets HIDE_ON_CLOSE, so without this call closing the window
						// would only hide it and leave the program running.
						System.exit(0);
					}
				};
			}
		};
		window.setTitle("Tip Log");
		window.setSize(600,300);
		window.setVisible(true);
		window.getLogPanel().useSeverityColorRenderer();
		BaseTable	table = window.getLogPanel().getTable();
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		ListSelectionModel	selectionModel = table.getSelectionModel();
		selectionModel.addListSelectionListener(
			new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// While the user drags, valueChanged fires many times with getValueIsAdjusting
					// true; printing only the final event gives one report per selection.
					if (!e.getValueIsAdjusting()) {
						System.out.println("SelectedRow = "+table.getSelectedRow());
						System.out.println("    SelectedModelRow = "+table.getSelectedModelRow());
						System.out.println("    SelectedViewRow = "+table.getSelectedViewRow());
					}
				}
			}
		);
	}

	public static void main(String[] args) {
		if ((args.length == 1) && (args[0].equalsIgnoreCase("-version"))) {
			System.out.println(TipLogWindow.class.getName()+" version \""+classVersion+"\"");
		}
		else if (args.length == 2) {	// connect to log server on remote host
			// A non-numeric port makes Integer.parseInt throw NumberFormatException, which ends
			// main before any window is created.
			RMILogClient logClient =  new RMILogClient(args[0], Integer.parseInt(args[1]));
			new TipLogWindow(logClient);
		}
		else {
			System.out.println("Usage: java "+TipLogWindow.class.getName()+" { -version | <host> <port> }");
		}
	}
}
