package fenronia.security.classification;

import java.io.Serializable;

/**
 * A DeclassificationMarkingCombiner is responsible for combining
 * declassification marking.   Applications should not need to use this class.
 *
 */
public class DeclassificationMarkingCombiner
	implements Serializable, MarkingCombiner {

	public static final String classVersion = "7.0.3";

	/**
	 * Constructs a new DeclassificationMarkingCombiner.
	 */
	public DeclassificationMarkingCombiner() {
		// Nothing to do really
	}

	/**
	 * Declassification markings are not combined when a classification is
	 * modified, so this does nothing.
	 * @param target The target classification.
	 * @param other The other classification being applied to the target.
	 * @param corrections Corrections for the application.
	 * @param loader MarkingLoader to use for this combine.
	 * @exception IncompatibleMarkingsException If there is an irreconcilable
	 * incompatible conflict.
	 * @see DeclassificationMarking
	 */
	public void apply(
		Classification target,
		Classification other,
		Corrections corrections,
		MarkingLoader loader)
		throws IncompatibleMarkingsException {

		// Do nothing here for modifies
	}

	/**
	 * Indicates whether the declassification sets of the two classifications differ.
	 */
	public boolean matches(Classification target, Classification other) {
		// Returns true when the sets differ. Both null gives false; target null with other set
		// gives true.
		DeclassificationSet targetSet = target.declassificationSet;
		DeclassificationSet otherSet = other.declassificationSet;

		if (targetSet == null) {
			return otherSet != null;
		}
		if (targetSet.equals(otherSet)) {
			return false;
		}

		return true;
	}

	/**
	 * Indicates whether this type would be applicable to the target marking set,
	 * that is, whether it belongs to the declassification category.
	 */
	public boolean matches(Classification target, MarkingType matchType) {
		// Only the type's category is compared; the target is ignored.
		return matchType.getCategory().equals(DeclassificationMarking.TYPE);
	}

	/**
	 * Tests whether a marking can be applied to target.
	 */
	public Boolean mayContain(Classification target, MarkingType mtype, MarkingLoader loader) {
		// Null means no opinion for types outside the declassification category.
		if (! mtype.getCategory().equals(DeclassificationMarking.TYPE))
			return null;
		// The base-type check comes first. Then MRMarking is refused, while a date marking admits
		// only date markings; a target with neither gets FALSE.
		if (target.contains(DeclassificationMarking.TYPE))
			return ! mtype.equals(MRMarking.TYPE);
		else if (target.contains(DeclassificationDateMarking.TYPE))
			return mtype.equals(DeclassificationDateMarking.TYPE);
		return Boolean.FALSE;
	}

	/**
	 * Returns a String representation of the object.
	 *
	 * @return A String representation of the object.
	 */
	public java.lang.String toString() {
		return "DeclassificationMarkingCombiner[]";
	}
	
	/**
	 * Returns whether these declassification markings are equal to the other.
	 * If the other object is also a DeclassificationMarkingCombiner then equality is assumed.
	 * @param obj The object to compare against for equality.
	 * @return True if they are equal.  False if not.
	 */
	public boolean equals(Object obj) {
		// The combiner holds no state, so any two instances are equal.
		if ((obj == null) || (!(obj instanceof DeclassificationMarkingCombiner))) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Constant, consistent with equals treating all instances as equal.
	 */
	public int hashCode() {
		return 1;
	}
	
	/** 
	 * Application entry point to validate the class version.
	 * @param args To get the version, use "-version".
	 */
	public static void main(String[] args) {
		if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
			System.out.println(DeclassificationMarkingCombiner.class.getName() + " version \"" + classVersion + "\"");
		} else {
			System.out.println("Usage: java "+DeclassificationMarkingCombiner.class.getName() + " -version");
		}
	}
}
