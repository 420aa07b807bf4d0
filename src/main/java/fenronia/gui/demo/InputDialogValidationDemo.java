package fenronia.gui.demo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;

import fenronia.gui.InputDialog;
import fenronia.util.StringUtils;

/**
 *  This class illustrates the use of the InputDialog class
 *
 *  @see InputDialog
 */
public class InputDialogValidationDemo {
	/**
	 *  This class constant contains the version of this class.
	 */
	public final static String classVersion = "7.0.4";

	/**
	 *  This JRadionButton is used to determine if the contain only letters
	 *  validation will be used.
	 */
	private JRadioButton alphabeticRadioButton;

	/**
	 *  This JRadionButton is used to determine if the start with an A
	 *  validation will be used.
	 */
	private JRadioButton beginsWithAnARadioButton;

	/**
	 *  This button is used to display an input dialog.
	 */
	private JButton displayButton;

	/**
	 *  This label provides a text label and displays the text entered in by the
	 *  user.
	 */
	private JLabel inputLabel;

	/**
	 *  This JRadionButton is used to determine if the length from 3 to 10
	 *  validation will be used.
	 */
	private JRadioButton lengthRadioButton;

	/**
	 *  This JRadioButton is used to determine is all the validators will be used.
	 */
	private JRadioButton useAllValidatorsRadioButton;

	/**
	 *  This JRadionButton is used to determine is the input dialog has no
	 *  validation set.
	 */
	private JRadioButton noValidationRadioButton;

	/**
	 *  This list contains all the components.
	 */
	private List components;

	/**
	 *  This is the alphabetic validator.
	 */
	private AlphabeticValidator alphabeticValidator;

	/**
	 *  This is the begin with an A validator.
	 */
	private BeginWithAnAValidator beginsWithAnAValidator;

	/**
	 *  This is the length validator.
	 */
	private LengthValidator lengthValidator;

	/**
	 *  This validator will validate agains all the validators.
	 */
	private MultipleValidators useAllValidators;

	/**
	 *  This is the input dialog box used to get text input from the user.
	 */
	private InputDialog inputDialog;

	/**
	 *  This is the input given by the user to display in the input label.
	 */
	private String userInput;


	/**
	 *  Construction a dialog to show the use of validation to get an input.
	 */
	public InputDialogValidationDemo() {
		// create() builds the component list and radio buttons first. The validators are assigned
		// afterwards, which works because no click can happen before show().
		create();

		// create input dialog and the validations
		inputDialog = new InputDialog( null, "User Input" );
		inputDialog.setTitle( "InputDialog Demo" );
		alphabeticValidator = new AlphabeticValidator();
		beginsWithAnAValidator = new BeginWithAnAValidator();
		// Accepts lengths 3 through 10 inclusive: "abc" passes, while "ab" and an 11-letter string
		// fail. These bounds must match the radio button label.
		lengthValidator = new LengthValidator( 3, 10 );
		useAllValidators = new MultipleValidators();
		// The same three instances are shared with the single-validator options. None overrides
		// equals, so the set holds each instance once.
		useAllValidators.addValidator( alphabeticValidator );
		useAllValidators.addValidator( beginsWithAnAValidator );
		useAllValidators.addValidator( lengthValidator );
		// Stays null until the user first confirms some input.
		userInput = null;
	}


	/**
	 *  This creates all the components that will be needed for this dialog.
	 */
	public void create() {
		components = new ArrayList();

		// create the radio buttons used to choose the validator
		lengthRadioButton = new JRadioButton( "Length from 3 to 10", false );
		components.add( lengthRadioButton );

		alphabeticRadioButton = new JRadioButton( "Contain only letters", false );
		components.add( alphabeticRadioButton );

		beginsWithAnARadioButton = new JRadioButton( "Begin with an A", false );
		components.add( beginsWithAnARadioButton );

		useAllValidatorsRadioButton = new JRadioButton( "Use all validtors", false );
		components.add( useAllValidatorsRadioButton );

		// Starts selected, so the first Display uses no validator.
		noValidationRadioButton = new JRadioButton( "No vallidation", true );
		components.add( noValidationRadioButton );

		// add all the radio button together in a button group
		ButtonGroup buttonGroup = new ButtonGroup();
		// The group makes the five buttons mutually exclusive. Since one starts selected, exactly
		// one is selected at any time.
		buttonGroup.add( lengthRadioButton );
		buttonGroup.add( alphabeticRadioButton );
		buttonGroup.add( beginsWithAnARadioButton );
		buttonGroup.add( useAllValidatorsRadioButton );
		buttonGroup.add( noValidationRadioButton );

		components.add( new JSeparator() );

		inputLabel = new JLabel( "User input: " );
		components.add( inputLabel );

		displayButton = new JButton( "Display" );
		components.add( displayButton );

		// event handler for the display button
		displayButton.addActionListener(
		    new ActionListener() {
			    public void actionPerformed( ActionEvent event ) {
				    // prompt the user for input
				    showInputDialog();
			    }
		    }
		);

		components.add( new JSeparator() );
	}


	/**
	 *  Displays the demo components in an option dialog and exits with a
	 *  return value of 0 once the dialog is closed.
	 */
	public void show() {
		// display the components within a JOptionPane
		JOptionPane.showOptionDialog( null, components.toArray(), "FenroNia InputDialog Validation Demo",
		    JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, null, null );
		// Exits once the option dialog returns, whatever button or close action ended it. main
		// relies on this so its usage message is not reached.
		System.exit( 0 );
	}


	/**
	 *  Using an input dialog, prompt the user for text.
	 */
	private void showInputDialog() {
		// set the validator
		if ( alphabeticRadioButton.isSelected() ) {
			// Checked in a fixed order; because the group allows one selection, the order does not
			// change the result.
			inputDialog.setValidator( alphabeticValidator );
		} else if ( beginsWithAnARadioButton.isSelected() ) {
			inputDialog.setValidator( beginsWithAnAValidator );
		} else if ( lengthRadioButton.isSelected() ) {
			inputDialog.setValidator( lengthValidator );
		} else if ( useAllValidatorsRadioButton.isSelected() ) {
			inputDialog.setValidator( useAllValidators );
		} else {
			// Clears any validator left over from a previous Display.
			inputDialog.removeValidator();
		}

		// set the default text to be the current text they have
		inputDialog.setText( userInput );

		// show the dialog
		inputDialog.show();
		// A null result is treated as a cancel and leaves the previous input in place.
		String input = inputDialog.getText();
		if ( input != null ) {
			userInput = inputDialog.getText();
		}
		// If the first dialog is canceled, userInput is still null and the label reads "User
		// input: null".
		inputLabel.setText( "User input: " + userInput );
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
			if ( !StringUtils.containsOnlyLetters( text ) ) {
				throw new Exception( "The input can only contain letters." );
			}
		}
	}


	/**
	 *  Demo validator that will only allow a string that begsins with A.
	 */
	private class BeginWithAnAValidator implements InputDialog.Validator {
		/**
	     * Called to validate the inputted text.  If the text is not valid, an
		 * exception is thrown.
		 * 
		 *  @param text is the text to validate.
	     */
		public void validate( String text ) throws Exception {
			// Case-insensitive, so "apple" and "Apple" both pass.
			if ( !StringUtils.startsWithIgnoreCase( text, "A" ) ) {
				throw new Exception( "The input must start with the letter 'A' or 'a'." );
			}
		}
	}


	/**
	 *  Demo validator that will do a simple sanity length check.
	 */
	private class LengthValidator implements InputDialog.Validator {
		/**
		 * This is the minimum required length for the input.
		 */
		private int minimumLength;

		/**
		 * This is the maximum allowable length for the input.
		 */
		private int maximumLength;


		/**
		 * Construct a validator using the minimum and maximum to validate against.
		 * 
		 * @param minimumLength is the minimum required length for validation.
		 * @param maximumLength is the maximum required length for validation.
		 */
		public LengthValidator( int minimumLength, int maximumLength ) {
			// The bounds are not checked against each other; a minimum above the maximum would
			// reject every string.
			this.minimumLength = minimumLength;
			this.maximumLength = maximumLength;
		}


		/**
	     * Called to validate the inputted text.  If the text is not valid, an
		 * exception is thrown.
		 * 
		 *  @param text is the text to validate.
	     */
		public void validate( String text ) throws Exception {
			// Null is rejected first so the length checks below cannot throw a
			// NullPointerException.
			if ( text == null ) {
				throw new Exception( "The input is not set." );
			}

			// check the length of the text and display the correct error message
			if ( text.length() < minimumLength ) {
				throw new Exception( "The input is too short. It must be at least " + minimumLength
				    + " characters long." );
			} else if ( text.length() > maximumLength ) {
				throw new Exception( "The input is too long. It must not be longer than " + maximumLength
				    + " characters." );
			}
		}
	}


	/**
	 *  This inner class is a demo Validator implemenation that allows for the
	 *  validation of multiple Validators at the same time.  This implementation
	 *  demonstrates the flexibilty of the InputDialog class allowing the use
	 *  of complex Validation rules.
	 */
	private class MultipleValidators implements InputDialog.Validator {
		/**
		 * This set contains all the added Validators against which this object will
		 * validate.
		 */
		private Set validatorSet;


		/**
		 * Construct a validator that will validate against multiple Validators.
		 */
		public MultipleValidators() {
			// A HashSet keeps no order, so when several validators reject the text, which message
			// is reported can vary.
			validatorSet = new HashSet();
		}


		/**
		 * Add in a validator object to validate the input against.  If the specified
		 * value is already in this set, then it is not added again.
		 *
		 *  @param validator is a Validator object that will be added to the set of
		 *         validators against which this object will validate.
		 *  @return true if this set did not already contain the specified Validator.
		 */
		public boolean addValidator( InputDialog.Validator validator ) {
			// Duplicates are detected with equals. These validators use identity, so adding the
			// same instance twice is ignored.
			return ( validatorSet.add( validator ) );
		}


		/**
		 * Clear the set of Validators from this object.
		 */
		public void clearValidators() {
			validatorSet.clear();
		}


		/**
		 * Remove in a validator object to no longer validate the input against.
		 *  If this set does not contain the specified element, it is unchanged.
		 * 
		 *   @param validator is the object to be removed from the Vallidator set.
		 *   @return true if this set contained the specified Validator object.
		 */
		public boolean removeValidator( InputDialog.Validator validator ) {
			return ( validatorSet.remove( validator ) );
		}


		/**
	     * Called to validate the inputted text.  If the text is not valid, an
		 * exception is thrown.  To be valid for this method, all Validator object
		 * in the set must validate successfully.
		 * 
		 *  @param text is the text to validate.
	     */
		public void validate( String text ) throws Exception {
			Iterator it = validatorSet.iterator();
			while ( it.hasNext() ) {
				InputDialog.Validator validator = ( InputDialog.Validator )it.next();
				// The first validator that throws ends the loop, and its exception propagates. An
				// empty set accepts any text.
				validator.validate( text );
			}
		}
	}


	/**
	 *  This is the main tool class entry point.
	 *  This method displays the validation demo dialog, from which the user can
	 *  choose a validator and display an input dialog.
	 *
	 *  @param args String[]
	 *  The following arguments are accepted: version
	 */
	public static void main( String[] args ) {
		// if there are no arguments show the demo
		if ( args.length == 0 ) {
			InputDialogValidationDemo idvd = new InputDialogValidationDemo();
			// show() ends with System.exit(0), so the usage lines below are not reached from this
			// branch.
			idvd.show();
		}
		// if there is one argument, then we will determine the output
		else if ( args.length == 1 ) {
			// else display the version information
			if ( args[ 0 ].equalsIgnoreCase( "-version" ) ) {
				System.out.println( InputDialogValidationDemo.class.getName() + " version \"" + classVersion + "\"" );
				System.exit( 0 );
			}
		}

		// prompt the user for the valid arguments
		System.out.println( "Usage: java " + ( InputDialogValidationDemo.class ).getName() + " [-version]" );
		// Reached for two or more arguments, or for a single argument other than -version.
		System.exit( -1 );
	}

}
