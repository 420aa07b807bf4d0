package fenronia.print;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.print.PrintServiceLookup;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import fenronia.print.demo.PrintTextDemo;

/**
 * PrintTextDemo prints through PrintManager and HardcopyWriter to the default CUPS queue, the
 * cups-pdf printer, which writes its PDFs to ~/PDF. Runs under Xvfb; the print dialog is answered
 * from the test.
 */
public class PrintJobsTest {

    static final File PDF_DIR = new File(System.getProperty("user.home"), "PDF");

    private final Set<File> printed = new HashSet<File>();

    /** The first button labelled <code>text</code> inside <code>c</code>, or null. */
    public static AbstractButton button(Container c, String text) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) {
                return (AbstractButton) k;
            }
            AbstractButton b = (k instanceof Container) ? button((Container) k, text) : null;
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    /** Clicks <code>text</code> on the event thread without waiting, since it may open a modal dialog. */
    public static void clickLater(Container c, String text) {
        AbstractButton b = button(c, text);
        assertNotNull("no button " + text, b);
        SwingUtilities.invokeLater(b::doClick);
    }

    /** Waits for a showing dialog titled <code>title</code> and clicks its button <code>text</code>. */
    public static void answerDialog(String title, String text) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle())) {
                    clickLater(w, text);
                    return;
                }
            }
            Thread.sleep(100);
        }
        fail("no dialog " + title);
    }

    /** The showing frame titled <code>title</code>. */
    public static Frame frame(String title) {
        for (Frame f : Frame.getFrames()) {
            if (f.isShowing() && title.equals(f.getTitle())) {
                return f;
            }
        }
        throw new AssertionError("no frame " + title);
    }

    @After
    public void disposeAndRemove() {
        for (Frame f : Frame.getFrames()) {
            f.dispose();
        }
        for (File f : printed) {
            f.delete();
        }
    }

    /** Presses the demo button, approves the print dialog and returns the text of the new PDF. */
    private String printToPdf(Frame demo, String buttonText) throws Exception {
        Set<File> before = new HashSet<File>(Arrays.asList(listPdfs()));
        clickLater(demo, buttonText);
        answerDialog("Print", "Print");
        for (int i = 0; i < 600; i++) {
            for (File f : listPdfs()) {
                if (!before.contains(f) && f.getName().startsWith("Testing_Printing")) {
                    printed.add(f);
                    String text = pdfToText(f);
                    if (text != null && text.contains("Page 1")) {
                        return text;
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no PDF in " + PDF_DIR + ": is cupsd running with the cups-pdf queue as default, and lpr (cups-bsd) installed?");
    }

    private static File[] listPdfs() {
        File[] files = PDF_DIR.listFiles((d, n) -> n.endsWith(".pdf"));
        return (files == null) ? new File[0] : files;
    }

    /** The text of a complete PDF, or null while cups-pdf is still writing it. */
    private static String pdfToText(File pdf) throws Exception {
        Process p = new ProcessBuilder("pdftotext", "-layout", pdf.getPath(), "-").redirectErrorStream(true).start();
        String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return (p.waitFor() == 0) ? text : null;
    }

    @Test(timeout = 120000)
    public void printTextDemoPrintsLabelsTableAndTextToThePdfQueue() throws Exception {
        assertNotNull("no default print service: start cupsd with the cups-pdf queue as default",
                PrintServiceLookup.lookupDefaultPrintService());
        PrintTextDemo.main(new String[0]);
        Frame demo = frame("FenroNia PrintText Demo");

        String labels = printToPdf(demo, "Print Labels");
        assertTrue(labels, labels.contains("UNCLASSIFIED"));
        assertTrue(labels, labels.contains("Panel Info"));
        // Labels are padded to the longest one, so the values line up.
        assertTrue(labels, labels.contains("Label One:   Info One"));
        assertTrue(labels, labels.contains("Label Three: Info Three"));

        String table = printToPdf(demo, "Print Table");
        assertTrue(table, table.contains("My Table"));
        assertTrue(table, table.matches("(?s).*Column 0 +Column 1 +Column 2 +Column 3 +Column 4.*"));
        assertTrue(table, table.matches("(?s).*Item 8,0 +Item 8,1 +Item 8,2 +Item 8,3 +Item 8,4.*"));

        String stuff = printToPdf(demo, "Print Stuff");
        assertTrue(stuff, stuff.contains("Should be on same line......as this output"));
        // newPage starts page 2; wrapped lines carry the default prefix, then the one set to '>'.
        String[] pages = stuff.split("\f");
        assertTrue(pages[1], pages[1].contains("Should be on a new page") && pages[1].contains("Page 2"));
        assertTrue(pages[1], pages[1].matches("(?s).*\n\\+ +\\S.*\n> +\\S.*"));
        assertTrue(pages.length > 3);
    }

    @Test(timeout = 60000)
    public void cancellingThePrintDialogGivesTheCancelMessage() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            PrintTextDemo.main(new String[0]);
            clickLater(frame("FenroNia PrintText Demo"), "Print Table");
            answerDialog("Print", "Cancel");
            for (int i = 0; i < 100 && captured.size() == 0; i++) {
                Thread.sleep(100);
            }
        } finally {
            System.setOut(out);
        }
        assertEquals("Prining was canceled", captured.toString().trim());
    }
}
