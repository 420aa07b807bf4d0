/*
 * Shows a row of eight clickable circles and a percent text field, which together drive a
 * Zoomable's zoom and mirror the zoom it reports. Clicks and typed values go out through setZoom,
 * while the panel's zoom value and highlighted circle change only when a ZoomEvent arrives through
 * the listener registered in setZoomable. That event also rewrites the text field and the
 * accessible description. The mouse handlers read the panel's fields directly, so the circle
 * bounds, preset values and selection are state shared with them.
 */
package fenronia.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import fenronia.gui.event.ZoomEvent;
import fenronia.gui.event.ZoomListener;

public class ZoomPanel extends JPanel {
	public static final String classVersion = "4.0";

	public static final long serialVersionUID = 7399920956827213289L;

	/**
	 * Formats a factor as a whole percentage, so 0.75 becomes "75%"; it is used only for tooltips.
	 */
	protected DecimalFormat formatter = new DecimalFormat("#%");

	protected transient MouseHandler mouseHandler = new MouseHandler(this);

	protected transient MotionHandler motionHandler = new MotionHandler(this);

	/**
	 * Index of the highlighted circle, or -1 for none until the first ZoomEvent arrives.
	 */
	protected int selectedButton = -1;

	/**
	 * Last zoom reported by an event, not the value last requested.
	 */
	protected double zoom = 1.0;

	protected Zoomable zoomable = null;

	/**
	 * Hit areas for the circles, filled by createZoomButtonPanel; painter and handlers index them
	 * 0 to 7 in step with zoomButtonValues.
	 */
	protected Rectangle[] zoomButtonCircles = new Rectangle[8];

	protected double[] zoomButtonValues = { 0.5, 0.75, 1.0, 2.0, 4.0, 8.0,
			16.0, 32.0 };

	/**
	 * Kept in a field so that setZoomable can detach the same instance it attached.
	 */
	protected ZoomListener zoomListener = null;

	protected TitledBorder border;

	protected JLabel percentLabel;

	protected JPanel zoomButtonPanel;

	protected JTextField zoomField;

	public ZoomPanel() {
		super();

		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		// The circle panel takes any extra width, while the field and label keep their preferred
		// size.
		zoomButtonPanel = createZoomButtonPanel();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.insets = new java.awt.Insets(0, 0, 0, 0);
		add(zoomButtonPanel, gbc);

		zoomField = new JTextField();
		zoomField.setColumns(5);
		gbc.gridx = 1;
		gbc.weightx = 0.0;
		gbc.insets = new java.awt.Insets(0, 5, 0, 0);
		add(zoomField, gbc);

		percentLabel = new JLabel("%");
		gbc.gridx = 2;
		gbc.weightx = 0.0;
		gbc.insets = new java.awt.Insets(0, 0, 0, 0);
		add(percentLabel, gbc);

		border = new TitledBorder(new EtchedBorder(), "Zoom");
		border.setTitleColor(Color.black);
		border.setTitleFont(new Font("Arial", Font.PLAIN, 10));
		border.setTitlePosition(TitledBorder.TOP);
		border.setTitleJustification(TitledBorder.CENTER);
		setBorder(border);

		// Add action listener
		zoomField.addActionListener(new ActionEventHandler());

		// Create zoom listener
		zoomListener = new ZoomListener() {
			public void componentZoomed(ZoomEvent event) {
				// Forwards Zoomable notifications to the panel's public handler.
				ZoomPanel.this.componentZoomed(event);
			}
		};
	}

	public ZoomPanel(Zoomable zoomable) {
		this();
		setZoomable(zoomable);
	}

	/**
	 * Circles are 12 pixels wide on a 15-pixel pitch, so the last spans x 105 to 117, inside the
	 * fixed 120 by 16 size.
	 */
	protected JPanel createZoomButtonPanel() {
		for (int i = 0; i < 8; i++) {
			zoomButtonCircles[i] = new Rectangle(i * 15, 0, 12, 12);
		}

		JPanel panel = new JPanel() {

			public Dimension getMinimumSize() {
				return new Dimension(120, 16);
			}

			public Dimension getPreferredSize() {
				return getMinimumSize();
			}

			public void paint(Graphics g) {
				Rectangle bounds = getBounds();

				// Clear background
				g.setColor(getBackground());
				g.fillRect(0, 0, bounds.width, bounds.height);

				for (int i = 0; i < 8; i++) {
					// Only the selected circle is filled; -1 matches none.
					if (i == selectedButton) {
						// Draw selected
						g.setColor(Color.red);
						g.fillOval(zoomButtonCircles[i].x,
								zoomButtonCircles[i].y,
								zoomButtonCircles[i].width,
								zoomButtonCircles[i].height);
					}

					// Draw white outers
					g.setColor(Color.white);
					// The white outline sits one pixel down and right, beneath the black one,
					// giving a raised edge.
					g.drawOval(zoomButtonCircles[i].x + 1,
							zoomButtonCircles[i].y + 1,
							zoomButtonCircles[i].width,
							zoomButtonCircles[i].height);

					// Draw outers
					g.setColor(Color.black);
					g.drawOval(zoomButtonCircles[i].x, zoomButtonCircles[i].y,
							zoomButtonCircles[i].width,
							zoomButtonCircles[i].height);
				}
			}
		};

		panel.addMouseListener(mouseHandler);
		panel.addMouseMotionListener(motionHandler);
		return panel;
	}

	public final Zoomable getZoomable() {
		return zoomable;
	}

	/**
	 * Detaches from the previous target before attaching, so events from an old Zoomable stop
	 * updating this panel.
	 */
	public void setZoomable(Zoomable zoomable) {
		if (this.zoomable != null) {
			this.zoomable.removeZoomListener(zoomListener);
		}

		this.zoomable = zoomable;
		this.zoomable.addZoomListener(zoomListener);
	}

	public void componentZoomed(ZoomEvent event) {
		zoom = event.getZoom();
		// Shows the truncated percentage, so 0.333 displays as 33.
		zoomField.setText(String.valueOf((int) (zoom * 100)));
		zoomButtonPanel
				.getAccessibleContext()
				.setAccessibleDescription(
						new StringBuffer().append("Zoom is ")
								.append(zoomField.getText()).append("%")
								.toString());

		// Thresholds are midpoints between neighbouring presets, so the nearest circle lights up;
		// for example, 2.9 fails the tests below 1.5 but passes 3.0, selecting index 3 (200%), and
		// anything from 24 up selects the last.
		if (zoom < .625)
			selectedButton = 0;
		else if (zoom < .875)
			selectedButton = 1;
		else if (zoom < 1.5)
			selectedButton = 2;
		else if (zoom < 3.0)
			selectedButton = 3;
		else if (zoom < 6.0)
			selectedButton = 4;
		else if (zoom < 12.0)
			selectedButton = 5;
		else if (zoom < 24.0)
			selectedButton = 6;
		else
			selectedButton = 7;

		// Repaints so the circles are redrawn with the new selection.
		repaint();
	}

	class ActionEventHandler implements ActionListener {
		/**
		 * Ignored while no Zoomable is set; input is read as a percentage, so "150" requests 1.5.
		 */
		public void actionPerformed(ActionEvent event) {
			if (zoomable != null) {
				String s = zoomField.getText();
				try {
					double zoom = Double.valueOf(s).doubleValue() / 100;
					zoomable.setZoom(zoom);
				} catch (NumberFormatException e) {
					// Here zoom is the panel field, because the local one ends with the try block,
					// so bad input is replaced by the last reported percentage.
					zoomField.setText(String.valueOf((int) (zoom * 100)));
				}
			}
		}
	}

	static class MouseHandler extends MouseAdapter {
		private final ZoomPanel zoomPanel;

		MouseHandler(ZoomPanel panel) {
			zoomPanel = panel;
		}

		public void mouseClicked(MouseEvent event) {
			if (zoomPanel.zoomable == null)
				return;
			Point p = event.getPoint();
			for (int i = 0; i < 8; i++) {
				if (zoomPanel.zoomButtonCircles[i].contains(p)) {
					// Clicking the lit circle again changes nothing, except for the last circle,
					// which doubles the current zoom on each click, for example from 32 to 64.
					if (i == zoomPanel.selectedButton) {
						// Last button already selected: double the zoom
						if (i == 7)
							zoomPanel.zoomable
									.setZoom(zoomPanel.zoom * 2.0);
					} else {
						// Zoom to selected
						zoomPanel.zoomable.setZoom(zoomPanel.zoomButtonValues[i]);
					}
					return;
				}
			}
		}
	}

	static class MotionHandler extends MouseMotionAdapter {
		private final ZoomPanel zoomPanel;

		MotionHandler(ZoomPanel panel) {
			zoomPanel = panel;
		}

		public void mouseMoved(MouseEvent event) {
			Point p = event.getPoint();
			// Each of the first seven circles tips its preset; the last circle is handled after
			// the loop.
			for (int i = 0; i < 7; i++) {
				if (zoomPanel.zoomButtonCircles[i].contains(p)) {
					zoomPanel.zoomButtonPanel
							.setToolTipText(zoomPanel.formatter
									.format(zoomPanel.zoomButtonValues[i]));
					return;
				}
			}

			if (zoomPanel.zoomButtonCircles[7].contains(p)) {
				// When the last circle is lit, its tooltip previews the doubled zoom that a click
				// would request.
				if (zoomPanel.selectedButton == 7) {
					zoomPanel.zoomButtonPanel
							.setToolTipText(zoomPanel.formatter
									.format(zoomPanel.zoom * 2.0));
				} else {
					zoomPanel.zoomButtonPanel
							.setToolTipText(zoomPanel.formatter
									.format(zoomPanel.zoomButtonValues[7]));
				}
				return;
			}

			// Empty text when the pointer is over no circle.
			zoomPanel.zoomButtonPanel.setToolTipText("");
		}
	}

	public static void main(String[] args) {
		// With exactly the argument -version, in any case, prints the class name and version and
		// exits 0; otherwise prints usage and exits -1.
		if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {

			System.out
					.println(new StringBuffer()
							.append(ZoomPanel.class.getName())
							.append(" version \"")
							.append(classVersion).append("\"").toString());
			System.exit(0);
		} else {
			System.out.println(new StringBuffer().append("Usage: java ")
					.append(ZoomPanel.class.getName()).append(" -version")
					.toString());
			System.exit(-1);
		}
	}

}
