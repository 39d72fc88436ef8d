/*
 * Queues completion listeners and hands one task to each of them in arrival order. enqueue only
 * adds, drain delivers, and the lock guards both the queue and running.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import java.util.ArrayDeque;
import java.util.Queue;

public final class TaskDispatcher<TResult> {
  public final Object lock = new Object();
  public Queue<CancellableListener<TResult>> queue;
  public boolean running;

  public final void enqueue(CancellableListener<TResult> listener) {
    synchronized (lock) {
      if (queue == null) {
        queue = new ArrayDeque<>();
      }
      queue.add(listener);
    }
  }

  public final void drain(Task<TResult> task) {
    CancellableListener<TResult> listener;
    synchronized (lock) {
      // A drain already in progress picks up listeners added in the meantime, so a second caller
      // returns at once; callbacks run outside the lock.
      if (queue == null || running) {
        return;
      }
      running = true;
    }
    while (true) {
      synchronized (lock) {
        listener = queue.poll();
        if (listener == null) {
          running = false;
          return;
        }
      }
      listener.onComplete(task);
    }
  }
}
