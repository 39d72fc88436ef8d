/*
 * Deferred setter: when run, passes the captured boolean to setFlag on the TaskOwner's state
 * object.
 */
package unnamed;

public final class FlagRunnable implements Runnable {
  public final TaskOwner taskOwner;
  public final boolean flag;
  public FlagRunnable(TaskOwner taskOwner, boolean flag) {
    this.taskOwner = taskOwner;
    this.flag = flag;
  }
  @Override
  public final void run() {
    TaskOwner.getState(this.taskOwner).setFlag(flag);
  }
}
