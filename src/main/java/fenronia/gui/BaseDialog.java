package fenronia.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Window;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import fenronia.security.classification.Classification;
import fenronia.security.classification.ClassificationEvent;
import fenronia.security.classification.ClassificationListener;
import fenronia.security.classification.ClassificationModel;

/**
 * The class <code>BaseDialog</code> is the dialog counterpart of <code>BaseFrame</code>: a
 * <code>JDialog</code> with a classification banner at the top and the bottom and an action area,
 * a row of buttons below the contents.
 * <p>
 * The visibility of the top and bottom classification banners is controlled by
 * the classification visibility setting of the dialog.
 * <p>
 * Components are added to the content pane returned by <code>getContentPane</code>.
 * The <code>BaseDialog</code> uses its own original content pane to hold the banners and the
 * action area, which appear above or below that content pane.
 * <p>
 * The dialog is modeless unless it is made modal. If the window location is not set with
 * <code>setLocation</code> before the dialog is shown, it is centered on its owner, or on the
 * screen when it has no showing owner.
 */

public class BaseDialog
  extends JDialog
  implements GUIConstants
{

  /** -1 means "not set": getDefaultClassificationVisibility() then falls back to GUIUtils. */
  protected static int defaultClassificationVisibility = DEFAULT_CLASSIFICATION_VISIBILITY;
  protected static Image defaultImage = null;
  protected JPanel actionArea;
  protected JSeparator actionAreaSeparator;
  protected ClassificationBanner bottomBanner;
  /**
   * Free for subclasses; MessageDialog keeps its own button slots here, so BaseDialog keeps the
   * buttons of its action area in the actionArea panel only.
   */
  protected Vector buttons = new Vector();
  /**
   * This copies the static default as it is when the dialog is built, possibly -1.
   */
  protected int classificationVisibility = BaseDialog.defaultClassificationVisibility;
  protected Dimension minimumSize = null;
  protected ClassificationListener modelListener = null;
  protected JComponent newContentPane;
  protected Container originalContentPane;
  /** The component given as owner, on which the dialog is centered; may be null. */
  protected Component owner;
  protected ClassificationBanner topBanner;

  /**
   * Construct a modeless <code>BaseDialog</code> with no owner, an empty title and the default
   * classification.
   */
  public BaseDialog()
  {
    this( null, "", false, null );
  }

  /**
   * Construct a modeless <code>BaseDialog</code> with no owner and the default classification.
   * @param title -- the <code>String</code> to use for the dialog title bar
   */
  public BaseDialog( String title )
  {
    this( null, title, false, null );
  }

  /**
   * Construct a modeless <code>BaseDialog</code> with an empty title and the default
   * classification.
   * @param owner -- the component whose window owns the dialog; may be <code>null</code>
   */
  public BaseDialog( Component owner )
  {
    this( owner, "", false, null );
  }

  /**
   * Construct a modeless <code>BaseDialog</code> with the default classification.
   * @param owner -- the component whose window owns the dialog; may be <code>null</code>
   * @param title -- the <code>String</code> to use for the dialog title bar
   */
  public BaseDialog( Component owner, String title )
  {
    this( owner, title, false, null );
  }

  /**
   * Construct a <code>BaseDialog</code> with the default classification.
   * @param owner -- the component whose window owns the dialog; may be <code>null</code>
   * @param title -- the <code>String</code> to use for the dialog title bar
   * @param modal -- <code>true</code> for a modal dialog
   */
  public BaseDialog( Component owner, String title, boolean modal )
  {
    this( owner, title, modal, null );
  }

  /**
   * Construct a modeless <code>BaseDialog</code>.
   * @param owner -- the component whose window owns the dialog; may be <code>null</code>
   * @param title -- the <code>String</code> to use for the dialog title bar
   * @param classification -- the classification of the dialog; <code>null</code> for the default
   */
  public BaseDialog( Component owner, String title, Classification classification )
  {
    this( owner, title, false, classification );
  }

  /**
   * Construct a <code>BaseDialog</code>. The dialog is initially invisible.
   * @param owner -- the component whose window owns the dialog; may be <code>null</code>, then
   *        the shared invisible frame of <code>JOptionPane</code> owns it
   * @param title -- the <code>String</code> to use for the dialog title bar
   * @param modal -- <code>true</code> for a modal dialog
   * @param classification -- the classification of the dialog; <code>null</code> for the default
   */
  public BaseDialog( Component owner, String title, boolean modal, Classification classification )
  {
    super( windowOf( owner ), title, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS );
    this.owner = owner;
    // create() is private, so the create() methods of subclasses are not run from here, before
    // their fields exist.
    create();
    setClassification( classification );
  }

  /**
   * Add a button to the end of the action area.
   * @param button -- the button to add
   * @return the button added
   */
  public JButton addActionAreaButton( JButton button )
  {
    actionArea.add( button );
    actionArea.revalidate();
    return ( button );
  }

  /**
   * Add a new button with the label <code>label</code> to the end of the action area.
   * @param label -- the label of the button
   * @return the button added
   */
  public JButton addActionAreaButton( String label )
  {
    return ( addActionAreaButton( new JButton( label ) ) );
  }

  /**
   * Add a button labelled "Help" to the action area. The caller gives it its action.
   * @return the button added
   */
  public JButton addHelpButton()
  {
    return ( addActionAreaButton( "Help" ) );
  }

  /** Center the dialog on its owner component, or on the screen if the owner is not showing.
   */
  public void centerOnParent()
  {
    if( owner == null || !owner.isShowing() )
    {
      centerOnScreen();
    }
    else
    {
      GUIUtils.positionOnComponent( this, CENTER, owner, CENTER );
    }
  }

  /** Center the dialog on the screen
   */
  public void centerOnScreen()
  {
    GUIUtils.centerOnScreen( this );
  }

  /**
   * Initialize and lay out the <code>BaseDialog</code>
   */
  private void create()
  {
    // The title passed to the constructor is applied again through the overridden setTitle() so
    // that it gets the application name prefix.
    String title = getTitle();
    if( title != null && title.length() > 0 )
    {
      setTitle( title );
    }
    setIconImage( getDefaultIconImage() );
    originalContentPane = super.getContentPane();
    originalContentPane.setLayout( new BorderLayout() );
    modelListener = new ClassificationListener()
    {
      public void classificationChanged( ClassificationEvent event )
      {
        updateBannerVisibility();
      }
    };
    topBanner = GUIUtils.createClassificationBanner();
    originalContentPane.add( topBanner, BorderLayout.NORTH );
    setContentPane( new JPanel( new BorderLayout() ) );
    // below the contents: the separator, the action area and the bottom banner
    JPanel southPanel = new JPanel( new BorderLayout() );
    actionAreaSeparator = new JSeparator();
    southPanel.add( actionAreaSeparator, BorderLayout.NORTH );
    actionArea = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
    southPanel.add( actionArea, BorderLayout.CENTER );
    bottomBanner = GUIUtils.createClassificationBanner();
    bottomBanner.setVisible( false );
    southPanel.add( bottomBanner, BorderLayout.SOUTH );
    originalContentPane.add( southPanel, BorderLayout.SOUTH );
    setDynamicClassification( GUIUtils.getDefaultDynamicClassification() == DYNAMIC_CLASSIFICATION_ON );
    setLocation( BaseFrame.INITIAL_LOCATION ); // just the starter location
  }

  /**
   * Return the window of <code>owner</code>: the owner itself, its window ancestor, or, without
   * one, the shared invisible frame that GUIUtils gives the default icon.
   */
  private static Window windowOf( Component owner )
  {
    Window window = ( owner instanceof Window ) ? (Window) owner : ( owner == null ? null : SwingUtilities.getWindowAncestor( owner ) );
    return ( window != null ? window : JOptionPane.getFrameForComponent( null ) );
  }

  /**
   * Return the first button of the action area whose text is <code>label</code>.
   * @param label -- the text of the button
   * @return the button, or <code>null</code> if there is none
   */
  public JButton getActionAreaButton( String label )
  {
    Component[] components = actionArea.getComponents();
    for( int i = 0; i < components.length; i++ )
    {
      if( components[ i ] instanceof JButton && label.equals( ( (JButton) components[ i ] ).getText() ) )
      {
        return ( (JButton) components[ i ] );
      }
    }
    return ( null );
  }

  /**
   * Return the <code>Classification</code> object that is used to set the
   * <code>Classification</code> of this dialog.
   * @return the dialog <code>Classification</code>
   */
  public Classification getClassification()
  {
    return ( topBanner.getClassification() );
  }

  /**
   * Return the <code>ClassificationModel</code> shown by the banners of this dialog.
   * @return the dialog <code>Classification</code> model
   */
  private ClassificationModel getClassificationModel()
  {
    return ( topBanner.getClassificationModel() );
  }

  /**
   * Return the visibility of the two classification banners. If no
   * visibility has been set, the default visibility is returned.
   * @return The visibility value for the two classification banners.
   * @see GUIConstants
   */
  private int getClassificationVisibility()
  {
    return ( classificationVisibility == DEFAULT_CLASSIFICATION_VISIBILITY ? getDefaultClassificationVisibility() : classificationVisibility );
  }

  /**
   * Get the content pane for the dialog. All components added to the dialog
   * must be put into this content pane.
   * @return The content pane for this <code>BaseDialog</code>.
   */
  public Container getContentPane()
  {
    return ( newContentPane );
  }

  /**
   * Return the default classification of dialogs built without one.
   * @return the default classification; a mutable default is cloned.
   */
  public static Classification getDefaultClassification()
  {
    return ( GUIUtils.getDefaultClassification() );
  }

  /**
   * Return the default classification visibility of new <code>BaseDialog</code> instances.
   * @return The default classification visibility.
   * @see GUIConstants
   */
  private static int getDefaultClassificationVisibility()
  {
    return ( defaultClassificationVisibility == DEFAULT_CLASSIFICATION_VISIBILITY ? GUIUtils.getDefaultClassificationVisibility() : defaultClassificationVisibility );
  }

  /**
   * Return the global default icon image.
   * @return The global default image for all BaseDialog objects.
   */
  private static Image getDefaultIconImage()
  {
    return ( defaultImage == null ? GUIUtils.getDefaultIconImage() : defaultImage );
  }

  public Dimension getMinimumSize()
  {
    return ( minimumSize == null ? super.getMinimumSize() : minimumSize );
  }

  /**
   * Return the preferred size of the dialog, enlarged where
   * needed so that it is never smaller than the minimum size.
   */
  public Dimension getPreferredSize()
  {
    Dimension pref = super.getPreferredSize();
    Dimension min = getMinimumSize();
    if( min == null )
    {
      return ( pref );
    }
    return ( new Dimension( Math.max( pref.width, min.width ), Math.max( pref.height, min.height ) ) );
  }

  /**
   * Position this dialog relative to a component.
   * @param c -- The component to use as the reference for
   *        positioning this dialog.
   * @param componentAnchor -- The anchor point on the component.
   * @param windowAnchor -- The anchor point on this dialog.
   */
  public void positionOnComponent( Component c, int componentAnchor, int windowAnchor )
  {
    GUIUtils.positionOnComponent( this, windowAnchor, c, componentAnchor );
  }

  /**
   * Remove a button from the action area. A button that is not in it is ignored.
   * @param button -- the button to remove
   */
  public void removeActionAreaButton( JButton button )
  {
    actionArea.remove( button );
    actionArea.revalidate();
    actionArea.repaint();
  }

  /**
   * Set the accessible name and description for a GUI
   * bean to names supplied by the caller.
   * @param component -- The component to modify.
   * @param name -- The accessible name to give the component.
   * @param description -- The accessible description to give the component.
   */
  public static void setAccessible( JComponent component, String name, String description )
  {
    component.getAccessibleContext().setAccessibleName( name );
    component.getAccessibleContext().setAccessibleDescription( description );
  }

  /**
   * Show or hide the separator line above the action area.
   * @param visible -- <code>true</code> to show the separator
   */
  public void setActionAreaSeparatorVisible( boolean visible )
  {
    actionAreaSeparator.setVisible( visible );
  }

  /**
   * Set the classification for the dialog. The dialog keeps a copy, so later
   * changes to <code>c</code> are not shown.
   * @param c -- the <code>Classification</code>; <code>null</code> for the default.
   */
  public void setClassification( Classification c )
  {
    setClassificationModel( ( c == null ) ? null : (ClassificationModel) c.clone() );
  }

  /**
   * Set the format for the classification (same as the format for the classification
   * banner object)
   * @param format the classification format for the dialog
   * @see ClassificationBanner#setClassificationFormat(int)
   */
  public void setClassificationFormat( int format )
  {
    topBanner.setClassificationFormat( format );
    bottomBanner.setClassificationFormat( format );
  }

  /**
   * Set the classification model for the dialog and show it in both banners.
   * If <code>model</code> is <code>null</code>, a copy of the default
   * classification is used.
   * @param model The classification model.
   */
  private void setClassificationModel( ClassificationModel model )
  {
    if( model == null )
    {
      model = (Classification) getDefaultClassification().clone();
    }
    getClassificationModel().removeClassificationListener( modelListener );
    model.addClassificationListener( modelListener );
    topBanner.setClassificationModel( model );
    bottomBanner.setClassificationModel( model );
    updateBannerVisibility();
  }

  /**
   * Set the visibility of the two classification banners. A value of -1 uses
   * the default visibility.
   * @param visibility The visibility value for the two classification banners.
   */
  public void setClassificationVisibility( int visibility )
  {
    this.classificationVisibility = visibility;
    updateBannerVisibility();
  }

  /**
   * Set the content pane for the dialog. The new content pane replaces the previous one inside
   * the original content pane, which also holds the banners and the action area.
   * @param newContentPane -- the new content pane for the dialog.
   */
  public void setContentPane( JComponent newContentPane )
  {
    if( this.newContentPane != null )
    {
      originalContentPane.remove( this.newContentPane );
    }
    this.newContentPane = newContentPane;
    originalContentPane.add( newContentPane, BorderLayout.CENTER );
  }

  /**
   * Set the default classification visibility of new <code>BaseDialog</code> instances;
   * -1 gives the GUIUtils default.
   * @param policy The classification visibility policy.
   */
  public static void setDefaultClassificationVisibility( int policy )
  {
    defaultClassificationVisibility = policy;
  }

  /**
   * Set the default button of the dialog.
   * @param button -- the button, or <code>null</code> for none
   */
  public void setDefaultButton( JButton button )
  {
    getRootPane().setDefaultButton( button );
  }

  /**
   * Set the default iconImage for all BaseDialogs
   * @param icon An Image; <code>null</code> gives the GUIUtils default.
   */
  public static void setDefaultIconImage( Image icon )
  {
    defaultImage = icon;
  }

  /**
   * Set the dynamic classification state of both banners.
   * @param b <code>true</code> to set the banners dynamic, <code>false</code> to set them static.
   */
  public void setDynamicClassification( boolean b )
  {
    topBanner.setDynamic( b );
    bottomBanner.setDynamic( b );
  }

  /**
   * Set the margin around the inside of the dialog contents.
   * @param margin the number of pixels to use for the content margin.
   */
  public void setMargin( int margin )
  {
    newContentPane.setBorder( BorderFactory.createEmptyBorder( margin, margin, margin, margin ) );
  }

  /** Set the minimum size for the dialog; <code>null</code> restores the computed one.
   */
  public void setMinimumSize( Dimension minimumSize )
  {
    this.minimumSize = minimumSize;
  }

  /** Set the minimum size for the dialog.
   */
  public void setMinimumSize( int width, int height )
  {
    setMinimumSize( new Dimension( width, height ) );
  }

  /**
   * Set the dialog title, prefixed with the application name when there
   * is one and the title does not already start with it.
   */
  public void setTitle( String title )
  {
    String appName = GUIUtils.getApplicationName();
    if( title != null && appName != null && appName.length() > 0 && !title.startsWith( appName ) )
    {
      super.setTitle( appName + ": " + title );
    }
    else
    {
      super.setTitle( title );
    }
  }

  /**
   * Set the dialog title. If <code>parseMarkup</code> is <code>true</code>,
   * the title is processed as by <code>setTitle(String)</code>; otherwise
   * <code>title</code> is set in the title bar unchanged.
   * @param title The new dialog title.
   * @param parseMarkup If <code>true</code>, apply the application name prefix.
   */
  public void setTitle( String title, boolean parseMarkup )
  {
    if( parseMarkup )
    {
      setTitle( title );
    }
    else
    {
      super.setTitle( title );
    }
  }

  /**
   * If the location of the dialog has not been set, center it on its owner (or on the screen)
   * before showing.
   */
  public void show()
  {
    if( getLocation().equals( BaseFrame.INITIAL_LOCATION ) )
    {
      centerOnParent();
    }
    super.show();
  }

  /**
   * Build a modeless dialog that shows <code>component</code>, show it and return it. Closing it
   * ends the program.
   * @param component -- the contents of the dialog
   * @param title -- the dialog title
   * @return the dialog shown
   */
  public static BaseDialog showDialog( Component component, String title )
  {
    return ( showDialog( new Object[] { component }, title, true ) );
  }

  /**
   * Build a modeless dialog that shows <code>component</code>, show it and return it.
   * @param component -- the contents of the dialog
   * @param title -- the dialog title
   * @param exitOnClose -- <code>true</code> if closing the dialog ends the program
   * @return the dialog shown
   */
  public static BaseDialog showDialog( Component component, String title, boolean exitOnClose )
  {
    return ( showDialog( new Object[] { component }, title, exitOnClose ) );
  }

  /**
   * Build a modeless dialog that shows <code>components</code> from top to bottom, show it and
   * return it. Closing it ends the program.
   * @param components -- the contents of the dialog, each a <code>Component</code>
   * @param title -- the dialog title
   * @return the dialog shown
   */
  public static BaseDialog showDialog( Object[] components, String title )
  {
    return ( showDialog( components, title, true ) );
  }

  /**
   * Build a modeless dialog that shows <code>components</code> from top to bottom, in the order
   * of the array, show it and return it.
   * @param components -- the contents of the dialog, each a <code>Component</code>
   * @param title -- the dialog title
   * @param exitOnClose -- <code>true</code> if closing the dialog ends the program
   * @return the dialog shown
   */
  public static BaseDialog showDialog( Object[] components, String title, boolean exitOnClose )
  {
    BaseDialog dialog = new BaseDialog( title );
    JPanel panel = new JPanel( new VerticalLayout( 5 ) );
    for( int i = 0; i < components.length; i++ )
    {
      panel.add( (Component) components[ i ] );
    }
    dialog.setContentPane( panel );
    dialog.setMargin( 10 );
    if( exitOnClose )
    {
      dialog.addWindowListener( GUIUtils.EXIT_WINDOW_LISTENER );
    }
    dialog.pack();
    dialog.show();
    return ( dialog );
  }

  /**
   * Update the visibility of the top and bottom banners to reflect
   * the current visibility setting and the current classification.
   */
  protected void updateBannerVisibility()
  {
    boolean classified = !getClassificationModel().equals( Classification.UNCLASSIFIED );
    switch( getClassificationVisibility() )
    {
      case TOP_CLASSIFICATION_VISIBLE_ALWAYS:
      case TOP_CLASSIFICATION_VISIBLE_IF_CLASSIFIED:
        topBanner.setVisible( getClassificationVisibility() == TOP_CLASSIFICATION_VISIBLE_ALWAYS || classified );
        bottomBanner.setVisible( false );
        break;
      case BOTH_CLASSIFICATIONS_VISIBLE_ALWAYS:
      case BOTH_CLASSIFICATIONS_VISIBLE_IF_CLASSIFIED:
        topBanner.setVisible( getClassificationVisibility() == BOTH_CLASSIFICATIONS_VISIBLE_ALWAYS || classified );
        bottomBanner.setVisible( getClassificationVisibility() == BOTH_CLASSIFICATIONS_VISIBLE_ALWAYS || classified );
        break;
    }
  }

  /** The class version string */
  public final static String classVersion = "7.0";

}
