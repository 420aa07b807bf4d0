/*
 * Drives the find and replace dialogs end to end from the test thread. Demo windows and dialogs
 * are located by polling Window.getWindows for a showing dialog with a matching title, and their
 * buttons, check boxes and combo-box editors are operated on the event thread. Presses that open
 * modal message boxes are queued with invokeLater, which leaves the test thread free to answer
 * those boxes through answer. After each test every window is hidden. Results are read back from
 * the text area's selection and text.
 */
package fenronia.gui.find;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import fenronia.gui.FindDialog;
import fenronia.gui.MessageDialog;
import fenronia.gui.ReplaceDialog;
import fenronia.gui.demo.FindDialogDemo;
import fenronia.gui.demo.ReplaceDialogDemo;

/** Find and replace through the demos' dialogs, whole-word search and confirmed Replace All. */
public class FindReplaceJobsTest {

    @After
    public void hide() throws Exception {
        // Hidden, not disposed: the demo windows end the VM when closed. Waited for a while only,
        // so a search stuck on the event thread fails its test instead of hanging the run.
        SwingUtilities.invokeLater(() -> {
            for (Window w : Window.getWindows()) {
                w.setVisible(false);
            }
        });
        // Waits at most 40 times 50 ms, about two seconds, and stops early once no window is still
        // showing.
        for (int i = 0; i < 40 && Arrays.stream(Window.getWindows()).anyMatch(Window::isShowing); i++) {
            Thread.sleep(50);
        }
    }

    /**
     * Walks the tree depth first and adds every descendant of c that is an instance of type; a
     * matching container is still searched, so matches nested inside it are collected too.
     */
    private static <T> List<T> all(Container c, Class<T> type, List<T> out) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) {
                out.add(type.cast(k));
            }
            if (k instanceof Container) {
                all((Container) k, type, out);
            }
        }
        return out;
    }

    /**
     * Returns the first button, in the depth-first order of all, whose text equals label exactly,
     * or null when none does; the first test relies on that null to show the Find dialog has no
     * Replace button.
     */
    private static <T extends AbstractButton> T find(Container c, Class<T> type, String label) {
        for (T b : all(c, type, new ArrayList<T>())) {
            if (label.equals(b.getText())) {
                return b;
            }
        }
        return null;
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds, and matches only the end of the title,
     * so "Find" also matches a title such as "...: Find".
     */
    private static Window window(String titleEnd) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof Dialog && ((Dialog) w).getTitle().endsWith(titleEnd)) {
                    return w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no window " + titleEnd);
    }

    private static void click(Container c, String label) throws Exception {
        // invokeAndWait makes the click and all it triggers finish on the event thread before the
        // assertions run; a button that opens a modal box would block here, which is why
        // clickLater exists.
        SwingUtilities.invokeAndWait(() -> find(c, AbstractButton.class, label).doClick());
    }

    /** Presses a button that opens modal message boxes; answer them with {@link #answer}. */
    private static void clickLater(Container c, String label) {
        // The button is looked up on the test thread and only the click is queued, so this returns
        // at once while the modal box it opens holds the event thread.
        AbstractButton b = find(c, AbstractButton.class, label);
        SwingUtilities.invokeLater(b::doClick);
    }

    /** Presses <code>label</code> in the next message box and returns its message. */
    private static String answer(String label) throws Exception {
        // Polls up to 100 times at 50 ms; the message is read only after the button in the box has
        // been clicked.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof MessageDialog) {
                    click((MessageDialog) w, label);
                    return ((MessageDialog) w).getMessage();
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no message box");
    }

    /**
     * Types into the Find (0) or Replace with (1) field as the user does: the text goes into the
     * box's editor, and the box itself takes it only on Enter or when the field loses the focus.
     */
    private static void fill(Window d, int field, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Combo boxes are indexed in depth-first order, 0 being Find and 1 Replace with, and
            // the editor component is cast to a JTextField.
            JTextField editor = (JTextField) all(d, JComboBox.class, new ArrayList<JComboBox>()).get(field).getEditor().getEditorComponent();
            editor.setText(text);
            // A key release is dispatched after setText so the editor reacts as if the user had
            // just typed the text.
            editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED));
        });
    }

    /** Ticks or clears a check box by clicking it, as the user would. */
    private static void tick(Window d, String box, boolean on) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JCheckBox b = find(d, JCheckBox.class, box);
            // Clicking only when the state differs makes the call safe to repeat, and unlike
            // setSelected it fires the box's action listeners as a user click would.
            if (b.isSelected() != on) {
                b.doClick();
            }
        });
    }

    private static String selection(JTextArea t) {
        // Gives "start text", for example "32 the" for three selected characters starting at
        // offset 32; with no selection getSelectedText returns null, which prints as "null".
        return t.getSelectionStart() + " " + t.getSelectedText();
    }

    @Test(timeout = 60000)
    public void findDialogDemoFindsAndFindsAgain() throws Exception {
        FindDialogDemo.main(new String[0]);
        Window demo = window("FindDialog Demo");
        JTextArea text = all(demo, JTextArea.class, new ArrayList<JTextArea>()).get(0);
        click(demo, "Find...");
        Window dialog = window(": Find");
        assertNull(find(dialog, AbstractButton.class, "Replace"));
        fill(dialog, 0, "the");
        // Both options are set explicitly so the matches don't depend on the dialog's initial
        // state: with case ignored, "the" first finds "The" at 0, and the next Next continues from
        // there to "the" at 32.
        tick(dialog, "Match case", false);
        tick(dialog, "Match whole words only", false);
        click(dialog, "Next");
        assertEquals("0 The", selection(text));
        click(dialog, "Next");
        assertEquals("32 the", selection(text));
    }

    @Test(timeout = 60000)
    public void replaceDialogDemoReplacesOneAndAll() throws Exception {
        ReplaceDialogDemo.main(new String[0]);
        Window demo = window("ReplaceDialog Demo");
        JTextArea text = all(demo, JTextArea.class, new ArrayList<JTextArea>()).get(0);
        click(demo, "Find/Replace...");
        Window dialog = window("Find and Replace");
        fill(dialog, 0, "fox");
        fill(dialog, 1, "cat");
        // With confirmation off, Replace and Replace All open no confirmation boxes that would
        // block invokeAndWait.
        tick(dialog, "Confirm changes", false);
        click(dialog, "Replace");
        assertTrue(text.getText().startsWith("The quick brown cat jumped over the lazy dog. The quick brown fox"));
        // One Replace changes only the first "fox" and then selects the next one, at offset 62.
        assertEquals("62 fox", selection(text));
        // Replace All ends in a modal results box, so it is pressed later and that box is answered
        // with OK; the 9 remaining replacements leave ten identical sentences.
        clickLater(dialog, "Replace All");
        assertEquals("Replacements made: 9", answer("OK"));
        assertEquals("The quick brown cat jumped over the lazy dog. ".repeat(10), text.getText());
    }

    @Test(timeout = 60000)
    public void wholeWordsSkipPartialMatchesAndReportAMiss() throws Exception {
        JTextArea text = new JTextArea("Foxes and the fox, then foxy.");
        SwingUtilities.invokeAndWait(() -> FindDialog.show(null, "Find", text));
        Window dialog = window("Find");
        tick(dialog, "Match whole words only", true);
        // "he" occurs only inside "the" and "then", so a whole-word search misses and reports it
        // in a modal box, which is why this Next is pressed later.
        fill(dialog, 0, "he");
        clickLater(dialog, "Next");
        assertEquals("Search string not found!", answer("OK"));
        fill(dialog, 0, "fox");
        // With the search started from the beginning, "Foxes" at 0 and "foxy" are skipped as
        // partial matches, leaving the whole word "fox" at offset 14.
        tick(dialog, "Search from beginning", true);
        click(dialog, "Next");
        assertEquals("14 fox", selection(text));
    }

    @Test(timeout = 60000)
    public void confirmedReplaceAllKeepsTheDeclinedMatch() throws Exception {
        JTextArea text = new JTextArea("dog dog dog dog");
        SwingUtilities.invokeAndWait(() -> ReplaceDialog.show(null, "Replace", text));
        Window dialog = window("Replace");
        fill(dialog, 0, "dog");
        fill(dialog, 1, "hotdog");
        tick(dialog, "Confirm changes", true);
        tick(dialog, "Match whole words only", false);
        clickLater(dialog, "Replace All");
        // Yes replaces the first "dog", No keeps the second, and Yes To All replaces the last two
        // without more boxes, giving 3; the expected text also shows the search resumes after each
        // inserted "hotdog" instead of matching the "dog" inside it.
        answer("Yes");
        answer("No");
        answer("Yes To All");
        assertEquals("Replacements made: 3", answer("OK"));
        assertEquals("hotdog dog hotdog hotdog", text.getText());
        // replaceAll restores the box on the event thread after the results box closes.
        JCheckBox confirm = find(dialog, JCheckBox.class, "Confirm changes");
        // Allows up to 100 polls of 50 ms for that restore before asserting.
        for (int i = 0; i < 100 && !confirm.isSelected(); i++) {
            Thread.sleep(50);
        }
        assertTrue(confirm.isSelected());
    }
}
