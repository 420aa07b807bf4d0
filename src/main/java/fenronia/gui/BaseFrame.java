package fenronia.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.Border;

import fenronia.security.classification.Classification;
import fenronia.security.classification.ClassificationEvent;
import fenronia.security.classification.ClassificationListener;
import fenronia.security.classification.ClassificationModel;
import fenronia.security.classification.InvalidClassificationException;

/**
 * The class <code>BaseFrame</code> is a framework that provides a
 * <code>JFrame</code> to house the look and feel elements of a GUI
 * application. It exists as an independent stand alone window.
 * <p>
 * The <code>BaseFrame</code> provides additional "hooks" in the window framework:
 * <ul>
 *   <li> it adds a classification banner to the top and bottom
 *   of the frame that can be set to indicate the security classification for
 *   the frame.
 *   <li> it allows the addition of a menu bar and a tool bar below the
 *   top classification banner.
 * </ul>
 * <p>
 * The visibility of the top and bottom classification banners is controlled by
 * the classification visibility setting of the frame.
 * <p>
 * Components are added to the content pane returned by <code>getContentPane</code>.
 * The <code>BaseFrame</code> uses its own original content pane to hold the menu and
 * tool bars and the banners, which appear in the frame above or below that content pane.
 * <p>
 * If the window location is not set with <code>setLocation</code> before the
 * window is shown, the <code>BaseFrame</code> is centered on the screen.
 */

public class BaseFrame
  extends JFrame
  implements GUIConstants
{

  /**
   * The value (-1, -1) marks a location that was never set; show() centres the window while
   * getLocation() still equals it, so a window placed at exactly (-1, -1) on purpose is centred as
   * well.
   */
  protected static final Point INITIAL_LOCATION = new Point( -1, -1 );
  /**
   * For these four statics, -1 means "not set": each getter then falls back to the matching
   * GUIUtils value.
   */
  protected static int classificationFormat = -1;
  protected static int classificationVisibilityPolicy = -1;
  protected static int defaultClassificationVisibility = -1;
  protected static int defaultDynamicClassification = -1;
  protected ClassificationBanner bottomBanner;
  protected JPanel buttonPanel;
  /**
   * This copies the static default as it is when the frame is built, possibly -1; a later change
   * to the static default does not reach frames that already exist.
   */
  protected int classificationVisibility = BaseFrame.defaultClassificationVisibility;
  protected static Classification defaultClassification = null;
  protected static Image defaultImage = null;
  protected JMenuBar menuBar;
  protected Dimension minimumSize = null;
  protected ClassificationListener modelListener = null;
  protected JComponent newContentPane;
  protected Container originalContentPane;
  protected Dimension preferredSize = null;
  protected JToolBar toolBar;
  protected ClassificationBanner topBanner;
  protected JPanel topPanel;

  /**
   * Construct a new <code>BaseFrame</code> object with the default
   * classification. The title of the frame defaults to an empty string.
   */
  public BaseFrame()
  {
    this( "", (Classification) null );
  }

  /**
   * Construct a new <code>BaseFrame</code> object with the default
   * classification. The title of the frame is set to <code>title</code>.
   * @param title -- the <code>String</code> to use for the frame title bar
   */
  public BaseFrame( String title )
  {
    this( title, (Classification) null );
  }

  /**
   * Construct a new <code>BaseFrame</code> object with the classification
   * specified in <code>classification</code>. The title of the frame is
   * set to <code>title</code> and the frame is initially invisible.
   * @param title -- the <code>String</code> to use for the frame title bar
   * @param classification -- the <code>String</code> representation of the
   *        classification for the window. ie:"U"
   * @exception InvalidClassificationException if <code>classification</code>
   *            does not represent a valid security classification.
   */
  public BaseFrame( String title, String classification )
    throws InvalidClassificationException
  {
    this( title, new Classification( classification ) );
  }

  /**
   * Construct a new <code>BaseFrame</code> object with the classification
   * specified in <code>classification</code>. The title of the frame is
   * set to <code>title</code>, and the frame is initially invisible.
   * @param title -- the <code>String</code> to use for the frame title bar
   * @param classification -- the <code>Classification</code> to use for this window.
   *        This assigns the security classification for the window, and
   *        is used by the classification banner. If <code>null</code>, the
   *        default classification is used.
   */
  public BaseFrame( String title, Classification classification )
  {
    super( title );
    // create() must run first, because setClassificationModel() reads and removes the listener
    // from the model held by topBanner, which create() builds.
    create();
    setClassificationModel( classification );
  }

  /** Center the Frame on the screen
   */
  public void centerOnScreen()
  {
    GUIUtils.centerOnScreen( this);
  }

  /**
   * Initialize and lay out the <code>BaseFrame</code>
   */
  private void create()
  {
    // The title passed to the constructor is applied again through the overridden setTitle() so
    // that it gets the application name prefix; a null or empty title is left unprefixed.
    String title = getTitle();
    if( title != null && title.length() > 0 )
    {
      setTitle( title );
    }
    setIconImage( getDefaultIconImage() );
    // This must be super.getContentPane(): the overridden getContentPane() returns newContentPane,
    // which is still null here.
    originalContentPane = super.getContentPane();
    originalContentPane.setLayout( new BorderLayout() );
    // the top panel holds the top banner and, below it, the menu and tool bars
    topPanel = new JPanel( new BorderLayout() );
    originalContentPane.add( topPanel, BorderLayout.NORTH );
    /** This listener is used to update banner visibility any
     *  time the classification changes.
     */
    modelListener = new ClassificationListener()
    {
      public void classificationChanged( ClassificationEvent event )
      {
        updateBannerVisibility();
      }
    };
    topBanner = GUIUtils.createClassificationBanner();
    topPanel.add( topBanner, BorderLayout.NORTH );
    buttonPanel = new JPanel( new BorderLayout() );
    topPanel.add( buttonPanel, BorderLayout.SOUTH );
    // This goes through the overridden setContentPane(), which adds the panel with no constraint,
    // so it fills the BorderLayout centre between topPanel (north) and bottomBanner (south).
    setContentPane( new JPanel( new BorderLayout() ) );
    bottomBanner = GUIUtils.createClassificationBanner();
    // The bottom banner starts hidden; updateBannerVisibility() decides its real state from the
    // visibility setting.
    bottomBanner.setVisible( false );
    originalContentPane.add( bottomBanner, BorderLayout.SOUTH );
    // This already calls updateBannerVisibility(), before the constructor assigns a model, so it
    // works against whatever model the new top banner holds.
    setClassificationVisibility( getDefaultClassificationVisibility() );
    setDynamicClassification( getDefaultDynamicClassification() );
    setLocation( INITIAL_LOCATION ); // just the starter location
    pack(); // must pack to get default sizes and properly settle out the GUI components
  }

  /**
   * Return the <code>ClassificationBanner</code> object that is used to
   * display the classification at the bottom of the window.
   * @see #getTopClassificationBanner
   * @return The <code>ClassificationBanner</code> that is used to display the
   *         security classification at the bottom of the window.
   */
  public ClassificationBanner getBottomClassificationBanner()
  {
    return ( bottomBanner );
  }

  /**
   * Return the <code>Classification</code> object that is used to set the
   * <code>Classification</code> of this window.
   * @return the window <code>Classification</code>
   */
  public Classification getClassification()
  {
    // Both banners are given the same model, so reading the top one is enough.
    return ( topBanner.getClassification() );
  }

  /**
   * Get the format for the classification (same as the format for the classification
   * banner object)
   * @return the classification format for the frame
   * @see ClassificationBanner#getClassificationFormat()
   */
  public static int getClassificationFormat()
  {
    // This and getDefaultClassificationFormat() read the same static field, so they always return
    // the same value.
    if( classificationFormat == -1 )
    {
      return ( getDefaultClassificationFormat() );
    }
    return ( classificationFormat );
  }

  /**
   * Return the default classification format for all BaseFrames.
   * @return The classification format.
   */
  public static int getDefaultClassificationFormat()
  {
    if( classificationFormat == -1 )
    {
      return ( GUIUtils.getClassificationFormat() );
    }
    return ( classificationFormat );
  }

  /**
   * Return the <code>ClassificationModel</code> object that is used to
   * set the <code>Classification</code> of this window.
   * @return the window <code>Classification</code> model
   */
  public ClassificationModel getClassificationModel()
  {
    return ( topBanner.getClassificationModel() );
  }

  /**
   * Return the visibility of the two classification model displays. If no
   * visibility has been set, the default visibility is returned.
   * @return The visibility value for the two classification banners.
   * @see GUIConstants
   */
  public int getClassificationVisibility()
  {
    if( classificationVisibility == -1 )
    {
      return ( getDefaultClassificationVisibility() );
    }
    return ( classificationVisibility );
  }

  /**
   * Return the global classification visibility policy for
   * all new <code>BaseFrame</code> instances. 
   * @return The classification visibility policy for
   * all new <code>BaseFrame</code> instances.
   * @see GUIConstants
   */
  public static int getClassificationVisibilityPolicy()
  {
    // Both static setters always assign classificationVisibilityPolicy and
    // defaultClassificationVisibility together, so testing one field and returning the other gives
    // a consistent value.
    if( classificationVisibilityPolicy == -1 )
    {
      return ( GUIUtils.getDefaultClassificationVisibility() );
    }
    return ( defaultClassificationVisibility );
  }

  /**
   * Get the content pane for the window. All components added to the Frame
   * must be put into this content pane.
   * @return The content pane for this <code>BaseFrame</code>.
   */
  public Container getContentPane()
  {
    return ( newContentPane );
  }

  /**
   * Return the default classification that will be used for any new <code>BaseFrame</code>
   * object if there is no <code>Classification</code> that is explicitly assigned
   * when the window is created.
   * @return The default <code>Classification</code> object to use with all
   *         <code>BaseFrame</code> objects.
   */
  public static Classification getDefaultClassification()
  {
    if( defaultClassification == null )
    {
      return ( GUIUtils.getDefaultClassification() );
    }
    // A mutable default is cloned, so a caller that changes the returned object cannot alter the
    // default shared by later frames.
    return ( defaultClassification.isImmutable() ? defaultClassification : (Classification) defaultClassification.clone() );
  }

  /**
   * Return the global default classification visibility policy for
   * all new <code>BaseFrame</code> instances. 
   * @return The default classification visibility policy for
   * all new <code>BaseFrame</code> instances.
   * @see GUIConstants
   */
  public static int getDefaultClassificationVisibility()
  {
    if( classificationVisibilityPolicy == -1 )
    {
      return ( GUIUtils.getDefaultClassificationVisibility() );
    }
    return ( defaultClassificationVisibility );
  }

  /**
   * Return the global default for the dynamic classification property.
   * @return The global dynamic classification default.
   */
  public static boolean getDefaultDynamicClassification()
  {
    int dynamicValue;
    if( defaultDynamicClassification == -1 )
    {
      dynamicValue = GUIUtils.getDefaultDynamicClassification();
    }
    else
    {
      dynamicValue = defaultDynamicClassification;
    }
    // Any value other than 1 gives false; for example, 2 from GUIUtils means static.
    boolean returnValue = false; // default FALSE
    switch( dynamicValue )
    {
      case 0:
        returnValue = false;
        break;
      case 1:
        returnValue = true;
        break;
    }
    return ( returnValue );
  }

  /**
   * Return the global default icon image.
   * @return The global default image for all BaseFrame objects.
   */
  public static Image getDefaultIconImage()
  {
    return ( defaultImage == null ? GUIUtils.getDefaultIconImage() : defaultImage );
  }

  /**
   * Return the menu bar that has been added to the top of the frame box. If no menu
   * bar was explicitly set, this method returns <code>null</code>.
   * @return The JMenuBar instance handling the frame menu.
   */
  public JMenuBar getJMenuBar()
  {
    return ( menuBar );
  }

  public Dimension getMinimumSize()
  {
    return ( minimumSize == null ? super.getMinimumSize() : minimumSize );
  }

  /**
   * Return the preferred size of the BaseFrame window, enlarged where
   * needed so that it is never smaller than the minimum size.
   */
  public Dimension getPreferredSize()
  {
    // A null preferredSize falls back to the superclass size.
    Dimension pref = ( preferredSize == null ? super.getPreferredSize() : preferredSize );
    Dimension min = getMinimumSize();
    if( min == null )
    {
      return ( pref );
    }
    // Each axis is raised separately: a preferred size of 300x100 with a minimum of 200x150 gives
    // 300x150.
    int width = pref.getWidth() < min.getWidth() ? (int) min.getWidth() : (int) pref.getWidth();
    int height = pref.getHeight() < min.getHeight() ? (int) min.getHeight() : (int) pref.getHeight();
    return ( new Dimension( width, height ) );
  }

  /**
   * Get the toolbar that has been added to the frame.
   * @return The JToolBar instance for the frame toolbar.
   */
  public JToolBar getToolBar()
  {
    return ( toolBar );
  }

  /**
   * Return the <code>ClassificationBanner</code> object that is used to
   * display the classification at the top of the window.
   * @see #getBottomClassificationBanner
   * @return The <code>ClassificationBanner</code> that is used to display the
   *         security classification at the top of the window.
   */
  public ClassificationBanner getTopClassificationBanner()
  {
    return ( topBanner );
  }

  /**
   * Return the dynamic classification state of the banner.
   * @return <code>true</code> if the banner should change whenever the
   * classification of the underlying data it represents changes,
   * <code>false</code> if the banner should be static.
   */
  public boolean isDynamicClassification()
  {
    // Only the top banner is read; setDynamicClassification() keeps both banners the same.
    return ( getTopClassificationBanner().isDynamic() );
  }

  /**
   * Position this window relative to a component.
   * @param c -- The component to use as the reference for
   *        positioning this window.
   * @param componentAnchor -- The anchor point on the component.
   * @param windowAnchor -- The anchor point on this window.
   */
  public void positionOnComponent( Component c, int componentAnchor, int windowAnchor )
  {
    // GUIUtils takes the window and its anchor first, so the argument order here differs from this
    // method's own.
    GUIUtils.positionOnComponent( this, windowAnchor, c, componentAnchor );
  }

  /**
   * Set the accessible name and description for a GUI
   * bean to names supplied by the caller. This is a convenience
   * method to prepackage assignment and setting of the parameters.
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
   * Set the classification for the window. This assigns the security classification
   * for the window, and is used by the classification banners. Any
   * changes made to the Classification object that is passed in
   * after this method is called will not be reflected in the window
   * display.
   * @param c -- the <code>Classification</code> for the window.
   */
  public void setClassification( Classification c )
  {
    // The window keeps a clone, which is why later changes to c are not shown; a null c throws
    // NullPointerException.
    setClassificationModel( (ClassificationModel) c.clone() );
  }

  /**
   * Set the classification for the window. This assigns the security classification
   * for the window, and is used by the classification banners. Any
   * changes made to the Classification object that is passed in
   * after this method is called will not be reflected in the window
   * display.
   * @param classification -- the <code>string</code> for the window
   *        classification. ie:"U", "SECRET"
   * @exception InvalidClassificationException if the string does not
   *            represent a valid classification.
   */

  public void setClassification( String classification )
    throws InvalidClassificationException
  {
    setClassification( new Classification( classification ) );
  }

  /**
   * Set the format for the classification (same as the format for the classification
   * banner object)
   * @param format the classification format for the frame
   * @see ClassificationBanner#setClassificationFormat(int)
   */
  public void setClassificationFormat( int format )
  {
    // The field is static, so the new format also changes what the format getters return for every
    // frame, but only this frame's banners are updated.
    classificationFormat = format;
    topBanner.setClassificationFormat( format );
    bottomBanner.setClassificationFormat( format );
  }

  /**
   * Set the default classification format for all BaseFrames.
   * @param format the classification format.
   */
  public void setDefaultClassificationFormat( int format )
  {
    // Only the shared static field changes; banners that already exist keep their format.
    classificationFormat = format;
  }

  /**
   * Set the classification model for the window and show it in both banners.
   * If <code>model</code> is <code>null</code>, a copy of the default
   * classification is used.
   * @param model The classification model.
   */
  public void setClassificationModel( ClassificationModel model )
  {
    if( model == null )
    {
      // A copy is taken so that changes made through this window's model never alter the shared
      // default.
      model = (Classification) getDefaultClassification().clone();
    }
    // add the model listener, and remove it from the old one
    getClassificationModel().removeClassificationListener( modelListener );
    model.addClassificationListener( modelListener );
    // This must come after the listener is removed, because getClassificationModel() reads the top
    // banner and would return the new model from this point on.
    getTopClassificationBanner().setClassificationModel( model );
    getBottomClassificationBanner().setClassificationModel( model );
    // The listener fires only when the model itself changes, not when the model is swapped, so
    // visibility is refreshed here directly.
    updateBannerVisibility();
  }

  /**
   * Set the visibility of the two classification model displays. This
   * method sets the visibility of the security classification
   * banners at the top and bottom of the window. A value of -1 uses
   * the default visibility.
   * @param visiblity The visibility value for the two classification banners.
   */
	    public void setClassificationVisibility( int visiblity )
	    {
				// -1 is stored as is; getClassificationVisibility() resolves it to the default
				// each time it is read.
				this.classificationVisibility = visiblity;
	      updateBannerVisibility();
	    }    

  /**
   * Set the global classification visibility policy for
   * all new <code>BaseFrame</code> instances.
   * @param policy The classification visibility policy.
   */
	    public static void setClassificationVisibilityPolicy( int policy )
	    {
	      // Only frames built after this call pick up the new value, through the field initializer
	      // of classificationVisibility.
	      BaseFrame.classificationVisibilityPolicy = BaseFrame.defaultClassificationVisibility = policy;
	    }    

  /**
   * Set the global default classification visibility policy for
   * all new <code>BaseFrame</code> instances.
   * @param policy The classification visibility policy.
   */
			public static void setDefaultClassificationVisibility( int policy )
	    {
	      BaseFrame.classificationVisibilityPolicy = BaseFrame.defaultClassificationVisibility = policy;
	    }    

  /**
   * Set the global default for the classification dynamic property.
   *
   * @exception IllegalArgumentException If the default is not 0 (static),
   *            1 (dynamic) or -1 (use the application default).
   */
  public static void setDefaultDynamicClassification( int def )
    throws IllegalArgumentException
  {
    switch( def )
    {
      case 0:
      case 1:
      // -1 clears the setting so that GUIUtils supplies the default again.
      case -1:
        defaultDynamicClassification = def;
        break;
      default:
        throw ( new IllegalArgumentException( "Invalid default dynamic classification: " + def ) );
    }
  }

  /**
   * Set the content pane for the window. All components added to the Frame
   * must be put into this content pane.
   * <p>
   * The new content pane replaces the previous one inside the original
   * content pane of the window, which also holds the banners and the
   * menu and tool bars. This allows the <code>BaseFrame</code>
   * to maintain the layout position of the elements in the window.
   * @param newContentPane -- the new content pane for the window.
   */
  public void setContentPane( JComponent newContentPane )
  {
    // This is null on the first call, which comes from create().
    if( this.newContentPane != null )
    {
      originalContentPane.remove( this.newContentPane );
    }
    this.newContentPane = newContentPane;
    // With no constraint, BorderLayout puts the pane in the centre, so the banners and bars keep
    // their places around it.
    originalContentPane.add( newContentPane );
  }

  /**
   * Set the default classification for the window. This assigns the security classification
   * for the window, and is used by the classification banner.
   * @param classification -- a <code>Classification</code> to become the default.
   */
  public static void setDefaultClassification( Classification classification )
  {
    defaultClassification = classification;
  }

  /**
   * Set the default iconImage for all BaseFrames
   * @param icon An Image.
   */
  public static void setDefaultIconImage( Image icon )
  {
    defaultImage = icon;
  }

  /**
   * Set the dynamic classification state of the topBanner and bottomBanner.
   * @param b <code>true</code> to set the banners dynamic, <code>false</code> to set them static.
   */
  public void setDynamicClassification( boolean b )
  {
    getTopClassificationBanner().setDynamic( b );
    getBottomClassificationBanner().setDynamic( b );
  }

  /**
   * Sets the frame menu bar, and removes any existing menu bar for this window.
   * The menubar appears at the top of the window below the top banner.
   * @param menuBar The menu bar to add to the window.
   */
  public void setJMenuBar( JMenuBar menuBar )
  {
    if( this.menuBar != null )
    {
      // The bars live in buttonPanel, not in the root pane's own menu bar slot, so they sit below
      // the top banner.
      buttonPanel.remove( this.menuBar );
    }
    this.menuBar = menuBar;
    // A null menuBar throws NullPointerException here, after the old bar has already been removed.
    setAccessible( menuBar, "Menu Bar", "The menu bar" );
    buttonPanel.add( menuBar, BorderLayout.NORTH );
  }

  /**
   * Set the margin around the inside of the window contents. The margin
   * is used to place an empty <code>Border</code> around the contents
   * of the <code>BaseFrame</code>. By default, new application
   * windows do not have a margin inset.
   * @param margin the number of pixels to use for the content margin.
   */
  public void setMargin( int margin )
  {
    Border border = BorderFactory.createEmptyBorder( margin, margin, margin, margin );
    // The border goes on the current content pane only; a pane set later with setContentPane()
    // starts without this margin.
    newContentPane.setBorder( border );
  }

  /** Set the minimum size for the frame
   */
  public void setMinimumSize( Dimension minimumSize )
  {
    // null restores the size computed by the superclass.
    this.minimumSize = minimumSize;
  }

  /** Set the preferred <code>Dimension</code> for this frame. If
   * <code>null</code>, the size computed by the superclass is used.
   */
  public void setPreferredSize( Dimension preferredSize )
  {
    this.preferredSize = preferredSize;
  }

  /**
   * Set the window title, prefixed with the application name when there
   * is one and the title does not already start with it.
   */
  public void setTitle( String title )
  {
	String	appName = GUIUtils.getApplicationName();
	// Example: with application name "Viewer", "Map" becomes "Viewer: Map", while "Viewer: Map" is
	// left unchanged. Any title starting with the name, such as "ViewerX", also gets no prefix.
	if( appName != null && appName.length() > 0 && !title.startsWith( appName ) )
	{
	    super.setTitle( appName + ": " + title );
	}
	else
	{
	    super.setTitle( title );
	}
  }

  /**
   * Set the window title. If <code>parseMarkup</code> is <code>true</code>,
   * the title is processed as by <code>setTitle(String)</code>; otherwise
   * <code>title</code> is set in the window title bar unchanged.
   * @param title The new window title.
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
   * Insert the toolbar into the frame box. This toolbar appears just below
   * the menubar.
   * @param toolBar The toolbar instance for the frame toolbar.
   */
  public void setToolBar( JToolBar toolBar )
  {
    if( this.toolBar != null )
    {
      buttonPanel.remove( this.toolBar );
    }
    this.toolBar = toolBar;
    // As with the menu bar, a null toolBar throws NullPointerException here after the old one is
    // removed.
    setAccessible( this.toolBar, "Tool Bar", "The tool bar" );
    buttonPanel.add( toolBar, BorderLayout.SOUTH );
  }

  /**
   * If the initial location of the window has not been set (by default or by
   * invoking <code>setLocation</code>), then center the window on the
   * screen before showing.
   */
  public void show()
  {
    // Point.equals() compares x and y, so the window is centred only while it is still at the
    // starting location.
    if( getLocation().equals( INITIAL_LOCATION ) )
    {
      centerOnScreen();
    }
    super.show();
  }

  /**
   * Update the visibility of the top and bottom banners to reflect
   * the current state of the banner visibility and the current state
   * of the model. This keeps the visibility of the banners in synch
   * with the classification of the window.
   */
  protected void updateBannerVisibility()
  {
    ClassificationModel model = getClassificationModel();
    // 0 shows the top banner only; 1 also hides it for UNCLASSIFIED; 2 shows both; 3 shows both
    // except for UNCLASSIFIED. Any other value leaves both banners as they are.
    switch( getClassificationVisibility() )
    {
      case 0:
        topBanner.setVisible( true );
        bottomBanner.setVisible( false );
        break;
      case 1:
        bottomBanner.setVisible( false );
        if( model.equals( Classification.UNCLASSIFIED ) == true )
        {
          topBanner.setVisible( false );
        }
        else
        {
          topBanner.setVisible( true );
        }
        break;
      case 2:
        topBanner.setVisible( true );
        bottomBanner.setVisible( true );
        break;
      case 3:
        if( model.equals( Classification.UNCLASSIFIED ) == true )
        {
          topBanner.setVisible( false );
          bottomBanner.setVisible( false );
        }
        else
        {
          topBanner.setVisible( true );
          bottomBanner.setVisible( true );
        }
        break;
    }
  }

  /** Print the class version when called with <code>-version</code>,
   * otherwise print the usage.
   */
  public static void main( String[] args )
  {
    if( args.length == 1 && args[ 0 ].equalsIgnoreCase( "-version" ) )
    {
      System.out.println( BaseFrame.class.getName() + " version \"" + classVersion + "\"" );
      // Exit code 0 is used only for a successful -version request; every other argument list
      // prints the usage and exits with -1.
      System.exit( 0 );
    }
    else
    {
      System.out.println( "Usage: java " + BaseFrame.class.getName() + " -version" );
      System.exit( -1 );
    }
  }

  /** The class version string */
  public final static String classVersion = "7.0";

}
