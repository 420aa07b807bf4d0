package fenronia.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import fenronia.security.classification.Classification;
import fenronia.security.classification.ClassificationEvent;
import fenronia.security.classification.ClassificationListener;
import fenronia.security.classification.ClassificationModel;
import fenronia.security.classification.ExtensionSet;
import fenronia.security.classification.InvalidClassificationException;
import fenronia.security.classification.prefs.BannerPreferences;
import fenronia.security.classification.prefs.BannerPreferencesFactory;
import fenronia.security.classification.prefs.SimpleBannerPreferences;
import fenronia.security.classification.prefs.StandardBannerPreferences;

/**
 * ClassificationBanner FenroNia custom Swing Component for display classification markings on the top 
 * and bottom of a screen. The banner contains text that represents the classification level of the screen and
 * the classification color displays behind the text.
 * 
 * <pre>
       <CODE>
         JFrame f = new JFrame("ClassificationBanner Test");
         f.getContentPane().add(new ClassificationBanner("(U)"), BorderLayout.NORTH);
         f.show();
    
       </CODE>
 * </pre>
 * 
 * @version 7.0
 */
public class ClassificationBanner extends JPanel {

   public static final String classVersion = "7.0";

   protected static Classification defaultClassification = new Classification();

   protected static Color defaultForeground = Color.yellow;

   protected static Font defaultFont = new Font("Serif", Font.BOLD, 12);

   protected BannerPreferences bannerPreferences;

   protected boolean classificationAbbreviated;

   protected JLabel classificationLabel;

   protected JPanel classificationPanel;

   /**
    * Every constructor sets this through setClassificationModel, so updateDisplay and
    * getClassification can rely on it being non-null.
    */
   protected ClassificationModel classificationModel = null;

   protected JLabel dynamicLabel;
   
   protected JPanel dynamicPanel;

   protected boolean dynamicPageStatementInline = false;
   
   protected boolean dynamic = false;

   /**
    * One listener instance is kept so it can be removed from the old model when the banner is
    * rebound.
    */
   protected ClassificationListener modelListener = null;

   protected JLabel extensionLabel = null;

   protected JPanel extensionPanel = null;

   /**
    * Constructor. Create a default ClassificationBanner that is set to the default classification.
    * 
    */
   public ClassificationBanner() {

      // The default classification is passed as a model, so the banner binds to that object
      // itself.
      this(GUIUtils.getDefaultClassification());
   }

   /**
    * Constructor. Create a ClassificationBanner that is set to the passed classification.
    * 
    * @param classification The classification text parsed into the ClassificationBanner's
    *           ClassificationModel.
    * @throws InvalidClassificationException if classification is invalid
    */
   public ClassificationBanner(String classification) throws InvalidClassificationException {

      // The parsed Classification serves as the banner's model.
      this(new Classification(classification));
   }

   /**
    * Constructor. Create a ClassificationBanner that binds to the passed ClassificationModel.
    * 
    * @param classificationModel The classification model to bind to.
    */
   public ClassificationBanner(ClassificationModel classificationModel) {

      // create() must run first. setClassificationModel registers modelListener and calls
      // updateDisplay, and both need the labels and panels that create() builds.
      create();
      setClassificationModel(classificationModel);
   }

   /**
    * Create internal elements, install listeners, and do last minute layout.
    * 
    */
   protected void create() {

      bannerPreferences = BannerPreferencesFactory.getInstance();

      // The abbreviation preference is seeded from the default classification's setting.
      setClassificationAbbreviated(bannerPreferences.isClassificationAbbreviated(GUIUtils.getDefaultClassification()));
      dynamicPageStatementInline = bannerPreferences.isDynamicPageStatementInline();
      setLayout(new BorderLayout(0, 0));
      
       dynamicLabel = new JLabel(bannerPreferences.getDynamicPageStatement(isDynamicPageStatementInline()));
      dynamicLabel.setForeground(bannerPreferences.getDynamicForegroundColor(GUIUtils.getDefaultClassification()));
      dynamicLabel.setFont(defaultFont);
 
      // This row sits above the classification and stays hidden until the banner is dynamic with
      // the statement on its own row.
      dynamicPanel = new JPanel(new GridBagLayout());
      dynamicPanel.add(dynamicLabel, new GridBagConstraints());
      dynamicPanel.setBackground(Color.black);
      dynamicPanel.setVisible(false);
      add(dynamicPanel, BorderLayout.NORTH);
      
      classificationPanel = new JPanel(new GridBagLayout());
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.gridheight = 1;
      gbc.gridwidth = 1;
      gbc.weightx = 0;
      gbc.weighty = 0;
      gbc.anchor = GridBagConstraints.CENTER;
      gbc.fill = GridBagConstraints.NONE;
      gbc.insets = new Insets(0, 2, 0, 2);
      gbc.ipadx = 0;
      gbc.ipady = 0;
      
       add(classificationPanel, BorderLayout.CENTER);
      
       classificationLabel = new JLabel();
      classificationLabel.setFont(defaultFont);
      classificationLabel.setForeground(defaultForeground);
      // The label is placed at gridx 1. As the only cell in the panel, it is centered.
      gbc.gridx++;
      classificationPanel.add(classificationLabel, gbc);
      
       // The extension row sits below the classification row. updateDisplay shows or hides its
       // label.
       extensionPanel = new JPanel(new GridBagLayout());
      add(extensionPanel, BorderLayout.SOUTH);
      gbc = new GridBagConstraints();
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.gridheight = 1;
      gbc.gridwidth = 1;
      gbc.weightx = 0;
      gbc.weighty = 0;
      gbc.anchor = GridBagConstraints.CENTER;
      gbc.fill = GridBagConstraints.NONE;
      gbc.insets = new Insets(0, 2, 0, 2);
      gbc.ipadx = 0;
      gbc.ipady = 0;
      
       extensionLabel = new JLabel();
      extensionLabel.setFont(defaultFont);
      extensionLabel.setForeground(defaultForeground);
      gbc.gridx++;
      extensionPanel.add(extensionLabel, gbc);
      
       modelListener = new ClassificationListener() {

         // Any change in the bound model redraws the banner.
         public void classificationChanged(ClassificationEvent event) {

            updateDisplay();
         }
      };
      
       dynamicPanel.getAccessibleContext().setAccessibleName("DynamicBanner");
      getAccessibleContext().setAccessibleName("ClassificationBanner");
   }

   /**
    * Obtains the background color of the ClassificationBanner.
    * 
    * @return the background color of the ClassificationBanner.
    */
   public Color getBackground() {

      // Look-and-feel setup in the JPanel constructor can call these overrides before create()
      // runs. The null check falls back to the superclass in that case.
      if (classificationPanel != null) {
         return classificationPanel.getBackground();
      } else {
         return super.getBackground();
      }
   }

   /**
    * Get the banner preferences used by this banner.
    * 
    * @return BannerPreferences the banner preferences
    * @see BannerPreferencesFactory
    */
   public BannerPreferences getBannerPreferences() {

      return bannerPreferences;
   }

   /**
    * Return a clone of the Classification that this ClassificationBanner is bound to.
    * 
    * @return a clone of the classification of the ClassificationModel
    */
   public Classification getClassification() {

      // Returns a clone, so changing the result does not alter the bound model.
      return (Classification) classificationModel.getClassification().clone();
   }

   /**
    * Get the factory used to create FenroNia classification banners.
    * 
    * @return the factory used to create FenroNia classification banners
    */
   public static ClassificationBannerFactory getFactory() {

      return (new ClassificationBanner.BannerFactory());
   }

   /**
    * Get the classification format: 0 if abbreviated, 1 otherwise.
    * 
    * @return the classification format
    */
   public int getClassificationFormat() {
      // This reflects the preference for UNCLASSIFIED, not for the classification shown. After
      // setClassificationFormat(-1), this returns 0.
      if (isClassificationAbbreviated()) return 0;
      return 1;
   }

   /**
    * Return the ClassificationModel that this ClassificationBanner is registered against.
    * 
    * @return the ClassificationModel or null if not yet set. 
    */
   public ClassificationModel getClassificationModel() {

      return (classificationModel);
   }

   /**
    * Returns the default font of the ClassificationBanner.
    * 
    * @return the default font of the ClassificationBanner.
    */
   public static Font getDefaultFont() {

      return (defaultFont);
   }

   /**
    * Returns the default foreground color of the ClassificationBanner.
    * 
    * @return the default foreground color of the ClassificationBanner.
    */
   public static Color getDefaultForeground() {

      return (defaultForeground);
   }

   /**
    * Same as getDefaultFont().
    */
   public static Font getDefaultMarkingFont() {

      return (getDefaultFont());
   }

   /**
    * Same as getDefaultForeground().
    */
   public static Color getDefaultMarkingForeground() {

      return (getDefaultForeground());
   }

   /**
    * Return the extension set defined for the current classification.
    * 
    * @return the extension set if classification model is not null, null otherwise
    */
   public ExtensionSet getExtensionSet() {

      if (classificationModel != null) {

         return (classificationModel.getClassification().getExtensionSet());
      } else {

         return (null);
      }
   }

   /**
    * Get the banner text for the extensions section.
    * 
    * @return the current classification's extension(s).
    */
   protected String getExtensionText() {

      if (extensionLabel != null) {

         return (extensionLabel.getText());
      }

      return (null);
   }

   /**
    * Get the font for the classification label.
    * 
    * @return the font for the classification label
    */
   public Font getFont() {

      if (classificationLabel != null) {

         return (classificationLabel.getFont());
      } else {

         return (super.getFont());
      }
   }

   /**
    * Get the foreground for the classification label.
    * 
    * @return the foreground for the classification label
    */
   public Color getForeground() {

      if (classificationLabel != null) {

         return (classificationLabel.getForeground());
      } else {

         return (super.getForeground());
      }
   }

   /**
    * Same as getClassificationModel().
    * 
    * @return the ClassificationModel or null if not yet set.
    */
   public ClassificationModel getModel() {

      return (getClassificationModel());
   }

   /**
    * Same as getFont().
    * 
    * @return the font for the classification label
    */
   public Font getMarkingFont() {

      return (getFont());
   }

   /**
    * Same as getForeground().
    * 
    * @return the foreground for the classification label
    */
   public Color getMarkingForeground() {

      return (getForeground());
   }

   /**
    * Get the classification label text for testing.
    * 
    * @return the current classification's label text.
    */
   protected String getText() {

      return classificationLabel.getText();
   }

   /**
    *   This method returns whether the banner preferences abbreviate the
    *   UNCLASSIFIED classification. The format type is not related to how the specific
    *   classification settings (hashing, cages, and compartments) are used.
    *   This method only determines if the title or the abbreviation will be used.
    *   
    * @return <b>true</b> if the abbreviation is used; <b>false</b> if the title is used
    * @see BannerPreferences
    */
   public boolean isClassificationAbbreviated() {
            
      // This always asks about UNCLASSIFIED. updateDisplay instead asks about the current
      // classification.
      return bannerPreferences.isClassificationAbbreviated(Classification.UNCLASSIFIED);
   }

   /**
    *   This method returns the current classification abbreviation format. The format
    *   type is not related to how the specific parts of the classification are used. 
    *   This method only determines if the title or the abbreviation will be used.
    *   
    * 
    * @param classification Current classification being examined to return the abbreviated value
    * @return The abbreviated value
    * @see BannerPreferences
    */
   public boolean isClassificationAbbreviated(Classification classification) {
      return bannerPreferences.isClassificationAbbreviated(classification);
   }
   
   /**
    * Test for if the banner is in the dynamic state.
    * 
    * @return <b>true</b> if in the dynamic state, <b>false</b> otherwise.
    */
   public boolean isDynamic() {

      return (dynamic);
   }

   /**
    * Determines whether the dynamic page statement is inline with the classification label.
    * If <b>true</b>, the dynamic page statement is inline with the classification label.
    * If <b>false</b>, the dynamic page statement is on a separate row above the classification label.
    * 
    * @return <b>true</b> if the dynamic page statement is inline with the classification label.
    *         <b>false</b> if the dynamic page statement is on a separate row above the classification label.
    */
   public boolean isDynamicPageStatementInline() {
      return dynamicPageStatementInline;
   }

   /**
    * Does nothing. The classification banner uses a specific color to distinguish the various
    * classification levels, so the application cannot alter the background.
    * 
    * @param b the requested background, ignored
    */
   public void setBackground(Color b) {
   }

   /**
    * Set the classification and initialize its markings or change the classification.
    * 
    * @param classification the classification
    */
   public void setClassification(Classification classification) {

      // Binds to a clone. Later changes to the caller's object go to its own listeners, not to
      // this banner's.
      setClassificationModel((Classification) classification.clone());
   }

   /**
    * Set whether the classification is displayed in abbreviated form. The acronym means to use the
    * abbreviation (acronym) of the classification else the full-text should be used.
    * <P>
    * 
    * @param abbreviated <b>true</b> to use the abbreviated form of the abbreviation;
    *           <b>false</b> to use the full-text form
    */
   public void setClassificationAbbreviated(boolean abbreviated) {

      // Only these two preference types can store the flag. Other BannerPreferences ignore it.
      // This method does not redraw.
      if (bannerPreferences instanceof StandardBannerPreferences) {
         StandardBannerPreferences sbp = (StandardBannerPreferences) bannerPreferences;
         sbp.setClassificationAbbreviated(abbreviated);
      }
      else if (bannerPreferences instanceof SimpleBannerPreferences) {
         SimpleBannerPreferences sbp = (SimpleBannerPreferences) bannerPreferences;
         sbp.setClassificationAbbreviated(abbreviated);
      }
   }

   /**
    * If you have a custom set of banner preferences (colors, formatting, etc.) then you can pass in
    * your instance of this class.
    * 
    * @param preferences the banner preferences
    * @see BannerPreferences
    */
   public void setBannerPreferences(BannerPreferences preferences) {

      bannerPreferences = preferences;
      // The abbreviation flag is set before the call below. setDynamicPageStatementInline then
      // redraws with both settings applied.
      setClassificationAbbreviated(bannerPreferences.isClassificationAbbreviated(GUIUtils.getDefaultClassification()));
      setDynamicPageStatementInline(bannerPreferences.isDynamicPageStatementInline());
   }

   /**
    *   This method changes the classification format being used by the
    *   ClassificationBanner. The format type is not related to how the specific
    *   simple classification settings (hashing, cages, and compartments) are used.
    *   This method only determines if the title or the abbreviation will be used.
    *   
    * @param classificationFormat -1 or 0 - the classification displays the abbreviation;
    *   any other value - the classification displays the full text.
    */
   public void setClassificationFormat(int classificationFormat) {
      // -1 and 0 select the abbreviation. Any other value, such as 1 or 5, selects the full title.
      if (classificationFormat != -1
         && classificationFormat != 0)
         {
         setClassificationAbbreviated(false);
      }
      else {
         setClassificationAbbreviated(true);
      }
      updateDisplay();
   }

   /**
    * Set the classification and initialize its markings or change the classification.
    * 
    * @param classification Classification variable to be parsed
    * @throws fenronia.security.classification.InvalidClassificationException if the classification is unrecognized or formatted improperly.
    */
   public void setClassification(String classification) throws InvalidClassificationException {

      setClassificationModel(new Classification(classification));
   }

   /**
    * Bind to a ClassificationModel.
    * 
    * @param classificationModel Pass the classification model used to obtain classification data from.
    * @see Classification
    * @see ClassificationModel
    */
   public void setClassificationModel(ClassificationModel classificationModel) {

      // Detaches from the previous model so its changes no longer redraw this banner.
      if (this.classificationModel != null) {

         this.classificationModel.removeClassificationListener(modelListener);
      }

      this.classificationModel = classificationModel;
      // The model must be non-null, or this throws NullPointerException.
      this.classificationModel.addClassificationListener(modelListener);

      updateDisplay();
   }

   /**
    * Sets the default font for the classification label.
    * 
    * @param font a default font
    */
   public static void setDefaultFont(Font font) {

      // A null font is ignored. The default only affects banners created afterwards, because
      // create() reads it once.
      if (font != null) defaultFont = font;
   }

   /**
    * Sets the default foreground for the classification label.
    * 
    * @param color a default foreground color
    */
   public static void setDefaultForeground(Color color) {

      // Unlike the font, null is accepted here. The value only affects banners created afterwards.
      defaultForeground = color;
   }

   /**
    * Same as setDefaultFont.
    */
   public static void setDefaultMarkingFont(Font font) {

      setDefaultFont(font);
   }

   /**
    * Same as setDefaultForeground.
    */
   public static void setDefaultMarkingForeground(Color color) {

      setDefaultForeground(color);
   }

   /**
    * Set to the dynamic state (show banners with the dynamic page statement) or not. When in the
    * dynamic state, the dynamic page statement is shown inline or on a separate row, followed by
    * the specific classification data.
    * 
    * @param state the dynamic state
    */
   public void setDynamic(boolean state) {

      // Redraws only when the state actually changes.
      if (state != isDynamic()) {
         
         dynamic = state;
         updateDisplay();
      }
   }

   /**
    * Determines whether the dynamic page statement is inline with the classification label.
    * If <b>true</b>, the dynamic page statement is inline with the classification label.
    * If <b>false</b>, the dynamic page statement is on a separate row above the classification label.
    * @param dynamicPageStatementInline <b>true</b> if the dynamic page statement is inline with the classification label.
    *        <b>false</b> if the dynamic page statement is on a separate row above the classification label.
    */
   public void setDynamicPageStatementInline(boolean dynamicPageStatementInline) {
      this.dynamicPageStatementInline = dynamicPageStatementInline;
      updateDisplay();
   }

   /**
    * Set the font for the classification label.
    * 
    * @param font the font for the classification label
    */
   public void setFont(Font font) {

      // Can run during JPanel construction before the labels exist, hence the null check.
      // dynamicLabel is set before classificationLabel in create(), so it is non-null here.
      super.setFont(font);

      if (classificationLabel != null) {

         classificationLabel.setFont(font);
         dynamicLabel.setFont(font);
      }
   }

   /**
    * Set the foreground for the classification label.
    * 
    * @param foreground the foreground for the classification label
    */
   public void setForeground(Color foreground) {

      // This replaces the dynamic label colour that the preferences set in create().
      super.setForeground(foreground);

      if (classificationLabel != null) {

         classificationLabel.setForeground(foreground);
         dynamicLabel.setForeground(foreground);
      }
   }

   /**
    * Same as setFont.
    */
   public void setMarkingFont(Font font) {

      setFont(font);
   }

   /**
    * Same as setForeground.
    */
   public void setMarkingForeground(Color color) {

      setForeground(color);
   }

   /**
    * Same as setClassificationModel(ClassificationModel).
    * 
    * @param model the model
    */
   public void setModel(ClassificationModel model) {

      setClassificationModel(model);
   }

   /**
    * Update the banner's display with the values from the {@link ClassificationModel}.
    * 
    */
   protected void updateDisplay() {

      // Requires a bound model.
      Classification classification = getClassificationModel().getClassification();
      String dynamicStatement = bannerPreferences.getDynamicPageStatement(isDynamicPageStatementInline());
      String classString;
   
      // Abbreviation is decided per classification here, unlike isClassificationAbbreviated().
      if (bannerPreferences.isClassificationAbbreviated(classification)) {
         classString = classification.getAbbreviation();
      }
      else {
         classString = classification.getTitle();
      }

      StringBuffer classificationBuffer = new StringBuffer("");

      // Three cases. Dynamic and inline puts the statement and a space before the classification
      // text in one label. Dynamic on its own row shows the upper panel. Not dynamic hides it.
      if(this.isDynamic()&&this.isDynamicPageStatementInline())
      {
         dynamicPanel.setVisible(false);
         classificationBuffer.append(bannerPreferences.getDynamicPageStatement(isDynamicPageStatementInline()));      
         classificationBuffer.append(" ");
      }
      else if(this.isDynamic()&&!this.isDynamicPageStatementInline())
      {
         dynamicLabel.setText(dynamicStatement);
         dynamicPanel.setVisible(true);         
      }
      else
      {
         dynamicPanel.setVisible(false);                  
      }
      classificationBuffer.append(classString);     

      // The colour goes straight to the panels, because this class's setBackground does nothing.
      Color backgroundColor = bannerPreferences.getBackgroundColor(classification);

      classificationLabel.setText(classificationBuffer.toString());
      classificationPanel.setBackground(backgroundColor);

      ExtensionSet extensionSet = getExtensionSet();
      String extensionText = "";

      if (extensionSet != null) {

         extensionText = extensionSet.getBannerText();
      }

      // Empty extension text hides the label. The panel's background is updated only when there is
      // text.
      if (extensionText.length() > 0) {

         extensionLabel.setText(extensionText);
         extensionPanel.setBackground(backgroundColor);
         extensionLabel.setVisible(true);
      } else {

         extensionLabel.setVisible(false);
      }

      if (isDynamic()) {
         
         // When dynamic, the description includes the statement whether it is inline or on its own
         // row.
         getAccessibleContext().setAccessibleDescription("" + dynamicStatement + " " + classString);
      } else {

         getAccessibleContext().setAccessibleDescription(classString);
      }
   }

   /**
    * Factory used to create ClassificationBanners.
    */
   public static class BannerFactory implements ClassificationBannerFactory {

      /**
       * Create an instance of a ClassificationBanner.
       * 
       * @return new instance of a ClassificationBanner
       */
      public ClassificationBanner createBanner() {

         // Each call builds a new banner.
         return (new ClassificationBanner());
      }

      /**
       * Create an instance of a ClassificationBanner for a specified classification.
       * 
       * @param classification the classification
       * 
       * @return new instance of a ClassificationBanner for a specified classification
       * 
       * @throws fenronia.security.classification.InvalidClassificationException if the classification
       *            is invalid
       */
      public ClassificationBanner createBanner(String classification) throws InvalidClassificationException {

         return (new ClassificationBanner(classification));
      }

      /**
       * Create an instance of a ClassificationBanner for a specified ClassificationModel.
       * 
       * @param classificationModel the classification model
       * 
       * @return new instance of a ClassificationBanner for a specified ClassificationModel
       */
      public ClassificationBanner createBanner(ClassificationModel classificationModel) {

         return (new ClassificationBanner(classificationModel));
      }
   }

   /** Cached class reference used by main. */
   static Class bannerClass;

   /**
    * Prints the class name and version for "-version". Any other arguments print usage and exit
    * with -1.
    */
   public static void main(String[] args) {

      if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {

         System.out.println((bannerClass == null ? (bannerClass = classForName("fenronia.gui.ClassificationBanner")) : bannerClass).getName() + " version " + "\"" + classVersion + "\"");
         System.exit(0);
      } else {

         System.out.println("Usage: java " + (bannerClass == null ? (bannerClass = classForName("fenronia.gui.ClassificationBanner")) : bannerClass).getName() + " " + "-version");
         System.exit(-1);
      }
   }

   /**
    * Load a class by name, turning a missing class into a NoClassDefFoundError.
    */
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         // Turns the checked exception into an error, so callers need not declare it.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
