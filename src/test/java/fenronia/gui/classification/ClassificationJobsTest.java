/*
 * Runs the classification demos through their main methods and drives their windows as a user
 * would, then checks the markings and classifications they return; later tests build single
 * components on the event thread. A security manager installed for the class turns System.exit
 * into a SecurityException, and start runs a main in a thread that swallows it. The helpers poll
 * for a showing window, search the component tree for a component or a button with given text,
 * press buttons through invokeLater so that a modal dialog they open does not block the test
 * thread, and poll conditions read on the event thread. Each polling helper gives up after 200
 * rounds of 50 ms.
 */
package fenronia.gui.classification;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.security.Permission;
import java.util.Date;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fenronia.data.CountryCode;
import fenronia.gui.GUIUtils;
import fenronia.gui.MessageDialog;
import fenronia.gui.classification.demo.ClassificationCellEditorDemo;
import fenronia.gui.classification.event.ClassificationChosenEvent;
import fenronia.gui.classification.demo.ClassificationChooserDemo;
import fenronia.gui.classification.demo.ClassificationChooserDialogDemo;
import fenronia.gui.classification.demo.ClassificationPreviewPaneDemo;
import fenronia.gui.classification.demo.DeclassificationDateDialogDemo;
import fenronia.gui.classification.demo.EyesOnlyDialogDemo;
import fenronia.gui.classification.demo.PortionMarkingCheckerDialogDemo;
import fenronia.gui.classification.demo.ReleaseToDialogDemo;
import fenronia.gui.classification.demo.SigmaDialogDemo;
import fenronia.gui.classification.demo.SimpleClassificationChooserDemo;
import fenronia.security.classification.Classification;
import fenronia.security.classification.ClassificationModel;
import fenronia.security.classification.MarkingLoader;
import fenronia.security.classification.ReleaseToMarking;

/**
 * The classification demos run from their main, driven under Xvfb.
 */
public class ClassificationJobsTest
{
  /** The demos end with System.exit; it is turned into an exception while these tests run. */
  @BeforeClass
  public static void trapExit()
  {
    // Only exits are refused; every other permission check passes, so the demos and Swing work as
    // usual.
    System.setSecurityManager( new SecurityManager()
    {
      public void checkPermission( Permission p ) {}
      public void checkExit( int status ) { throw new SecurityException( "exit " + status ); }
    } );
  }

  @AfterClass
  public static void releaseExit()
  {
    // Null takes the trap away again once this class's tests are done.
    System.setSecurityManager( null );
  }

  /** Runs a demo's main in its own thread; its trapped exit ends only that thread. */
  static Thread start( Runnable main )
  {
    // A main that returns without exiting ends the thread normally; exceptions other than the
    // trapped exit still go to the thread's uncaught-exception handling.
    Thread thread = new Thread( () -> { try { main.run(); } catch( SecurityException e ) {} } );
    thread.start();
    return thread;
  }

  static String title( Window w )
  {
    // A Dialog or Frame gives its title and any other window gives null, so a search by title
    // never matches such a window.
    return w instanceof Dialog ? ( (Dialog) w ).getTitle() : w instanceof Frame ? ( (Frame) w ).getTitle() : null;
  }

  /** Waits for a showing window of the type, with the title unless it is null. */
  static <T extends Window> T window( Class<T> type, String title ) throws InterruptedException
  {
    // About ten seconds at most: up to 200 passes over every window, with a 50 ms sleep after each
    // pass that finds nothing.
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
      // When text is given, each component of the type is cast to AbstractButton, so text may only
      // be used with button types.
      if( type.isInstance( k ) && ( text == null || text.equals( ( (AbstractButton) k ).getText() ) ) )
        return type.cast( k );
      // The search is depth-first, so a match nested inside an earlier child wins over a later
      // sibling.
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
    // invokeAndWait would block here until any modal dialog opened by the click was closed, so the
    // click is only queued.
    SwingUtilities.invokeLater( b::doClick );
  }

  static void edt( Runnable r ) throws Exception
  {
    SwingUtilities.invokeAndWait( r );
  }

  /**
   * Compares by toString; if several items match, the last one ends up selected.
   */
  static void select( JComboBox box, String item )
  {
    for( int i = 0; i < box.getItemCount(); i++ )
      if( item.equals( box.getItemAt( i ).toString() ) )
        box.setSelectedIndex( i );
  }

  /** Waits until the condition, read on the event thread, holds. */
  static void until( Callable<Boolean> condition ) throws Exception
  {
    // A one-element array lets the lambda store its answer. edt waits for each read to finish
    // before the loop tests it.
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

  /** Each chooser gives back the classification chosen in it. */
  @Test
  public void choosers() throws Exception
  {
    // Full chooser: SECRET, then REL TO chosen twice, the second replacing the first.
    Thread demo = start( () -> ClassificationChooserDemo.main( new String[ 0 ] ) );
    // The demo's chooser is inside a Dialog whose title names the demo.
    Window w = window( Dialog.class, "FenroNia ClassificationChooser Demo" );
    ClassificationChooser full = find( w, ClassificationChooser.class, null );
    // Two getParent calls go from the list through its viewport to the scroll pane, which must be
    // at least as wide as it asks to be so no entry is cut off.
    JScrollPane pane = (JScrollPane) full.splitList.getUnselectedList().getParent().getParent();
    assertTrue( pane.getWidth() >= pane.getPreferredSize().width );
    edt( () -> select( full.classificationComboBox, "SECRET" ) );
    // The first pass keeps the dialog's default countries and the second unticks NZL. The second
    // REL TO choice replaces the first, so one item stays selected.
    for( String drop : new String[] { null, "NZL" } )
    {
      edt( () -> full.splitList.getUnselectedList().setSelectedValue( ClassificationChooserModel.CHOICE_REL_TO, false ) );
      press( full.splitList, "Add" );
      ReleaseToDialog rel = window( ReleaseToDialog.class, null );
      if( drop != null )
        press( rel, drop );
      press( rel, "OK" );
      // Waiting for the release dialog to close keeps the next window call from finding this one
      // still open.
      until( () -> !rel.isShowing() );
    }
    edt( () -> assertEquals( "SECRET//REL TO USA, AUS, CAN, GBR", full.getClassification().toString() ) );
    assertEquals( 1, full.splitList.getSelectedItems().length );
    press( w, "OK" );
    // join has a limit, so a demo that never exits cannot hang the test.
    demo.join( 10000 );

    // The dialog demo: every model button opens a chooser dialog whose choice comes back.
    demo = start( () -> ClassificationChooserDialogDemo.main( new String[ 0 ] ) );
    Window launcher = window( Dialog.class, "FenroNia ClassificationChooserDialog Demo" );
    JTextField initial = find( launcher, JTextField.class, null );
    // Each model button, and Default with the simple-chooser box ticked, opens a chooser dialog.
    // The All model has CONFIDENTIAL chosen and the others SECRET.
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
      // Read before OK, then compared with what the dialog returns and with the abbreviation the
      // launcher puts in its text field.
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
    // The cast holds because this dialog's chooser is a SimpleClassificationChooser, whose combo
    // box is a package field.
    edt( () -> select( ( (SimpleClassificationChooser) d.chooser ).classificationComboBox, "TOP SECRET" ) );
    press( d, "OK" );
    until( () -> !d.isShowing() );
    edt( () -> assertEquals( "TOP SECRET", d.getSelectedClassification().toString() ) );
    edt( () -> assertEquals( "TOP SECRET", find( simple, JTextField.class, null ).getText() ) );
    press( simple, "OK" );
    demo.join( 10000 );
  }

  /** A classification edited in a table cell through the chooser dialog is drawn as a banner. */
  @Test
  public void cellEditor() throws Exception
  {
    Thread demo = start( () -> ClassificationCellEditorDemo.main( new String[ 0 ] ) );
    Window w = window( Dialog.class, "FenroNia ClassificationCellEditor Demo" );
    JTable table = find( w, JTable.class, null );
    edt( () -> assertTrue( table.editCellAt( 0, 0 ) ) );
    // editCellAt installs the editor component, and its ... button opens the chooser dialog.
    press( (Container) table.getEditorComponent(), "..." );
    ClassificationChooserDialog d = window( ClassificationChooserDialog.class, "Choose Classification" );
    edt( () -> select( ( (SimpleClassificationChooser) d.chooser ).classificationComboBox, "SECRET" ) );
    press( d, "OK" );
    // Pressing OK in the chooser ends editing, so the new value is in the table when isEditing
    // turns false.
    until( () -> !table.isEditing() );
    edt( () -> {
      assertEquals( "SECRET", table.getValueAt( 0, 0 ).toString() );
      // prepareRenderer returns the renderer set up for that cell, which holds the classification
      // it draws.
      Component banner = table.prepareRenderer( table.getCellRenderer( 0, 0 ), 0, 0 );
      assertEquals( "SECRET", ( (ClassificationCellRenderer) banner ).getClassification().toString() );
    } );
    press( w, "OK" );
    demo.join( 10000 );
  }

  /** The preview panes show title, abbreviation and portion of their classification. */
  @Test
  public void previewPane() throws Exception
  {
    Thread demo = start( () -> ClassificationPreviewPaneDemo.main( new String[ 0 ] ) );
    Window w = window( Dialog.class, "FenroNia ClassificationPreviewPane Demo" );
    ClassificationPreviewPane pane = find( w, ClassificationPreviewPane.class, null );
    // The pane's three labels are compared with the title, abbreviation and portion of the
    // classification it shows, and the portion text must not be empty.
    Classification shown = pane.getClassification();
    edt( () -> {
      assertEquals( "TOP SECRET//NOFORN//MR", shown.toString() );
      assertEquals( shown.getTitle(), pane.previewTitle.getText() );
      assertEquals( shown.getAbbreviation(), pane.previewAbbreviation.getText() );
      assertEquals( shown.getPortionMarking(), pane.previewPortion.getText() );
      assertTrue( pane.previewPortion.getText().length() > 0 );
    } );
    press( w, "OK" );
    demo.join( 10000 );
  }

  /** Each marking dialog returns its marking; GBR is the fixed country where the demo asks. */
  @Test
  public void markingDialogs() throws Exception
  {
    // These mains are called directly: each returns after showing its launcher, and close disposes
    // the launcher so the program is not exited.
    DeclassificationDateDialogDemo.main( new String[ 0 ] );
    Window launcher = window( Dialog.class, "FenroNia DeclassificationDateDialog Demo" );
    press( launcher, "Default..." );
    DeclassificationDateDialog date = window( DeclassificationDateDialog.class, null );
    // A fixed instant makes the resulting marking text predictable.
    Date day = new Date( 2040000000000L );
    edt( () -> date.dateSpinBox.setDate( day ) );
    press( date, "OK" );
    until( () -> !date.isShowing() );
    assertEquals( "20340824", date.getMarking().toString() );
    close( launcher );

    EyesOnlyDialogDemo.main( new String[ 0 ] );
    launcher = window( Dialog.class, "FenroNia EyesOnlyDialog Demo" );
    press( launcher, "GBR Required" );
    EyesOnlyDialog eyes = window( EyesOnlyDialog.class, null );
    // The required country GBR comes first and is disabled, so it cannot be unticked.
    assertEquals( "GBR", eyes.checkBoxes[ 0 ].getText() );
    assertFalse( eyes.checkBoxes[ 0 ].isEnabled() );
    // Pressing AUS unticks it, which leaves GBR, CAN, NZL and USA in the marking.
    press( eyes, "AUS" );
    press( eyes, "OK" );
    until( () -> !eyes.isShowing() );
    assertEquals( "GBR/CAN/NZL/USA EYES ONLY", eyes.getMarking().toString() );
    close( launcher );

    ReleaseToDialogDemo.main( new String[ 0 ] );
    launcher = window( Dialog.class, "FenroNia ReleaseToDialog Demo" );
    press( launcher, "GBR Required" );
    ReleaseToDialog rel = window( ReleaseToDialog.class, null );
    assertEquals( "GBR", rel.checkBoxes[ 0 ].getText() );
    // The add buttons open no dialog, so they are clicked on the event thread and waited for.
    edt( () -> rel.countryList.setSelectedValue( "JPN", false ) );
    edt( rel.addCountryButton::doClick );
    edt( () -> rel.organizationList.setSelectedValue( "NATO", false ) );
    edt( rel.addOrganizationButton::doClick );
    press( rel, "OK" );
    until( () -> !rel.isShowing() );
    // In this case GBR leads, the other countries follow alphabetically and the organisation comes
    // last.
    assertEquals( "REL TO GBR, AUS, JPN, NZL, NATO", rel.getMarking().toString() );
    close( launcher );

    SigmaDialogDemo.main( new String[ 0 ] );
    launcher = window( Dialog.class, "FenroNia SigmaDialog Demo" );
    press( launcher, "Default..." );
    SigmaDialog sigma = window( SigmaDialog.class, null );
    edt( () -> sigma.numberSpinBox.setValue( 7 ) );
    press( sigma, "OK" );
    until( () -> !sigma.isShowing() );
    // The chosen number 7 must give the same marking object the loader holds under sigma7.
    assertEquals( MarkingLoader.getInstance().getMarking( "sigma7" ), sigma.getMarking() );
    close( launcher );
  }

  /** The checker accepts, undoes, applies and ignores, reports completion, and starts over. */
  @Test
  public void portionMarkingChecker() throws Exception
  {
    start( () -> PortionMarkingCheckerDialogDemo.main( new String[ 0 ] ) );
    Frame frame = window( Frame.class, "FenroNia PortionMarkingCheckerDialog Demo" );
    press( frame, "Check..." );
    PortionMarkingCheckerDialog checker = window( PortionMarkingCheckerDialog.class, null );
    // Each until waits for the text area to show the expected start, because press only queues the
    // click.
    until( () -> checker.textArea.getText().startsWith( "( U // FOUO )" ) );
    press( checker, "Accept" );
    until( () -> checker.textArea.getText().startsWith( "(u//fouo)" ) );
    String wrong = checker.textArea.getText();
    // The first nine characters, the length of (u//fouo), are replaced with (U), and the edit
    // turns the no-action button into Undo.
    edt( () -> checker.textArea.replaceRange( "(U)", 0, 9 ) );
    edt( () -> assertEquals( "Undo", checker.noActionButton.getText() ) );
    // Undo restores the text exactly as it was before the edit.
    press( checker, "Undo" );
    until( () -> checker.textArea.getText().equals( wrong ) );
    edt( () -> checker.textArea.replaceRange( "(U)", 0, 9 ) );
    // Applying the edited (U) leaves the paragraph starting (UNCLASSIFIED).
    press( checker, "Apply" );
    until( () -> checker.textArea.getText().startsWith( "(UNCLASSIFIED)" ) );
    press( checker, "Accept" );
    until( () -> checker.textArea.getText().startsWith( "(HELLO" ) );
    // Ignore asks for confirmation and then reports the finished check, and both messages need OK
    // before the checker closes.
    press( checker, "Ignore" );
    press( window( MessageDialog.class, "Confirmation" ), "OK" );
    press( window( MessageDialog.class, "Portion Marking Checker: Info" ), "OK" );
    until( () -> !checker.isShowing() );
    assertTrue( checker.isCheckComplete() );
    JTextArea text = find( frame, JTextArea.class, null );
    // The frame's own text area holds the paragraphs as corrected during the check.
    assertTrue( text.getText().contains( "(U) Neither is this one." ) );
    // A second check starts again at the first paragraph and stops at the ignored one.
    press( frame, "Check..." );
    // The same dialog object opens again and stops at the paragraph that was ignored, so this
    // check is not complete.
    until( () -> checker.isShowing() && checker.textArea.getText().startsWith( "(HELLO" ) );
    assertFalse( checker.isCheckComplete() );
    press( checker, "Dismiss" );
    until( () -> !checker.isShowing() );
    edt( frame::dispose );
  }

  /** The chooser dialog's validity label carries the reason, and OK follows validity. */
  @Test
  public void validityLabelShowsReason() throws Exception
  {
    edt( () -> {
      ClassificationChooserDialog d = new ClassificationChooserDialog();
      ClassificationModel source = (ClassificationModel) d.chooser;
      // A reason given in the event replaces the generic invalid text and disables OK. An empty
      // reason falls back to the generic text, and a valid choice enables OK again.
      d.handleClassificationChanged( new ClassificationChosenEvent( source, Classification.UNCLASSIFIED, false, "GAMMA requires COMINT" ) );
      assertEquals( "GAMMA requires COMINT", d.validityLabel.getText() );
      assertFalse( d.okButton.isEnabled() );
      d.handleClassificationChanged( new ClassificationChosenEvent( source, Classification.UNCLASSIFIED, false, "" ) );
      assertEquals( "The chosen classification is not valid", d.validityLabel.getText() );
      d.handleClassificationChanged( new ClassificationChosenEvent( source, Classification.UNCLASSIFIED, true, "" ) );
      assertEquals( "The chosen classification is valid!", d.validityLabel.getText() );
      assertTrue( d.okButton.isEnabled() );
      d.dispose();
    } );
  }

  /** Stopping the cell editor reports success, so the table can move on to another cell. */
  @Test
  public void cellEditorStopsForAnotherCell() throws Exception
  {
    edt( () -> {
      // Two rows in one column that share a single editor instance.
      JTable table = new JTable( new Object[][] { { Classification.UNCLASSIFIED }, { Classification.UNCLASSIFIED } }, new Object[] { "C" } );
      ClassificationCellEditor editor = new ClassificationCellEditor();
      table.getColumnModel().getColumn( 0 ).setCellEditor( editor );
      assertTrue( table.editCellAt( 0, 0 ) );
      // Moving to row 1 has JTable stop the edit of row 0 first. If stopCellEditing returned
      // false, this call would fail and row 0 would stay in editing.
      assertTrue( table.editCellAt( 1, 0 ) );
      assertEquals( 1, table.getEditingRow() );
      assertTrue( editor.stopCellEditing() );
      assertFalse( table.isEditing() );
    } );
  }

  /** The suppress box of a notification shows only when the flags offer it (bit 4). */
  @Test
  public void notificationSuppressBoxFollowsFlags() throws Exception
  {
    ClassificationChooser chooser = new ClassificationChooser();
    // 2 lacks bit 4 and 6 has it. With 6 and the box ticked, the chooser drops the 2 bit and keeps
    // 4, the value checked at the end.
    for( int flags : new int[] { 2, 6 } )
    {
      chooser.setAutoChangeNotification( flags );
      AbstractClassificationChooser.AutoUpdateNotificationDialog dialog =
        new AbstractClassificationChooser.AutoUpdateNotificationDialog( chooser, "changed" );
      // showAndTell shows a modal dialog, so it is queued rather than run and waited for.
      SwingUtilities.invokeLater( dialog::showAndTell );
      until( dialog::isShowing );
      assertEquals( flags == 6, dialog.suppressCheckBox.isVisible() );
      edt( () -> dialog.suppressCheckBox.setSelected( true ) );
      press( dialog, "OK" );
      until( () -> !dialog.isShowing() );
    }
    assertEquals( 4, chooser.autoChangeNotification );
  }

  /** A maximum classification offers every level up to it, not just its own. */
  @Test
  public void simpleChooserOffersLevelsUpToMaximum() throws Exception
  {
    edt( () -> {
      SimpleClassificationChooser chooser = new SimpleClassificationChooser();
      chooser.setMaxClassification( Classification.createImmutable( "SECRET" ) );
      // With SECRET as the maximum the box offers three levels, SECRET last; selecting index 1
      // must not shrink that list.
      chooser.classificationComboBox.setSelectedIndex( 1 );
      assertEquals( 3, chooser.classificationComboBox.getItemCount() );
      assertEquals( "SECRET", chooser.classificationComboBox.getItemAt( 2 ).toString() );
    } );
  }

  /** A dated declassification given to a new simple chooser is kept, not replaced by the default date. */
  @Test
  public void simpleChooserKeepsDeclassificationDate() throws Exception
  {
    edt( () -> {
      Classification dated = Classification.createImmutable( "SECRET//20400101" );
      SimpleClassificationChooser chooser = new SimpleClassificationChooser();
      // A declassification marking on the classification given to a fresh chooser must come back
      // unchanged from getClassification.
      chooser.setClassification( dated );
      assertEquals( dated.toString(), chooser.getClassification().toString() );
    } );
  }

  /** Writing a paragraph back keeps an edit made to the component since the last query. */
  @Test
  public void textComponentParserKeepsEditsOnSetParagraph() throws Exception
  {
    edt( () -> {
      JTextArea area = new JTextArea();
      TextComponentParser parser = new TextComponentParser( area );
      area.setText( "(U) First.\n\n(U) Second." );
      assertEquals( 2, parser.getNumParagraphs() );
      // U becomes S in the first paragraph after the parser counted the paragraphs.
      // setParagraph(1, …) must rewrite only the second paragraph and keep that edit.
      area.replaceRange( "S", 1, 2 );
      parser.setParagraph( 1, "(C) Second." );
      assertEquals( "(S) First.\n\n(C) Second.", area.getText() );
    } );
  }

  /** A marking that names only the country now required opens without a failure and gives no marking. */
  @Test
  public void releaseToDialogOpensMarkingOfRequiredCountry() throws Exception
  {
    edt( () -> {
      ReleaseToMarking gbr = new ReleaseToMarking( "GBR" );
      CountryCode required = MarkingLoader.getInstance().getRequiredCountry();
      // The required country is set to GBR and restored in finally, so other tests see the
      // loader's earlier setting. A REL TO naming only that country opens without error and yields
      // no marking.
      MarkingLoader.getInstance().setRequiredCountry( CountryCode.GBR );
      try
      {
        ReleaseToDialog dialog = new ReleaseToDialog();
        dialog.setMarking( gbr );
        assertNull( dialog.getMarking() );
        dialog.dispose();
      }
      finally
      {
        MarkingLoader.getInstance().setRequiredCountry( required );
      }
    } );
  }
}
