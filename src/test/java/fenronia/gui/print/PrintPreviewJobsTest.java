/*
 * Opens the print preview demo, switches on multiple horizontal pages through its Multipaging
 * dialog and opens Print Preview. The test then checks that the preview holds more than one page
 * panel and that two panels paint differently. It also checks that Print... followed by Cancel
 * returns the frame to its normal title. Menu lookup, delayed clicks and dialog answering come
 * from static helpers of another test class, and every frame is disposed after the test.
 */
package fenronia.gui.print;

import static fenronia.print.PrintJobsTest.answerDialog;
import static fenronia.print.PrintJobsTest.button;
import static fenronia.print.PrintJobsTest.clickLater;
import static fenronia.print.PrintJobsTest.frame;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import fenronia.gui.print.demo.BaseFrameWithPrintPreviewDemo;

/** The demo's print preview shows its pages one panel each, and its Print... opens the print dialog. */
public class PrintPreviewJobsTest {

    /**
     * The preview mode shows this title with " (Print Preview)" appended.
     */
    private static final String TITLE = "Base Frame With Print Preview Demo";

    @After
    public void dispose() {
        for (Frame f : Frame.getFrames()) {
            f.dispose();
        }
    }

    /**
     * Collects page panels depth first but does not descend into a page panel itself.
     */
    private static void collectPages(Container c, List<PreviewPagePanel> pages) {
        for (Component k : c.getComponents()) {
            if (k instanceof PreviewPagePanel) {
                pages.add((PreviewPagePanel) k);
            } else if (k instanceof Container) {
                collectPages((Container) k, pages);
            }
        }
    }

    /**
     * Paints the panel on the event thread into an off-screen RGB image of its current size and
     * returns the pixels row by row; a panel with zero width or height makes the BufferedImage
     * constructor throw.
     */
    private static int[] pixels(PreviewPagePanel page) throws Exception {
        BufferedImage image = new BufferedImage(page.getWidth(), page.getHeight(), BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> page.paint(image.getGraphics()));
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    @Test(timeout = 60000)
    public void demoPreviewsItsPagesPageByPage() throws Exception {
        BaseFrameWithPrintPreviewDemo.main(new String[0]);
        JFrame demo = (JFrame) frame(TITLE);
        JMenu file = demo.getJMenuBar().getMenu(0);

        // Multipaging Setup: pages across as well as down.
        clickLater(file.getPopupMenu(), "Multipaging Setup...");
        // The menu item was clicked later because it opens the modal Multipaging dialog; these
        // answers pick the horizontal option and then confirm it.
        answerDialog("Multipaging", "Use Multiple Horizontal Pages");
        answerDialog("Multipaging", "OK");
        // Print Preview opens no modal dialog, so it is clicked synchronously and the title can be
        // checked right after.
        SwingUtilities.invokeAndWait(() -> button(file.getPopupMenu(), "Print Preview").doClick());
        assertEquals(TITLE + " (Print Preview)", demo.getTitle());

        List<PreviewPagePanel> pages = new ArrayList<PreviewPagePanel>();
        collectPages(demo, pages);
        assertTrue("pages: " + pages.size(), pages.size() > 1);
        int[] first = pixels(pages.get(0));
        int[] second = pixels(pages.get(1));
        assertEquals(pages.get(0).getPreferredSize(), pages.get(1).getSize());
        // Masking with 0xffffff drops the alpha byte, so a match means a pure black pixel: the
        // second page has drawn content and is not blank.
        assertTrue(Arrays.stream(second).anyMatch(rgb -> (rgb & 0xffffff) == 0));
        assertFalse(Arrays.equals(first, second));

        // Print... opens the print dialog; cancelling it returns to the normal view.
        clickLater(demo, "Print...");
        answerDialog("Print", "Cancel");
        // Polls up to 100 times at 100 ms, about ten seconds, for the title to return after the
        // dialog is cancelled.
        for (int i = 0; i < 100 && !TITLE.equals(demo.getTitle()); i++) {
            Thread.sleep(100);
        }
        assertEquals(TITLE, demo.getTitle());
    }
}
