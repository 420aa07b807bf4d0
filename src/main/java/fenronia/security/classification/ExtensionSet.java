package fenronia.security.classification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Representation of one or more individual {@link Extension}s.  Note
 * that two <tt>ExtensionSet</tt>s are "equal" iff they contain the
 * same set of Extensions.
 */
public class ExtensionSet implements Serializable, Cloneable, Extensions {

    /** Version string for this class */
    public static final String classVersion = "7.0";

    /** A stable serial version UID */
    public static final long serialVersionUID = 1L;

    /**
     * Comparator used for sorting extensions by name.
     */
    public static class ExtensionComparator
    implements Comparator, Serializable {
        /**
         * Orders by name only, so two distinct extensions with the same name count as one. A null
         * name throws.
         */
        public int compare(Object object1, Object object2) {
            String first = ((Extension)object1).getName();
            String second = ((Extension)object2).getName();
            return first.compareTo(second);
        }
    }

    /**
     * Because of the comparator, membership, removal and equality all go by name rather than
     * equals(), and iteration is in name order.
     */
    protected SortedSet extensions = new TreeSet(new ExtensionComparator());

    /**
     * Add a collection of <em>extensions</em> to this ExtensionSet.
     *
     * @param extensions the extensions that are to be added to this
     * object's collection of extensions.
     *
     * @throws InternalError if <tt>extensions</tt> is neither an
     * <tt>Extension</tt> nor an <tt>ExtensionSet</tt>.
     */
    public void add(Extensions extensions) {
        // Only the two known implementations are accepted. A null argument reaches the else branch
        // and fails on getClass().
        if (extensions instanceof Extension) {
            this.extensions.add((Extension)extensions);
        } else if (extensions instanceof ExtensionSet) {
            ExtensionSet other = (ExtensionSet)extensions;
            this.extensions.addAll(other.extensions);
        } else {
            String message = "Unexpected Extensions implementation: " +
                extensions.getClass().getName();
            throw new InternalError(message);
        }
    }

    /**
     * A fresh TreeSet keeps the copies' memberships independent. The Extension objects themselves
     * are shared, not cloned.
     */
    public Object clone() {
        try {
            ExtensionSet copy = (ExtensionSet)super.clone();
            copy.extensions = new TreeSet(new ExtensionComparator());
            copy.extensions.addAll(extensions);
            return copy;
        } catch (CloneNotSupportedException cnse) {
            // cannot happen since this class is Cloneable
            throw new InternalError(getClass().getName() + ".clone() caught"
                + " a CloneNotSupportedException even though " +
                "it is Cloneable!");
        }
    }

    /**
     * Combine two extension sets and return the result.
     * If one of the extension sets
     * is <em>null</em>, then a clone of the other is returned.
     * If both of the extension sets are <em>null</em>,
     * then <em>null</em> is returned.
     *
     * @return an independent clone of the combined extension sets,
     * or <em>null</em> if both are <em>null</em>.
     */
    public static ExtensionSet combine(ExtensionSet first, ExtensionSet second) {
        // Never returns either argument itself. When names collide, the first set's extension is
        // kept, because adding an equal-named one changes nothing.
        if (first == null && second == null)
            return null;
        else if (first == null)
            return (ExtensionSet)second.clone();
        else if (second == null)
            return (ExtensionSet)first.clone();

        ExtensionSet combined = (ExtensionSet)first.clone();
        combined.add(second);
        return combined;
    }

    /**
     * Any other implementation, or null, yields false.
     */
    public boolean contains(Extensions extensions) {
        if (extensions instanceof Extension) {
            return this.extensions.contains((Extension)extensions);
        } else if (extensions instanceof ExtensionSet) {
            ExtensionSet other = (ExtensionSet)extensions;
            return this.extensions.containsAll(other.extensions);
        }
        return false;
    }

    public boolean equals(Object obj) {
        if (obj != null && obj instanceof ExtensionSet) {
            ExtensionSet other = (ExtensionSet)obj;
            // Sets compare through the name comparator, so same-named extensions make two sets
            // equal.
            return extensions.equals(other.extensions);
        }
        return false;
    }

    /**
     * Hashes the joined extension names, so sets that are equal by name share a hash code.
     */
    public int hashCode() {
        return getName().hashCode();
    }

    /**
     * Returns <tt>true</tt> iff both objects are null, or the first is
     * non-null and {@link #equals} to the second.
     */
    public static boolean equals(ExtensionSet first, ExtensionSet second) {
        // A null first set equals only a null second one.
        if (first == null)
            return second == null;
        return first.equals(second);
    }

    /**
     * Returns the name of this ExtensionSet which is, in fact,
     * a concatenation of the individual Extension <em>names</em>.
     */
    public String getName() {
        // Names are joined with "/" in name order, for example "-B" and "-A" give "-A/-B".
        if (extensions.size() == 0)
            return "";

        StringBuffer buffer = new StringBuffer();
        Iterator it = extensions.iterator();
        while (it.hasNext()) {
            Extension extension = (Extension)it.next();
            buffer.append(extension.getName());
            if (it.hasNext())
                buffer.append("/");
        }
        return buffer.toString();
    }

    /**
     * Returns this ExtensionSet's banner text, if any.
     * If this ExtensionSet contains any {@link BannerExtension}s,
     * then those banner values will be collected and returned.
     * If no BannerExtensions are contained therein, then the
     * empty string is returned.
     *
     * @return this ExtensionSet's banner text, if any.
     * The empty string if there is none.
     */
    public String getBannerText() {
        if (extensions.size() == 0)
            return "";

        StringBuffer buffer = new StringBuffer();
        Iterator it = extensions.iterator();
        while (it.hasNext()) {
            Extension extension = (Extension)it.next();
            if (extension instanceof BannerExtension) {
                BannerExtension be = (BannerExtension)extension;
                // The separator comes from the extension being appended. Non-banner extensions add
                // neither text nor separator.
                if (buffer.length() > 0)
                    buffer.append(be.getBannerSeparator());
                buffer.append(be.getBannerText());
            }
        }
        return buffer.toString();
    }

    /**
     * Returns all the extensions contained in this extension set.
     *
     * @return all the <em>extensions</em> in this extension set.
     * If there are no extensions, then an empty
     * <tt>ArrayList</tt> is returned.
     */
    public List getExtensions() {
        return getExtensions(new ArrayList());
    }

    /**
     * Returns all the <em>extensions</em> contained in this
     * extension set, but places them in the designated output list.
     *
     * @param extensions the destination where any extensions should
     * be placed.  For convenience, this value is returned.
     *
     * @return the designated output list, <tt>extensions</tt>.
     */
    public List getExtensions(List extensions) {
        // Appends in name order without clearing the caller's list.
        extensions.addAll(this.extensions);
        return extensions;
    }

    /**
     * Return <tt>true</tt> iff this set contains no extensions.
     */
    public boolean isEmpty() { return extensions.isEmpty(); }

    /**
     * A live iterator, so removing through it changes this set.
     */
    public Iterator iterator() { return extensions.iterator(); }

    /**
     * Removes the specified extensions from this object.
     *
     * @param extensions the set of extensions to be removed from
     * this object's extensions.
     *
     * @return <tt>true</tt> if this set changed as a result of this call;
     * <tt>false</tt> otherwise.
     */
    public boolean remove(Extensions extensions) {
        // Returns true only if at least one same-named extension was removed.
        if (extensions instanceof Extension) {
            return this.extensions.remove((Extension)extensions);
        } else if (extensions instanceof ExtensionSet) {
            ExtensionSet other = (ExtensionSet)extensions;
            return this.extensions.removeAll(other.extensions);
        }
        return false;
    }

    /**
     * Returns same thing as <em>getName()</em>.
     */
    public String toString() {
        return getName();
    }

    /**
     * Prints the class version string.
     */
    public static void main(String args[]) {
        if (args.length == 1 && args[0].equalsIgnoreCase("-version"))
            System.out.println(ExtensionSet.class.getName() +
                               " version \"" + classVersion + "\"");
        else
            System.out.println("Usage: java " + ExtensionSet.class.getName() + " -version");
    }

}
