package fenronia.gui.demo;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import fenronia.gui.BaseDialog;
import fenronia.gui.ClassificationBannerFactory;
import fenronia.gui.GUIUtils;
import fenronia.security.classification.Classification;
import fenronia.security.classification.InvalidClassificationException;

/**
 * <code>BannerFactoryDemo</code> is an application that demonstrates how a 
 * <A HREF="ClassificationBannerFactory.html"><code>ClassificationBannerFactory</code></A>
 * is used in conjuction with a
 * <A HREF="BaseDialog.html"><code>BaseDialog</code></A> 
 * to generate a specific style of classification banner.
 * <P>
 * </P>
 */
public class BannerFactoryDemo extends BaseDialog
{
	/**
	 * Printed by the -version option in main.
	 */
	public static final String classVersion = "7.0";

	/**
	 * Factory that GUIUtils.getClassificationBannerFactory() returns. This is
	 * the Default.
	 */
	private static ClassificationBannerFactory defaultFactory = null;

    /**
	 * Factory to produce the special classification banner.
	 * @see CustomClassificationBanner
	 */
    private static ClassificationBannerFactory customFactory = null;
	
    /**
     * Button label for creating a new Dialog.
     */
    private static final String newButton = "New...";
    
    /**
     * Button label for exiting the application
     */
    private static final String exitButton = "Exit";

    /**
     * Text field for entering a classification with which to set the dialogs
     * to be created.
     */
    private JTextField classificationTextField;
    
    /**
     * Radio button group for choosing which style classification banner to
     * assign to dialogs created.
     */
    private JRadioButton defaultBannerRadioButton, customClassificationRadioButton;
    
    /**
     * Checkbox which causes the dialogs to be created with a dynamic
     * classificaiton if this is checked.
     */
    private JCheckBox dynamicClassificationCheckBox;
    
	/**
	 * Creates the BannerFactoryDemo. 
	 */
    public BannerFactoryDemo()
    {
        super("Control Panel");
        
        // Save a copy of the defalt Factory i.e. GUIUtils.getClassificationBannerFactory()
        defaultFactory = GUIUtils.getClassificationBannerFactory();
        
        // Save a copy of the Factory that produces our custom banner.
        customFactory = CustomClassificationBanner.getFactory();

        // Both factories are captured before any dialog is built. handleButtonPress replaces the
        // GUIUtils factory globally, and the fields are static, so an instance built after a
        // switch would record the custom factory as its default.
        create();
    }
    
    /**
     * Creates the contents of the dialog.
     */
    public void create() 
    {
        GUIUtils.setApplicationName("FenroNia BannerFactory Demo");
    
        JPanel controlArea = new JPanel(new GridBagLayout());
        setContentPane(controlArea);
        
        GridBagConstraints gbc = new GridBagConstraints();

        //  Row 1: Text Field for the classification
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(1, 1, 1, 1);
        gbc.weightx = 0;
        gbc.weighty = 0;
        getContentPane().add(new JLabel("Enter classification:"), gbc);
        
        gbc.gridx += 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1;
        classificationTextField = new JTextField(15);
        controlArea.add(classificationTextField, gbc);

        gbc.gridx += 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0;
        dynamicClassificationCheckBox = new JCheckBox("Dynamic");
        controlArea.add(dynamicClassificationCheckBox, gbc);

        //  Row 2: Radiio Button Group of what Classification Factory to use.
        gbc.gridx = 1;
        gbc.gridy++;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;

		 // The group makes the two style buttons mutually exclusive.
		 ButtonGroup classificationBannerGroup = new ButtonGroup();
		 JPanel classificationBannerPanel = new JPanel(new FlowLayout());
        controlArea.add(classificationBannerPanel, gbc);

		 JLabel classificationBannerLabel = new JLabel("Classification Banner");
		 classificationBannerPanel.add(classificationBannerLabel);

		 defaultBannerRadioButton = new JRadioButton("Default");
		 classificationBannerGroup.add(defaultBannerRadioButton);
		 classificationBannerPanel.add(defaultBannerRadioButton);
		 // Default is preselected, so one style is always chosen unless the selection is cleared
		 // in code.
		 defaultBannerRadioButton.setSelected(true);

		 customClassificationRadioButton = new JRadioButton("Custom");
		 classificationBannerGroup.add(customClassificationRadioButton);
		 classificationBannerPanel.add(customClassificationRadioButton);

		JButton newDialogButton = new JButton(newButton);
		// The qualified name is needed because the local exitButton shadows the static label
		// constant.
		JButton exitButton = new JButton(BannerFactoryDemo.exitButton);
	
		addActionAreaButton(newDialogButton);
		// Pressing Enter in the control panel triggers New...
		setDefaultButton(newDialogButton);
		
		addActionAreaButton(exitButton);
		
		// Button Listener
		ActionListener buttonListener = new ActionListener()
		{
				public void actionPerformed(ActionEvent event)
				{
					 // Dispatch goes by the button text. Renaming a label without also changing
					 // its constant leaves that button doing nothing.
					 String command = ((JButton) event.getSource()).getText();
					 handleButtonPress(command);
				}
		};

		newDialogButton.addActionListener(buttonListener);
		exitButton.addActionListener(buttonListener);

		// Window Listener
		addWindowListener(new WindowAdapter()
		{
				 public void windowClosing(WindowEvent event)
				 {
						setVisible(false);
						// The window is hidden first, then the VM exits with status 0.
						System.exit(0);
				 }
		});

		setActionAreaSeparatorVisible(false);
		pack();
    }
    
    /**
	 * Handles the logic when the New... button and the Exit button is pressed.
     * @param buttonName String short name of the button pressed.
     */
	private void handleButtonPress(final String buttonName)
	{
		if(buttonName.equals(newButton))
		{
			Classification classification = null;

			String classificationString = classificationTextField.getText();

			// Only an exactly empty field means UNCLASSIFIED. Whitespace or other text is handed
			// to the Classification constructor.
			if (!classificationString.equals(""))
			{
				 // If the user has entered a string in the text field
				 
				 try
				 {
					classification = new Classification(classificationString);
				 }
				 catch(InvalidClassificationException ice) 
				 {
					 // If the text does not parse, the exception is shown and no dialog is
					 // created.
					 JOptionPane.showMessageDialog(this, ice);
					 return;
				 }
			}
			else
			{
				classification = Classification.UNCLASSIFIED;
			}
			
			// This text stays only if neither style button is selected.
			String dialogLabelString = "Unknown classification style.";
			
			if(defaultBannerRadioButton.isSelected())
			{
				// The factory is a GUIUtils-wide setting. It is set before the dialog below is
				// constructed and stays in effect for later dialogs until changed.
				GUIUtils.setClassificationBannerFactory(defaultFactory);
				dialogLabelString = "Normal classification sytle selected.";
			}
			else if(customClassificationRadioButton.isSelected())
			{
				GUIUtils.setClassificationBannerFactory(customFactory);
				dialogLabelString = "Custom classification style selected.";
			}
			
			final BaseDialog baseDialog = new BaseDialog(BannerFactoryDemo.this,"Test Dialog");
			// A 1x1 grid lets the single label fill the content pane.
			baseDialog.getContentPane().setLayout(new GridLayout(1, 1));
			baseDialog.getContentPane().add(new JLabel(dialogLabelString));

			JButton dismissButton = new JButton("Dismiss");

			dismissButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					// Dismiss hides the dialog and releases its resources.
					baseDialog.dispose();
				}
			});

			baseDialog.addActionAreaButton(dismissButton);
			baseDialog.setClassificationVisibility(BaseDialog.BOTH_CLASSIFICATIONS_VISIBLE_ALWAYS);
			baseDialog.setDefaultButton(dismissButton);

			// A fixed size is used instead of pack(). It must come before centering, which places
			// the dialog by its size.
			baseDialog.setSize(300, 200);

			baseDialog.setClassification(classification);
			 
			baseDialog.setDynamicClassification(dynamicClassificationCheckBox.isSelected());

			baseDialog.centerOnParent();
			baseDialog.show();
		 }
		 else if(buttonName.equals(exitButton))
		 {
			 setVisible(false);
			 System.exit(0);
		 }
	}
   /**
	* Run the Test Dialog Demo. <br>
	* The following options are availiable at the command prompt.
	* <li> -version - Print the version of this test and exit. </li>
	* @param args main parameters.
	*/
	public static void main(String args[])
	{
		// With no arguments the demo runs. "-version" in any letter case prints the version and
		// exits 0. Anything else prints usage and exits -1.
		if (args.length == 0)
		{
			BannerFactoryDemo bfd
				 = new BannerFactoryDemo();

			bfd.show();
		}
		else if (args.length == 1 && args[0].equalsIgnoreCase("-version"))
		{
			System.out.println(BannerFactoryDemo.class.getName() + " version \"" + classVersion + "\"");
			System.exit(0);
		}
		else
		{
			System.out.println("Usage: java " + BannerFactoryDemo.class.getName() + " [-version]");
			System.exit(-1);
		}
	}
}
