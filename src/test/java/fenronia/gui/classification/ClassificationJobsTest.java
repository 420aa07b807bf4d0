package fenronia.gui.classification;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.security.Permission;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fenronia.gui.GUIUtils;
import fenronia.gui.classification.demo.ClassificationChooserDemo;
import fenronia.gui.classification.demo.ClassificationChooserDialogDemo;
import fenronia.gui.classification.demo.SimpleClassificationChooserDemo;
import fenronia.security.classification.Classification;

/**
 * Jobs J34-J38: the classification demos run from their main, driven under Xvfb.
 */
public class ClassificationJobsTest
{
  /** The demos end with System.exit; it is turned into an exception while these tests run. */
  @BeforeClass
  public static void trapExit()
  {
    System.setSecurityManager( new SecurityManager()
    {
      public void checkPermission( Permission p ) {}
      public void checkExit( int status ) { throw new SecurityException( "exit " + status ); }
    } );
  }

  @AfterClass
  public static void releaseExit()
  {
    System.setSecurityManager( null );
  }

  /** Runs a demo's main in its own thread; its trapped exit ends only that thread. */
  static Thread start( Runnable main )
  {
    Thread thread = new Thread( () -> { try { main.run(); } catch( SecurityException e ) {} } );
    thread.start();
    return thread;
  }

  static String title( Window w )
  {
    return w instanceof Dialog ? ( (Dialog) w ).getTitle() : w instanceof Frame ? ( (Frame) w ).getTitle() : null;
  }

  /** Waits for a showing window of the type, with the title unless it is null. */
  static <T extends Window> T window( Class<T> type, String title ) throws InterruptedException
  {
    for( int i = 0; i < 200; i++, Thread.sleep( 50 ) )
      for( Window w : Window.getWindows() )
        if( w.isShowing() && type.isInstance( w ) && ( title == null || title.equals( title( w ) ) ) )
          return type.cast( w );
    throw new AssertionError( "no window " + title );
  }

  /** The first component of the type in the container, with the button text unless it is null. */
  static <T extends Component> T find( Container c, Class<T> type, String text )
  {
    for( Component k : c.getComponents() )
    {
      if( type.isInstance( k ) && ( text == null || text.equals( ( (AbstractButton) k ).getText() ) ) )
        return type.cast( k );
      T found = k instanceof Container ? find( (Container) k, type, text ) : null;
      if( found != null )
        return found;
    }
    return null;
  }

  /** Presses the button later on the event thread, since it may open a modal dialog. */
  static void press( Container c, String text )
  {
    AbstractButton b = find( c, AbstractButton.class, text );
    assertNotNull( text, b );
    SwingUtilities.invokeLater( b::doClick );
  }

  static void edt( Runnable r ) throws Exception
  {
    SwingUtilities.invokeAndWait( r );
  }

  static void select( JComboBox box, String item )
  {
    for( int i = 0; i < box.getItemCount(); i++ )
      if( item.equals( box.getItemAt( i ).toString() ) )
        box.setSelectedIndex( i );
  }

  /** Waits until the condition, read on the event thread, holds. */
  static void until( Callable<Boolean> condition ) throws Exception
  {
    boolean[] holds = new boolean[ 1 ];
    for( int i = 0; i < 200 && !holds[ 0 ]; i++, Thread.sleep( 50 ) )
      edt( () -> { try { holds[ 0 ] = condition.call(); } catch( Exception e ) { throw new RuntimeException( e ); } } );
    assertTrue( "timed out", holds[ 0 ] );
  }

  /** Closes a demo launcher made by BaseDialog.showDialog without ending the program. */
  static void close( Window launcher ) throws Exception
  {
    launcher.removeWindowListener( GUIUtils.EXIT_WINDOW_LISTENER );
    edt( launcher::dispose );
  }

  /** J34: each chooser gives back the classification chosen in it. */
  @Test
  public void j34Choosers() throws Exception
  {
    // Full chooser: SECRET, then REL TO chosen twice, the second replacing the first.
    Thread demo = start( () -> ClassificationChooserDemo.main( new String[ 0 ] ) );
    Window w = window( Dialog.class, "FenroNia ClassificationChooser Demo" );
    ClassificationChooser full = find( w, ClassificationChooser.class, null );
    JScrollPane pane = (JScrollPane) full.splitList.getUnselectedList().getParent().getParent();
    assertTrue( pane.getWidth() >= pane.getPreferredSize().width );
    edt( () -> select( full.classificationComboBox, "SECRET" ) );
    for( String drop : new String[] { null, "NZL" } )
    {
      edt( () -> full.splitList.getUnselectedList().setSelectedValue( ClassificationChooserModel.CHOICE_REL_TO, false ) );
      press( full.splitList, "Add" );
      ReleaseToDialog rel = window( ReleaseToDialog.class, null );
      if( drop != null )
        press( rel, drop );
      press( rel, "OK" );
      until( () -> !rel.isShowing() );
    }
    edt( () -> assertEquals( "SECRET//REL TO USA, AUS, CAN, GBR", full.getClassification().toString() ) );
    assertEquals( 1, full.splitList.getSelectedItems().length );
    press( w, "OK" );
    demo.join( 10000 );

    // The dialog demo: every model button opens a chooser dialog whose choice comes back.
    demo = start( () -> ClassificationChooserDialogDemo.main( new String[ 0 ] ) );
    Window launcher = window( Dialog.class, "FenroNia ClassificationChooserDialog Demo" );
    JTextField initial = find( launcher, JTextField.class, null );
    for( String model : new String[] { "All", "Custom", "Default", "Empty", "Simple", "Use Simple Chooser" } )
    {
      if( model.startsWith( "Use" ) )
      {
        edt( () -> find( launcher, JCheckBox.class, model ).setSelected( true ) );
        press( launcher, "Default" );
      }
      else
        press( launcher, model );
      if( model.equals( "Custom" ) )
        press( window( Dialog.class, "ClassificationChooserModel Editor" ), "Dismiss" );
      ClassificationChooserDialog d = window( ClassificationChooserDialog.class, null );
      JComboBox box = find( d, JComboBox.class, null );
      edt( () -> select( box, model.equals( "All" ) ? "CONFIDENTIAL" : "SECRET" ) );
      Classification chosen = d.chooser.getClassification();
      press( d, "OK" );
      until( () -> !d.isShowing() );
      assertEquals( chosen, d.getSelectedClassification() );
      edt( () -> assertEquals( model, chosen.getAbbreviation(), initial.getText() ) );
    }
    press( launcher, "OK" );
    demo.join( 10000 );

    // The simple chooser demo.
    demo = start( () -> SimpleClassificationChooserDemo.main( new String[ 0 ] ) );
    Window simple = window( Dialog.class, "FenroNia SimpleClassificationChooser Demo" );
    press( simple, "Default..." );
    ClassificationChooserDialog d = window( ClassificationChooserDialog.class, "Default" );
    edt( () -> select( ( (SimpleClassificationChooser) d.chooser ).classificationComboBox, "TOP SECRET" ) );
    press( d, "OK" );
    until( () -> !d.isShowing() );
    edt( () -> assertEquals( "TOP SECRET", d.getSelectedClassification().toString() ) );
    edt( () -> assertEquals( "TOP SECRET", find( simple, JTextField.class, null ).getText() ) );
    press( simple, "OK" );
    demo.join( 10000 );
  }
}
