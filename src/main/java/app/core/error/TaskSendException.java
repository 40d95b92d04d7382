package app.core.error;

/**
 * Thrown when a task's report cannot be sent.
 */
public class TaskSendException extends Exception {
    /**
     * Carries only a readable reason; no cause can be attached.
     */
    public TaskSendException(String message) {
        super(message);
    }
}
