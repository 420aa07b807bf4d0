package fenronia.security.classification;

import java.io.Serializable;

/**
 * Container for a {@link Extension} or a {@link ExtensionSet}.
 *
 * @see Extension
 * @see ExtensionSet
 */
public interface Extensions extends Serializable {

    /**
     * Return the name of this extension (i.e., <em>"-G"</em>).
     * If this extension is a set, then a concatenation of the
     * member names is returned.
     *
     * @return the name of this extension (i.e., <em>"-G"</em>).
     */
    public String getName();

}
