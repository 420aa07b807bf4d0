/*
 * Drives each desktop demo end to end on the Swing event thread and checks what a user would see.
 * Each test opens a demo, locates its windows by type and title with window, walks component trees
 * with all and find, and acts through click, edt, answer and until, which queue or poll work so
 * that modal dialogs opened on the event thread do not block the test thread. Windows stay in
 * Window.getWindows after a test, so closeWindows disposes every one of them after each test.
 * Demos that call System.exit after their modal dialog closes run on their own thread under a
 * security manager that refuses the exit, and endTrappingExit must follow them.
 */
package fenronia.gui.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

import fenronia.gui.BaseDialog;
import fenronia.gui.BaseFrame;
import fenronia.gui.BaseList;
import fenronia.gui.BaseTable;
import fenronia.gui.BaseTableOptionsDialog;
import fenronia.gui.ChangePasswordDialog;
import fenronia.gui.ClassificationBanner;
import fenronia.gui.DateTimeSpinBox;
import fenronia.gui.GUIUtils;
import fenronia.gui.IntInputDialog;
import fenronia.gui.IntSpinBox;
import fenronia.gui.LoginDialog;
import fenronia.gui.MessageDialog;
import fenronia.gui.ScrollableLabel;
import fenronia.gui.SpinBoxTextField;
import fenronia.gui.TableSearcher;
import fenronia.gui.TimeSpinBox;
import fenronia.gui.WorkInProgressDialog;
import fenronia.gui.WrappingLabel;
import fenronia.gui.ZoomPanel;
import fenronia.security.classification.Classification;

/**
 * One test per desktop demo, each driving the demo's own windows the way a
 * user would: buttons are pressed with doClick and modal dialogs are answered from the test.
 */
public class GuiDemoJobsTest {

  @After
  public void closeWindows() throws Exception {
    // The launchers end the program when closed, so their exit listener goes first.
    SwingUtilities.invokeAndWait(() -> {
      for (Window w : Window.getWindows()) {
        // Removing a listener a window never had does nothing, so every window can be handled the
        // same way.
        w.removeWindowListener(GUIUtils.EXIT_WINDOW_LISTENER);
        w.dispose();
      }
    });
  }

  /** Starts a demo that waits in its modal dialog and then ends the program; that exit is trapped. */
  private static Thread startTrappingExit(Runnable demo) {
    // checkPermission is left empty so every other check passes and only exit is refused; the
    // manager stays installed until endTrappingExit sets it back to null.
    System.setSecurityManager(new SecurityManager() {
      public void checkPermission(Permission p) {
      }

      public void checkExit(int status) {
        // The exception unwinds the demo's exit call back to the catch in the demo thread below.
        throw new SecurityException("exit " + status);
      }
    });
    // A plain thread, not the event thread, runs the demo because its modal dialog blocks the
    // caller until closed, and the test must keep going meanwhile.
    Thread thread = new Thread(() -> {
      try {
        demo.run();
      } catch (SecurityException trappedExit) {
      }
    });
    thread.start();
    return thread;
  }

  /**
   * Order matters: closing the windows releases the modal dialog, the demo then tries to exit and
   * is stopped, join waits for that, and only then is the manager removed; removing it first would
   * let the exit end the test run.
   */
  private void endTrappingExit(Thread demo) throws Exception {
    closeWindows();
    demo.join();
    System.setSecurityManager(null);
  }

  @Test(timeout = 30000)
  public void baseDialogDemoNewDialogShowsItsClassification() throws Exception {
    SwingUtilities.invokeAndWait(BaseDialogDemo::show);
    BaseDialog control = window(BaseDialog.class, "Control Panel");
    // The first text field in tree order holds the marking that New... reads when it builds the
    // test dialog.
    edt(() -> all(control, JTextField.class).get(0).setText("S//MR"));
    click(control, "New...");
    BaseDialog test = window(BaseDialog.class, "Test Dialog");
    assertEquals(new Classification("S//MR"), test.getClassification());
    assertTrue(all(test, ClassificationBanner.class).get(0).isShowing());
    assertNotNull(test.getActionAreaButton("Help"));
    click(control, "Remove Help");
    // Remove Help is queued by click, so the test polls instead of checking at once.
    until(() -> test.getActionAreaButton("Help") == null);
  }

  @Test(timeout = 30000)
  public void baseFrameDemoUpdatesAndOpensFromItsButtonAndToolBar() throws Exception {
    SwingUtilities.invokeAndWait(BaseFrameDemo::show);
    try {
      BaseFrame control = window(BaseFrame.class, "Base Test Frame");
      edt(() -> all(control.getContentPane(), JTextField.class).get(0).setText("S//MR"));
      click(control, "Update Selections");
      click(control, "Display New Frame...");
      assertEquals(new Classification("S//MR"), window(BaseFrame.class, "New Frame").getClassification());
    } finally {
      // The application name is static state shared by every test, and the GUIUtils test expects
      // the prefix it sets itself, so it is reset even on failure.
      GUIUtils.setApplicationName(null);
    }
  }

  @Test(timeout = 30000)
  public void intInputDialogDemoTakesTheEnteredValueAsTheNewMaximum() throws Exception {
    new Thread(IntInputDialogDemo::show).start(); // its modal dialogs wait; main exits after show
    IntInputDialog first = window(IntInputDialog.class, "IntInputDialog Demo");
    // Waiting for the dialog to be active means its contents exist before the spin box is changed.
    until(first::isActive);
    edt(() -> {
      all(first, IntSpinBox.class).get(0).setValue(70);
      find(first, AbstractButton.class, "OK").doClick();
    });
    // The next dialog has the same title, so window would return this one again unless it has
    // closed first.
    until(() -> !first.isShowing());
    IntInputDialog next = window(IntInputDialog.class, "IntInputDialog Demo");
    // For example, entering 70 must show up in the next dialog's label as the new maximum.
    assertNotNull(find(next, JLabel.class, "You entered (new maximum): 70"));
    click(next, "Cancel");
  }

  @Test(timeout = 30000)
  public void changePasswordDemoDropsTheMaximumAgain() throws Exception {
    SwingUtilities.invokeAndWait(ChangePasswordDialogDemo::show);
    BaseDialog launcher = window(BaseDialog.class, "ChangePasswordDialog Demo");
    // "abc" is 3 characters, within the maximum of 6.
    changePassword(launcher, "Maximum length of 6", "abc");
    // "No rules" sets the maximum to 0, which must lift the limit of 6 again
    changePassword(launcher, "No rules", "longpassword9");
  }

  private static void changePassword(Container launcher, String button, String password) throws Exception {
    click(launcher, button);
    ChangePasswordDialog d = window(ChangePasswordDialog.class, null);
    // The helper is started before OK is pressed because the edt call below does not return while
    // the modal MessageDialog that OK opens is showing.
    answer(MessageDialog.class, m -> find(m, AbstractButton.class, "OK").doClick());
    edt(() -> {
      // In tree order the three fields are the old password, the new one and its confirmation.
      List<JPasswordField> fields = all(d, JPasswordField.class);
      fields.get(0).setText("old");
      fields.get(1).setText(password);
      fields.get(2).setText(password);
      find(d, AbstractButton.class, "OK").doClick();
    });
    // For example, "Changed: old --> abc" after the first call in the test above.
    JLabel status = find(launcher, JLabel.class, "Changed: old --> " + password);
    assertNotNull(status);
    until(() -> !d.isShowing());
  }

  @Test(timeout = 30000)
  public void loginDialogShownAgainAndCancelledIsNoLogin() throws Exception {
    LoginDialog[] d = new LoginDialog[1];
    // Accepting every login leaves the result to depend on the pressed button alone.
    edt(() -> d[0] = new LoginDialog() {
      protected boolean validateLogin(String username, String password, int numAttempts) {
        return true;
      }
    });
    assertTrue(showAndTell(d[0], "Login"));
    // The same dialog is reused, so a cancel after a successful login must still report false.
    assertFalse(showAndTell(d[0], "Cancel"));
  }

  /**
   * The answering thread is armed first, then showAndTell blocks on the event thread in its modal
   * loop until that thread presses the button; the result leaves the lambda through a one-element
   * array.
   */
  private static boolean showAndTell(LoginDialog d, String button) throws Exception {
    answer(LoginDialog.class, w -> find(w, AbstractButton.class, button).doClick());
    boolean[] valid = new boolean[1];
    edt(() -> valid[0] = d.showAndTell());
    return valid[0];
  }

  @Test(timeout = 30000)
  public void tableOptionsCancelKeepsTheOptions() throws Exception {
    SwingUtilities.invokeAndWait(BaseTableOptionsDialogDemo::show);
    BaseDialog launcher = window(BaseDialog.class, "BaseTableOptionsDialog Demo");
    click(launcher, "1 Sort Column...");
    BaseTableOptionsDialog d = window(BaseTableOptionsDialog.class, null);
    // The starting state is read rather than assumed, so the test holds whatever the default is.
    boolean tips = find(d, JCheckBox.class, "Display tool tips").isSelected();
    edt(() -> {
      // Toggle and Cancel run in one event-thread task so no other event can come between them.
      find(d, JCheckBox.class, "Display tool tips").doClick();
      find(d, AbstractButton.class, "Cancel").doClick();
    });
    until(() -> !d.isShowing());
    click(launcher, "1 Sort Column...");
    BaseTableOptionsDialog again = window(BaseTableOptionsDialog.class, null);
    assertEquals(tips, find(again, JCheckBox.class, "Display tool tips").isSelected());
  }

  @Test(timeout = 30000)
  public void dateTimeSpinBoxDemoReportsTheSpunDateTime() throws Exception {
    // The demo opens a modal dialog and then exits, so it runs under the exit trap.
    Thread demo = startTrappingExit(DateTimeSpinBoxDemo::show);
    BaseDialog d = window(BaseDialog.class, "DateTimeSpinBox Demo");
    try {
      Container pane = d.getContentPane();
      DateTimeSpinBox both = (DateTimeSpinBox) pane.getComponent(pane.getComponentCount() - 1); // "Both Listeners"
      SpinBoxTextField field = all(both, SpinBoxTextField.class).get(0);
      JButton up = all(both, JButton.class).get(0);
      // Both events and output happen inside one event-thread task, so all printed lines are
      // caught before System.out is restored.
      String out = capture(() -> {
        // Focus gained, a press and release on the up arrow, then focus lost, as a user would
        // click and leave the box.
        field.dispatchEvent(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
        up.dispatchEvent(new MouseEvent(up, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
        up.dispatchEvent(new MouseEvent(up, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
        field.dispatchEvent(new FocusEvent(field, FocusEvent.FOCUS_LOST));
      });
      // The captured text is the failure message, so a failing run shows what was printed.
      assertTrue(out, out.contains("Focus lost: New date/time is "));
    } finally {
      endTrappingExit(demo);
    }
  }

  @Test(timeout = 30000)
  public void spinBoxSettersShowTheValueAsked() throws Exception {
    edt(() -> {
      // 12 is how the 12-hour field shows midnight; setting it keeps the morning
      TimeSpinBox midnight = new TimeSpinBox(TimeSpinBox.FORMAT_12_HOUR, new Date(0), TimeZone.getTimeZone("GMT"));
      midnight.setHours(12);
      assertEquals(Calendar.AM, midnight.getAMPM());
      // after Enter in the hours field, the next value set still shows there
      SpinBoxTextField hours = all(midnight, SpinBoxTextField.class).get(0);
      // The listener methods are called directly rather than by dispatching, so no focus is
      // needed.
      hours.keyPressed(new KeyEvent(hours, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
      hours.keyReleased(new KeyEvent(hours, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
      midnight.setHours(5);
      assertEquals("05", hours.getText());
      // 31 in April is ignored, not carried into May
      DateTimeSpinBox april = new DateTimeSpinBox(new GregorianCalendar(2024, Calendar.APRIL, 30).getTime());
      april.setDay(31);
      // Months here count from 1: April is 4, while Calendar.APRIL is 3.
      assertEquals(4, april.getMonth());
    });
  }

  @Test(timeout = 30000)
  public void disablingAHeldSpinBoxStopsTheRepeat() throws Exception {
    // A one-element array lets the event-thread lambda hand the box back to the test thread.
    IntSpinBox[] box = new IntSpinBox[1];
    edt(() -> {
      box[0] = new IntSpinBox(0, 1000);
      JButton up = all(box[0], JButton.class).get(0);
      // A press with no release leaves the button held, which starts the repeat.
      up.dispatchEvent(new MouseEvent(up, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
      // Disabling in the same task means no repeat step can run between press and disable.
      box[0].setEnabled(false);
    });
    int held = box[0].getValue();
    // One second gives a repeat that still ran time to change the value.
    Thread.sleep(1000);
    edt(() -> assertEquals(held, box[0].getValue()));
  }

  @Test(timeout = 30000)
  public void simpleFontChooserDemoPrintsTheBoldChoice() throws Exception {
    SwingUtilities.invokeAndWait(SimpleFontChooserDemo::show);
    BaseDialog launcher = window(BaseDialog.class, "SimpleFontChooser Demo");
    String out = capture(() -> {
      // The first check box is taken to be the bold option, as the printed style=bold checks.
      all(launcher, JCheckBox.class).get(0).doClick();
      find(launcher, AbstractButton.class, "Print choice").doClick();
    });
    assertTrue(out, out.contains("style=bold,"));
  }

  @Test(timeout = 30000)
  public void baseListDemoKeepsDisabledWordsOutOfTheSelection() throws Exception {
    SwingUtilities.invokeAndWait(BaseListDemo::show);
    BaseList list = all(window(BaseDialog.class, "BaseList Demo"), BaseList.class).get(0);
    Runnable down = () -> list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
    edt(() -> list.setSelectedIndex(0));
    // The key is only handled once the list owns focus, so the test waits for that.
    edt(list::requestFocusInWindow);
    until(list::isFocusOwner);
    edt(down); // bravo and charlie are disabled
    assertEquals(Arrays.asList("delta"), list.getSelectedValuesList());
    edt(() -> list.setSelectionInterval(0, 4)); // as a Shift-click from alpha to echo
    // From 0 to 4, bravo and charlie are dropped because they are disabled.
    assertEquals(Arrays.asList("alpha", "delta", "echo"), list.getSelectedValuesList());
    edt(down);
    // From echo, Down moves to foxtrot and replaces the whole selection.
    assertEquals(Arrays.asList("foxtrot"), list.getSelectedValuesList());
    edt(() -> list.setSelectedIndex(9)); // juliet is disabled
    assertEquals(Arrays.asList("foxtrot"), list.getSelectedValuesList());
    // Bravo is rendered as selected and focused to check how a disabled row looks.
    Component bravo = list.getCellRenderer().getListCellRendererComponent(list, "bravo", 1, true, true);
    assertFalse(bravo.isEnabled());
    // A disabled row keeps the list's plain background even when asked to look selected.
    assertEquals(list.getBackground(), bravo.getBackground());
  }

  @Test(timeout = 30000)
  public void baseTableDemoShowsTheClickedColumnInOrder() throws Exception {
    BaseTable table = sortedDemo(BaseTableDemo::show, "BaseTable Demo", 2);
    List<Object> shown = new ArrayList<Object>();
    for (int row = 0; row < table.getRowCount(); row++) {
      shown.add(table.getValueAt(row, 2));
    }
    // Numbers sort by value, so 10 comes after 7; text order would put 10 right after 1.
    assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 10, 11, 12), shown);
  }

  @Test(timeout = 30000)
  public void tableSearcherDemoFindsInTheSortedTable() throws Exception {
    BaseTable table = sortedDemo(TableSearcherDemo::show, "TableSearcher Demo", 1);
    edt(() -> {
      assertTrue(new TableSearcher(table).find("gamma", true, true, false, false));
      // Both getSelectedRow and getValueAt use view indexes, so this reads the found row in its
      // sorted place.
      assertEquals("gamma", table.getValueAt(table.getSelectedRow(), 0));
    });
  }

  @Test(timeout = 30000)
  public void tableSearcherDemoEditsTheSortedRow() throws Exception {
    BaseTable table = sortedDemo(TableSearcherDemo::show, "TableSearcher Demo", 1);
    edt(() -> {
      // The null Alphabet cell of "hotel" sorts first.
      assertTrue(table.editCellAt(0, 1));
      ((JTextField) table.getEditorComponent()).setText("H");
      // Committing the edit makes the table sort again, so "hotel=H" moves from first to last.
      table.getCellEditor().stopCellEditing();
      List<Object> shown = new ArrayList<Object>();
      for (int row = 0; row < table.getRowCount(); row++) {
        shown.add(table.getValueAt(row, 0) + "=" + table.getValueAt(row, 1));
      }
      assertEquals(Arrays.asList("alpha=A", "bravo=B", "charlie=C", "delta=D", "echo=E", "foxtrot=F", "gamma=G", "hotel=H"), shown);
    });
  }

  /** Shows a table demo with its table sorted by a click on the given column's header. */
  private BaseTable sortedDemo(Runnable show, String title, int column) throws Exception {
    // Runs show on the event thread; sorting needs the header, so the table is found only after
    // its frame shows.
    SwingUtilities.invokeAndWait(show);
    BaseTable table = all(window(BaseFrame.class, title), BaseTable.class).get(0);
    JTableHeader header = table.getTableHeader();
    edt(() -> {
      // Clicking 5 pixels inside the column's header cell hits that column and not its neighbour.
      Rectangle rect = header.getHeaderRect(column);
      header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, rect.x + 5, 5, 1, false));
    });
    return table;
  }

  @Test(timeout = 30000)
  public void workInProgressDemoShowsItsMessageAndCancels() throws Exception {
    SwingUtilities.invokeAndWait(WorkInProgressDialogDemo::show);
    // Clicking is queued because the dialog it opens may be modal.
    click(window(BaseDialog.class, "WorkInProgressDialog Demo"), "Show with Cancel");
    WorkInProgressDialog d = window(WorkInProgressDialog.class, "Convert");
    assertEquals("Converting files...", d.getMessage());
    click(d, "Cancel");
    until(() -> !d.isShowing());
  }

  @Test(timeout = 30000)
  public void wrappingLabelDemoKeepsNewlinesAndBlankLines() throws Exception {
    SwingUtilities.invokeAndWait(WrappingLabelDemo::show);
    click(window(BaseDialog.class, "WrappingLabel Demo"), "Complex");
    // The Complex button opens the window titled Demo #4.
    WrappingLabel label = all(window(BaseDialog.class, "Demo #4"), WrappingLabel.class).get(0);
    assertTrue(label.getUnconvertedText().startsWith("This is an example"));
    // Each blank line in the text becomes a line holding only a non-breaking space between br
    // tags.
    assertTrue(label.getText(), label.getText().contains("<br>&nbsp;<br>&nbsp;<br>There is no"));
    // The label must be narrower than a plain JLabel showing its first line unwrapped, which shows
    // it wraps.
    assertTrue(label.getPreferredSize().width < new JLabel(label.getUnconvertedText().split("\n")[0]).getPreferredSize().width);
  }

  @Test(timeout = 30000)
  public void scrollableLabelDemoShowsALongLabelAtItsTextHeight() throws Exception {
    // main is used here rather than show; it also exits, so it runs under the exit trap.
    Thread demo = startTrappingExit(() -> ScrollableLabelDemo.main(new String[0]));
    try {
      // The second ScrollableLabel in tree order is the long one.
      ScrollableLabel longLabel = all(window(BaseDialog.class, "ScrollableLabel Demo"), ScrollableLabel.class).get(1);
      JViewport text = all(longLabel, JViewport.class).get(0);
      assertTrue(text.isShowing());
      // Equal heights mean the viewport shows the whole text height with nothing cut off.
      assertEquals(text.getView().getHeight(), text.getHeight());
    } finally {
      endTrappingExit(demo);
    }
  }

  @Test(timeout = 30000)
  public void zoomPanelDemoZoomsFromThePercentField() throws Exception {
    SwingUtilities.invokeAndWait(ZoomPanelDemo::show);
    BaseDialog launcher = window(BaseDialog.class, "ZoomPanel Demo");
    // The first text field inside the ZoomPanel is its percent field.
    JTextField percent = all(all(launcher, ZoomPanel.class).get(0), JTextField.class).get(0);
    edt(() -> {
      percent.setText("150");
      // postActionEvent fires the field's action as the Enter key would.
      percent.postActionEvent();
    });
    // For example, 150 percent is reported as a zoom of 1.5.
    assertNotNull(find(launcher, JLabel.class, "Current zoom: 1.5"));
  }

  @Test(timeout = 30000)
  public void guiUtilsDemoPrefixesTheTitleAndCentersOnTheParent() throws Exception {
    SwingUtilities.invokeAndWait(GUIUtilsDemo::show);
    BaseFrame parent = window(BaseFrame.class, "Parent Dialog");
    BaseDialog d = window(BaseDialog.class, "GUIUtils Demo");
    try {
      edt(() -> {
        all(d, JTextField.class).get(0).setText("Demo App");
        find(d, AbstractButton.class, "Apply").doClick();
        find(d, AbstractButton.class, "Center on Parent").doClick();
      });
      // The application name is put in front of the dialog's own title with ": " between them.
      assertEquals("Demo App: FenroNia GUIUtils Demo", d.getTitle());
      Rectangle p = parent.getBounds();
      Rectangle c = d.getBounds();
      // One pixel of tolerance allows for rounding when a size difference is odd.
      assertEquals(p.getCenterX(), c.getCenterX(), 1.0);
      assertEquals(p.getCenterY(), c.getCenterY(), 1.0);
    } finally {
      GUIUtils.setApplicationName(null);
    }
  }

  // ----- helpers -----

  /** Waits until a window of the type whose title holds titlePart is showing. */
  static <T extends Window> T window(Class<T> type, String titlePart) throws InterruptedException {
    // 100 tries 100 ms apart give about ten seconds before failing.
    for (int i = 0; i < 100; i++) {
      for (Window w : Window.getWindows()) {
        // Only Dialog and Frame have titles; other windows get an empty title and match only when
        // titlePart is null.
        String title = (w instanceof Dialog) ? ((Dialog) w).getTitle() : (w instanceof Frame) ? ((Frame) w).getTitle() : "";
        // isShowing skips hidden and disposed windows still listed by getWindows; the first match
        // in list order wins.
        if (type.isInstance(w) && w.isShowing() && (titlePart == null || title.contains(titlePart))) {
          return type.cast(w);
        }
      }
      Thread.sleep(100);
    }
    throw new AssertionError("no " + type.getSimpleName() + " showing " + titlePart);
  }

  /** Runs action on the event thread once a window of the type shows, from a helper thread. */
  static <T extends Window> void answer(Class<T> type, java.util.function.Consumer<T> action) {
    // If no window shows, the error is only printed, and the test then fails on its own wait or
    // timeout.
    Thread t = new Thread(() -> {
      try {
        T w = window(type, null);
        // The action is queued because the helper is off the event thread; the modal dialog's own
        // event loop runs it.
        SwingUtilities.invokeLater(() -> action.accept(w));
      } catch (Exception e) {
        e.printStackTrace();
      }
    });
    t.setDaemon(true);
    t.start();
  }

  /**
   * Depth-first with each parent before its children, and that order is what the get(0) and get(1)
   * calls in the tests rely on; an empty container gives an empty list.
   */
  static <T> List<T> all(Container c, Class<T> type) {
    List<T> found = new ArrayList<T>();
    for (Component k : c.getComponents()) {
      if (type.isInstance(k)) {
        found.add(type.cast(k));
      }
      if (k instanceof Container) {
        found.addAll(all((Container) k, type));
      }
    }
    return found;
  }

  /**
   * Text is read from buttons, labels and text components only; any other component never matches.
   * The first exact match in tree order is returned, or null if none.
   */
  static <T extends Component> T find(Container c, Class<T> type, String text) {
    for (T k : all(c, type)) {
      String t = (k instanceof AbstractButton) ? ((AbstractButton) k).getText()
          : (k instanceof JLabel) ? ((JLabel) k).getText() : (k instanceof JTextComponent) ? ((JTextComponent) k).getText() : null;
      if (text.equals(t)) {
        return k;
      }
    }
    return null;
  }

  /** Presses the button later on the event thread, so a modal dialog it opens does not block the test. */
  static void click(Container c, String text) {
    AbstractButton b = find(c, AbstractButton.class, text);
    assertNotNull(text, b);
    // invokeLater returns at once, so a modal dialog opened by the press leaves the test thread
    // free.
    SwingUtilities.invokeLater(b::doClick);
  }

  static void edt(Runnable r) throws Exception {
    // An exception or failed assertion inside r reaches the caller wrapped in
    // InvocationTargetException, so the test still fails.
    SwingUtilities.invokeAndWait(r);
  }

  static void until(BooleanSupplier condition) throws Exception {
    // Polls for up to about ten seconds, then checks once more so a late success still passes.
    for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
      Thread.sleep(100);
    }
    assertTrue(condition.getAsBoolean());
  }

  /**
   * Runs r on the event thread with System.out redirected to a buffer, and restores the old stream
   * even when r fails.
   */
  static String capture(Runnable r) throws Exception {
    PrintStream old = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Autoflush pushes each printed line into the buffer as it is written.
    System.setOut(new PrintStream(out, true));
    try {
      edt(r);
    } finally {
      System.setOut(old);
    }
    // The bytes are turned into text with the platform's default charset.
    return out.toString();
  }
}
