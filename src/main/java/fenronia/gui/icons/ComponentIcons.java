/*
 * Supplies ten shared icons of mixed sizes: a 16-pixel square logo, five 32-pixel square message
 * icons and four small arrows. Every constant wraps a new transparent ARGB image, so the icon
 * reports its size from that image and its label from getDescription. All ten are created together
 * the first time any of them is read.
 */
package fenronia.gui.icons;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Icons drawn by the toolkit's own components: the logo, the message dialog icons and the small arrows.
 * The images are blank placeholders of the right size that carry the icon's description.
 */
public interface ComponentIcons
{
  public static final ImageIcon FENRONIA_LOGO_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Fenronia Logo" );
  /**
   * The five message icons share one 32 by 32 size, so one can take another's place without
   * changing the space it fills.
   */
  public static final ImageIcon INFO_MESSAGE_32 = new ImageIcon( new BufferedImage( 32, 32, BufferedImage.TYPE_INT_ARGB ), "Info Message" );
  public static final ImageIcon WARNING_MESSAGE_32 = new ImageIcon( new BufferedImage( 32, 32, BufferedImage.TYPE_INT_ARGB ), "Warning Message" );
  public static final ImageIcon ERROR_MESSAGE_32 = new ImageIcon( new BufferedImage( 32, 32, BufferedImage.TYPE_INT_ARGB ), "Error Message" );
  public static final ImageIcon QUESTION_MESSAGE_32 = new ImageIcon( new BufferedImage( 32, 32, BufferedImage.TYPE_INT_ARGB ), "Question Message" );
  public static final ImageIcon WAIT_MESSAGE_32 = new ImageIcon( new BufferedImage( 32, 32, BufferedImage.TYPE_INT_ARGB ), "Wait Message" );
  /**
   * The up and down arrows are 7 wide by 4 tall, and the left and right arrows below turn that to
   * 4 wide by 7 tall.
   */
  public static final ImageIcon SPIN_BOX_UP_ARROW = new ImageIcon( new BufferedImage( 7, 4, BufferedImage.TYPE_INT_ARGB ), "Spin Box Up Arrow" );
  public static final ImageIcon SPIN_BOX_DOWN_ARROW = new ImageIcon( new BufferedImage( 7, 4, BufferedImage.TYPE_INT_ARGB ), "Spin Box Down Arrow" );
  public static final ImageIcon SMALL_LEFT_ARROW = new ImageIcon( new BufferedImage( 4, 7, BufferedImage.TYPE_INT_ARGB ), "Small Left Arrow" );
  public static final ImageIcon SMALL_RIGHT_ARROW = new ImageIcon( new BufferedImage( 4, 7, BufferedImage.TYPE_INT_ARGB ), "Small Right Arrow" );
}
