/*
 * Chooses which archive entries FileUtils' archive walk hands to its handler.
 */
package fenronia.io;

import java.util.zip.ZipEntry;

public interface ZipEntryFilter {

    boolean accept(ZipEntry pathname);
}
