package fenronia.gui;

import fenronia.security.classification.ClassificationModel;
import fenronia.security.classification.InvalidClassificationException;

/**
 * An interface which defines the methods for instantiation of ClassificationBanners.
 */
public interface ClassificationBannerFactory {

   /**
    * Create an instance of a ClassificationBanner.
    * @return new instance of a ClassificationBanner
    */
   public ClassificationBanner createBanner();
   
   /**
    * Create an instance of a ClassificationBanner for a specified classification.
    * @param classification the classification
    * @return new instance of a ClassificationBanner for a specified classification
    * @throws InvalidClassificationException if the classification is invalid
    */
   public ClassificationBanner createBanner(String classification) throws InvalidClassificationException;
   
   /**
    * Create an instance of a ClassificationBanner for a specified ClassificationModel.
    * @param classificationModel the classification model
    * @return new instance of a ClassificationBanner for a specified ClassificationModel
    */
   public ClassificationBanner createBanner(ClassificationModel classificationModel);
   
}
