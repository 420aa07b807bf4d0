package fenronia.gui.print;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * A panel that lays out the preview pages of a document in a grid.
 *
 */

public class PreviewPageNavigator extends JPanel {
	
	public static final String classVersion = "1.0";
	
	/**
	 * The gaps are in pixels and are placed before the first page and after every page, in both
	 * directions.
	 */
	private static final int HORIZONTAL_GAP = 16;
	private static final int VERTICAL_GAP = 10;
	
	/**
	 * Determines the preferred size of this panel.
	 * <p>
	 * The number of columns is how many pages fit across the parent's width
	 * (at least one); the size of each cell is the preferred size of the first
	 * page, plus the gaps and the insets of this panel.
	 *
	 * @return    the preferred dimensions to lay out the pages.
	 */
	public Dimension getPreferredSize() {
		int numberOfComponents = getComponentCount();
		
		// no components: only room for the gaps
		if (numberOfComponents == 0) {
			// With no pages, only the gaps take up room, and getParent is never consulted.
			return new Dimension(HORIZONTAL_GAP, VERTICAL_GAP);
		}	// end if (numberOfComponents == 0)
		
		int componentWidth, componentHeight;
		Dimension componentDimension;
		
		// the sizing of the Components is set in Print Preview, so use the first one of the set
		componentDimension = getComponent(0).getPreferredSize(); 
		componentWidth = componentDimension.width;
		componentHeight = componentDimension.height;
		
		// parent is used to determine how many columns/rows in order to preserve the container's proportion
		Dimension parentDimension = getParent().getSize();
		int parentWidth = parentDimension.width;
		
		// -- GAP for left side, then GAP for each component end which includes the right side of the rightmost column 
		int numberOfColumns = Math.max((parentWidth - HORIZONTAL_GAP) / (componentWidth + HORIZONTAL_GAP), 1);
		// Rounds up. Example: 6 pages in 4 columns is 1 row, plus 1 for the remainder, so 2 rows.
		int numberOfRows = numberOfComponents / numberOfColumns;
		if ((numberOfRows * numberOfColumns) < numberOfComponents) {
			numberOfRows++;
		}	// end if ((numberOfRows * numberOfColumns) < numberOfComponents)
		
		// -- GAP for left side and then GAP for each component's right side
		int width = (numberOfColumns * (componentWidth + HORIZONTAL_GAP)) + HORIZONTAL_GAP;
		
		// -- GAP for top, then GAP for each component's bottom
		int height = (numberOfRows * (componentHeight + VERTICAL_GAP)) + VERTICAL_GAP;
		
		Insets insets = getInsets();
		return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
	}	// end public Dimension getPreferredSize()
	
	/**
	 * Returns the preferred size.
	 *
	 * @return    the maximum dimensions to lay out the pages.
	 */
	public Dimension getMaximumSize() {
		// Maximum and minimum both equal the preferred size, so an enclosing layout cannot stretch
		// or squeeze the grid.
		return getPreferredSize();
	}
	
	/**
	 * Returns the preferred size.
	 *
	 * @return    the minimum dimensions to lay out the pages.
	 */
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}	// end public Dimension getMinimumSize()
	
	/**
	 * Lays out the pages row by row in a grid.  Every page is given the
	 * preferred size of the first page.
	 */
	public void doLayout() {
		Insets insets = getInsets();
		
		// provide room for 1 margin gap
		int x = insets.left + HORIZONTAL_GAP;
		int y = insets.top + VERTICAL_GAP;
		
		int numberOfComponents = getComponentCount();
		
		// nothing to lay out
		if (numberOfComponents == 0) {
			return;
		}	// end if (numberOfComponents == 0)
		
		int componentWidth, componentHeight;
		Dimension componentDimension;
		
		// the sizing of the Components is set in Print Preview, so use the first one of the set
		componentDimension = getComponent(0).getPreferredSize(); 
		componentWidth = componentDimension.width;
		componentHeight = componentDimension.height;
		
		// parent is used to determine how many columns/rows in order to preserve the container's proportion
		Dimension parentDimension = getParent().getSize();
		int parentWidth = parentDimension.width;
		
		// -- GAP for left side, then GAP for each component end which includes the right side of the rightmost column 
		int numberOfColumns = Math.max((parentWidth - HORIZONTAL_GAP) / (componentWidth + HORIZONTAL_GAP), 1);
		int numberOfRows = numberOfComponents / numberOfColumns;
		if ((numberOfRows * numberOfColumns) < numberOfComponents) {
			numberOfRows++;
		}	// end if ((numberOfRows * numberOfColumns) < numberOfComponents)
		
		int pageNumber = 0;
		
		for (int r = 0; r < numberOfRows; r++) {
			for (int c = 0; c < numberOfColumns; c++) {
				// Stops on a partly filled last row once every page is placed.
				if (pageNumber >= numberOfComponents) {
					return;
				}	// end if (pageNumber >= numberOfComponents)
				
				Component component = getComponent(pageNumber++);
				component.setBounds(x, y, componentWidth, componentHeight);
				x += componentWidth + HORIZONTAL_GAP;
			}	// end for (int c = 0; c < numberOfColumns; c++)
			
			y += componentHeight + VERTICAL_GAP;
			
			// reset to left margin to start the next row
			x = insets.left + HORIZONTAL_GAP;
		}	// end for (int r = 0; r < numberOfRows; r++)		
		
	}	// end public void doLayout()
	
}	// end public class PreviewPageNavigator
