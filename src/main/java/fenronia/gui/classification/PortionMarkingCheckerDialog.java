package fenronia.gui.classification;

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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import fenronia.gui.BaseDialog;
import fenronia.gui.MessageDialog;
import fenronia.gui.VerticalLayout;
import fenronia.gui.WrappingLabel;
import fenronia.security.classification.Classification;
import fenronia.security.classification.ClassificationException;
import fenronia.security.classification.ClassificationFormatException;
import fenronia.security.classification.DefaultParseOptions;
import fenronia.security.classification.InvalidClassificationException;
import fenronia.security.classification.MissingClassificationException;
import fenronia.security.classification.ParseOptions;
import fenronia.security.classification.PortionMarkingChecker;
import fenronia.security.classification.TextChangedEvent;
import fenronia.security.classification.TextChangedListener;
import fenronia.security.classification.TextParser;

/**
 * PortionMarkingCheckerDialog is an interactive tool for checking and correcting
 * portion markings on each paragraph of text of a TextParser.
 * PortionMarkingCheckerDialog checks each text paragraph sequentially, 
 * highlighting and reporting any errors encountered and facilitating 
 * correction of the errors. 
 * @see ClassificationChooserDialog 
 */

public class PortionMarkingCheckerDialog extends BaseDialog
{
   
   /**************************************************************************
    * The version number for this class.
    */
   public static final String classVersion = "7.0";
   
   
   /*
    * Constants for Action button labels
    */
   protected static final String ACCEPT_LABEL = "Accept";
   protected static final String APPLY_LABEL  = "Apply";
   protected static final String RESUME_LABEL = "Resume";
   protected static final String UNDO_LABEL   = "Undo";
   /*
    * Constant for the "No Action" button label
    */
   protected static final String IGNORE_LABEL = "Ignore";
   
   
   /*
    * Strings for the warnings shown when the user chooses Ignore to ignore an 
    * invalid portion marking error or a missing portion marking error.
    */
   protected static final String IGNORE_INVALID_WARNING =
      "You should only IGNORE an invalid portion marking error after " +
      "you have determined that the portion marking is actually valid.";
   
   protected static final String IGNORE_MISSING_WARNING =
      "You should only IGNORE a missing portion marking error after " +
      "you have determined that the text is not actually a paragraph that " +
      "requires a portion marking.";
   
   /*
    * Constants for the reasons of an update
    */
   protected static final int REPLACEMENT_EDITED = 1;
   protected static final int TEXT_CHANGED = 2;
   protected static final int OTHER = 3;
   
   
   
   /*
    * Fields
    */
   
   protected boolean checkComplete = false;
   protected ClassificationChooserDialog classificationChooserDialog = null;
   /**
    * The current exception.
    */
   protected ClassificationException currentException = null;
   /**
    * The document classification.
    */
   protected Classification documentClassification = null;
   /**
    * When true, this causes events in the GUI to be ignored.
    * It can be set true when certain GUI changes that would 
    * otherwise generate an event are made.
    */
   protected boolean ignoreChanges = false;
   /**
    * Determines whether invalid portion markings can be ignored.
    */
   protected boolean ignoreInvalidAllowed = false;
   /**
    * Determines whether missing portion markings can be ignored.
    */
   protected boolean ignoreMissingAllowed = false;
   /**
    * The current paragraph being checked.
    */
   protected int paragraph;
   /**
    * The parse options to use when checking the paragraph.
    */
   protected ParseOptions parseOptions = null;
   /**
    * The parser.
    */
   protected TextParser parser;
   /**
    * A copy of the text before a correction is applied.
    */
   protected String originalText = null;
   /**
    * If true, a confirmation message will be shown when checking is
    * complete for all paragraphs.  (See "startChecking") 
    * @see PortionMarkingCheckerDialog#startChecking()
    */
   protected boolean showConfirmation = false;
   /**
    * If true, a warning is shown when the user selects Ignore for a piece of 
    * text with an invalid portion marking.
    */
   protected boolean showIgnoreInvalidWarning = true; 
   /**
    * If true, a warning is shown when the user selects Ignore for a piece of 
    * text with a missing portion marking.
    */
   protected boolean showIgnoreMissingWarning = true;
   /**
    * Listens for changes in the parser (text changed events).
    */
   protected TextChangedListener textChangedListener = new ChangeListener();      
     
   
   
   /*
    * GUI
    */
   
   /**
    * The Action button.  Takes the action appropriate for the type of error.
    */
   protected JButton actionButton = null;
   /**
    * Shows the ClassificationChooserDialog as a modal dialog so that the user 
    * may select a different classification for the text being checked.
    */
   protected JButton chooseButton = null;
   /**
    * The Dismiss button.  Dismisses the dialog.
    */
   protected JButton dismissButton = null;
   /**
    * Displays a message about the error.
    */
   protected WrappingLabel errorLabel = null;
   /**
    * The No Action button.  Takes the action appropriate for this type of
    * error when no change is to be made: "Ignore" the error if there is an 
    * invalid portion marking or a missing portion marking; "Undo" the user's 
    * correction if the text was corrected.
    */
   protected JButton noActionButton = null;
   /**
    * Contains the text being checked or corrected.
    */
   protected JTextArea textArea = null;
   
   
   
   /**
    * Creates a PortionMarkingCheckerDialog with no parser specified.
    */
   public PortionMarkingCheckerDialog() 
   {
      super();
      this.setTitle("Portion Marking Checker");
      this.setActionAreaSeparatorVisible(true);
      // Closing through the window frame is routed to the WindowListener below, so it behaves
      // exactly like Dismiss.
      this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      create();
      addListeners();
      // No error is current yet, so this leaves Apply and Ignore disabled.
      update(OTHER);
      pack();
      
      /*
       * Always use the "check-document" parse option.
       */
      DefaultParseOptions options = new DefaultParseOptions();
      // A later setParseOptions call replaces this object entirely, including this option.
      options.setEnabled("check-document", true);
      setParseOptions(options); 
   }
   
   /**
    * Creates a PortionMarkingCheckerDialog to check the text of the parser.
    */
   public PortionMarkingCheckerDialog(TextParser parser)
   {
      // The GUI is fully built before the parser is attached. parser must not be null, because
      // setTextParser calls a method on it.
      this();
      setTextParser(parser);
   }
   
   
   
   /*
    * METHODS
    */   
   
   
   protected void addListeners()
   {
      textArea.getDocument().addDocumentListener(new DocumentListener() 
      {
         // Attribute changes do not alter the text, so they are not treated as edits.
         public void changedUpdate(DocumentEvent e)
         {
            // there was no change in the character sequence
         }
         public void insertUpdate(DocumentEvent event)
         {
            // ignoreChanges suppresses the edit state while update clears the text itself.
            if(!ignoreChanges)
               update(REPLACEMENT_EDITED);
         }
         public void removeUpdate(DocumentEvent event)
         {
            if(!ignoreChanges)
               update(REPLACEMENT_EDITED);
         }
      });
      ActionListener buttonListener = new ActionListener()
      {
         public void actionPerformed(ActionEvent event)
         {
            // Both action buttons share this listener and are dispatched by their current label,
            // which update changes with the state. Any new label needs a branch here, or the click
            // throws InternalError.
            JButton button = (JButton)event.getSource();
            if(button.getText().equals(ACCEPT_LABEL))
               doAccept();
            else if(button.getText().equals(APPLY_LABEL))
               doApply();
            else if(button.getText().equals(IGNORE_LABEL))
               doIgnore();
            else if(button.getText().equals(RESUME_LABEL))
               doResume();
            else if(button.getText().equals(UNDO_LABEL))
               doUndo();
            else throw new InternalError("Bad Action button label: " + 
                                          button.getText());
         }
      }; 
      actionButton.addActionListener(buttonListener);
      noActionButton.addActionListener(buttonListener);
      chooseButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent event)
         {
            doChoose();
         }
      }); 
      dismissButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent event)
         {
            doDismiss();
         }
      }); 
      /*
       * Handle the closing of this window by having it do the same thing as the
       * user issuing the Dismiss command.
       */
      this.addWindowListener(new WindowAdapter()
      {
         public void windowClosing(WindowEvent event)
         {
            doDismiss(); 
         }
      });
   }  
   
   /**
    * Continues checking the text of the parser.  If an error is
    * encountered, it is reported and the user has the chance to correct the
    * portion marking and choose to continue or to stop checking.  
    */
   protected void continueChecking()
   {
      // paragraph is never reset here, so checking resumes at the current index. On an error the
      // method returns with paragraph still pointing at the failing paragraph; Apply, Accept and
      // Ignore advance it themselves.
      while(paragraph < parser.getNumParagraphs())
      {   
         String text = parser.getParagraph(paragraph);
         // This is captured before the text is shown, so Undo can restore the paragraph as it was
         // first presented.
         originalText = text;
         try
         {
            // The returned classification is not used. Only whether an exception is thrown
            // matters, and each paragraph is checked against the document classification with the
            // current parse options.
            PortionMarkingChecker.getParagraphClassification(parser, paragraph, 
                                  documentClassification, getParseOptions());
            // no error
            currentException = null;
         }
         catch(ClassificationException ce)
         {
            // setText fires document events while ignoreChanges is false, which briefly sets the
            // Apply/Undo labels. showError must come after it, because its update(OTHER) puts the
            // buttons back to the state for this error.
            textArea.setText(text);
            showError(ce);
            return;
         }
         paragraph++;
      }
      // The last paragraph has been checked.
      checkComplete = true;
      // Reaching the end counts as completion even if paragraphs were ignored, so doDismiss may
      // show the confirmation.
      doDismiss();
   }
   
   /**
    * Initializes the interface.
    */
   protected void create()
   {
      this.errorLabel = new WrappingLabel("Error message\nDetails");
      
      this.textArea = new JTextArea(5, 30);
      textArea.setOpaque(true);
      textArea.setWrapStyleWord(true);
      textArea.setLineWrap(true);
      textArea.requestDefaultFocus();
      
      JScrollPane scrollPane = new JScrollPane(textArea);
      scrollPane.setHorizontalScrollBarPolicy
      (JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      scrollPane.setVerticalScrollBarPolicy
      (JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
      
      // These initial labels and mnemonics match what update(OTHER) sets when there is no error.
      this.actionButton = new JButton(APPLY_LABEL);
      this.actionButton.setMnemonic('A');
      this.noActionButton = new JButton(IGNORE_LABEL);
      this.noActionButton.setMnemonic('I');
      this.chooseButton = new JButton("Choose...");
      this.chooseButton.setMnemonic('C');
      this.dismissButton = new JButton("Dismiss");
      this.dismissButton.setMnemonic('D');
      
      
      JPanel buttonPanel = new JPanel(new VerticalLayout(5));
      buttonPanel.getAccessibleContext().setAccessibleName("Action Area");
      buttonPanel.add(this.actionButton);
      buttonPanel.add(this.noActionButton);
      buttonPanel.add(this.chooseButton);
      buttonPanel.add(this.dismissButton);
      
      
      JPanel leftPane = new JPanel(new BorderLayout(5,5));
      leftPane.add(errorLabel, BorderLayout.NORTH);
      leftPane.add(scrollPane, BorderLayout.CENTER);
      
      Container pane = this.getContentPane();
      pane.setLayout(new GridBagLayout());
      // The text side takes all extra width. The button panel keeps its preferred width because
      // its weightx is 0 and its fill is NONE.
      pane.add(leftPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                new Insets(5,5,5,5), 0, 0));
      pane.add(buttonPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, 
                new Insets(5,5,5,5), 0, 0));
                
   }
   
   /**
    * Causes the specified fix to be applied.
    */
   protected void doAccept()
   {      
      int start = currentException.getErrorIndex();
      int end = currentException.getErrorEndIndex();
      // Accept is only offered for a ClassificationFormatException.
      ClassificationFormatException cfe = 
         (ClassificationFormatException)currentException;
      String marking = cfe.getCorrected().getPortionMarking(documentClassification);
      // The replaced range is the error range widened by one character on each side. For example,
      // with start 5, end 9 and a 6-character marking, characters 4 through 9 are replaced and the
      // new marking occupies 4 through 9.
      textArea.replaceRange(marking, start - 1, end + 1);
      // This selects the marking without its first and last characters. With start 5 and a
      // 6-character marking, the selection is 5 to 9. That puts the selection at the old error
      // index again.
      textArea.select(start, start + marking.length() - 2);
      // replaceRange fires document events, so the buttons are already in the edited state here.
      // doApply then re-checks the text and either advances or reports the new error.
      doApply();
   }
   
   /**
    * Causes a manual portion marking correction to be used.  
    * If there is no error, the paragraph is set to the new text and 
    * checking continues.  Otherwise, the user is given the chance to 
    * correct the new text until it is valid or the user selects 
    * another action.
    */
   protected void doApply()
   {
      String text = textArea.getText();
      try
      {
         // This checks only the edited text against the document classification, without the
         // paragraph index or parse options. The parser is updated only if the check passes.
         PortionMarkingChecker.getClassification(text, documentClassification);
         parser.setParagraph(paragraph, text);
         // The corrected paragraph is stored before advancing, so checking resumes with the next
         // paragraph.
         paragraph++;
         continueChecking();
      }
      catch(ClassificationException ce)
      {
         // display the corrected text
         textArea.setText(text);
         // The paragraph is not advanced, so the user keeps correcting the same paragraph.
         showError(ce);
      }
   }
   
   /**
    * Shows the ClassificationChooserDialog as a modal dialog so that the user 
    * can choose the correct portion marking for the text. 
    */
   protected void doChoose()
   {
      int start = currentException.getErrorIndex();
      int end = currentException.getErrorEndIndex();
      // A missing marking has no range to replace, so end is forced to start and the marking is
      // inserted at that index instead.
      if(currentException instanceof MissingClassificationException)
         end = start;   
      ClassificationChooserDialog chooser = this.getClassificationChooserDialog();
      // Show the choice of the classification for the current paragraph
      if(currentException instanceof ClassificationFormatException)
      {
         ClassificationFormatException cfe =
            (ClassificationFormatException)currentException;
         chooser.setSelectedClassification(cfe.getCorrected());
      }         
      // A null selection after this call means the user cancelled.
      chooser.show();
      Classification classification = chooser.getSelectedClassification();
      if(classification != null)
      {   
         // The user made a choice and did not cancel
         String marking = classification.getPortionMarking(documentClassification);   
         if(start == end)
         {   
            // the error is a missing portion marking   
            // insert the portion marking with a space at the missing index
            textArea.insert(marking + " ", start);
            // With start 0 and a 5-character marking, the inserted text is the marking plus a
            // space, at indices 0 to 6. The selection is then 1 to 4.
            textArea.select(start + 1, start + marking.length() - 1);
         }
         else
         { 
            // replace the text between start and end with the corrected portion
            // marking broadened by one character at each end
            textArea.replaceRange(marking, start - 1, end + 1);
            // This uses the same one-character widening and selection arithmetic as doAccept.
            textArea.select(start, start + marking.length() - 2);
         }
         // do this just as an extra check on an alternative portion marking
         doApply();
      }
      else
      {  
         // The user made no choice (canceled).  Re-select the original text.
         if(start != end)
         {   
            // the error covers a range of text
            textArea.select(start, end);
         }
         else
         {   
            // the error is a missing portion marking; set cursor at its index
            textArea.setCaretPosition(end);
         }
         // This restores the focus and selection after the chooser closes.
         giveTextAreaFocus();
      }
   }
   
   /**
    * Dismisses the dialog.
    */
   protected void doDismiss()
   {
      // The confirmation appears only after every paragraph was passed and only if startChecking
      // asked for it. Dismissing mid-check closes silently.
      if(checkComplete && showConfirmation)
         MessageDialog.showMessage(this, 0, 
                     "Portion marking check complete.",
                     "Portion Marking Checker: Info");
      setVisible(false);
   }   
   
   /**
    * Allows the user to ignore an invalid portion marking or a missing 
    * portion marking.  Displays a warning message if the appropriate
    * boolean options are true already, then resumes checking.
    */
   protected void doIgnore()
   {
      // The warning appears only the first time per kind. Once it has been accepted, later Ignores
      // of that kind proceed without it unless the setter turns it back on.
      if(currentException instanceof MissingClassificationException && 
                                       showIgnoreMissingWarning)
      {
         int response = MessageDialog.showMessage(this, 5, 
                  IGNORE_MISSING_WARNING);   
         giveTextAreaFocus();
         // A response of 1 leaves the error in place and keeps the warning enabled for next time.
         if(response == 1)
            return;
         // don't show this warning again
         showIgnoreMissingWarning = false;
      }
      else if(currentException instanceof InvalidClassificationException
                  && showIgnoreInvalidWarning)
      {
         int response = MessageDialog.showMessage(this, 5, 
                  IGNORE_INVALID_WARNING);   
         giveTextAreaFocus();
         if(response == 1)
            return;
         // don't show this warning again
         showIgnoreInvalidWarning = false;
      }
      // The paragraph is left unchanged in the parser and checking moves past it.
      paragraph++;
      continueChecking();     
   }
   
   /**
    * Resumes checking at the first paragraph after the parser has changed.
    */
   protected void doResume()
   {
      // Checking restarts from the first paragraph, since the parser's paragraphs changed after
      // the last check.
      paragraph = 0;
      continueChecking();
   }
   
   /**
    * Undoes the user's corrections to the text, restoring it to its contents
    * when it was given to the user for correction. 
    */
   protected void doUndo()
   {
      // setText fires document events that switch the buttons to Apply/Undo. The following
      // update(OTHER) must come after it to restore the labels for the current error.
      textArea.setText(this.originalText);
      update(OTHER);
      // A missing marking has no range, so only the caret is placed at the error index.
      if(currentException instanceof MissingClassificationException)
         textArea.setCaretPosition(currentException.getErrorIndex());
      else
         textArea.select(currentException.getErrorIndex(), 
                         currentException.getErrorEndIndex());
      giveTextAreaFocus();
   }
   
   
   /**
    * Returns the ClassificationChooserDialog used by this dialog to allow
    * selection of a portion classification.
    * @return The ClassificationChooserDialog used by this dialog.
    * @see ClassificationChooserDialog
    */
   public ClassificationChooserDialog getClassificationChooserDialog()
   {
      // The chooser is created on first use, unless one was supplied with the setter.
      if(classificationChooserDialog == null)
         classificationChooserDialog = new ClassificationChooserDialog();
      return classificationChooserDialog;
   }
   
   /**
    * Returns the current document classification. 
    */
   public Classification getDocumentClassification()
   {
      return documentClassification;
   }
   
   /**
    * Returns the ParseOptions to use when checking the text of the TextParser.
    * @return The ParseOptions to use when checking the text of the TextParser.
    */
   public ParseOptions getParseOptions()
   {
      return parseOptions;
   }
   
   /**
    * Returns true if warnings are shown when an invalid portion marking is 
    * ignored.
    * @return True if a warning is shown if a user chooses Ignore for invalid
    * portion markings.
    */
   public boolean getShowIgnoreInvalidWarning()
   {
      return showIgnoreInvalidWarning;
   }  
   
   /**
    * Returns true if warnings are shown when a missing portion marking is 
    * ignored.
    * @return True if a warning is shown if a user chooses Ignore for missing
    * portion markings.
    */
   public boolean getShowIgnoreMissingWarning()
   {
      return showIgnoreMissingWarning;
   }  
   
   /**
    * Gives the text area the focus and makes the caret and selected text 
    * (if any) visible.
    */
   protected void giveTextAreaFocus()
   {
      textArea.requestFocus();
      textArea.getCaret().setVisible(true);
      textArea.getCaret().setSelectionVisible(true);
   }
   
   /**
    * Returns true if the checking of the document has been
    * completed for all paragraphs.
    * @return True if the checking of the document is complete.
    */
   public boolean isCheckComplete()
   {
      return checkComplete;
   } 
   
   /**
    * Returns true if the "Ignore" button is enabled to allow the user to
    * ignore an invalid portion marking.
    * @return True if "Ignore" is enabled for invalid portion markings.
    */
   public boolean isIgnoreInvalidAllowed()
   {
      return ignoreInvalidAllowed;
   }   
   
   /**
    * Returns true if the "Ignore" button is enabled to allow the user to
    * ignore a missing portion marking.
    * @return True if "Ignore" is enabled for missing portion markings.
    */
   public boolean isIgnoreMissingAllowed()
   {
      return ignoreMissingAllowed;
   }   
   
   
   /**
    * Sets the ClassificationChooserDialog to use when the user chooses to select
    * the classification of a text portion from the list. 
    */
   public void setClassificationChooserDialog(ClassificationChooserDialog chooser)
   {
      classificationChooserDialog = chooser;
   }
   
   /**
    * Sets the document classification. It is used to parse the portion marking
    * during checking, and to build the portion markings that are inserted 
    * into the text. 
    */
   public void setDocumentClassification(Classification documentClassification)
   {
      this.documentClassification = documentClassification;
   }
   
   /**
    * Sets whether invalid portion markings can be ignored.  Enables or disables
    * the "Ignore" button as necessary.
    */
   public void setIgnoreInvalidAllowed(boolean allowed)
   {
      this.ignoreInvalidAllowed = allowed;
      // 0 matches none of the reason constants, so this call takes the same path as OTHER.
      update(0);
   }
   
   /**
    * Sets whether missing portion markings can be ignored.  Enables or disables
    * the "Ignore" button as necessary.
    */
   public void setIgnoreMissingAllowed(boolean allowed)
   {
      this.ignoreMissingAllowed = allowed;
      // 0 matches none of the reason constants, so this call takes the same path as OTHER.
      update(0);
   }
   
   /**
    * Sets the ParseOptions to use when checking the text of the TextParser.
    * @param options The ParseOptions to use when checking the text of 
    * the TextParser.
    */
   public void setParseOptions(ParseOptions options)
   {
      this.parseOptions = options;
   }
   
   /**
    * Determines whether a warning is shown when a user chooses "Ignore" for
    * an invalid portion marking.  
    */
   public void setShowIgnoreInvalidWarning(boolean warn)
   {
      this.showIgnoreInvalidWarning = warn;
   }  
   
   /**
    * Determines whether a warning is shown when a user chooses "Ignore" for
    * a missing portion marking.  
    */
   public void setShowIgnoreMissingWarning(boolean warn)
   {
      this.showIgnoreMissingWarning = warn;
   }  
   
   /**
    * Sets the TextParser to be checked and used to replace the text
    * of paragraphs that are corrected.
    * @param parser The TextParser to be checked.
    */
   public void setTextParser(TextParser parser)
   {
      // Detaching from the previous parser stops its text changes from putting this dialog into
      // the text-changed state.
      if(this.parser != null)
         this.parser.removeTextChangedListener(this.textChangedListener);
      this.parser = parser;
      paragraph = 0;
      // parser must be non-null, or this call throws NullPointerException.
      this.parser.addTextChangedListener(this.textChangedListener);
   }
   
   
   /**
    * Updates the action buttons as if the text is being edited or not.
    * Chooses the proper title for the Action button and the No Action button.
    */
   protected void updateActionButton(boolean isEditing)
   {
      // true maps to REPLACEMENT_EDITED; false maps to OTHER.
      update(isEditing ? REPLACEMENT_EDITED : OTHER);
   }
   
   /**
    * Updates action buttons and the text area based on the specified reason
    * for an update.  The action buttons may display labels suggesting one of
    * the actions listed below.
    * @param reason The reason for the update.  It can be one of the following:
    * 
    * <br>REPLACEMENT_EDITED - The text currently being edited has 
    *              changed, but has not yet been applied.
    *              'Apply' or 'Undo' may be suggested by the button labels.
    * <br>TEXT_CHANGED - The document text being checked has changed and 
    *              checking must be restarted with a 'Resume' button click. 
    * <br>OTHER - The action buttons labels should be set based on the allowed 
    *              ignore states and the type of error if known.  When no 
    *              error is being reported, the labels are set to 'Apply' 
    *              and 'Ignore' with both buttons disabled.
    */
   protected void update(int reason)
   {
      // allow editing unless the checked text has changed
      textArea.setEditable(reason != TEXT_CHANGED);      
      // After the document text changes there is no current paragraph to correct, so editing and
      // choosing are off until Resume.
      chooseButton.setEnabled(reason != TEXT_CHANGED);
      
      // The branches are tried in order: an edit in progress comes first, then a changed document,
      // then the error-specific states. A format error never takes the invalid-Ignore branch
      // because it is excluded there, so it reaches the Accept branch even when ignoring invalid
      // markings is allowed.
      if(reason == REPLACEMENT_EDITED)
      {
         actionButton.setText(APPLY_LABEL);
         actionButton.setMnemonic('A');
         actionButton.setEnabled(true);    
         noActionButton.setText(UNDO_LABEL);
         noActionButton.setMnemonic('U');
         noActionButton.setEnabled(true);
      }
      else if(reason == TEXT_CHANGED)
      {
         actionButton.setText(RESUME_LABEL);
         actionButton.setMnemonic('R');
         actionButton.setEnabled(true);    
         noActionButton.setText(IGNORE_LABEL);
         noActionButton.setMnemonic('I');
         // In the changed state only Resume is available, and Ignore stays disabled.
         noActionButton.setEnabled(false);
         this.errorLabel.setText("The text being checked has changed.");
         // clearing the text must not be treated as an edit
         ignoreChanges = true;
         textArea.setText("");  
         ignoreChanges = false;
      }
      else if(this.ignoreInvalidAllowed && 
              currentException != null &&
              currentException instanceof InvalidClassificationException &&
              !(currentException instanceof ClassificationFormatException))
      { 
         // An Ignore option is allowed for invalid portion markings and this
         // is an invalid portion marking without a suggested correction.
         actionButton.setText(APPLY_LABEL);  // the default name
         actionButton.setMnemonic('A');  // the default mnemonic
         // Nothing has been edited yet, so disable the Apply button
         actionButton.setEnabled(false);  
         // Ignore is enabled here only because ignoring invalid markings was allowed.
         noActionButton.setText(IGNORE_LABEL);
         noActionButton.setMnemonic('I');
         noActionButton.setEnabled(true);
      }
      else if(this.ignoreMissingAllowed && 
                  this.currentException != null &&
                  this.currentException instanceof MissingClassificationException)
      { 
         // An Ignore option is allowed for missing portion markings and this
         // is a missing portion marking.
         actionButton.setText(APPLY_LABEL);  // the default name
         actionButton.setMnemonic('A');  // the default mnemonic
         // Nothing has been edited yet, so disable the Apply button
         actionButton.setEnabled(false);  // 'Apply' is disabled
         // Ignore is enabled here only because ignoring missing markings was allowed.
         noActionButton.setText(IGNORE_LABEL);
         noActionButton.setMnemonic('I');
         noActionButton.setEnabled(true);
      }
      else if(this.currentException != null && 
              this.currentException instanceof ClassificationFormatException)
      { 
         // A corrected portion marking is available; offer to accept it.
         actionButton.setText(ACCEPT_LABEL);  // accept the suggested fix
         actionButton.setMnemonic('A');  // the default mnemonic
         actionButton.setEnabled(true);   // this button is enabled
         noActionButton.setText(IGNORE_LABEL);
         noActionButton.setMnemonic('I');
         // A format error with a suggested correction cannot be ignored. It can only be accepted,
         // edited or corrected through Choose.
         noActionButton.setEnabled(false);
      }
      else
      {
         // Either there is no current exception or the error can only be
         // corrected by editing or choosing a classification.
         actionButton.setText(APPLY_LABEL);  // the default name
         actionButton.setMnemonic('A');  // the default mnemonic
         // Disable the Apply button until the text is edited
         actionButton.setEnabled(false);
         noActionButton.setText(IGNORE_LABEL);
         noActionButton.setMnemonic('I');
         // With no current error, both action buttons stay disabled. This is the state right after
         // construction.
         noActionButton.setEnabled(false);  
      }     
   }
   
   /**
    * Shows the error message, puts the cursor over the error, and 
    * shows the dialog.  
    */
   protected void showError(ClassificationException error)
   {
      // This is set before update(OTHER), which reads it to pick the button labels.
      this.currentException = error;
      this.errorLabel.setText(error.getMessage());
      // A missing marking has no range, so only the caret is placed at its index.
      if(error instanceof MissingClassificationException)
         textArea.setCaretPosition(error.getErrorIndex());
      else
         textArea.select(error.getErrorIndex(), error.getErrorEndIndex());
      giveTextAreaFocus();
      update(OTHER);
      this.show();
   } 
   
   /**
    * Begins the checking process by sequentially checking each paragraph,
    * reporting any errors and letting the user correct each error.
    * @throws IllegalStateException If the required parser has not been specified.
    * @see TextParser
    */   
   public void startChecking()
   throws IllegalStateException
   {
      startChecking(true);
   }
   
   /**
    * Begins the checking process by sequentially checking each paragraph,
    * reporting any errors and letting the user correct each error.
    * @param showConfirmation If true, a confirmation message is shown when
    * checking is complete for all paragraphs.
    * @throws IllegalStateException If the required parser has not been specified.
    * @see TextParser
    */   
   public void startChecking(boolean showConfirmation)
   throws IllegalStateException
   {
      // This is stored before the parser test, so it is kept even when the call throws.
      this.showConfirmation = showConfirmation;
      // test for no parser
      if(this.parser == null)
         throw new IllegalStateException("A parser must be provided prior to " +
               "starting checking.");
      // paragraph is not reset, so a later call resumes where the last check stopped. The first
      // call after setTextParser starts at 0.
      checkComplete = false;
      // continue from the current paragraph
      continueChecking();
   }
   
   
   
   /*
    * INNER CLASS
    */
   
   protected class ChangeListener implements TextChangedListener
   {
      /**
       * Puts the dialog into the text changed state when the text of the
       * parser changes, so that checking must be resumed.
       */
      public void textChanged(TextChangedEvent event)
      {
         // Any parser text change puts the dialog into the Resume state, whatever it was showing.
         update(TEXT_CHANGED);
      }
   }
   
   
   /**
    * This caches the Class object so main looks it up by name at most once.
    */
   static Class portionMarkingCheckerDialogClass;

   /**
    * The main method provides a way to get the version number.
    * The usage is:<br>
    * <tt>java fenronia.gui.classification.PortionMarkingCheckerDialog -version</tt>
    * <br>Any other usage just prints out the correct usage of this method:
    * "Usage: java <full-class-name> -version", where <full-class-name> is
    * fenronia.gui.classification.PortionMarkingCheckerDialog.
    */
   public static void main(String[] args)
   {
      // The flag is matched case-insensitively and must be the only argument.
      if(args.length == 1 && args[0].equalsIgnoreCase("-version"))
      {
         System.out.println(
               (portionMarkingCheckerDialogClass == null
               ? (portionMarkingCheckerDialogClass = classLiteral("fenronia.gui.classification.PortionMarkingCheckerDialog"))
               : portionMarkingCheckerDialogClass).getName()
               + " version \""
               + classVersion
               + "\"");
         System.exit(0);
      }
      else
      {
         System.out.println(
               "Usage: java "
               + (portionMarkingCheckerDialogClass == null
               ? (portionMarkingCheckerDialogClass = classLiteral("fenronia.gui.classification.PortionMarkingCheckerDialog"))
               : portionMarkingCheckerDialogClass).getName()
               + " -version");
         // Printing usage also exits with status 0.
         System.exit(0);
      }
   }

   static Class classLiteral(String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch(ClassNotFoundException cnfe)
      {
         // A ClassNotFoundException is rethrown as an Error, so callers need no checked exception
         // handling.
         throw new NoClassDefFoundError(cnfe.getMessage());
      }
   }
   
}
