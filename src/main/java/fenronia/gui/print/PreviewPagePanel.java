package fenronia.gui.print;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * A panel that shows one preview page, the page image scaled to the panel.
 *
 */

public class PreviewPagePanel extends JPanel {
	
	public static final String classVersion = "1.0";
	
	private Dimension size;
	private Image image;
	
	/**
	 * Creates a preview page of the given size.
	 *
	 * @param width     the preferred width, in pixels.
	 * @param height    the preferred height, in pixels.
	 * @param image     the page image, drawn scaled to the panel.
	 */
	public PreviewPagePanel(int width, int height, Image image) {
		size = new Dimension(width, height);
		this.image = image;
	}	// end public PreviewPagePanel(int, int, Image)
	
	/**
	 * Returns the size given to the constructor.
	 *
	 * @return    the preferred dimensions of the page.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(size);
	}	// end public Dimension getPreferredSize()
	
	/**
	 * Paints the page image scaled to the panel.
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
	}	// end protected void paintComponent(Graphics)
	
}	// end public class PreviewPagePanel
