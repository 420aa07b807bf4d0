package fenronia.gui.demo;

import java.awt.Dimension;

import fenronia.gui.ClassificationBanner;
import fenronia.gui.ClassificationBannerFactory;
import fenronia.gui.GUIUtils;
import fenronia.security.classification.Classification;
import fenronia.security.classification.ClassificationModel;
import fenronia.security.classification.InvalidClassificationException;

/**
 * This is a custom classification banner example used in this demo.
 *
 */
class CustomClassificationBanner extends ClassificationBanner {
  /**
   * Creates a default classification banner initialized from the default classification.
   */
  public CustomClassificationBanner() {
    // The default classification is read each time a banner is built, so banners made after the
    // default changes use the new one.
    this(GUIUtils.getDefaultClassification());
  }
  
  /**
   * Creates a custom classification banner initialized using the passed in text representation of the classification.
   * 
   * @param classification The text representation of the classification to use when initializing the banner.
   * @throws InvalidClassificationException This exception is thrown when the classification is not a valid
   * classification.
   */
  public CustomClassificationBanner(final String classification) throws InvalidClassificationException {
    // An invalid string throws from the Classification constructor before any banner is created.
    this(new Classification(classification));
  }
  
  /**
   * Creates a classification banner initialized to the specified classification.
   * 
   * @param classificationModel The {@link ClassificationModel} to use to initialize this classification banner.
   */
  public CustomClassificationBanner(final ClassificationModel classificationModel) {
    super(classificationModel);
  }
  
  /**
   * Gets a factory that creates CustomClassificationBanners.
   * 
   * @return The default factory for creating CustomClassificationBanners.
   */
  public static ClassificationBannerFactory getFactory() {
    // A new factory is returned on every call; it holds no state, so any instance behaves the
    // same.
    return new CustomClassificationBannerFactory();
  }
  
  /**
   * Set the preferred size of this banner.
   * 
   * @param d The preferred size of this banner.
   */
  public void setPreferedSize(Dimension d) {
    // The spelling differs from Swing's setPreferredSize, so this is a separate method and not an
    // override; both set the same size.
    setPreferredSize(d);
  }
  
  /**
   * Get the preferred size of this banner.
   * 
   * @return The preferred size of this banner.
   */
  public Dimension getPreferedSize() {
    // Returns the same value as getPreferredSize, including a size set through either setter.
    return getPreferredSize();
  }
  
  /**
   * This ClassificationBannerFactory creates CustomClassificationBanners.
   */
  public static class CustomClassificationBannerFactory implements ClassificationBannerFactory {
    /**
     * Creates a default CustomClassificationBanner with a preferred size of 100x50.
     */
    public ClassificationBanner createBanner() {
      // Every factory method gives its banner a preferred size of 100 wide by 50 high; a layout
      // manager may still lay it out at another size.
      CustomClassificationBanner ccb = new CustomClassificationBanner();
      ccb.setPreferedSize(new Dimension(100, 50));
      
      return ccb;
    }

    /**
     * Creates a CustomClassificationBanner using the passed in text representation of a classification.
     * The banner has its preferred size set to 100x50.
     * 
     * @param classification the text portion representation of the classification of the banner.
     * @return A classification banner with the passed in classification, never returns null.
     * @throws InvalidClassificationException is thrown when passed an invalid classification
     */
    @Override
    public ClassificationBanner createBanner(String classification) throws InvalidClassificationException {
      CustomClassificationBanner ccb = new CustomClassificationBanner(classification);
      ccb.setPreferedSize(new Dimension(100, 50));
      
      return ccb;
    }

    /**
     * Creates a CustomClassificationBanner using the passed in classification model.
     * The banner has its preferred size set to 100x50.
     * 
     * @param classificationModel the classification model for the banner.
     * @return A classification banner with the classification model, never returns null.
     */
    @Override
    public ClassificationBanner createBanner(ClassificationModel classificationModel) {
      CustomClassificationBanner ccb = new CustomClassificationBanner(classificationModel);
      ccb.setPreferedSize(new Dimension(100, 50));
      
      return ccb;
    }
  }
}
