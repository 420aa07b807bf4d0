package fenronia.gui.demo;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import fenronia.gui.BaseDialog;
import fenronia.gui.FindDialog;
import fenronia.gui.GUIUtils;
import fenronia.gui.ReplaceDialog;

/**
 *  This class implements an example GUI using the Find and ReplaceDialog objects.
 */
public class FindReplaceSettingsDemo {
	/**
	 *  This class constant contains the version of this class.
	 */
	public final static String classVersion = "4.2";

	/**
	 *  This is the FindDialog to use as example 1.
	 */
	protected static FindDialog findDialog1 = null;

	/**
	 *  This is the FindDialog to use as example 2.
	 */
	protected static FindDialog findDialog2 = null;

	/**
	 *  This is the ReplaceDialog to use as example 1.
	 */
	protected static ReplaceDialog replaceDialog1 = null;

	/**
	 *  This is the ReplaceDialog to use as example 2.
	 */
	protected static ReplaceDialog replaceDialog2 = null;

	/**
	 *  This utility  helper method aids in the creation of a list of components.
	 *  These components will be used to populate the GUI dialog.
	 *
	 *  @return a list of components contained in the GUI.
	 */
	private static List createComponentsList() {
		// create a list of components
		final List components = new ArrayList();

		// create a text area for the text to search
		final JTextArea textArea = new JTextArea( 10, 40 );
		// Same setup as FindDialogDemo: at most 400 by 400 pixels, word wrapping, and 10 copies of
		// a 46-character sentence, 460 characters in all.
		textArea.setMaximumSize( new Dimension( 400, 400 ) );
		textArea.setLineWrap( true );
		textArea.setWrapStyleWord( true );
		for ( int i = 0; i < 10; i++ ) {
			textArea.append( "The quick brown fox jumped over the lazy dog. " );
		}
		// create buttons to show the find dialogs
		JButton find1Button = new JButton( "Find #1..." );
		find1Button.addActionListener(
		    new ActionListener() {
			    public void actionPerformed( ActionEvent e ) {
				    // show the find dialog #1
				    if ( findDialog1 == null ) {
					    // The first click creates the dialog and keeps it, and later clicks call
					    // show() on that same instance, so each numbered dialog is built only
					    // once.
					    findDialog1 = FindDialog.show( null, "Find #1", textArea );
				    } else {
					    findDialog1.show();
				    }
			    }
		    }
		);
		JButton find2Button = new JButton( "Find #2..." );
		find2Button.addActionListener(
		    new ActionListener() {
			    public void actionPerformed( ActionEvent e ) {
				    // show the find dialog #2
				    if ( findDialog2 == null ) {
					    // A separate instance from dialog #1; both search the same text area.
					    findDialog2 = FindDialog.show( null, "Find #2", textArea );
				    } else {
					    findDialog2.show();
				    }
			    }
		    }
		);
		// create buttons to show the replace dialogs
		JButton replace1Button = new JButton( "Replace #1..." );
		replace1Button.addActionListener(
		    new ActionListener() {
			    public void actionPerformed( ActionEvent e ) {
				    // show the replace dialog #1
				    if ( replaceDialog1 == null ) {
					    // Same create-once, reshow-later rule as the find buttons.
					    replaceDialog1 = ReplaceDialog.show( null, "Replace #1", textArea );
				    } else {
					    replaceDialog1.show();
				    }
			    }
		    }
		);
		JButton replace2Button = new JButton( "Replace #2..." );
		replace2Button.addActionListener(
		    new ActionListener() {
			    public void actionPerformed( ActionEvent e ) {
				    // show the replace dialog #2
				    if ( replaceDialog2 == null ) {
					    // findDialog1, findDialog2, replaceDialog1 and replaceDialog2 are static,
					    // so each stays bound to the text area it was first created with, even if
					    // this method runs again.
					    replaceDialog2 = ReplaceDialog.show( null, "Replace #2", textArea );
				    } else {
					    replaceDialog2.show();
				    }
			    }
		    }
		);


		// add the components
		components.add( new JLabel( "Enter the text to search and then select 'Find' or 'Replace'" ) );
		// Only the scroll pane is added, not the text area itself, since a Swing component has one
		// parent.
		components.add( new JScrollPane( textArea ) );
		components.add( find1Button );
		components.add( find2Button );
		components.add( replace1Button );
		components.add( replace2Button );

		// Components are shown in the order they were added here.
		return( components );
	}


	/**
	 *  Shows the FindReplaceSettings demo.
	 *
	 */
	public static void show() {
		// set the application name
		GUIUtils.setApplicationName( "FenroNia FindDialog Demo" );

		// create the components list for the GUI
		final List components = createComponentsList();

		// show the demo dialog
		BaseDialog.showDialog( components.toArray(), "FenroNia FindReplaceSettings Demo" );
	}


	/**
	 *  Main program entry point.
	 *
	 *  @param args are the command line arguments.
	 */
	public static void main( String[] args ) {
		// if there are zero arguments, then we will show the demo
		if ( args.length == 0 ) {
			show();
			// Return so the usage message and the -1 exit below are skipped.
			return;
		}
		// if there is one argument, then we will determine the output
		else if ( args.length == 1 ) {
			if ( args[ 0 ].equalsIgnoreCase( "-version" ) ) {
				System.out.println( FindReplaceSettingsDemo.class.getName() + " version \"" + classVersion + "\"" );
				System.exit( 0 );
			}
		}

		// prompt the user for the valid arguments
		System.out.println( "Usage: java " + ( FindReplaceSettingsDemo.class ).getName() + " [-version]" );
		// Reached for two or more arguments, or for a single argument other than -version.
		System.exit( -1 );
	}
}
