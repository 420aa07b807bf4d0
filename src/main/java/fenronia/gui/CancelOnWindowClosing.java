package fenronia.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;

/**
* Clicks the cancel button when the user closes the font chooser dialog window.
*/
class CancelOnWindowClosing extends WindowAdapter {

private final JButton cancelButton;

/**
* Creates an adapter that does cancel on window closing.
*
* @param cancelButton The cancel button.
*/
CancelOnWindowClosing(final JButton cancelButton)
{
  super();
  this.cancelButton = cancelButton;
}

public void windowClosing(final WindowEvent e)
{
  // The window close goes through the cancel button's listeners, so closing acts exactly like
  // pressing Cancel.
  cancelButton.doClick();
}
}
