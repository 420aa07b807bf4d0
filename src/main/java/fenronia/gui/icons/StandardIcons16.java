/*
 * Provides thirty-one shared 16 by 16 icons, one for each common action such as opening, saving,
 * printing, editing and arranging windows. Each constant wraps a new transparent ARGB image in an
 * ImageIcon, so getIconWidth and getIconHeight both give 16 and getDescription gives the action's
 * label. As interface fields they are implicitly public, static and final, and all are created
 * together when the interface is first initialized. The 24-pixel set reuses the same labels, so a
 * description alone does not show an icon's size; only the _16 suffix of the field name does.
 */
package fenronia.gui.icons;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Standard 16 by 16 pixel icons for common application actions.
 * The images are blank placeholders of the right size that carry the icon's description.
 */
public interface StandardIcons16
{
  /**
   * Every caller gets this same ImageIcon instance, so changing its image or description through a
   * setter changes it for every component that shows it. The constants run in alphabetical order
   * of name.
   */
  public static final ImageIcon ABOUT_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "About" );
  public static final ImageIcon CASCADE_WINDOWS_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Cascade Windows" );
  /**
   * The blank image paints nothing, so a button or menu item with this icon keeps a 16-pixel
   * square of space but shows only its text.
   */
  public static final ImageIcon CLASSIFICATION_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Classification" );
  public static final ImageIcon CLEAR_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Clear" );
  public static final ImageIcon CLOSE_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Close" );
  public static final ImageIcon CLOSE_ALL_WINDOWS_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Close All Windows" );
  public static final ImageIcon CONTEXTUAL_HELP_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Contextual Help" );
  public static final ImageIcon COPY_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Copy" );
  public static final ImageIcon CUT_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Cut" );
  public static final ImageIcon DELETE_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Delete" );
  public static final ImageIcon EDIT_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Edit" );
  public static final ImageIcon EXIT_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Exit" );
  /**
   * Find and Find Again differ only in their label, since their images are equally blank.
   */
  public static final ImageIcon FIND_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Find" );
  public static final ImageIcon FIND_AGAIN_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Find Again" );
  public static final ImageIcon HELP_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Help" );
  public static final ImageIcon INFORMATION_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Information" );
  public static final ImageIcon NEW_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "New" );
  public static final ImageIcon OPEN_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Open" );
  public static final ImageIcon PAGE_SETUP_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Page Setup" );
  public static final ImageIcon PASTE_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Paste" );
  public static final ImageIcon PRINT_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Print" );
  public static final ImageIcon PRINT_PREVIEW_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Print Preview" );
  public static final ImageIcon REDO_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Redo" );
  public static final ImageIcon REPLACE_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Replace" );
  /**
   * Save, Save All and Save As are three separate objects with identical images, told apart only
   * by their descriptions.
   */
  public static final ImageIcon SAVE_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Save" );
  public static final ImageIcon SAVE_ALL_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Save All" );
  public static final ImageIcon SAVE_AS_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Save As" );
  public static final ImageIcon SEARCH_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Search" );
  /**
   * The two tile icons and Cascade Windows share one 16 by 16 size with every other icon here, so
   * swapping one for another never changes a layout.
   */
  public static final ImageIcon TILE_HORIZONTAL_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Tile Horizontal" );
  public static final ImageIcon TILE_VERTICAL_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Tile Vertical" );
  /**
   * Undo and Redo, like every pair here, are independent objects that merely share a size.
   */
  public static final ImageIcon UNDO_16 = new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "Undo" );
}
