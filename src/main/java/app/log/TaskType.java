package app.log;

import app.task.Task;
import app.task.worker.TaskWorker;

/**
 * Push types whose messages set the interval of a task.
 */
public enum TaskType {
    /**
     * Messages of push type "1" set the interval of TaskWorker.
     */
    SYNC("1", TaskWorker.class);

    public final String type;
    public final Class<? extends Task> taskClass;

    TaskType(String type, Class<? extends Task> taskClass) {
        this.type = type;
        this.taskClass = taskClass;
    }
}
