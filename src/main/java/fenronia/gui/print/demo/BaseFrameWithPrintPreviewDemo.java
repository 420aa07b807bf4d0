/*
 * Shows a 70-row, 13-column table in a frame whose File menu and toolbar use the print,
 * print-preview and page-setup actions inherited from BaseFrameWithPrintPreview. The multipaging
 * menu item shows a two-checkbox dialog, then passes the dialog's confirmed choices to
 * setMultiplePageDirections. getComponentPrinterJob builds one printer job over the table on first
 * call and reuses it. Closing the window or choosing Exit ends the JVM.
 */
package fenronia.gui.print.demo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import fenronia.gui.Accelerators;
import fenronia.gui.BaseDialog;
import fenronia.gui.icons.MiscIcons16;
import fenronia.gui.print.BaseFrameWithPrintPreview;
import fenronia.gui.print.ComponentPrinterJob;
import fenronia.security.classification.Classification;

public class BaseFrameWithPrintPreviewDemo extends BaseFrameWithPrintPreview
{
	public static final String classVersion = "1.0";

	private ComponentPrinterJob componentPrinterJob	= null;
	/**
	 * Field initializers run after the superclass constructor returns, so getClassification() is
	 * called once that constructor is done; the dialog starts with horizontal paging off and
	 * vertical paging on.
	 */
	private PrintingDirectionDialog pdd				= new PrintingDirectionDialog
								    (this, this, getClassification(), false, true);
	private JTable table;


    public BaseFrameWithPrintPreviewDemo (String title) {
	// The frame's classification is a fixed immutable value built from this string.
	super(title, Classification.createImmutable ("U//FOUO"));

		table = createTable();
		JScrollPane scrollPane = new JScrollPane (table, JScrollPane.
		  VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.
		  HORIZONTAL_SCROLLBAR_AS_NEEDED);
		getContentPane().setLayout (new BorderLayout ());
		getContentPane().add (scrollPane, BorderLayout.CENTER);
		setJMenuBar(new JMenuBar ());
		JMenu fileMenu = new JMenu ("File");
		fileMenu.setMnemonic ('F');
		getJMenuBar().add (fileMenu);

		JMenuItem pagingItem = new JMenuItem ("Multipaging Setup...");
		pagingItem.setIcon (MiscIcons16.EMPTY_ICON_16);
		pagingItem.setMnemonic ('a');
		pagingItem.addActionListener (new ActionListener()
		{
			public void actionPerformed (ActionEvent event) {
			  handlePagingSetup();
			}
		}
		);
		fileMenu.add (pagingItem);
		fileMenu.addSeparator();

		Action pageSetupAction = getPageSetupAction();
		JMenuItem menuItem = new JMenuItem (pageSetupAction);
		menuItem.setMnemonic ('u');
		fileMenu.add (menuItem);

		Action printPreviewAction = getPrintPreviewAction();
		menuItem = new JMenuItem (printPreviewAction);
		menuItem.setMnemonic ('v');
		fileMenu.add (menuItem);

		Action printAction = getPrintAction();
		menuItem = new JMenuItem (printAction);
		menuItem.setAccelerator (Accelerators.PRINT);
		menuItem.setMnemonic ('P');
		fileMenu.add (menuItem);

		fileMenu.addSeparator ();
		JMenuItem exitItem = new JMenuItem ("Exit");
		exitItem.setMnemonic ('x');
		exitItem.addActionListener (new ActionListener()
		{
			public void actionPerformed (ActionEvent event) {
				System.exit (0);
			}
		}
		);
		fileMenu.add (exitItem);

		JToolBar toolBar = new JToolBar();
		setToolBar (toolBar);
		toolBar.setFloatable (false);
		// Setting the short description on the shared actions gives the toolbar buttons their
		// tooltip text, and the menu items built from the same actions get it too.
		printAction.putValue (Action.SHORT_DESCRIPTION, "Print");
		toolBar.add (printAction);
		printPreviewAction.putValue (Action.SHORT_DESCRIPTION,
				"Print Preview");
		toolBar.add (printPreviewAction);

		addWindowListener (new WindowAdapter() {
			public void windowClosing (WindowEvent event) {
				System.exit (0);
			}
		}
		);
		// pack() sizes the frame to its contents, but main then overrides this with setSize(800,
		// 500).
		pack();
    }


    private JTable createTable()
    {
		TableModel tableModel = new AbstractTableModel()
		{
			public int getColumnCount () {
			    return 13;
			}


			public int getRowCount () {
			    return 70;
			}


			public Object getValueAt (int row, int col) {
			    // Each cell holds row times column plus one, e.g. row 3, column 4 gives 13, and
			    // every cell in column 0 holds 1.
			    return new Integer (row * col + 1);
			}
		}
		;

		JTable table = new JTable (tableModel);
	// With auto-resize off, the 13 columns keep their own widths instead of being squeezed into
	// the viewport, so the horizontal scroll bar can appear.
	table.setAutoResizeMode (JTable.AUTO_RESIZE_OFF);
		return table;
	}


	public ComponentPrinterJob getComponentPrinterJob()
	{
		// The job is created once, over the table and the frame's classification, and the same
		// instance is returned on later calls.
		if (componentPrinterJob == null)
		componentPrinterJob = new ComponentPrinterJob (table, getClassification());

		return componentPrinterJob;
	}


	private void handlePagingSetup ()
	{
		pdd.show();
		// The getters return the values stored by OK; Cancel puts the checkboxes back to those
		// values, so a cancelled dialog leaves the previous directions in place.
		setMultiplePageDirections (pdd.getHorizontalPaging(), pdd.getVerticalPaging());
	}



	static class PrintingDirectionDialog extends BaseDialog
	{
		JCheckBox horizontalPagingCheckBox;
		JCheckBox verticalPagingCheckBox;
		/**
		 * These flags hold the last confirmed choice, kept apart from the live checkbox states
		 * until OK copies them over.
		 */
		boolean horizontalPaging;
		boolean verticalPaging;
		
		private final BaseFrameWithPrintPreviewDemo demo;


	    public PrintingDirectionDialog (BaseFrameWithPrintPreviewDemo demo,
	    								Component owner,
										Classification classification,
										boolean horizontalPaging,
										boolean verticalPaging)
	    {
		super (owner, "Multipaging", true, classification);
		this.demo				= demo;
	    	this.horizontalPaging	= horizontalPaging;
	    	this.verticalPaging		= verticalPaging;
		// create() reads the two flags to set the initial checkbox states, so they must be
		// assigned before this call.
		create();
	    }

	    public void create() {
		horizontalPagingCheckBox = new JCheckBox
			("Use Multiple Horizontal Pages", horizontalPaging);
		verticalPagingCheckBox = new JCheckBox
			("Use Multiple Vertical Pages", verticalPaging);
		Container contentPane = getContentPane();
		contentPane.setLayout (new FlowLayout (FlowLayout.CENTER));
		contentPane.add (horizontalPagingCheckBox);
		contentPane.add (verticalPagingCheckBox);
		JButton okayButton = new JButton ("OK");
		okayButton.addActionListener (new ActionListener()
		{
		    public void actionPerformed (ActionEvent e) {
			// The choice is stored before hiding, so code that reads the getters after show() sees
			// the new values.
			handleOkay();
			setVisible (false);
		    }
		}
		);
		addActionAreaButton (okayButton);

		JButton cancelButton = new JButton ("Cancel");
		cancelButton.addActionListener (new ActionListener() {
		    public void actionPerformed (ActionEvent e) {
			handleCancel();
			setVisible (false);
		    }
		}
		);
		addActionAreaButton (cancelButton);
		setSize (300, 150);
	    }

	    /**
	     * Resets the checkboxes to the last confirmed values, so the next time the dialog opens it
	     * shows what is actually in effect.
	     */
	    final void handleCancel() {
		horizontalPagingCheckBox.setSelected (horizontalPaging);
		verticalPagingCheckBox.setSelected (verticalPaging);
	    }

	    final void handleOkay() {
		horizontalPaging = horizontalPagingCheckBox.isSelected();
		verticalPaging = verticalPagingCheckBox.isSelected();
	    }

	    public boolean getHorizontalPaging() {
		return horizontalPaging;
	    }

	    public boolean getVerticalPaging() {
		return verticalPaging;
	    }
	    
	    
	} // end of inner class PrintingDirectionDialog



    public static void main (String[] args)
    {
	// The demo runs as a standalone program: build the frame, give it a fixed size and show it.
	BaseFrameWithPrintPreviewDemo bfwpd = new BaseFrameWithPrintPreviewDemo ("Base Frame With Print Preview Demo");
	bfwpd.setSize (800, 500);
	bfwpd.setVisible (true);
    }


}
