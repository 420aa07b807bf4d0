package fenronia.gui.demo;

import java.awt.Color;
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
import fenronia.security.classification.Classification;

/**
 *  This class implements a demo for the FindDialog class.
 */
public class FindDialogDemo {
	/**
	 *  This class constant contains the version of this class.
	 */
	public final static String classVersion = "???";

	/**
	 *  Shows the FindDialog demo.
	 *
	 */
	public static void show() {
		// set the application name and the default classification
		GUIUtils.setApplicationName( "FenroNia FindDialog Demo" );
		// Both application-wide settings are made before any component or dialog below is created.
		GUIUtils.setDefaultClassification( Classification.createImmutable( "U//FOUO" ) );

		// create a list of components
		final List components = new ArrayList();

		// create a text area for the text to search
		final JTextArea textArea = new JTextArea( 10, 40 );
		// Caps the text area at 400 by 400 pixels; with wrapping on, long lines break between
		// words rather than mid-word.
		textArea.setMaximumSize( new Dimension( 400, 400 ) );
		textArea.setLineWrap( true );
		textArea.setWrapStyleWord( true );
		// Ten copies of the 46-character sentence give 460 characters, with many repeated words to
		// search for.
		for ( int i = 0; i < 10; i++ ) {
			textArea.append( "The quick brown fox jumped over the lazy dog. " );
		}

		// create a button to show the find dialog
		final JButton button = new JButton( "Find..." );
		button.addActionListener(
		    new ActionListener() {
			    public void actionPerformed( ActionEvent e ) {
				    // show the find dialog
				    FindDialog.show( null, "Find", textArea );
			    }
		    }
		);

		// add the components
		components.add( new JLabel( "Enter the text to search and then select 'Find'" ) );
		// Only the scroll pane is added, because a Swing component can have just one parent.
		components.add( new JScrollPane( textArea ) );
		components.add( button );

		// set the selection colors for the text area to white on orange
		textArea.setSelectedTextColor( Color.white );
		textArea.setSelectionColor( Color.orange );

		// show the demo dialog
		BaseDialog.showDialog( components.toArray(), "FenroNia FindDialog Demo" );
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
				System.out.println( FindDialogDemo.class.getName() + " version \"" + classVersion + "\"" );
				System.exit( 0 );
			}
		}

		// prompt the user for the valid arguments
		System.out.println( "Usage: java " + ( FindDialogDemo.class ).getName() + " [-version]" );
		// Reached for two or more arguments, or for a single argument other than -version in any
		// case.
		System.exit( -1 );
	}
}
