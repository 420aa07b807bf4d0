package fenronia.security.classification;

import java.io.Serializable;

/**
 * MarkingCombiner combines the markings of two classifications.
 */
public interface MarkingCombiner extends Serializable {

  /** Completes the specified merge of the two indicated classifications. */
  public void apply(
      Classification c1,
      Classification c2,
      Corrections cr,
      MarkingLoader ml)
      throws IncompatibleMarkingsException;


  /** Evaluates whether the MarkingCombiner matches the two indicated classifications. */
  public boolean matches(Classification c1, Classification c2);


  /** Evaluates whether the MarkingCombiner matches the classification for the specified type. */
  public boolean matches(Classification c, MarkingType mt);


  /**
   * Evaluates whether the MarkingCombiner may apply to a Classification possibly containing markings
   * of the specified type.
   */
  public Boolean mayContain(Classification c, MarkingType mt, MarkingLoader ml);
}
