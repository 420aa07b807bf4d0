package fenronia.gui.classification;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.WindowConstants;

import fenronia.gui.BaseDialog;
import fenronia.gui.classification.event.ChooserComponentsChangedEvent;
import fenronia.gui.classification.event.ChooserComponentsChangedListener;
import fenronia.gui.classification.event.ClassificationChosenEvent;
import fenronia.security.classification.Classification;
import fenronia.security.classification.ClassificationEvent;
import fenronia.security.classification.ClassificationListener;
import fenronia.security.classification.InvalidClassificationException;

/**
 *
 * A GUI for choosing a Classification.
 *
 * @see fenronia.security.classification.ClassificationModel
 *
 */
public class ClassificationChooserDialog
      extends BaseDialog {

   //
   // Instance data:
   //
   /// The Classification chooser.
   protected ClassificationChooserComponent chooser;

   /// The classification validity label.
   protected ClassificationValidityLabel validityLabel;

   /// The OK button.
   protected JButton okButton;

   /// The Cancel button.
   protected JButton cancelButton;

   /// The Reset button.
   protected JButton resetButton;

   /// The initial Classification.
   protected Classification resetClassification;

   /// The user selected Classification.
   protected Classification selectedClassification;

   /// The Classification and markings preview panel.
   protected ClassificationPreviewPane previewPane;

   /// Class version.
   public static final String classVersion = "6.1";

   /**
    *
    * Creates a new ClassificationChooserDialog.
    *
    */
   public ClassificationChooserDialog() {
      this(null, null);
   }

   /**
    *
    * Creates a new ClassificationChooserDialog.
    * @param frame The owning frame.
    *
    */
   public ClassificationChooserDialog(Frame frame) {
      this(frame, null);
   }

   /**
    *
    * Creates a new ClassificationChooserDialog to work with
    * the specified ClassificationChooserComponent.
    *
    */
   public ClassificationChooserDialog(ClassificationChooserComponent chooser) {
      this(null, chooser);
   }

   /**
    * Creates a new ClassificationChooserDialog to work with
    * the specified ClassificationChooserComponent.
    *
    */
   public ClassificationChooserDialog(Frame frame, ClassificationChooserComponent chooser) {
      super(frame);

      // Create and initialize the GUI components.

      // Use the default chooser if we didn't get one.
      if (chooser == null) {
         // A null chooser argument falls back to a SimpleClassificationChooser, so the chooser
         // field is never null.
         chooser = new SimpleClassificationChooser();
      }
      this.chooser = chooser;
      // Any chooser passed in is forced to beep on an invalid choice instead of showing a dialog.
      // The validity label below carries the reason text.
      this.chooser.setInvalidNotification(ClassificationChooserComponent.NOTIFY_BEEP);

      validityLabel = new ClassificationValidityLabel();
      validityLabel.setVisibilityPolicy(3);

      // Initialize the dialog.
      setModal(true);
      setTitle("Choose Classification");
      Classification unclas = null;
      try {
         unclas = new Classification("U//FOUO");
      }
      catch (InvalidClassificationException ice) {
         // Ignored, the classification stays null.
      }
      // The argument may be null if parsing failed above.
      setClassification(unclas);
      setActionAreaSeparatorVisible(false);
      // Closing is left to the window listener, so the close box behaves like Cancel and clears
      // the selection.
      setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

      // Create the classification preview pane
      previewPane = new ClassificationPreviewPane();

      // Position the components in the content panel.
      setMargin(10);
      Container mainPanel = getContentPane();
      mainPanel.setLayout(new GridBagLayout());
      // Only the chooser row takes extra vertical space. The preview row stretches only
      // horizontally, and the validity label keeps its preferred size.
      mainPanel.add(this.chooser.getComponent(),
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                           GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                           new Insets(0, 0, 0, 0), 0, 0));
      mainPanel.add(previewPane,
                    new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                           GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                           new Insets(5, 0, 0, 0), 0, 0));
      mainPanel.add(validityLabel,
                    new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                                           GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                           new Insets(5, 0, 0, 0), 0, 0));

      // Create the action area components.
      okButton = addActionAreaButton("OK");
      resetButton = addActionAreaButton("Reset");
      cancelButton = addActionAreaButton("Cancel");

      // Adding listeners to this and components of this.
      addListeners();
      // The chooser's own flag is reapplied so the preview pane's abbreviation, portion and title
      // visibility match it. previewPane must already exist at this point.
      setChoosePortionMarking(this.chooser.getChoosePortionMarking());
      // This value is what Reset restores. It is read after the listeners are attached, so it
      // reflects the chooser's current state and not the earlier U//FOUO default.
      resetClassification = chooser.getClassification();
      selectedClassification = resetClassification;
      previewPane.setClassification(resetClassification);
      pack();
   }

   /**
    * Add listeners to this and components of this.
    */
   protected void addListeners() {
      ClassificationListener listener = new ClassificationListener() {
         public void classificationChanged(ClassificationEvent event) {
            // This cast assumes the chooser fires only ClassificationChosenEvent. Any other
            // ClassificationEvent fails here with a ClassCastException.
            handleClassificationChanged((ClassificationChosenEvent) event);
         }
      };
      ChooserComponentsChangedListener ccListener = new ChooserComponentsChangedListener() {
         public void chooserComponentsChanged(ChooserComponentsChangedEvent event) {
            handleChooserComponentsChanged(event);
         }
      };

      chooser.addClassificationListener(listener);
      chooser.addChooserComponentsChangedListener(ccListener);

      /// Listener for handling OK and Cancel buttons.
      ActionListener closeListener = new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            if (evt.getSource() == okButton) {
               selectedClassification = chooser.getClassification();
            }
            else {
               // Any source other than OK, that is Cancel, yields null. getSelectedClassification
               // treats null as no selection.
               selectedClassification = null;
            }
            ClassificationChooserDialog.this.setVisible(false);
         }
      };

      // Window closing has same effect as cancel.
      WindowListener wl = new WindowAdapter() {
         public void windowClosing(WindowEvent we) {
            selectedClassification = null;
            ClassificationChooserDialog.this.setVisible(false);
         }
      };
      addWindowListener(wl);

      /// Listener for handling the Reset button.
      ActionListener resetListener = new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            // Reset restores the chooser without closing the dialog. The selection and preview
            // update only if the chooser fires an event.
            chooser.setClassification(resetClassification);
         }
      };

      okButton.addActionListener(closeListener);
      cancelButton.addActionListener(closeListener);
      resetButton.addActionListener(resetListener);

   }

   /**
    *
    * Get the classification chooser for this ClassificationChooserDialog.
    * @return the classification chooser component.
    *
    */
   public ClassificationChooserComponent getChooser() {
      return chooser;
   }

   /**
    *
    * Get the model for this ClassificationChooserDialog.
    * @return the chooser model.
    *
    */
   public ClassificationChooserModel getChooserModel() {
      return chooser.getModel();
   }

   /**
    * Get whether the chooser is choosing portion marking information (true)
    * or banner marking information (false).
    * @return true when the chooser is chosing portion marking information, false otherwise.
    */
   public boolean getChoosePortionMarking() {
      return chooser.getChoosePortionMarking();
   }

   /**
    *
    * Get the user selected classification.
    * @return the user selected classification, null if none selected.
    *
    */
   public Classification getSelectedClassification() {
      return selectedClassification;
   }

   /**
    * Handle classification choose events from the ClassificationChooserComponent.
    *
    */
   protected void handleClassificationChanged(ClassificationChosenEvent cce) {
      // This field follows every chosen event, so it holds a value before OK is pressed. Only
      // Cancel or closing the window sets it back to null.
      selectedClassification = cce.getClassification();
      previewPane.setClassification(selectedClassification);
      boolean allowed = cce.isValid();
      String reason = cce.getReasonInvalid();
      // getReasonInvalid must not return null, because length() would throw. A valid event
      // replaces whatever reason it carried with the fixed message.
      if (reason.length() == 0) {
         reason = null;
      }
      if (allowed) {
         reason = "The chosen classification is valid!";
      }
      validityLabel.setValidity(allowed, reason);
      // OK stays disabled until a valid chosen event arrives, so OK is reached only while the
      // chooser reports a valid classification.
      okButton.setEnabled(allowed);
      // Only a SimpleClassificationChooser is repacked on every choice. Other choosers get
      // repacked through ChooserComponentsChangedEvent.
      if (chooser instanceof SimpleClassificationChooser) {
         pack();
      }
   }
   
   /**
    * Handle ChooserComponentsChangedEvents from the ClassificationChooserComponent.
    *
    */
   protected void handleChooserComponentsChanged(ChooserComponentsChangedEvent event) {
     pack();
   }
   
   /**
    *
    * Is the classification preview visible?
    * @return true if the classification is visible, false otherwise.
    *
    */
   public boolean isPreviewVisible() {
      return previewPane.isVisible();
   }

   /**
    *
    * Set whether or not the classification preview is visible.
    *
    */
   public void setPreviewVisible(boolean previewVisible) {
      previewPane.setVisible(previewVisible);
      // The separator and the preview pane are kept opposite, so exactly one of them is shown.
      setActionAreaSeparatorVisible(!previewVisible);
   }

   /**
    *
    * Set the Classification to be selected by default when this dialog
    * is shown.
    *
    */
   public void setSelectedClassification(Classification c) {
      // This also changes what Reset restores. selectedClassification itself is updated only
      // through the chooser's event.
      resetClassification = c;
      chooser.setClassification(c);
   }

   /**
    * Set whether the chooser should be choosing portion marking information
    * (true) or banner marking information (false).
    * @param choosePortionMarking true the chooser is to choose portion marking information.
    */
   public void setChoosePortionMarking(boolean choosePortionMarking) {
      chooser.setChoosePortionMarking(choosePortionMarking);
      // Portion mode shows only the portion marking, while banner mode shows the abbreviation and
      // title instead.
      previewPane.setAbbreviationVisible(!choosePortionMarking);
      previewPane.setPortionMarkingVisible(choosePortionMarking);
      previewPane.setTitleVisible(!choosePortionMarking);
   }
   
   /**
    * Set visibility policy for the validity label. 
    * @param visibilityPolicy the policy
    */
   public void setValidityLabelVisibilityPolicy(int visibilityPolicy) {
     validityLabel.setVisibilityPolicy(visibilityPolicy);
   }
   
   /**
    *
    * Show the dialog, packing it first when a simple
    * classification chooser is used.
    *
    */
   public void show() {
      if (chooser instanceof SimpleClassificationChooser) {
         pack();
      }
      super.show();
   }

   ////////////////////////////////////////////////////////////////////////
   //
   // Main method that is called to get the class version
   //
   ////////////////////////////////////////////////////////////////////////

   /**
    *
    * The main program
    *
    */
   public static void main(String[] args) {
      // The program exits with 0 only for exactly one argument equal to -version, ignoring case.
      // Any other arguments print usage and exit with -1.
      if ((args.length == 1) && (args[0].equalsIgnoreCase("-version"))) {
         // Print out the class name and version
         System.out.println(ClassificationChooserDialog.class.getName() + " version \"" + classVersion + "\"");

         System.exit(0);
      }
      else {
         // Error
         System.out.println("Usage: java " + ClassificationChooserDialog.class.getName() + " -version");
         System.exit(-1);
      }
   }
}
