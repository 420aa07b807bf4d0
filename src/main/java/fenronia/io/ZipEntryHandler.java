/*
 * Receives each accepted entry with its ZipFile; returning false marks the walk failed.
 */
package fenronia.io;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public interface ZipEntryHandler {

    boolean handleZipEntry(ZipFile zipFile, ZipEntry pathname);
}
