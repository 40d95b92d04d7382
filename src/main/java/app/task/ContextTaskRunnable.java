/*
 * Adapts a SimpleTask to Runnable, running it with the scheduler's context as it is at run time
 * and logging any Exception so it never escapes to the executing thread.
 */
package app.task;

import android.util.Log;

/**
 * Runnable that runs a simple task with the scheduler's context
 */
public final class ContextTaskRunnable implements Runnable {

    public final TaskScheduler scheduler;
    public final SimpleTask task;

    public ContextTaskRunnable(TaskScheduler scheduler, SimpleTask task) {
        this.scheduler = scheduler;
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            task.run(scheduler.context);
        } catch (Exception e) {
            Log.e("Pushe", "Failed to run Pushe task", e);
        }
    }
}
