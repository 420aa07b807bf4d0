/*
 * Defines five ordered classification levels, each with an int value, a full title and a short
 * portion marking. equals, hashCode and compareTo all use only the value. valueOf maps an int, or
 * a title or portion marking ignoring case, back to one of the five constants. combine picks the
 * higher of two levels.
 */
package fenronia.security.classification;

import java.io.Serializable;

public class ClassificationLevel
implements Comparable,Serializable {

	public static final String classVersion = "7.0";
	public static final long serialVersionUID = 1L;

	public static final ClassificationLevel	UNCLASSIFIED	= new ClassificationLevel(0,"UNCLASSIFIED","U");
	public static final ClassificationLevel	RESTRICTED		= new ClassificationLevel(1,"RESTRICTED","R");
	public static final ClassificationLevel CONFIDENTIAL	= new ClassificationLevel(2,"CONFIDENTIAL","C");
	public static final ClassificationLevel SECRET			= new ClassificationLevel(3,"SECRET","S");
	public static final ClassificationLevel TOP_SECRET		= new ClassificationLevel(4,"TOP SECRET","TS");

	protected String portionMarking;
	protected String title;
	protected int value;

	/**
	 * Protected, so subclasses can create other levels, but valueOf only ever returns the five
	 * constants.
	 */
	protected ClassificationLevel(int value,String title,String portionMarking) {
		this.value = value;
		this.title = title;
		this.portionMarking = portionMarking;
	}

	public int compareTo(Object obj) {
		ClassificationLevel other = (ClassificationLevel) obj;
		// The difference of the values: SECRET against CONFIDENTIAL gives 3-2=1. A non-level
		// argument throws ClassCastException.
		return value-other.value;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof ClassificationLevel) {
			return value == ((ClassificationLevel)obj).value;
		}
		else {
			return false;
		}
	}

	/**
	 * <p>Combines two <code>ClassificationLevel</code> values.
	 * </p>
	 *
	 * @param first The first <code>ClassificationLevel</code>.
	 * @param second The second <code>ClassificationLevel</code>.
	 *
	 * @return The <code>ClassificationLevel</code> of higher <b>value</b>.
	 */
	public static ClassificationLevel combine(ClassificationLevel first,ClassificationLevel second) {
		int value1 = first.getValue();
		int value2 = second.getValue();
		// Ties return the first argument, so two levels of equal value give back whichever was
		// passed first.
		return value1 >= value2 ? first : second;
	}

	public String getPortionMarking() {
		return portionMarking;
	}

	public String getTitle() {
		return title;
	}

	public int getValue() {
		return value;
	}

	@Override
	public int hashCode() {
		return value;
	}

	public static ClassificationLevel valueOf(int value) {
		// Any value outside 0 to 4 returns null.
		switch (value) {
			case 0:
				return UNCLASSIFIED;
			case 1:
				return RESTRICTED;
			case 2:
				return CONFIDENTIAL;
			case 3:
				return SECRET;
			case 4:
				return TOP_SECRET;
			default:
				return null;
		}
	}

	public static ClassificationLevel valueOf(String s) {
		// Matches the title or the portion marking: "ts" and "Top Secret" both give TOP_SECRET,
		// but "TOP_SECRET" with an underscore gives null. A null argument throws
		// NullPointerException.
		if (s.equalsIgnoreCase(UNCLASSIFIED.title) || s.equalsIgnoreCase(UNCLASSIFIED.portionMarking)) {
			return UNCLASSIFIED;
		}
		else if (s.equalsIgnoreCase(RESTRICTED.title) || s.equalsIgnoreCase(RESTRICTED.portionMarking)) {
			return RESTRICTED;
		}
		else if (s.equalsIgnoreCase(CONFIDENTIAL.title) || s.equalsIgnoreCase(CONFIDENTIAL.portionMarking)) {
			return CONFIDENTIAL;
		}
		else if (s.equalsIgnoreCase(SECRET.title) || s.equalsIgnoreCase(SECRET.portionMarking)) {
			return SECRET;
		}
		else if (s.equalsIgnoreCase(TOP_SECRET.title) || s.equalsIgnoreCase(TOP_SECRET.portionMarking)) {
			return TOP_SECRET;
		}
		else {
			return null;
		}
	}

	public static void main(String args[]) {
		if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
			System.out.println(new StringBuffer().append(ClassificationLevel.class.getName()).append(" version \"").append(classVersion).append("\"").toString());
		}
		else {
			System.out.println(new StringBuffer().append("Usage: java ").append(ClassificationLevel.class.getName()).append(" -version").toString());
		}
	}

}
