package tasks;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * The pending result of a Task submitted to TaskExecutor.
 */
public class TaskFuture<T> {
	private final Future<T> future;

	TaskFuture (Future<T> future) {
		this.future = future;
	}

	/**
	 * Waits for the task and returns its result. A task that threw is rethrown as
	 * GdxRuntimeException.
	 */
	public T get () {
		try { return future.get(); }
		catch (InterruptedException ex) { return null; }
		catch (ExecutionException ex) { throw new GdxRuntimeException(ex.getCause()); }
	}
}
