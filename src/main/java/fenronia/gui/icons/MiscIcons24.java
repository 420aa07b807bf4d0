package fenronia.gui.icons;

/**
 * Miscellaneous 24 by 24 pixel icons.
 * The images are blank placeholders of the right size that carry the icon's description.
 */
public interface MiscIcons24
{
}
