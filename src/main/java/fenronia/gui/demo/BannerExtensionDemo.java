/*
 * Shows a dialog with a top and a bottom ClassificationBanner that share one Classification model
 * and one CustomBannerPreferences object, plus five buttons. Pressing a button copies one of four
 * prebuilt classifications, or the unclassified constant, into that shared model through
 * updateClassification, then repacks the dialog. The prebuilt classifications carry extensions
 * from the nested MyExtension class, whose banner text is "EXT-" plus its name.
 */
package fenronia.gui.demo;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;

import fenronia.gui.BaseDialog;
import fenronia.gui.ClassificationBanner;
import fenronia.gui.GUIUtils;
import fenronia.gui.VerticalLayout;
import fenronia.security.classification.BannerExtension;
import fenronia.security.classification.Classification;
import fenronia.security.classification.Extension;
import fenronia.security.classification.InvalidClassificationException;
import fenronia.security.classification.prefs.CustomBannerPreferences;

/**
 * BannerExtensionDemo shows classifications carrying BannerExtensions
 * in top and bottom ClassificationBanners
 * @version 6.0.2
 */
public class BannerExtensionDemo extends BaseDialog
                                 implements ActionListener
{
	
	// Instance Variables
    private JButton button1 = new JButton( "Top/Bottom Model -> U" );
    private JButton button2 = new JButton( "Top/Bottom Model -> C//MR || AAA" );
    private JButton button3 = new JButton( "Top/Bottom Model -> S//MR || BBB" );
    private JButton button4 = new JButton( "Top/Bottom Model -> S//SI//MR || CCC" );    
    private JButton button5 = new JButton( "Top/Bottom Model -> TS//MR || AAA/BBB/CCC" );
    private CustomBannerPreferences bannerPrefs = new CustomBannerPreferences();
    private Classification topBottomModel;
    private ClassificationBanner cbTop, cbBottom;
    private Classification confidential, secret, secretSI, topSecret;
    /**
     * Static extension instances that are shared between classifications; the same AAA object is
     * added to both the confidential and the top secret classification.
     */
    private static final BannerExtension    AAA = new BannerExtensionDemo.MyExtension( "AAA" );
    private static final BannerExtension    BBB = new BannerExtensionDemo.MyExtension( "BBB" );
    private static final BannerExtension    CCC = new BannerExtensionDemo.MyExtension( "CCC" );
    
    /**
     * Default constructor
     */
    public BannerExtensionDemo() {
        // Runs first so the fields that the button handler reads are filled before any listener is
        // registered; on failure the process exits here.
        createClassifications();
        // Both banners receive this single object, and the handler only updates it and never
        // replaces it, so one model drives both banners.
        topBottomModel = new Classification();
        cbTop          = new ClassificationBanner( topBottomModel );
        cbBottom       = new ClassificationBanner( topBottomModel );
        cbTop.setBannerPreferences( bannerPrefs );
        cbBottom.setBannerPreferences( bannerPrefs );
        
        button1.addActionListener( this );
        button2.addActionListener( this );
        button3.addActionListener( this );
        button4.addActionListener( this );
        button5.addActionListener( this );

        Container pane = getContentPane();
        pane.setLayout( new VerticalLayout( 5 ) );
        pane.add( cbTop );
        pane.add( new JLabel( "Use the buttons to update the banner(s):" ) );
        pane.add( button1 );
        pane.add( button2 );
        pane.add( button3 );
        pane.add( button4 );
        pane.add( button5 );
        pane.add( cbBottom );

        pack();
		addWindowListener( GUIUtils.EXIT_WINDOW_LISTENER );
    }
    
	/**
	 * Creates the demo classifications; exits if they cannot be created.
	 * @see fenronia.security.classification.InvalidClassificationException
	 */
    private void createClassifications() {
        try {
            // Each classification is parsed from its marking string and then given its extensions,
            // and topSecret gets all three; the try covers both the parsing and the adding.
            confidential = new Classification( "C//MR" );
            confidential.add( AAA );
            secret = new Classification( "S//MR" );
            secret.add( BBB );
            secretSI = new Classification( "S//SI//MR" );
            secretSI.add( CCC );
            topSecret = new Classification( "TS//MR" );
            topSecret.add( AAA );
            topSecret.add( BBB );
            topSecret.add( CCC );
        }
        catch( InvalidClassificationException ce ) {
            // A failure leaves the classification fields unset, so the demo reports the error and
            // exits with status -1 instead of opening the dialog.
            System.err.println( "Classifications could not be created: " + ce );
            System.exit( -1 );
        }
    }

    /**
     *  ActionListener interface method (buttons).
     * @see ActionListener
     */
    public void actionPerformed( ActionEvent event ) {
        // Sources are matched by reference against the five button fields; an event from any other
        // source changes nothing but still causes a repack.
        if( event.getSource() == button1 ) {
            topBottomModel.updateClassification( Classification.UNCLASSIFIED );
        }
        else if( event.getSource() == button2 ) {
            topBottomModel.updateClassification( confidential );
        }
        else if( event.getSource() == button3 ) {
            topBottomModel.updateClassification( secret );
        }
        else if( event.getSource() == button4 ) {
            topBottomModel.updateClassification( secretSI );
        }
        else if( event.getSource() == button5 ) {
            topBottomModel.updateClassification( topSecret );
        }
        // Repacks so the dialog resizes to the preferred size of its components after the banner
        // contents change.
        pack();
    }

    /**
     * Minimal extension keyed by its name: equals and hashCode both use name, so two instances
     * with the same name are interchangeable. name must not be null, because both methods
     * dereference it.
     */
    private static class MyExtension implements Cloneable, Extension, BannerExtension {
        private String name;
        public MyExtension( String name ) {
            this.name = name;
        }
        public Object clone() {
            // Object.clone gives a shallow copy that shares the immutable name string; the class
            // implements Cloneable, so CloneNotSupportedException cannot be thrown here.
            try {
                MyExtension copy = (MyExtension)super.clone();
                return copy;
            }
            catch( CloneNotSupportedException cnse ) {
                throw new InternalError( "MyExtension not cloneable: " +
                                         cnse.getMessage() );
            }
        }
        public boolean equals( Object obj ) {
            boolean isEquals = false;
            if( obj != null && obj instanceof MyExtension ) {
                MyExtension other = (MyExtension)obj;
                isEquals = this.name.equals( other.name );
            }
            return isEquals;
        }
        public int hashCode() {
            return this.name.hashCode();
        }
        public String getBannerSeparator() {
            return "/";
        }
        /**
         * For example, AAA yields "EXT-AAA"; toString returns this same text.
         */
        public String getBannerText() {
            return "EXT-" + this.name;
        }
        public String getName() {
            return this.name;
        }
        public String toString() {
            return getBannerText();
        }
    }
    
    /**
     * With no arguments the dialog is built and shown; -version prints the version and exits with
     * 0, and any other arguments print usage and exit with -1.
     */
    public static void main(String args[]) {
        if( args.length == 0 ) {
            BannerExtensionDemo demo = new BannerExtensionDemo();
            demo.show();
        }
        // Handle -version
        else if( args.length == 1 && args[0].equalsIgnoreCase("-version") ) {
            System.out.println( BannerExtensionDemo.class.getName() + " version \"" + classVersion + "\"" );
            System.exit( 0 );
        }
        else {
            System.out.println( "Usage: java " + BannerExtensionDemo.class.getName() + " [-version]" );
            System.exit( -1 );
        }
    }
    
    // Class Variables
    public static final String classVersion = "6.0.2";
}
