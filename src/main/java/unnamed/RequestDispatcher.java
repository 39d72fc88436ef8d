package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Holds the executors, a response cache keyed by entity id, per-key locks and the state flags
 * shared by requests.
 */
public class RequestDispatcher {

	/**
	 * Each single get, put or remove is atomic. A get followed by a put is not.
	 */
	public final Map<Integer, String> responseCache = Collections.synchronizedMap(new HashMap<Integer, String>());
	/**
	 * Entries can disappear once their key string is no longer referenced elsewhere. A later
	 * getLock for that key then creates a new lock.
	 */
	public final Map<String, ReentrantLock> keyLocks = new WeakHashMap<String, ReentrantLock>();

	public final AtomicBoolean initialized = new AtomicBoolean(false);
	public final AtomicBoolean cancelled = new AtomicBoolean(false);
	public final AtomicBoolean finished = new AtomicBoolean(false);

	public final Object syncLock = new Object();

	public final NM config;
	public Executor primaryExecutor;
	public Executor secondaryExecutor;
	public Executor serialExecutor;

	public static void checkExecutors(RequestDispatcher dispatcher) {
		dispatcher.ensureExecutorsAlive();
	}

	public static Executor getSecondaryExecutor(RequestDispatcher dispatcher) {
		return dispatcher.secondaryExecutor;
	}

	public static Executor getPrimaryExecutor(RequestDispatcher dispatcher) {
		return dispatcher.primaryExecutor;
	}

	public RequestDispatcher(NM configuration) {
		config = configuration;
		primaryExecutor = configuration.g;
		secondaryExecutor = configuration.h;
		serialExecutor = HM.c();
	}

	// Recreates a shut-down executor unless the configuration supplied its own.
	public final void ensureExecutorsAlive() {
		// The cast is only reached when config.i is false. The executor must then be an
		// ExecutorService, or it throws ClassCastException.
		if (!config.i && ((ExecutorService) primaryExecutor).isShutdown()) {
			primaryExecutor = createExecutor();
		}
		if (!config.j && ((ExecutorService) secondaryExecutor).isShutdown()) {
			secondaryExecutor = createExecutor();
		}
	}

	public final Executor createExecutor() {
		return HM.a(config.k, config.l, config.m);
	}

	public boolean isCancelled() {
		return cancelled.get();
	}

	public boolean isFinished() {
		return finished.get();
	}

	public void enqueue(UM entity) {
		serialExecutor.execute(new OM(this, entity));
	}

	public String getCachedValue(tN entity) {
		return responseCache.get(entity.getId());
	}

	public void putCachedValue(tN entity, String responseValue) {
		responseCache.put(entity.getId(), responseValue);
	}

	public void removeCachedValue( tN entity) {
		responseCache.remove(entity.getId());
	}

	public Object getSyncLock() {
		return syncLock;
	}

	public void post(Runnable r) {
		serialExecutor.execute(r);
	}

	public ReentrantLock getLock(String entityId) {
		ReentrantLock lock = keyLocks.get(entityId);
		if (lock == null) {
			lock = new ReentrantLock();
			keyLocks.put(entityId, lock);
		}
		return lock;
	}

	public void executeSecondary(VM reusable) {
		// This runs first so that a shut-down secondary executor is replaced before any work is
		// handed to it.
		ensureExecutorsAlive();
		secondaryExecutor.execute(reusable);
	}

	public AtomicBoolean isInitialized() {
		return initialized;
	}
}
