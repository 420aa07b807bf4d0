/*
 * Builds a Swing frame for trying the portion-marking checker dialog on two editable text areas
 * filled with sample paragraphs and list items. The constructor first sets up the checker dialog
 * and the classification chooser with the starting document classification. It then lays out a
 * seven-row GridBag form, wires the listeners and loads the sample text. Each Check click builds a
 * new composite parser over both areas and hands it to the checker. Choosing a document
 * classification updates the label and the checker together. The check box calls a static setter
 * on PortionMarkingChecker rather than anything on this frame's dialog.
 */
package fenronia.gui.classification.demo;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import fenronia.gui.BaseFrame;
import fenronia.gui.classification.ClassificationChooserDialog;
import fenronia.gui.classification.PortionMarkingCheckerDialog;
import fenronia.gui.classification.TextComponentParser;
import fenronia.security.classification.Classification;
import fenronia.security.classification.CompositeTextParser;
import fenronia.security.classification.PortionMarkingChecker;

/**
 * This class is a simple demo for the
 * <code>PortionMarkingCheckerDialog</code> class.
 *
 * @see fenronia.gui.classification.PortionMarkingCheckerDialog
 * @see fenronia.security.classification.PortionMarkingChecker
 */
public class PortionMarkingCheckerDialogDemo extends BaseFrame
{
    /**
     * Printed by main when the single argument is -version.
     */
    public static final String classVersion = "7.0";

	// Checker dialog
    protected PortionMarkingCheckerDialog checkerDialog;

	// Controls
    protected JButton checkButton;
    protected JButton completeButton;
    protected JButton docClassButton;
    protected JCheckBox listItemCheckBox;

    protected JTextArea textArea1;
    protected JTextArea textArea2;

	// Document classification
	protected Classification docClassification = Classification.createImmutable("S//REL TO USA, AUS, CAN, GBR, NZL//MR");
    /**
     * Always shows the abbreviation of docClassification; the Choose listener updates both
     * together so they stay in step.
     */
    protected JLabel docClassLabel;
    /**
     * Created once in the constructor and reused on every Choose click, with its selection reset
     * before each showing.
     */
    protected ClassificationChooserDialog docClassChooser;

    public PortionMarkingCheckerDialogDemo()
    {
		checkerDialog = new PortionMarkingCheckerDialog();
		checkerDialog.setIgnoreInvalidAllowed(true);
		checkerDialog.setIgnoreMissingAllowed(true);
		// The checker needs the document classification before any check starts; later changes
		// reach it only through the Choose listener.
		checkerDialog.setDocumentClassification(docClassification);

		docClassChooser = new ClassificationChooserDialog(this);
		// Preselects the same value the label and checker start with, so the first showing opens
		// on the current classification.
		docClassChooser.setSelectedClassification(docClassification);

        setTitle("FenroNia PortionMarkingCheckerDialog Demo");
        setSize(500, 400);

		// Layout
        Container pane = getContentPane();
        // Grid of three columns and rows 0 to 6; full-width rows span all three columns, and only
        // the two text areas get vertical weight.
        pane.setLayout(new GridBagLayout());

		// Document classification
        docClassLabel = new JLabel(docClassification.getAbbreviation());
		docClassButton = new JButton("Choose...");
		JPanel docPanel = new JPanel(new BorderLayout(5, 0));
        docPanel.add(new JLabel("Document:"), BorderLayout.WEST);
        docPanel.add(docClassLabel, BorderLayout.CENTER);
        docPanel.add(docClassButton, BorderLayout.EAST);
        pane.add(docPanel, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));

		// Sample text 1
        pane.add(new JLabel("Sample text:"),
                                        new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0,
                                                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                               new Insets(5, 5, 0, 5), 0, 0));

        textArea1 = new JTextArea();
        textArea1.setLineWrap(true);
        textArea1.setWrapStyleWord(true);

        JScrollPane scrollPane = new JScrollPane(textArea1);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // Both scroll panes use weighty 1.0, so extra window height is split equally between the
        // two text areas.
        pane.add(scrollPane, new GridBagConstraints(0, 2, 3, 1, 1.0, 1.0,
                                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));

		// Sample text 2
        pane.add(new JLabel("More sample text:"),
                                        new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0,
                                                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                               new Insets(5, 5, 0, 5), 0, 0));

        textArea2 = new JTextArea();
        textArea2.setLineWrap(true);
        textArea2.setWrapStyleWord(true);

        scrollPane = new JScrollPane(textArea2);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        pane.add(scrollPane, new GridBagConstraints(0, 4, 3, 1, 1.0, 1.0,
                                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));

		// Controls
        checkButton = new JButton("Check...");
        // Check sits in column 0 and Complete in column 2; column 1 holds nothing, and Complete's
        // weightx of 1.0 takes the spare width so both buttons stay at the left.
        pane.add(checkButton, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                    				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        completeButton = new JButton("Complete?");
        pane.add(completeButton, new GridBagConstraints(2, 5, 1, 1, 1.0, 0.0,
                    				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));

        listItemCheckBox = new JCheckBox("List items require portion markings");
        pane.add(listItemCheckBox, new GridBagConstraints(0, 6, 3, 1, 1.0, 0.0,
                    				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));

		// Add window listener
        addWindowListener(new WindowAdapter()
		{
            // Closing the frame ends the whole JVM, not just this window.
            public void windowClosing(WindowEvent event)  { System.exit(0); }
        });

		// Add button listeners
        ActionListener checkButtonListener = new ActionListener()
		{
        	public void actionPerformed(ActionEvent event)
        	{
				// A new parser is built on each click, wrapping textArea1 first and then
				// textArea2, and replaces whatever parser the checker held before.
				CompositeTextParser parser = new CompositeTextParser();
				parser.addParser(new TextComponentParser(textArea1));
				parser.addParser(new TextComponentParser(textArea2));
				checkerDialog.setTextParser(parser);
				checkerDialog.startChecking(true);
			}
		};
        checkButton.addActionListener(checkButtonListener);

        ActionListener completeButtonListener = new ActionListener()
		{
        	public void actionPerformed(ActionEvent event)
        	{
				// Output goes to standard out only; nothing in the frame shows the result.
				System.out.println("Check completed? " + checkerDialog.isCheckComplete());
			}
		};
        completeButton.addActionListener(completeButtonListener);

        ActionListener chooseButtonListener = new ActionListener()
		{
        	public void actionPerformed(ActionEvent event)
        	{
				// Reset the chooser's selection to the current document classification so it opens
				// on that value, not on whatever the last showing left.
				docClassChooser.setSelectedClassification(docClassification);
				// The result is read straight after show(), so this code relies on show() blocking
				// until the chooser closes.
				docClassChooser.show();
				// A null selection leaves the classification, the label and the checker unchanged.
				if(docClassChooser.getSelectedClassification() != null)
				{
					docClassification = docClassChooser.getSelectedClassification();
					docClassLabel.setText(docClassification.getAbbreviation());
					checkerDialog.setDocumentClassification(docClassification);
				}
			}
		};
        docClassButton.addActionListener(chooseButtonListener);

        ActionListener listItemCheckBoxListener = new ActionListener()
		{
        	public void actionPerformed(ActionEvent event)
        	{
				boolean required = listItemCheckBox.isSelected();
				// The box asks whether markings are required, while the checker option is whether
				// they are optional, so the value is inverted. The box starts unselected and this
				// runs only on a toggle, so until the first click the checker keeps its own
				// default.
				PortionMarkingChecker.setListMarkingOptional(!required);
			}
		};
        listItemCheckBox.addActionListener(listItemCheckBoxListener);

		// Set text
        String text1 = "(U//FOUO) Welcome to the FenroNia PortionMarkingCheckerDialog Demo!  This simple demo will show " +
        				"you how the PortionMarkingCheckerDialog works and give you an idea of how you can easily add " +
        				"portion marking checking to your projects with only a few lines of code.\n\n" +
        				"(U//FOUO) This is correctly portion marked.\n\n" +
        				"    (U//FOUO)     So is this.    \n\n" +
        				"( U // FOUO ) This portion marking is not formatted correctly.\n\n" +
        				"(u//fouo) Neither is this one.\n\n" +
        				"(UNCLASSIFIED) That's not a portion marking!\n\n" +
        				"(HELLO, WORLD!) That's not even a classification!\n\n";
        // List lines use numbers, roman numerals, upper and lower letters, bullets and dashes,
        // some with markings and some without, to exercise list-item handling together with the
        // check box.
        String text2 = "(U) Let's try list items:\n\n" +
        				"    1. (U) Looks good\n" +
        				"    2) (U) OK\n" +
        				"    ii. (U) Wow!\n\n" +
        				"    A. Needs a portion marking.\n" +
        				"    b. (U) Not bad.\n" +
        				"    * Bullets too - but needs a portion marking!\n" +
        				"    - (U) Excellent!\n" +
        				"    aa. (U) Not so fast there!  That looks like a paragraph to me.\n\n" +
        				"(U//FOUO) We hope you find this class useful.  Give the FenroNia team a shout if you have any " +
        				"questions about this class.";
		// Text is loaded last, after every listener is attached.
		textArea1.setText(text1);
		textArea2.setText(text2);
    }

    public static void main(String[] args)
    {
        // With no arguments the frame opens; exactly one argument equal to -version in any case
        // prints the version; any other input prints usage and exits with status 0.
        if(args.length == 0)
	    {
            PortionMarkingCheckerDialogDemo demo = new PortionMarkingCheckerDialogDemo();
            demo.show();
	    }
		else if (args.length == 1 && args[0].equalsIgnoreCase("-version"))
		{
			System.out.println(PortionMarkingCheckerDialogDemo.class.getName() + " version \"" + classVersion + "\"");
			System.exit(0);
        }
		else
		{
			System.out.println("Usage: java " + PortionMarkingCheckerDialogDemo.class.getName() + " [-version]");
			System.exit(0);
		}
    }
}
