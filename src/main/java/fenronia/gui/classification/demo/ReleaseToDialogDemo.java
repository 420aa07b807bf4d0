/*
 * Opens a launcher window whose three buttons each show a ReleaseToDialog in a different way. The
 * first uses the default constructor, and the second passes a title and prompt. The third
 * temporarily sets the required country on the MarkingLoader singleton to GBR. main either starts
 * the launcher, prints the version, or prints usage and exits with status 1.
 */
package fenronia.gui.classification.demo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import fenronia.data.CountryCode;
import fenronia.gui.BaseDialog;
import fenronia.gui.classification.ReleaseToDialog;
import fenronia.security.classification.MarkingLoader;

/**
 * This class demonstrates the capabilities of the
 * {@link fenronia.gui.classification.ReleaseToDialog} class.
 *<code><pre>
 * Usage: java fenronia.gui.classification.demo.ReleaseToDialogDemo [-version]
 *</pre></code>
 */
public class ReleaseToDialogDemo
{
	/** Class version */
	public static final String classVersion = "4.0";

    /**
     * Show the demo dialog.
     */
    public static void show()
    {
		// Buttons are collected in display order and handed to BaseDialog.showDialog as an array.
		List components = new ArrayList();
		JButton button;

		button = new JButton("Default...");
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				new ReleaseToDialog().show();
			}
		});
		components.add(button);

		button = new JButton("Title & Prompt...");
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				new ReleaseToDialog(null, "This is the title", "This is the prompt").show();
			}
		});
		components.add(button);
		
		button = new JButton("GBR Required");
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// The required country is changed on the shared MarkingLoader before the dialog is
				// constructed and set back to USA once show() returns, so other buttons keep
				// seeing USA.
				MarkingLoader.getInstance().setRequiredCountry(CountryCode.GBR);
				new ReleaseToDialog(null).show();
				MarkingLoader.getInstance().setRequiredCountry(CountryCode.USA);
			}
		});
		components.add(button);

		BaseDialog.showDialog(components.toArray(), "FenroNia ReleaseToDialog Demo", true);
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
            System.out.println(ReleaseToDialogDemo.class.getName() + " version \"" + classVersion + "\"");
            System.exit(0);
		}
		else
		{
			System.out.println("Usage: java " + ReleaseToDialogDemo.class.getName() + " [-version]");
			System.exit(1);
		}
	}
}
