/*
 * Schedules a persisted, periodic job that needs any network, unless a job with the same id is
 * already pending. The JobService enum supplies those ids.
 */
package com.motorola.iotdevicestatus.schedulers

import android.app.job.JobInfo
import android.content.ComponentName
import android.content.Context

internal class JobScheduler {

    /**
     * getPendingJob returns the scheduled JobInfo for the id, or null, so this reports "scheduled"
     * rather than "currently executing".
     */
    private fun isJobRunning(context: Context, job: JobService): Boolean {
        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as android.app.job.JobScheduler
        val jobInfo = jobScheduler.getPendingJob(
            job.id
        )
        if (jobInfo == null) {
            return false
        }
        return true
    }

    /**
     * Returns the platform result code. If the job is already pending, it returns 0, the same
     * value as RESULT_FAILURE, and a new latency is not applied.
     */
    fun scheduleJob(
        context: Context,
        job: JobService,
        serviceName: ComponentName,
        latency: Long
    ): Int {
        // Already pending: nothing is scheduled
        if (isJobRunning(context, job)) return 0

        val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as android.app.job.JobScheduler
        val builder = JobInfo.Builder(
            job.id, serviceName
        )
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
        builder.setPeriodic(latency)
        // The platform allows persisted jobs only when the app holds RECEIVE_BOOT_COMPLETED.
        builder.setPersisted(true)

        return scheduler.schedule(builder.build())
    }

    companion object {
        private const val TAG = "JobScheduler"

        enum class JobService(val id: Int) {
            CA_LIST_POLLING(1)
        }
    }
}
