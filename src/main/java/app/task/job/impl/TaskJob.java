package app.task.job.impl;

import com.evernote.android.job.Job;

import co.ronash.pushe.Constants;

import app.data.PreferenceStore;
import app.task.ReportStatusTask;
import app.task.Task;
import app.task.TaskResult;
import app.task.TaskScheduler;
import app.task.annotation.RetryOnFailure;
import app.util.JsonObject;

/**
 * Job class to run tasks
 */
public final class TaskJob extends Job {

    public String taskSpec;

    public TaskJob(String taskString) {
        super();
        this.taskSpec = taskString;
    }

    @Override
    public final Job.Result onRunJob(Job.Params params) {
        getContext();
        getContext();
        TaskScheduler scheduler = TaskScheduler.getInstance(getContext());
        Class<? extends Task> taskClass = null;
        String taskName = null;
        String tag = null;

        // Load and initialize task
        try {
            if (taskSpec.contains("#")) {
                tag = taskSpec.split("#")[1];
                taskName = taskSpec.split("#")[0];
            } else {
                taskName = taskSpec;
            }
            taskClass = scheduler.getClass().getClassLoader().loadClass(taskName)
                    .asSubclass(Task.class);
        } catch (IllegalArgumentException e) {
        } catch (ClassNotFoundException e) {
        }

        // Retrieve data for the given task key
        JsonObject storedData = null;
        if (tag != null) {
            storedData = PreferenceStore.getInstance(scheduler.context).getData(tag);
        }

        // Run task or fail
        int result = TaskResult.FAIL;
        if (taskClass != null) {
            int attempt = -1;
            Task task = null;
            try {
                task = taskClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                return Job.Result.FAILURE;
            }

            if (storedData != null) {
                // Count execution attempts
                String attemptString = storedData.getString(Constants.get(""), "0");
                int executions = 0;
                try {
                    executions = Integer.parseInt(attemptString);
                } catch (NumberFormatException ignored) {

                }
                attempt = executions + 1;
                storedData.put(Constants.get(""), String.valueOf(attempt));
            }

            result = task.execute(scheduler.context, storedData);

            // Test if rescheduling is needed
            if (storedData != null && result != TaskResult.RETRY) {
                // Task did not fail so no rescheduling required
                PreferenceStore.getInstance(scheduler.context).removeData(tag);
            } else {
                if (storedData != null)
                    // Keep the data for the next attempt
                    PreferenceStore.getInstance(scheduler.context).saveData(tag, storedData);
            }

            // If task result was not valid, test if rescheduling is allowed
            if (result == TaskResult.RETRY && attempt >= 0) {
                boolean retryAllowed =
                        taskClass.getAnnotation(RetryOnFailure.class) != null;
                // A task not marked for retry, or one that failed too many times, is aborted
                if (!retryAllowed || attempt > 3) {
                    PreferenceStore.getInstance(scheduler.context).removeData(tag);
                    if (taskClass.getName().contains("NotificationBuildTask")) {
                        ReportStatusTask.reportStatus(scheduler.context, storedData.getString(Constants.get(""), null), TaskResult.FAIL);
                    }
                    result = TaskResult.FAIL;
                }
            }
        }

        // Convert the task result to a job result
        Job.Result jobResult = Job.Result.FAILURE;
        switch (result) {
            case TaskResult.RETRY:
                jobResult = Job.Result.RESCHEDULE;
                break;
            case TaskResult.SUCCESS:
                jobResult = Job.Result.SUCCESS;
                break;
            case TaskResult.FAIL:
                jobResult = Job.Result.FAILURE;
                break;
            default:
        }
        return jobResult;
    }


}
