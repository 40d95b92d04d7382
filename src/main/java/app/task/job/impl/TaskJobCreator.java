/*
 * Initializes JobManager, turns off its logcat output and the GCM API, and registers itself as the
 * job creator. Every job tag the library hands back is wrapped in a TaskJob, which parses the tag
 * into a task class and an optional data key.
 */
package app.task.job.impl;

import android.content.Context;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobApi;
import com.evernote.android.job.JobConfig;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;

import app.task.job.JobScheduler;

/**
 * Job scheduler backed by the android-job library
 */
public class TaskJobCreator implements JobScheduler, JobCreator {

    public TaskJobCreator(Context context) {
        JobManager.create(context);
        JobConfig.setLogcatEnabled(false);

        // Disable the GCM job api
        JobApi api = JobApi.GCM;
        Boolean enabled = Boolean.FALSE;
        JobConfig.setApiEnabled(api, enabled);

        // Registration comes last, after the API configuration is in place.
        JobManager.instance().addJobCreator(this);
    }

    @Override
    public Job create(String tag) {
        return new TaskJob(tag);
    }
}
