package fenronia.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import fenronia.security.classification.Classification;
import fenronia.security.classification.ClassificationEvent;
import fenronia.security.classification.ClassificationListener;
import fenronia.security.classification.ClassificationModel;
import fenronia.security.classification.InvalidClassificationException;

/**
 * Internal frame class to ensure that all classification banners are set correctly.
 */
public class BaseInternalFrame extends JInternalFrame implements GUIConstants {

  /**
   * Version info for this class.
   */
  public static final String classVersion = "7.0";

  /**
   * Can be:<br>
   * FULL_CONTROL<br>
   * PARTIAL_CONTROL<br>
   * NO_CONTROL<br>
   * SYSTEM_CONTROL
   */
  protected static int defaultClassificationVisibility = -1;

  /**
   * Can be:<br>
   * FULL_CONTROL<br>
   * PARTIAL_CONTROL<br>
   * NO_CONTROL<br>
   * SYSTEM_CONTROL
   */
  protected static int classificationVisibilityPolicy = -1;

  /**
   * Can be:<br>
   * START_STATIC<br>
   * START_DYNAMIC<br>
   * SYSTEM_DECIDED
   */
  protected static int defaultDynamicClassification = -1;

  protected ClassificationBanner bottomBanner;
  protected JPanel buttonPanel;

  /**
   * Can be:<br>
   * FULL_NAME<br>
   * ABBREVIATED_NAME<br>
   * MINIMAL_NAME<br>
   * SYSTEM_LEVEL
   */
  protected static int classificationFormat = -1;

  /**
   * Can be:<br>
   * FULL_CONTROL<br>
   * PARTIAL_CONTROL<br>
   * NO_CONTROL<br>
   * SYSTEM_CONTROL
   */
  protected int classificationVisibility = defaultClassificationVisibility;

  /**
   * default Frame's Minimum Classification
   */
  protected static Classification defaultClassification = null;

  /**
   * Default icon for frames.  If <code>null</code>, then a default icon is used.
   */
  protected static Icon defaultIcon = null;

  /**
   * holds the menu bar
   */
  protected JMenuBar menuBar;

  /**
   * forced minimumsize
   */
  protected Dimension minimumSize;
  {
    minimumSize = null;
  }

  /**
   * forces the banners if allowed by the classification.
   */
  protected ClassificationListener modelListener = null;

  /**
   * Use this as your container to put whatever you want in.
   */
  protected JComponent newContentPane;

  /**
   * <code>BaseInternalFrame</code> -- the container for the internal frame we will use.
   */
  protected Container originalContentPane;

  /**
   * forced preferredSize
   */
  protected Dimension preferredSize;
  {
    preferredSize = null;
  }

  protected JToolBar toolBar;
  protected ClassificationBanner topBanner;
  protected JPanel topPanel;

  /**
   * Initializes the <code>Base Internal Frame</code> with no default classification. The resizable,
   * closable, iconifiable, and closable properties are set to false.
   */
  public BaseInternalFrame() {
    this("", false, false, false, false, null);
  }

  /**
   * Initializes the <code>Base Internal Frame</code> with no default classification. The resizable,
   * closable, iconifiable, and closable properties are set to false.
   *
   * @param title The frame's title.
   */
  public BaseInternalFrame(String title) {
    this(title, false, false, false, false, null);
  }

  /**
   * Initializes the <code>Base Internal Frame</code> with the given classification. The resizable,
   * closable, iconifiable, and closable properties are set to false.
   *
   * @param title The frame's title.
   * @param classification The default classification for the frame.
   */
  public BaseInternalFrame(String title, Classification classification) {
    this(title, false, false, false, false, classification);
  }

  /**
   * Initializes the <code>Base Internal Frame</code> with no default classification. The resizable
   * property is set to the given value. The closable, iconifiable, and closable properties are set
   * to false.
   *
   * @param title The frame's title.
   * @param resizable <code>true</code> if the frame is resizable.
   */
  public BaseInternalFrame(String title, boolean resizable) {
    this(title, resizable, false, false, false, null);
  }

  /**
   * Initializes the <code>Base Internal Frame</code> with the given classification. The resizable
   * property is set to the given value. The closable, iconifiable, and closable properties are set
   * to false.
   *
   * @param title The frame's title.
   * @param resizable <code>true</code> if the frame is resizable.
   * @param classification The default classification.
   */
  public BaseInternalFrame(String title, boolean resizable, Classification classification) {
    this(title, resizable, false, false, false, classification);
  }

  /**
   * Initializes the <code>Base Internal Frame</code> with no default classification. The resizable
   * and closable properties are set to the given values. The iconifiable and closable properties
   * are set to false.
   *
   * @param title The frame's title.
   * @param resizable <code>true</code> if the frame is resizable.
   * @param closable <code>false</code> if the frame is not closable.
   */
  public BaseInternalFrame(String title, boolean resizable, boolean closable) {
    this(title, resizable, closable, false, false, null);
  }

  /**
   * Initializes the <code>Base Internal Frame</code> with the given classification. The resizable
   * closable properties are set to the given values. The iconifiable and closable properties are
   * set to false.
   *
   * @param title The frame's title.
   * @param resizable <code>true</code> if the frame is resizable.
   * @param closable <code>false</code> if the frame is not closable.
   * @param classification The default classification.
   */
  public BaseInternalFrame(String title, boolean resizable, boolean closable,
      Classification classification) {
    this(title, resizable, closable, false, false, classification);
  }

  /**
   * Initializes the <code>Base Internal Frame</code> with no default classification. The resizable,
   * closable, and maximizable properties are set to the given values. The iconifiable property is
   * set to false.
   *
   * @param title The frame's title.
   * @param resizable <code>true</code> if the frame is resizable.
   * @param closable <code>false</code> if the frame is not closable.
   * @param maximizable <code>false</code> if the frame is nor maximizable.
   */
  public BaseInternalFrame(String title, boolean resizable, boolean closable, boolean maximizable) {
    this(title, resizable, closable, maximizable, false, null);
  }

  /**
   * Initializes the <code>Base Internal Frame</code> with the given default classification. The
   * resizable, closable, and maximizable properties are set to the given values. The iconifiable
   * property is set to false.
   *
   * @param title The frame's title.
   * @param resizable <code>true</code> if the frame is resizable.
   * @param closable <code>false</code> if the frame is not closable.
   * @param maximizable <code>false</code> if the frame is nor maximizable.
   * @param classification The default classification.
   */
  public BaseInternalFrame(String title, boolean resizable, boolean closable, boolean maximizable,
      Classification classification) {
    this(title, resizable, closable, maximizable, false, classification);
  }

  /**
   * Initializes the <code>Base Internal Frame</code> with no default classification. The resizable,
   * closable, iconifiable, and closable properties are set to the given values.
   *
   * @param title The frame's title.
   * @param resizable <code>true</code> if the frame is resizable.
   * @param closable <code>false</code> if the frame is not closable.
   * @param maximizable <code>false</code> if the frame is nor maximizable.
   * @param iconifiable <code>false</code> if the frame is nor iconifiable.
   */
  public BaseInternalFrame(String title, boolean resizable, boolean closable, boolean maximizable,
      boolean iconifiable) {
    this(title, resizable, closable, maximizable, iconifiable, null);
  }

  /**
   * Initializes the <code>Base Internal Frame</code> with the given default classification. The
   * resizable, closable, maximizable, and iconifiable properties are set to the given values.
   *
   * @param title The frame's title.
   * @param resizability <code>true</code> if the frame is resizable.
   * @param closable <code>false</code> if the frame is not closable.
   * @param maximizable <code>false</code> if the frame is nor maximizable.
   * @param iconifiable <code>false</code> if the frame is nor iconifiable.
   * @param classification The default classification.
   */
  public BaseInternalFrame(String title, boolean resizability, boolean closable,
      boolean maximizable, boolean iconifiable, Classification classification) {
    // All the shorter constructors end here. create() must run before setClassificationModel(),
    // because that call reads and replaces the banners' models and needs the banners and
    // modelListener to exist.
    super(title, resizability, closable, maximizable, iconifiable);
    create();
    setClassificationModel(classification);
  }

  private void create() {
    // JInternalFrame setup
    setFrameIcon(getDefaultFrameIcon());

    // setup the panel grouping stuff.
    originalContentPane = super.getContentPane();
    // super.getContentPane() above skips this class's override, which returns the inner pane. The
    // real pane gets a BorderLayout: topPanel in NORTH (top banner over the menu bar), buttonPanel
    // in CENTER (tool bar over the user content pane) and the bottom banner in SOUTH.
    originalContentPane.setLayout(new BorderLayout());

    topPanel = new JPanel(new BorderLayout());
    originalContentPane.add(topPanel, BorderLayout.NORTH);

    // keeps the banner visibility in step with the classification
    modelListener = new ClassificationListener() {
      @Override
      public void classificationChanged(ClassificationEvent event) {
        // The listener is created here but attached to a model only in setClassificationModel().
        updateBannerVisibility();
      }
    };

    // top Classification Banner
    topBanner = GUIUtils.createClassificationBanner();
    topPanel.add(topBanner, BorderLayout.NORTH);

    // buttonPanel holds stuff that is added to this frame
    buttonPanel = new JPanel(new BorderLayout());
    originalContentPane.add(buttonPanel, BorderLayout.CENTER);

    // default values.
    setJMenuBar(new JMenuBar());

    // tool bar, not floatable
    setToolBar(new JToolBar());
    // getToolBar() also makes the bar visible.
    getToolBar().setFloatable(false);

    // default content pane
    setContentPane(new JPanel(new BorderLayout()));

    // Bottom Classification Banner
    bottomBanner = GUIUtils.createClassificationBanner();
    // The bottom banner starts hidden. updateBannerVisibility() decides its final state once a
    // visibility and model are set.
    bottomBanner.setVisible(false);
    originalContentPane.add(bottomBanner, BorderLayout.SOUTH);

    // classification stuff
    setClassificationVisibility(getDefaultClassificationVisibility());
    setDynamicClassification(getDefaultDynamicClassification());

    // size the frame
    pack();

    // some accessibility stuff
    setAccessible(menuBar, "Menu Bar", "The menu bar");
    setAccessible(toolBar, "Tool Bar", "The tool bar");

    // An iconified frame takes its floating tool bar window out of view and brings it back on
    // restore.
    addInternalFrameListener(new InternalFrameAdapter() {
      @Override
      public void internalFrameIconified(InternalFrameEvent event) {
        hideToolBarWindow();
      }

      @Override
      public void internalFrameDeiconified(InternalFrameEvent event) {
        showToolBarWindow();
      }
    });
  }

  // ################# So you can get the frame's banners. ############

  public ClassificationBanner getBottomClassificationBanner() {
    return bottomBanner;
  }

  // ##################################################################

  // ################ Classification stuff ########################

  public Classification getClassification() {
    return topBanner.getClassification();
  }

  /**
   * Retrieves the global classification format value. If it has not been set, the default
   * classification format is returned.
   *
   * @return the classification banner format
   */
  public static int getClassificationFormat() {
    // -1 means unset. This and getDefaultClassificationFormat() resolve the same way, through
    // GUIUtils.
    if (classificationFormat == -1) {
      return getDefaultClassificationFormat();
    }
    return classificationFormat;
  }

  /**
   * Retrieves the global classification format value. If no global value is set, then
   * {@link GUIUtils#getClassificationFormat GUIUtils.getClassificationFormat()} will be used.
   *
   * @return the global default classification banner format
   */
  public static int getDefaultClassificationFormat() {
    if (classificationFormat == -1) {
      return GUIUtils.getClassificationFormat();
    }
    return classificationFormat;
  }

  public ClassificationModel getClassificationModel() {
    return topBanner.getClassificationModel();
  }

  public int getClassificationVisibility() {
    // -1 means this frame has no value of its own, so the global default is used.
    if (classificationVisibility == -1) {
      return getDefaultClassificationVisibility();
    }
    return classificationVisibility;
  }

  /**
   * Retrieves the current global policy on the visibility of classification banners. If it has not
   * been set, the value from {@link GUIUtils#getDefaultClassificationVisibility} is returned.
   *
   * @return the global classification visibility policy.
   */
  public static int getClassificationVisibilityPolicy() {
    // Both setters always write both statics, so defaultClassificationVisibility and
    // classificationVisibilityPolicy always hold the same value. -1 means unset, and the GUIUtils
    // value is used.
    if (defaultClassificationVisibility == -1) {
      return GUIUtils.getDefaultClassificationVisibility();
    }
    return defaultClassificationVisibility;
  }

  /**
   * Retrieves the global policy for the visibility of classification banners. If it has not been
   * set, the value from {@link GUIUtils#getDefaultClassificationVisibility} is returned.
   *
   * @return the global classification visibility policy.
   */
  public static int getDefaultClassificationVisibility() {
    if (defaultClassificationVisibility == -1) {
      return GUIUtils.getDefaultClassificationVisibility();
    }

    return defaultClassificationVisibility;
  }

  /**
   * Obtains the value of the default dynamic classification flag. If the global default value has
   * not been set, then the system default from
   * {@link GUIUtils#getDefaultDynamicClassification} is used. Values other than static or dynamic
   * yield <code>false</code>.
   *
   * @return The global default dynamic classification value.
   * @see #setDefaultDynamicClassification
   */
  public static boolean getDefaultDynamicClassification() {
    int dynamicValue;
    if (defaultDynamicClassification == -1) {
      dynamicValue = GUIUtils.getDefaultDynamicClassification();
    } else {
      dynamicValue = defaultDynamicClassification;
    }

    boolean returnValue = false;
    // 0 gives false and 1 gives true. Any other value, including a -1 from GUIUtils, gives false.
    switch (dynamicValue) {
      case 0 :
        returnValue = false;
        break;
      case 1 :
        returnValue = true;
        break;
      default :
        // do nothing
        break;
    }
    return returnValue;
  }

  /**
   * <dt><span class="strong">Unlike its parent</span></dt>
   * <dd>Returns the component set with <code>setContentPane</code> instead of the frame's own
   * content pane.</dd>
   */
  @Override
  public Container getContentPane() {
    // Components added through this getter go into buttonPanel under the tool bar, never next to
    // the banners. This is null until create() sets the first pane.
    return newContentPane;
  }

  /**
   * Retrieves the default minimum frame classification. If this value has not been set, then
   * {@link GUIUtils#getDefaultClassification GUIUtils.getDefaultClassification()} is used.
   *
   * @return The global default minimum frame classification
   * @see #setDefaultClassification
   */
  public static Classification getDefaultClassification() {
    // null means unset, and the GUIUtils default is used.
    if (defaultClassification == null) {
      return GUIUtils.getDefaultClassification();
    }
    // Immutable defaults are shared. Mutable ones come back as a clone, so callers do not get the
    // stored instance.
    if (defaultClassification.isImmutable()) {
      return defaultClassification;
    }
    return (Classification) defaultClassification.clone();
  }

  /**
   * Retrieves the default icon for all frames. See the method description for
   * {@link #setDefaultFrameIcon setDefaultFrameIcon} for more information.
   *
   * @return The default frame icon.
   */
  public static Icon getDefaultFrameIcon() {
    if (defaultIcon != null) {
      return defaultIcon;
    }

    return GUIUtils.getDefaultIcon();
  }

  /**
   * Returns the menu bar, making it visible.
   */
  @Override
  public JMenuBar getJMenuBar() {
    // The getter also makes the menu bar visible as a side effect.
    menuBar.setVisible(true);
    return menuBar;
  }

  /**
   * Returns the forced minimum size if one is set, otherwise the default minimum size.
   */
  @Override
  public Dimension getMinimumSize() {
    // A null forced size means the size computed by the superclass is used. Passing null to
    // setMinimumSize() restores that.
    return (minimumSize == null) ? super.getMinimumSize() : minimumSize;
  }

  /**
   * Returns the forced preferred size if one is set, otherwise the default preferred size, but
   * never smaller than the minimum size.
   */
  @Override
  public Dimension getPreferredSize() {
    // Each axis is raised to at least the minimum. For example, a preferred size of 300x100 with a
    // minimum of 200x150 gives 300x150.
    Dimension pref = (preferredSize == null) ? super.getPreferredSize() : preferredSize;
    Dimension min = getMinimumSize();
    if (min == null) {
      return pref;
    }

    int width =
        (pref.getWidth() < min.getWidth()) ? (int) min.getWidth() : (int) pref.getWidth();
    int height =
        (pref.getHeight() < min.getHeight()) ? (int) min.getHeight() : (int) pref.getHeight();

    // When a minimum exists, a new Dimension is always returned.
    return new Dimension(width, height);
  }

  /**
   * Returns the tool bar, making it visible if there is one.
   *
   * @see #setToolBar
   */
  public JToolBar getToolBar() {
    if (toolBar != null) {
      toolBar.setVisible(true);
    }
    return toolBar;
  }

  public ClassificationBanner getTopClassificationBanner() {
    return topBanner;
  }

  public boolean isDynamicClassification() {
    return getTopClassificationBanner().isDynamic();
  }

  /**
   * This is just a convenience method. Mainly used to set the accessible name and description for
   * various components.
   */
  public static void setAccessible(JComponent component, String name, String description) {
    component.getAccessibleContext().setAccessibleName(name);
    component.getAccessibleContext().setAccessibleDescription(description);
  }

  public void setClassification(Classification c) {
    // The banners and the listener get a clone of c, not c itself. A null c fails before any state
    // changes.
    setClassificationModel((ClassificationModel) c.clone());
  }

  public void setClassification(String classification) throws InvalidClassificationException {
    // If the string cannot be parsed, the exception is thrown before the current model is touched.
    setClassification(new Classification(classification));
  }

  public void setClassificationFormat(int format) {
    // The format goes into the static field, so getClassificationFormat() changes for every frame.
    // Only this frame's banners are updated right away.
    classificationFormat = format;
    topBanner.setClassificationFormat(format);
    bottomBanner.setClassificationFormat(format);
  }

  /**
   * Sets the global classification format value.
   *
   * @param format the format for classification banners
   */
  public void setDefaultClassificationFormat(int format) {
    // Existing banners keep their current format; only later reads of the global value see the
    // change.
    classificationFormat = format;
  }

  public void setClassificationModel(ClassificationModel model) {
    if (model == null) {
      // A null model falls back to a clone of this class's default classification.
      model = (Classification) getDefaultClassification().clone();
    }

    // Order matters: the top banner still holds the old model here, so the listener is detached
    // from the old model before either banner is switched. The current model must not be null at
    // this point.
    getClassificationModel().removeClassificationListener(modelListener);
    model.addClassificationListener(modelListener);

    // Both banners share one model, so a change made through either one shows in both.
    getTopClassificationBanner().setClassificationModel(model);
    getBottomClassificationBanner().setClassificationModel(model);

    updateBannerVisibility();
  }

  public void setClassificationVisibility(int visiblity) {
    // Setting -1 makes getClassificationVisibility() fall back to the global default.
    classificationVisibility = visiblity;
    updateBannerVisibility();
  }

  /**
   * Sets the global policy on the visibility of classification banners.
   *
   * @param policy the global classification visibility policy.
   */
  public static void setClassificationVisibilityPolicy(int policy) {
    classificationVisibilityPolicy = policy;
    defaultClassificationVisibility = policy;
  }

  /**
   * Sets the global policy for the visibility of classification banners.
   *
   * @param policy the global classification visibility policy.
   */
  public static void setDefaultClassificationVisibility(int policy) {
    classificationVisibilityPolicy = policy;
    defaultClassificationVisibility = policy;
  }

  /**
   * Modifies the default dynamic classification flag. Accepted values are 0 (static), 1 (dynamic)
   * and -1 (decided by the system).
   *
   * @param def The default dynamic classification value.
   * @throws IllegalArgumentException if <code>def</code> is any other value.
   * @see GUIUtils#getDefaultDynamicClassification
   */
  public static void setDefaultDynamicClassification(int def) throws IllegalArgumentException {
    // -1 is accepted so the choice can go back to GUIUtils. Any other value leaves the field
    // unchanged.
    if (def == 0 || def == 1 || def == -1) {
      defaultDynamicClassification = def;
    } else {
      throw new IllegalArgumentException("Invalid default dynamic classification: " + def);
    }
  }

  // ################ Standard Container stuff ####################

  /**
   * <dt><span class="strong">Unlike its parent </span>
   * <dd>Replaces the component that holds the frame's content. By default, this is a panel with a
   * BorderLayout.</dd>
   */
  public void setContentPane(JComponent newContentPane) {
    // This overload takes a JComponent. Because it is more specific, a JPanel argument binds here,
    // but a plain Container still goes to JInternalFrame.setContentPane. The old pane is removed
    // first so that only one pane stays in buttonPanel.
    if (this.newContentPane != null) {
      buttonPanel.remove(this.newContentPane);
    }

    this.newContentPane = newContentPane;
    buttonPanel.add(newContentPane, BorderLayout.CENTER);
  }

  /**
   * Sets the default minimum classification for frames.
   *
   * @param classification The {@link Classification} object.
   * @see #getDefaultClassification
   */
  public static void setDefaultClassification(Classification classification) {
    defaultClassification = classification;
  }

  /**
   * Sets the default icon for all frames. If set to null, a default icon will be used.
   *
   * @param icon the default frame icon.
   */
  public static void setDefaultFrameIcon(Icon icon) {
    defaultIcon = icon;
  }

  /**
   * Sets whether the top and bottom classification banners are dynamic.
   */
  public void setDynamicClassification(boolean dynamic) {
    getTopClassificationBanner().setDynamic(dynamic);
    getBottomClassificationBanner().setDynamic(dynamic);
  }

  // ################ Standard JFrame stuff ######################

  /**
   * Replaces the menu bar shown above the content.
   */
  public void setJMenuBar(JMenuBar menubar) {
    if (menuBar != null) {
      // The previous bar is removed before the new one is added. The menu bar sits in topPanel's
      // SOUTH, under the top banner, not in the root pane's menu bar slot.
      topPanel.remove(menuBar);
    }

    menuBar = menubar;
    topPanel.add(menuBar, BorderLayout.SOUTH);
  }

  /**
   * This method sets the margin of the content pane. It's the same as saying
   * getContentPane().setBorder(BorderFactory.createEmptyBorder(n, n, n, n));
   *
   * @param margin pixels around inside the content pane
   */
  public void setMargin(int margin) {
    Border border = BorderFactory.createEmptyBorder(margin, margin, margin, margin);
    // The border goes on the current content pane only. A pane set later has no margin.
    newContentPane.setBorder(border);
  }

  /**
   * Forces the minimum size.
   */
  public void setMinimumSize(Dimension size) {
    // Only the forced field changes; no layout is revalidated here.
    minimumSize = size;
  }

  /**
   * Forces the preferred size.
   */
  @Override
  public void setPreferredSize(Dimension size) {
    // The forced value is kept here instead of being passed to the superclass.
    preferredSize = size;
  }

  /**
   * <dt><span class="strong">Supported</span>
   * <dd>The title is prefixed with the application name, unless it is unset or the title already
   * starts with it. To suppress this behavior, call setTitle(title, false).</dd>
   */
  @Override
  public void setTitle(String title) {
    String appName = GUIUtils.getApplicationName();
    // A title that already starts with the application name keeps it as is, so setting the title
    // twice adds no second prefix. For example, "Map" becomes "Editor: Map" when the application
    // name is "Editor". A null title is only allowed when no application name is set.
    if (appName == null || appName == "" || title.startsWith(appName)) {
      super.setTitle(title);
    } else {
      super.setTitle(appName + ": " + title);
    }
  }

  /**
   * <dt><span class="strong">Supported</span>
   * <dd>Same as <code>setTitle(String)</code>, but can supress prefixing of application name</dd>
   *
   * @param prefixApplicationName <code>false</code> if the title should not be prefixed with the
   * application name.
   * @see #setTitle(String)
   */
  public void setTitle(String title, boolean prefixApplicationName) {
    if (prefixApplicationName) {
      // true still goes through setTitle(String), which skips the prefix if it is already there.
      setTitle(title);
    } else {
      super.setTitle(title);
    }
  }

  /**
   * Replaces the tool bar shown above the content.
   *
   * @see #getToolBar
   */
  public void setToolBar(JToolBar toolbar) {
    // The previous bar is removed first. The tool bar sits in buttonPanel's NORTH, directly above
    // the content pane.
    if (toolBar != null) {
      buttonPanel.remove(toolBar);
    }

    toolBar = toolbar;
    buttonPanel.add(toolBar, BorderLayout.NORTH);
  }

  /**
   * Shows or hides the internal frame together with any floating toolbar.
   *
   * @param visible <code>true</code> if the internal frame and any floating toolbar should be shown.
   */
  public void setVisible(boolean visible) {
    if (visible) {
      // A floating tool bar lives in its own window, so it has to be shown or hidden separately
      // from the frame.
      showToolBarWindow();
    } else {
      hideToolBarWindow();
    }
    super.setVisible(visible);
  }

  /**
   * Shows the floating toolbar, if present.
   */
  protected void showToolBarWindow() {
    Window window = getToolBarWindow();
    if (window != null) {
      window.show();
    }
  }

  /**
   * Hides the the floating toolbar, if present.
   */
  protected void hideToolBarWindow() {
    Window window = getToolBarWindow();
    if (window != null) {
      window.hide();
    }
  }

  /**
   * @return The floating toolbar window or <code>null</code> if the toolbar is not active floating.
   */
  protected Window getToolBarWindow() {
    Window window = null;
    JToolBar toolBar = getToolBar();
    if (toolBar != null && toolBar.isFloatable()) {
      window = SwingUtilities.getWindowAncestor(toolBar);
      // A docked tool bar shares the frame's window. Only a different window ancestor means it is
      // floating.
      if (window == SwingUtilities.getWindowAncestor(this)) {
        window = null;
      }
    }
    return window;
  }

  // ################ Helper methods #################

  protected void updateBannerVisibility() {
    ClassificationModel model = getClassificationModel();

    // 0 shows the top banner only. 1 is the same, but hides it for UNCLASSIFIED. 2 shows both
    // banners. 3 shows both, but hides both for UNCLASSIFIED. Any other value leaves both banners
    // as they are.
    switch (getClassificationVisibility()) {
      case 0 :
        topBanner.setVisible(true);
        bottomBanner.setVisible(false);
        break;
      case 1 :
        bottomBanner.setVisible(false);
        if (model.equals(Classification.UNCLASSIFIED)) {
          topBanner.setVisible(false);
        } else {
          topBanner.setVisible(true);
        }
        break;
      case 2 :
        topBanner.setVisible(true);
        bottomBanner.setVisible(true);
        break;
      case 3 :
        if (model.equals(Classification.UNCLASSIFIED)) {
          topBanner.setVisible(false);
          bottomBanner.setVisible(false);
        } else {
          topBanner.setVisible(true);
          bottomBanner.setVisible(true);
        }
        break;
      default :
        break;
    }
  }

  // ################### Main Method ###############################

  /**
   * Standardized way of finding out the version of a class.
   */
  public static void main(String[] args) {
    // Exits with status 0 for -version and -1 for anything else.
    if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
      System.out.println(BaseInternalFrame.class.getName() + " version \"" + classVersion + "\"");
      System.exit(0);
    } else {
      System.out.println("Usage: java " + BaseInternalFrame.class.getName() + " -version");
      System.exit(-1);
    }
  }
}
