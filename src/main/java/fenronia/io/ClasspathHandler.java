package fenronia.io;

/**
 * A handler for both files and zip entries.
 */

public interface ClasspathHandler extends FileHandler, ZipEntryHandler
{
}
