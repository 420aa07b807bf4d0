package fenronia.security.classification;

import java.io.Serializable;

// Classfile Version 7.0

/**
* Used to specify a rule scope (portion, document, or all).
*
* @version 7.0
*/
public class RuleScope implements Serializable {

	public static final String classVersion = "7.0";
	public static final long serialVersionUID = 1L;

	/**
	 * Values are bit flags, and ALL is PORTION | DOCUMENT.
	 */
	public static final RuleScope PORTION = new RuleScope("PORTION", 0x01);
	public static final RuleScope DOCUMENT = new RuleScope("DOCUMENT", 0x02);
	public static final RuleScope ALL = new RuleScope("ALL", 0x03);

	private String name;
	private int value;

	/**
	* Creates a rule scope with the specified name and value.
	*/
	private RuleScope(String name, int value) {

		this.name = name;
		this.value = value;
	}

	/**
	* Returns true if the rule scope matches, or includes, the specified
	* rule scope.
	*/
	public boolean includes(RuleScope other) {

		// True when every bit of other is set here. ALL includes PORTION (3 & 1 == 1), but PORTION
		// does not include ALL (1 & 3 != 3). Every scope includes itself.
		return ((value & other.value) == other.value);
	}

	/**
	* Compares this instance to another object.
	*/
	public boolean equals(Object obj) {

		if ((obj == null) || !(obj instanceof RuleScope))
			return false;

		// Compares by value only, which matches hashCode.
		return (value == ((RuleScope) obj).value);
	}

	/**
	* Returns a hash code for this instance.
	*/
	public int hashCode() {

		return value;
	}

	/**
	* Returns a string representation of this instance.
	*/
	public String toString() {

		return name;
	}

	/**
	* Returns the rule scope with the specified name.
	*/
	public static RuleScope valueOf(String s) {

		// Matching ignores case. An unrecognised name returns null, and a null name throws
		// NullPointerException.
		if (s.equalsIgnoreCase(ALL.name))
			return ALL;
		else if (s.equalsIgnoreCase(PORTION.name))
			return PORTION;
		else if (s.equalsIgnoreCase(DOCUMENT.name))
			return DOCUMENT;
		else
			return null;
	}

	/**
	* Command driver for the <code>RuleScope</code> class.
	*
	* @param args the command line arguments
	*/
	public static void main(String[] args) {

		if ((args.length == 1) && args[0].equalsIgnoreCase("-version"))
			System.out.println(RuleScope.class.getName() + " version \"" +
				classVersion + "\"");
		else
			System.out.println("Usage: java " + RuleScope.class.getName() +
				" -version");
	}
}
