/*
 * Opens three BaseFrame windows for trying out classification behaviour by hand. A parent frame is
 * built and shown first, then a control frame whose form fields feed one shared update listener
 * that changes the control frame's classification, title, position, visibility policy and format.
 * A second listener opens new frames that copy the control frame's classification and format. A
 * third, fixed frame with a preset classification is opened last. The global defaults are set at
 * the top of show before any frame exists, and the later default calls run after the frames they
 * follow.
 */
package fenronia.gui.demo;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.UIManager;

import fenronia.gui.Accelerators;
import fenronia.gui.BaseFrame;
import fenronia.gui.GUIUtils;
import fenronia.gui.icons.StandardIcons16;
import fenronia.security.classification.Classification;
import fenronia.security.classification.InvalidClassificationException;

/**
  Purpose of this test program is to create a frame and allow user to modify
  all aspects of the RootPaneContainer: description, screen position,
  classification and classification format.

  @see BaseFrame
  @see Classification
**/
public class BaseFrameDemo
{
  /*
    Class Constants
  */
  public static final String classVersion = "6.0";

  /**
   * Builds and shows all three windows in one pass; the listeners created here close over the
   * final locals, so the controls stay tied to the frame f for the life of the program.
   */
  public static void show()
  {    
  GUIUtils.setApplicationName("FenroNia BaseFrame Demo");
   GUIUtils.setDefaultIconImage(StandardIcons16.HELP_16.getImage());    
  // The null call on the next line runs after this icon call, so whatever default the setter keeps
  // comes from that later call.
  BaseFrame.setDefaultIconImage(StandardIcons16.CUT_16.getImage());     
  BaseFrame.setDefaultIconImage(null);
  GUIUtils.setDefaultDynamicClassification(0);
  GUIUtils.setDefaultIconImage(null);
  GUIUtils.setDefaultClassificationVisibility(2);
                                
    BaseFrame tempFrame = null;
    try
    {
      // Parsing the classification string can throw InvalidClassificationException; the outer
      // catch prints it and exits with -1, because the rest of show needs the parent frame.
      tempFrame = new BaseFrame("Parent Frame", "UNCLASSIFIED//FOUO");
      try
      {
        // The look and feel is changed only after the parent frame has been constructed, and a
        // failure here is only reported, so the demo keeps going.
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      }
      catch (Exception e)
      {
        System.out.println("set look and feel");
      }
    }
    catch (InvalidClassificationException e)
    {
      System.out.println(e);
      System.exit(-1);
    }
    // tempFrame is assigned more than once, so it cannot be captured by the anonymous listeners;
    // this final copy is what the position and new-frame code refer to.
    final BaseFrame parentF = tempFrame;
    parentF.setSize(300, 300);
    parentF.setVisible(true);
    // Runs after the parent is shown and before f is built, so only frames created from here on
    // are made under this new default.
    BaseFrame.setDefaultClassificationVisibility(0);
    
    final BaseFrame f = new BaseFrame("Base Test Frame");
    
    // The content pane is cast to JPanel and laid out as a grid of rows: classification, title,
    // position choice, format choice, default policy, visibility, then the update button.
    JPanel controlArea = (JPanel)f.getContentPane();
    controlArea.setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.EAST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridheight = 1;
    gbc.gridwidth = 1;
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.insets = new Insets(1, 1, 1, 1);
    gbc.weightx = 0;
    gbc.weighty = 0;
    controlArea.add(new JLabel("Enter classification:"), gbc);
    gbc.gridx++;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.weightx = 1;
    final JTextField t = new JTextField(15);
    controlArea.add(t, gbc);
    gbc.gridx++;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.weightx = 0;
    final JCheckBox dynamic = new JCheckBox("Dynamic");
    controlArea.add(dynamic, gbc);
    gbc.gridx = 0;
    gbc.gridy++;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 0;
    controlArea.add(new JLabel("Enter title:"), gbc);
    gbc.gridx++;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.weightx = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    final JTextField t2 = new JTextField(15);
    gbc.weightx = 1;
    controlArea.add(t2, gbc);
    gbc.gridx++;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.weightx = 0;
    gbc.fill = GridBagConstraints.NONE;
    final JCheckBox prepend = new JCheckBox("Prepend App Name");
    gbc.weightx = 0;
    controlArea.add(prepend, gbc);
    gbc.gridx = 1;
    gbc.gridy++;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.weightx = 0;
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 0;

    // Neither position button starts selected, so the update listener leaves the frame where it is
    // until the user picks one.
    final ButtonGroup group = new ButtonGroup();
    JPanel positionPanel = new JPanel(new FlowLayout());
    controlArea.add(positionPanel, gbc);
    final JRadioButton screen = new JRadioButton("Center on Screen");
    group.add(screen);
    gbc.gridx++;
    positionPanel.add(screen);
    final JRadioButton position = new JRadioButton("North of parent");
    group.add(position);
    gbc.gridx++;
    positionPanel.add(position);
    
    gbc.gridx = 1;
    gbc.gridy++;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.weightx = 0;
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 0;
    
    final ButtonGroup formatGroup = new ButtonGroup();
    JPanel formatPanel = new JPanel(new FlowLayout());
    controlArea.add(formatPanel, gbc);
    JLabel formatLabel = new JLabel("Classification Format");
    formatPanel.add(formatLabel);
    final JRadioButton abbreviation = new JRadioButton("Abbreviation");
    formatGroup.add(abbreviation);
    formatPanel.add(abbreviation);
    // Abbreviation starts selected, so the first update applies format 0 even if the user never
    // touches these buttons.
    abbreviation.setSelected(true);

    final JRadioButton title = new JRadioButton("Title");
    formatGroup.add(title);
    formatPanel.add(title);
    
    gbc.gridx = 0;
    gbc.gridy++;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.weightx = 0;
    gbc.fill = GridBagConstraints.NONE;
    controlArea.add(new JLabel("Classification Visibility Policy:"), gbc);
    gbc.gridx = 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.weightx = 0;
    gbc.fill = GridBagConstraints.NONE;
    final String[] defaultVisibilityOptions = {
      "TOP_CLASSIFICATION_VISIBLE_ALWAYS",
      "TOP_CLASSIFICATION_VISIBLE_IF_CLASSIFIED",
      "BOTH_CLASSIFICATIONS_VISIBLE_ALWAYS",
      "BOTH_CLASSIFICATIONS_VISIBLE_IF_CLASSIFIED",
      "BASE_WINDOW_CLASSIFICATION_VISIBILITY"
    };
    // The entry order matters: the update listener passes the selected index straight through as
    // the policy value.
    final JComboBox defaultClassificationBox = new JComboBox(defaultVisibilityOptions);
    controlArea.add(defaultClassificationBox, gbc);

    gbc.gridx = 0;
    gbc.gridy++;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.weightx = 0;
    gbc.fill = GridBagConstraints.NONE;
    controlArea.add(new JLabel("Classification Visibility:"), gbc);
    gbc.gridx = 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.weightx = 0;
    gbc.fill = GridBagConstraints.NONE;
    final String[] visibilityOptions = {
      "TOP_CLASSIFICATION_VISIBLE_ALWAYS",
      "TOP_CLASSIFICATION_VISIBLE_IF_CLASSIFIED",
      "BOTH_CLASSIFICATIONS_VISIBLE_ALWAYS",
      "BOTH_CLASSIFICATIONS_VISIBLE_IF_CLASSIFIED",
      "BASE_WINDOW_CLASSIFICATION_VISIBILITY"
    };
    final JComboBox visibilityBox = new JComboBox(visibilityOptions);
    controlArea.add(visibilityBox, gbc);

    // The update listener casts this model back to Classification and changes it in place, so the
    // model must stay a Classification.
    f.setClassificationModel(new Classification());
    
    JButton display = new JButton("Update Selections");
    ActionListener tal = new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          try
          {
            // An empty field leaves the classification alone. Bad text makes the constructor
            // throw, which skips every later step in this listener (title, position, policy,
            // format) and shows the exception in a dialog.
            if (!t.getText().equals(""))
            {
              Classification c = new Classification(t.getText());
              Classification c2 = (Classification)f.getClassificationModel();
              c2.updateClassification(c);
            }
            if (!t2.getText().equals(""))
            {
              f.setTitle(t2.getText(), prepend.isSelected());
            }
            f.setDynamicClassification(dynamic.isSelected());
            if (screen.isSelected())
            {
              f.centerOnScreen();
            }
            else if (position.isSelected())
            {
              f.positionOnComponent(parentF, 11, 15);
            }

            // The last option maps to -1 (base window visibility)
            int j = visibilityBox.getSelectedIndex();
            // Worked example: picking BOTH_CLASSIFICATIONS_VISIBLE_ALWAYS passes index 2, while
            // the last entry, index 4, is sent as -1 instead.
            if (visibilityBox.getSelectedItem().toString().equals("BASE_WINDOW_CLASSIFICATION_VISIBILITY"))
              j = -1;
            f.setClassificationVisibility(j);
            int i = defaultClassificationBox.getSelectedIndex();
            if (defaultClassificationBox.getSelectedItem().toString().equals("BASE_WINDOW_CLASSIFICATION_VISIBILITY"))
              i = -1;
            // This changes the class-wide default rather than frame f, so it affects frames
            // created later, such as those from Display New Frame.
            BaseFrame.setDefaultClassificationVisibility(i);
            // formatGroup allows at most one of the two buttons to be selected, so at most one
            // format call runs.
            if (abbreviation.isSelected())
            {
              f.setClassificationFormat(0);
            }
            if (title.isSelected())
            {
              f.setClassificationFormat(1);
            }
          }
          catch (InvalidClassificationException ex)
          {
            JOptionPane.showMessageDialog(f, ex);
          }
        }
      };

    // The same listener is also attached to the File menu's Update Selections item, so the button
    // and the menu do identical work.
    display.addActionListener(tal);
    gbc.gridy++;
    controlArea.add(display, gbc);

    JToolBar tb = new JToolBar();

    JButton newFrame = new JButton("Display New Frame...");
    ActionListener newFrameAL = new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // Each new frame takes f's current classification, and below it copies the selected
          // format, so it reflects the last update that was applied.
          BaseFrame temp = new BaseFrame("New Frame", f.getClassification());

          temp.getContentPane().setLayout(new FlowLayout());
          String c = "getClassification(): " + f.getClassification();
          temp.getContentPane().add(new JLabel(c));
          String v = "Default Visibility Policy: " +
            defaultVisibilityOptions[BaseFrame.getDefaultClassificationVisibility()];
          temp.getContentPane().add(new JLabel(v));

          temp.setSize(450,200);
          if (abbreviation.isSelected())
          {
            temp.setClassificationFormat(0);
          }
          if (title.isSelected())
          {
            temp.setClassificationFormat(1);
          }

          temp.show();

        }
      };
    tb.add(newFrame);
    newFrame.addActionListener(newFrameAL);
    f.setToolBar(tb);

    f.setJMenuBar(new JMenuBar());
    JMenu file = new JMenu("File");
    file.setMnemonic('F');
    f.getJMenuBar().add(file);

    JMenuItem cancel = new JMenuItem("Exit");
    cancel.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // Exit from the File menu ends the whole program with status 1, including the parent and
          // test frames.
          System.exit(1);
        }
      });

    JMenuItem updateMenu = new JMenuItem("Update Selections");
    updateMenu.addActionListener(tal);
    updateMenu.setMnemonic('U');
    updateMenu.setAccelerator(Accelerators.UPDATE);
    file.add(updateMenu);

    JMenuItem newFrameMenu = new JMenuItem("Display New Frame...", KeyEvent.VK_D);
    newFrameMenu.addActionListener(newFrameAL);
    file.add(newFrameMenu);
    
    file.add(cancel);
    cancel.setMnemonic('x');
    cancel.setAccelerator(Accelerators.EXIT);

    f.pack();
    f.setVisible(true);

    // UNCLASSIFIED is the fallback; if parsing "S//MR" throws, the empty catch leaves it in place
    // and the test frame is still built.
    Classification classification = Classification.UNCLASSIFIED;   
    try
    {
      classification = new Classification("S//MR");
    }
    catch (InvalidClassificationException ice)
    {
    }

    // This frame is separate from the controls: its visibility is fixed at 2 and it gets an empty
    // File menu, a toolbar with one button and a text area.
    BaseFrame test = new BaseFrame("Real Test", classification);
    test.setClassificationVisibility(2);
    test.setJMenuBar(new JMenuBar());
    test.setToolBar(new JToolBar());
    test.getJMenuBar().add(new JMenu("File"));
    test.getToolBar().add(new JButton("TEST"));
    test.getContentPane().add(new JTextArea(20,40));
    test.setSize(400,200);
    test.show();
  }
    /**
       This method gets called if this file is called with java
       BaseFrameDemo. Without arguments it calls show; with
       -version it prints the class version.
       
    **/
    public static void main(String [] args)
    {
      // No arguments runs the demo. Exactly one argument equal to -version, in any case, prints
      // the version and exits 0. Anything else prints usage and exits -1.
      if (args.length == 0)
	show();
      else if (args.length == 1 && args[0].equalsIgnoreCase("-version"))
      {
	System.out.println(BaseFrameDemo.class.getName()+ " version \""+
                               BaseFrameDemo.classVersion+"\"");
	System.exit(0);
      }
      else
      {
	System.out.println("Usage: java " + BaseFrameDemo.class.getName() + 
			   " [-version]");
	System.exit(-1);
      }
    }
}
