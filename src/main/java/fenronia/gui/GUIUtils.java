package fenronia.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.security.AccessControlException;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

import fenronia.gui.icons.ComponentIcons;
import fenronia.io.FileUtils;
import fenronia.security.classification.Classification;
import fenronia.security.classification.ClassificationModel;
import fenronia.security.classification.InvalidClassificationException;
import fenronia.web.util.HTMLAttributes;
import fenronia.web.util.HTMLWriter;

/**
 * {@code GUIUtils} is a utility class for working with the various
 * components in fenronia.
 * <p>Simplistically:
 * <ul>
 * <li>{@link #centerOnScreen}(Component)</li>
 * <li>{@link #positionOnComponent}(Component, int, Component, int)</li>
 * </ul>
 * This class consists exclusively of static variables and static
 * methods.
 *
 * <p>The GUI settings on this class related to the security
 * classification of a dialog may have no effect on dialogs that do
 * not implement the security functions of the {@link
 * fenronia.security.classification}.</p>
 *
 * @see FileUtils
 * @see HTMLWriter
 */
public class GUIUtils implements GUIConstants {
	/**
	 * Version string printed by main when run with the single argument -version.
	 */
	public static final String classVersion = "7.0";

	/** Listener that exits the virtual machine when a window is closed. */
	public static final WindowListener EXIT_WINDOW_LISTENER =
			new ExitWindowListener();

	/**
	 * The system property key for the application name.
	 */
	protected static final String APP_NAME = "fenronia.app.name";

	/* Default GUI Values */

	/** Blank size constant. */
	protected static final Dimension ZERO_SIZE = new Dimension(0, 0);

	/** Application name; defaults to {@code null}. */
	protected static String applicationName = null;

    /** Center of the screen. */
    protected static Point centerOfScreen;

	/** Classification visibility policy; defaults to 1. */
	protected static int classificationVisibilityPolicy = 1;

	/** Control the display of the classification. */
	protected static int classificationFormat = 0;

	/** Default classification used by dialogs. */
	protected static Classification defaultClassification =
			Classification.UNCLASSIFIED;

	/**
	 * The default classification visibility policy used in the
	 * no-argument dialog constructors.  Defaults to 1.  This
	 * does not apply to the dialogs that take a classification argument.
	 */
	protected static int defaultClassificationVisibility = 1;

	/** Default dynamic classification used by dialogs. */
	protected static int defaultDynamicClassification = 0;

	/** Default icon. */
	protected static Icon defaultJavaIcon = new JInternalFrame().getFrameIcon();

	/** Current default icon. */
	protected static Icon defaultIcon;

	/** Default icon. */
	protected static Image defaultImage;

	/** Default invisible frame. */
	protected static Frame defaultInvisibleFrame;

	/** Screen dimension */
	protected static Dimension screenDimension;

	/**
	 * Replaced by setClassificationBannerFactory, which does not check for null, so every
	 * createClassificationBanner overload depends on a non-null factory being set.
	 */
	private static ClassificationBannerFactory bannerFactory =
			ClassificationBanner.getFactory();

	// Initialize GUI defaults and icons.
	static {
		// Screen size and center are read once, when the class loads, and are never refreshed. For
		// example, a 1920x1080 screen gives a center of (960, 540); integer division rounds odd
		// sizes down.
		screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
		centerOfScreen = new Point(
				screenDimension.width / 2,
				screenDimension.height / 2);


		// Dialogs created without an owner use this shared frame, so giving it the logo icon also
		// gives those dialogs the logo.
		defaultInvisibleFrame = JOptionPane.getFrameForComponent(null);
		defaultIcon = ComponentIcons.FENRONIA_LOGO_16;
		// defaultImage must hold the very image set on the frame. setDefaultIconImage compares the
		// two by identity to decide whether the frame icon may be replaced.
		defaultImage = ComponentIcons.FENRONIA_LOGO_16.getImage();
		defaultInvisibleFrame.setIconImage(defaultImage);

	}

	/** Ensure that this class can only be created inside itself. */
	private GUIUtils() {
	}

	/**
	 * Centers a top-level component on the screen. Do not use this method to
	 * center children in their parent windows.
	 *
	 * @param childComponent the component to be centered
	 *
	 * @see #positionOnComponent(Component, int, Component, int)
	 */
	public static void centerOnScreen(Component childComponent) {
		Point upperLeftPosition;
		// A size of exactly 0x0 means the component has not been laid out yet, so its preferred
		// size is used instead. Any other size, even 0x50, is kept as it is.
		Dimension d = childComponent.getSize();

		if (d.equals(ZERO_SIZE)) { // component hasn't been sized
			d = childComponent.getPreferredSize();
		}

		// For example, a 400x300 component on a 1920x1080 screen goes to (760, 390). Nothing
		// clamps the result, so a component larger than the screen gets a negative origin.
		upperLeftPosition = new Point(
				centerOfScreen.x - d.width / 2,
				centerOfScreen.y - d.height / 2);
		childComponent.setLocation(upperLeftPosition);
	} // centerOnScreen(Component)

	/**
	 * Converts a data table into a HTML table.
	 *
	 * @param model the data model for the table
	 *
	 * @return the HTML version of the table
	 *
	 * @see HTMLWriter
	 */
	public static String convertToHTML(TableModel model) {
		// Builds a header row from the column names, then one row per model row. A model with no
		// columns gives an empty header row and cells-less rows.
		HTMLAttributes metaAttributes = new HTMLAttributes();

		// format is <META HTTP-EQUIV="Content-Type" CONTENT="text/html;
		// charset=iso-8859-1">
		metaAttributes.clear();
		metaAttributes.put("http-equiv", "Content-Type");
		metaAttributes.put("content", "text/html; charset=iso-8859-1");

		// format is <TABLE BORDER="1" COLS="<numCols>" WIDTH="100%">
		HTMLAttributes tableAttributes = new HTMLAttributes();

		tableAttributes.clear();
		tableAttributes.put("border", 1);
		// The cols attribute is the same count used to bound the column loops below.
		tableAttributes.put("cols", model.getColumnCount());
		tableAttributes.put("width", "100%");

		HTMLWriter writer = new HTMLWriter();

		writer.beginHTML();
		writer.beginHeader();
		writer.addMeta(metaAttributes);
		writer.addTitle(" Model ");
		writer.endHeader();
		writer.beginBody();
		writer.beginCenter();
		writer.beginTable(tableAttributes);
		writer.beginTableRow();

		StringBuffer buffer = new StringBuffer();
		int lastColumn = model.getColumnCount();

		for (int col = 0; col < lastColumn; col++) {
			buffer.append(model.getColumnName(col));
			writer.beginTableData();
			writer.writeln(buffer.toString());
			writer.endTableData();
			// The buffer is reused for every cell, so it must be emptied here or the next cell
			// would repeat this one's text.
			buffer.setLength(0);
		}

		writer.endTableRow();

		int lastRow = model.getRowCount();

		for (int row = 0; row < lastRow; row++) {
			writer.beginTableRow();

			for (int col = 0; col < lastColumn; col++) {
				// StringBuffer.append turns a null cell value into the text "null".
				buffer.append(model.getValueAt(row, col));
				writer.beginTableData();
				writer.writeln(buffer.toString());
				writer.endTableData();
				buffer.setLength(0);
			}

			writer.endTableRow();
		}

		writer.endTable();
		writer.endCenter();
		writer.endBody();
		writer.endHTML();

		return writer.toString();
	}

	/**
	 * Creates a classification banner using the current banner factory.
	 *
	 * @return the classification banner
	 *
	 * @see #setClassificationBannerFactory(ClassificationBannerFactory)
	 * @see #getClassificationBannerFactory()
	 */
	public static ClassificationBanner createClassificationBanner() {
		return getClassificationBannerFactory().createBanner();
	}

	/**
	 * Creates a classification banner with the specified level.
	 *
	 * @param classificationLevel the classification level of the banner
	 *
	 * @return the classification banner
	 *
	 * @see #setClassificationBannerFactory(ClassificationBannerFactory)
	 * @see #getClassificationBannerFactory()
	 */
	public static ClassificationBanner createClassificationBanner(String
			classificationLevel) throws InvalidClassificationException {
		return getClassificationBannerFactory().createBanner(classificationLevel);
	}

	/**
	 * Creates a classification banner with components defined by the
	 * <code>ClassificationModel</code>.
	 *
	 * @param classification the model for the classifications elements
	 *
	 * @return the classification banner
	 *
	 * @see #setClassificationBannerFactory(ClassificationBannerFactory)
	 * @see #getClassificationBannerFactory()
	 */
	public static ClassificationBanner createClassificationBanner(
			ClassificationModel classification) {
		return getClassificationBannerFactory().createBanner(classification);
	}

	/**
	 * Gets the name of the application.
	 *
	 * @return the name of the application or <code>null</code>
	 *
	 * @see #setApplicationName(String)
	 */
	public static String getApplicationName() {
		if (applicationName != null) {
			return applicationName;
		}
		// If not set by setApplicationName, look in property.
		try {
			// Reached only while no name has been set, or after setApplicationName(null). Under a
			// security manager that denies property access, null is returned instead of throwing.
			return System.getProperty(APP_NAME);
		} catch (AccessControlException ace) {
			return null;
		}
	} // getApplicationName()

	/**
	 * Gets the classification visibility policy for the dialogs in fenronia.
	 *
	 * @return classification visibility policy
	 *
	 * @see #setClassificationVisibilityPolicy(int)
	 */
	public static int getClassificationVisibilityPolicy() {
		// Returns defaultClassificationVisibility. Both visibility setters write the same value to
		// this field and to classificationVisibilityPolicy, so either field gives the current
		// policy.
		return defaultClassificationVisibility;
	}

	/**
	 * Gets the current classification banner factory; defaults to
	 * <code>ClassificationBanner.getFactory()</code>.
	 *
	 * @return the current classification banner factory
	 *
	 * @see #setClassificationBannerFactory(ClassificationBannerFactory)
	 * @see #createClassificationBanner()
	 * @see #createClassificationBanner(String)
	 * @see #createClassificationBanner(ClassificationModel)
	 */
	public static ClassificationBannerFactory getClassificationBannerFactory
			() {
		return bannerFactory;
	}

	/**
	 * Gets the displayed classification format used in dialogs.
	 *
	 * @return the current displayed classification format
	 *
	 * @see #setClassificationFormat(int)
	 */
	public static int getClassificationFormat() {
		return classificationFormat;
	}

	/**
	 * Gets the default classification.
	 *
	 * @return the classification itself if it is immutable, otherwise a
	 *         copy of it
	 *
	 * @see #setDefaultClassification(Classification)
	 * @see Classification#isImmutable()
	 */
	public static Classification getDefaultClassification() {
		// Immutable defaults are shared. Mutable ones are cloned, so callers cannot change the
		// default through the returned object.
		return defaultClassification.isImmutable() ? defaultClassification
				: (Classification) defaultClassification.clone();
	} // getDefaultClassification()

	/**
	 * Gets the default classification visibility policy.
	 *
	 * @return the default visibility policy
	 *
	 * @see #setDefaultClassificationVisibility(int)
	 * @see #setClassificationVisibilityPolicy(int)
	 */
	public static int getDefaultClassificationVisibility() {
		return defaultClassificationVisibility;
	}

	/**
	 * Gets the default dynamic classification used by dialogs.
	 *
	 * @return the default dynamic classification
	 *
	 * @see #setDefaultDynamicClassification(int)
	 */
	public static int getDefaultDynamicClassification() {
		return defaultDynamicClassification;
	}

	/**
	 * Gets the default icon.
	 *
	 * @return the default icon; may be null
	 */
	public static Icon getDefaultIcon() {
		return defaultIcon;
	} // getDefaultIcon()

	/**
	 * Gets the default icon image.
	 *
	 * @return the default icon image; may be null
	 */
	public static Image getDefaultIconImage() {
		return defaultImage;
	} // getDefaultIconImage()

	/**
	 * Gets the screen location of the specified anchor point of a component.
	 * If the component is {@code null} or not showing, the center of the
	 * screen is returned.
	 *
	 * <p>Anchors 11 to 18 run clockwise from the top center to the top left
	 * corner; any other value selects the center of the component.</p>
	 *
	 * @param c the component whose anchor will be calculated
	 * @param anchor defines which point of the component is returned
	 *
	 * @return the location of the anchor point in screen coordinates
	 */
	public static Point getReferenceLocation(Component c, int anchor) {
		Point p = null;

		// getLocationOnScreen throws for a component that is not showing, so that case and null
		// fall back to a copy of the screen center. The copy keeps callers from moving
		// centerOfScreen.
		if ((c == null) || !c.isShowing()) {
			return new Point(centerOfScreen);
		} else {
			Dimension d = c.getSize();

			if (d.equals(ZERO_SIZE)) { // component hasn't been sized
				d = c.getPreferredSize();
			}

			p = c.getLocationOnScreen();

			// For example, a 200x80 component at (100, 50) gives (300, 90) for anchor 13 and (200,
			// 90) for any unlisted anchor.
			switch (anchor) {
				case 18:
					return p;

				case 11:
					return new Point(p.x + d.width / 2, p.y);

				case 12:
					return new Point(p.x + d.width, p.y);

				case 13:
					return new Point(p.x + d.width, p.y + d.height / 2);

				case 14:
					return new Point(p.x + d.width, p.y + d.height);

				case 15:
					return new Point(p.x + d.width / 2, p.y + d.height);

				case 16:
					return new Point(p.x, p.y + d.height);

				case 17:
					return new Point(p.x, p.y + d.height / 2);

				default:
					return new Point(p.x + d.width / 2, p.y + d.height / 2);
			}
		}
	} // getReferenceLocation(Component, int)

	/**
	 * Positions a component on top of another one.
	 *
	 * @param componentToBeMoved the component that will be moved
	 * @param anchor1 defines the location of the componentToBeMoved
	 *        that will be aligned with the specified anchor point
	 * @param componentReferenced the component with which the
	 *        componentToBeMoved is aligned
	 * @param anchor2 defines which point of the referenced component will be
	 *        used in positioning the moved component
	 *
	 * @see #getReferenceLocation(Component, int)
	 */
	public static void positionOnComponent(Component componentToBeMoved, int
			anchor1, Component componentReferenced, int anchor2) {
		// When componentReferenced is null or not showing, p is the screen center, so this then
		// centers the anchor point on the screen.
		Point p = getReferenceLocation(componentReferenced, anchor2);
		Point upperLeft;
		Dimension d = componentToBeMoved.getSize();

		if (d.equals(ZERO_SIZE)) { // component hasn't been sized
			d = componentToBeMoved.getPreferredSize();
		}

		// The offsets mirror getReferenceLocation, so the anchor1 point of the moved component
		// lands on p. For example, with p = (300, 90) and a 100x40 component, anchor 11 gives
		// (250, 90) and anchor 17 gives (300, 70).
		switch (anchor1) {
			case 18:
				upperLeft = new Point(p);

				break;

			case 11:
				upperLeft = new Point(p.x - d.width / 2, p.y);

				break;

			case 12:
				upperLeft = new Point(p.x - d.width, p.y);

				break;

			case 13:
				upperLeft = new Point(p.x - d.width, p.y - d.height / 2);

				break;

			case 14:
				upperLeft = new Point(p.x - d.width, p.y - d.height);

				break;

			case 15:
				upperLeft = new Point(p.x - d.width / 2, p.y - d.height);

				break;

			case 16:
				upperLeft = new Point(p.x, p.y - d.height);

				break;

			case 17:
				upperLeft = new Point(p.x, p.y - d.height / 2);

				break;

			default:
				upperLeft = new Point(
						p.x - d.width / 2,
						p.y - d.height / 2);

				break;
		}
		// Only the right and bottom edges are enforced, against the screen size read at class
		// load. For example, x = 1700 with width 400 on a 1920-wide screen becomes 1520. The left
		// and top edges can still go negative.
		upperLeft.x = Math.min(upperLeft.x, screenDimension.width - d.width);
		upperLeft.y = Math.min(upperLeft.y, screenDimension.height -
				d.height);

		componentToBeMoved.setLocation(upperLeft);
	} // positionOnComponent(Component, int, Component, int)

	/**
	 * Saves the specified string to the selected file after showing a save
	 * dialog.
	 *
	 * @param inputString the string to be written to a file
	 *
	 * @return the file; {@code null} if the dialog was canceled
	 */
	public static File saveToFile(String inputString) {
		File fileName = null;
		JFileChooser fileChooser = new JFileChooser();

		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

		int result = fileChooser.showSaveDialog(null);

		// Only an explicit cancel returns null here. Closing the chooser gives ERROR_OPTION, which
		// falls through; with no file selected, the "You must choose a file" message is shown.
		if (result == JFileChooser.CANCEL_OPTION) {
			return fileName;
		}
		fileName = fileChooser.getSelectedFile();

		// The file is returned even when writing failed, so the return value does not tell success
		// from a failed write.
		if ((fileName != null) && !fileName.getName().equals("")) {
			try {
				FileUtils.writeToFile(fileName, inputString);
			} catch (IOException ioException) {
				new ErrorDialog();
				ErrorDialog.showError("Error saving file", ioException.toString());
			}
		} else {
			MessageDialog.showMessage(
					null,
					MessageDialog.INFORMATION,
					"You must choose a file",
					"You must choose a file");
		}

		return fileName;
	}

	/**
	 * Sets the name of the application.
	 *
	 * <p>The name can also be given with the system property {@code
	 * fenronia.app.name}. If the name is set here, it takes precedence
	 * over the property.</p>
	 *
	 * @param name the application name
	 *
	 * @see #getApplicationName()
	 */
	public static void setApplicationName(String name) {
		applicationName = name;
	} // setApplicationName(String)

	/**
	 * Sets the classification visibility policy; this also sets the default
	 * classification visibility.
	 *
	 * @param policy the visibility policy; legal values are 0 to 3
	 *
	 * @exception IllegalArgumentException Thrown when an invalid visibility
	 *            policy is specified
	 *
	 * @see #getClassificationVisibilityPolicy()
	 */
	public static void setClassificationVisibilityPolicy(int policy) throws
			IllegalArgumentException {
		// Accepts only 0 to 3, and updates both visibility fields so their getters agree.
		if ((policy != 0)
				&& (policy != 1)
				&& (policy != 2)
				&& (policy != 3)) {
			throw new IllegalArgumentException(
					"Invalid classification visibility policy: "
							+ policy);
		}

		classificationVisibilityPolicy = policy;

		defaultClassificationVisibility = policy;

	} // setClassificationVisibilityPolicy(int)

	/**
	 * Sets the current classification banner factory.
	 *
	 * @param newBannerFactory the new factory
	 *
	 * @see #getClassificationBannerFactory()
	 * @see #createClassificationBanner()
	 * @see #createClassificationBanner(String)
	 * @see #createClassificationBanner(ClassificationModel)
	 */
	public static void setClassificationBannerFactory(ClassificationBannerFactory
			newBannerFactory) {
		bannerFactory = newBannerFactory;
	}

	/**
	 * Controls how the classification is displayed.
	 *
	 * @param format the display format; legal values are 0 and 1
	 *
	 * @exception IllegalArgumentException Thrown when an invalid format
	 *            is specified
	 *
	 * @see #getClassificationFormat()
	 */
	public static void setClassificationFormat(int format) throws
			IllegalArgumentException {
		if ((format != 0)
				&& (format != 1)) {
			throw new IllegalArgumentException(
					"Invalid classification format: "
							+ format);
		}

		classificationFormat = format;
	}

    /**
     * Sets the default classification.
     *
     * @param classification the default classification; if {@code null},
     *        this has no effect
     *
     * @see #getDefaultClassification()
     * @see #setDefaultClassificationVisibility(int)
     */
    public static void setDefaultClassification(Classification classification) {
        // A null argument keeps the previous default, so this setter never makes the default null.
        // It starts as UNCLASSIFIED.
        if (classification != null) {
            defaultClassification = classification;
        }
    }

	/**
	 * Sets the default classification visibility policy; this also sets the
	 * classification visibility policy.
	 *
	 * @param policy the visibility policy; legal values are 0 to 3
	 *
	 * @exception IllegalArgumentException Thrown when an invalid visibility
	 *            policy is specified
	 *
	 * @see #setClassificationVisibilityPolicy(int)
	 */
	public static void setDefaultClassificationVisibility(int policy)
			throws IllegalArgumentException {

		if ((policy != 0)
				&& (policy != 1)
				&& (policy != 2)
				&& (policy != 3)) {
			throw new IllegalArgumentException(
					"Invalid classification visibility policy: "
							+ policy);
		}

		classificationVisibilityPolicy = policy;

		defaultClassificationVisibility = policy;

	} // setDefaultClassificationVisibility(int)

	/**
	 * Sets the default dynamic classification used by dialogs.
	 *
	 * @param dynamicClassification the dynamic classification; legal values
	 *        are 0 and 1
	 *
	 * @exception IllegalArgumentException Thrown when an invalid dynamic
	 *            classification is specified
	 *
	 * @see #getDefaultDynamicClassification()
	 */
	public static void setDefaultDynamicClassification(int dynamicClassification)
			throws IllegalArgumentException {

		if ((dynamicClassification != 0)
				&& (dynamicClassification != 1)) {

			throw new IllegalArgumentException(
					"Invalid default dynamic classification: "
							+ dynamicClassification);
		}
		defaultDynamicClassification = dynamicClassification;

	}

	/**
	 * Sets the default icon.
	 *
	 * @param icon the default icon; {@code null} indicates no icon
	 *
	 * @see #setDefaultIconImage(Image)
	 */
	public static void setDefaultIcon(Icon icon) {
		defaultIcon = icon;
	} // setDefaultIcon(Icon)

	/**
	 * Sets the default icon image; the default icon is set to match it, or
	 * to the standard Java icon if the image is {@code null}.
	 *
	 * @param icon the default icon image
	 *
	 * @see #setDefaultIcon(Icon)
	 */
	public static void setDefaultIconImage(Image icon) {
		// The frame icon is replaced only if it is still the previous default image, compared by
		// identity. This must run before defaultImage is overwritten below.
		if (defaultInvisibleFrame.getIconImage() == defaultImage) {
			defaultInvisibleFrame.setIconImage(icon);
		}
		defaultImage = icon;
		// A null image falls back to the standard internal-frame icon captured at class load, not
		// to no icon.
		defaultIcon = (defaultImage != null) ? new ImageIcon(defaultImage)
				: defaultJavaIcon;
	} // setDefaultIconImage(Image)

	/**
	 * Listener that exits the virtual machine when a window is closing or
	 * closed.
	 */
	protected static class ExitWindowListener extends WindowAdapter {
		/**
		 * Both events end the VM with status 0, whichever arrives first.
		 */
		public void windowClosed(WindowEvent event) {
			System.exit(0);
		}

		public void windowClosing(WindowEvent event) {
			System.exit(0);
		}
	}

	/**
	 * This method provides a reasonable way to get the version of this
	 * class from the command line.
	 *
	 * @param args unused command line arguments
	 */
	public static void main(String[] args) {
		// Handle command line arguments.
		if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
			System.out.println(GUIUtils.class.getName() + " version \"" +
					classVersion + "\"");
			System.exit(0);
		} else {
			System.out.println("Usage: java " + GUIUtils.class.getName() +
					" -version");
			// On most platforms the shell sees -1 as 255.
			System.exit(-1);
		}
	} // main(String[])
} // class GUIUtils
