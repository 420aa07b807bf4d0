package fenronia.gui.icons;

/**
 * 16 by 16 pixel icons for media controls.
 * The images are blank placeholders of the right size that carry the icon's description.
 */
public interface MediaIcons16
{
}
