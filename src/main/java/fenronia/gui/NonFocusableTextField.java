package fenronia.gui;

import javax.swing.JTextField;

/**
* Text field that is skipped by focus traversal.
*/
class NonFocusableTextField extends JTextField
{
	private final FontChooser chooser;
   
NonFocusableTextField(FontChooser chooser)
{
	super();
	this.chooser = chooser;
}

/**
 * Always false, so focus traversal passes over this field.
 */
public boolean isFocusTraversable(){
  return false;
}
}
