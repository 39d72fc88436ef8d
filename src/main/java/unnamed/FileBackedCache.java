package unnamed;

import java.io.File;

/**
 * Adds nothing to BaseDiskCache; both files and the listener go straight to it.
 */
public class FileBackedCache extends BaseDiskCache {
    public FileBackedCache(File file, File file2, CacheListener cacheListener) {
        super(file, file2, cacheListener);
    }
}
