package fenronia.gui;

import javax.swing.ComboBoxModel;

/**
 * The settings shared by find and replace dialogs: the find and replace
 * histories and the match case, whole word and confirm changes options.
 * The history models must be mutable (e.g. <code>DefaultComboBoxModel</code>).
 */
public interface FindReplaceSettings {

    public static final String classVersion = "1.0";

    public ComboBoxModel getFindModel();

    public void setFindModel(ComboBoxModel m);

    public ComboBoxModel getReplaceModel();

    public void setReplaceModel(ComboBoxModel m);

    public boolean getMatchCase();

    public void setMatchCase(boolean b);

    public boolean getMatchWholeWord();

    public void setMatchWholeWord(boolean b);

    public boolean getConfirmChanges();

    public void setConfirmChanges(boolean b);
}
