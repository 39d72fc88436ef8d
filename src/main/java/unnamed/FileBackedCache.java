/*
 * Disk cache for the image loader. It stores files in cacheDir, keeps reserveCacheDir as the
 * library's fallback directory, and names files with the given generator.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.impl.BaseDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;

public class FileBackedCache extends BaseDiskCache {
    public FileBackedCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
    }
}
