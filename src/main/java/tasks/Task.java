package tasks;

/**
 * A unit of work for TaskExecutor. call runs on a pool thread and its result is handed back
 * through the TaskFuture that submit returns.
 */
public interface Task<T> {
	public T call ();
}
