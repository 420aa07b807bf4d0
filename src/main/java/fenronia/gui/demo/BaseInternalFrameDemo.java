/*
 * Shows one BaseInternalFrame inside a JDesktopPane that fills a parent BaseFrame. The global icon
 * and classification defaults are set in order at the start, so each setter keeps the value from
 * its last call. The parent frame's File menu exits the program. Its Format menu switches the
 * internal frame's classification format between 0 and 1, and the listeners capture the internal
 * frame as a final local.
 */
package fenronia.gui.demo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import fenronia.gui.BaseFrame;
import fenronia.gui.BaseInternalFrame;
import fenronia.gui.GUIUtils;
import fenronia.gui.icons.StandardIcons16;
import fenronia.security.classification.Classification;

/**
  Shows a BaseInternalFrame inside the desktop of a BaseFrame.
**/
public class BaseInternalFrameDemo
{
  /*
    Class Constants
  */
  public static final String classVersion = "4.3.3";

  public static void show()
  {
    // Each setter is called more than once; only the last value given to each stays in effect, for
    // example -1 for the internal frame's default visibility.
    GUIUtils.setDefaultIconImage(null);
    GUIUtils.setDefaultIconImage(StandardIcons16.HELP_16.getImage());
    BaseInternalFrame.setDefaultFrameIcon(StandardIcons16.CUT_16);
    BaseInternalFrame.setDefaultFrameIcon(null);
    GUIUtils.setDefaultIconImage(null);
    GUIUtils.setDefaultIconImage(StandardIcons16.PASTE_16.getImage());
    BaseInternalFrame.setDefaultDynamicClassification(0);
    GUIUtils.setDefaultClassificationVisibility(2);
    BaseInternalFrame.
      setDefaultClassificationVisibility(0);
    BaseInternalFrame.
      setDefaultClassificationVisibility(-1);

    // The parent and the internal frame each get their own immutable classification built from the
    // same string.
    BaseFrame f = new BaseFrame("Parent", Classification.createImmutable("U//FOUO"));
    JDesktopPane dtp = new JDesktopPane();
    f.getContentPane().add(dtp);

    JMenu file = new JMenu("File");
    file.setMnemonic('F');
    f.setJMenuBar(new JMenuBar());
    f.getJMenuBar().add(file);
    JMenuItem exit = new JMenuItem("Exit", 'x');
    exit.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          System.exit(0);
        }
      });
    file.add(exit);
    
    final BaseInternalFrame internalFrame =
      new BaseInternalFrame("Internal Frame", true, true, true, true,
			    Classification.createImmutable("U//FOUO"));
    // This per-frame value is set after construction, so it takes the place of whatever default
    // the frame was built with.
    internalFrame.setClassificationVisibility(0);
    internalFrame.getToolBar().setFloatable(true);
    internalFrame.getToolBar().add(new JButton("Test"));
    internalFrame.getContentPane().add(new JScrollPane(new JTextArea()));
    internalFrame.setSize(200, 200);
    internalFrame.pack();
    internalFrame.setVisible(true);
    // The internal frame is made visible before it is added, and it appears once the desktop pane
    // holds it.
    dtp.add(internalFrame);

    JMenu format = new JMenu("Format");
    f.getJMenuBar().add(format);
    JMenuItem abbreviation = new JMenuItem("Abbreviation");
    abbreviation.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // Abbreviation and Title map to format values 0 and 1, the same mapping BaseFrameDemo
          // uses.
          internalFrame.setClassificationFormat(0);
        }
      });
    format.add(abbreviation);
    JMenuItem title = new JMenuItem("Title");
    title.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          internalFrame.setClassificationFormat(1);
        }
      });
    format.add(title);

    f.pack();
    // The explicit size comes after pack, so the parent opens at 400 by 300 rather than at its
    // packed size.
    f.setSize(400, 300);
    f.setVisible(true);
  }

  /**
     This method gets called if this file is called with java
     BaseInternalFrameDemo. Without arguments it calls show; with
     -version it prints the class version.
       
  **/
  public static void main(String [] args)
  {
    // No arguments runs the demo. A single -version prints the version and exits 0. Any other
    // arguments print usage and exit -1.
    if (args.length == 0)
      show();
    else if (args.length == 1 && args[0].equalsIgnoreCase("-version"))
    {
      System.out.println(BaseInternalFrameDemo.class.getName()+ " version \""+
                         BaseInternalFrameDemo.classVersion+"\"");
      System.exit(0);
    }
    else
    {
      System.out.println("Usage: java " + BaseInternalFrameDemo.class.getName() + 
			   " [-version]");
      System.exit(-1);
    }
  }
}
