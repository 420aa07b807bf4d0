package fenronia.gui;

import fenronia.gui.icons.MediaIcons16;
import fenronia.gui.icons.MiscIcons16;
import fenronia.gui.icons.StandardIcons16;
import fenronia.gui.icons.TextIcons16;

/**
 * {@code Icons16} provides 16 by 16 pixel icons from several subcategories.
 */
public interface Icons16 extends MediaIcons16, MiscIcons16,
		StandardIcons16, TextIcons16 {
	/**
	 * Icons24 declares the same name, so a type implementing both must declare its own
	 * classVersion or qualify references to it.
	 */
	public static final String classVersion = "2.2";
} // interface Icons16
