package fenronia.config;

import java.io.Serializable;

/**
 * String parser used by {@link fenronia.config.ParsedConfigSource} to construct
 * name value pairs using a line of character data. The
 * {@link fenronia.config.LineParser#parse parse} method of LineParser is
 * called repeatedly by the configuration subsystem, passing in lines of
 * characters and generating KeyValuePair instances of each valid parsed result.
 * 
 */

public interface LineParser
    extends
    Serializable
{
    /**
    * Class version information
    */
    public static final String classVersion = "4.0.3";

    /**
     * Returns null for a line that holds no pair. ParsedConfigSource skips such lines.
     */
    public KeyValuePair parse(String line);

    /**
     * FileConfigSource passes this separator to save.
     */
    public String getSeparatorChar();
}
