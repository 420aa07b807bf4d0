/*
 * Builds a form panel that stacks rows of a label and a text field at the top of its area. The
 * constructor places an inner GridBagLayout panel in the NORTH slot and opens it with a 10 pixel
 * strut row. Each addComponents call then appends one row below the existing ones, so rows appear
 * in call order.
 */
package fenronia.print.demo;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class APanel extends JPanel
{
  public static final String classVersion = "2.3";
  
  public static final long serialVersionUID = 4460689690956214153L;
    
  /**
   * Holds every row. Sitting in NORTH keeps it at its preferred height instead of stretching when
   * the outer panel grows.
   */
  private JPanel internalPanel = new JPanel();
  
  public APanel()
  {
    super();
    
    setLayout( new BorderLayout() );
    
    GridBagLayout g = new GridBagLayout();
    internalPanel.setLayout( g );
    add( internalPanel, BorderLayout.NORTH );
    
    GridBagConstraints c = new GridBagConstraints();
    c.anchor = GridBagConstraints.NORTHWEST;
    c.gridwidth = 0;
    c.weightx = 0.0;
    internalPanel.add( Box.createVerticalStrut(10), c );
    
  } /* APanel.APanel() */
  
  
  public void addComponents( String item1, String item2 )
  {
    JLabel c1 = new JLabel( item1 );
    JTextField c2 = new JTextField( item2 );
    GridBagConstraints c = new GridBagConstraints();
    
    c.anchor = GridBagConstraints.NORTHWEST;
    c.gridwidth = 1;
    
    internalPanel.add( Box.createHorizontalStrut(10), c );
    internalPanel.add( c1, c );
    internalPanel.add( Box.createHorizontalStrut(10), c );
    
    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the text field ends the row, and its
    // weight of 1.0 gives it all the extra width.
    c.gridwidth = 0;
    c.weightx = 1.0;
    
    internalPanel.add( c2, c );
    
    c.weightx = 0.0;
    internalPanel.add( Box.createVerticalStrut(3), c );
    
  } /* APanel.addComponents() */
  
} /* class APanel */
