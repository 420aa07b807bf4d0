package fenronia.gui;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

/**
 * The <code>FindReplaceSettings</code> shared by every find and replace dialog
 * that is given no settings of its own, so they all keep one history and one
 * set of options.
 */
public class DefaultFindReplaceSettings implements FindReplaceSettings {

    public static final String classVersion = "1.0";

    protected static FindReplaceSettings instance;

    protected ComboBoxModel findModel = new DefaultComboBoxModel();

    protected ComboBoxModel replaceModel = new DefaultComboBoxModel();

    protected boolean matchCase;

    protected boolean matchWholeWord;

    protected boolean confirmChanges;

    protected DefaultFindReplaceSettings() {
    }

    /**
     * Returns the one shared instance, creating it on first use.
     */
    public static synchronized FindReplaceSettings getInstance() {
        if (instance == null) {
            instance = new DefaultFindReplaceSettings();
        }
        return instance;
    }

    public ComboBoxModel getFindModel() {
        return findModel;
    }

    public void setFindModel(ComboBoxModel m) {
        findModel = m;
    }

    public ComboBoxModel getReplaceModel() {
        return replaceModel;
    }

    public void setReplaceModel(ComboBoxModel m) {
        replaceModel = m;
    }

    public boolean getMatchCase() {
        return matchCase;
    }

    public void setMatchCase(boolean b) {
        matchCase = b;
    }

    public boolean getMatchWholeWord() {
        return matchWholeWord;
    }

    public void setMatchWholeWord(boolean b) {
        matchWholeWord = b;
    }

    public boolean getConfirmChanges() {
        return confirmChanges;
    }

    public void setConfirmChanges(boolean b) {
        confirmChanges = b;
    }
}
