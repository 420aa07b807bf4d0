package fenronia.gui;

/**
 * This interface must be implemented by the options customizer components of
 * <CODE>Customizable</CODE> objects in order for them to be registered with an
 * <CODE>OptionsDialog</CODE> object.
 *
 * @see Customizable
 * @see Customizable#getOptionsCustomizer()
 * @see OptionsDialog
 * @see OptionsDialog#addCustomizable(String, Customizable)
 */
public interface OptionsCustomizer {

	// -----------------------------------------------------------------------
	// OPTIONS SAVE/LOAD MEMBERS
	// -----------------------------------------------------------------------

    /**
     * For use by an <CODE>OptionsDialog</CODE>, this method returns a
     * <CODE>java.lang.Object</CODE> that represents the current state (i.e., settings)
     * of the specific <CODE>OptionCustomizer</CODE> component.
     *
     * @return a <CODE>java.lang.Object</CODE> that represents the current state of the widget
     * @see Customizable#getOptions()
     */
    public Object getOptions();

    /**
     * Returns <CODE>true</CODE> if the options have changed.
     *
     * @return <CODE>true</CODE> if the options have changed
     */
    public boolean optionsChanged();

    /**
     * For use by an <CODE>OptionsDialog</CODE>, this method sets the current state (i.e., settings)
     * of the specific <CODE>OptionCustomizer</CODE> component.
     *
     * @param options a <CODE>java.lang.Object</CODE> that represents the new state of the widget
     * @see Customizable#setOptions(Object options)
     */
    public void setOptions(Object options);
}
