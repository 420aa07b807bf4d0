package fenronia.gui;

import java.awt.GridLayout;

/**
 * A layout manager that places its components in a single column of equally high cells, with a
 * gap of a given number of pixels between neighbouring components.
 *
 * @see HorizontalLayout
 */
public class VerticalLayout extends GridLayout
{
  /** The class version string */
  public final static String classVersion = "1.0";

  /**
   * Construct a <code>VerticalLayout</code>.
   * @param gap -- the number of pixels between neighbouring components.
   */
  public VerticalLayout( int gap )
  {
    super( 0, 1, 0, gap );
  }
}
