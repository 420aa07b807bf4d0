/*
 * Builds a control panel dialog whose fields set the classification, title, visibility, format and
 * placement of test dialogs, then shows it. A single listener, selected by event source, handles
 * four buttons: New creates and shows a test dialog, Apply pushes the current settings onto every
 * test dialog created so far, the toggle removes or adds Help buttons on them, and Exit ends the
 * program. The list of created dialogs, the toggle button's text and the static default visibility
 * on BaseDialog are the state these actions share. main runs the panel with no arguments, prints
 * the version for -version, and otherwise prints usage and exits with -1.
 */
package fenronia.gui.demo;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import fenronia.gui.BaseDialog;
import fenronia.gui.GUIUtils;
import fenronia.gui.icons.StandardIcons16;
import fenronia.security.classification.Classification;
import fenronia.security.classification.InvalidClassificationException;

/**
 * <code>BaseDialogDemo</code> is an application that demonstrates the
 * functionality and features of a 
 * <A HREF="BaseDialog.html"><code>BaseDialog</code></A>. 
 * <P>
 * </P>
 */
public class BaseDialogDemo
{
	/**
	 * Printed by main when the program is started with -version.
	 */
	public static final String classVersion = "6.1";

	/**
	 * Builds and shows the demo's control panel.
	 */
    public static void show() 
    {
		GUIUtils.setApplicationName("FenroNia BaseDialog Demo");
		
		GUIUtils.setDefaultIconImage(StandardIcons16.HELP_16.getImage());
		BaseDialog.setDefaultIconImage(StandardIcons16.CUT_16.getImage());
		BaseDialog.setDefaultIconImage(null);
		GUIUtils.setDefaultIconImage(null);
	
		// The BaseDialog default set here holds only until New or Apply is pressed, because both
		// replace it with the value chosen in the default visibility combo box.
		GUIUtils.setDefaultClassificationVisibility(BaseDialog.BOTH_CLASSIFICATIONS_VISIBLE_ALWAYS);
		BaseDialog.setDefaultClassificationVisibility(BaseDialog.TOP_CLASSIFICATION_VISIBLE_ALWAYS);

		GUIUtils.setDefaultDynamicClassification(0);

		// Declared final so the listener can use it as the parent of error messages and of new
		// test dialogs, and as the component new dialogs are positioned against.
		final BaseDialog controlPanel = new BaseDialog("Control Panel");

		JPanel controlArea = new JPanel(new GridBagLayout());
		controlPanel.setContentPane(controlArea);
		
		// One constraints object is reused for every row, so any field not reset before an add
		// keeps its earlier value; this is why each block sets anchor, fill and weightx again.
		GridBagConstraints gbc = new GridBagConstraints();

		// Choose the classification
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(1, 1, 1, 1);
		gbc.weightx = 0;
		gbc.weighty = 0;

		controlPanel.getContentPane().add(new JLabel("Enter classification:"), gbc);
		
		gbc.gridx += 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 1;
		// Classification text; an empty field means Classification.UNCLASSIFIED for both New and
		// Apply.
		final JTextField t = new JTextField(15);
		controlArea.add(t, gbc);

		gbc.gridx += 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 0;
		final JCheckBox dynamic = new JCheckBox("Dynamic");
		controlArea.add(dynamic, gbc);

		// Choose the title
		gbc.gridx = 0;
		gbc.gridy += 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0;
		controlArea.add(new JLabel("Enter title:"), gbc);

		gbc.gridx += 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// Title text; when empty, neither New nor Apply calls setTitle, so a dialog keeps its
		// current title.
		final JTextField t2 = new JTextField(15);
		gbc.weightx = 1;
		controlArea.add(t2, gbc);

		gbc.gridx += 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 0;
		gbc.fill = GridBagConstraints.NONE;
		// Its state is passed as the second argument to setTitle, together with the title text.
		final JCheckBox prepend= new JCheckBox("Prepend App Name");
		gbc.weightx = 0;
		controlArea.add(prepend,gbc);
		
		// Centering options
		gbc.gridx = 1;
		gbc.gridy += 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.weightx = 0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0;

		ButtonGroup group = new ButtonGroup();
		JPanel positionPanel = new JPanel(new FlowLayout());
		controlArea.add(positionPanel, gbc);

		final JRadioButton parent = new JRadioButton("Center On Parent");
		group.add(parent);
		positionPanel.add(parent);

		final JRadioButton screen = new JRadioButton("Center on Screen");
		group.add(screen);
		gbc.gridx += 1;
		positionPanel.add(screen);

		final JRadioButton position = new JRadioButton("North of parent");
		group.add(position);
		// Selected at start, so the ButtonGroup ensures exactly one of the three placement options
		// is always chosen.
		position.setSelected(true);
		gbc.gridx += 1;
		positionPanel.add(position);

		// Classification Style options
		gbc.gridx = 1;
		gbc.gridy += 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.weightx = 0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0;

		ButtonGroup formatGroup = new ButtonGroup();
		JPanel formatPanel = new JPanel(new FlowLayout());
		controlArea.add(formatPanel, gbc);

		JLabel formatLabel = new JLabel("Classification Format");
		formatPanel.add(formatLabel);

		final JRadioButton abbreviation = new JRadioButton("Abbreviation");
		formatGroup.add(abbreviation);
		formatPanel.add(abbreviation);
		abbreviation.setSelected(true);

		final JRadioButton title = new JRadioButton("Title");
		formatGroup.add(title);
		formatPanel.add(title);
		
		// Set the Default Classification Visibility Options
		gbc.gridx = 0;
		gbc.gridy+=1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.weightx = 0;
		gbc.fill = GridBagConstraints.NONE;
		controlArea.add(new JLabel("Default Classification Visibility:"), gbc);
		
		gbc.gridx = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 0;
		gbc.fill = GridBagConstraints.NONE;
		
		// The selected index, 0 to 3, is passed directly as the visibility value, so the order of
		// these entries decides which value is used; the last entry is recognised by its text and
		// mapped to -1 instead of its index 4.
		String []defaultVisibilityOptions = { "TOP_CLASSIFICATION_VISIBLE_ALWAYS",
		                               "TOP_CLASSIFICATION_VISIBLE_IF_CLASSIFIED",
                                       "BOTH_CLASSIFICATIONS_VISIBLE_ALWAYS",
                                       "BOTH_CLASSIFICATIONS_VISIBLE_IF_CLASSIFIED",
                                       "DEFAULT_CLASSIFICATION_VISIBILITY"};
		final JComboBox defaultClassificationBox = new JComboBox(defaultVisibilityOptions);
		controlArea.add(defaultClassificationBox, gbc);

		// Set the Classification Visibility Options
		gbc.gridx = 0;
		gbc.gridy+=1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.weightx = 0;
		gbc.fill = GridBagConstraints.NONE;
		controlArea.add(new JLabel("Classification Visibility:"), gbc);
		
		gbc.gridx = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 0;
		gbc.fill = GridBagConstraints.NONE;
		
		String []visibilityOptions = { "TOP_CLASSIFICATION_VISIBLE_ALWAYS",
		                               "TOP_CLASSIFICATION_VISIBLE_IF_CLASSIFIED",
                                       "BOTH_CLASSIFICATIONS_VISIBLE_ALWAYS",
                                       "BOTH_CLASSIFICATIONS_VISIBLE_IF_CLASSIFIED",
                                       "DEFAULT_CLASSIFICATION_VISIBILITY"};
		// Same list and same index-to-value mapping as the default box, but this choice applies to
		// each dialog individually.
		final JComboBox visibilityBox = new JComboBox(visibilityOptions);
		controlArea.add(visibilityBox, gbc);
		
		// Create test dialogs.
		final List testDialogs = new ArrayList();
		JButton testDialogButton = new JButton("New...");
		final JButton applyButton = new JButton("Apply");
		// The text on this button acts as its state: "Remove Help" means test dialogs currently
		// have Help buttons and new ones get one too.
		final JButton toggleHelpButton = new JButton("Remove Help");
		JButton exitButton = new JButton("Exit");

		// Generic font
		final Font testDialogFont = new Font("Arial", Font.BOLD, 72);

		// Action listener for the buttons; it is also attached to each dialog's help button.
		
		ActionListener buttonListener = new ActionListener()
		{
			// Branches compare the event source with the four panel buttons by identity; a press
			// on a test dialog's Help button matches none of them and does nothing.
			public void actionPerformed(ActionEvent event)
			{
				if (event.getSource() == applyButton)
				{
					Classification classification = Classification.UNCLASSIFIED;

					try
					{
						// An invalid entry shows the exception and returns before any dialog is
						// changed.
						if (!t.getText().equals(""))
							classification = new Classification(t.getText());
					}
					catch(InvalidClassificationException ice) 
					{
						JOptionPane.showMessageDialog(controlPanel, ice);
						return;
					}

					// With no test dialogs, this loop does not run, so the default visibility is
					// not updated either.
					for (int i = 0; i < testDialogs.size(); i++)
					{
						BaseDialog dialog = (BaseDialog) testDialogs.get(i);

						dialog.setClassification(classification);
						
						if(!t2.getText().equals(""))
						{
							dialog.setTitle(t2.getText(),prepend.isSelected()); 
						}

						dialog.setDynamicClassification(dynamic.isSelected());

						int index = visibilityBox.getSelectedIndex();

						// The default entry is detected by its text and not by its index.
						if (visibilityBox.getSelectedItem().toString().equals("DEFAULT_CLASSIFICATION_VISIBILITY"))
						{
							index = -1;
						}

						dialog.setClassificationVisibility(index);
										
						index = defaultClassificationBox.getSelectedIndex();

						if (defaultClassificationBox.getSelectedItem().toString().equals("DEFAULT_CLASSIFICATION_VISIBILITY"))
						{
							index = -1;
						}
						
						BaseDialog.setDefaultClassificationVisibility(index);

						// Format 0 goes with Abbreviation and 1 with Title; the two buttons share
						// a group that starts with Abbreviation selected, so exactly one of the
						// two calls runs.
						if(abbreviation.isSelected())
						{
							dialog.setClassificationFormat(0);
						}

						if(title.isSelected())
						{
							dialog.setClassificationFormat(1);
						}
					}
				}
				else if(event.getSource() == toggleHelpButton)
				{
					// The label is read before the loop and switched after it, so this press
					// follows one branch from start to finish.
					final String name = toggleHelpButton.getText();

					if (name.equals("Remove Help"))
					{
						for(int i=0;i<testDialogs.size();i++)
						{
							final BaseDialog dialog = (BaseDialog) testDialogs.get(i);
							
							final JButton button = dialog.getActionAreaButton("Help");
								
							// A dialog that has no Help button returns null here and is skipped.
							if(button != null)
							{
								dialog.removeActionAreaButton(button);
							}
						}
						
						toggleHelpButton.setText("Add Help");
					}
					else
					{
						for(int i=0;i<testDialogs.size();i++)
						{
							final BaseDialog dialog = (BaseDialog) testDialogs.get(i);
							// Each new Help button gets this same listener, and invalidate
							// followed by validate lays the dialog out again so the button shows
							// up.
							final JButton button = dialog.addHelpButton();
							button.addActionListener(this);
							dialog.invalidate();
							dialog.validate();
						}

						toggleHelpButton.setText("Remove Help");
					}
				}
				else if (event.getSource() == testDialogButton)
				{
					Classification classification = Classification.UNCLASSIFIED;

					try
					{
						if (!t.getText().equals(""))
							classification = new Classification(t.getText());
					}
					catch(InvalidClassificationException ice) 
					{
						JOptionPane.showMessageDialog(controlPanel, ice);
						return;
					}
					
					// The default visibility is set before the dialog is constructed.
					int index = defaultClassificationBox.getSelectedIndex();

					if (defaultClassificationBox.getSelectedItem().toString().equals("DEFAULT_CLASSIFICATION_VISIBILITY"))
					{
						index = -1;
					}
					
					BaseDialog.setDefaultClassificationVisibility(index);

					BaseDialog dialog = new BaseDialog(controlPanel,"Test Dialog");
					// The dialog is added before its label is built, so the label shows its
					// 1-based count, for example "1" on the first dialog.
					testDialogs.add(dialog);
					dialog.getContentPane().setLayout(new GridLayout(1, 1));
					
					JLabel label = new JLabel(String.valueOf(testDialogs.size()));
					label.setHorizontalAlignment(SwingConstants.CENTER);
					label.setFont(testDialogFont);
					dialog.getContentPane().add(label);

					JButton dismissButton = new JButton("Dismiss");

					dismissButton.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent ae)
						{
							// The button's top-level ancestor is the test dialog, which is hidden
							// but stays in testDialogs.
							JButton b = (JButton) ae.getSource();
							
							b.getTopLevelAncestor().setVisible(false);
						}
					});

					dialog.addActionAreaButton(dismissButton);
				
					// Adds a Help button only while the toggle says "Remove Help", so new dialogs
					// match the dialogs that already exist.
					if(toggleHelpButton.getText().equals("Remove Help"))
						 dialog.addHelpButton().addActionListener(this);

					dialog.setDefaultButton(dismissButton);

					dialog.setSize(300, 200);

					dialog.setClassification(classification);
					
					if (!t2.getText().equals(""))
					{
						dialog.setTitle(t2.getText(),prepend.isSelected());
					}	

					dialog.setDynamicClassification(dynamic.isSelected());

					index = visibilityBox.getSelectedIndex();

					if(visibilityBox.getSelectedItem().toString().equals("DEFAULT_CLASSIFICATION_VISIBILITY"))
					{
						index = -1;
					}
					
					dialog.setClassificationVisibility(index);

					// Placement runs after setSize(300, 200), so it works with the dialog's final
					// size.
					if (screen.isSelected())
					{
						dialog.centerOnScreen();
					}
					else if (parent.isSelected())
					{
						dialog.centerOnParent();
					}
					else if (position.isSelected())
					{
						dialog.positionOnComponent(controlPanel, 11, 15);
					}

					if(abbreviation.isSelected())
					{
						dialog.setClassificationFormat(0);
					}

					if(title.isSelected())
					{
						dialog.setClassificationFormat(1);
					}

					dialog.show();
				}
				else if (event.getSource() == exitButton)
				{
					System.exit(0);
				}
			}
		};

		// Buttons are added to the action area in the order New, Apply, toggle, Exit.
		controlPanel.addActionAreaButton(testDialogButton);
		controlPanel.addActionAreaButton(applyButton);
		controlPanel.addActionAreaButton(toggleHelpButton);
		controlPanel.addActionAreaButton(exitButton);

		// Apply is the default button, so pressing Enter in the panel applies the settings instead
		// of creating a dialog.
		controlPanel.setDefaultButton(applyButton);

		testDialogButton.addActionListener(buttonListener);
		applyButton.addActionListener(buttonListener);
		toggleHelpButton.addActionListener(buttonListener);
		exitButton.addActionListener(buttonListener);

		controlPanel.setActionAreaSeparatorVisible(false);
		controlPanel.pack();
		controlPanel.show();
	}
	
	/**
	 * Run the Test Dialog Demo. <br>
	 * The following options are availiable at the command prompt.
	 * <li> -version - Print the version of this test and exit. </li>
	 * @param args main parameters.
	 */
	public static void main(String args[])
	{
		// With no arguments the control panel is shown and main returns, leaving the window open.
		if (args.length == 0)
		{
			BaseDialogDemo.show();
		}
		else if (args.length == 1 && args[0].equalsIgnoreCase("-version"))
		{
			System.out.println(BaseDialogDemo.class.getName() + " version \"" + classVersion + "\"");
			System.exit(0);
		}
		else
		{
			System.out.println("Usage: java " + BaseDialogDemo.class.getName() + " [-version]");
			// Reached for any other argument list, including more than one argument.
			System.exit(-1);
		}
	}
}
