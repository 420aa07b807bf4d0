/*
 * A Swing find-and-replace dialog that runs every search and replacement through a
 * SearchAndReplaceable engine. The Next, Previous, Replace and Replace All buttons lead into
 * findIt, replace and replaceAll, which call the engine's find, getSelectedText and
 * replaceSelectedText and show MessageDialog prompts or results. Protected flags carry the state
 * of one search across successive findIt calls, and resetFlagsForNewSearch clears them when a
 * search ends, on Cancel and after Replace All. Checkbox states and combo box histories are
 * written to a FindReplaceSettings before each find and read back on every show. The static show
 * methods wrap a JTextComponent in a TextComponentSearchAndReplacer and open a dialog on it.
 */
package fenronia.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Find and replace dialog working on a <code>SearchAndReplaceable</code>.
 */
public class ReplaceDialog extends BaseDialog {

    /**
     * Printed by main when it is run with the -version argument.
     */
    public static final String classVersion = "4.2";

    public static final long serialVersionUID = -4787204316246812381L;

    /**
     * Used when a constructor receives a null title and by the static show overloads that take no
     * title.
     */
    public static final String DEFAULT_TITLE = "Find and Replace";

    /**
     * True until a find succeeds in the current search. It selects between the "not found" and
     * "Finished searching" messages and makes findIt record resetSearchFromBeginning only on the
     * first hit.
     */
    protected boolean neverFound = true;

    /**
     * True only while replaceAll runs. It stops findIt from offering to wrap, hides its end
     * message unless nothing was found, and makes replace use the three-way confirm dialog.
     */
    protected boolean replaceAllMode = false;

    /**
     * Built once in create and reused for every confirmation during Replace All.
     */
    protected ReplaceAllConfirmDialog replaceAllDialog;

    /**
     * Holds the Search from beginning checkbox state as it was at the first successful find of a
     * search.
     */
    protected boolean resetSearchFromBeginning;

    /**
     * Receives all find and replace calls. A constructor substitutes a dummy engine when given
     * null, so this is never null once constructed.
     */
    protected SearchAndReplaceable replaceIF;

    /**
     * True only while the Replace button handler runs, so that findIt ends at a miss instead of
     * offering to wrap.
     */
    protected boolean singularReplaceMode = false;

    /**
     * Follows the Search from beginning checkbox only when the user clicks it. When it is false,
     * findIt offers to wrap at a miss, and the end and result messages say that the search did not
     * start from the beginning.
     */
    protected boolean startedSearchAtBeginning = false;

    /**
     * Used only by the dummy engine, whose find flips it between 1 and -1. Starting at 1, the
     * first call gives -1 and returns false, and the second gives 1 and returns true.
     */
    protected int testCounter = 1;

    /**
     * Set when the user picks Done in the Replace All confirmation, which ends the loop in
     * replaceAll.
     */
    protected boolean userCancelledReplaceAll;

    /**
     * Set when the user agrees to wrap around, so that the next miss ends the search instead of
     * asking again.
     */
    protected boolean wrappedOnce = false;

    /**
     * When false, reaching the end of the text finishes the search without a wrap prompt.
     */
    protected boolean wrappingEnabled = true;

    protected JButton cancel;

    protected JPanel checkboxPanel;

    protected JCheckBox confirmChanges;

    protected JLabel findLabel;

    protected JCheckBox matchCase;

    protected JCheckBox matchWholeWords;

    protected JButton next;

    protected JButton previous;

    protected JButton replace;

    protected JButton replaceAll;

    protected JLabel replaceLabel;

    /**
     * Its model comes from the settings. The history holds the most recent replacement first and
     * is trimmed to the maximum row count of 5.
     */
    protected JComboBox replaceBox;

    /**
     * The editor field of replaceBox. getReplaceString reads it directly, so replace uses text the
     * user has typed even before it is committed to the combo box.
     */
    protected JTextField replaceTextField;

    /**
     * Its model comes from the settings. The history holds the most recent search first and is
     * trimmed to the maximum row count of 5.
     */
    protected JComboBox searchBox;

    protected JCheckBox searchFromBeginning;

    /**
     * getSearchString and enableComponents read this field, so they see each keystroke before the
     * combo box selection changes.
     */
    protected JTextField searchTextField;

    protected FindReplaceSettings settings;

    /**
     * Creates a new <code>ReplaceDialog</code> with a dummy
     * <code>SearchAndReplaceable</code> and the default title.
     */
    public ReplaceDialog() {
        // A null engine makes the full constructor install the dummy engine.
        this(null);
    }

    /**
     * Creates a new <code>ReplaceDialog</code> with the specified
     * <code>SearchAndReplaceable</code> and the default title.
     */
    public ReplaceDialog(SearchAndReplaceable r) {
        // The dialog gets no owner component.
        this(null, r);
    }

    /**
     * Creates a new <code>ReplaceDialog</code> with the specified owner,
     * <code>SearchAndReplaceable</code> and the default title.
     * If <code>r</code> is <code>null</code> a dummy
     * <code>SearchAndReplaceable</code> is created.
     */
    public ReplaceDialog(Component owner, SearchAndReplaceable r) {
        // A null title makes the full constructor use DEFAULT_TITLE.
        this(owner, r, null);
    }

    /**
     * Creates a new <code>ReplaceDialog</code> with the specified
     * owner, search engine implementation, and title.
     */
    public ReplaceDialog(Component owner, SearchAndReplaceable r, String title) {
        // A null model makes the full constructor use the shared default settings.
        this(owner, r, title, null);
    }

    /**
     * Creates a new <code>ReplaceDialog</code> with the specified
     * owner, search engine implementation, title, and <code>
     * FindReplaceSettings</code>. If <code>model</code> is <code>null</code>
     * the default settings are used.
     */
    public ReplaceDialog(Component owner, SearchAndReplaceable r, String title, FindReplaceSettings model) {
        super(owner, title == null ? DEFAULT_TITLE : title);
        // The dummy engine lets the dialog open with no real text: its finds alternate between hit
        // and miss, it always reports "hello world" as the selection, and it accepts every
        // replacement.
        if (r == null) {
            // dummy implementation that alternates between found and not found
            r = new SearchAndReplaceable() {

                public boolean find(String what, boolean forward, boolean searchAtBeginning, boolean matchCase, boolean matchWholeWords) {
                    // This changes the dialog's own testCounter field, so the alternation
                    // continues across all finds made in this dialog.
                    testCounter *= -1;
                    return testCounter > 0;
                }

                public String getSelectedText() {
                    return "hello world";
                }

                public boolean isSelectedTextWholeWord() {
                    return true;
                }

                public boolean replaceSelectedText(String rT) {
                    return true;
                }

                public boolean isEditable() {
                    return true;
                }
            };
        }
        // replaceIF and settings must both be set before create, which reads the settings models
        // and asks the engine whether it is editable.
        replaceIF = r;
        if (model == null) {
            settings = DefaultFindReplaceSettings.getInstance();
        } else {
            settings = model;
        }
        // Builds and packs the whole user interface, so every component field is set once the
        // constructor returns.
        create();
    }

    /**
     * Lays out a GridBagLayout with columns 0 to 2 holding, row by row, the find label, the search
     * box, the replace label, the replace box and the checkbox panel, and column 3 holding the
     * button panel across all five rows. After that it wires up the listeners, fixes the focus
     * order and accessibility text, and loads the saved settings.
     */
    protected void create() {
        Container contentPane = getContentPane();
        contentPane.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.gridy = 0;
        gbc.gridx = 0;
        gbc.insets = new Insets(10, 10, 1, 0);
        gbc.weightx = 0;
        gbc.weighty = 0;
        findLabel = new JLabel("Find what:");
        findLabel.setToolTipText("Enter string to search for");
        contentPane.add(findLabel, gbc);

        // The button panel spans rows 0 to 4, and its weighty of 1 gives it all extra vertical
        // space, so the rows on the left stay packed at the top.
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridheight = 5;
        gbc.gridwidth = 1;
        gbc.gridx = 3;
        gbc.gridy = 0;
        gbc.insets = new Insets(10, 10, 5, 5);
        gbc.weightx = 0;
        gbc.weighty = 1;
        JPanel buttonPanel = new JPanel(new GridLayout(5, 1, 0, 5));
        contentPane.add(buttonPanel, gbc);

        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridheight = 1;
        gbc.gridwidth = 3;
        // This moves to row 1, under the find label, and spans columns 0 to 2 with weightx 1, so
        // the search box widens with the dialog.
        gbc.gridy++;
        gbc.gridx = 0;
        gbc.insets = new Insets(1, 10, 5, 10);
        gbc.weightx = 1;
        gbc.weighty = 0;
        searchBox = new JComboBox();
        searchBox.setMaximumRowCount(5);
        searchBox.setEditable(true);
        searchBox.setModel(settings.getFindModel());
        contentPane.add(searchBox, gbc);
        // the editor text field of the editable combo box
        searchTextField = (JTextField) searchBox.getComponents()[2];

        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.insets = new Insets(5, 10, 1, 0);
        gbc.weightx = 0;
        gbc.weighty = 0;
        replaceLabel = new JLabel("Replace with:");
        replaceLabel.setToolTipText("Enter string to replace search hits with");
        contentPane.add(replaceLabel, gbc);

        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridheight = 1;
        gbc.gridwidth = 3;
        gbc.gridy++;
        gbc.gridx = 0;
        gbc.insets = new Insets(1, 10, 10, 10);
        gbc.weightx = 1;
        gbc.weighty = 0;
        replaceBox = new JComboBox();
        replaceBox.setMaximumRowCount(5);
        replaceBox.setEditable(true);
        replaceBox.setModel(settings.getReplaceModel());
        contentPane.add(replaceBox, gbc);
        // Takes the child at the same position used for searchBox, so both fields come from the
        // same layout of the combo box children.
        replaceTextField = (JTextField) replaceBox.getComponents()[2];

        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridheight = 1;
        gbc.gridwidth = 2;
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.insets = new Insets(2, 10, 10, 5);
        gbc.weightx = 0;
        gbc.weighty = 0;
        // The four rows take the checkboxes in the order their visibility setters add them below.
        // A checkbox that is hidden and shown again later goes to the bottom.
        checkboxPanel = new JPanel(new GridLayout(4, 1));
        contentPane.add(checkboxPanel, gbc);

        searchFromBeginning = new JCheckBox("Search from beginning");
        // The visibility setter removes the checkbox before adding it, so calling it here cannot
        // put the checkbox in the panel twice.
        setSearchFromBeginningVisible(true);
        searchFromBeginning.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // setSelected does not fire action events, so when findIt or create set the
                // checkbox in code, this flag does not change.
                startedSearchAtBeginning = searchFromBeginning.isSelected();
            }
        });
        matchCase = new JCheckBox("Match case");
        setMatchCaseVisible(true);
        // restoreSettings applies the same values again at the end of create and on each show.
        matchCase.setSelected(settings.getMatchCase());
        matchWholeWords = new JCheckBox("Match whole words only");
        setMatchWholeWordsVisible(true);
        matchWholeWords.setSelected(settings.getMatchWholeWord());
        confirmChanges = new JCheckBox("Confirm changes");
        setConfirmChangesVisible(true);
        confirmChanges.setSelected(settings.getConfirmChanges());

        next = new JButton("Next");
        buttonPanel.add(next);
        // The buttons start disabled. enableComponents turns them on once the search field has
        // text.
        next.setEnabled(false);
        next.setActionCommand("next");

        ActionListener searchAction = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Next and Previous share this listener, and only the action command "next"
                // searches forward. The Enter handler below also uses it with a made-up "next"
                // event.
                boolean forward = e.getActionCommand().equals("next");
                findIt(forward);
            }
        };
        next.addActionListener(searchAction);

        previous = new JButton("Previous");
        buttonPanel.add(previous);
        previous.setEnabled(false);
        previous.setActionCommand("previous");
        previous.addActionListener(searchAction);

        replace = new JButton("Replace");
        buttonPanel.add(replace);
        replace.setEnabled(false);
        replace.setActionCommand("replace");
        replace.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // With this flag set, a miss during this click ends the search instead of offering
                // to wrap, and the flag is cleared again after the click.
                singularReplaceMode = true;
                boolean doReplace = true;
                // With Search from beginning ticked, the current selection may not be the first
                // match, so it first finds the first match from the start. If there is none,
                // nothing is replaced.
                if (isSearchFromBeginningSelected()) {
                    doReplace = findIt(true);
                }
                if (doReplace) {
                    replace();
                    // After a replacement it moves on to the next match, so repeated clicks step
                    // through the text.
                    findIt(true);
                }
                singularReplaceMode = false;
            }
        });
        replaceAllDialog = new ReplaceAllConfirmDialog(this);
        replaceAll = new JButton("Replace All");
        buttonPanel.add(replaceAll);
        replaceAll.setEnabled(false);
        replaceAll.setActionCommand("replace all");
        replaceAll.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                boolean doReplace = true;
                // This is the same first-match step as in Replace. If the search string does not
                // occur at all, replaceAll is never entered.
                if (isSearchFromBeginningSelected()) {
                    doReplace = findIt(true);
                }
                if (doReplace) {
                    replaceAll();
                }
            }
        });

        cancel = new JButton("Cancel");
        buttonPanel.add(cancel);
        cancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                setVisible(false);
                // Resetting on close means the next time the dialog opens it begins a new search.
                resetFlagsForNewSearch();
            }
        });
        searchBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Choosing a history entry from the list changes the search text, so the button
                // states are worked out again.
                enableComponents();
            }
        });
        searchTextField.addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                // Button states follow every keystroke in the search field.
                enableComponents();
            }
        });
        searchTextField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                String s = searchTextField.getText();
                // Enter in an empty field does nothing. Otherwise the text is committed as the
                // combo box selection and a forward search runs through the shared listener.
                if (s.length() > 0) {
                    searchBox.setSelectedItem(s);
                    ActionEvent ae = new ActionEvent(
                            searchTextField,
                            0,
                            "next");
                    searchAction.actionPerformed(ae);
                }
            }
        });
        addWindowListener(new WindowAdapter() {

            public void windowActivated(WindowEvent e) {
                // Focusing and selecting the search text each time the window is activated lets
                // the user type a new search over the old one.
                searchTextField.requestFocus();
                searchTextField.selectAll();
            }

            public void windowOpened(WindowEvent e) {
                searchTextField.requestFocus();
                searchTextField.selectAll();
            }
        });
        // The first search starts from the beginning, and the flag is set directly because
        // setSelected fires no action event.
        setSearchFromBeginningSelected(true);
        startedSearchAtBeginning = true;
        setMinimumSize(400, 200);
        // If the field is empty this disables Next and Previous, but restoreSettings below turns
        // them back on when the saved find history is not empty.
        enableComponents();
        resetFlagsForNewSearch();

        // Tab goes through the two combo boxes, the five buttons and the four checkboxes, then
        // returns to the search box.
        searchBox.setNextFocusableComponent(replaceBox);
        replaceBox.setNextFocusableComponent(next);
        next.setNextFocusableComponent(previous);
        previous.setNextFocusableComponent(replace);
        replace.setNextFocusableComponent(replaceAll);
        replaceAll.setNextFocusableComponent(cancel);
        cancel.setNextFocusableComponent(searchFromBeginning);
        searchFromBeginning.setNextFocusableComponent(matchCase);
        matchCase.setNextFocusableComponent(matchWholeWords);
        matchWholeWords.setNextFocusableComponent(confirmChanges);
        confirmChanges.setNextFocusableComponent(searchBox);

        // Links each label to its combo box for assistive technologies.
        findLabel.setLabelFor(searchBox);
        replaceLabel.setLabelFor(replaceBox);

        setAccessible(buttonPanel, "Option panel", "Panel containing search options");
        setAccessible(checkboxPanel, "Option panel", "Panel containing search options");
        setAccessible(cancel, "Cancel button", "Dismisses the dialog");
        setAccessible(checkboxPanel, "Option panel", "Panel containing search options");
        setAccessible(confirmChanges, "Confirm changes option", "Determines whether you must confirm each change when replacing all");
        setAccessible(matchCase, "Match case option", "Determines whether the search is case-sensitive");
        setAccessible(matchWholeWords, "Match whole words option", "Determines whether the search is for whole words only");
        setAccessible(next, "Next button", "Searches forward for the next match");
        setAccessible(previous, "Previous button", "Searches backward for the next match");
        setAccessible(replace, "Replace button", "Replaces the search text with the replacement text");
        setAccessible(replaceAll, "Replace All button", "Replaces all occurances of the search text with the replacement text");
        setAccessible(replaceBox, "Replacement text combo box", "Specifies the replacement text");
        setAccessible(searchBox, "Search text combo box", "Specifies the text to search for");
        setAccessible(searchFromBeginning, "Search from beginning option", "Determines whether the search starts at the beginning of the text");

        // The settings are loaded before pack, so the combo boxes size themselves from the saved
        // histories.
        restoreSettings();
        pack();
    }

    protected void enableComponents() {
        // Finding needs at least one character. Replace, Replace All and the replace box also need
        // an editable engine. When the engine is editable, Confirm changes is enabled whatever the
        // search text.
        boolean b = searchTextField.getText().length() >= 1;
        next.setEnabled(b);
        previous.setEnabled(b);
        if (replaceIF.isEditable()) {
            confirmChanges.setEnabled(true);
            replace.setEnabled(b);
            replaceAll.setEnabled(b);
            replaceBox.setEnabled(b);
        }
        else {
            replace.setEnabled(false);
            replaceAll.setEnabled(false);
            replaceBox.setEnabled(false);
            confirmChanges.setEnabled(false);
        }
    }

    /**
     * This is the find-button callback.
     */
    protected boolean findIt(boolean forward) {
        String what = getSearchString();
        // The current checkbox states and histories are saved into the settings before every find.
        updateSettings();
        boolean b = replaceIF.find(what,
                forward,
                isSearchFromBeginningSelected(),
                isMatchCaseSelected(),
                isMatchWholeWordsSelected());
        // After the first hit of a search it records the checkbox and then clears it, so that
        // later finds go on from the current match instead of restarting at the beginning.
        if (b) {
            if (neverFound) {
                resetSearchFromBeginning = isSearchFromBeginningSelected();
            }
            neverFound = false;
            setSearchFromBeginningSelected(false);
        }
        else {
            // A miss ends the search without a prompt if it began at the beginning, has already
            // wrapped once, is running inside Replace or Replace All, or if wrapping is disabled.
            if (startedSearchAtBeginning || wrappedOnce
                    || singularReplaceMode
                    || replaceAllMode
                    || !wrappingEnabled) {
                String msg = neverFound ? "Search string not found!" : "Finished searching.";
                if (!startedSearchAtBeginning && (singularReplaceMode || replaceAllMode)) {
                    msg += "\n\n(Note: Search/Replace did not " + "start from beginning)";
                }
                // During Replace All the message is shown only if nothing was ever found, because
                // replaceAll reports its own count. Flags are also left for replaceAll to reset
                // when it finishes.
                if (neverFound || !replaceAllMode) {
                    MessageDialog.showMessage(this,
                            0,
                            msg,
                            getTitle() + ": Finished Search");
                }
                if (!replaceAllMode) {
                    resetFlagsForNewSearch();
                }
            }
            else {
                // For example, a forward search that misses asks about the end of the search, and
                // a backward one asks about the beginning.
                String msg = new StringBuffer().
                        append(forward ? "End" : "Beginning").
                        append(" of the search reached.\n\n").
                        append("Do you want to wrap around and continue?").
                        toString();
                int answer = MessageDialog.showMessage(this,
                        3,
                        msg,
                        getTitle() + ": Continue?");
                // An answer of 2 wraps: the checkbox is set so the engine starts again from the
                // edge. The recursion goes one level deep at most, because with wrappedOnce set a
                // second miss takes the ending branch.
                if (answer == 2) {
                    wrappedOnce = true;
                    setSearchFromBeginningSelected(true);
                    return findIt(forward);
                }
                else {
                    resetFlagsForNewSearch();
                }
            }
        }
        if (!b) {
            // After a miss, focus returns to the search text, selected, ready for a new search.
            searchTextField.requestFocus();
            searchTextField.selectAll();
        }
        // Moves the search string to the front of the history unless it is already there.
        // removeItem drops an older copy, so entries never repeat: with [b, a], searching for a
        // gives [a, b].
        if (searchBox.getItemCount() == 0
                || !searchBox.getItemAt(0).toString().equals(what)) {
            searchBox.removeItem(what);
            searchBox.insertItemAt(what, 0);
            searchBox.setSelectedIndex(0);
        }
        // Each call adds at most one entry, so removing one item is enough to keep the list at the
        // row limit. For example, 5 entries plus a new one makes 6, and index 5 is removed.
        if (searchBox.getItemCount() > searchBox.getMaximumRowCount()) {
            searchBox.removeItemAt(searchBox.getMaximumRowCount());
        }

        return b;
    }

    /**
     * Returns the text in this dialog's &quot;Replace with&quot; label.
     */
    public String getReplaceLabelText() {
        return replaceLabel.getText();
    }

    /**
     * Returns the replacement string.
     */
    public String getReplaceString() {
        return replaceTextField.getText();
    }

    /**
     * Returns the text in this dialog's &quot;Find what&quot; label.
     */
    public String getSearchLabelText() {
        return findLabel.getText();
    }

    /**
     * Returns the search string.
     */
    public String getSearchString() {
        return searchTextField.getText();
    }

    /**
     * Returns true if the <i>Confirm Changes</i> option is selected.
     */
    public boolean isConfirmChangesSelected() {
        return confirmChanges.isSelected();
    }

    /**
     * Returns true if the <i>Match Case</i> option is selected.
     */
    public boolean isMatchCaseSelected() {
        return matchCase.isSelected();
    }

    /**
     * Returns the state of the <i>Match Whole Words</i> check box.
     */
    public boolean isMatchWholeWordsSelected() {
        return matchWholeWords.isSelected();
    }

    /**
     * Returns the state of the <i>Search from Beginning</i> check box.
     */
    public boolean isSearchFromBeginningSelected() {
        return searchFromBeginning.isSelected();
    }

    public boolean isWrappingEnabled() {
        return wrappingEnabled;
    }

    /**
     * Replaces the engine's current selection only if it matches the search string, and returns
     * true only when a replacement was made. It also puts the replacement string at the front of
     * the replace history.
     */
    protected boolean replace() {
        boolean replaceIt = false;
        boolean replacementMade = false;
        String replaceString = getReplaceString();
        String searchString = getSearchString();
        String selectedText = null;
        selectedText = replaceIF.getSelectedText();
        // With no selection it returns false at once, and the replace history is not updated.
        if (selectedText == null) {
            return false;
        }
        // The selection must equal the search string. Case only counts when Match case is ticked,
        // so "Hello" matches "hello" only when it is not ticked.
        if (isMatchCaseSelected() && selectedText.equals(searchString)) {
            replaceIt = true;
        }
        else if (!isMatchCaseSelected() && selectedText.equalsIgnoreCase(searchString)) {
            replaceIt = true;
        }
        // Match whole words can veto a match that passed the text comparison.
        if (isMatchWholeWordsSelected()
                && !replaceIF.isSelectedTextWholeWord()) {
            replaceIt = false;
        }
        if (replaceIt) {
            if (!isConfirmChangesSelected()) {
                replaceIF.replaceSelectedText(replaceString);
                replacementMade = true;
            }
            else {
                // In Replace All, 2 or ALL replaces and DONE stops the loop. Any other answer
                // skips only this match.
                if (replaceAllMode) {
                    int value = replaceAllDialog.showAndTell();
                    if (value == 2
                            || value == ReplaceAllConfirmDialog.ALL) {
                        replaceIF.replaceSelectedText(replaceString);
                        replacementMade = true;
                        if (value == ReplaceAllConfirmDialog.ALL) {
                            // Yes To All unticks Confirm changes so the remaining matches are
                            // replaced without asking. replaceAll ticks it again when it finishes.
                            setConfirmChangesSelected(false);
                        }
                    }
                    else if (value == ReplaceAllConfirmDialog.DONE) {
                        userCancelledReplaceAll = true;
                    }
                }
                else {
                    int value = MessageDialog.showMessage(this,
                            3,
                            "Replace selected text?",
                            "Confirm Replacement");
                    if (value == 2) {
                        replaceIF.replaceSelectedText(replaceString);
                        replacementMade = true;
                    }
                }
            }
        }
        // Keeps the replace history in the same most-recent-first, no-duplicate, five-entry form
        // as the search history in findIt.
        if (replaceBox.getItemCount() == 0
                || !replaceBox.getItemAt(0).toString().equals(replaceString)) {
            replaceBox.removeItem(replaceString);
            replaceBox.insertItemAt(replaceString, 0);
            replaceBox.setSelectedIndex(0);
        }
        if (replaceBox.getItemCount() > replaceBox.getMaximumRowCount()) {
            replaceBox.removeItemAt(replaceBox.getMaximumRowCount());
        }
        return replacementMade;
    }

    protected void replaceAll() {
        int replacementCount = 0;
        boolean foundAtLeastOnce = false;
        // Saves the checkbox because Yes To All clears it during the loop. It is put back at the
        // end.
        boolean confirmChanges = isConfirmChangesSelected();
        replaceAllMode = true;
        userCancelledReplaceAll = false;
        // The first replacement uses the current selection, left by the first-match step or by an
        // earlier find, before any new search.
        if (replace()) {
            foundAtLeastOnce = true;
            replacementCount++;
        }
        // Each pass finds the next match and tries to replace it. The loop ends when the user
        // picks Done or a find misses, and in this mode findIt never offers to wrap.
        while (!userCancelledReplaceAll && findIt(true)) {
            foundAtLeastOnce = true;
            if (replace()) {
                replacementCount++;
            }
        }
        // The count is shown only if some match was found or replaced. For example, three matches
        // with one declined in the confirm dialog give "Replacements made: 2".
        if (foundAtLeastOnce) {
            String msg = replacementCount == 0
                    ? "No replacements made."
                    : "Replacements made: " + replacementCount;
            if (!startedSearchAtBeginning) {
                msg += "\n\n(Note: Search/Replace did not start from beginning)";
            }
            MessageDialog.showMessage(this,
                    0,
                    msg,
                    "Replace All: Results");
        }
        // Leaves Replace All mode, restores the user's Confirm changes choice and resets the flags
        // for a new search.
        replaceAllMode = false;
        setConfirmChangesSelected(confirmChanges);
        resetFlagsForNewSearch();
    }

    protected void resetFlagsForNewSearch() {
        neverFound = true;
        wrappedOnce = false;
        // findIt clears the checkbox at the first hit, so after most searches this also clears
        // startedSearchAtBeginning, and the next search can offer to wrap.
        if (!isSearchFromBeginningSelected()) {
            startedSearchAtBeginning = false;
        }
        userCancelledReplaceAll = false;
    }

    /**
     * Restores previous settings for check boxes and combo box models
     */
    protected void restoreSettings() {
        // Copies the saved checkbox states and histories into the controls. Next and Previous are
        // enabled whenever the find history has entries, even if the search field is empty.
        matchCase.setSelected(settings.getMatchCase());
        matchWholeWords.setSelected(settings.getMatchWholeWord());
        confirmChanges.setSelected(settings.getConfirmChanges());
        searchBox.setModel(settings.getFindModel());
        replaceBox.setModel(settings.getReplaceModel());
        if (settings.getFindModel().getSize() > 0) {
            next.setEnabled(true);
            previous.setEnabled(true);
        }
    }

    /**
     * Selects or deselects the <i>Confirm Changes</i> option.
     *
     * @param b If true, the <i>Confirm Changes</i> option is selected.
     */
    public void setConfirmChangesSelected(boolean b) {
        confirmChanges.setSelected(b);
    }

    /**
     * Determines if the <i>Confirm Changes</i> option is visible or not.
     *
     * @param b If true, the <i>Confirm Changes</i> option is visible.
     */
    public void setConfirmChangesVisible(boolean b) {
        // Removing first means a second call cannot add the checkbox twice. Making it visible
        // again adds it at the bottom of the panel.
        checkboxPanel.remove(confirmChanges);
        if (b) {
            checkboxPanel.add(confirmChanges);
        }
        checkboxPanel.repaint();
    }

    /**
     * Selects or deselects the <i>Match Case</i> option.
     *
     * @param b If true, the <i>Match Case</i> option is selected.
     */
    public void setMatchCaseSelected(boolean b) {
        matchCase.setSelected(b);
    }

    /**
     * Determines if the <i>Match Case</i> option is visible or not.
     *
     * @param b If true, the <i>Match Case</i> option is visible.
     */
    public void setMatchCaseVisible(boolean b) {
        // This works like setConfirmChangesVisible: the checkbox is removed, then added again at
        // the bottom if it should be visible.
        checkboxPanel.remove(matchCase);
        if (b) {
            checkboxPanel.add(matchCase);
        }
        checkboxPanel.repaint();
    }

    /**
     * Selects or deselects the <i>Match Whole Words</i> option.
     *
     * @param b If true, the <i>Match Whole Words</i> option is selected.
     */
    public void setMatchWholeWordsSelected(boolean b) {
        matchWholeWords.setSelected(b);
    }

    /**
     * Determines if the <i>Match Whole Words</i> option is visible or not.
     *
     * @param b If true, the <i>Match Whole Words</i> option is visible.
     */
    public void setMatchWholeWordsVisible(boolean b) {
        // This works like setConfirmChangesVisible: the checkbox is removed, then added again at
        // the bottom if it should be visible.
        checkboxPanel.remove(matchWholeWords);
        if (b) {
            checkboxPanel.add(matchWholeWords);
        }
        checkboxPanel.repaint();
    }

    /**
     * Sets the text displayed by this dialog's &quot;Replace with&quot; label.
     */
    public void setReplaceLabelText(String s) {
        replaceLabel.setText(s);
    }

    /**
     * Sets the replacement string.
     */
    public void setReplaceString(String s) {
        // Sets the selected item of the editable combo box, which is the text shown in
        // replaceTextField.
        replaceBox.setSelectedItem(s);
    }

    /**
     * Selects or deselects the <i>Search from Beginning</i> option.
     *
     * @param b If true, the <i>Search from Beginning</i> option is selected.
     */
    public void setSearchFromBeginningSelected(boolean b) {
        searchFromBeginning.setSelected(b);
    }

    /**
     * Determines if the <i>Search from Beginning</i> option is visible or not.
     *
     * @param b If true, the <i>Search from Beginning</i> option is visible.
     */
    public void setSearchFromBeginningVisible(boolean b) {
        // This works like setConfirmChangesVisible: the checkbox is removed, then added again at
        // the bottom if it should be visible.
        checkboxPanel.remove(searchFromBeginning);
        if (b) {
            checkboxPanel.add(searchFromBeginning);
        }
        checkboxPanel.repaint();
    }

    /**
     * Sets the text displayed by this dialog's &quot;Find what&quot; label.
     */
    public void setSearchLabelText(String s) {
        findLabel.setText(s);
    }

    /**
     * Sets the search string.
     */
    public void setSearchString(String s) {
        // Sets the selected item of the editable combo box, which is the text shown in
        // searchTextField, and so what findIt will search for.
        searchBox.setSelectedItem(s);
    }

    /**
     * Set to true to enable wrapped searches after end-of-text is reached.
     */
    public void setWrappingEnabled(boolean b) {
        wrappingEnabled = b;
    }

    /**
     * The reverse of restoreSettings. findIt calls it before every find, so the settings always
     * hold the states used in the latest search.
     */
    public void updateSettings() {
        settings.setMatchCase(matchCase.isSelected());
        settings.setMatchWholeWord(matchWholeWords.isSelected());
        settings.setConfirmChanges(confirmChanges.isSelected());
        settings.setFindModel(searchBox.getModel());
        settings.setReplaceModel(replaceBox.getModel());
    }

    /**
     * Creates and shows a dialog searching the given text component.
     */
    public static ReplaceDialog show(JTextComponent textComponent) {
        // Opens a dialog with no parent and the default title.
        return show(null, DEFAULT_TITLE, textComponent);
    }

    /**
     * Restores the saved settings before showing the dialog.
     */
    public void show() {
        // Reloads the settings on every showing, so values stored in the settings object since the
        // dialog was last shown appear in its controls.
        restoreSettings();
        super.show();
    }

    /**
     * Creates and shows a dialog searching the given text component.
     */
    public static ReplaceDialog show(Component parent, JTextComponent textComponent) {
        return show(parent, DEFAULT_TITLE, textComponent);
    }

    /**
     * Creates and shows a dialog searching the given text component.
     */
    public static ReplaceDialog show(String title, JTextComponent textComponent) {
        return show(null, title, textComponent);
    }

    /**
     * Creates and shows a dialog searching the given text component.
     */
    public static ReplaceDialog show(Component parent, String title, JTextComponent textComponent) {
        return show(parent, title, textComponent, null);
    }

    /**
     * Creates and shows a dialog searching the given text component.
     */
    public static ReplaceDialog show(Component parent, String title, JTextComponent textComponent, FindReplaceSettings model) {
        // Each call creates a new engine and a new dialog for the given text component.
        TextComponentSearchAndReplacer replacer = new TextComponentSearchAndReplacer(textComponent);
        ReplaceDialog dialog = new ReplaceDialog(parent, replacer, title, model);
        dialog.show();
        return dialog;
    }

    /**
     * The replace confirmation used during Replace All. Besides the buttons of the base message
     * dialog, it has Yes To All and Done buttons, which store ALL or DONE in the inherited value
     * field. replace reads that value back through showAndTell.
     */
    static class ReplaceAllConfirmDialog extends MessageDialog {

        /**
         * The codes the extra buttons store, which replace compares against the answer from
         * showAndTell.
         */
        static final int ALL = 5;
        static final int DONE = 6;

        ReplaceAllConfirmDialog(ReplaceDialog dialog) {
            super(dialog,
                    3,
                    "Replace selected text?",
                    "Confirm Replacement");
            JButton all = addActionAreaButton("Yes To All");
            all.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    setVisible(false);
                    // The dialog is hidden before value is set. replace then treats ALL as
                    // replacing this match and all remaining ones without asking.
                    value = ALL;
                }
            });
            all.setMnemonic('A');
            all.setToolTipText("Replace remaining occurances without confirming");
            JButton done = addActionAreaButton("Done");
            done.setMnemonic('D');
            done.setToolTipText("Dismiss window with no more replacements");
            done.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    setVisible(false);
                    // replace turns this into userCancelledReplaceAll, which stops the Replace All
                    // loop.
                    value = DONE;
                }
            });
            pack();
        }
    }

    public static void main(String[] args) {
        // The only accepted argument is -version, which prints the version and exits with status
        // 0. Any other arguments print the usage and exit with -1.
        if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
            System.out.println(
                    ReplaceDialog.class.getName()
                    + " version \"" + classVersion + "\"");
            System.exit(0);
        }
        else {
            System.out.println("Usage: java "
                    + ReplaceDialog.class.getName()
                    + " { -version }");
            System.exit(-1);
        }
    }
}
