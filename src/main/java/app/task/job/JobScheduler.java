package app.task.job;

/**
 * Interface for job scheduler implementations
 */
public interface JobScheduler {

}
