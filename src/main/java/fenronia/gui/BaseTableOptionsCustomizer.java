/*
 * Swing panel that edits a BaseTableOptions through widgets: an orderable split list for column
 * order and visibility, a fixed number of sort rows, and a tool tip check box. setOptions loads an
 * options object into the widgets, while getOptions builds a new object from their current state,
 * so the two meet only through the widgets. Each sort combo's model holds a blank entry at index 0
 * followed by the column names, so a combo index minus one is a column index. A single shared
 * itemListener sends combo, arrow and check box events to handleItemStateChange, which records
 * that something changed and keeps each arrow's enabled state and tool tip in step. When the
 * options disallow sorting, the sort panel is hidden and getOptions writes a null sort order.
 */
package fenronia.gui;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import fenronia.gui.icons.MiscIcons16;
import fenronia.gui.table.SortColumn;

/**
 * A customizer for a BaseTable.
 *
 */
public class BaseTableOptionsCustomizer extends JComponent implements
        OptionsCustomizer {
    public static final String classVersion = "4.0";

    /**
     * Number of sort rows built by the no-argument constructor.
     */
    public static final int DEFAULT_MAX_SORT_COLUMNS = 3;

    /**
     * One per sort row; selected means ascending.
     */
    protected JToggleButton[] ascendingButton;
    protected SplitList columnChooser;
    protected JCheckBox toolTipsCheckBox;
    protected boolean ignoreChanges = false;
    protected ItemListener itemListener;
    protected int maxSortColumns;
    /**
     * Set by any widget event routed through the listeners; cleared at the end of setOptions, so
     * it reports only user edits after loading.
     */
    protected boolean optionsChanged = false;
    protected JComboBox[] sortComboBox;
    protected JComponent sortPanel;
    protected JLabel[] sortLabel;
    /**
     * Index 0 is always the blank "no sort" entry once setOptions has filled the models.
     */
    protected DefaultComboBoxModel[] sortModel;

    public BaseTableOptionsCustomizer() {
        this(DEFAULT_MAX_SORT_COLUMNS);
    }


    public BaseTableOptionsCustomizer(int maxSortColumns) {
        this.maxSortColumns = maxSortColumns;

        // Basics:
        setLayout(new GridBagLayout());
        setFont(new Font("Dialog", Font.PLAIN, 10));

        // Listener:
        itemListener = new ItemListener() {
            public void itemStateChanged(ItemEvent event) {
                // Passes on the source and whether it was SELECTED or DESELECTED; sources include
                // combos, arrow buttons and the check box.
                handleItemStateChange(event.getSource(), event.getStateChange());
            }
        };

        // Columns (top):
        add(createColumnsPanel(), new GridBagConstraints(0, 0, 2, 1, 1, 1,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // Sort Columns (bottom-left):
        sortPanel = createSortPanel(this.maxSortColumns);
        // Weight x 1 lets the sort panel take extra width, while the tool tips panel keeps its
        // preferred width.
        add(sortPanel, new GridBagConstraints(0, 1, 1, 1, 1, 0,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 3), 0, 0));

        // ToolTips (bottom-right):
        add(createToolTipsPanel(), new GridBagConstraints(1, 1, 1, 1, 0, 0,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }


    protected JComponent createColumnsPanel() {
        columnChooser = new SplitList();
        columnChooser.setTitleHorizontalAlignment(SwingConstants.CENTER);
        columnChooser.setUnselectedListTitle("Hidden Columns");
        columnChooser.setSelectedListTitle("Visible Columns");
        // Reordering here defines the column order that getOptions reads back through getItems.
        columnChooser.setOrderable(true);

        Border border = BorderFactory.createEtchedBorder();
        border = BorderFactory.createTitledBorder(border, " Column Order and Visibility");
        columnChooser.setBorder(border);
        // Any selection event from the chooser counts as a change, since moving items between its
        // two lists changes which columns are visible.
        columnChooser.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent event) {
                optionsChanged = true;
            }
        });
        return columnChooser;
    }


    protected JComponent createSortPanel(int numColumns) {
        JPanel panel = new JPanel(new GridBagLayout());

        Border border = BorderFactory.createEtchedBorder();
        border = BorderFactory.createTitledBorder(border, " Sort Order ");
        panel.setBorder(border);

        sortLabel = new JLabel[numColumns];
        sortComboBox = new JComboBox[numColumns];
        ascendingButton = new JToggleButton[numColumns];
        sortModel = new DefaultComboBoxModel[numColumns];

        border = BorderFactory.createBevelBorder(BevelBorder.LOWERED);

        for (int i = 0; i < maxSortColumns; i++) {
            // Row 0 is the primary key and later rows are tie breakers, matching the order
            // getSortOrder produces.
            sortLabel[i] = new JLabel(i == 0 ? "Sort by" : "Then by");
            sortModel[i] = new DefaultComboBoxModel();
            sortComboBox[i] = new JComboBox(sortModel[i]);

            ascendingButton[i] = new JToggleButton(MiscIcons16.DOWN_16);
            ascendingButton[i].setSelectedIcon(MiscIcons16.UP_16);
            ascendingButton[i].setDisabledIcon(MiscIcons16.EMPTY_ICON_16);
            ascendingButton[i].setDisabledSelectedIcon(MiscIcons16.EMPTY_ICON_16);
            ascendingButton[i].setMargin(new Insets(1, 1, 1, 1));
            ascendingButton[i].setContentAreaFilled(false);
            // Rows start ascending and disabled; handleItemStateChange enables the arrow once a
            // real column is chosen.
            ascendingButton[i].setSelected(true);
            ascendingButton[i].setEnabled(false);
            ascendingButton[i].setToolTipText("Ascending");

            panel.add(sortLabel[i], new GridBagConstraints(0, i, 1, 1, 0, 0,
                    GridBagConstraints.CENTER,
                    GridBagConstraints.NONE, new Insets(1, 10, 1, 0), 0, 0));
            panel.add(sortComboBox[i], new GridBagConstraints(1, i, 1, 1, 0, 0,
                    GridBagConstraints.CENTER,
                    GridBagConstraints.HORIZONTAL, new Insets(1, 5, 1, 0), 0, 0));
            panel.add(ascendingButton[i], new GridBagConstraints(2, i, 1, 1, 0, 0,
                    GridBagConstraints.CENTER,
                    GridBagConstraints.NONE, new Insets(1, 5, 1, 5), 0, 0));
        }

        for (int i = 0; i < maxSortColumns; i++) {
            // The same listener serves every row; handleItemStateChange finds the row by comparing
            // the combo instance.
            sortComboBox[i].addItemListener(itemListener);
            ascendingButton[i].addItemListener(itemListener);
        }

        return panel;
    }


    protected JComponent createToolTipsPanel() {
        JPanel panel = new JPanel(new GridBagLayout());

        Border border = BorderFactory.createEtchedBorder();
        border = BorderFactory.createTitledBorder(border, " Tool Tips ");
        panel.setBorder(border);

        toolTipsCheckBox = new JCheckBox("Display tool tips");
        panel.add(toolTipsCheckBox, new GridBagConstraints(1, 0, 2, 1, 1, 0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
        toolTipsCheckBox.addItemListener(itemListener);

        return panel;
    }


    public Object getOptions() {
        BaseTableOptions options = new BaseTableOptions();

        // getItems gives every column in chooser order, and getSelectedItems gives only the
        // visible ones.
        String[] columns = (String[]) columnChooser.getItems(new String[0]);
        String[] visible = (String[]) columnChooser.getSelectedItems(new String[0]);

        // Columns must be set first: on a fresh options object setColumns makes every column
        // visible, and the next call then replaces that with the chosen subset.
        options.setColumns(columns);
        options.setVisibleColumns(visible);

        // The panel's visibility stands for sort permission; setOptions hides it when sorting is
        // disallowed.
        boolean sortAllowed = sortPanel.isVisible();
        options.setSortOrder(sortAllowed ? getSortOrder() : null);

        options.setToolTipsEnabled(toolTipsCheckBox.isSelected());

        return options;
    }


    /**
     * Rows with the blank entry (index 0) are skipped. Each other row becomes a key on column
     * index-1, so with columns [Name, Size] a row showing Size (index 2) with the arrow up gives
     * SortColumn(1, true). A key equal, under SortColumn's equality, to an earlier one is not
     * added again.
     */
    protected SortColumn[] getSortOrder() {
        List order = new ArrayList();
        for (int i = 0; i < maxSortColumns; i++) {
            int index = sortComboBox[i].getSelectedIndex();
            if (index != 0) {
                boolean selected = ascendingButton[i].isSelected();
                SortColumn sc = new SortColumn(index - 1, selected);
                if (!order.contains(sc)) {
                    order.add(sc);
                }
            }
        }

        SortColumn[] sortOrder = new SortColumn[order.size()];
        return (SortColumn[]) order.toArray(sortOrder);
    }


    protected void handleItemStateChange(Object source, int stateChange) {
        // Any event counts as a change, including ones fired while setOptions runs; setOptions
        // clears the flag afterwards.
        optionsChanged = true;

        if (source instanceof JComboBox) {
            JComboBox comboBox = (JComboBox) source;
            if (stateChange == ItemEvent.DESELECTED) {
                // When a combo ends up with nothing selected but still has items, it falls back to
                // the blank entry, so getSelectedIndex stays meaningful for getSortOrder.
                if ((comboBox.getSelectedIndex() == -1) && (comboBox.getModel().getSize() > 0)) {
                    comboBox.setSelectedIndex(0);
                }
            }
            else {
                // Find the sort row of this combo box
                for (int i = 0; i < maxSortColumns; i++) {
                    if (comboBox == sortComboBox[i]) {
                        // Choosing the blank entry disables the row's arrow and hides its border,
                        // leaving only the empty disabled icon.
                        boolean enabled = (comboBox.getSelectedIndex() != 0);
                        ascendingButton[i].setEnabled(enabled);
                        ascendingButton[i].setBorderPainted(enabled);
                        break;
                    }
                }
            }
        }
        else if (source instanceof JToggleButton) {
            // JCheckBox is itself a JToggleButton, so it is excluded here; only the sort arrows
            // get their tool tip switched.
            if (!(source instanceof JCheckBox)) {
                JToggleButton button = (JToggleButton) source;
                String tip = button.isSelected() ? "Ascending" : "Descending";
                button.setToolTipText(tip);
            }
        }
    }


    public boolean optionsChanged() {
        return optionsChanged;
    }


    public void setOptions(Object options) {
        // The cast means only BaseTableOptions instances are accepted.
        BaseTableOptions baseTableOptions = (BaseTableOptions) options;

        toolTipsCheckBox.setSelected(baseTableOptions.getToolTipsEnabled());

        String[] columns = baseTableOptions.getColumns();
        // Items are set before the selection, since the visible names must already be among the
        // chooser's items.
        columnChooser.setItems(columns);
        columnChooser.setSelectedItems(baseTableOptions.getVisibleColumns());

        sortPanel.setVisible(baseTableOptions.isSortAllowed());
        if (baseTableOptions.isSortAllowed()) {
            for (int i = 0; i < maxSortColumns; i++) {
                // Each model is rebuilt as blank followed by the current columns, keeping the
                // offset-by-one mapping used by setSortOrder and getSortOrder.
                sortModel[i].removeAllElements();
                sortModel[i].addElement("");
                for (int j = 0; j < columns.length; j++) {
                    sortModel[i].addElement(columns[j]);
                }
            }
            // Selecting combo entries here fires item events, which enable the arrows and set
            // optionsChanged; the reset on the next lines clears that flag.
            setSortOrder(baseTableOptions.getSortOrder());
        }
        optionsChanged = false;
    }


    public void setSortOrder(SortColumn[] order) {
        for (int i = 0; i < maxSortColumns; i++) {
            if ((order != null) && (order.length > i)) {
                // The +1 skips the blank entry, e.g. column 1 selects combo index 2.
                sortComboBox[i].setSelectedIndex(order[i].getColumn() + 1);
                ascendingButton[i].setSelected(order[i].isAscending());
                String tip = (order[i].isAscending()) ? "Ascending" : "Descending";
                // Set directly because the item listener updates the tip only when the button's
                // state actually changes.
                ascendingButton[i].setToolTipText(tip);
            }
            else {
                // Rows beyond the given keys go back to blank, which disables their arrows when
                // the index changes.
                sortComboBox[i].setSelectedIndex(0);
            }
        }
    }


    // MAIN

    public static void main(String[] args) {
        // Exits with 0 after printing the version, or with -1 after printing usage for any other
        // arguments.
        if ((args.length == 1) && (args[0].equalsIgnoreCase("-version"))) {
            System.out.println(BaseTableOptionsCustomizer.class.getName() + " version \"" + BaseTableOptionsCustomizer.classVersion + "\"");
            System.exit(0);
        }
        else {
            System.out.println("Usage: java " + BaseTableOptionsCustomizer.class.getName() + " -version");
            System.exit(-1);
        }
    }
}
