package fenronia.gui;

import java.awt.GridLayout;

/**
 * A layout manager that places its components in a single row of equally wide cells, with a gap of
 * a given number of pixels between neighbouring components.
 *
 * @see VerticalLayout
 */
public class HorizontalLayout extends GridLayout
{
  /** The class version string */
  public final static String classVersion = "1.0";

  /**
   * Construct a <code>HorizontalLayout</code> with no gap between the components.
   */
  public HorizontalLayout()
  {
    this( 0 );
  }

  /**
   * Construct a <code>HorizontalLayout</code>.
   * @param gap -- the number of pixels between neighbouring components.
   */
  public HorizontalLayout( int gap )
  {
    super( 1, 0, gap, 0 );
  }
}
