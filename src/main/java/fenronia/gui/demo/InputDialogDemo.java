package fenronia.gui.demo;

import fenronia.gui.InputDialog;
import fenronia.util.StringUtils;

/**
 *  This class illustrates the use of the InputDialog class 
 *  passed from the command line.
 *  Usage: java InputDialogDemo [-validate | -version ].
 */
public class InputDialogDemo {
	/**
	 *  This class constant contains the version of this class.
	 */
	public final static String classVersion = "7.0.4";


	/**
	 *  Shows the input dialog example without any validation.
	 */
	public void showWithoutValidation() {
		// The loop treats a null result as the end of the demo.
		String result = InputDialog.getText( null, "FenroNia InputDialog Demo", "Enter some text:" );

		// display the results to the user
		while ( result != null ) {
			// redisplay the input dialog
			result = InputDialog.getText( null, "FenroNia InputDialog Demo", "You entered: " + result );
		}
	}


	/**
	 *  Shows the input dialog example with validation.
	 */
	public void showWithValidation() {
		// One validator instance is reused for every prompt in the loop.
		AlphabeticValidator alphabeticValidator = new AlphabeticValidator();
		String userInput = InputDialog.getText( null, "FenroNia InputDialog Demo", "Enter only letters:",
		    alphabeticValidator );
		// redisplay the input
		while ( userInput != null ) {
			// redisplay the input dialog
			userInput = InputDialog.getText( null, "FenroNia InputDialog Demo", "You entered: " + userInput,
			    alphabeticValidator );
		}
	}


	/**
	 *  Demo validator that will only allow a string containing alphabetic
	 *   characters.
	 */
	private class AlphabeticValidator implements InputDialog.Validator {
		/**
	     * Called to validate the inputted text.  If the text is not valid, an
		 * exception is thrown.
		 * 
		 *  @param text is the text to validate.
	     */
		public void validate( String text ) throws Exception {
			// validate returns nothing, so throwing is its only way to reject text.
			if ( !StringUtils.containsOnlyLetters( text ) ) {
				throw new Exception( "The input can only contain letters." );
			}
		}
	}


	/**
	 *  This is the main tool class entry point.
	 *  This method displays an input dialog, closes the dialog and
	 *  exits with a return value of 0 (success).
	 *
	 *@param  args String[]
	 *  The following arguments are accepted: [validate | version]
	 */
	public static void main( String[] args ) {
		// if there are no arguments show the demo without validation
		if ( args.length == 0 ) {
			InputDialogDemo inputDialogDemo = new InputDialogDemo();
			inputDialogDemo.showWithoutValidation();
		}
		// show validation
		else if ( args.length == 1 && args[ 0 ].equalsIgnoreCase( "-validate" ) ) {
			InputDialogDemo inputDialogDemo = new InputDialogDemo();
			inputDialogDemo.showWithValidation();
		}
		// else display the version information
		else if ( args.length == 1 && args[ 0 ].equalsIgnoreCase( "-version" ) ) {
			// No exit here; control falls through to System.exit(0) below.
			System.out.println( InputDialogDemo.class.getName() + " version \"" + classVersion + "\"" );
		} else {
			// prompt the user for the valid arguments
			System.out.println( "Usage: java " + ( InputDialogDemo.class ).getName() + " [-validate | -version]" );
			// Exit with -1 so the success exit below is not reached.
			System.exit( -1 );
		}

		// Reached after either demo loop ends or after the version is printed, and stops the VM
		// even if windows are still open.
		System.exit( 0 );
	}
}
