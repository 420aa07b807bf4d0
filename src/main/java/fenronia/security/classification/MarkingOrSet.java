/*
 * Holds a disjunction of markings, any one of which may apply. Unlike MarkingAndSet it neither
 * flattens nested sets nor checks element types; the collection constructor freezes an
 * unmodifiable copy, the other two build fresh sets. contains and describes succeed on the first
 * matching option, and the static contains serves MarkingAndSet when it meets an or-set.
 */
package fenronia.security.classification;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class MarkingOrSet implements OrMarkings, Markings, Serializable {

  public static final String classVersion = "7.0";

  public static final long serialVersionUID = 1L;
  protected Set markings;


  public MarkingOrSet(Collection markings) throws IllegalArgumentException {
    // Counted before duplicates collapse, so two equal markings yield a one-option set.
    if (markings.size() < 2) {
      throw new IllegalArgumentException(
          "A set of marking options cannot have fewer than two markings!");
    }

    // Elements go unchecked; one that is not a Markings throws ClassCastException later when
    // iteration casts it.
    this.markings = Collections.unmodifiableSet(new HashSet(markings));
  }


  public MarkingOrSet(Markings m1, Markings m2) {
    markings = new HashSet();
    markings.add(m1);
    markings.add(m2);
  }


  /**
   * An m already present leaves the size unchanged, and an or-set m is nested as one option rather
   * than merged.
   */
  public MarkingOrSet(MarkingOrSet os, Markings m) {
    markings = new HashSet();
    markings.addAll(os.markings);
    markings.add(m);
  }


  public boolean contains(Markings markings) {
    Markings m;
    for (Iterator it = this.markings.iterator(); it.hasNext();) {
      m = (Markings) it.next();
      if (m.contains(markings)) {
        return true;
      }
    }

    return false;
  }


  /**
   * True once markings contains any option of or_set; an empty or_set gives false.
   */
  public static boolean contains(Markings markings, OrMarkings or_set) {
    Markings m;
    for (Iterator it = or_set.iterator(); it.hasNext();) {
      m = (Markings) it.next();

      if (markings.contains(m)) {
        return true;
      }
    }

    return false;
  }


  public boolean equals(Object obj) {
    if ((obj == null) || !(obj instanceof MarkingOrSet)) {
      return false;
    }

    MarkingOrSet other = (MarkingOrSet) obj;
    return markings.equals(other.markings);
  }


  public int hashCode() {
    return markings.hashCode();
  }


  public Iterator iterator() {
    return markings.iterator();
  }


  public boolean describes(Markings markings) {
    // An or-set argument is described only when every one of its options is, via the static
    // describes below.
    if (markings instanceof OrMarkings) {
      return describes(this, (OrMarkings) markings);
    }

    Markings m;
    for (Iterator it = this.markings.iterator(); it.hasNext();) {
      m = (Markings) it.next();

      if (m.describes(markings)) {
        return true;
      }
    }

    return false;
  }


  public static boolean describes(Markings markings, OrMarkings or_set) {
    Markings m;
    for (Iterator it = or_set.iterator(); it.hasNext();) {
      m = (Markings) it.next();
      if (!markings.describes(m)) {
        return false;
      }
    }

    return true;
  }


  public String toString() {
    StringBuffer result = new StringBuffer("[");
    Markings m;

    for (Iterator it = markings.iterator(); it.hasNext();) {
      m = (Markings) it.next();

      result.append(m.toString());

      if (it.hasNext()) {
        result.append(" or ");
      }
    }

    result.append(']');

    return result.toString();
  }

  public static void main(String[] args) {
    if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
      System.out.println(MarkingOrSet.class.getName() + " version \""
          + classVersion + "\"");
    } else {
      System.out.println("Usage: java " + MarkingOrSet.class.getName()
          + " -version");
    }
  }
}
