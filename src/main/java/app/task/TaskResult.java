package app.task;

/**
 * Return status codes of tasks
 */
public final class TaskResult {

    /** Task was successfully completed. */
    public static final int SUCCESS = 1;

    /** Task will never be completed, no rescheduling. */
    public static final int FAIL = 2;

    /** Task will be rescheduled. */
    public static final int RETRY = 3;

    public static final int[] codes = {SUCCESS, FAIL, RETRY};

    protected TaskResult() {
    }
}
