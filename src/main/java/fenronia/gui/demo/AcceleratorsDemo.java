/*
 * Builds a small Swing frame whose File menu has one Exit item bound to the shared
 * Accelerators.EXIT keystroke, so the keystroke can be tried by hand. With no arguments main shows
 * the frame; with -version it prints the class version and exits with status 0; with any other
 * arguments it prints usage and exits with status -1.
 */
package fenronia.gui.demo;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import fenronia.gui.Accelerators;

/**
 * AcceleratorsDemo shows a frame for testing the File->Exit accelerator.
 * @version 4.0
 */
public class AcceleratorsDemo
{
    /**
     * Builds and shows the demo frame.
     */
    public static void show() {
        JFrame frame = new JFrame("FenroNia Acclerator Demo");

        JMenuBar menuBar = new JMenuBar();
        frame.getContentPane().add(menuBar, BorderLayout.NORTH);

        JMenu file = new JMenu("File");
        JMenuItem exit = new JMenuItem("Exit");
        // Clicking Exit and pressing its accelerator both fire this listener, which ends the whole
        // JVM with status 0.
        exit.addActionListener(
        new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                System.exit(0);
            }
        });
        exit.setAccelerator(Accelerators.EXIT);
        file.add(exit);
        menuBar.add(file);
        
        // Added with no constraint, so the label goes to the BorderLayout centre of the content
        // pane, below the menu bar placed at NORTH.
        frame.getContentPane().add(new JLabel("Test 'File->Exit' accelerator"));
        frame.setSize(300,300);
        frame.setVisible(true);
    }

    public static void main(String args[]) {
        if( args.length == 0 ) {
            show();
        }
        // Handle -version
        else if( args.length == 1 && args[0].equalsIgnoreCase("-version") ) {
            System.out.println( AcceleratorsDemo.class.getName() + " version \"" + classVersion + "\"" );
            System.exit( 0 );
        }
        else {
            System.out.println( "Usage: java " + AcceleratorsDemo.class.getName() + " [-version]" );
            System.exit( -1 );
        }
    }
    
    // Class Variables
    public static final String classVersion = "4.0";
}
