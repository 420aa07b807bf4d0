/*
 * Shows a panel of four buttons, each opening an ErrorDialog with the same message and stack-trace
 * details but a different constructor: no parent, a parent, a custom title, or a classification.
 * The details text is produced once, before any button is clicked, and every handler reuses it.
 */
package fenronia.gui.demo;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import fenronia.gui.BaseDialog;
import fenronia.gui.ErrorDialog;
import fenronia.gui.GUIUtils;
import fenronia.security.classification.Classification;
import fenronia.util.StringUtils;

/**
 * This is a demo program for the {@link ErrorDialog}.
 */
public class ErrorDialogDemo {
  // Members
  public static final String classVersion = "4.0";

  public static void show() {
    GUIUtils.setApplicationName("FenroNia Error Dialog Demo");
    final JButton test1 = new JButton("No parent...");
    final JButton test2 = new JButton("Parent...");
    final JButton test3 = new JButton("Custom Title...");
    final JButton test4 = new JButton("Classification...");
    // Five rows in one column, with 5 pixel gaps, fit the prompt label and the four buttons.
    JPanel examplePanel = new JPanel(new GridLayout(5, 1, 5, 5));
    examplePanel.add(new JLabel("Select one of these demos:"));
    examplePanel.add(test1);
    examplePanel.add(test2);
    examplePanel.add(test3);
    examplePanel.add(test4);

    // Build error details
    String stackTrace = null;
    // Throwing and catching gives the exception a real stack trace, which StringUtils.valueOf
    // turns into the details text.
    try {
      throw new RuntimeException("Something really bad happened!");
    } catch (RuntimeException re) {
      stackTrace = StringUtils.valueOf(re);
    }

    // Create actions
    final String message = "An error occurred!";
    // stackTrace is assigned twice, so it cannot be captured by the anonymous listeners; this
    // final copy can.
    final String details = stackTrace;

    test1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        new ErrorDialog(message, details).show();
      }
    });
    test2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // The clicked button is passed as the dialog's parent, which is why the buttons are
        // declared final.
        new ErrorDialog(test2, message, details).show();
      }
    });
    test3.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        new ErrorDialog(test3, message, details, "New Title").show();
      }
    });
    test4.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        new ErrorDialog(test4, message, details, Classification.createImmutable("U//FOUO")).show();
      }
    });

    // The panel and title go to BaseDialog.showDialog to be displayed.
    BaseDialog.showDialog(examplePanel, "FenroNia ErrorDialog Demo");
  }

  /**
   * The main program for the ErrorDialogDemo test program.
   */
  public static void main(String[] args) {
    if (args.length == 0) {
      show();
    } else if ((args.length == 1) && (args[0].equalsIgnoreCase("-version"))) {
      System.out.println(ErrorDialogDemo.class.getName() + " version \""
          + classVersion + "\"");
      System.exit(0);
    } else {
      System.out.println("Usage: java " + ErrorDialogDemo.class.getName()
          + " [-version]");
      System.exit(-1);
    }
  }
}
