/*
 * Builds a frame that shows log events in a LogPanel above a bottom bar. The bar holds an Options
 * button, an optional Clear button and a status bar. Each shorter constructor calls the
 * four-argument one, passing null for what it lacks and true for clearable. A null model is
 * replaced with a DefaultLogTableModel, which the panel, the Clear button and the status bar then
 * share. Closing only hides the frame, and unlike LogDialog there is no Dismiss button.
 */
package fenronia.log.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import fenronia.gui.BaseFrame;
import fenronia.log.LogEventFilter;
import fenronia.log.LogEventSource;

/**
 * A frame for displaying log events
 *
 * @see LogPanel
 * @see DefaultLogTableModel
 */
public class LogFrame extends BaseFrame
{
	public static final String classVersion = "4.0";

	protected LogPanel logPanel = null;
	protected LogTableModel model = null;
	protected JButton options = null;

	public LogFrame()
	{
		this(null, null, null, true);
	}

	public LogFrame(LogTableModel model)
	{
		this(model, null, null, true);
	}

	public LogFrame(LogEventSource source)
	{
		this(null, source, null, true);
	}

	public LogFrame(LogEventFilter filter)
	{
		this(null, null, filter, true);
	}

	public LogFrame(boolean clearable)
	{
		this(null, null, null, clearable);
	}

	public LogFrame(LogTableModel model, LogEventSource source, LogEventFilter filter)
	{
		this(model, source, filter, true);
	}
	
	public LogFrame(LogTableModel model, LogEventSource source, LogEventFilter filter, boolean clearable)
	{
		super();
		setTitle("Log Events");
		// The default model must be created before it is stored and passed to the LogPanel and
		// StatusBarPanel, so that all of them use the same instance.
		if (model == null)
		{
			model = new DefaultLogTableModel();
		}
		this.model = model;
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		logPanel = new LogPanel(model, source, filter);
		contentPane.add(logPanel, BorderLayout.CENTER);
		JPanel lowerContainer = new JPanel();
		lowerContainer.setLayout(new BorderLayout());
		options = new JButton("Options");
		options.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					logPanel.showOptionsDialog();
				}
			}
		);
		// With Clear, Clear goes west and Options goes east; without it, Options moves west. The
		// status bar takes the center either way.
		if (clearable)
		{
			JButton clear = new JButton("Clear");
			clear.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						LogFrame.this.model.clear();
					}
				}
			);
			lowerContainer.add(clear, BorderLayout.WEST);
			lowerContainer.add(options, BorderLayout.EAST);
		}
		else
		{
			lowerContainer.add(options, BorderLayout.WEST);
		}
		lowerContainer.add(new StatusBarPanel(this.model), BorderLayout.CENTER);
		contentPane.add(lowerContainer, BorderLayout.SOUTH);
		// HIDE_ON_CLOSE keeps the process alive after the window closes, so callers that want to
		// exit must add their own window listener.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		pack();
	}

	/**
	 * Retrieve the panel used to display the log events
	 * so that it can be customized
	 *
	 * @return LogPanel used in the pane
	 */
	public LogPanel getLogPanel()
	{
		return logPanel;
	}

	public void setOptionsButtonVisible(boolean visible)
	{
		// options is set in the four-argument constructor, which every other constructor calls, so
		// it is never null here.
		options.setVisible(visible);
	}
	
	public static void main(String[] args)
	{
		if ((args.length == 1) && (args[0].equalsIgnoreCase("-version")))
		{
			System.out.println(LogFrame.class.getName()+" version \""+classVersion+"\"");
			System.exit(0);
		}
		else if ((args.length == 1) && (args[0].equalsIgnoreCase("-example")))
		{
			System.out.println("Use fenronia.log.demo.LogDialogDemo");
			System.exit(0);
		}
		else
		{
			System.out.println("Usage: java "+LogFrame.class.getName()+" -version");
			System.exit(-1);
		}
	}
}
