/*
 * Builds and shows a Swing window around a BaseTable filled with ten fixed rows, plus controls
 * that act on the table while it is running. The Options button opens the table's own options
 * dialog, three grouped radio buttons switch the selection mode, and a checkbox toggles whether
 * sorting is allowed. A selection listener prints each settled selection in both view and model
 * coordinates to standard output. A custom renderer gives the Weekday column per-cell tooltips.
 * main runs the demo when given no arguments, and otherwise prints a version or usage line and
 * exits.
 */
package fenronia.gui.demo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

import fenronia.gui.BaseFrame;
import fenronia.gui.BaseTable;
import fenronia.gui.table.DefaultSortableTableModel;

/**
 * Demonstrates the BaseTable and BaseTableOptionsDialog classes.
 * 
 * <pre>
 *  Current Organization: fenronia.gui.demo
 * </pre>
 * 
 * @see fenronia.gui.BaseTable
 * @see fenronia.gui.BaseTableOptions
 * @see fenronia.gui.BaseTableOptionsDialog
 */
public class BaseTableDemo
{
    /**
     * Printed by main when the only argument is -version.
     */
    public final static String classVersion = "5.0";

    /**
     * Builds everything on the calling thread and then makes the frame visible; every listener
     * reaches the table through the final local that the anonymous classes capture.
     */
    public static void show()
    {
        // create a table model and table
        DefaultSortableTableModel model = new DefaultSortableTableModel();
        final String[] columnNames = {"Radio", "Alphabet", "Integer", "Month", "Weekday"};

        model.setColumnIdentifiers(columnNames);
        // First-column values repeat in pairs, and the other columns follow a different order, so
        // sorting on different columns gives visibly different row orders.
        model.addRow(new Object[]{"alpha", "A", new Integer(1), "January", "Sunday"});
        model.addRow(new Object[]{"alpha", "Z", new Integer(11), "August", "Sunday"});
        model.addRow(new Object[]{"bravo", "B", new Integer(2), "February", "Monday"});
        // This null Weekday cell exercises the renderer's null branch, which clears the tooltip.
        model.addRow(new Object[]{"bravo", "Y", new Integer(10), "September", null});
        model.addRow(new Object[]{"charlie", "C", new Integer(3), "March", "Tuesday"});
        model.addRow(new Object[]{"charlie", "X", new Integer(12), "October", "Tuesday"});
        model.addRow(new Object[]{"delta", "D", new Integer(4), "April", "Wednesday"});
        model.addRow(new Object[]{"echo", "E", new Integer(5), "May", "Thursday"});
        model.addRow(new Object[]{"foxtrot", "F", new Integer(6), "June", "Friday"});
        model.addRow(new Object[]{"gamma", "G", new Integer(7), "July", "Saturday"});

        // create frame for demo
        final BaseFrame frame = new BaseFrame();
        frame.getContentPane().setLayout(new BorderLayout(10, 10));
        frame.setSize(500, 300);
        frame.setTitle("FenroNia BaseTable Demo");
        frame.setMargin(10);

        // create table
        final BaseTable table = new BaseTable(model);
        // Index 4 is the fifth column, Weekday; the renderer checks the model index again, so it
        // adds tooltips only while this column maps to model column 4.
        table.getColumnModel().getColumn(4).setCellRenderer(new TestCellRenderer());

        // default starting selection mode is SINGLE_SELECTION
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // add table in scroll pane
        frame.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);

        // create panel to hold button(s) and selection mode radio button(s)
        final JPanel buttonArea = new JPanel(new BorderLayout(10, 10));
        frame.getContentPane().add(buttonArea, BorderLayout.SOUTH);

        // button for bringing up the options dialog
        JButton button = new JButton("Options...");

        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                table.showOptionsDialog();
            }
        });

        buttonArea.add(button, BorderLayout.WEST);

        // group and set of radio buttons for choosing selection modes
        final ButtonGroup buttonGroup = new ButtonGroup();
        final JPanel radioArea = new JPanel(new BorderLayout());
        buttonArea.add(radioArea, BorderLayout.EAST);

        // Created selected so the radio group starts out matching the SINGLE_SELECTION mode
        // already set on the table; the ButtonGroup keeps only one of the three selected at a
        // time.
        JRadioButton radio = new JRadioButton("SINGLE", true);
        radioArea.add(radio, BorderLayout.WEST);
        buttonGroup.add(radio);
        radio.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            }
        });

        radio = new JRadioButton("SINGLE INTERVAL");
        radioArea.add(radio, BorderLayout.CENTER);
        buttonGroup.add(radio);
        radio.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
            }
        });

        radio = new JRadioButton("MUTLIPLE INTERVAL");
        radioArea.add(radio, BorderLayout.EAST);
        buttonGroup.add(radio);
        radio.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            }
        });

        // An ItemListener fires only on state changes, so this initial checked state is never sent
        // to the table; the first uncheck calls setSortAllowed(false) and the next check calls
        // setSortAllowed(true).
        JCheckBox checkBox = new JCheckBox("Sort Allowed", true);
        radioArea.add(checkBox, BorderLayout.SOUTH);
        checkBox.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent event)
            {
                table.setSortAllowed(event.getStateChange() == ItemEvent.SELECTED);
            }
        });

        // show frame for demo
        frame.setVisible(true);

        // add exit method to close this demo when frame closes
        frame.addWindowListener(new WindowAdapter()
        {
            // Closing the frame ends the whole JVM with status 0, not just this window.
            public void windowClosing(WindowEvent event)
            {
                System.exit(0);
            }
        });

        /**
         * Add listener so we can see what the selection is doing.
         * 
         * Note: "View" refers to the row/column locations currently shown on the screen. These may
         * differ from the row/column locations from the original model due to grouping/sorting.
         */
        ListSelectionModel selectionModel = table.getSelectionModel();
        selectionModel.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent event)
            {
                // Skips intermediate events while a drag or key sequence is still changing the
                // selection, so one pair of lines is printed per finished change rather than one
                // per row crossed.
                if (!event.getValueIsAdjusting())
                {
                    System.out.println("Selection - view  = " + table.getSelectedViewRow()
                        + "," + table.getSelectedViewColumn());
                    System.out.println("          - model = " + table.getSelectedModelRow() + "," +
                        table.getSelectedModelColumn());
                }
            }
        });

        // The header is styled after setVisible; Swing repaints a component when its font or
        // foreground changes, so the header updates in place.
        JTableHeader header = table.getTableHeader();
        header.setFont(new Font("Times", Font.BOLD, 12));
        header.setForeground(Color.red);
    }


    /**
     * DefaultTableCellRenderer returns the same label for every cell, so each call must set or
     * clear the tooltip explicitly, or a tooltip would carry over to the next cell painted. Values
     * starting with T get "test renderer" (Tuesday, Thursday), values starting with F get their
     * own text (Friday shows "Friday"), and all other values, null included, get none.
     */
    static class TestCellRenderer extends DefaultTableCellRenderer
    {
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column)
        {
            JLabel renderer =
                (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                    row, column);
            // Compares the model index rather than the view index, so the check follows the
            // Weekday data even if columns are reordered in the view.
            if (table.convertColumnIndexToModel(column) == 4)
            {
                if (value != null)
                {
                    if (value.toString().startsWith("T"))
                    {
                        renderer.setToolTipText("test renderer");
                    }
                    else if (value.toString().startsWith("F"))
                    {
                        // set tooltip using renderer (to demonstrate that the
                        // mouse moving over tooltips of different cells will get new text)
                        renderer.setToolTipText(value.toString());
                    }
                    else
                    {
                        renderer.setToolTipText(null);
                    }
                }
                else
                {
                    renderer.setToolTipText(null);
                }
            }
            else
            {
                renderer.setToolTipText(null);
            }
            return renderer;
        }
    }


    /**
     * No arguments runs the demo. A single argument equal to -version in any letter case prints
     * the version and exits with 0, so "-VERSION" works, while "-version extra" gets the usage
     * line and exit status -1.
     */
    public static void main(String[] args)
    {
        if (args.length == 0)
        {
            show();
        }
        else
        {
            if ((args.length == 1) && args[0].equalsIgnoreCase("-version"))
            {
                System.out.println(BaseTableDemo.class.getName() + " version \"" + classVersion
                    + "\"");
                System.exit(0);
            }
            else
            {
                System.out.println("Usage: java " + BaseTableDemo.class.getName() + " [-version]");
                System.exit(-1);
            }
        }
    }
}
