// Stand-in for datatransport's JobInfoSchedulerService (transport-runtime, not served): the job
// service that uploads events; c is its job-id base.
package com.google.android.datatransport.runtime.scheduling.jobscheduling

import android.app.job.JobParameters
import android.app.job.JobService

open class JobInfoSchedulerService : JobService() {
    /**
     * Returns false without uploading anything, unlike the library.
     */
    override fun onStartJob(params: JobParameters?): Boolean = false

    override fun onStopJob(params: JobParameters?): Boolean = true

    companion object {
        @JvmField var c = 0
    }
}
