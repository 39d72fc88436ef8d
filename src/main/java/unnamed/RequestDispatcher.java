/*
 * Routes image tasks to executors taken from ImageLoaderConfig: load tasks are wrapped in
 * LoadTaskRunnable and handed to a serial distributor executor, while process-and-display tasks
 * run on the secondary executor. ensureExecutorsAlive rebuilds either pool if it has been shut
 * down and the configuration did not supply its own. Shared state for the tasks includes a
 * synchronized map from ImageAware id to a string, per-key ReentrantLocks and three atomic flags.
 */
package unnamed;

import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class RequestDispatcher {

	public final Map<Integer, String> responseCache = Collections.synchronizedMap(new HashMap<Integer, String>());
	/**
	 * Touched only inside synchronized getLock, because WeakHashMap is not thread-safe; an entry
	 * may disappear once its key string is referenced nowhere else.
	 */
	public final Map<String, ReentrantLock> keyLocks = new WeakHashMap<String, ReentrantLock>();

	public final AtomicBoolean initialized = new AtomicBoolean(false);
	public final AtomicBoolean cancelled = new AtomicBoolean(false);
	public final AtomicBoolean finished = new AtomicBoolean(false);

	/**
	 * Handed out through getSyncLock for callers to synchronize on.
	 */
	public final Object syncLock = new Object();

	public final ImageLoaderConfig config;
	public Executor primaryExecutor;
	public Executor secondaryExecutor;
	public Executor serialExecutor;

	/**
	 * Static accessors let other classes reach the liveness check and the executors through a
	 * dispatcher reference.
	 */
	public static void checkExecutors(RequestDispatcher dispatcher) {
		dispatcher.ensureExecutorsAlive();
	}

	public static Executor getSecondaryExecutor(RequestDispatcher dispatcher) {
		return dispatcher.secondaryExecutor;
	}

	public static Executor getPrimaryExecutor(RequestDispatcher dispatcher) {
		return dispatcher.primaryExecutor;
	}

	public RequestDispatcher(ImageLoaderConfig configuration) {
		config = configuration;
		primaryExecutor = configuration.taskExecutor;
		secondaryExecutor = configuration.taskExecutorForCachedImages;
		// The distributor used by enqueue and post; ensureExecutorsAlive never replaces it.
		serialExecutor = DefaultConfigurationFactory.createTaskDistributor();
	}

	// Recreates a shut-down executor unless the configuration supplied its own.
	public final void ensureExecutorsAlive() {
		// The cast is only reached when config.customExecutor is false. The executor must then be an
		// ExecutorService, or it throws ClassCastException.
		if (!config.customExecutor && ((ExecutorService) primaryExecutor).isShutdown()) {
			primaryExecutor = createExecutor();
		}
		if (!config.customExecutorForCachedImages && ((ExecutorService) secondaryExecutor).isShutdown()) {
			secondaryExecutor = createExecutor();
		}
	}

	public final Executor createExecutor() {
		// New pool built from the configured thread count, priority and processing type.
		return DefaultConfigurationFactory.createExecutor(config.threadPoolSize, config.threadPriority, config.tasksProcessingType);
	}

	public boolean isCancelled() {
		return cancelled.get();
	}

	public boolean isFinished() {
		return finished.get();
	}

	public void enqueue(LoadAndDisplayImageTask task) {
		// The task is not run here; the distributor runs the wrapper later on its own thread.
		serialExecutor.execute(new LoadTaskRunnable(this, task));
	}

	public String getCachedValue(ImageAware imageAware) {
		// Keyed by getId(), so views with the same id share one entry.
		return responseCache.get(imageAware.getId());
	}

	public void putCachedValue(ImageAware imageAware, String responseValue) {
		responseCache.put(imageAware.getId(), responseValue);
	}

	public void removeCachedValue( ImageAware imageAware) {
		responseCache.remove(imageAware.getId());
	}

	public Object getSyncLock() {
		return syncLock;
	}

	public void post(Runnable runnable) {
		serialExecutor.execute(runnable);
	}

	/**
	 * Synchronized so that lookup and insert are atomic and two threads asking for the same id get
	 * the same lock.
	 */
	public synchronized ReentrantLock getLock(String entityId) {
		ReentrantLock lock = keyLocks.get(entityId);
		if (lock == null) {
			lock = new ReentrantLock();
			keyLocks.put(entityId, lock);
		}
		return lock;
	}

	public void executeSecondary(ProcessAndDisplayImageTask task) {
		// Checked first so the task is not handed to a pool that has been shut down.
		ensureExecutorsAlive();
		secondaryExecutor.execute(task);
	}

	/**
	 * Returns the flag object itself, so callers can set it as well as read it.
	 */
	public AtomicBoolean isInitialized() {
		return initialized;
	}
}
