/*
 * An abstract Swing frame that switches between the subclass's normal content and a print preview,
 * using a CardLayout on the real content pane. The overridden getContentPane hands out an inner
 * panel, so subclass components land on the normal card. Each print, preview, zoom or page setup
 * request fetches the subclass's ComponentPrinterJob, pushes the current page-direction flags to
 * it, and then delegates. Showing the preview hides the menu bar and tool bar, adds a title suffix
 * and renders into previewPane at the current zoom. Closing the preview or printing successfully
 * restores the normal view.
 */
package fenronia.gui.print;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import fenronia.gui.BaseFrame;
import fenronia.gui.ErrorDialog;
import fenronia.gui.icons.StandardIcons16;
import fenronia.security.classification.Classification;
import fenronia.security.classification.InvalidClassificationException;
import fenronia.util.StringUtils;

public abstract class BaseFrameWithPrintPreview extends BaseFrame {

  private CardLayout cardLayout;

  /**
   * Page-direction flags, defaulting to single page across and multiple pages down; they are
   * pushed to the printer job before every job call.
   */
  private boolean multiplePagesAcross;
  private boolean multiplePagesDown;

  private JPanel normalPane;
  /**
   * Title without the preview suffix, so that leaving the preview can restore it.
   */
  private String normalTitle;

  private AbstractAction pageSetupAction;
  private JPanel previewPane;

  private AbstractAction printAction;
  private AbstractAction printPreviewAction;
  /**
   * Lets pageSetup know whether the open preview must be re-rendered.
   */
  private boolean printPreviewVisible;

  private JComboBox zoomComboBox;
  private double zoomLevel;

  private static final String NORMAL_PANE = "NORMAL";
  private static final String PREVIEW_PANE = "PREVIEW";

  private static final String PRINT_PREVIEW = " (Print Preview)";

  /**
   * Parallel to the zoom combo box entries, so the combo index selects the scale; for example
   * "50%" is index 2, which gives 0.5.
   */
  private static final double[] ZOOM_LEVELS = {1.0, 0.75, 0.5, 0.25};
  
  public static final String classVersion = "1.0";
  
  /**
   * Named values for the arguments of setMultiplePageDirections.
   */
  public static boolean MULTIPLE_PAGES_ACROSS = true;
  public static boolean SINGLE_PAGE_ACROSS = false;
  
  public static boolean MULTIPLE_PAGES_DOWN = true;
  public static boolean SINGLE_PAGE_DOWN = false;

  public BaseFrameWithPrintPreview() {
    this("", (Classification) null);
  }

  public BaseFrameWithPrintPreview(String title) {
    this(title, (Classification) null);
  }

  public BaseFrameWithPrintPreview(String title, String classification)
    throws InvalidClassificationException {

    this(title, new Classification(classification));
  }

  /**
   * Builds the actions and both cards before pack, so the frame is sized with both cards present.
   */
  public BaseFrameWithPrintPreview(String title, Classification classification) {
    super(title, classification);

    this.normalTitle = title;
    this.printPreviewVisible = false;
    this.multiplePagesAcross = false;
    this.multiplePagesDown = true;

    this.cardLayout = new CardLayout();
    this.normalPane = new JPanel();

    createPrintingActions();

    // The superclass pane is used because this class's own getContentPane returns normalPane,
    // which does not hold the CardLayout.
    Container content = super.getContentPane();

    content.setLayout(cardLayout);
    content.add(normalPane, NORMAL_PANE);
    content.add(createPreviewPane(), PREVIEW_PANE);

    super.pack();
  }

  private void createPrintingActions() {

    this.printAction = new AbstractAction("Print", StandardIcons16.PRINT_16) {
        public void actionPerformed(ActionEvent event) {
          print();
        }
      };

    this.printPreviewAction = new AbstractAction(
    "Print Preview", StandardIcons16.PRINT_PREVIEW_16) {
        public void actionPerformed(ActionEvent event) {
          printPreview();
        }
      };

    this.pageSetupAction = new AbstractAction(
    "Page Setup...", StandardIcons16.PAGE_SETUP_16) {
        public void actionPerformed(ActionEvent event) {
          pageSetup();
        }
      };
  }

  private JPanel createPreviewPane() {

    /*
    Panel:
      * North = panel with buttons and lables and such
      * Center = print preview panel
    */
    JPanel previewCard = new JPanel(new BorderLayout());
    this.previewPane = new JPanel();

    /* Print preview panel */
    JScrollPane scrollPane = new JScrollPane(previewPane);
    previewCard.add(scrollPane, BorderLayout.CENTER);

    /* Content for button/lable/etc panel */
    JButton printButton = new JButton("Print...");
    printButton.setIcon(StandardIcons16.PRINT_16);
    printButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          print();
        }
      });

    JButton setupButton = new JButton("Setup...");
    setupButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          pageSetup();
        }
      });

    // These labels must stay in the same order and count as ZOOM_LEVELS.
    this.zoomComboBox = new JComboBox(new String[] {"100%", "75%", "50%", "25%"});
    zoomComboBox.setSelectedIndex(0);
    // Set directly to match index 0, because the listener is attached after setSelectedIndex and
    // so does not run for that first selection.
    zoomLevel = 1.0;
    zoomComboBox.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          handleZoomSelection();
        }
      });

    JButton closeButton = new JButton("Close");
    closeButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          setPrintPreviewVisible(false);
        }
      });

    /* Panel with buttons, labels, etc */
    JPanel buttonPanel = new JPanel();
    buttonPanel.add(printButton);
    buttonPanel.add(setupButton);
    buttonPanel.add(zoomComboBox);
    buttonPanel.add(closeButton);

    /* Content for print preview panel */
    previewCard.add(buttonPanel, BorderLayout.NORTH);

    return previewCard;
  }

  public abstract ComponentPrinterJob getComponentPrinterJob();

  /**
   * Code that adds components through this method places them on the normal card rather than on
   * the CardLayout container itself.
   */
  public Container getContentPane() {
    return normalPane;
  }

  public AbstractAction getPageSetupAction() {
    return pageSetupAction;
  }

  public AbstractAction getPrintAction() {
    return printAction;
  }

  public AbstractAction getPrintPreviewAction() {
    return printPreviewAction;
  }

  private void handleZoomSelection() {
    // Maps the selected combo index to its scale, then re-renders the preview so the new zoom
    // shows at once.
    this.zoomLevel = ZOOM_LEVELS[zoomComboBox.getSelectedIndex()];

    ComponentPrinterJob cpj = getComponentPrinterJob();
    cpj.setMultiplePageDirections(multiplePagesAcross, multiplePagesDown);
    cpj.printPreview(previewPane, zoomLevel);
  }

  public void pageSetup() {
    ComponentPrinterJob cpj = getComponentPrinterJob();
    cpj.setMultiplePageDirections(multiplePagesAcross, multiplePagesDown);
    // Re-renders only when the job's pageSetup returns true and the preview is open, so an open
    // preview shows the new page format.
    if (cpj.pageSetup() && printPreviewVisible) {
      printPreview();
    }
  }

  public void print() {
    try {
      ComponentPrinterJob cpj = getComponentPrinterJob();
      cpj.setMultiplePageDirections(multiplePagesAcross, multiplePagesDown);
      cpj.print();
      // Reached only if print did not throw; it returns to the normal view. On PrinterException
      // the current view is kept and an error dialog shows the exception text.
      setPrintPreviewVisible(false);
    }
    catch(PrinterException pe) {
      ErrorDialog.showError(this,
      "Could not print the Component.", StringUtils.valueOf(pe));
    }
  }

  public void printPreview() {
    setPrintPreviewVisible(true);
  }

  public void setMultiplePageDirections(boolean multiplePagesAcross, boolean multiplePagesDown) {
    this.multiplePagesAcross = multiplePagesAcross;
    this.multiplePagesDown = multiplePagesDown;
  }

  /**
   * Switches between the two cards and keeps the title, the bars and the printPreviewVisible flag
   * in step with the visible card.
   */
  private void setPrintPreviewVisible(boolean printPreviewVisible) {
    this.printPreviewVisible = printPreviewVisible;

    if (printPreviewVisible) {
      // Calls super.setTitle so that normalTitle keeps the title without the suffix.
      super.setTitle(normalTitle + PRINT_PREVIEW);

      JMenuBar menuBar = getJMenuBar();
      if (menuBar != null) {
        menuBar.setVisible(false);
      }

      JToolBar toolBar = getToolBar();
      if (toolBar != null) {
        toolBar.setVisible(false);
      }

      ComponentPrinterJob cpj = getComponentPrinterJob();
      cpj.setMultiplePageDirections(multiplePagesAcross, multiplePagesDown);
      // Renders into previewPane before the preview card is shown.
      cpj.printPreview(previewPane, zoomLevel);

      // The card is switched on the real content pane, where cardLayout is installed.
      cardLayout.show(super.getContentPane(), PREVIEW_PANE);
    }
    else {
      super.setTitle(normalTitle);

       JMenuBar menuBar = getJMenuBar();
      if (menuBar != null) {
        menuBar.setVisible(true);
      }

      JToolBar toolBar = getToolBar();
      if (toolBar != null) {
        toolBar.setVisible(true);
      }

      cardLayout.show(super.getContentPane(), NORMAL_PANE);
    }
  }

  /**
   * Records the new title as normalTitle as well, so it is the one restored when the preview is
   * closed later.
   */
  public void setTitle(String title) {
    super.setTitle(title);
    this.normalTitle = title;
  }
  
  public static void main(String[] args) {
    
    // Only a single "-version" argument, in any letter case, prints the version line and exits
    // with 0; any other arguments print the usage line and exit with -1.
    if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
      System.out.println((selfClass == null ? selfClass = classForName("fenronia.gui.print.BaseFrameWithPrintPreview") : selfClass).getName() + " version \"" 
                 + classVersion + "\"");
      System.exit(0);
    }
    else {
      System.out.println("Usage: java " + ((selfClass == null ? selfClass = classForName("fenronia.gui.print.BaseFrameWithPrintPreview") : selfClass).getName()) + " -version");
      System.exit(-1);
    }
  }

  /**
   * Cached on first use through the ternaries in main.
   */
  static Class selfClass;
  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers need no try
   * block.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
