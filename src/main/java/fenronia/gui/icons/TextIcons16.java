package fenronia.gui.icons;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * 16 by 16 pixel icons for text styles.
 * The images are blank placeholders of the right size that carry the icon's description.
 */
public interface TextIcons16
{
  public static final ImageIcon BOLD_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Bold" );
  public static final ImageIcon ITALIC_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Italic" );
}
