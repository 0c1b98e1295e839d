/*
 * Checks that tasks submitted to a TaskExecutor built with 2 and "loader" run on a thread named
 * "loader" and hand their values back through TaskFuture.get, and that submit throws
 * GdxRuntimeException once the executor is disposed.
 */
package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.badlogic.gdx.utils.GdxRuntimeException;

import org.junit.Test;

public class TaskExecutorTest {
    @Test
    public void runsTasksOnItsPoolAndRefusesThemOnceDisposed() {
        TaskExecutor executor = new TaskExecutor(2, "loader");
        TaskFuture<String> thread = executor.submit(() -> Thread.currentThread().getName());
        TaskFuture<Integer> sum = executor.submit(() -> 20 + 22);
        assertEquals("loader", thread.get());
        assertEquals(Integer.valueOf(42), sum.get());

        executor.dispose();
        try {
            executor.submit(() -> 1);
            fail("a disposed executor took a task");
        } catch (GdxRuntimeException expected) {
        }
    }
}
