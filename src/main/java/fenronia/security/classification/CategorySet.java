package fenronia.security.classification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * {@link CategorySet} is a <code>Markings</code> container for a set of {@link Marking} objects that are
 * interrelated by a common {@link MarkingType}.  It encapsulates the logic necessary to combine {@link Marking}
 * objects permitted by the specified {@link MarkingType}, but should not be used for the placement
 * of any {@link Marking} objects that are not in that set.
 */
public abstract class CategorySet
implements AndMarkings, Serializable, Cloneable {

	/** Version number. */
	public static final String classVersion = "7.0.4";

	/** The UID required by the <code>Serializable</code> interface. */
	public static final long serialVersionUID = -293699417578828031L;



	/////////////////////////////////////////////////////////////////////////////
	// member data
	/////////////////////////////////////////////////////////////////////////////

	/** The marking order and marking type to use in this CategorySet. */
	protected MarkingType markingType;

	/** The markings in this category set that appear in the marking order. */
	protected Set markings;

	/** The unpublished markings in this set. */
	protected SortedSet unpublishedMarkings;



	/////////////////////////////////////////////////////////////////////////////
	// static member data
	/////////////////////////////////////////////////////////////////////////////

	/** This is an empty SortedSet to return when the <code>getUnpublishedMarkings()</code> method is about to return null. */
	protected static final SortedSet EMPTY_SORTED_SET = Collections.synchronizedSortedSet(new TreeSet());



	/////////////////////////////////////////////////////////////////////////////
	// internal-use data
	/////////////////////////////////////////////////////////////////////////////

	/** The {@link Classification} object for which the current markingCache entries are relevant. */
	private transient Classification docClassificationCache = null;

	/** Cached marking strings, indexed by marking type (title, abbreviation, portion marking). */
	private transient String[] markingCache = null;



	/////////////////////////////////////////////////////////////////////////////
	// constructors
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Constructs a CategorySet object.
	 * @param markingType the classification marking type to use in this CategorySet
	 */
	public CategorySet(MarkingType markingType) {
		// The type both filters what add() accepts and selects the marking order fetched from the
		// loader.
		this.markingType = markingType;
		// Starts with both collections null, which is how this class represents "no markings".
		clear();
	}



	/////////////////////////////////////////////////////////////////////////////
	// public methods
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Adds a {@link Marking} to the list of markings for this CategorySet.
	 * @param marking a {@link Marking} object to include in the set of markings for this object
	 * @throws IllegalArgumentException if the specified {@link Marking} object is the wrong type for this CategorySet object.
	 */
	public void add(Marking marking) {
		// Only markings described by this set's type are accepted; anything else is refused before
		// either collection is touched.
		if (!markingType.describes(marking)) {
			String message = "Cannot add a "+marking.getClass().getName()+" marking to set of "+markingType+"!";
			throw new IllegalArgumentException(message);
		}
		// A marking goes to the published set only if the default loader's marking order lists it;
		// any other marking is kept apart as unpublished. Collections are created on first use so
		// an empty set stays null.
		if (getMarkingOrder().contains(marking)) {
			if (markings==null) {
				markings = new HashSet();
			}
			markings.add(marking);
		} else {
			if (unpublishedMarkings==null) {
				// Unpublished markings are kept in title order, so they come out in a fixed order
				// when appended after the ordered markings.
				unpublishedMarkings = new TreeSet(Marking.TITLE_COMPARATOR);
			}
			unpublishedMarkings.add(marking);
		}
		// Every change drops the cached strings so the next getMarking() rebuilds them.
		clearMarkings();
	}



	/**
	 * Adds one or more markings into the specified list.
	 *
	 * @param list the <code>List</code> of markings to add the specified markings to.
	 * @param markings either a single {@link Markings} object or a Collection of markings objects.
	 */
	protected static void addMarkings(List list, Object markings)
	throws IllegalArgumentException {
		// Null adds nothing, a Marking is added as one element and a Collection element by
		// element; these are the shapes getMarkings(MarkingType) returns.
		if (markings == null) {
			return;
		} else if (markings instanceof Marking) {
			list.add(markings);
		} else if (markings instanceof Collection) {
			list.addAll((Collection)markings);
		} else {
			throw new IllegalArgumentException("Bad markings parameter: " + markings.getClass().getName());
		}
	}



	/**
	 * Appends the specified marking to the specified StringBuffer.  If the length of the buffer is not zero then the
	 * separator string configured into the marking is appended first.
	 *
	 * @param buffer the StringBuffer into which the specified <code>marking</code> should be appended.
	 * @param marking the {@link Markings} object to append to the specified <code>buffer</code>.
	 * @param type the marking type to pass to <code>Marking.getMarking()</code>.
	 * @param docClassification the {@link Classification} level to pass to <code>Marking.getMarking()</code>.
	 */
	protected void appendMarking(StringBuffer buffer, Marking marking, int type, Classification docClassification, MarkingLoader loader) {
		if (loader == null) {
			loader = MarkingLoader.getInstance();
		}
		// Every marking but the first in the buffer is preceded by its own separator. With A then
		// B the buffer becomes "A", then "A" + separator(B) + "B".
		if (buffer.length() != 0) {
			buffer.append(loader.getMarkingSeparator(marking));
		}
		buffer.append(marking.getMarking(type, docClassification));
	}



	/**
	 * A general-purpose method for appending a <code>Marking</code> or a Collection of markings into the specified
	 * StringBuffer.
	 *
	 * @param buffer the StringBuffer to append the <code>Marking</code> or marking string to.
	 * @param markings either a <code>Marking</code> object or a Collection of <code>Marking</code> objects to append
	 * into the specified <code>buffer</code>.
	 * @param type the marking type: 0 for the title, 1 for the abbreviation or 2 for the portion marking.
	 * @param docClassification the document classification to pass to <code>Marking.getMarking()</code>.
	 * @return the number of markings appended into <code>buffer</code>.
	 */
	protected int appendMarkings(StringBuffer buffer, Object markings, int type, Classification docClassification, MarkingLoader loader)
	throws IllegalArgumentException {
		int numMarkingsAppended = 0;

		// Accepts the same shapes as addMarkings(). Null appends nothing and returns 0; a
		// Collection element that is not a Marking makes the cast throw ClassCastException.
		if (markings instanceof Marking) {
			appendMarking(buffer, (Marking)markings, type, docClassification, loader);
			numMarkingsAppended++;
		} else if (markings instanceof Collection) {
			for (Iterator it=((Collection)markings).iterator(); it.hasNext(); ) {
				appendMarking(buffer, (Marking)it.next(), type, docClassification, loader);
				numMarkingsAppended++;
			}
		} else if (markings != null) {
			throw new IllegalArgumentException("Bad markings parameter: " + markings.getClass().getName());
		}

		return numMarkingsAppended;
	}



	/**
	 * Appends "//" followed by the marking string for this set into the specified buffer, unless this set is empty.
	 *
	 * @param buffer the <code>StringBuffer</code> into which the marking string should be appended.
	 * @param markingType the marking type: 0 for the title, 1 for the abbreviation or 2 for the portion marking.
	 * @param docClassification the document classification to use in calls to the <code>Marking.getMarking()</code> for
	 * each marking in this category set.
	 */
	protected void appendSet(StringBuffer buffer, int markingType, Classification docClassification, MarkingLoader loader) {
		// An empty set adds nothing, not even the "//". The marking is built in its own buffer, so
		// its first entry gets no separator after the "//".
		if (!isEmpty()) {
			buffer.append("//");
			buffer.append(getMarking(markingType, docClassification, loader));
		}
	}



	/**
	 * Removes all the classification markings and forces the cached marking strings to be regenerated for the
	 * next call to <code>getMarking()</code>.
	 */
	public void clear() {
		// Null, not an empty collection, means "none": isEmpty() and hasUnpublishedMarkings() test
		// for null, so every path that empties a collection must reset it to null.
		markings = null;
		unpublishedMarkings = null;
		clearMarkings();
	}



	/**
	 * Clears the cached marking strings.
	 */
	protected synchronized void clearMarkings() {
		// Shares its lock with getMarking(), so a clear cannot land between that method's cache
		// lookup and its store.
		markingCache = null;
	}



	/**
	 * Clones this <code>CategorySet</code> object.  This is a shallow copy; the members in this classification are
	 * not cloned, but the sets holding them are.  Thus, the clone has new sets with identical members to the original sets.
	 *
	 * @see java.lang.Cloneable
	 */
	public Object clone() {
		try {
			// super.clone() copies fields by reference; the steps below replace the collections
			// and the cache array so changes to the copy don't reach the original.
			// docClassificationCache stays shared.
			CategorySet copy = (CategorySet)super.clone();

			/*
			 * Give the clone its own copy of the published markings.
			 */
			if (markings!=null) {
				copy.markings = new HashSet();
				copy.markings.addAll(markings);
			}

			/*
			 * Give the clone its own copy of the unpublished markings.
			 */
			if (unpublishedMarkings!=null) {
				copy.unpublishedMarkings = new TreeSet(Marking.TITLE_COMPARATOR);
				copy.unpublishedMarkings.addAll(unpublishedMarkings);
			}

			/*
			 * Give the clone its own copy of the marking cache.
			 */
			if (markingCache != null) {
				// A new array, because getMarking() writes the slots in place; the strings
				// themselves are immutable and can be shared.
				copy.markingCache = new String[]{markingCache[0], markingCache[1], markingCache[2]};
			}

			return copy;
		} catch (CloneNotSupportedException cnse) {
			throw new InternalError(getClass().getName() + ".clone() caught a CloneNotSupportedException even though it is Cloneable!");
		}
	}



	/**
	 * This method combines the current CategorySet with the settings in the specified second CategorySet.
	 * This method assumes that none of the parameters are NULL.  It then merges all the markings in this
	 * CategorySet with the markings in the second argument.  This is an internal method, so you must
	 * not attempt to modify the second argument in any way!  It should only be used for read-only
	 * operations!
	 * @param second the second <code>CategorySet</code> object, which must be of the same type as this object
	 * @return a reference to <code>this</code> object.
	 */
	CategorySet combine(CategorySet second) {
		if (second.markings != null) {
			if (markings == null) {
				markings = new HashSet();
			}
			// Removing first lets second's element objects replace equal ones already here, since
			// addAll keeps an existing equal element. In the TreeSet, "equal" means equal under
			// TITLE_COMPARATOR.
			markings.removeAll(second.markings);
			markings.addAll(second.markings);
		}

		if (second.unpublishedMarkings != null) {
			if (unpublishedMarkings == null) {
				unpublishedMarkings = new TreeSet(Marking.TITLE_COMPARATOR);
			}
			unpublishedMarkings.removeAll(second.unpublishedMarkings);
			unpublishedMarkings.addAll(second.unpublishedMarkings);
		}

		clearMarkings();
		return this;
	}



	/**
	 * Returns a new <code>CategorySet</code> object created by combining <code>first</code>
	 * and <code>second</code>.
	 *
	 * @param first the first <code>CategorySet</code> object to use in the combined set
	 * @param second the second <code>CategorySet</code> object to use in the combined set
	 * @return a new <code>CategorySet</code> object which is the combination of both
	 * of the specified <code>CategorySet</code>.
	 */
	static CategorySet combine(CategorySet first, CategorySet second) {
		// Works on a clone, so first is left unchanged and second is only read.
		return ((CategorySet)first.clone()).combine(second);
	}



	/**
	 * For the specified class type, returns true if this <code>AndMarkings</code> contains all of
	 * the specified <code>markings</code>.  In this context, <i>contains</i> means that the marking(s) contained
	 * in this <code>AndMarkings</code> object match the <i>exact</i> marking(s) of the specified
	 * <code>markings</code> parameter.  If you want to know if this collection <i>subsumes</i> the specified
	 * <code>markings</code> object, you should use the <code>describes()</code> method.
	 * @see AndMarkings
	 */
	public boolean contains(Markings markings) {
		// Deal with boundary case
		if (markings == null) {
			// A null marking is never contained
			return false;
		}

		// Do "simple" types...
		if (markings instanceof Marking) {
			// A single Marking must be held exactly; an Extension is never contained.
			return contains((Marking)markings);
		} else if (markings instanceof Extension) {
			return false;
		} else if (markings instanceof MarkingType) {
			return contains((MarkingType)markings);
		}

		// Do "complex" types
		if (markings instanceof OrMarkings) {
			// OrMarkings is tested before AndMarkings, so an object implementing both takes the
			// OrMarkings path. A CategorySet uses the direct set comparison below.
			return MarkingOrSet.contains(this, (OrMarkings)markings);
		} else if (markings instanceof AndMarkings) {
			if (markings instanceof CategorySet) {
				return contains((CategorySet)markings);
			} else {
				return MarkingAndSet.contains(this, (AndMarkings)markings);
			}
		}

		// We didn't process the object properly:  Something's wrong!
		String message = "CategorySet.contains() unexpected class: " + markings.getClass().getName();
		// Reached only by a Markings that is none of the kinds handled above.
		throw new InternalError(message);
	}



	/**
	 * Returns <code>true</code> if this <code>CategorySet</code> object contains the specified <code>CategorySet</code>.
	 */
	protected boolean contains(CategorySet set) {
		/*
		 * If <code>set</code> has published markings, make sure we have
		 * at least the same set of published markings!
		 */
		if (set.markings != null) {
			// Subset test with published and unpublished markings compared separately: a marking
			// that is published here and unpublished there does not count. An empty argument is
			// always contained.
			if (markings == null) {
				return false;
			}
			for (Iterator it=set.markings.iterator(); it.hasNext(); ) {
				Marking marking = (Marking)it.next();
				if (!markings.contains(marking)) {
					return false;
				}
			}
		}

		/*
		 * If <code>set</code> has unpublished markings, make sure we have
		 * at least the same set of unpublished markings!
		 */
		if (set.unpublishedMarkings != null) {
			if (unpublishedMarkings == null) {
				return false;
			}
			for (Iterator it=set.unpublishedMarkings.iterator(); it.hasNext(); ) {
				Marking marking = (Marking)it.next();
				if (!unpublishedMarkings.contains(marking)) {
					return false;
				}
			}
		}

		/*
		 * We must have at least the same set of Markings, so
		 * return "true"!
		 */
		return true;
	}



	/**
	 * Returns <code>true</code> if this <code>CategorySet</code> object contains the specified marking.
	 */
	protected boolean contains(Marking marking) {
		// Check the published markings first...
		if (markings != null && markings.contains(marking)) {
			return true;
		}

		// .. and finally the unpublished markings
		if (unpublishedMarkings != null && unpublishedMarkings.contains(marking)) {
			return true;
		}

		// Didn't find anything:  Does not contain
		return false;
	}



	/**
	 * Returns <code>true</code> if this <code>CategorySet</code> object contains any marking of
	 * the specified MarkingType.  If <code>type</code> equals this CategorySet's
	 * internal <code>markingType</code> data member then it will be deemed "contained" only if at least
	 * one marking is defined in the CategorySet.  Otherwise, <code>true</code> is returned if
	 * <code>type</code> describes at least one of the markings in this CategorySet.
	 */
	protected boolean contains(MarkingType type) {
		/*
		 * If this instances markingType is the same, and isEmpty() is true,
		 * then this CategorySet does not contain the specified MarkingType.
		 */
		if (type.equals(markingType)) {
			// For this set's own type any member qualifies, so only emptiness decides.
			return !isEmpty();
		}

		/*
		 * Next check the published markings...
		 */
		if (markings != null) {
			for (Iterator it=markings.iterator(); it.hasNext(); ) {
				Marking marking = (Marking)it.next();
				if (type.describes(marking)) {
					return true;
				}
			}
		}

		/*
		 * ... and then the unpublished markings
		 */
		if (unpublishedMarkings != null) {
			for (Iterator it=unpublishedMarkings.iterator(); it.hasNext(); ) {
				Marking marking = (Marking)it.next();
				if (type.describes(marking)) {
					return true;
				}
			}
		}

		/*
		 * We didn't find anything; therefore does not contain MarkingType!
		 */
		return false;
	}



	/**
	 * Returns true if the specified category sets are equivalent
	 * @param first the first <code>CategorySet</code> object or <code>null</code>
	 * @param second the second <code>CategorySet</code> object or <code>null</code>
	 */
	public static boolean equals(CategorySet first, CategorySet second) {
		if (first == null) {
			// Null and an empty set are treated alike: null matches null or an empty set on either
			// side.
			return second == null || second.isEmpty();
		} else if (second == null) {
			return first.isEmpty();
		} else {
			return first.equals(second);
		}
	}



	/**
	 * Returns true if the specified object is a <code>CategorySet</code> with the same published and unpublished markings.
	 */
	public boolean equals(Object obj) {
		if (obj!=null && obj instanceof CategorySet) {
			CategorySet other = (CategorySet)obj;
			if (markings==null) {
				if (other.markings != null) return false;
			} else if (!markings.equals(other.markings)) {
				return false;
			}

			if (unpublishedMarkings==null) {
				if (other.unpublishedMarkings != null) return false;
			} else if (!unpublishedMarkings.equals(other.unpublishedMarkings)) {
				return false;
			}

			/*
			 * Return true since both sets of markings are equal.
			 */
			return true;
		}

		/*
		 * If entered here this is either not a CategorySet or it is
		 * null.  Return false!
		 */
		return false;
	}



	/**
	 * Returns a marking for this Markings object which describes the Markings that were set for it.  If no
	 * Markings were set, this return value will be an "empty" string.  The developer is
	 * responsible for ensuring that the marking is appropriate for the fully-classified
	 * Markings data that were set into this object.
	 *
	 * @param type this parameter tells the <code>getMarking()</code> returns either the title (0),
	 * or the abbreviation (1), or the portion marking (2) for the caveat(s) contained in this object.
	 * @param docClassification the Classification object for the entire document (not just the portion associated with these Markings) or null if docClassification is not known.
	 * @param loader this parameter specifies the {@link MarkingLoader} to use for the marking separators or <code>null</code> if the system default loader should be used.
	 * @return a marking generated from the markings in this object.
	 *
	 * @see Markings#getMarking()
	 */
	protected String generateMarking(int type, Classification docClassification, MarkingLoader loader) {
		// getMarking() calls this only for an empty cache slot. Each list element is one Marking,
		// so every entry after the first gets its separator.
		StringBuffer buffer = new StringBuffer();
		for (Iterator iter=getMarkings().iterator(); iter.hasNext(); ) {
			Markings markings = (Markings)iter.next();
			appendMarkings(buffer, markings, type, docClassification, loader);
		}
		return buffer.toString();
	}



	/**
	 * Returns the abbreviation marking string for this category set, passing <code>null</code>
	 * as the document's {@link Classification} object.  This method caches the results internally to
	 * avoid rebuilding the marking for each call.
	 */
	public final String getAbbreviation() {
		return getAbbreviation((Classification)null);
	}



	/**
	 * Returns the abbreviation marking string for this category set, passing the specified
	 * document <code>{@link Classification}</code> object. This method caches the results internally to
	 * avoid rebuilding the marking for each call provided that the document {@link Classification} is the same
	 * for successive calls.
	 *
	 * @param docClassification the Classification object for the document that contains this category set or <code>null</code>
	 * if the document classification is not known.
	 */
	public final String getAbbreviation(Classification docClassification) {
		// 1 selects the abbreviation
		return getMarking(1, docClassification);
	}



	/**
	 * Returns the unpublished markings that are contained in this category set.
	 */
	public SortedSet getUnpublishedMarkings() {
		// A read-only view backed by the live set, so later add and remove calls show through it.
		if (unpublishedMarkings != null) {
			return Collections.unmodifiableSortedSet(unpublishedMarkings);
		} else {
			// The shared empty constant is returned instead of null.
			return EMPTY_SORTED_SET;
		}
	}



	/**
	 * Returns a marking string of the specified type for this category set, passing <code>null</code>
	 * as the document's {@link Classification} object.  This method caches the results internally to
	 * avoid rebuilding the marking for each call.
	 * @param type the type of marking to return: 0 for the title, 1 for the abbreviation or 2 for the portion marking.
	 */
	public String getMarking(int type) {
		return getMarking(type,(Classification)null);
	}



	/**
	 * Returns a marking string of the specified type for this category set, passing the specified
	 * document <code>{@link Classification}</code> object.  This method caches the results internally to
	 * avoid rebuilding the marking for each call provided that the document {@link Classification} is the same
	 * for successive calls.
	 * @param type the type of marking to return: 0 for the title, 1 for the abbreviation or 2 for the portion marking.
	 * @param docClassification the Classification object for the document that contains this category set or <code>null</code>
	 * if the document classification is not known.
	 */
	public String getMarking(int type, Classification docClassification) {
		return getMarking(type,docClassification,null);
	}




	/**
	 * Returns a marking for this Markings object which describes the Markings that were set for it.  If no
	 * Markings were set, this return value will be an "empty" string.  The result is cached per type
	 * and regenerated whenever <code>docClassification</code> differs from the one used for the cached values.
	 *
	 * @param type this parameter tells the <code>getMarking()</code> returns either the title (0),
	 * or the abbreviation (1), or the portion marking (2) for the caveat(s) contained in this object.
	 * @param docClassification the Classification object for the entire document (not just the portion associated with these Markings) or null if docClassification is not known.
	 * @param loader this parameter specifies the {@link MarkingLoader} to use for the marking separators or <code>null</code> if the system default loader should be used.
	 * @return a marking generated from the markings in this object.
	 *
	 * @see Markings#getMarking()
	 */
	public final synchronized String getMarking(int type, Classification docClassification, MarkingLoader loader) {
			/*
			 * If the document classification is different from the
			 * document classification used to generate the previous
			 * markings, then clear the previous markings and allow
			 * this method to regenerate them for the new document
			 * classification.
			 */
			if ((docClassification==null && docClassificationCache!=null) || (docClassification!=null && !docClassification.equals(docClassificationCache))) {
				// The cache is keyed by equals() on the document classification, with null as its
				// own key; a change in either direction drops all three slots.
				clearMarkings();
				if (docClassification != null) {
					docClassificationCache = (Classification)docClassification.clone();
				} else {
					docClassificationCache = null;
				}
			}

			/*
			 * Create the cache with null entries if it does not exist yet!
			 */
			if (markingCache==null) {
				// One slot per marking type. type must be 0, 1 or 2, or the indexing throws
				// ArrayIndexOutOfBoundsException. Only type and docClassification key the cache,
				// so the loader used for a slot's first build decides that slot until the next
				// clear.
				markingCache = new String[3];
			}

			/*
			 * If the marking to return was computed before, just
			 * return that!
			 */
			if (markingCache[type] != null) {
				return markingCache[type];
			}

			/*
			 * Tell the subclass to generate the new marking and cache
			 * it in the desired spot!
			 */
			markingCache[type] = generateMarking(type, docClassification, loader);

			/*
			 * Return the cached marking.
			 */
			return markingCache[type];
	}



	/**
	 * Returns the classification marking order for this object.
	 */
	protected List getMarkingOrder() {
		return getMarkingOrder(null);
	}



	/**
	 * Returns the classification marking order for this object.
	 */
	protected List getMarkingOrder(MarkingLoader loader) {
		if (loader == null) {
			loader = MarkingLoader.getInstance();
		}
		return loader.getMarkingOrder(markingType);
	}



	/**
	 * Returns a sorted list of the {@link Marking} objects for this {@link CategorySet} in marking order.
	 */
	public List getMarkings() {
		return getMarkings(new ArrayList());
	}



	/**
	 * Returns a sorted list of the {@link Marking} objects for this {@link CategorySet} in marking order.
	 * @param loader the marking loader to use to determine the marking order.
	 */
	public List getMarkings(MarkingLoader loader) {
		return getMarkings(new ArrayList(), loader);
	}



	/**
	 * Returns the internal markings that are assigned to use collectively for the specified <code>MarkingType</code> or <code>null</code>
	 * if <code>markingType</code> does not describe any of the markings that are assigned to this
	 * class.  Either a single <code>Marking</code> object or a <code>Collection</code> of <code>Marking</code>
	 * objects is returned.
	 */
	protected abstract Object getMarkings(MarkingType markingType);



	/**
	 * Appends a sorted list of the markings into the specified {@link List} of {@link Marking} objects and returns the generated list.
	 *
	 * @param markings the list of markings to append into
	 * @return the list of markings in the order that they should appear within their collective class as specified in this portion's marking type order.
	 */
	public List getMarkings(List markings) {
		return getMarkings(markings, null);
	}



	/**
	 * Appends a sorted list of the markings into the specified {@link List} of {@link Marking} objects and returns the generated list.
	 *
	 * @param markings the list of markings to build up.  This list is where the markings contained in this category set will be placed.
	 * @param loader the marking loader to use to determine the marking order.
	 */
	public List getMarkings(List markings, MarkingLoader loader) {
		/*
		 * If loader was null then set it to the default.
		 */
		if (loader==null) loader = MarkingLoader.getInstance();

		/*
		 * Process each marking in the marking order.
		 */
		boolean unpublishedMarkingsAdded = false;
		int count = 0;
		// Order entries are either single markings or marking types, and markings are emitted in
		// that order.
		for (Iterator iter=getMarkingOrder(loader).iterator(); iter.hasNext(); ) {
			/*
			 * Get the next marking or marking type.
			 */
			Markings marking = (Markings)iter.next();

			/*
			 * If marking is a MarkingType then add the markings
			 * of this CategorySet that belong to it.
			 */
			if (marking instanceof MarkingType) {
				/*
				 * Make a note if the unpublished markings have been
				 * added yet!
				 */
				if (markingType.equals(marking)) unpublishedMarkingsAdded = true;

				/*
				 * Get the markings that this CategorySet has for this
				 * MarkingType.  This will either be null, a Marking,
				 * or a collection of Markings (never anything else).
				 */
				Object m = getMarkings((MarkingType)marking);
				// Null means the set holds nothing under this type; any result other than a
				// Marking or a Collection is an InternalError.
				if (m == null) {
					/*
					 * Continue here since we have nothing to add to
					 * markings and we have nothing to add to
					 * "count" either!
					 */
					continue;
				} else if (m instanceof Marking) {
					/*
					 * Add the single Marking in and increment the count!
					 */
					markings.add(m);
					count++;
				} else if (m instanceof Collection) {
					/*
					 * Add the collection of Markings in and
					 * increment the count appropriately!
					 */
					Collection c = (Collection)m;
					markings.addAll(c);
					count += c.size();
				} else {
					/*
					 * If this is reached then it is an InternalError
					 * since there is no other type of object we
					 * can get from a getMarkings(MarkingType) call!
					 */
					String message = "Bad type (not Marking or Collection): " + m.getClass().getName();
					throw new InternalError(message);
				}
			} else {
				/*
				 * Check to see if marking occurs in this collection.
				 * If so, add it in!
				 */
				if (contains(marking)) {
					/*
					 * Add the single Marking in and increment the count!
					 */
					markings.add(marking);
					count++;
				}
			}
		}

		/*
		 * If we didn't find the unpublished markings then add them
		 * on the end.
		 */
		if (!unpublishedMarkingsAdded && unpublishedMarkings != null) {
			 // Unpublished markings go last, in title order, unless the order listed this set's
			 // own type. In that case they are taken to be among what getMarkings(MarkingType)
			 // returned for it.
			 markings.addAll(unpublishedMarkings);
			 count += unpublishedMarkings.size();
		}

		/*
		 * If we didn't get the total number of markings then there was
		 * at least one marking that was not described in the marking order
		 * and we can't handle that!
		 */
		if (count != getNumMarkings()) {
			// Every marking must be emitted exactly once. A marking the order never reaches, or
			// one counted twice, throws InternalError. Only additions are counted, so the caller's
			// list may already hold entries.
			String message = "At least one marking of type "+markingType+" is not in the marking order: "+getMarkingOrder(loader);
			throw new InternalError(message);
		}

		/*
		 * Return the built-up markings
		 */
		return markings;
	}



	/**
	 * Returns the number of markings in this category set.
	 */
	public int getNumMarkings() {
		int num = ((markings!=null) ? markings.size() : 0);
		num += ((unpublishedMarkings!=null) ? unpublishedMarkings.size() : 0);
		return num;
	}



	/**
	 * Returns the portion marking string for this category set, passing <code>null</code>
	 * as the document's {@link Classification} object.  This method caches the results internally to
	 * avoid rebuilding the marking for each call.
	 */
	public final String getPortionMarking() {
		return getPortionMarking((Classification)null);
	}



	/**
	 * Returns the portion marking string for this category set, passing the specified
	 * document <code>{@link Classification}</code> object.  This method caches the results internally to
	 * avoid rebuilding the marking for each call provided that the document {@link Classification} is the same
	 * for successive calls.
	 *
	 * @param docClassification the Classification object for the document that contains this category set or <code>null</code>
	 * if the document classification is not known.
	 */
	public final String getPortionMarking(Classification docClassification) {
		// 2 selects the portion marking
		return getMarking(2, docClassification);
	}

	
	
	/**
	 * Returns the title marking string for this category set, passing <code>null</code>
	 * as the document's {@link Classification} object.  This method caches the results internally to
	 * avoid rebuilding the marking for each call.
	 */
	public final String getTitle() {
		return getTitle((Classification)null);
	}



	/**
	 * Returns the title marking string for this category set, passing the specified
	 * document <code>{@link Classification}</code> object.  This method caches the results internally to
	 * avoid rebuilding the marking for each call provided that the document {@link Classification} is the same
	 * for successive calls.
	 *
	 * @param docClassification the Classification object for the document that contains this category set or <code>null</code>
	 * if the document classification is not known.
	 */
	public final String getTitle(Classification docClassification) {
		// 0 selects the title
		return getMarking(0, docClassification);
	}



	/**
	 * Returns true if this <code>CategorySet</code> contains at least one {@link Marking} that is an unpublished marking.
	 */
	public boolean hasUnpublishedMarkings() {
		// Correct only because emptied collections are always reset to null.
		return unpublishedMarkings != null;
	}

	
	
	/**
	 * Returns the hash code for this CategorySet, which is always the same as the hash code for the markingType.
	 */
	public int hashCode() {
		// Only the type feeds the hash, so the hash stays fixed while markings are added and
		// removed, and all sets of one type share it.
		return markingType.hashCode();
	}



	/**
	 * Returns true if this CategorySet contains no markings.
	 */
	public boolean isEmpty() {
		// Relies on the null-when-empty rule for both collections.
		return markings == null && unpublishedMarkings == null;
	}



	/**
	 * Returns true if this CategorySet describes the specified markings.  A single {@link Marking} is
	 * described if this set contains it; extensions and marking types are never described.
	 *
	 * @see MarkingType#describes(Markings)
	 */
	public boolean describes(Markings markings) {
		// Handle simple cases
		if (markings instanceof Marking) {
			// A null argument matches no instanceof test and ends in a NullPointerException while
			// the message is built.
			return contains((Marking)markings);
		}

		// Handle complex cases
		if (markings instanceof AndMarkings) {
			// Here AndMarkings is tested before OrMarkings, the reverse of contains().
			return MarkingAndSet.describes(this, (AndMarkings)markings);
		} else if (markings instanceof OrMarkings) {
			return MarkingOrSet.describes(this, (OrMarkings)markings);
		} else if (markings instanceof Extension) {
			return false;
		} else if (markings instanceof MarkingType) {
			return false;
		}

		// Unknown type
		String message = "CategorySet.describes() unexpected class: "+markings.getClass().getName();
		throw new InternalError(message);
	}



	/**
	 * Returns an iterator over a newly built list of the markings in this <code>CategorySet</code>.
	 */
	public Iterator iterator() {
		// The iterator walks a freshly built list, so changing the set during iteration does not
		// affect it.
		return getMarkings().iterator();
	}



	/**
	 * Removes the marking identified in <code>type</code>.  This method returns true if it removed at least one marking, false otherwise.
	 */
	public boolean remove(MarkingType type) {
		boolean removed = false;

		// Removing by this set's own type empties the whole set; it returns false if the set was
		// already empty.
		if (type.equals(markingType)) {
			if (!isEmpty()) {
				clear();
				removed = true;
			}
		} else {
			// Remove all published markings that are described by type
			if (markings != null) {
				for (Iterator it=markings.iterator(); it.hasNext(); ) {
					Marking marking = (Marking)it.next();
					if (type.describes(marking)) {
						it.remove();
						removed = true;
					}
				}
				// Reset to null to keep the null-when-empty rule.
				if (markings.isEmpty()) {
					markings = null;
				}
			}

			// Remove all unpublished markings that are described by type
			if (unpublishedMarkings != null) {
				for (Iterator it=unpublishedMarkings.iterator(); it.hasNext(); ) {
					Marking marking = (Marking)it.next();
					if (type.describes(marking)) {
						it.remove();
						removed = true;
					}
				}
				// Reset to null to keep the null-when-empty rule.
				if (unpublishedMarkings.isEmpty()) {
					unpublishedMarkings = null;
				}
			}
		}

		if (removed) {
			this.clearMarkings();
		}

		return removed;
	}



	/**
	 * Removes the marking identified in <code>marking</code>.  This method returns true if it removed at least one marking, false otherwise.
	 */
	public boolean remove(Marking marking) {
		boolean removed = false;

		// Published markings are searched first; the unpublished set is searched only if nothing
		// was removed there.
		if (markings != null && markings.contains(marking)) {
			markings.remove(marking);
			if (markings.isEmpty()) {
				markings = null;
			}
			removed = true;
		}

		if (!removed) {
			if (unpublishedMarkings != null && unpublishedMarkings.contains(marking)) {
				unpublishedMarkings.remove(marking);
				if (unpublishedMarkings.isEmpty()) {
					unpublishedMarkings = null;
				}
				removed = true;
			}
		}

		if (removed) {
			this.clearMarkings();
		}

		return removed;
	}



	/**
	 * Removes the specified marking(s) identified in <code>obj</code>.  This method returns true if it
	 * removed at least one marking, false otherwise.
	 */
	public boolean remove(Markings obj) {
		boolean removed = false;

		// Types and single markings are removed directly and AndMarkings member by member.
		// OrMarkings, other kinds and null remove nothing and return false.
		if (obj instanceof MarkingType) {
			removed = remove((MarkingType)obj);
		} else if (obj instanceof Marking) {
			removed = remove((Marking)obj);
		} else if (obj instanceof AndMarkings) {
			AndMarkings set = (AndMarkings)obj;
			// When obj is this set, iterator() walks a separate list, so the removals don't
			// disturb the loop.
			for (Iterator it=set.iterator(); it.hasNext(); ) {
				Markings markings = (Markings)it.next();
				removed |= remove(markings);
			}
		}

		return removed;
	}



	/**
	 * Returns the <code>toString()</code> values of the markings in this set, joined by the default loader's marking separators.
	 */
	public String toString() {
		// Uses each marking's toString() and the default loader's separators, and bypasses the
		// marking cache.
		StringBuffer buffer = new StringBuffer();
		for (Iterator iter=getMarkings().iterator(); iter.hasNext(); ) {
			Marking marking = (Marking)iter.next();
			if (buffer.length() != 0) {
				buffer.append(MarkingLoader.getInstance().getMarkingSeparator(marking));
			}
			buffer.append(marking.toString());
		}
		return buffer.toString();
	}



	/////////////////////////////////////////////////////////////////////////////
	// main() method
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * This <code>main()</code> method can be used to verify that the correct
	 * version of the package is contained in your CLASSPATH.
	 */
	public static void main(String args[]) {
		// Only a single "-version" argument, in any letter case, prints the version; anything else
		// prints usage.
		if (args.length==1 && args[0].equalsIgnoreCase("-version")) {
			System.out.println(CategorySet.class.getName() + " version \"" + classVersion + "\"");
		} else {
			System.out.println("Usage: java " + CategorySet.class.getName() + " -version");
		}
	}

}
