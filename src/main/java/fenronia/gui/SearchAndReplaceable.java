package fenronia.gui;

/**
 * A <code>Searchable</code> whose matches can also be replaced, as used by
 * <code>ReplaceDialog</code>.
 */
public interface SearchAndReplaceable extends Searchable {

    public static final String classVersion = "1.0";

    /**
     * Returns the currently selected text (the last match), or <code>null</code>
     * if nothing is selected.
     */
    public String getSelectedText();

    /**
     * Returns true if the selected text is a whole word.
     */
    public boolean isSelectedTextWholeWord();

    /**
     * Replaces the selected text with <code>replacement</code>.
     *
     * @return true if the text was replaced.
     */
    public boolean replaceSelectedText(String replacement);

    /**
     * Returns true if the searched text may be changed.
     */
    public boolean isEditable();
}
