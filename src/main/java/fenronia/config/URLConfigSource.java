/*
 * Reads configuration settings from a URL. Every constructor ends in the URL, name and parser
 * constructor, which hands a display name and line parser to ParsedConfigSource, stores the URL
 * and then calls load(true). getInputStream opens a new stream from the stored URL each time it is
 * called.
 */
package fenronia.config;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Represents a source of configuration settings which comes from a URL
 */
public class URLConfigSource
extends ParsedConfigSource
implements ReloadableConfigSource
{
  protected URL url;

  public URLConfigSource(URL url) throws IOException
  {
    // A null name makes the main constructor name the source after the URL.
    this(url, null, ParsedConfigSource.getDefaultLineParser());
  }

  public URLConfigSource(String url)
  throws IOException, MalformedURLException
  {
    this(new URL(url), null, ParsedConfigSource.getDefaultLineParser());
  }

  public URLConfigSource(URL url, LineParser parser) throws IOException
  {
    this(url, null, parser);
  }

  public URLConfigSource(String url, LineParser parser)
  throws IOException, MalformedURLException
  {
    this(new URL(url), null, parser);
  }

  public URLConfigSource(URL url, String name) throws IOException
  {
    this(url, name, ParsedConfigSource.getDefaultLineParser());
  }

  public URLConfigSource(String url, String name)
  throws IOException, MalformedURLException
  {
    // This goes through the String, name and parser constructor, which builds the URL object.
    this(url, name, ParsedConfigSource.getDefaultLineParser());
  }

  public URLConfigSource(String url, String name, LineParser parser)
  throws IOException
  {
    this(new URL(url), name, parser);
  }

  public URLConfigSource(URL url, String name, LineParser parser)
      throws IOException, MalformedURLException
  {
    super((name==null) ? "URL: "+url : name,parser);

    this.url = url;

    // The URL is stored on the line above, before loading runs.
    load(true);
  }

  /**
   * Gets the appropriate InputStream
   *
   * @return The InputStream value
   */
  public InputStream getInputStream() throws IOException {
    // Each call opens a new connection, and the caller must close the stream it gets.
    return url.openStream();
  }

  /**
   * Gets the URL which this source is based on
   */
  public URL getURL() {
    return url;
  }

  public static final String classVersion= "4.0";
  public static void main(String args[]) {
    // If -version was on the commandline, print the version.
    if (args.length==1 && args[0].equalsIgnoreCase("-version")) {
      System.out.println(URLConfigSource.class.getName()+" version "+'"'+classVersion+'"');
    } else {
      System.out.println("Usage: java "+URLConfigSource.class.getName()+" -version");
    }
  }

  public static final long serialVersionUID = -7718435307126856843L;
}
