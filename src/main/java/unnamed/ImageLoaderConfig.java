/*
 * Holds an immutable set of image-loading settings for the Universal Image Loader library,
 * assembled through the nested Builder. build() first runs applyDefaults, which fills each unset
 * executor, cache, downloader, decoder and display option from DefaultConfigurationFactory, and
 * only then hands the builder to the constructor, which copies the fields across. The constructor
 * also wraps the chosen downloader twice, once to refuse network URIs and once to buffer network
 * streams. getMaxImageSize falls back to the screen size for unset limits.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;

public final class ImageLoaderConfig {

    public final Resources resources;

    public final int maxImageWidth;
    public final int maxImageHeight;

    public final int memoryCacheSize;
    public final int memoryCacheSizePercentage;
    public final MemoryCache memoryCache;

    public final Executor taskExecutor;
    public final Executor taskExecutorForCachedImages;
    public final boolean customExecutor;
    public final boolean customExecutorForCachedImages;
    public final int threadPoolSize;
    public final int threadPriority;
    public final QueueProcessingType tasksProcessingType;

    public final DiskCache diskCache;
    public final MemoryCache memoryCacheStore;
    public final ImageDecoder imageDecoder;
    public final ImageDownloader downloader;
    public final ImageDownloader networkDownloader;
    public final ImageDownloader localDownloader;
    public final DisplayImageOptions defaultDisplayImageOptions;

    /**
     * Copies builder fields as they stand, so it relies on applyDefaults having run. A builder
     * that skipped build() passes its nulls through, such as a null downloader, which both
     * wrappers would then hold.
     */
    public ImageLoaderConfig(final Builder builder) {
        resources = builder.context.getResources();
        maxImageWidth = builder.maxImageWidth;
        maxImageHeight = builder.maxImageHeight;
        memoryCacheSize = builder.memoryCacheSize;
        memoryCacheSizePercentage = builder.memoryCacheSizePercentage;
        // memoryCache is copied without a default; the cache that applyDefaults fills in is
        // memoryCacheStore.
        memoryCache = builder.memoryCache;
        taskExecutor = builder.taskExecutor;
        taskExecutorForCachedImages = builder.taskExecutorForCachedImages;
        threadPoolSize = builder.threadPoolSize;
        threadPriority = builder.threadPriority;
        tasksProcessingType = builder.tasksProcessingType;
        diskCache = builder.diskCache;
        memoryCacheStore = builder.memoryCacheStore;
        imageDecoder = builder.imageDecoder;
        downloader = builder.imageDownloader;
        defaultDisplayImageOptions = builder.defaultDisplayImageOptions;
        customExecutor = builder.customExecutor;
        customExecutorForCachedImages = builder.customExecutorForCachedImages;

        // Both wrappers hold the same downloader, so every stream they allow comes from one
        // underlying implementation.
        localDownloader = new LocalOnlyDownloader(downloader);
        networkDownloader = new HttpWrappingDownloader(downloader);
        L.writeDebugLogs(builder.writeLogs);
    }

    /** Creates a configuration with default values. */
    public static ImageLoaderConfig createDefault(Context context) {
        // Uses every Builder default: FIFO processing, the library's default pool size and
        // priority, zero size limits and writeLogs false.
        return new Builder(context).build();
    }

    /**
     * Builder for {@link ImageLoaderConfig}
     */
    public static class Builder {
        public static final QueueProcessingType DEFAULT_QUEUE_PROCESSING_TYPE = QueueProcessingType.FIFO;

        public Context context;
        public int maxImageWidth = 0;
        public int maxImageHeight = 0;
        public int memoryCacheSize = 0;
        public int memoryCacheSizePercentage = 0;
        public MemoryCache memoryCache = null;
        public Executor taskExecutor = null;
        public Executor taskExecutorForCachedImages = null;
        /**
         * This flag and customExecutorForCachedImages are set by applyDefaults, each true only
         * when its executor was supplied before build() rather than created there.
         */
        public boolean customExecutor = false;
        public boolean customExecutorForCachedImages = false;
        public int threadPoolSize = ImageLoaderConfiguration.Builder.DEFAULT_THREAD_POOL_SIZE;
        public int threadPriority = ImageLoaderConfiguration.Builder.DEFAULT_THREAD_PRIORITY;
        public boolean denyCacheMultipleSizes = false;
        public QueueProcessingType tasksProcessingType = DEFAULT_QUEUE_PROCESSING_TYPE;
        public int diskCacheSize = 0;
        public long diskCacheLimit = 0L;
        public int diskCacheFileCount = 0;
        public MemoryCache memoryCacheStore = null;
        public DiskCache diskCache = null;
        public FileNameGenerator diskCacheNameGenerator = null;
        public ImageDownloader imageDownloader = null;
        public ImageDecoder imageDecoder = null;
        public DisplayImageOptions defaultDisplayImageOptions;
        public boolean writeLogs = false;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /**
         * Fills null fields in place and should run once. A second call would treat the executors
         * it created as supplied and set both custom flags, and with denyCacheMultipleSizes it
         * would wrap the memory cache again.
         */
        public final void applyDefaults() {
            if (taskExecutor == null) {
                // Each null executor gets its own createExecutor call with the same size, priority
                // and queue type, so the two pools are configured alike but separate.
                taskExecutor = DefaultConfigurationFactory.createExecutor(threadPoolSize, threadPriority, tasksProcessingType);
            } else {
                customExecutor = true;
            }
            if (taskExecutorForCachedImages == null) {
                taskExecutorForCachedImages = DefaultConfigurationFactory.createExecutor(threadPoolSize, threadPriority,
                        tasksProcessingType);
            } else {
                customExecutorForCachedImages = true;
            }
            if (diskCache == null) {
                // The name generator is used only to build the default disk cache, so it stays
                // null when a disk cache was supplied.
                if (diskCacheNameGenerator == null) diskCacheNameGenerator = DefaultConfigurationFactory.createFileNameGenerator();
                diskCache = DefaultConfigurationFactory.createDiskCache(context, diskCacheNameGenerator, diskCacheLimit,
                        diskCacheFileCount);
            }
            if (memoryCacheStore == null) {
                memoryCacheStore = DefaultConfigurationFactory.createMemoryCache(context, memoryCacheSize);
            }
            // Runs after the default above, so the fuzzy-key wrapper goes around either the
            // supplied store or the default one.
            if (denyCacheMultipleSizes) {
                memoryCacheStore = new FuzzyKeyMemoryCache(memoryCacheStore, MemoryCacheUtils.createFuzzyKeyComparator());
            }
            if (imageDownloader == null) {
                imageDownloader = DefaultConfigurationFactory.createImageDownloader(context);
            }
            if (defaultDisplayImageOptions == null) {
                defaultDisplayImageOptions = DisplayImageOptions.createSimple();
            }
            if (imageDecoder == null) {
                // The decoder receives the same writeLogs flag.
                imageDecoder = DefaultConfigurationFactory.createImageDecoder(writeLogs);
            }
        }

        /** Builds configured {@link ImageLoaderConfig} object */
        public ImageLoaderConfig build() {
            applyDefaults();
            return new ImageLoaderConfig(this);
        }
    }

    public ImageSize getMaxImageSize() {
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        int width = maxImageWidth;
        // Zero or negative limits fall back to the display: with maxImageWidth 0 and
        // maxImageHeight 800 on a screen 1080 pixels wide, the result is 1080 × 800.
        if (width <= 0) width = displayMetrics.widthPixels;
        int height = maxImageHeight;
        if (height <= 0) height = displayMetrics.heightPixels;

        return new ImageSize(width, height);
    }

    /** Wraps streams of network URIs in an {@link FlushedInputStream}. */
    private static class HttpWrappingDownloader implements ImageDownloader {
        public final ImageDownloader delegate;

        public HttpWrappingDownloader(ImageDownloader delegate) {
            this.delegate = delegate;
        }

        @Override
        public InputStream getStream(String uri, Object extra) throws IOException {
            // The delegate is called first for every scheme. Only HTTP and HTTPS results are then
            // wrapped in FlushedInputStream; all others are returned as they came.
            InputStream source = delegate.getStream(uri, extra);
            switch (ImageDownloader.Scheme.ofUri(uri)) {
                case HTTP:
                case HTTPS:
                    return new FlushedInputStream(source);
                default:
                    return source;
            }
        }

    }

    /** Refuses network URIs and delegates all others. */
    private static class LocalOnlyDownloader implements ImageDownloader {

        public LocalOnlyDownloader(ImageDownloader imageDownloader) {
            delegate = imageDownloader;
        }

        public final ImageDownloader delegate;

        @Override
        public InputStream getStream(String uri, Object extra) throws IOException {
            // HTTP and HTTPS throw IllegalStateException before the delegate is reached, so no
            // network stream is opened; every other scheme passes straight through.
            switch (ImageDownloader.Scheme.ofUri(uri)) {
                case HTTP:
                case HTTPS:
                    throw new IllegalStateException();
                default:
                    return delegate.getStream(uri, extra);
            }
        }
    }
}
