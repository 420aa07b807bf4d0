package fenronia.gui.icons;

/**
 * 24 by 24 pixel icons for media controls.
 * The images are blank placeholders of the right size that carry the icon's description.
 */
public interface MediaIcons24
{
}
