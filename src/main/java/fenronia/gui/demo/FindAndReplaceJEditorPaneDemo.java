package fenronia.gui.demo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import fenronia.gui.BaseDialog;
import fenronia.gui.FindDialog;
import fenronia.gui.GUIUtils;
import fenronia.gui.ReplaceDialog;
import fenronia.security.classification.Classification;

/**
 * This program demonstrates using the FenroNia implementation of Find and
 * Replace with a JTextArea (raw text) and a JEditorPane (HTML formatted text).
 * 
 */
public class FindAndReplaceJEditorPaneDemo {

  public static final String classVersion = "6.0";

  /**
   * Shows the GUI and allows the user to test the find and replace
   * functionality.
   */
  public static void show() {
    GUIUtils.setApplicationName("FenroNia Find & Replace with JEditorPane Demo");
    GUIUtils.setDefaultClassification(Classification.createImmutable("U//FOUO"));
    final JTextArea textArea = new JTextArea(10, 40);
    textArea.setMaximumSize(new Dimension(400, 400));
    //We want the line to wrap to the next line if it goes past the textArea.
    textArea.setLineWrap(true);
    //We want word to be wrapped to the next line.
    textArea.setWrapStyleWord(true);

    /*This wraps the textArea in HTML so that the JEditorPane will be able to
     * read the html. */
    textArea.append("<html>");
    // The text area holds raw HTML source, so Find there matches tag text such as "<b>", while
    // Find in the editor pane matches only rendered text.
    for (int i = 0; i < 3; i++) {
      // Each sentence is repeated three times so find-next and replace have several matches to
      // step through.
      textArea.append("The quick brown <b>fox</b> jumped over the lazy dog. ");
    }
    /*The pre tags can be used for testing to see what happens when HTML
     * tags are being searched.*/
    textArea.append("\n<pre>\n");

    for (int i = 0; i < 3; i++) {
      textArea.append("Dogs and foxes, Oh My!\n");
    }

    textArea.append("</pre>\n");

    for (int i = 0; i < 3; i++) {
      textArea.append("The slow red <b>dog</b> looked at the active fox. ");
    }
    textArea.append("</html>");

    final JEditorPane editorPane = new JEditorPane();
    // The content type must be set before setText, or the markup would be shown as plain text
    // rather than parsed as HTML.
    editorPane.setContentType("text/html");
    editorPane.setText(textArea.getText());
    editorPane.setBackground(new Color(240, 255, 240));


    JButton renderButton = new JButton("Render");
    renderButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent event) {
        // Render copies the raw source over the editor pane, discarding any replacements made in
        // the rendered view; changes made there never flow back to the text area.
        editorPane.setText(textArea.getText());
      }
    });

    JButton findButton = new JButton("Find...");
    findButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent event) {
        // The same dialogs serve both components, one holding source text and one holding rendered
        // text.
        FindDialog.show(null, "Find", textArea);

      }
    });

    JButton replaceButton = new JButton("Replace...");
    replaceButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent event) {
        ReplaceDialog.show(null, "Replace", textArea);

      }
    });

    JButton findRenderedButton = new JButton("Find...");
    findRenderedButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent event) {
        FindDialog.show(null, "Find", editorPane);

      }
    });

    JButton replaceRenderedButton = new JButton("Replace...");
    replaceRenderedButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent event) {
        ReplaceDialog.show(null, "Replace", editorPane);

      }
    });


    // Components are listed in display order, top to bottom; toArray hands them to showDialog as
    // an Object array.
    List components = new ArrayList();
    components.add(new JLabel("Enter the text to search:"));
    components.add(new JScrollPane(textArea));
    components.add(new JLabel(" "));
    components.add(new JLabel("Select 'Find' or 'Replace' to search text:"));
    components.add(findButton);
    components.add(replaceButton);
    components.add(new JLabel("Select 'Render' to render text:"));
    components.add(renderButton);
    components.add(new JLabel(" "));
    components.add(new JLabel("Rendered text:"));
    components.add(new JScrollPane(editorPane));
    components.add(new JLabel(" "));
    components.add(new JLabel("Select 'Find' or 'Replace' to search rendered text:"));
    components.add(findRenderedButton);
    components.add(replaceRenderedButton);
    JDialog dialog = BaseDialog.showDialog(components.toArray(),
        "FenroNia Find & Replace with JEditorPane Demo");
    // Resized after showDialog returns, and centered only after resizing so that the 750x600 size
    // is used.
    dialog.setSize(750, 600);
    GUIUtils.centerOnScreen(dialog);

  }

  /**
   * The main program for the FindAndReplaceJEditorPaneDemo test program.
   */
  public static void main(String[] args) {
    // No arguments runs the demo; "-version" in any letter case prints the version; other input
    // prints usage and exits with -1.
    if (args.length == 0) {
      show();
    } else if ((args.length == 1) && (args[0].equalsIgnoreCase("-version"))) {
      System.out
          .println(FindAndReplaceJEditorPaneDemo.class.getName()
              + " version \""
              + classVersion + "\"");
      System.exit(0);
    } else {
      System.out.println("Usage: java "
          + FindAndReplaceJEditorPaneDemo.class.getName() + " [-version]");
      System.exit(-1);
    }
  }
}
