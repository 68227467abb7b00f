package com.norsalia.dispatch.events;

/**
 * Posted when the rider's job status changes: 1 上班, 2 忙碌, 3 下班.
 */
public class UpdateJobStatusEvent {

    private int jobStatus;

    public UpdateJobStatusEvent(int jobStatus) {
        this.jobStatus = jobStatus;
    }

    public int getJobStatus() {
        return jobStatus;
    }
}
