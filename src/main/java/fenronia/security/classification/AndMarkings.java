package fenronia.security.classification;

import java.io.Serializable;
import java.util.Iterator;

/**
 * AndMarkings can be used to hold together subsets of the overall markings from a document, which must be
 * displayed or processed together.  It also provides a convenient way to associate multiple subsets of Markings
 * with each other.
 * @see OrMarkings
 */
public interface AndMarkings
extends Markings, Serializable {
	/////////////////////////////////////////////////////////////////////////////
	// methods
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Returns true if this <code>AndMarkings</code> contains all of the specified <code>markings</code>.
	 * In this context, <i>contains</i> means that the marking(s) contained in this <code>AndMarkings</code>
	 * object match the <i>exact</i> marking(s) of the specified <code>markings</code> parameter.  If you want
	 * to know if this collection <i>subsumes</i> the specified <code>markings</code> object, you should use
	 * the <code>describes()</code> method.
	 */
	public boolean contains(Markings markings);



	/**
	 * Returns an iterator over all of the markings that this AndMarkings object contains.
	 */
	public Iterator iterator();
}
