package fenronia.gui.classification;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

import fenronia.gui.ClassificationBanner;
import fenronia.security.classification.Classification;
import fenronia.security.classification.ClassificationModel;
import fenronia.security.classification.InvalidClassificationException;

/**
 * This class is a wrapper for ClassificationBanner
 * objects. This renderer expects the values of a JTable or JTree
 * to be ClassificationModel objects, or values whose string form
 * parses as a Classification.  If not, then this renderer will use
 * a default renderer for the object.
 */
public class ClassificationCellRenderer extends ClassificationBanner
        implements TableCellRenderer,TreeCellRenderer {

  //
  //Class version information
  //
  public static final String classVersion="5.2";

  //
  //Static instance variables
  //
  protected static final Border unselectedBorder = BorderFactory.createLineBorder(UIManager.getColor("Tree.textBackground"),1);
  /**
   * Colours are read from UIManager once, when the class loads. All instances share them, and
   * later look-and-feel changes do not affect them.
   */
  protected static final Border selectedBorder = BorderFactory.createLineBorder(UIManager.getColor("Tree.selectionBorderColor"),1);

  //
  //Protected instance variables
  //
  protected DefaultTableCellRenderer defaultTableRenderer=new DefaultTableCellRenderer();
  protected DefaultTreeCellRenderer defaultTreeRenderer=new DefaultTreeCellRenderer();

  public ClassificationCellRenderer() {
    super();
  }

  public Component getTableCellRendererComponent(JTable table,Object value,boolean
          isSelected,boolean hasFocus,int row,int column) {
    //Try to create a Classification object from the value's string form
    if (value!=null && (!(value instanceof ClassificationModel))) {
      try {
        // A value whose string form does not parse keeps its original object and falls through to
        // the default renderer.
        value=new Classification(value.toString());
      } catch (InvalidClassificationException ice) {
        //Ignore
      }
    }
    if (value instanceof ClassificationModel) {
      setClassificationModel((ClassificationModel)value);
      // Focus alone also gets the selection border.
      if (isSelected | hasFocus)
        setBorder(selectedBorder);
      else
        setBorder(unselectedBorder);
      // The same instance serves every cell, so each call must set the model and border again.
      return this;
    }
    // Null values and values that are not ClassificationModel instances use the default table
    // renderer.
    return defaultTableRenderer.getTableCellRendererComponent(table,value,
            isSelected,hasFocus,row,column);
  }

  public Component getTreeCellRendererComponent(JTree tree,Object value,
          boolean selected,boolean expanded,boolean leaf,int row,boolean
          hasFocus) {
    //Try to create a Classification object from the value's string form
    if (value!=null && (!(value instanceof ClassificationModel))) {
      try {
        value=new Classification(value.toString());
      } catch (InvalidClassificationException ice) {
        //Ignore
      }
    }
    if (value instanceof ClassificationModel) {
      setClassificationModel((ClassificationModel)value);
      if (selected | hasFocus)
        setBorder(selectedBorder);
      else
        setBorder(unselectedBorder);
      return this;
    }
    // Same fallback as the table case, using the tree renderer.
    return defaultTreeRenderer.getTreeCellRendererComponent(tree,value,
            selected,expanded,leaf,row,hasFocus);
  }

  /**
   * Sets the font of this component.  Allow subclasses to override this method.
   * @param font the desired <code>Font</code> for this component
   * @see java.awt.Component#getFont
   */
  public void setFont(Font font) {
    super.setFont(font);
  }

  /**
   * Sets the foreground color of this component.  Allow subclasses to override this method.
   * @param color the desired color for this component
   * @see java.awt.Component#getForeground
   */
  public void setForeground(Color color) {
    super.setForeground(color);
  }

  public static void main(String[] args) {
    if (args.length==1 && args[0].equalsIgnoreCase("-version")) {
      System.out.println(ClassificationCellRenderer.class.getName() + " version " + "\"" + classVersion + "\"");
      System.exit(0);
    }
    else {
      System.out.println("Usage: java " + ClassificationCellRenderer.class.getName() +
              " -version");
      System.exit(-1);
    }
  }

}
