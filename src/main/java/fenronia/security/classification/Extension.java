package fenronia.security.classification;

import java.io.Serializable;

/**
 * Objects implementing <tt>Extension</tt> represent a classification
 * <em>extension</em> that may be attached to a compartment of a marking
 * or replace a compartment entirely.
 * Note that implementing classes must implement the <em>equals()</em>
 * method.
 * <p>
 * An extension must also be appropriately Cloneable (no exceptions thrown)
 * and Serializable.
 *
 * @see Markings
 */
public interface Extension extends Serializable, Cloneable, Extensions {

    /**
     * Clone object.
     */
    public Object clone();

    /**
     * Return the name of this extension (i.e., <em>"-G"</em>).
     *
     * @return the name of this extension (i.e., <em>"-G"</em>).
     */
    public String getName();

}
