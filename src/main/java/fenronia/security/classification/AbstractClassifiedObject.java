package fenronia.security.classification;

import java.io.Serializable;

/**
 * An <code>AbstractClassifiedObject</code> has a classification. This class 
 * provides a partial implementation of the <code>ClassifiedObject</code> 
 * interface.<P>
 * 
 * By default the classification of this object is a composite classification
 * model.<P>
 * 
 * @version	7.0
 */
public abstract class AbstractClassifiedObject
 implements ClassifiedObject, Serializable
{
  /**
   * The version number of this class.
   */
  public static final String classVersion = "7.0";

  /**
   * The classification of this object.
   */
  protected ClassificationModel model = null;

  /**
   * Returns the classification of this object.
   */
  public ClassificationModel getClassification() {
    // The model is created lazily as an unclassified composite, so this method never returns null.
    if(model == null) {
      model = new CompositeClassification(Classification.UNCLASSIFIED);
    }
    return model;
  }

  /**
   * Set the minimum classification of this object.
   */
  public void setMinimumClassification(final Classification classification) {
    ClassificationModel c = getClassification();

    // A composite model keeps its own minimum. Any other model is handled as a single
    // Classification.
    if(c instanceof CompositeClassification) {
      ((CompositeClassification)c).setMinimumClassification(classification);
    }

    else {
      // if classification is immutable then create a copy to modify
      if(((Classification)c).isImmutable()) {
        // An immutable classification must not change, so the update goes to a clone that replaces
        // the model. The original instance is left as it was.
        c = (Classification)((Classification)c).clone();
        model = c;
      }
      ((Classification)c).updateClassification(classification);
    }
  }

  /**
   * Adds the classification of a child object to this composite
   * classification object.<P>
   * 
   * If the model of this object is not a composite model, or
   * <code>co</code> is <code>null</code>, then this method does nothing and
   * returns <code>false</code>.
   */
  protected boolean addChildClassification(final ClassifiedObject co) {
    boolean flag = false;

    // get classification
    ClassificationModel c = getClassification();

    // add child
    if(co == null || !(c instanceof CompositeClassification)) {
      // no child or not a composite model: nothing to add
    }
    else {
      ((CompositeClassification)c).addChild(co.getClassification());
      flag = true;
    }

    return flag;
  }

  /**
   * Removes the classification of a child object from this composite
   * classification object.<P>
   * 
   * If the model of this object is not a composite model, or
   * <code>co</code> is <code>null</code>, then this method does nothing and
   * returns <code>false</code>.
   */
  protected boolean removeChildClassification(final ClassifiedObject co) {
    boolean flag = false;

    // get classification
    ClassificationModel c = getClassification();

    // remove child
    if(co == null || !(c instanceof CompositeClassification)) {
      // no child or not a composite model: nothing to remove
    }
    else {
      // The result comes from the composite's removeChild.
      return ((CompositeClassification)c).removeChild(co.getClassification());
    }

    return flag;
  }

  /**
   * <code>ClassifiedObject</code>s are equal if their classifications are
   * equal.
   */
  public boolean equals(final Object obj) {
    // null or non-AbstractClassifiedObject objects are by definition not equal
    if(obj == null || !(obj instanceof AbstractClassifiedObject)) {
      return false;
    }

    AbstractClassifiedObject aco = (AbstractClassifiedObject)obj;

    // compare the current classifications of both models
    Classification dc1 = getClassification().getClassification();
    // Equality compares the current levels, not the model objects. Two objects with different
    // models at the same level are equal.
    Classification dc2 = aco.getClassification().getClassification();

    if(dc1 != null) {
      return dc1.equals(dc2);
    }
    // Two objects whose levels are both null are equal.
    return dc2 == null;
  }

  /**
   * Return the classification's hash code.
   */
  public int hashCode() {
    return getClassification().hashCode();
  }

  /**
   * Returns a copy of this object. A composite model is replaced by a new
   * composite model built from a copy of its minimum classification; a single
   * classification is cloned.
   */
  protected Object clone() throws CloneNotSupportedException {
    // super.clone copies the model reference. The code below replaces it so the copy does not
    // share the original's model.
    AbstractClassifiedObject aco = (AbstractClassifiedObject)super.clone();
    if(model == null) {
      // With no model, the copy builds its own default the first time getClassification is called.
      return aco;
    }

    // get the model
    ClassificationModel cm = model;

    // clone the composite model
    if(cm instanceof CompositeClassification) {
      // The new composite is built only from the minimum, so the copy starts without any children
      // added to the original.
      aco.model = new CompositeClassification(
                       (Classification)((CompositeClassification)cm).
                                       getMinimumClassification().clone());
    }

    // clone a single classification
    else {
      aco.model = (Classification)((Classification)cm).clone();
    }

    return aco;
  }

  /**
   * Main method for class.
   */
  public static void main(String[] args) {
    // usage message or version
    if(args.length == 1 && args[0].equalsIgnoreCase("-version")) {
      // "-version" matches in any case. Any other arguments print the usage line.
      System.out.println(AbstractClassifiedObject.class.getName() +
                         " version \"" + classVersion + "\"");
    }
    else
    {
      System.out.println("Usage: java " + AbstractClassifiedObject.class.getName() +
                         " { -version | -test }");
    }
  }
}
