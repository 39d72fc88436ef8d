package unnamed;

import com.google.android.gms.tasks.Task;

import java.util.ArrayDeque;
import java.util.Queue;

public final class TaskDispatcher<TResult> {
  public final Object lock = new Object();
  public Queue<CancellableListener<TResult>> queue;
  public boolean running;

  public final void enqueue(CancellableListener<TResult> disco) {
    synchronized (lock) {
      if (queue == null) {
        queue = new ArrayDeque<>();
      }
      queue.add(disco);
    }
  }

  /**
   * Only one caller drains at a time. Tasks run outside the lock, so enqueue calls made during a
   * run are picked up by this same loop.
   */
  public final void drain(Task<TResult> socket) {
    CancellableListener<TResult> admin;
    synchronized (lock) {
      if (queue == null || running) {
        return;
      }
      running = true;
    }
    while (true) {
      synchronized (lock) {
        admin = queue.poll();
        if (admin == null) {
          running = false;
          return;
        }
      }
      admin.onComplete(socket);
    }
  }
}
