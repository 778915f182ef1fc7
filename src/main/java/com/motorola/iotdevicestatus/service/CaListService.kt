/*
 * Runs a scheduled job that downloads the CA list file on an IO coroutine, using the URL read from
 * PreferenceUtils. onStartJob launches the download with an exception handler that logs the error
 * and posts an Error to CaListListener.onFailed. jobFinished is called once the coroutine
 * completes, whether or not it failed.
 */
package com.motorola.iotdevicestatus.service

import android.app.job.JobParameters
import android.app.job.JobService
import android.util.Log
import com.motorola.iotdevicestatus.listener.CaListListener
import com.motorola.iotdevicestatus.repository.FileRepository
import com.motorola.iotdevicestatus.util.PreferenceUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class CaListService : JobService(), CoroutineScope by CoroutineScope(Dispatchers.IO) {

    private val fileRepository by lazy { FileRepository(application) }

    companion object {
        private const val TAG = "CaListService"
    }

    override fun onStartJob(p0: JobParameters?): Boolean {
        val caHandler = CoroutineExceptionHandler { _, exception ->
            Log.e(TAG, "Ca List polling failed : Error : $exception")
            CaListListener.onFailed.postValue(Error("CA_LIST_POLLING_FAILED"))
        }
        // The new SupervisorJob lets caHandler receive the download's exception instead of it
        // escaping the scope. Passing false to jobFinished means a failed run is not rescheduled.
        launch(SupervisorJob() + caHandler) {
            fileRepository.downloadCaListFile(PreferenceUtils.getCaListUrl(application), true)
        }.invokeOnCompletion { jobFinished(p0, false) }
        // Returning true keeps the job running until the launched download ends and reports it
        // finished.
        return true
    }

    /**
     * Returning false tells the system not to reschedule the job when it is stopped before
     * finishing.
     */
    override fun onStopJob(p0: JobParameters?) = false
}
