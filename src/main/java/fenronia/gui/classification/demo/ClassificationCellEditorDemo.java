/*
 * Shows a month table whose first column holds Classification objects, drawn and edited by
 * ClassificationCellRenderer and ClassificationCellEditor, in a modal dialog that ends the process
 * once it closes. main shows the demo with no arguments, prints the version for a lone "-version"
 * and prints usage otherwise.
 */
package fenronia.gui.classification.demo;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import fenronia.gui.classification.ClassificationCellEditor;
import fenronia.gui.classification.ClassificationCellRenderer;
import fenronia.security.classification.Classification;

public class ClassificationCellEditorDemo {
	
    public static final String classVersion = "6.1";           

    private static final Classification UNCLASSIFIED = Classification.UNCLASSIFIED;
    /**
     * Each level is built once from its marking string and shared by two consecutive rows, so the
     * table holds four distinct values.
     */
    private static final Classification CONFIDENTIAL = Classification.createImmutable("CONFIDENTIAL//MR");
    private static final Classification SECRET = Classification.createImmutable("SECRET//MR");
    private static final Classification TOP_SECRET = Classification.createImmutable("TOP SECRET//MR");

	public static void show() {
		DefaultTableModel model = new DefaultTableModel();		
		model.setColumnIdentifiers(new String[] {"Classification", "Month"});
		model.addRow(new Object[] {UNCLASSIFIED, "January"});
		model.addRow(new Object[] {UNCLASSIFIED, "February"});
		model.addRow(new Object[] {CONFIDENTIAL, "March"});
		model.addRow(new Object[] {CONFIDENTIAL, "April"});
		model.addRow(new Object[] {SECRET, "May"});
		model.addRow(new Object[] {SECRET, "June"});
		model.addRow(new Object[] {TOP_SECRET, "July"});
		model.addRow(new Object[] {TOP_SECRET, "August"});
		JTable table = new JTable(model);
		// Only column 0 gets the custom renderer and editor; the Month column keeps the table's
		// default text handling, and DefaultTableModel reports every cell editable.
		table.getColumnModel().getColumn(0).setCellRenderer(new ClassificationCellRenderer());
		table.getColumnModel().getColumn(0).setCellEditor(new ClassificationCellEditor());
		// The call blocks until the dialog is closed, so the exit below runs only then; the
		// dialog's return value is ignored.
		JOptionPane.showOptionDialog(null, new JScrollPane(table), "FenroNia ClassificationCellEditor Demo", JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, null, null);
        System.exit(0);
	}
	
	public static void main(String[] args) {
	
		if(args.length == 0) {
		
			show();
		
		} else if(args.length == 1 && args[0].equalsIgnoreCase("-version")) {
        
			System.out.println( ClassificationCellEditorDemo.class.getName() + " version \"" + classVersion + '"' );    
			System.exit( 0 );
        
		} else {
        
			// Any other arguments, including "-version" followed by more, end here with exit
			// status 1.
			System.out.println( "Usage: java " + ClassificationCellEditorDemo.class.getName() + " [-version]" );
			System.exit( 1 );
		}				
	}


} // End class ClassificationCellEditorDemo
