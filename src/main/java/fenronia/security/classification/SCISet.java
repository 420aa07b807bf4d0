package fenronia.security.classification;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import fenronia.util.StringUtils;

/**
 * SCISets represents a unique set of SCI category markings on a single
 * portion of classified information.
 * <p>
 * SCISets are constructed by adding markings or by combining existing
 * SCISets, typically using the parser.
 * </p>
 * <p>
 *<A name="short_description">Short Description:</A> &nbsp;
 * <i>
 * SCISets capture the set of SCI category markings on a given portion.
 * </i>
 * </p>
 */
public class SCISet extends CategorySet {
  /**
   * The class version of {@link SCISet}.
   */
  public static final String classVersion = "7.0.4";

  /**
   * Created when the class initializes; setParser() replaces it for every later call to parse().
   */
  private static MarkingParser parser = new SCISet.Parser();

  /**
   * Kept fixed so that serialized SCISets, including the eciMarkings and vrkMarkings fields, stay
   * readable.
   */
  public static final long serialVersionUID = -871993084878613533L;

  /**
   * ECI markings added to this set to date.
   *
   * @serial
   */
  protected SortedSet eciMarkings;

  /**
   * VRK markings added to this set to date.
   *
   * @serial
   */
  protected SortedSet vrkMarkings;

  /**
   * Constructs a SCISet.
   */
  public SCISet() {
    // ECI and VRK markings live in their own sets. Each set is either null or non-empty, and
    // contains(MarkingType) and isEmpty() rely on that.
    super(SCIMarking.TYPE);
  }

  /**
   * Adds a marking to this set. ECI and VRK markings are kept in their own
   * sets; all other markings are handed to the superclass.
   *
   * @param marking  the marking to be added.
   */
  public void add(Marking marking) {
    // Adding a duplicate does nothing and skips clearMarkings(). The TreeSets use natural
    // ordering, so elements must be mutually Comparable, and membership is decided by compareTo.
    if (marking instanceof ECIMarking) {
      if (eciMarkings == null)
        eciMarkings = new TreeSet();
      if (!eciMarkings.contains(marking)) {
        eciMarkings.add(marking);
        clearMarkings();
      }
    }
    else if (marking instanceof VRKMarking) {
      if (vrkMarkings == null)
        vrkMarkings = new TreeSet();
      if (!vrkMarkings.contains(marking)) {
        vrkMarkings.add(marking);
        clearMarkings();
      }
    }
    else
      super.add(marking);
  }

  public void clear() {
    // Nulling the sets rather than emptying them keeps the null-or-non-empty rule.
    vrkMarkings = eciMarkings = null;
    super.clear();
  }

  public Object clone() {
    // Fresh TreeSets mean that changing the copy leaves this set untouched; the markings inside
    // them are shared.
    SCISet copy = (SCISet) super.clone();
    if (eciMarkings != null)
      copy.eciMarkings = new TreeSet(eciMarkings);
    if (vrkMarkings != null)
      copy.vrkMarkings = new TreeSet(vrkMarkings);
    return copy;
  }

  SCISet combine(SCISet sciSet) {
    // Merges in place and returns this. A null set in sciSet adds nothing, and a set here is
    // created only when there is something to add.
    super.combine(sciSet);
    if (sciSet.eciMarkings != null) {
      if (eciMarkings == null)
        eciMarkings = new TreeSet();
      eciMarkings.addAll(sciSet.eciMarkings);
    }
    if (sciSet.vrkMarkings != null) {
      if (vrkMarkings == null)
        vrkMarkings = new TreeSet();
      vrkMarkings.addAll(sciSet.vrkMarkings);
    }
    return this;
  }

  /**
   * Never modifies either argument, since the result is a clone or a new set. Returns null only
   * when both are null; a single null argument acts as an empty set.
   */
  static SCISet combine(SCISet sciSet1, SCISet sciSet2) {
    if ((sciSet1 == null) && (sciSet2 == null))
      return null;
    if (sciSet1 == null)
      return new SCISet().combine(sciSet2);
    if (sciSet2 == null)
      sciSet2 = new SCISet();
    return ((SCISet) sciSet1.clone()).combine(sciSet2);
  }

  protected boolean contains(MarkingType markingType) {
    // A non-null set means at least one marking of that type, by the null-or-non-empty rule.
    if (markingType.equals(ECIMarking.TYPE))
      return (eciMarkings != null);
    if (markingType.equals(VRKMarking.TYPE))
      return (vrkMarkings != null);
    return super.contains(markingType);
  }

  protected boolean contains(Marking otherMarking) {
    if (otherMarking instanceof ECIMarking)
      return (eciMarkings != null) && eciMarkings.contains(otherMarking);
    if (otherMarking instanceof VRKMarking)
      return (vrkMarkings != null) && vrkMarkings.contains(otherMarking);
    return super.contains(otherMarking);
  }

  /**
   * Subset test: every marking of otherCategorySet, including its ECI and VRK markings, must also
   * be in this set. A non-SCISet is never contained.
   */
  protected boolean contains(CategorySet otherCategorySet) {
    if (!(otherCategorySet instanceof SCISet))
      return false;
    if (!super.contains(otherCategorySet))
      return false;

    SCISet otherSciSet = (SCISet) otherCategorySet;
    Iterator otherMarkings;

    if (otherSciSet.eciMarkings != null) {
      if (eciMarkings == null)
        return false;
      for (otherMarkings = otherSciSet.eciMarkings.iterator();
           otherMarkings.hasNext();)
        if (!eciMarkings.contains(otherMarkings.next()))
          return false;
    }

    if (otherSciSet.vrkMarkings != null) {
      if (vrkMarkings == null)
        return false;
      for (otherMarkings = otherSciSet.vrkMarkings.iterator();
           otherMarkings.hasNext();)
        if (!vrkMarkings.contains(otherMarkings.next()))
          return false;
    }
    return true;
  }

  public boolean equals(Object obj) {
    if ((obj == null) || !(obj instanceof SCISet))
      return false;
    if (!super.equals(obj))
      return false;

    SCISet sciSet = (SCISet) obj;
    // Either both sets are null or both hold the same markings; TreeSet equality compares
    // contents.
    if (eciMarkings == null) {
      if (sciSet.eciMarkings != null)
        return false;
    }
    else if (!eciMarkings.equals(sciSet.eciMarkings))
      return false;

    if (vrkMarkings == null) {
      if (sciSet.vrkMarkings != null)
        return false;
    }
    else if (!vrkMarkings.equals(sciSet.vrkMarkings))
      return false;
    
    return true;
  }

  /**
   * Returns the ECI markings inside the SCIset.
   * <p>
   * The returned list is a new list and is safe to modify.
   * </p>
   */
  public List getECIMarkings() {
    return (eciMarkings != null) ? new ArrayList(eciMarkings) : new ArrayList();
  }

  /**
   * Returns the live sets, not copies as getECIMarkings() does. Returns null for other types or
   * when none are present.
   */
  protected Object getMarkings(MarkingType markingType) {
    if (markingType.equals(SCIMarking.TYPE))
      return unpublishedMarkings;
    if (markingType.equals(VRKMarking.TYPE))
      return vrkMarkings;
    if (markingType.equals(ECIMarking.TYPE))
      return eciMarkings;
    return null;
  }

  /**
   * Returns the number of markings contained in this set, including
   * the ECI and VRK markings.
   */
  public int getNumMarkings() {
    return super.getNumMarkings() +
           ((eciMarkings == null) ? 0 : eciMarkings.size()) +
           ((vrkMarkings == null) ? 0 : vrkMarkings.size());
  }

  /**
   * Returns the parser used when parsing SCISet strings.
   *
   * @see #setParser setParser().
   */
  public static MarkingParser getParser() {
    return parser;
  }

  /**
   * Returns the VRK markings inside the SCIset.
   * <p>
   * The returned list is a new list and is safe to modify.
   * </p>
   */
  public List getVRKMarkings() {
    return (vrkMarkings != null) ? new ArrayList(vrkMarkings) : new ArrayList();
  }

  /**
   * Only the superclass part is hashed. SCISets equal here are also equal in the superclass, so
   * equal sets still share a hash.
   */
  public int hashCode() {
    return super.hashCode();
  }

  public boolean isEmpty() {
    return super.isEmpty() &&
           ((eciMarkings == null) && (vrkMarkings == null));
  }

  /**
   * Parses a string representing a set of SCIs.
   * <p>
   * The string consists of SCI, ECI or VRK markings separated by
   * "-" or "/".
   * </p>
   * <p>
   * The parse options will be obtained by calling
   * {@link MarkingLoader#getDefaultParseOptions()}.
   * </p>
   *
   * @param  sciSetString  the string representing the SCI set to parse.
   * @return  an SCISet representing the parsed markings.
   * @throws InvalidClassificationException
   *         if string does not represent a valid SCI marking.
   */
  public static SCISet parse(String sciSetString)
                                               throws InvalidClassificationException {
    return parse(sciSetString, null, null, null);
  }

  /**
   * Parses a string representing a set of SCIs.
   * <p>
   * The string consists of SCI, ECI or VRK markings separated by
   * "-" or "/".
   * </p>
   *
   * @param  sciSetString  the string representing the SCI set to parse.
   * @param  docMarkings   the markings on the document being parsed.
   * @param  loader        the marking loader to be used when obtaining
   *                       markings for this set (a null value is acceptable,
   *                       in which case the default marking loader will be
   *                       used).
   * @param  parseOptions  options to be used in parsing the string (a null
   *                       value is acceptable, in which case the parse
   *                       options will be obtained by a call to
   *                       {@link MarkingLoader#getDefaultParseOptions()}).
   * @return  an SCISet representing the parsed markings.
   * @throws InvalidClassificationException
   *         if string does not represent a valid SCI marking.
   */
  public static SCISet parse(String sciSetString, Classifiable docMarkings,
                             MarkingLoader loader, ParseOptions parseOptions)
                             throws InvalidClassificationException {
    return (SCISet) parser.parse(sciSetString, docMarkings, loader, parseOptions);
  }

  public boolean remove(MarkingType markingType) {
    boolean result = false;
    if (markingType.equals(ECIMarking.TYPE) && (eciMarkings != null)) {
      eciMarkings = null;
      result = true;
    }
    if (markingType.equals(VRKMarking.TYPE) && (vrkMarkings != null)) {
      vrkMarkings = null;
      result = true;
    }
    // The compound |= always calls super.remove, even after an ECI or VRK set was dropped.
    result |= super.remove(markingType);
    if (result)
      clearMarkings();
    return result;
  }

  /**
   * Drops the set once its last marking goes, so contains(ECIMarking.TYPE) turns false.
   */
  public boolean remove(ECIMarking eciMarking) {
    boolean result = false;
    if (eciMarkings != null) {
      result = eciMarkings.remove(eciMarking);
      if (result) {
        clearMarkings();
        if (eciMarkings.isEmpty())
          eciMarkings = null;
      }
    }
    return result;
  }

  public boolean remove(VRKMarking vrkMarking) {
    boolean result = false;
    if (vrkMarkings != null) {
      result = vrkMarkings.remove(vrkMarking);
      if (result) {
        clearMarkings();
        if (vrkMarkings.isEmpty())
          vrkMarkings = null;
      }
    }
    return result;
  }

  /**
   * Dispatches on the runtime class, so a caller holding a plain Marking still reaches the ECI or
   * VRK overload.
   */
  public boolean remove(Marking marking) {
    boolean result = false;
    if (marking instanceof ECIMarking)
      result = remove((ECIMarking) marking);
    else if (marking instanceof VRKMarking)
      result = remove((VRKMarking) marking);
    else
      result = super.remove(marking);
    return result;
  }

  /**
   * Sets the parser used when parsing {@link SCISet} strings.
   *
   * @param  parser  the parser to be used when parsing {@link SCISet} strings.
   * @see #getParser() getParser().
   */
  public static void setParser(MarkingParser parser) {
    SCISet.parser = parser;
  }

  /* ---------------------------------------------------------------------- */

  /**
   * Parses string representation of SCISet markings.
   *
   * @see SCISet.parse() (several overloads).
   */
  public static class Parser extends AbstractMarkingParser {
    /**
     * Fetched once, when this Parser is built; for the default parser that is at SCISet class
     * initialization, so later setParser calls on these classes don't reach it. The order decides
     * which reading wins for a token that more than one parser accepts.
     */
    MarkingParser parsers[] = {SCIMarking.getParser(), ECIMarking.getParser(),
                               VRKMarking.getParser()};

    public Markings parse(String sciSetString, Classifiable docMarkings,
                          MarkingLoader loader, ParseOptions parseOptions)
                          throws InvalidClassificationException {
      if (loader == null)
        loader = MarkingLoader.getInstance();
      if (parseOptions == null)
        parseOptions = loader.getDefaultParseOptions();

      // Synonyms are resolved on the whole string before splitting, so one synonym can expand to
      // several markings.
      sciSetString = loader.resolveSynonym(sciSetString);
      String origSciSetString = sciSetString;
      SCISet sciSet = null;

      while (sciSetString.length() > 0) {
        String sciMarking;
        // Splits at the first '-' or '/'. For "A-B/C" the tokens are "A", "B", "C". A trailing
        // separator leaves nothing and ends the loop; two separators in a row yield an empty
        // token.
        int index = StringUtils.indexOfCharacter(sciSetString, "-/");
        if (index != -1) {
          sciMarking = sciSetString.substring(0, index);
          sciSetString = sciSetString.substring(index + 1);
        }
        else {
          sciMarking = sciSetString;
          sciSetString = "";
        }
        SCIMarking sciMarkings = null;
        // Only UnknownMarkingException moves on to the next parser; any other exception ends the
        // whole parse. The cast requires each parser to return an SCIMarking.
        for (int i = 0; i < parsers.length; i++) {
          try {
            sciMarkings = (SCIMarking) parsers[i].parse(sciMarking, docMarkings,
                                                        loader, parseOptions);
            break;
          }
          catch (UnknownMarkingException ume) {
            // OK; Just move to next one.
          }
        }
        // The exception carries the whole input string; the longer message is used once at least
        // one token has already parsed.
        if (sciMarkings == null) {
          if (sciSet != null)
            throw new UnknownMarkingException(origSciSetString,
                                              "Not a valid SCI marking: ",
                                              true);
          else
            throw new UnknownMarkingException(origSciSetString);
        }

        if (sciSet == null)
          sciSet = new SCISet();
        sciSet.add(sciMarkings);
      } // while
      // The set is still null here only when the resolved string was empty.
      if (sciSet == null)
        throw new InvalidClassificationException("No SCI marking(s) to parse!");
      return sciSet;
    } // parse()
  } // class SCISet.Parser

  /* ---------------------------------------------------------------------- */

  //// COMMAND LINE INTERFACE ////

  public static void main(String args[]) {
    Class clz = SCISet.class;
    final String versionName = "-version";
    if ((args.length == 1) && args[0].equalsIgnoreCase(versionName))
      System.out.println(clz.getName() + " version \"" + classVersion + 
                         "\"");
    else
      System.out.println("Usage: java " + clz.getName() + " " + versionName);
  }
}
