package fenronia.gui.print;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.RepaintManager;
import javax.swing.table.JTableHeader;

import fenronia.gui.MessageDialog;
import fenronia.security.classification.Classification;

/**
 * A class for printing components.  It provides support for a Print Dialog, 
 * Page Setup Dialog, and for a Preview of a document, allowing for document 
 * navigation.
 *
 */

public class ComponentPrinterJob implements Printable {
	
	public static final String classVersion = "1.0";
	
	/** The Classification to place into the header and footer of the document. */
	private Classification classification;
	/** The Font to use when printing the classification on the pages. */
	private Font classificationFont;	
	/** The X offset from the left side of the physical page to begin printing the classifications. */
	private double classificationLocation;
	/** The Y offset from the top of the printable area of the page to place the top classifications. */
	private double classificationHeight;
	/** The Component to print. */
	private Component component;
	/** The Bounds of the Component -- used to help determine if a Component should be scaled. */
	private Rectangle componentBounds;
	/** How multiple pages will be printed -- used to help determine if a Component should be scaled. */
	private int multiplePages;
	/** The number of pages across. */
	private int numberOfPagesAcross;
	
	/** The PageFormat to use when printing the Component. */
	private PageFormat pageFormat = null;
	/** The Font to use for printing the Page Number. */
	private Font pageNumberFont;
	/** The FontMetrics associated with the Font for printing the Page Number. */
	private FontMetrics pageNumberFontMatrics;
	/** The bounding Rectangle of the printable area. */
	private Rectangle pageRectangle;
	/** The printer's printing facilitator. */
	private PrinterJob printerJob = null;
	/** Whether the page numbers should be printed. */
	private boolean printPageNumbers;
	
	/** The amount of scale for the Component across.  1.0 if no contraction, else (0, 1). */
	private double scaleX;
	/** The amount of scale for the Component down.  1.0 if no contraction, else (0, 1). */
	private double scaleY;
	/** The total number of pages to be printed. */
	private int totalNumberOfPages;
	
	/** The margin to allow from the Component content to the Classification. */
	private static final int CLASSIFICATION_MARGIN = 36;		// 72 points is an inch    
	
	/** The Component used to obtain Font/FontMetrics for the Classification and Page Number. */
	private static final Component fmComponent = new Label();
	
	// Constants used to help determine the type of a scaled Component
	private static final int ONE_ACROSS_ONE_DOWN = 0;
	private static final int ONE_ACROSS_MULTIPLE_DOWN = 1;
	private static final int MULTIPLE_ACROSS_ONE_DOWN = 2;
	private static final int MULTIPLE_ACROSS_MULTIPLE_DOWN = 3;
	
	/** 
	 * Constructs a ComponentPrinterJob.
	 *
	 * @param	component	The Component to print.
	 * @param	classification	The Classification of the Component.
	 */
	public ComponentPrinterJob(Component component, Classification classification) {
		this(component, classification, true);
	}	// end public ComponentPrinterJob(Component, Classification)
	
	/** 
	 * Constructs a ComponentPrinterJob.
	 *
	 * @param	component	The Component to print.
	 * @param	classification	The Classification of the Component.
	 * @param	printPageNumbers	Whether the page numbers should be printed.
	 */
	public ComponentPrinterJob(Component component, Classification classification, boolean printPageNumbers) {
		this.component = component;
		this.classification = classification;
		this.printPageNumbers = printPageNumbers;
		
		// The bounds are read once, here, so resizing the component later does not change the
		// scaling or page count that setSizes works out.
		componentBounds = component.getBounds(null);
	}	// end public ComponentPrinterJob(Component, Classification, boolean)
	
	/**
	 * Creates the PrinterJob and its default PageFormat if they do not exist yet.
	 */
	private final void checkPrinterJob() {
		// The job and format are created lazily and then kept, so a format chosen in pageSetup
		// carries over to print and printPreview.
		if (printerJob == null) {
			printerJob = PrinterJob.getPrinterJob();
		}	// end if (printerJob == null)
		
		if (pageFormat == null) {
			pageFormat = printerJob.defaultPage();
		}	// end if (pageFormat == null)
		
	}	// end private final void checkPrinterJob()
	
	/**
	 * Gets the Printable instance responsible for rendering the document.
	 * @param pageIndex the 0-based index of the page to be drawn
	 * @return the <code>Printable</code> instance responsible for drawing pages to this job
	 */
	public Printable getPrintable(int pageIndex) {
		return this;
	}	// end public Printable getPrintable(int)
	
	/**
	 * Puts up a dialog box used to validate and alter the properties of a
	 * specified <code>PageFormat</code> object.
	 *
	 * @return	Whether a new page format was selected.
	 * <p><b>Note:</b> when altering a <code>PageFormat</code> object's attributes,
	 * you must always make a copy first:<br>
	 * <code>
	 * PageFormat newPageFormat = (PageFormat)pageFormat.clone();<br> 
	 * newPageFormat.setPaper(aPaper);
	 * </code>
	 */
	public boolean pageSetup() {
		boolean pageFormatChanged = false;
		checkPrinterJob();
		
		// When the dialog is cancelled, pageDialog returns the same object it was given, so equals
		// finds no change and the layout is left as it is.
		PageFormat newPageFormat = printerJob.pageDialog(pageFormat);
		if (!newPageFormat.equals(pageFormat)) {
			// A copy is stored, so the setPaper calls in setupThePage change only this job's
			// format.
			pageFormat = (PageFormat)newPageFormat.clone();
			setupThePage();
			pageFormatChanged = true;
		}	// end if (!newPageFormat.equals(pageFormat))
		
		return pageFormatChanged;
	}	// end public boolean pageSetup()
	
	/**
	 * Displays the Printing Dialog and prints the Component to the printer.
	 *
	 * @return	Whether the user confirmed the Printing Dialog.
	 * @throws PrinterException
	 */
	public boolean print() throws PrinterException {
		checkPrinterJob();
		
		if (printerJob.printDialog()) {
			// because the scaling (if needed) is done to the pageformat, need to reset it
			setupThePage();
			
			// setupThePage must run first: until it does, totalNumberOfPages is 0 and every page
			// reports NO_SUCH_PAGE.
			printerJob.setPrintable(this, pageFormat);
			printerJob.print();
			
			return true;
		} else {
			return false;
		}	// end if (printerJob.printDialog()) {
		
	}	// end public boolean print()
	
	/**
	 * Prints the specified page.
	 * @param g the context into which the page is drawn
	 * @param pf the size and orientation of the page being drawn
	 * @param pageNumber the zero based index of the page to be drawn
	 * @return PAGE_EXISTS if the page is rendered successfully or NO_SUCH_PAGE if
	 * <code>pageNumber</code> specifies a non-existent page.
	 */
	public int print(Graphics g, PageFormat pf, int pageNumber) {
		// Any index outside 0..totalNumberOfPages-1 returns NO_SUCH_PAGE, which is how the
		// PrinterJob learns where the document ends.
		if ((pageNumber >= 0) && (pageNumber < totalNumberOfPages)) {
			// The component paints straight into the printer graphics. The setting belongs to the
			// RepaintManager, so it is put back after painting.
			boolean currentlyDoubledBuffered = component.isDoubleBuffered();
			if (currentlyDoubledBuffered) {
				setDoubleBuffering(component, false);
			}	// end if (currentlyDoubledBuffered)
			
			Graphics2D g2 = (Graphics2D) g;
			// reset the background in case some part of the Component is never painted
			g2.setColor(Color.white);
			g2.fillRect((int)pf.getImageableX(), (int)pf.getImageableY(), (int)pf.getImageableWidth(), (int)pf.getImageableHeight());
			
			g2.setColor(Color.black);
			
			// show the header/footer classifications:
			// top classification written at top of printing area
			// bottom classification written at bottom of printing area
			g2.setFont(classificationFont);
			// pf is the widened area from setupThePage, so this baseline falls in the 36-point
			// band above pageRectangle. With Letter and 1-inch margins, Y 36 plus a height of
			// about 15 gives a baseline near 51.
			g2.drawString(classification.getAbbreviation(), (int)classificationLocation, (int)pf.getImageableY() + (int)classificationHeight);
			
			// position baseline of classification at the bottom of the imageable area
			g2.drawString(classification.getAbbreviation(), (int)classificationLocation, (int)pf.getImageableHeight() + (int)pf.getImageableY());
			
			if (printPageNumbers) {
				// show the page number on the bottom of the page
				g2.setFont(pageNumberFont);
				String pageNumberString = new String(((pageNumber + 1) + " of " + totalNumberOfPages));
				int pageNumberWidth = pageNumberFontMatrics.stringWidth(pageNumberString);
				// Right-aligns the "n of total" text on the right edge of the imageable area.
				double pageNumberLocation = (pf.getImageableX() + pf.getImageableWidth() - pageNumberWidth);
				
				// baseline of the page number at the bottom of the imageable area
				g2.drawString(pageNumberString, (int)pageNumberLocation, (int)pf.getImageableHeight() + (int)pf.getImageableY());
			}	// end if (printPageNumbers)
			
			// move the offset of the component sitting on the page
			// various configuration are taken into consideration
			int x = 0;
			int y = 0;
			// multiplePages starts at 0 (ONE_ACROSS_ONE_DOWN), so without
			// setMultiplePageDirections the whole component is shrunk onto one page.
			switch (multiplePages) {
				case ONE_ACROSS_ONE_DOWN:
					// all of the component is squeezed to fit on the page
					// the component is offset down a bit because of the classification stuff at the top
					x = (int)pf.getImageableX();
					// ImageableY + 36 equals pageRectangle.y, the top of the inner area, because
					// setupThePage widened the area by 36 only after pageRectangle was taken.
					// Example: 36 + 36 = 72.
					y = (int)pf.getImageableY() + CLASSIFICATION_MARGIN;
					break;
				case ONE_ACROSS_MULTIPLE_DOWN:
					// first page is same as below
					// second and subsequent pages are only offset down
					x = (int)pf.getImageableX();
					
					if (pageNumber == 0) {
						y = (int)(this.pageFormat.getImageableY() + CLASSIFICATION_MARGIN);
					} else {
						// -(pageNumber * slice Height - pageRectangle Y offset)
						// the classification offset doesn't need to be taken into consideration for subsequent pages
						y = -(int)((pageNumber * pageRectangle.getHeight()) - pageRectangle.getLocation().getY());
					}	// end if (pageNumber == 0) else
					break;
				case MULTIPLE_ACROSS_ONE_DOWN:
					// the component needs to be moved over for page2+
					// and down the same for all pages
					y = (int)pf.getImageableY() + CLASSIFICATION_MARGIN;
					
					if (pageNumber == 0) {
						x = (int) this.pageFormat.getImageableX();
					} else {
						// -(pageNumber * slice width - pageRectangle X offset)
						// the classification offset doesn't need to be taken into consideration for subsequent pages
						x = -((int)(pageNumber * pageRectangle.getWidth()) - (int)pageRectangle.getLocation().getX());
					}	// end if (pageNumber == 0) else
					break;
				case MULTIPLE_ACROSS_MULTIPLE_DOWN:
					// first page and then the left-most page of subsequent rows use the standard
					// anything after as to compensate for viewport starting x
					
					int pageColumn = pageNumber % numberOfPagesAcross;
					int pageRow = pageNumber / numberOfPagesAcross;
					
					if (pageColumn == 0) {
						x = (int)this.pageFormat.getImageableX();
					} else {
						// -(pageColumn * slice Width - pageRectangle X offset)
						// the classification offset doesn't need to be taken into consideration for subsequent pages
						x = -((int)(pageColumn * pageRectangle.getWidth()) - (int)pageRectangle.getLocation().getX());
					}	// end if (pageColumn == 0) else
					
					if (pageRow == 0) {
						y = (int)(this.pageFormat.getImageableY() + CLASSIFICATION_MARGIN);
					} else {
						// -(pageRow * slice Height - pageRectangle Y offset)
						// the classification offset doesn't need to be taken into consideration for subsequent pages
						y = -((int)(pageRow * pageRectangle.getHeight()) - (int)pageRectangle.getLocation().getY());
					}	// end if (pageRow == 0) else
					
					break;
			}	// end switch (multiplePages)
			
			
			// bounding rectangle will keep this page from encroaching onto another
			// note -- do not want to change the page bounds (i.e., pageFormat) or else things like classification cannot be drawn
			Shape originalShape = g2.getClip();
			g2.setClip(pageRectangle);
			
			// deal with the translation for one page of a multiple paged sliced Component
			g2.translate(x, y);
			// account for the scaling
			g2.scale(scaleX, scaleY);

			// if a JTable, paint the header as well
			if (component instanceof JTable) {
				// The header is painted first. Shifting by its height puts the rows under it,
				// matching the header height that setSizes adds to componentHeight.
				JTableHeader header = ((JTable)component).getTableHeader();
				int height = header.getHeight();
				header.paint(g2);
				g2.translate(0, height);
			}	// end if (component instanceof JTable)
			
			component.paint(g2);
			g2.setClip(originalShape);
			
			// turn double buffering back on if that is how we found it
			if (currentlyDoubledBuffered) {
				setDoubleBuffering(component, true);
			}	// end if (currentlyDoubledBuffered)
			return Printable.PAGE_EXISTS;
		} else {
			return Printable.NO_SUCH_PAGE;
		}	// end if ((pageNumber >= 0) && (pageNumber < totalNumberOfPages))
		
	}	// end public int print(Graphics, PageFormat, int)
	
	/**
	 * Fills the given container with a preview of the pages, which allows a user to see a sample print view before actually printing.
	 *
	 * @param	previewPane	The container in which the preview will be shown.
	 * @param	zoomLevel	The zoom level for the preview.
	 */
	public void printPreview(JComponent previewPane, double zoomLevel) {
		setupThePage();
		Toolkit tk = Toolkit.getDefaultToolkit(); 
		int dotsPerInch = tk.getScreenResolution(); 
		
		previewPane.removeAll();
		PreviewPageNavigator previewPageNavigator = new PreviewPageNavigator();
		
		// basing on points for all page sizing
		// conversion from printer points to screen dots --> 72 points per inch
		double widthInPoints = pageFormat.getWidth();
		double heightInPoints = pageFormat.getHeight();
		
		// Converts points to screen pixels. Example: 612 points at 96 dpi and zoom 1.0 gives 612 *
		// 96 / 72 = 816 pixels.
		int scaledWidth = (int) (widthInPoints * (dotsPerInch / 72.0) * zoomLevel);
		int scaledHeight = (int) (heightInPoints * (dotsPerInch / 72.0) * zoomLevel); 
		
		// A component with zero height gives 0 pages, so the preview is left empty.
		int numberOfPagesToPreview = totalNumberOfPages;
		
		// only the first 6 pages of a long document are previewed
		if (totalNumberOfPages > 6) {
			numberOfPagesToPreview = 6;
			
			String message = new String ("This report is " + totalNumberOfPages + " pages long.\n\nOnly the first 6 pages are previewed.");
			// The notice dialog is always shown as UNCLASSIFIED, whatever this job's
			// classification.
			MessageDialog.showMessage(previewPane.getParent(), 0, message,
					"Print Preview Truncation", Classification.UNCLASSIFIED);
		}	// end if (totalNumberOfPages > 6)
		
		// create a preview page for each page of the document
		for (int i = 0; i < numberOfPagesToPreview; i++) {
			// Each page is drawn at one pixel per point, for example 612 x 792. The panel is given
			// scaledWidth and scaledHeight for display.
			BufferedImage image = new BufferedImage((int)widthInPoints, (int)heightInPoints, BufferedImage.TYPE_INT_RGB);
			Graphics graphics = image.getGraphics();
			graphics.setColor(Color.white);
			graphics.fillRect(0, 0, (int) widthInPoints, (int) heightInPoints);
			
			// The same print method used for the printer draws each preview page, so the preview
			// shows the same slicing, scaling and classifications.
			print(graphics, pageFormat, i);
			
			PreviewPagePanel previewPagePanel = new PreviewPagePanel(scaledWidth, scaledHeight, image);
			previewPagePanel.setVisible(true);  
			previewPageNavigator.add(previewPagePanel);
		}	// end for {int i}
		
		previewPane.add(previewPageNavigator);
		// The pages are laid out directly here, before revalidate, so they are placed even before
		// the container's own layout runs.
		previewPageNavigator.doLayout();
		previewPane.revalidate();
	}	// end public void printPreview(JComponent, double)
	
	// helper method to enable/disable the double-buffering of any Component
	private void setDoubleBuffering(Component c, boolean enable) {
		RepaintManager.currentManager(c).setDoubleBufferingEnabled(enable);
	}	// end private void setDoubleBuffering(Component, boolean)
	
	// function used to set multi-page orientation
	public void setMultiplePageDirections(boolean multiplePagesAcross, boolean multiplePagesDown) {
		// Only takes effect on the next setupThePage call (from pageSetup, print or printPreview),
		// because setSizes reads multiplePages.
		if (!multiplePagesAcross && !multiplePagesDown) {
			// 1 across, 1 down
			multiplePages = ONE_ACROSS_ONE_DOWN;
		} else if (!multiplePagesAcross && multiplePagesDown) {
			// 1 across, N down
			multiplePages = ONE_ACROSS_MULTIPLE_DOWN;
		} else if (multiplePagesAcross && !multiplePagesDown) {
			// N across, 1 down
			multiplePages = MULTIPLE_ACROSS_ONE_DOWN;
		} else {
			// N across, N down
			multiplePages = MULTIPLE_ACROSS_MULTIPLE_DOWN;
		}	// end if (!multiplePagesAcross && !multiplePagesDown) else
		
	}	// end public void setMultiplePageDirections(boolean, boolean)
	
	/**
	 * Determines how the content is displayed on each page given the page format properties, content size,
	 * and whether single/multiple pages are desired.  This process is also used for generating the preview
	 * panels in the Print Preview.
	 *
	 * 1-page:	scale down whichever dimension (X/Y) exceeds the page the most, keeping the ratio
	 * 1-across, M-down:	scale down to fit the width if wider than the page; the number of pages down
	 *						follows from the scaled height
	 * N-across, 1-down:	scale down to fit the height if taller than the page; the number of pages across
	 *						follows from the scaled width
	 * N-across, M-down:	no scaling; the number of pages across and down follows from the component size
	 *
	 */
	private void setSizes() {
		// Taken while the area still has 1-inch margins. It serves as the content clip and as the
		// slice size for every page.
		pageRectangle = new Rectangle((int)pageFormat.getImageableX(), (int)pageFormat.getImageableY(),
				(int)pageFormat.getImageableWidth(), (int)pageFormat.getImageableHeight());
		
		classificationFont = new Font("SansSerif", Font.BOLD, 12);		
		// The unshown Label is used only to obtain FontMetrics. The classification is centred:
		// with X 72, width 468 and a text width of 100, it starts at 72 + 184 = 256.
		FontMetrics classificationMatrics = fmComponent.getFontMetrics(classificationFont);		
		int classificationWidth = classificationMatrics.stringWidth(classification.getAbbreviation());
		classificationLocation = pageFormat.getImageableX() + (pageFormat.getImageableWidth() - classificationWidth) / 2.0; 		
		classificationHeight = classificationMatrics.getHeight();
		
		if (printPageNumbers) {
			pageNumberFont = new Font("SansSerif", Font.BOLD, 11);
			pageNumberFontMatrics = fmComponent.getFontMetrics(pageNumberFont);
		}	// end if (printPageNumbers)
		
		int headerRowHeight = 0;
		if (component instanceof JTable) {
			headerRowHeight = ((JTable)component).getTableHeader().getHeight();
		}	// end if (component instanceof JTable)
		
		int componentWidth = componentBounds.width;
		int componentHeight = componentBounds.height + headerRowHeight;
		
		double imageWidth = pageFormat.getImageableWidth();
		double imageHeight = pageFormat.getImageableHeight();
		
		int pagesX = 1;
		int pagesY = 1;
		
		switch (multiplePages) {
			case ONE_ACROSS_ONE_DOWN:
				// make sure that there is a difference to contract
				double imageWidthDifference = (componentWidth - imageWidth) / imageWidth;
				double imageHeightDifference = (componentHeight - imageHeight) / imageHeight;
				
				// The dimension that overflows by the larger fraction of the page is the one scaled,
				// and ties go to X. Example: 936x500 on 468x648 overflows by 1.0 and about -0.23,
				// so both scales become 0.5.
				if ((imageWidthDifference > 0) && (imageWidthDifference >= imageHeightDifference)) {
					// X difference is positive and bigger than Y difference
					// thus, scale down the X value and keep the ratio for the Y value
					scaleX = (imageWidth / componentWidth);
					scaleY = scaleX;
				} else if ((imageHeightDifference > 0) && (imageHeightDifference >= imageWidthDifference)) {
					// Y difference is positive and bigger than X difference
					// thus, scale down the Y value and keep the ratio for the X value
					scaleY = (imageHeight / componentHeight);
					scaleX = scaleY;
				} else {
					// dimensions of component are smaller than the page format, so no scaling needs to occur
					scaleX = 1;
					scaleY = 1;
				}	// end if ((imageWidthDifference > 0) && (imageWidthDifference >= imageHeightDifference))
				
				pagesX = 1;
				pagesY = 1;
				break;
			case ONE_ACROSS_MULTIPLE_DOWN:
				// all of the graphic should be resized until it can fit the entire width
				if (imageWidth < componentWidth) {
					scaleX = (imageWidth / componentWidth);
				} else {
					// no need to scale since the component fits or is smaller than the page format
					scaleX = 1;
				}	// end if (imageWidth < componentWidth)
				
				// scale down the height by the width to keep ratio
				scaleY = scaleX;
				
				// only 1 page printed across with the scaling
				pagesX = 1;
				
				// number of pages Down is original matrix size multiplied by the scale down of the Component
				double scaledComponentHeight = (componentHeight * scaleY);
				// Rounds the page count up. Example: height 1500 scaled by 0.5 is 750; 750 / 648
				// gives 1, and the remainder adds a page, so 2 pages down.
				pagesY = (int)(scaledComponentHeight / imageHeight);
				if ((scaledComponentHeight % imageHeight) != 0) {
					pagesY++;
				}	// end if ((scaledComponentHeight % imageHeight) != 0)
				
				break;
			case MULTIPLE_ACROSS_ONE_DOWN:
				// all of the graphic should be resized until it can fit the entire height
				if (imageHeight < componentHeight) {
					scaleY = (imageHeight / componentHeight);
				} else {
					// no need to scale since the component fits or is smaller than the page format
					scaleY = 1;
				}	// end if (imageHeight < componentHeight)
				
				// scale down the width by the height to keep ratio
				scaleX = scaleY;
				
				// only 1 page printed down with the scaling
				pagesY = 1;
				
				// number of pages Across is original matrix size multiplied by the scale down of the Component
				double scaledComponentWidth = (componentWidth * scaleX);
				pagesX = (int)(scaledComponentWidth / imageWidth);
				if ((scaledComponentWidth % imageWidth) != 0) {
					pagesX++;
				}	// end if ((scaledComponentWidth % imageWidth) != 0)
				
				break;
			case MULTIPLE_ACROSS_MULTIPLE_DOWN:
				// all scale down ratios are 1 (not used)
				scaleX = 1;
				scaleY = 1;
				
				// number of pages Across is original matrix size
				pagesX = (int)(componentWidth /  imageWidth);
				if ((componentWidth % imageWidth) != 0) {
					pagesX++;
				}	// end if ((componentWidth % imageWidth) != 0)
				
				// number of pages Down is original matrix size
				pagesY = (int)(componentHeight / imageHeight);
				if ((componentHeight % imageHeight) != 0) {
					pagesY++;
				}	// end if ((componentHeight % imageHeight) != 0)
				
				break;
		}	// end switch (multiplePages)
		
		numberOfPagesAcross = pagesX;
		// print numbers pages row by row across this grid, so numberOfPagesAcross is needed to
		// recover the column and row.
		totalNumberOfPages = pagesX * pagesY;
	}	// end private void setSizes()
	
	/**
	 * Sets the page orientation and its printable area, enforcing top and bottom margins of at least
	 * one inch and then reserving room between the content and the classifications.
	 */
	private void setupThePage() {
		checkPrinterJob();
		int pageOrientation = pageFormat.getOrientation();
		
		double paperHeight = pageFormat.getHeight();
		double imageHeight = pageFormat.getImageableHeight();
		
		double paperWidth = pageFormat.getWidth();
		double imageWidth = pageFormat.getImageableWidth();
		
		double topMargin = pageFormat.getImageableY();
		double leftMargin = pageFormat.getImageableX();
		// PageFormat gives no bottom margin directly, so it is derived. Example: 792 - 72 - 648 =
		// 72.
		double bottomMargin = paperHeight - topMargin - imageHeight;
		
		boolean sizeAdjusted = false;
		// 72 points is one inch. Only the top and bottom are enforced; the left margin and
		// imageable width stay as they are.
		if (topMargin < 72) {
			topMargin = 72;
			sizeAdjusted = true;
		}	// end if (topMargin < 72)
		
		if (bottomMargin < 72) {
			bottomMargin = 72;
			sizeAdjusted = true;
		}	// end if (bottomMargin < 72)
		
		if (sizeAdjusted) {
			// the imageable height needs to be adjusted because the margins were too small (top and/or bottom)
			imageHeight = paperHeight - topMargin - bottomMargin;
		}	// end if (sizeAdjusted)
		
		Paper paper = new Paper();
		// Paper is in unrotated coordinates while PageFormat getters return the oriented view, so
		// for any orientation but portrait the sizes and margins are swapped back.
		if (pageOrientation == PageFormat.PORTRAIT) {
			paper.setSize(paperWidth, paperHeight);		// no swap
			// always sets the imageable area to be a rectangle in the middle of the page, defined by its margins
			paper.setImageableArea(leftMargin, topMargin, imageWidth, imageHeight);
		} else {
			paper.setSize(paperHeight, paperWidth);		// swap
			// always sets the imageable area to be a rectangle in the middle of the page, defined by its margins
			paper.setImageableArea(topMargin, leftMargin, imageHeight, imageWidth);
		}	// end if (pageOrientation == PageFormat.PORTRAIT)
		
		pageFormat.setPaper(paper);
		// setSizes measures the 1-inch-margin area. The area is widened afterwards, so content
		// never reaches the classification bands.
		setSizes();
		
		// new margins for the Component and its classification added at its top and bottom
		topMargin -= CLASSIFICATION_MARGIN;
		bottomMargin -= CLASSIFICATION_MARGIN;
		
		// Example with Letter portrait and 1-inch margins: top and bottom become 36, so the height
		// is 792 - 36 - 36 = 720, and the classifications print in the outer 36 points at each
		// end.
		imageHeight = paperHeight - topMargin - bottomMargin;
		
		if (pageOrientation == PageFormat.PORTRAIT) {
			paper.setImageableArea(leftMargin, topMargin, imageWidth, imageHeight);
		} else {
			paper.setImageableArea(topMargin, leftMargin, imageHeight, imageWidth);
		}	// end if (pageOrientation == PageFormat.PORTRAIT)
		
		pageFormat.setPaper(paper);
	}	// end private void setupThePage()
	
}	// end public class ComponentPrinterJob
