package fenronia.gui.classification;

import java.awt.Color;

import javax.swing.JLabel;

/**
 *
 * A label that tells whether the chosen classification is valid,
 * and why not.
 *
 */
public class ClassificationValidityLabel
      extends JLabel {

   /// Visible when valid (bit 1), when invalid (bit 2); 3 is always.
   protected int visibilityPolicy = 3;

   /// Whether the last classification given was valid.
   protected boolean valid = true;

   /// Class version.
   public static final String classVersion = "7.0";

   /**
    *
    * Creates a new, blank ClassificationValidityLabel.
    *
    */
   public ClassificationValidityLabel() {
      super(" ");
   }

   /**
    * Set when the label is visible: 0 never, 1 only when valid,
    * 2 only when invalid, 3 always.
    * @param policy the visibility policy.
    */
   public void setVisibilityPolicy(int policy) {
      visibilityPolicy = policy;
      setVisible((visibilityPolicy & (valid ? 1 : 2)) != 0);
   }

   /**
    * Show whether the chosen classification is valid.
    * @param valid true if the classification is valid.
    * @param reason the text to show, or null for a generic text.
    */
   public void setValidity(boolean valid, String reason) {
      this.valid = valid;
      if (reason == null) {
         reason = valid ? "The chosen classification is valid" : "The chosen classification is not valid";
      }
      setText(reason);
      setToolTipText(reason);
      setForeground(valid ? new Color(0, 128, 0) : Color.RED);
      setVisibilityPolicy(visibilityPolicy);
   }
}
