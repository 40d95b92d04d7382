package app.task.annotation;

/**
 * Configuration for scheduling a task.
 */
public final class TaskConfig {

    public Long delaySeconds;

    /**
     * Start of the execution window
     */
    public Long windowStart;
    public Long intervalMs;
    public Long timeoutMs;
    public Integer priority;
    public Boolean recurring;
    public Boolean requiresNetwork;
    public Boolean persisted;
}
