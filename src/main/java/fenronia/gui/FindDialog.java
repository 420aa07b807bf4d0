package fenronia.gui;

import java.awt.Component;

import javax.swing.text.JTextComponent;

/**
 * Find dialog working on a <code>Searchable</code>. It is a <code>ReplaceDialog</code>
 * with the replace controls hidden, sharing its settings.
 */
public class FindDialog extends ReplaceDialog {

    public static final String classVersion = "1.0";

    private static final String DEFAULT_TITLE = "Find";

    /**
     * 0 = never dismiss automatically, 1 = dismiss when a match is found,
     * 2 = dismiss after every search.
     */
    protected int autoDismissPolicy = 0;

    /**
     * Creates a new <code>FindDialog</code> with the specified
     * <code>Searchable</code> and the default title.
     */
    public FindDialog(Searchable searchable) {
        this(null, searchable, null);
    }

    /**
     * Creates a new <code>FindDialog</code> with the specified owner,
     * <code>Searchable</code> and title.
     */
    protected FindDialog(Component owner, final Searchable searchable, String title) {
        super(owner, new SearchAndReplaceable() {

            public boolean find(String what, boolean forward, boolean searchFromBeginning, boolean matchCase, boolean matchWholeWords) {
                return searchable.find(what, forward, searchFromBeginning, matchCase, matchWholeWords);
            }

            public String getSelectedText() {
                return null;
            }

            public boolean isSelectedTextWholeWord() {
                return false;
            }

            public boolean replaceSelectedText(String replacement) {
                return false;
            }

            public boolean isEditable() {
                return false;
            }
        }, title == null ? DEFAULT_TITLE : title);
        replaceLabel.setVisible(false);
        replaceBox.setVisible(false);
        replace.getParent().remove(replace);
        replaceAll.getParent().remove(replaceAll);
        setConfirmChangesVisible(false);
        pack();
    }

    /**
     * Sets when the dialog hides itself after a search:
     * 0 = never, 1 = when a match is found, 2 = after every search.
     */
    public void setAutoDismissPolicy(int policy) {
        autoDismissPolicy = policy;
    }

    protected boolean findIt(boolean forward) {
        boolean found = super.findIt(forward);
        if (autoDismissPolicy == 2 || (found && autoDismissPolicy == 1)) {
            setVisible(false);
        }
        return found;
    }

    /**
     * Creates and shows a dialog searching the given text component.
     */
    public static FindDialog show(Component parent, String title, JTextComponent textComponent) {
        FindDialog dialog = new FindDialog(parent, new TextComponentSearcher(textComponent), title);
        dialog.show();
        return dialog;
    }
}
