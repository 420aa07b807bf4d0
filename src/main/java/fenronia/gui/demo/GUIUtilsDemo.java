package fenronia.gui.demo;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import fenronia.gui.BaseDialog;
import fenronia.gui.BaseFrame;
import fenronia.gui.GUIUtils;

/**
 *  This class contains demo code to illustrate how to use the GUIUtils methods.
 */
public class GUIUtilsDemo {
	/**
	 *  This class constant contains the version of this class.
	 */
	public final static String classVersion = "4.0.1";


	/**
	 * Opens a 300 by 300 parent frame, then a dialog owned by it, whose buttons rename the
	 * application, move the dialog, or exit.
	 */
	public static void show() {
		final BaseFrame parent = new BaseFrame( "Parent Dialog" );
		parent.setSize( 300, 300 );
		parent.show();
		final BaseDialog d = new BaseDialog( parent );
		d.setTitle( "FenroNia GUIUtils Demo" );
		d.getContentPane().setLayout( new BorderLayout() );
		final JPanel controlArea = new JPanel( new FlowLayout() );
		d.getContentPane().add( controlArea, BorderLayout.CENTER );
		controlArea.add( new JLabel( "Enter Application Name:" ) );
		final JTextField t = new JTextField( 15 );
		controlArea.add( t );

		final JPanel actionArea = new JPanel( new FlowLayout() );
		d.getContentPane().add( actionArea, BorderLayout.SOUTH );
		JButton apply = new JButton( "Apply" );
		apply.addActionListener(
		    new ActionListener() {
			    public void actionPerformed( ActionEvent e ) {
				    // Empty input is ignored, so the application name keeps its previous value.
				    if ( !t.getText().equals( "" ) ) {
					    GUIUtils.setApplicationName( t.getText() );
					    // The title is set again, with the same text, after the application name
					    // changes.
					    d.setTitle( "FenroNia GUIUtils Demo" );
					}
				}
			}
		);
		actionArea.add( apply );

		JButton center = new JButton( "Center on screen" );
		center.addActionListener(
		    new ActionListener() {
			    public void actionPerformed( ActionEvent e ) {
				    // center the dialog
				    GUIUtils.centerOnScreen( d );
			    }
		    }
		);
		actionArea.add( center );

		JButton position = new JButton( "Center on Parent" );
		position.addActionListener(
		    new ActionListener() {
			    public void actionPerformed( ActionEvent e ) {
				    // position the dialog
				    GUIUtils.positionOnComponent( d, 10, parent, 10 );
			    }
		    }
		);
		actionArea.add( position );

		JButton cancel = new JButton( "Exit" );
		cancel.addActionListener(
		    new ActionListener() {
			    public void actionPerformed( ActionEvent e ) {
				    // Ends the whole VM, which closes the parent frame as well.
				    System.exit( 0 );
			    }
		    }
		);
		actionArea.add( cancel );

		// pack sizes the dialog to its components before it is shown, so no explicit size is set.
		d.pack();
		d.show();
	}


	/**
	 *  Main entry point.
	 */
	public static void main( String[] args ) {
		// If there are zero arguments, then we will show the demo.
		if ( args.length == 0 ) {
			show();
			// Return so the usage message and the -1 exit below are skipped.
			return;
		}
		// if there is one argument, then we will determine the output.
		else if ( args.length == 1 ) {
			if ( args[ 0 ].equalsIgnoreCase( "-version" ) ) {
				System.out.println( GUIUtilsDemo.class.getName() + " version \"" + classVersion + "\"" );
				System.exit( 0 );
			}
		}

		// prompt the user for the valid arguments
		System.out.println( "Usage: java " + ( GUIUtilsDemo.class ).getName() + " [-version]" );
		System.exit( -1 );
	}
}
