/*
 * Modal dialog that wraps a BaseTableOptionsCustomizer and adds OK, Reset and Cancel buttons. A
 * caller passes options to setOptions and calls setVisible(true), which blocks because the dialog
 * is modal. After it returns, getResult is true only if OK closed it, and getOptions builds fresh
 * options from the customizer's widgets. Reset reloads the object last passed to setOptions.
 */
package fenronia.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * This is a dialog for customizing a BaseTable.
 *
 */
public class BaseTableOptionsDialog extends BaseDialog {
    public static final String classVersion = "4.0";

    protected JButton cancelButton;
    protected BaseTableOptionsCustomizer customizer;
    /**
     * Stores the reference from setOptions for the Reset button; it stays null until setOptions is
     * called.
     */
    protected BaseTableOptions initialOptions = null;
    protected JButton okButton;
    protected JButton resetButton;
    /**
     * True only after OK; cleared each time the dialog is shown.
     */
    protected boolean result = false;


    public BaseTableOptionsDialog() {
        this(null, BaseTableOptionsCustomizer.DEFAULT_MAX_SORT_COLUMNS);
    }


    public BaseTableOptionsDialog(Component parent) {
        this(parent, BaseTableOptionsCustomizer.DEFAULT_MAX_SORT_COLUMNS);
    }


    public BaseTableOptionsDialog(int maxSortColumns) {
        this(null, maxSortColumns);
    }


    public BaseTableOptionsDialog(Component parent, int maxSortColumns) {
        super(parent);

        // Basics:
        setModal(true);
        setTitle("Table Options");
        setSize(450, 450);

        customizer = new BaseTableOptionsCustomizer(maxSortColumns);

        getContentPane().setLayout(new GridBagLayout());
        getContentPane().add(customizer, new GridBagConstraints(0, 0, 1, 1, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(10, 10, 10, 10), 0, 0));

        // Action buttons:
        ActionListener closeAction = new ActionListener() {
            // OK and Cancel share this listener; only OK records a positive result, and both just
            // hide the dialog.
            public void actionPerformed(ActionEvent event) {
                if (event.getSource() == okButton) {
                    result = true;
                }
                setVisible(false);
            }
        };

        ActionListener resetAction = new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Reloads the widgets from the last options given to setOptions, which also clears
                // the customizer's change flag.
                customizer.setOptions(initialOptions);
            }
        };

        okButton = new JButton("OK");
        okButton.addActionListener(closeAction);
        addActionAreaButton(okButton);

        resetButton = new JButton("Reset");
        resetButton.addActionListener(resetAction);
        addActionAreaButton(resetButton);

        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(closeAction);
        addActionAreaButton(cancelButton);
    }


    /**
     * Reads the widgets even after Cancel, so callers check getResult to decide whether to use the
     * result.
     */
    public BaseTableOptions getOptions() {
        return (BaseTableOptions) customizer.getOptions();
    }


    public boolean getResult() {
        return result;
    }


    public void setOptions(BaseTableOptions options) {
        // Stores the caller's object for Reset and loads it into the widgets.
        initialOptions = options;
        customizer.setOptions(options);
    }


    public void setVisible(boolean visible) {
        if (visible) {
            // Cleared before showing so an OK from an earlier showing does not carry over.
            result = false;
        }
        super.setVisible(visible);
    }


    // MAIN

    public static void main(String[] args) {
        // Exits with 0 after printing the version, or with -1 after printing usage for any other
        // arguments.
        if ((args.length == 1) && (args[0].equalsIgnoreCase("-version"))) {
            System.out.println(BaseTableOptionsDialog.class.getName() + " version \"" + BaseTableOptionsDialog.classVersion + "\"");
            System.exit(0);
        }
        else {
            System.out.println("Usage: java " + BaseTableOptionsDialog.class.getName() + " -version");
            System.exit(-1);
        }
    }
}
