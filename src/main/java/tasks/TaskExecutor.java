/*
 * Runs Task objects on a fixed pool of threads, all with the same name, and returns a TaskFuture
 * for each. dispose shuts the pool down and blocks until queued work finishes; after that submit
 * throws instead of queueing.
 */
package tasks;

import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class TaskExecutor implements Disposable {
	private final ExecutorService executor;

	public TaskExecutor (int numThreads, final String threadName) {
		executor = Executors.newFixedThreadPool(numThreads, new ThreadFactory() {
			public Thread newThread (Runnable r) {
				Thread th = new Thread(r, threadName);
				// Daemon threads do not keep the JVM running at exit.
				th.setDaemon(true);
				return th;
			}
		});
	}

	@Override
	public void dispose () {
		executor.shutdown();
		// Waits with no time limit for queued and running tasks. An interrupt is rethrown as
		// GdxRuntimeException.
		try { executor.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS); }
		catch (InterruptedException ex) { throw new GdxRuntimeException("Couldn't shutdown loading thread", ex); }
	}

	public <T> TaskFuture<T> submit (final Task<T> task) {
		if (executor.isShutdown()) throw new GdxRuntimeException("Cannot run tasks on an executor that has been shutdown (disposed)");
		// The anonymous Callable adapts Task to the executor, and the resulting Future is wrapped
		// in a TaskFuture.
		return new TaskFuture<T>(executor.submit(new Callable<T>() {
			public T call () { return task.call(); }
		}));
	}
}
