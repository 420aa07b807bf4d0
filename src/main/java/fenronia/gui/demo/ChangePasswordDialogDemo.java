/*
 * Shows a launcher of buttons that all reuse one ChangePasswordDialog. Each button first sets the
 * dialog's rules and then calls showAndTell. The anonymous subclass overrides validateChange to
 * accept only a new password that is not blank after trimming. It writes the outcome to a status
 * label shown below the buttons. Because the dialog is shared, settings made by one click stay in
 * effect until a later handler overwrites them.
 */
package fenronia.gui.demo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;

import fenronia.gui.BaseDialog;
import fenronia.gui.ChangePasswordDialog;
import fenronia.gui.GUIUtils;

/**
 * Demonstrates the ChangePasswordDialog class.<br>
 * <br>
 * <i>Current Organization</i>: fenronia.gui.demo<br>
 * 
 * @see fenronia.gui.ChangePasswordDialog
 */
public class ChangePasswordDialogDemo
{
    public final static String classVersion = "4.0";

    public static void show()
    {
        // Set before the dialog below is constructed.
        GUIUtils.setApplicationName("FenroNia ChangePasswordDialog Demo");

        List components = new ArrayList();

        components.add(new JLabel("Click on any button to show that demo:"));

        // shows the result of the last change
        final JLabel statusLabel = new JLabel(" ");

        // Created once and captured by every button handler, so the rule setters called in each
        // handler change this single shared instance.
        final ChangePasswordDialog dialog =
            new ChangePasswordDialog("Change Password")
            {
                // override validation method to check result
                protected boolean validateChange(String oldPassword, String newPassword)
                {
                    // Trimming makes "   " length 0, so it is rejected, while " a " is accepted;
                    // the old password plays no part in this check.
                    boolean valid = (newPassword.trim().length() > 0); // must be nonempty string
                    if (valid)
                    {
                        // The label reports both the old and the new password exactly as entered.
                        statusLabel.setText("Changed: " + oldPassword + " --> " + newPassword);
                    } // valid
                    else
                    {
                        statusLabel.setText("Invalid new password!");
                    } // invalid
                    return valid;
                } // validateChange
            };

        // no rules
        JButton button = new JButton("No rules");
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                // Each rule button sets all three rules, so the settings left by an earlier button
                // don't leak into this one; the min and max buttons each set only their own length
                // to a non-zero value.
                dialog.setDigitRequired(false);
                dialog.setMinPasswordLength(0);
                dialog.setMaxPasswordLength(0);
                // Only this handler reads the return value. When it is false, the status label is
                // reset to a single space, clearing text from an earlier change. The other
                // handlers ignore the result, so their status stays as validateChange last set it.
                boolean changeValid = dialog.showAndTell();
                if (!changeValid)
                {
                    statusLabel.setText(" "); // null change
                }
            } // actionPerformed
        });
        components.add(button);

        // min length of 4
        button = new JButton("Minimum length of 4");
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                dialog.setDigitRequired(false);
                dialog.setMinPasswordLength(4);
                dialog.setMaxPasswordLength(0);
                dialog.showAndTell();
            } // actionPerformed
        });
        components.add(button);

        // maximum length of 6
        button = new JButton("Maximum length of 6");
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                dialog.setDigitRequired(false);
                dialog.setMinPasswordLength(0);
                dialog.setMaxPasswordLength(6);
                dialog.showAndTell();
            } // actionPerformed
        });
        components.add(button);

        // digit required
        button = new JButton("Digit required");
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                dialog.setDigitRequired(true);
                dialog.setMinPasswordLength(0);
                dialog.setMaxPasswordLength(0);
                dialog.showAndTell();
            } // actionPerformed
        });
        components.add(button);

        // custom failure message
        button = new JButton("Custom failure message");
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                // Changes only the failure message; the digit and length rules stay as the
                // previously clicked button left them, and the message remains set for every later
                // dialog.
                dialog.setFailureMessage("Password can't be empty!!!");
                dialog.showAndTell();
            } // actionPerformed
        });
        components.add(button);

        // result status
        components.add(statusLabel);

        // show GUI
        BaseDialog.showDialog(components.toArray(),
            "FenroNia ChangePasswordDialog Demo");

    } // show


    /**
     * Arguments are handled as in the other demos: with no arguments it shows the launcher, a lone
     * -version in any letter case prints the version and exits with 0, and anything else prints
     * the usage line and exits with -1.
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
                System.out.println(ChangePasswordDialogDemo.class.getName() + " version \"" +
                    classVersion + "\"");
                System.exit(0);
            }
            else
            {
                System.out.println("Usage: java " + ChangePasswordDialogDemo.class.getName() +
                    " [-version]");
                System.exit(-1);
            }
        }
    } // main
} // ChangePasswordDialogDemo
