package app.task.job.impl;

import android.content.Context;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobApi;
import com.evernote.android.job.JobConfig;
import app.task.job.impl.JobCreator;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.util.JobCat;

import app.task.job.JobScheduler;

import java.util.EnumMap;

/**
 * Job scheduler backed by the android-job library
 */
public class TaskJobCreator implements JobScheduler, JobCreator {

    public TaskJobCreator(Context context) {
        JobManager.create(context);
        EnumMap<JobApi, Boolean> enabledApis = JobConfig.a_4;
        JobCat.d = false;
        JobConfig.d = true;

        // Disable the GCM job api
        JobApi api = JobApi.GCM;
        EnumMap<JobApi, Boolean> apis = JobConfig.a_4;
        Boolean enabled = Boolean.FALSE;
        apis.put(api, enabled);
        JobConfig.b_4.c(5, "JobConfig", String.format("setApiEnabled - %s, %b", api, enabled), null);

        JobManager.i().b_4.a.add(this);
    }

    @Override
    public Job create(String tag) {
        return new TaskJob(tag);
    }
}
