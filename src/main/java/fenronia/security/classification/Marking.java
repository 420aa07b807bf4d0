package fenronia.security.classification;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Marking is the base interface for all markings of a given <code>MarkingType</code>.
 *
 * @see MarkingType
 * @see Classification
 */
public interface Marking extends Markings, Serializable {

  public static final String classVersion = "7.0";

  // Formats accepted by getMarking(int)
  public static final int TITLE = 0;
  public static final int ABBREVIATION = 1;
  public static final int PORTION = 2;

  /**
   * One shared comparator instance for callers.
   */
  public static final TitleComparator TITLE_COMPARATOR = new TitleComparator();


  public String getAbbreviation();

  public String getAbbreviation(Classification c);

  public String getMarking(int format);

  public String getMarking(int format, Classification c);

  public String getPortionMarking();

  public String getPortionMarking(Classification c);

  public String getTitle();

  public String getTitle(Classification c);

  public MarkingType getType();


  /** Orders markings by their titles. */
  public class TitleComparator implements Comparator, Serializable {

    /**
     * Both arguments must be Markings, or the casts throw ClassCastException. A null title on
     * either side throws NullPointerException.
     */
    public int compare(Object obj1, Object obj2) {
      Marking m1 = (Marking) obj1;
      Marking m2 = (Marking) obj2;

      return m1.getTitle().compareTo(m2.getTitle());
    }
  }
}
