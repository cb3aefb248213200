/*
 * Keeps a persisted periodic job, id 1000, running every five minutes, and each run starts
 * MessageService. doJob builds the job from onCreate and schedules it only when no job with that
 * id is pending, so re-creating the service does not reschedule or duplicate it.
 */
package com.evnerex.service;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.raltevio.sdk.utils.LogUtil;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class GuardJobService extends JobService {


    private static final String TAG = "GuardJobService";

    /**
     * Identifies this job to JobScheduler and is the id matched in the pending-job check.
     */
    private static final int jobId = 1000;

    /**
     * 5 * 60 * 1000 = 300000 ms.
     */
    private static final long TIME_MILL_SEC = 5 * 60 * 1000; // 5 mins monitor

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(TAG, "onCreate");
        // The periodic job is scheduled when the service is created, unless it is already pending.
        doJob();
    }

    private void doJob() {
        try {
            JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(this, GuardJobService.class));
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE);//设置网络状态
            // Persisting across reboots requires the RECEIVE_BOOT_COMPLETED permission; without it
            // schedule throws, and the catch below only logs it.
            builder.setPersisted(true);//设备重启后是否继续执行
            builder.setRequiresCharging(false);//设置设备在充电状态还是非充电状态都可以执行
            builder.setRequiresDeviceIdle(false);//设置设备不必在空闲时也能执行
            builder.setPeriodic(TIME_MILL_SEC);
            JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Returning early keeps the existing schedule in place.
            for (JobInfo pending : jobScheduler.getAllPendingJobs()) {
                if (pending.getId() == jobId) {
                    return;
                }
            }
            jobScheduler.schedule(builder.build());
        } catch (Throwable e) {
            LogUtil.e(TAG, "doJob: e=" + e.getMessage());
        }
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        LogUtil.d(TAG, "onStartJob");
        try {
            getBaseContext().startService(new Intent(getApplicationContext(), MessageService.class));
        } catch (Throwable e) {
            LogUtil.e(TAG, "onStartJob: e=" + e.getMessage());
        }
        // False tells the scheduler the work finished synchronously, so jobFinished is never
        // needed.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        LogUtil.d(TAG, "onStopJob");
        // False asks the scheduler not to retry the interrupted run; the periodic schedule still
        // applies.
        return false;
    }
}
