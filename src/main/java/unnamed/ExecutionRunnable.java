package unnamed;

public final class ExecutionRunnable implements Runnable {

    @Override
    public final void run() {
		if (request.isCancelled()) {
			TaskRunner.getListener(task).onCancelled();
			return;
		}
		Object obj;
		try {
			obj = TaskRunner.getWorker(task).execute(request);
		} catch (TaskException taskException) {
			if (taskException.getCause() instanceof Exception) {
				TaskRunner.getListener(task).onFailure((Exception) taskException.getCause());
			} else {
				TaskRunner.getListener(task).onFailure(taskException);
			}
			return;
		} catch (Exception ex) {
			TaskRunner.getListener(task).onFailure(ex);
			return;
		}
		TaskRunner.getListener(task).onSuccess(obj);
	}

    public final PendingTask request;
    public final TaskRunner task;
    public ExecutionRunnable(TaskRunner taskRunner, PendingTask pendingTask) {
        task = taskRunner;
        request = pendingTask;
    }
}
