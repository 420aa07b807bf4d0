package fenronia.config;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * A config source that holds the values of the Properties passed in the constructor.
 */
public class PropertiesConfigSource extends SimpleConfigSource implements PersistentConfigSource
{
  protected Properties properties;

  /**
   * The constructor.  The name is set to "Properties". Populates this config source with the contents
   * of the Properties object.
   */
  public PropertiesConfigSource(Properties properties) {
    this(properties, DEFAULT_NAME);
  }
  /**
   * The constructor.  Populates this config source with the contents
   * of the Properties object.
   */
  public PropertiesConfigSource(Properties properties, String name) {
    super(name);

    // Must be set before load, which reads it. The super constructor has already created the empty
    // pairs list.
    this.properties = properties;

    load(true);
  }

  /**
   * Returns the Properties object in use by this config source.
   */
  public Properties getProperties() {
    return properties;
  }

  /**
   * Forces this config source to get its data from the Properties object.
   * This is done when the object is constructed.
   * @see #save()
   */
  protected synchronized void load(boolean fireEvents) {
    Iterator iter = properties.entrySet().iterator();
    while (iter.hasNext()) {
      Map.Entry e = (Map.Entry)iter.next();
      // Keys and values are cast to String, so an entry of any other type throws
      // ClassCastException. Each pair is added at the front, so pairs ends up in the reverse of
      // the iteration order.
      KeyValuePair pair = new KeyValuePair((String)e.getKey(),(String)e.getValue());
      add(pair,fireEvents);
    }
  }
  /**
   *  Saves the current collection of values to the Properties object,
   *  replacing its previous contents.
   * @see #load(boolean)
   */
  public synchronized void save() {
    // Clearing first means keys no longer held here also vanish from the Properties. When two
    // pairs share a key, the older one (nearer the end of pairs) is put last and wins.
    properties.clear();
    Iterator iter = pairs.iterator();
    while (iter.hasNext()) {
      KeyValuePair pair = (KeyValuePair)iter.next();
      properties.put(pair.getKey(),pair.getValue());
    }
  }

  public static final String classVersion= "4.0";
  public static void main(String args[]) {
    // If -version was on the commandline, print the version.
    if (args.length==1 && args[0].equalsIgnoreCase("-version")) {
      System.out.println(PropertiesConfigSource.class.getName()+" version "+'"'+classVersion+'"');
    } else {
      System.out.println("Usage: java "+PropertiesConfigSource.class.getName()+" -version");
    }
  }

  public static final long serialVersionUID= 4343860132905152549L;
  /**
   * The name used when none is given.
   */
  public final static String DEFAULT_NAME= "Properties";
}
