package fenronia.gui.demo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import fenronia.gui.BaseDialog;
import fenronia.gui.LoginDialog;
import fenronia.gui.MessageDialog;

/**
 * This class is a demo for the FenroNia <i>LoginDialog</i> class.
 * 
 */
public class LoginDialogDemo {

    /**
     * Displays a dialog box.
     * 
     */

    public static void show() {
        /*
         * Each button shows a MyLoginDialog, a sub-class of LoginDialog whose validateLogin method decides whether a
         * login is valid.
         */

        List components = new ArrayList();
        // Each press builds a fresh dialog, so attempt counts and results never carry over between
        // runs.
        JButton button = new JButton("Default...");
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                LoginDialog dialog = new MyLoginDialog();
                // Math.random() < 0.333 makes roughly one attempt in three succeed.
                dialog.setPrompt("Logins are randomly valid 1/3 of the time!");
                dialog.show();

                // The getters are read after show() returns, so they report the final state of the
                // session.
                String message = ("<html>Test complete:<br>" //
                        + "getUsername() = " + dialog.getUsername() + "<br>" //
                        + "getPassword() = " + dialog.getPassword() + "<br>" //
                        + "getResult() = " + dialog.getResult() + "<br>" //
                        + "wasLoginValid() = " + dialog.wasLoginValid() + "<br>" //
                        + "getNumberOfAttempts() = " + dialog.getNumberOfAttempts()) + "</html>";
                MessageDialog.showMessage(0, message);
            }
        });
        components.add(button);

        button = new JButton("autoClear=false...");
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                LoginDialog dialog = new MyLoginDialog();
                dialog.setPrompt("Logins are randomly valid 1/3 of the time!");
                // This is the only difference from the first button, so the two runs compare the
                // default clearing behaviour against autoClear off.
                dialog.setAutoClear(false);
                dialog.show();

                String message = ("<html>Test complete:<br>" //
                        + "getUsername() = " + dialog.getUsername() + "<br>" //
                        + "getPassword() = " + dialog.getPassword() + "<br>" //
                        + "getResult() = " + dialog.getResult() + "<br>" //
                        + "wasLoginValid() = " + dialog.wasLoginValid() + "<br>" //
                        + "getNumberOfAttempts() = " + dialog.getNumberOfAttempts()) + "</html>";
                MessageDialog.showMessage(0, message);
            }
        });
        components.add(button);

        BaseDialog.showDialog(components.toArray(), "FenroNia LoginDialog Demo");
    }

    /**
     * Overrides validateLogin so that no real credentials are needed. Every attempt is reported in
     * a message box.
     */
    static class MyLoginDialog extends LoginDialog {
        protected boolean validateLogin(String username, String password, int numTries) {
            /*
             * Logins are randomly valid 1/3 of the time.
             */
            boolean valid = (Math.random() < 0.333);
            String message = ("<html>username: " + username + "<br>" //
                    + "password: " + password + "<br>" //
                    + "# attempts: " + numTries + "<br>" //
                    + "valid: " + valid + "</html>");
            MessageDialog.showMessage(this, 0, message);
            // The cutoff only fires when the third attempt fails; a valid third attempt passes
            // through normally.
            if ((!valid) && (numTries == 3)) {
                MessageDialog.showMessage(this, 2,
                        "Number of login attempts exceeded. Please contact your SA");
                // Hiding the dialog ends the session after the third failure.
                setVisible(false);
            }

            // The returned flag is what LoginDialog receives as the outcome of this attempt.
            return valid;
        }
    }

    /** The version of this class. */
    public final static String classVersion = "4.0";

    /**
     * Main program which is called when this class is ran from the command line. The following command line argument is
     * supported:
     * <p>
     * -version: displays the version of this class.
     * <p>
     * NOTE: when running this class from the Java ClassPath, the fully qualified class name must be specified.
     * 
     * @param args
     *            the array of command line arguments.
     */

    public static void main(String[] args) {
        // Same argument handling as the other demos: run, "-version", or usage with exit code -1.
        if (args.length == 0)
            show();
        else if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
            System.out.println(LoginDialogDemo.class.getName() + " version \"" + classVersion + "\"");
            System.exit(0);
        } else {
            System.out.println("Usage: java " + LoginDialogDemo.class.getName() + " [-version]");
            System.exit(-1);
        }
    }

}
