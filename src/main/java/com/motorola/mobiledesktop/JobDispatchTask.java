/*
 * Drains a JobIntentService's queued job work on a background thread, handing each item to the
 * service and then marking it complete through the job parameters. The loop ends and returns null
 * as soon as nothing can be dequeued, which also happens when the engine's parameters are null.
 */
package com.motorola.mobiledesktop;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.os.AsyncTask;

import androidx.core.app.JobIntentService;

public final class JobDispatchTask extends AsyncTask<Void, Void, Void> {
    public final JobIntentService service;

    public JobDispatchTask(JobIntentService service) {
        this.service = service;
    }

    @Override
    public final Void doInBackground(Void... params) {
        while (true) {
            JobIntentService jobIntentService = this.service;
            jobIntentService.a.getClass();
            JobWorkEngine engine = jobIntentService.a;
            PendingWork pendingWork = null;
            JobWorkItem dequeueWork = null;
            // Reading params and dequeuing happen under the engine lock, the same lock that guards
            // completeWork below.
            synchronized (engine.lock) {
                JobParameters jobParameters = engine.params;
                if (jobParameters != null) {
                    dequeueWork = jobParameters.dequeueWork();
                }
            }
            if (dequeueWork != null) {
                // Extras are unparceled with the service's class loader so that the app's own
                // Parcelable types resolve.
                dequeueWork.getIntent().setExtrasClassLoader(engine.service.getClassLoader());
                pendingWork = new PendingWork(engine, dequeueWork);
            }
            // No item means the queue is empty or params are gone, so the task finishes.
            if (pendingWork == null) {
                return null;
            }
            JobIntentService handlingService = this.service;
            ((JobWorkItem) pendingWork.work).getIntent();
            // handles the dequeued work
            handlingService.a();
            synchronized (((JobWorkEngine) pendingWork.engine).lock) {
                JobParameters jobParameters = ((JobWorkEngine) pendingWork.engine).params;
                // If params became null while the work ran, the item is not completed.
                if (jobParameters != null) {
                    jobParameters.completeWork((JobWorkItem) pendingWork.work);
                }
            }
        }
    }

    @Override
    public final void onCancelled(Void result) {
        this.service.getClass();
    }

    @Override
    public final void onPostExecute(Void result) {
        this.service.getClass();
    }
}
