package fenronia.web.util;

import java.util.LinkedHashMap;

/**
 * HTMLAttributes holds the name/value pairs of one HTML tag, in the order they were put.
 * HTMLWriter renders each pair as <code> name="value"</code>.
 */
public class HTMLAttributes extends LinkedHashMap {
	public static final String classVersion = "7.0";

	public HTMLAttributes() {
	}

	/**
	 * Puts an integer value, such as a border width or a column count.
	 */
	public void put(String name, int value) {
		put(name, String.valueOf(value));
	}
}
