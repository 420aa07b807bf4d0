/*
 * Opens a launcher dialog with four buttons, each showing a BaseTableOptionsDialog built with a
 * different constructor argument (1, 2, none, 4) that matches its label. All four buttons share
 * the static options field. Each dialog is loaded from that field, and only when it reports a true
 * result do its options replace the field. Accepted edits therefore carry over to whichever button
 * is pressed next, while a false result leaves the previous options in place.
 */
package fenronia.gui.demo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import fenronia.gui.BaseDialog;
import fenronia.gui.BaseTableOptions;
import fenronia.gui.BaseTableOptionsDialog;

/**
 * Demonstrates the BaseTableOptionsDialog class.
 * 
 * <pre>
 *  Current Organization: fenronia.gui.demo
 * </pre>
 * 
 * @see fenronia.gui.BaseTableOptions
 * @see fenronia.gui.BaseTableOptionsDialog
 */
public class BaseTableOptionsDialogDemo
{
    public final static String classVersion = "4.0";

    /**
     * Read by every button handler and the static initializer below, and replaced as a whole each
     * time a dialog is accepted.
     */
    protected static BaseTableOptions options = new BaseTableOptions();

    /**
     * Runs at class load, so these defaults are in place before show or any dialog reads them;
     * delta and foxtrot are left out of the visible list, and hotel gets the starting sort order.
     */
    static
    {
        // default options
        options.setToolTipsEnabled(true);
        options.setColumns(new String[]       {"alpha", "bravo", "charlie", "delta", "echo", "foxtrot", "golf", "hotel"});
        options.setVisibleColumns(new String[]{"alpha", "bravo", "charlie", "echo", "golf", "hotel"});
        options.setSortOrder("hotel", false);
    }

    public static void show()
    {
        List components = new ArrayList();

        JButton button = new JButton("1 Sort Column...");
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                // The same four steps repeat in each handler, and only the constructor argument
                // differs.
                BaseTableOptionsDialog dialog = new BaseTableOptionsDialog(1);
                dialog.setOptions(options);
                dialog.setVisible(true);
                if (dialog.getResult()) options = dialog.getOptions();
            }
        });
        components.add(button);

        button = new JButton("2 Sort Columns...");
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                BaseTableOptionsDialog dialog = new BaseTableOptionsDialog(2);
                dialog.setOptions(options);
                dialog.setVisible(true);
                if (dialog.getResult()) options = dialog.getOptions();
            }
        });
        components.add(button);

        button = new JButton("Default...");
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                BaseTableOptionsDialog dialog = new BaseTableOptionsDialog();
                dialog.setOptions(options);
                dialog.setVisible(true);
                if (dialog.getResult()) options = dialog.getOptions();
            }
        });
        components.add(button);

        button = new JButton("4 Sort Columns...");
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                BaseTableOptionsDialog dialog = new BaseTableOptionsDialog(4);
                dialog.setOptions(options);
                dialog.setVisible(true);
                if (dialog.getResult()) options = dialog.getOptions();
            }
        });
        components.add(button);

        // The buttons are gathered in a list and passed to BaseDialog.showDialog as one array,
        // together with the title.
        BaseDialog.showDialog(components.toArray(),
            "FenroNia BaseTableOptionsDialog Demo");
    }


    /**
     * Same argument handling as the other demos: with no arguments it runs show, a lone -version
     * in any letter case prints the version and exits with 0, and anything else prints the usage
     * line and exits with -1.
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
                System.out.println(BaseTableOptionsDialogDemo.class.getName() + " version \"" + classVersion + "\"");
                System.exit(0);
            }
            else
            {
                System.out.println("Usage: java " + BaseTableOptionsDialogDemo.class.getName() + " [-version]");
                System.exit(-1);
            }
        }
    }
}
