package fenronia.config;

import java.io.IOException;
import java.io.Serializable;

/**
 * Configuration source type that allows saving to the underlying storage
 * mechanism.
 * 
 */

public interface PersistentConfigSource
    extends
    ReloadableConfigSource,
    Serializable
{
    /**
     * Saves the current configuration information contained in this source to
     * its normal storage location.
     */
    public void save()
        throws IOException;
}
