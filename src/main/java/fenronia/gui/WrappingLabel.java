package fenronia.gui;

import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * A <code>JLabel</code> that shows plain text on several lines. Each newline starts a new line,
 * and a line longer than the maximum width is wrapped between words, measured with the label's
 * current font. Text that already starts with <code>&lt;html&gt;</code> is shown unchanged.
 */
public class WrappingLabel
  extends JLabel
{

  /** The widest a wrapped line may be, in pixels. */
  private static final int MAXIMUM_WIDTH = 400;
  /**
   * The text last given to setText. It has no initializer, because JLabel(String) calls setText
   * from its own constructor, before field initializers run.
   */
  protected String unconvertedText;

  /**
   * Construct an empty <code>WrappingLabel</code>.
   */
  public WrappingLabel()
  {
    super();
  }

  /**
   * Construct a <code>WrappingLabel</code> showing <code>text</code>.
   * @param text -- the text to show; a newline starts a new line.
   */
  public WrappingLabel( String text )
  {
    super( text );
  }

  /**
   * Return the text as it was last given to <code>setText</code>, before it was converted to HTML.
   * @return the unconverted text.
   */
  public String getUnconvertedText()
  {
    return ( unconvertedText );
  }

  /**
   * Set the text of the label. Plain text is converted to HTML that breaks it at its newlines and
   * wraps it at the maximum width.
   * @param text -- the text to show.
   */
  public void setText( String text )
  {
    unconvertedText = text;
    if( text == null || text.regionMatches( true, 0, "<html>", 0, 6 ) )
    {
      super.setText( text );
      return;
    }
    // JLabel(String) calls this before the look and feel has given the label a font.
    Font font = ( getFont() != null ) ? getFont() : UIManager.getFont( "Label.font" );
    FontMetrics metrics = getFontMetrics( font );
    StringBuffer html = new StringBuffer( "<html>" );
    String[] lines = text.split( "\n", -1 );
    for( int i = 0; i < lines.length; i++ )
    {
      String line = "";
      String[] words = lines[ i ].split( " " );
      for( int j = 0; j < words.length; j++ )
      {
        if( line.length() > 0 && metrics.stringWidth( line + " " + words[ j ] ) > MAXIMUM_WIDTH )
        {
          html.append( escape( line ) ).append( "<br>" );
          line = words[ j ];
        }
        else
        {
          line = ( j == 0 ) ? words[ j ] : line + " " + words[ j ];
        }
      }
      // An empty line holds a space, so that blank and trailing lines keep their height.
      html.append( line.length() == 0 ? "&nbsp;" : escape( line ) ).append( i < lines.length - 1 ? "<br>" : "" );
    }
    super.setText( html.append( "</html>" ).toString() );
  }

  /**
   * Replace the characters that HTML reserves in <code>s</code>.
   */
  private static String escape( String s )
  {
    return ( s.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" ) );
  }

  /** The class version string */
  public final static String classVersion = "1.0";

}
