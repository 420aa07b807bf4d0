/*
 * Builds dialogs directly and checks their state: BaseDialog's top and bottom banners under two
 * visibility policies, MessageDialog's buttons after a type change, and ErrorDialog's default
 * title and Print button. The After method disposes every open window on the event thread, so no
 * test's windows carry over into the next.
 */
package fenronia.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import fenronia.security.classification.Classification;

/**
 * Rules the desktop demos rest on: banner visibility and the action area of BaseDialog.
 */
public class GuiRulesTest {

  @After
  public void closeWindows() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      for (Window w : Window.getWindows()) {
        w.dispose();
      }
    });
  }

  @Test
  public void bannersFollowTheVisibilityPolicy() throws Exception {
    // Under the if-classified policy both banners show for S//MR. Setting a null classification
    // gives UNCLASSIFIED, which hides both, and the always-top policy then shows only the top
    // banner.
    BaseDialog dialog = new BaseDialog(null, "rules", new Classification("S//MR"));
    dialog.setClassificationVisibility(GUIConstants.BOTH_CLASSIFICATIONS_VISIBLE_IF_CLASSIFIED);
    assertTrue(dialog.topBanner.isVisible() && dialog.bottomBanner.isVisible());
    dialog.setClassification(null);
    assertEquals(Classification.UNCLASSIFIED, dialog.getClassification());
    assertFalse(dialog.topBanner.isVisible() || dialog.bottomBanner.isVisible());
    dialog.setClassificationVisibility(GUIConstants.TOP_CLASSIFICATION_VISIBLE_ALWAYS);
    assertTrue(dialog.topBanner.isVisible() && !dialog.bottomBanner.isVisible());
  }

  @Test
  public void actionAreaKeepsItsOwnButtons() {
    // MessageDialog keeps its own slot table in the buttons field; switching types rebuilds it
    MessageDialog message = new MessageDialog(null, MessageDialog.INFORMATION, "m", "t");
    message.setType(MessageDialog.YES_NO_CANCEL);
    // After switching to the yes/no/cancel type, the Cancel button exists and the information
    // type's OK button is gone.
    assertNotNull(message.getActionAreaButton("Cancel"));
    assertNull(message.getActionAreaButton("OK"));
    // ErrorDialog: default title and its Print button, shown with the details
    ErrorDialog error = new ErrorDialog("brief", "details");
    assertTrue(error.getTitle().endsWith(ErrorDialog.DEFAULT_TITLE));
    JButton print = error.getActionAreaButton("Print...");
    assertNotNull(print);
    // Print is checked for visibility only after the details are shown.
    error.displayDetails(true);
    assertTrue(print.isVisible());
  }
}
