/*
 * Displays the same four classification levels in two views, a table and a tree, both drawn by
 * ClassificationCellRenderer, inside tabs of a modal dialog; the process exits once the dialog
 * closes. main shows the demo with no arguments, prints the version for a lone "-version" and
 * prints usage otherwise.
 */
package fenronia.gui.classification.demo;

import java.awt.Dimension;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;

import fenronia.gui.classification.ClassificationCellRenderer;
import fenronia.security.classification.Classification;

public class ClassificationCellRendererDemo {
	
    public static final String classVersion = "6.1";           
    
    private static final Classification UNCLASSIFIED = Classification.UNCLASSIFIED;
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
        
        // JTree turns each one-element inner array into a branch whose single child is the
        // classification, so the renderer is asked to draw both the array nodes and the
        // classification leaves.
        JTree tree = new JTree(new Object[][] {{UNCLASSIFIED},{CONFIDENTIAL},{SECRET},{TOP_SECRET}});
        // Only a renderer is set, so editing uses the tree's default editor.
        tree.setEditable(true);
        tree.setCellRenderer(new ClassificationCellRenderer());

		JTable table = new JTable(model);
		table.getColumnModel().getColumn(0).setCellRenderer(new ClassificationCellRenderer());        
		// Minimum and preferred size are fixed at 500 by 300 so the option pane, which lays out
		// from its message's sizes, opens large enough to show the table and the tree.
		JTabbedPane tabbedPane = new JTabbedPane() {
			public Dimension getMinimumSize() {
				return new Dimension(500,300);
			}
			public Dimension getPreferredSize() {
				return new Dimension(500,300);
			}
		};
        tabbedPane.add("Table", new JScrollPane(table));
		tabbedPane.add("Tree", new JScrollPane(tree));        
		JOptionPane.showOptionDialog(null, 	tabbedPane, "FenroNia ClassificationCellRenderer Demo", JOptionPane.DEFAULT_OPTION, 
				JOptionPane.PLAIN_MESSAGE, null, null, null);
        System.exit(0);     
    }
	
	public static void main(String[] args) {

		if(args.length == 0) {
		
			show();
		
		} else if(args.length == 1 && args[0].equalsIgnoreCase("-version")) {
        
			System.out.println( ClassificationCellRendererDemo.class.getName() + " version \"" + classVersion + '"' );    
			System.exit( 0 );
        
		} else {
        
			System.out.println( "Usage: java " + ClassificationCellRendererDemo.class.getName() + " [-version]" );
			// Wrong arguments end with exit status -1.
			System.exit( -1 );
		}		
		
	}

} // End class ClassificationCellRendererDemo
