package fenronia.gui.icons;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Miscellaneous 16 by 16 pixel icons. EMPTY_ICON_16 is a blank spacer.
 * The images are blank placeholders of the right size that carry the icon's description.
 */
public interface MiscIcons16
{
  public static final ImageIcon ADD_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Add" );
  public static final ImageIcon DOWN_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Down" );
  public static final ImageIcon EMPTY_ICON_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Empty Icon" );
  public static final ImageIcon LEFT_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Left" );
  public static final ImageIcon REMOVE_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Remove" );
  public static final ImageIcon RIGHT_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Right" );
  public static final ImageIcon UP_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Up" );
}
