package fenronia.gui;

import fenronia.gui.icons.MediaIcons24;
import fenronia.gui.icons.MiscIcons24;
import fenronia.gui.icons.StandardIcons24;
import fenronia.gui.icons.TextIcons24;

/**
 * {@code Icons24} provides 24 by 24 pixel icons from several subcategories.
 */
public interface Icons24 extends MediaIcons24, MiscIcons24,
		StandardIcons24, TextIcons24 {
	/**
	 * Icons16 declares the same name, so a type implementing both must declare its own
	 * classVersion or qualify references to it.
	 */
	public static final String classVersion = "2.2";
} // interface Icons24
