package fenronia.gui.demo;

import java.awt.Font;

import fenronia.gui.FontChooser;
import fenronia.gui.GUIUtils;

/**
 *  This class implements a demo of the FontChooser class.
 */
public class FontChooserDemo {
	/**
	 *  This class constant contains the version of this class.
	 */
	public final static String classVersion = "4.0";

	/**
	 * Shows the font chooser over and over, starting from 12-point plain Dialog.
	 */
	public static void show() {
		GUIUtils.setApplicationName( "FenroNia FontChooser Demo" );
		Font font = new Font( "Dialog", Font.PLAIN, 12 );
		// The previous choice is passed back in, so each pass opens on the last selected font.
		do {
			// show the font chooser in a loop until it is canceled (return value is
			// null)
			font = FontChooser.showDialog( "Test FontChooser", font );
			// Also runs after a cancel, so the last line printed reads "Selected font: null".
			System.out.println( "Selected font: " + font );
		} while ( font != null );
	}


	/**
	 *  Application entry point
	 *
	 *  @param args passed from the command line.
	 */
	public static void main( String[] args ) {
		// if there are zero arguments, then we will show the demo
		if ( args.length == 0 ) {
			show();
			System.exit( 0 );
		}
		// if there is one argument, then we will determine the output
		else if ( args.length == 1 ) {
			if ( args[ 0 ].equalsIgnoreCase( "-version" ) ) {
				System.out.println( FontChooserDemo.class.getName() + " version \"" + classVersion + "\"" );
				System.exit( 0 );
			}
		}

		// prompt the user for the valid arguments
		System.out.println( "Usage: java " + ( FontChooserDemo.class ).getName() + " [-version]" );
		System.exit( -1 );
	}
}
