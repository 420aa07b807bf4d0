package fenronia.io;

import java.io.FileFilter;

/**
 * A filter that accepts both files and zip entries.
 */

public interface ClasspathFilter extends FileFilter, ZipEntryFilter
{
}
