package fenronia.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import fenronia.gui.icons.ComponentIcons;

/**
 * A modal dialog that is used to indicate work is in progress.
 * <p>
 * You can define your own default wait icon that will appear in the dialog by doing
 * the following: <code>WorkInProgressDialog.setDefaultIcon(icon);</code>.
 */
public class WorkInProgressDialog extends BaseDialog
{

    //==============================================================================================
    //	Constants
    //==============================================================================================

    public static final String classVersion = "3.0";
    /**
     * A fixed ID keeps serialized forms compatible across rebuilds of the class.
     */
    public static final long serialVersionUID = -6274454621718155969L;

    //==============================================================================================
    //	Protected Constants
    //==============================================================================================

    /** Default title of the dialog.
    */
    protected static final String DEFAULT_TITLE = "Working";

    //==============================================================================================
    //	Static Variables
    //==============================================================================================

    /** The icon shown by newly created dialogs.
     */
    protected static Icon defaultIcon = ComponentIcons.WAIT_MESSAGE_32;

    //==============================================================================================
    //	Variables
    //==============================================================================================

    /** Button that cancels the work in progress.
     */
    protected JButton cancelButton;

    /** Icon to display on the dialog.
     */
    protected JLabel iconLabel;

    /** Message indicating what the work in progress is.
     */
    protected WrappingLabel messageLabel;

    /** Progress bar used to display the amount of the task that is complete.
     */
    protected JProgressBar progressBar;

    //==============================================================================================
    //	Constructors
    //==============================================================================================

    /** Creates a new work in progress dialog with no text.
     */
    public WorkInProgressDialog()
    {
        // A null title makes the superclass call use DEFAULT_TITLE ("Working").
        this(null, "", null, false);
    }

    /** Creates a new work in progress dialog with no progress bar.
     *
     *@param message The message to display within the dialog's messageLabel.
     *@param title The title to display for the dialog.
     */
    public WorkInProgressDialog(String message, String title)
    {
        this(null, message, title, false);
    }

    /** Creates a new work in progress dialog.
     *
     *@param message The message to display within the dialog's messageLabel.
     *@param title The title to display for the dialog.
     *@param showProgressBar True if a progress bar should be displayed,
     *@see #setShowProgressBar(boolean)
     */
    public WorkInProgressDialog(String message, String title, boolean showProgressBar)
    {
        this(null, message, title, showProgressBar);
    }

    /** Creates a new work in progress dialog using the give parent component.
     *
     *@param parent The parent component of this dialog.
     *@param message The message to display within the dialog's messageLabel.
     *@param title The title to display for the dialog.
     */
    public WorkInProgressDialog(Component parent, String message, String title)
    {
        this(parent, message, title, false);
    }

    /** Creates a new work in progress dialog using the give parent component.
     *
     *@param parent The parent component of this dialog.
     *@param message The message to display within the dialog's messageLabel.
     *@param title The title to display for the dialog.
     *@param showProgressBar True if a progress bar should be displayed,
     *@see #setShowProgressBar(boolean)
     */
    public WorkInProgressDialog(Component parent, String message, String title, boolean showProgressBar)
    {
        // Call the ancestor
        super(parent, (title == null) ? DEFAULT_TITLE : title);

        // Create the dialog
        create();

        // Add listeners
        addListeners();

        // Set the properties of the dialog
        setMessage(message);
        // This is applied directly, not queued, while the message above is only queued through
        // invokeLater and appears later.
        setShowProgressBar(showProgressBar);
    }

    //==============================================================================================
    //	Methods
    //==============================================================================================

    /**
     * Adds a cancel button to the dialog.  Passing in a call back class will allow the work
     * on which this dialog is being displayed end when canceled.
     * <p>
     * If someone tries to close the window by another means, such as clicking the 'x'
     * button and the cancel button has been defined, then the cancel button will be clicked
     * to cancel the work in progress.
     */
    public JButton addCancelButton(ActionListener callBack)
    {
        // If the button is already shown, then do nothing
        if (!cancelButton.isVisible())
        {
            // Remove any existing listeners from the button
            removeActionAreaButton(cancelButton);
            // Only this same callback is removed before it is re-added, so it is not registered
            // twice. Listeners from other calls stay attached. If the button is already visible,
            // callBack is not attached at all.
            cancelButton.removeActionListener(callBack);

            // Add the call back to the button
            cancelButton.addActionListener(callBack);

            // Add the button to the panel
            addActionAreaButton(cancelButton);

            // Make sure the button is visible
            cancelButton.setVisible(true);
        }

        // Repack the dialog
        pack();

        // Return the handle to the cancel button so they can modify the text as needed
        return cancelButton;
    }

    /**
     * Adds any listeners that need to be added.
     */
    protected void addListeners()
    {
        // Do nothing on close events so that the cancel button's listener decides
        // what happens to the dialog
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        // Catch close events
        addWindowListener(new WindowAdapter() {
            // With DO_NOTHING_ON_CLOSE set, closing the window has no effect until a cancel button
            // has been added.
            public void windowClosing(WindowEvent we)
            {
                // If the cancel button is visible, then send in a button click event
                // so that the callback routine of the cancel button is called
                if (cancelButton.isVisible()) { cancelButton.doClick(); }
            }
        });

    }

    /**
     * Creates the dialog.
     */
    protected void create()
    {
        // Make the dialog modal
        setModal(true);

        // Layout the panel
        Container contentPane = (Container) getContentPane();
        // Grid: icon at column 0 and message at column 1 in row 0. The progress bar spans both
        // columns in row 1.
        contentPane.setLayout(new GridBagLayout());

        // Create the icon and message
        iconLabel = new JLabel(defaultIcon);
        // defaultIcon is read here, so setDefaultIcon() only affects dialogs created afterwards.
        contentPane.add(iconLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 0), 0, 0));
        messageLabel = new WrappingLabel();
        contentPane.add(messageLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 10), 0, 0));

        // Create the progress bar and add it
        progressBar = new JProgressBar(0, 100);
        // The bar stays hidden until setShowProgressBar(true) is called.
        progressBar.setVisible(false);
        // The bar's painted string shows its own percentage.
        progressBar.setStringPainted(true);
        progressBar.setBorderPainted(true);
        // A weightx of 1.0 with HORIZONTAL fill stretches the bar across the dialog's width.
        contentPane.add(progressBar, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(10, 10, 0, 10), 0, 0));

        // Create the cancel button (but it isn't shown until a callback is assigned)
        cancelButton = new JButton("Cancel");
        cancelButton.setToolTipText("Cancels the work in progress");
        // The button is not placed in any container here; addCancelButton() adds it to the action
        // area.
        cancelButton.setVisible(false);

        // Call the ancestor
        setMinimumSize(300, 150);

        // Make the hourglass accessible
        setAccessible(iconLabel, "Busy icon", "Hourglass");

        // Repack the window
        pack();
    }

    /**
     * Dismisses the dialog on the dispatch thread.
     */
    public void dismissLater()
    {
        // Hiding the modal dialog on the dispatch thread releases the event loop that show() is
        // blocking in.
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                // Dismiss the dialog
                setVisible(false);
            }
        });
    }

    //==============================================================================================
    //	Access Methods
    //==============================================================================================

    /**
     * Returns the current icon used for all work in progress dialogs.
     *
     *@see #setDefaultIcon(Icon)
     */
    public static Icon getDefaultIcon()
    {
        return defaultIcon;
    }

    /**
     * Returns the icon shown by this dialog.
     */
    public Icon getIcon()
    {
        return (iconLabel.getIcon());
    }

    /**
     * Returns the message shown by this dialog.
     */
    public String getMessage()
    {
        // A setMessage() call made just before may not be reflected yet, because the new text is
        // applied later on the dispatch thread.
        return (messageLabel.getUnconvertedText());
    }

    /**
     * Gets the fraction completed.
     *
     *@return The fraction completed (0.0 - 1.0).
     */
    public double getPercentComplete()
    {
        // This returns a fraction from 0.0 to 1.0, while setPercentComplete() takes 0-100. For
        // example, 50 passed in reads back as 0.5 once the queued update has run.
        return (progressBar.getPercentComplete());
    }

    /**
     * Returns the progress bar shown by this dialog.
     */
    public JProgressBar getProgressBar()
    {
        return (progressBar);
    }

    /**
     * Gets the value of the show progress bar flag.
     *
     *@return If true, then the progress bar is shown.
     */
    public boolean getShowProgressBar()
    {
        // This reports the bar's visibility, which setShowProgressBar() sets directly.
        return (progressBar.isVisible());
    }

    /**
     * Sets the current default icon for all work in progress dialogs.  The icon
     * is the wait icon by default.  This can be used to override the current icon.
     *
     *@param newValue The Icon to use as the default icon.
     */
    public static void setDefaultIcon(Icon newValue)
    {
        // Dialogs that already exist keep their current icon.
        defaultIcon = newValue;
    }

    /**
     * Sets the icon to display on the dialog.
     *
     *@param newValue The icon to display on the dialog.
     */
    public void setIcon(final Icon newValue)
    {
        // Queued to the dispatch thread so worker threads can call it. The repack lets a different
        // icon size resize the dialog.
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                // Set the icon
                iconLabel.setIcon(newValue);

                // Pack the dialog
                pack();
            }
        });
    }

    /**
     * Sets the dialog's message.
     *
     *@param newValue The work in progress status message to display in the dialog.
     */
    public void setMessage(final String newValue)
    {
        // Queued, so getMessage() may return the old text until this has run. The repack fits the
        // dialog to the new text.
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                // Set the message
                messageLabel.setText(newValue);

                // Pack the dialog
                pack();
            }
        });
    }

    /**
     * Sets the value of the percentage complete progress bar.  This should be called
     * to indicate progress has been made.
     *
     *@param newValue The percentage completed (0 - 100).
     */
    public void setPercentComplete(final double newValue)
    {
        // Set the value
        final int percent = progressBar.getMinimum() +
                (int) ((progressBar.getMaximum() - progressBar.getMinimum()) * newValue / 100.0);

        // Call invoke later on the value to ensure that the correct value will be
        // known by the accessibility value later on
        SwingUtilities.invokeLater(new Runnable() {
            // percent was computed on the caller's thread. With range 0-100, 42.5 gives 42. With
            // range 10-210, 50 gives 110. The accessible text uses the raw value, for example
            // "42.5% complete".
            public void run()
            {
                // Set the value
                progressBar.setValue(percent);

                // Describe the change
                setAccessible(progressBar, "Progress bar", newValue + "% complete");
            }
        });
    }

    /**
     * Displays the dialog from the dispatch thread.
     */
    public void showLater()
    {
        // The modal show() blocks on the dispatch thread instead of the caller's thread, so a
        // worker can carry on with its work.
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                // Show the dialog
                show();
            }
        });
    }

    /**
     * Sets the value of the show progress bar flag.  If true, will cause the progress
     * bar to become visible.  This also makes sure that the action area separator
     * panel is hidden correctly.
     *
     *@param newValue If true, then the progress bar is shown.
     */
    public void setShowProgressBar(boolean newValue)
    {
        // Show the progress bar
        progressBar.setVisible(newValue);

        // Hide the separator panel if and only if the progress bar is shown
        setActionAreaSeparatorVisible(!newValue);
    }

    //==============================================================================================
    //	Main Method
    //==============================================================================================

    /**
     * Main method for executing the class.  At present, this just
     * prints out the version of the file.
     *
     *@param args the array of arguments given to the program.
     */
    public static void main(String[] args)
    {
        // Check the arguments
        if ((args.length == 1) && (args[0].equalsIgnoreCase("-version")))
            System.out.println(WorkInProgressDialog.class.getName() + " version \"" +
                    classVersion + "\"");
        else System.out.println("Usage: java " + WorkInProgressDialog.class.getName() + " -version");
    }
}
