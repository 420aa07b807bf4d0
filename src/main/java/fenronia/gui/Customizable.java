package fenronia.gui;

import javax.swing.JComponent;

/**
 * Customizable defines the method signatures for FenroNia Customizable.
 */
public interface Customizable {

	/**
	 * Get a copy of the current option settings for this object.
	 * @return a copy of the current option settings for this object
	 */
	public Object getOptions();

	/**
	 * Get a Swing component made up of GUI objects allowing the
	 * modification of the properties of this class.
	 * @return the JComponent
	 */
	public JComponent getOptionsCustomizer();

	/**
	 * Sets the options.
	 * @param options the option settings.
	 * Usually created by a call to object.getOptions().
	 */
	public void setOptions(Object options);
}
