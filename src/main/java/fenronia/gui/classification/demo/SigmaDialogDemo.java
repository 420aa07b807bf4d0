/*
 * Opens a launcher window with two buttons that each show a SigmaDialog. One uses the default
 * constructor, and the other passes a custom title and prompt with no parent. main either starts
 * the launcher, prints the version, or prints usage and exits with status 1.
 */
package fenronia.gui.classification.demo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import fenronia.gui.BaseDialog;
import fenronia.gui.classification.SigmaDialog;

/**
 * This class demonstrates the capabilities of the
 * {@link fenronia.gui.classification.SigmaDialog} class.
 *<code><pre>
 * Usage: java fenronia.gui.classification.demo.SigmaDialogDemo [-version]
 *</pre></code>
 */
public class SigmaDialogDemo
{
	/** Class version */
	public static final String classVersion = "4.0";

    /**
     * Show the demo dialog.
     */
    public static void show()
    {
		// Buttons are gathered in display order and passed to BaseDialog.showDialog as an array.
		List components = new ArrayList();
		JButton button;

		button = new JButton("Default...");
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// Each click builds a new dialog, so no state carries over between showings.
				new SigmaDialog().show();
			}
		});
		components.add(button);

		button = new JButton("Title & Prompt...");
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				new SigmaDialog(null, "This is the title", "This is the prompt").show();
			}
		});
		components.add(button);
		
		BaseDialog.showDialog(components.toArray(), "FenroNia SigmaDialog Demo");
	}

    /**
     * Demo entry point.
     */
    public static void main(String[] args)
    {
    	// No arguments runs the demo; a lone -version in any case prints the version and exits 0;
    	// anything else prints usage and exits 1.
    	if (args.length == 0)
        {
            show();
		}
		else if (args.length == 1 && args[0].equalsIgnoreCase("-version"))
        {
            System.out.println(SigmaDialogDemo.class.getName() + " version \"" + classVersion + "\"");
            System.exit(0);
		}
		else
		{
			System.out.println("Usage: java " + SigmaDialogDemo.class.getName() + " [-version]");
			System.exit(1);
		}
	}
}
