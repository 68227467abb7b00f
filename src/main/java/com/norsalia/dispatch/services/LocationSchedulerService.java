/*
 * A scheduled job that only starts ForeGroundService, which then decides whether to log in, locate
 * or stop.
 */
package com.norsalia.dispatch.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

/**
 * desc  : 预定启动定位服务
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class LocationSchedulerService extends JobService {

    private JobParameters mJobParams;

    @Override
    public boolean onStartJob(JobParameters params) {
        mJobParams = params;
        startService(new Intent(this, ForeGroundService.class));
        // Returning false tells the scheduler the work is already done, so no jobFinished call
        // follows.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the scheduler not to reschedule the job when it is stopped.
        return false;
    }
}
