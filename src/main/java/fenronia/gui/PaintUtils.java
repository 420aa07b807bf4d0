package fenronia.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.Rectangle;

/**
 *
 * This class holds class-wide static methods used for miscellaneous
 * painting operations.
 */
public class PaintUtils implements GUIConstants {

	// -----------------------------------------------------------------------
	// CONSTANTS
	// -----------------------------------------------------------------------

	/**
	 *	Version string printed by the <CODE>main</CODE> method.
	 */
	public static final String classVersion = "2.0a";

	// -----------------------------------------------------------------------
	// STATIC MEMBERS
	// -----------------------------------------------------------------------

	/**
	 * <CODE>Component</CODE> used for font metrics lookup
	 */
	private static final Component fmComponent = new Label();

	// -----------------------------------------------------------------------
	// CONSTRUCTOR
	// -----------------------------------------------------------------------

	private PaintUtils() {}

	// -----------------------------------------------------------------------
	// CLASS METHODS
	// -----------------------------------------------------------------------

	/**
	 * Draws embossed text within a region according to specified alignment.
	 *
	 * @param g the <CODE>Graphics</CODE> obejct specifying the attributes of the embossed text
	 * @param text the unaltered text to be drawn
	 * @param cell supporting image for the text to be inscribed
	 * @param fm font metrics for the text in the specified <CODE>Graphics</CODE> context.
	 * @param where alignment index
	 */
	public static void drawEmbossedText(Graphics g, String text, Rectangle cell,
														FontMetrics fm, int where) {

		drawText(g, text, cell, fm, where, true);
    }

	/**
	 * Draws text within a region according to specified alignment, possibly embossed.
	 *
	 * @param g the <CODE>Graphics</CODE> obejct specifying the attributes of the embossed text
	 * @param text the unaltered text to be drawn
	 * @param cell supporting image for the text to be inscribed
	 * @param fm font metrics for the text in the specified <CODE>Graphics</CODE> context.
	 * @param where alignment index (a <CODE>GridBagConstraints</CODE> anchor value)
	 * @param embossed whether the text is drawn with a white shadow
	 */
	public static void drawText(Graphics g, String text, Rectangle cell,
									FontMetrics fm, int where, boolean embossed) {

		Color		oldColor;		// holds the component color

		int width, ascent, descent, x, y;
		// x and y are baseline coordinates, as drawString expects, and the centering divisions
		// truncate.
		width = fm.stringWidth(text);
		ascent = fm.getAscent();
		descent = fm.getDescent();
		switch (where) {

			case GridBagConstraints.NORTHWEST:
				// The north cases put the baseline one ascent below the top, so the tallest glyphs
				// touch the cell's top edge.
				x	= cell.x;
				y	= cell.y+ascent;
				break;
			case GridBagConstraints.NORTH:
				// Text wider than the cell gets a negative offset and overflows both sides
				// equally. For a cell 100 wide and text 60 wide, x is cell.x + 20.
				x	= cell.x+(cell.width-width)/2;
				y	= cell.y+ascent;
				break;
			case GridBagConstraints.NORTHEAST:
				// The text ends exactly at the cell's right edge.
				x	= cell.x+cell.width-width;
				y	= cell.y+ascent;
				break;
			case GridBagConstraints.WEST:
				x	= cell.x;
				// This centers the span from one ascent above the baseline to one descent below
				// it. For cell.y 10, height 20, ascent 12 and descent 4, y = 10 + 28/2 = 24, so
				// the glyphs run from 12 to 28, centred in 10 to 30.
				y	= cell.y+(cell.height+ascent-descent)/2;
				break;
			case GridBagConstraints.CENTER:
				x	= cell.x+(cell.width-width)/2;
				y	= cell.y+(cell.height+ascent-descent)/2;
				break;
			case GridBagConstraints.EAST:
				x	= cell.x+cell.width-width;
				y	= cell.y+(cell.height+ascent-descent)/2;
				break;
			case GridBagConstraints.SOUTHWEST:
				x	= cell.x;
				// The baseline sits one descent above the bottom, so descenders touch the bottom
				// edge.
				y	= cell.y+cell.height-descent;
				break;
			case GridBagConstraints.SOUTH:
				x	= cell.x+(cell.width-width)/2;
				y	= cell.y+cell.height-descent;
				break;
			case GridBagConstraints.SOUTHEAST:
				x	= cell.x+cell.width-width;
				y	= cell.y+cell.height-descent;
				break;
			default:
				// Only the nine compass anchors are accepted. Any other GridBagConstraints value,
				// such as PAGE_START, throws.
				throw new IllegalArgumentException("Invalid alignment: " +
																	where);
		} // switch

		if (embossed) {
			oldColor = g.getColor();
			// The white copy is drawn first, one pixel right and one down, and the text in the
			// caller's color goes on top. The caller's color is then restored.
			g.setColor(Color.white);
			g.drawString(text, x+1, y+1);
			g.setColor(oldColor);
			g.drawString(text, x, y);
        } // if
		else g.drawString(text, x, y);
    }

	/**
	 * Draws unembossed text within a region according to specified alignment.
	 *
	 * @param g the <CODE>Graphics</CODE> obejct specifying the attributes of the embossed text
	 * @param text the unaltered text to be drawn
	 * @param cell supporting image for the text to be inscribed
	 * @param fm font metrics for the text in the specified <CODE>Graphics</CODE> context.
	 * @param where alignment index
	 */
	public static void drawText(Graphics g, String text, Rectangle cell,
									FontMetrics fm, int where) {

		drawText(g, text, cell, fm, where, false);
    }

	/**
	 * Returns font metrics for supplied <CODE>Font</CODE>.
	 *
	 * @param f font informaton for which to return the font metrics
	 * @return font metrics information for the specified <CODE>Font</CODE>
	 */
	public static FontMetrics getFontMetrics(Font f) {

		// Metrics come from one shared Label that is never shown, so callers need no component of
		// their own.
		return fmComponent.getFontMetrics(f);
    }

	// -----------------------------------------------------------------------
	// VERSION SUPPORT
	// -----------------------------------------------------------------------

	/**
	 * Prints the class version when called with <CODE>-version</CODE>,
     * otherwise prints the usage.
     *
     * @param argv command line argument string passed to the <CODE>main</CODE> method
	 */
	public static void main (String argv[]) {

		if (argv.length == 1 && argv[0].equalsIgnoreCase("-version")) {
			// Display the class version number for use by other Java classes.
			System.out.println(PaintUtils.class.getName() + " version \"" + classVersion + "\"");
		} // if
		else {
			// Display the valid options for executing this class.
			System.out.println("Usage: java " + PaintUtils.class.getName()
																+ " -version");
		} // else
	}
}
