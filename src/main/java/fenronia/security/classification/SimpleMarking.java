package fenronia.security.classification;

import java.io.Serializable;

/**
 * A simple (i.e., non AndMarkings or OrMarkings) marking object.
 */
public class SimpleMarking implements Marking, Serializable,
                                      Comparable {
  /**
   * Class version of {@link SimpleMarking}.
   */
  public final static String classVersion = "7.0";

  public final static long serialVersionUID = -6998157476774196099L;

  /**
   * Title drives equals, hashCode, compareTo and every fallback, so it must be non-null.
   * Abbreviation and portionMarking may be null.
   */
  protected String abbreviation;
  protected String portionMarking;
  protected String title;
  protected MarkingType type;

  /**
   * Constructs a SimpleMarking.
   *
   * @param markingType     the type to assign to the marking.
   * @param title           the marking's title.
   * @param abbreviation    the marking's abbreviation.
   * @param portionMarking  the marking's portion marking.
   */
  public SimpleMarking(MarkingType markingType, String title, String abbreviation,
                       String portionMarking) {
    this.title = title;
    this.abbreviation = abbreviation;
    this.portionMarking = portionMarking;
    this.type = markingType;
  }

  /**
   * Compares this marking to another marking.
   * @return a positive integer, zero, or a negative number.
   */
  public int compareTo(Object otherObject) {
    // Orders by title alone, matching equals. Anything that isn't a SimpleMarking throws
    // ClassCastException.
    SimpleMarking otherMarking = (SimpleMarking) otherObject;
    return title.compareTo(otherMarking.title);
  }

  /**
   * Returns true if this marking contains (or is equal to) another marking.
   *
   * @see Markings#contains contains()
   * @see #describes describes()
   */
  public boolean contains(Markings otherMarkings) {
    // The check order matters: an object that implements Marking is compared with equals, even if
    // it is also another kind. Any other Markings implementation raises InternalError.
    if (otherMarkings instanceof Marking)
      return equals(otherMarkings);
    if (otherMarkings instanceof AndMarkings)
      return MarkingAndSet.contains(this, (AndMarkings) otherMarkings);
    // A type is contained when it is this marking's own type or that type's category.
    if (otherMarkings instanceof MarkingType)
      return getType().equals(otherMarkings) ||
             getType().getCategory().equals(otherMarkings);
    if (otherMarkings instanceof OrMarkings)
      return MarkingOrSet.contains(this, (OrMarkings) otherMarkings);
    if (otherMarkings instanceof Extension)
      return false;
    throw new InternalError(
                     "SimpleMarking.contains() unexpected class: " +
                           otherMarkings.getClass().getName());
  }

  /**
   * Returns true if this marking is equal to an object.
   */
  public boolean equals(Object otherObject) {
    // Only the title counts, so SimpleMarkings with the same title but different types or
    // abbreviations are equal.
    if ((otherObject == null) ||
        !(otherObject instanceof SimpleMarking))
      return false;
    SimpleMarking otherMarking = (SimpleMarking) otherObject;
    return title.equals(otherMarking.title);
  }

  /*
   * Javadoc inherited from Marking.
   */
  
  public final String getAbbreviation() {
    // The final entry points pass a null classification, so subclasses override only the
    // one-argument form. This class ignores docClassification.
    return getAbbreviation(null);
  }

  /**
   * Returns the abbreviation representing this marking.
   *
   * @param docClassification  a classification that may contain a subset
   *                           of this document's markings, used when resolving
   *                           related markings.
   * @see #getMarking() getMarking().
   * @see #getPortionMarking() getPortionMarking().
   * @see #getTitle() getTitle().
   * @see Marking#getAbbreviation() Marking.getAbbreviation().
   */
  public String getAbbreviation(Classification docClassification) {
    return (abbreviation != null) ? abbreviation : title;
  }

  /**
   * Returns a marking representing this marking. The marking can be a
   * title, an abbreviation, or a portion marking.
   *
   * @param language  the language of the marking (1 for the abbreviation,
   *                  2 for the portion marking, anything else for the title).
   * @see #getAbbreviation() getAbbreviation().
   * @see #getPortionMarking() getPortionMarking().
   * @see #getTitle() getTitle().
   */
  public final String getMarking(int language) {
    return getMarking(language, null);
  }

  /*
   * Javadoc inherited from Marking.
   */
  
  public final String getMarking(int language, Classification docClassification) {
    switch (language) {
      case 1: // abbreviation
        return getAbbreviation(docClassification);
      case 2: // portion marking
        return getPortionMarking(docClassification);
      default:
        return getTitle(docClassification);
    }
  }

  /*
   * Javadoc inherited from Marking.
   */
  
  public final String getPortionMarking() {
    return getPortionMarking(null);
  }

  /**
   * Returns the portion marking used when the marking is applied to
   * a portion of a document.
   *
   * @param docClassification  a classification that may contain a subset
   *                           of this document's markings, used when resolving
   *                           related markings.
   * @see #getAbbreviation() getAbbreviation().
   * @see #getMarking() getMarking().
   * @see #getTitle() getTitle().
   * @see Marking#getPortionMarking() Marking.getPortionMarking().
   */
  public String getPortionMarking(Classification docClassification) {
    // Falls back from portion marking to abbreviation to title.
    if (portionMarking != null)
      return portionMarking;
    if (abbreviation != null)
      return abbreviation;
    return title;
  }

  /*
   * Javadoc inherited from Marking.
   */
  
  public final String getTitle() {
    return getTitle(null);
  }

  /**
   * Returns the title representing this marking.
   *
   * @param docClassification  a classification that may contain a subset
   *                           of this document's markings, used when resolving
   *                           related markings.
   * @see #getAbbreviation() getAbbreviation().
   * @see #getMarking() getMarking().
   * @see #getPortionMarking() getPortionMarking().
   * @see Marking#getTitle() Marking.getTitle().
   */
  public String getTitle(Classification docClassification) {
    return title;
  }

  /*
   * Javadoc inherited from Marking.
   */
  
  public MarkingType getType() {
    return type;
  }

  public int hashCode() {
    return title.hashCode();
  }

  /**
   * Returns true if this marking describes (at least one) another marking.
   *
   * @see Markings#describes() describes()
   * @see #contains() contains()
   */
  public boolean describes(Markings otherMarkings) {
    if (otherMarkings instanceof Marking)
      return equals(otherMarkings);
    if (otherMarkings instanceof Extension)
      return false;
    if (otherMarkings instanceof AndMarkings)
      return MarkingAndSet.describes(this, (AndMarkings) otherMarkings);
    if (otherMarkings instanceof OrMarkings)
      return MarkingOrSet.describes(this, (OrMarkings) otherMarkings);
    // Unlike contains(), a MarkingType is never described.
    if (otherMarkings instanceof MarkingType)
      return false;
    throw new InternalError(
                     "SimpleMarking.describes() unexpected class: " +
                           otherMarkings.getClass().getName());
  }

  /**
   * Returns the string representation of this marking.
   *
   * @see #getAbbreviation() getAbbreviation().
   * @see #getTitle() getTitle().
   */
  public String toString() {
    String markingTitle = getTitle();
    // A title of 10 characters or fewer prints as it is. An 11-character title prints its
    // abbreviation, or the title again when there is none.
    return (markingTitle.length() <= 10)
            ? markingTitle : getAbbreviation();
  }

  /* ---------------------------------------------------------------------- */

  //// COMMAND LINE INTERFACE ////

  public static void main(String args[]) {
    Class clz = SimpleMarking.class;
    final String versionName = "-version";
    if ((args.length == 1) && args[0].equalsIgnoreCase(versionName))
      System.out.println(clz.getName() + " version \"" + classVersion + 
                         "\"");
    else
      System.out.println("Usage: java " + clz.getName() + " " + versionName);
  }
}
