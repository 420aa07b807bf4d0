/*
 * Builds a dialog of buttons, each of which opens its own dialog showing a WrappingLabel with one
 * kind of text: short, long, restyled, with newlines, with HTML, or with long unbroken runs. Each
 * button's listener builds a new label and text on every click, so no label is shared between
 * dialogs. main decides from its arguments whether to run the demo, print the version or print
 * usage.
 */
package fenronia.gui.demo;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import fenronia.gui.BaseDialog;
import fenronia.gui.WrappingLabel;

public class WrappingLabelDemo
{
  /**
   * Printed by main when it is run with the -version argument.
   */
  public static final String classVersion = "4.0";

  public static void show()
  {
    // Raw list that collects the buttons in the order they are added; it becomes the array passed
    // to the final showDialog call.
    List components = new ArrayList();
    JButton button = new JButton("Simple");
    // Each listener builds a new label on every click, so repeated clicks give independent
    // dialogs.
    button.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        { WrappingLabel label = new WrappingLabel("This is a " +
                                                  "simple message."); 
          BaseDialog.showDialog(label,
                                "FenroNia WrappingLabel Demo #1", false);
        }
      });
    components.add(button);
    button = new JButton("Wrapping");
    button.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // The message has no newline characters, so any line breaks seen in the dialog must come
          // from the label's own wrapping.
          String message = "This is an example of using the FenroNia " +
                           "WrappingLabel for its wrapping feature. " +
                           "There are no newlines in this message. " + 
                           "This message should wrap several times " +
                           "using the default maximum width of this " +
                           "label.";
          WrappingLabel label = new WrappingLabel(message);
          BaseDialog.showDialog(label, 
                                "FenroNia WrappingLabel Demo #2", false);
        }
      });
    components.add(button);
    button = new JButton("Font & Color");
    button.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        { String message = "This is an example of using the FenroNia " +
                           "WrappingLabel for its wrapping feature. " +
                           "There are no newlines in this message. " + 
                           "This message should wrap several times " +
                           "using the default maximum width of this " +
                           "label.";
          // The label starts with short text and gets the long message only after its font and
          // colour are changed, so this case covers text that is set after styling rather than
          // passed to the constructor.
          WrappingLabel label = new WrappingLabel("xxx");
          label.setFont(new Font("Arial", Font.ITALIC, 18));
          label.setForeground(Color.red);
          label.setText(message);
          BaseDialog.showDialog(label,
                                "FenroNia WrappingLabel Demo #2", false);
        }
      });
    components.add(button);
    button = new JButton("One Newline");
    button.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        { WrappingLabel label = new WrappingLabel();
          // A single embedded newline splits the text into two lines.
          label.setText("This message has\none newline");
          BaseDialog.showDialog(label,
                                "FenroNia WrappingLabel Demo #3", false);
        }
      });
    components.add(button);
    button = new JButton("Trailing newline");
    button.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        { WrappingLabel label = new WrappingLabel();
          // The only newline is the last character, so this tests how a trailing newline is
          // handled.
          label.setText("This message has a trailing newline\n");
          BaseDialog.showDialog(label,
                                "FenroNia WrappingLabel Demo #5", false);
        }
      });
    components.add(button);
    button = new JButton("Complex");
    button.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        { String message = "This is an example of using the FenroNia " +
                           "WrappingLabel for its wrapping and newline " +
                           "features.\nThere are newlines within this " +
                           "message.\n\nThere are two before this " +
                           "line and three after.\n\n\nThere is no " +
                           "trailing newline at the end.";
          WrappingLabel label = new WrappingLabel();
          label.setText(message);
          BaseDialog.showDialog(label,
                                "FenroNia WrappingLabel Demo #4", false);
        }
      });
    components.add(button);
    button = new JButton("HTML");
    button.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        { String message = "<html>This is a test of the FenroNia " +
                           "<code><b>WrappingLabel</b></code> " +
                           "component that ensures that the label " +
                           "behaves appropriately when the text is " +
                           "already in HTML.<br>This follows a " +
                           "break and preceeds a paragraph.<p>" +
                           "This is the end.</html>";
          WrappingLabel label = new WrappingLabel();
          label.setText(message);
          BaseDialog.showDialog(label, "FenroNia WrappingLabel " +
                                "HTML Demo", false);
        }
      });
    components.add(button);
    button = new JButton("HTML Table");
    button.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        { String message = "<html><table><tr><td>This is a test of the " +
                           "FenroNia <code><b>WrappingLabel</b></code> " +
                           "component that ensures that the label " +
                           "behaves appropriately when the text is " +
                           "already in HTML and includes a table.<br>" +
                           "This follows a break and preceeds a " +
                           "paragraph.<p>This is the end.</html>";
          WrappingLabel label = new WrappingLabel();
          label.setText(message);
          BaseDialog.showDialog(label, "FenroNia WrappingLabel " +
                                "HTML Table Demo", false);
        }
      });
    components.add(button);
    button = new JButton("Newline near width");
    button.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        { String message = "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx" +
                           "\nxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx" +
                           "\nxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx" +
                           "\nxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx";
          WrappingLabel label = new WrappingLabel();
          label.setText(message);
          BaseDialog.showDialog(label, "FenroNia WrappingLabel " +
                                "Newline Near Width Demo", false);
        }
      });
    components.add(button);
    // The buttons, converted to an Object array, are passed in the order they were added, together
    // with the window title.
    BaseDialog.showDialog(components.toArray(), "FenroNia WrappingLabel Demo");
  }

  /**
   * No arguments runs the demo. A single "-version" argument, in any letter case, prints the class
   * name and version and exits with status 0. Any other arguments print usage and exit with status
   * -1.
   */
  public static void main(String args[])
  {
    if (args.length == 0)
      {
        show();
      }
    else if ((args.length == 1) && 
             (args[0].equalsIgnoreCase("-version")))
      {
        // The class name comes from the cached Class object; the first use fills
        // wrappingLabelDemoClass through loadClass.
        System.out.println((wrappingLabelDemoClass == null ? (wrappingLabelDemoClass = loadClass("fenronia.gui.demo.WrappingLabelDemo")) : wrappingLabelDemoClass).getName() + " version \"" + classVersion + "\"");
        System.exit(0);
      }
    else
      {
        System.out.println("Usage: java " + (wrappingLabelDemoClass == null ? (wrappingLabelDemoClass = loadClass("fenronia.gui.demo.WrappingLabelDemo")) : wrappingLabelDemoClass).getName() + " [-version]");
        System.exit(-1);
      }
  }

  // Lazily resolved class object, cached after the first lookup
  static Class wrappingLabelDemoClass;

  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the lookup can be
   * used inside a single expression.
   */
  static Class loadClass(String className) { try { return Class.forName(className); } catch (ClassNotFoundException x) { throw new NoClassDefFoundError(x.getMessage()); } }
}
