/*
 * Holds fourteen shared icons for the classification chooser: seven tab images of 16 by 64 pixels
 * and seven header images of 150 by 16 pixels, one tab and one header for each of the same seven
 * names. Each constant wraps a new transparent ARGB image in an ImageIcon, so getIconWidth and
 * getIconHeight report the image size and getDescription returns the given label. The interface
 * has no public modifier, so only code in this package can read these fields. All fourteen are
 * created together the first time the interface is initialized.
 */
package fenronia.gui.classification;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * The vertical tab and list header images of the ClassificationChooser.
 * The images are blank placeholders of the right size that carry the image's description.
 * The headers are list elements, so each is a distinct object.
 */
interface ClassificationChooserImages
{
   /**
    * Tabs are 16 wide by 64 tall, a shape that suits a tab drawn on its side.
    */
   public static final ImageIcon SCI_TAB = new ImageIcon( new BufferedImage( 16, 64, BufferedImage.TYPE_INT_ARGB ), "SCI tab" );
   public static final ImageIcon DISSEMINATION_TAB = new ImageIcon( new BufferedImage( 16, 64, BufferedImage.TYPE_INT_ARGB ), "Dissemination tab" );
   public static final ImageIcon NON_IC_TAB = new ImageIcon( new BufferedImage( 16, 64, BufferedImage.TYPE_INT_ARGB ), "Non-IC tab" );
   public static final ImageIcon SAR_TAB = new ImageIcon( new BufferedImage( 16, 64, BufferedImage.TYPE_INT_ARGB ), "SAR tab" );
   public static final ImageIcon FGI_TAB = new ImageIcon( new BufferedImage( 16, 64, BufferedImage.TYPE_INT_ARGB ), "FGI tab" );
   public static final ImageIcon DECLASSIFICATION_TAB = new ImageIcon( new BufferedImage( 16, 64, BufferedImage.TYPE_INT_ARGB ), "Declassification tab" );
   public static final ImageIcon EXTENSION_TAB = new ImageIcon( new BufferedImage( 16, 64, BufferedImage.TYPE_INT_ARGB ), "Extension tab" );
   /**
    * Headers are 150 wide by 16 tall, wide and short like a list row.
    */
   public static final ImageIcon SCI_HEADER = new ImageIcon( new BufferedImage( 150, 16, BufferedImage.TYPE_INT_ARGB ), "SCI header" );
   public static final ImageIcon DISSEMINATION_HEADER = new ImageIcon( new BufferedImage( 150, 16, BufferedImage.TYPE_INT_ARGB ), "Dissemination header" );
   public static final ImageIcon NON_IC_HEADER = new ImageIcon( new BufferedImage( 150, 16, BufferedImage.TYPE_INT_ARGB ), "Non-IC header" );
   public static final ImageIcon SAR_HEADER = new ImageIcon( new BufferedImage( 150, 16, BufferedImage.TYPE_INT_ARGB ), "SAR header" );
   public static final ImageIcon FGI_HEADER = new ImageIcon( new BufferedImage( 150, 16, BufferedImage.TYPE_INT_ARGB ), "FGI header" );
   public static final ImageIcon DECLASSIFICATION_HEADER = new ImageIcon( new BufferedImage( 150, 16, BufferedImage.TYPE_INT_ARGB ), "Declassification header" );
   /**
    * Because every header is its own object, code that compares header icons with == separates
    * them even though their images look alike.
    */
   public static final ImageIcon EXTENSION_HEADER = new ImageIcon( new BufferedImage( 150, 16, BufferedImage.TYPE_INT_ARGB ), "Extension header" );
}
