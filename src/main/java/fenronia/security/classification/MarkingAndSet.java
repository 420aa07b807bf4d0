/*
 * Holds a conjunction of markings that all apply together. The collection constructor checks its
 * input and freezes an unmodifiable copy, while the two-argument constructor flattens nested
 * conjunctions into a fresh set through add. contains picks its test from the kind of its
 * argument, reusing the static contains here and the one in MarkingOrSet. Equality and hash codes
 * come from the member set only, so member order never matters.
 */
package fenronia.security.classification;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class MarkingAndSet implements AndMarkings, Serializable, Markings {

  public static final String classVersion = "7.0.1";

  public static final long serialVersionUID = 2L;
  protected Set markings;


  public MarkingAndSet(Collection markings) throws IllegalArgumentException {
    // The size is taken before duplicates collapse, so two equal markings pass this check and
    // leave a single-member set.
    if (markings.size() < 2) {
      throw new IllegalArgumentException(
          "A marking set cannot have fewer than two markings!");
    }

    Set localMarkings = new HashSet();

    // Verify input
    Object object;
    // Any element that is not a Markings aborts the constructor before the field is assigned.
    for (Iterator it = markings.iterator(); it.hasNext();) {
      object = it.next();
      if (!(object instanceof Markings)) {
        throw new IllegalArgumentException(
            "The collection does not contain only Markings");
      }

      localMarkings.add(object);
    }

    // Everything looks good, create markings list
    this.markings = Collections.unmodifiableSet(new HashSet(localMarkings));
  }


  public MarkingAndSet(Markings markings1, Markings markings2) {
    markings = new HashSet();
    add(markings1);
    add(markings2);
  }


  /**
   * Merging (A and B) with C gives the members {A, B, C}. Other AndMarkings are walked and
   * recursed element by element; anything else, including an or-set, is kept as one member.
   */
  private void add(Markings markings) {
    if (markings instanceof MarkingAndSet) {
      this.markings.addAll(((MarkingAndSet) markings).markings);
    } else if (markings instanceof AndMarkings) {
      for (Iterator it = ((AndMarkings) markings).iterator(); it.hasNext();) {
        add((Markings) it.next());
      }
    } else {
      this.markings.add(markings);
    }
  }


  public boolean contains(Markings markings) {
    if (markings instanceof Marking) {
      // Simple marking - just see if it is in the list
      return this.markings.contains(markings);
    }

    // Every member of the argument must be contained, via the static contains below.
    if (markings instanceof AndMarkings) {
      return contains(this, (AndMarkings) markings);
    }

    if (markings instanceof MarkingType) {
      MarkingType mt = (MarkingType) markings;

      Markings m;
      for (Iterator it = this.markings.iterator(); it.hasNext();) {
        m = (Markings) it.next();

        if (mt.describes(m)) {
          return true;
        }
      }

      // Hit the end
      return false;
    }

    if (markings instanceof Extension) {
      return this.markings.contains(markings);
    }

    // True when at least one option of the or-set is contained here.
    if (markings instanceof OrMarkings) {
      return MarkingOrSet.contains(this, (OrMarkings) markings);
    }

    // BAD problems
    String message =
        "MarkingAndSet.contains() unexpected class: "
            + markings.getClass().getName();
    throw new InternalError(message);
  }


  /**
   * Vacuously true for an empty set; stops at the first member that markings does not contain.
   */
  public static boolean contains(Markings markings, AndMarkings set) {
    Markings markings2;
    for (Iterator it = set.iterator(); it.hasNext();) {
      markings2 = (Markings) it.next();

      if (!markings.contains(markings2)) {
        return false;
      }
    }

    return true;
  }


  public boolean equals(Object obj) {
    if ((obj == null) || !(obj instanceof MarkingAndSet)) {
      return false;
    }

    MarkingAndSet other = (MarkingAndSet) obj;
    return markings.equals(other.markings);
  }


  public boolean describes(Markings markings) {
    for (Iterator it = this.markings.iterator(); it.hasNext();) {
      Markings m = (Markings) it.next();

      if (!m.describes(markings)) {
        return false;
      }
    }

    return true;
  }


  public static boolean describes(Markings markings, AndMarkings set) {
    // A conjunction argument is tested by membership in the set; otherwise one member described by
    // markings is enough.
    if (markings instanceof AndMarkings) {
      return set.contains(markings);
    }

    for (Iterator it = set.iterator(); it.hasNext();) {
      Markings m = (Markings) it.next();

      if (markings.describes(m)) {
        return true;
      }
    }

    return false;
  }


  public Iterator iterator() {
    return markings.iterator();
  }


  public int hashCode() {
    return markings.hashCode();
  }


  public String toString() {
    StringBuffer result = new StringBuffer("[");
    Markings m;

    // Members print in HashSet iteration order, for example "[A and B]", so the order of parts is
    // not fixed.
    for (Iterator it = markings.iterator(); it.hasNext();) {
      m = (Markings) it.next();
      result.append(m.toString());

      if (it.hasNext()) {
        result.append(" and ");
      }
    }

    result.append(']');

    return result.toString();
  }

  public static void main(String[] args) {
    if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
      System.out.println(MarkingAndSet.class.getName() + " version \""
          + classVersion + "\"");
    } else {
      System.out.println("Usage: java " + MarkingAndSet.class.getName()
          + " -version");
    }
  }
}
