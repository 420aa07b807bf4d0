package fenronia.config;

import java.io.IOException;
import java.io.Serializable;

/**
 * Represents a ConfigSource that can be reloaded, if its data has changed.
 */
public interface ReloadableConfigSource extends ConfigSource, Serializable
{

  /**
   * Reloads the config source.
   * If any values in the
   * configuration source have changed, then the
   * ConfigSourceChangeListeners
   * will be firePropertyChange'd. If any values in the config source have been removed, then
   * ConfigSourceChangeListeners
   * will be firePropertyChange'd for any interested parties.
   *
   * @return true if any value changed.
   * @exception IOException if the data cannot be read.
   */
  public abstract boolean reload()
    throws IOException;
}
