/*
 * Deletes a path in the background as a FutureTask that runs its callable and resubmits itself to
 * the executor after retryable file-system failures. A successful attempt completes the future
 * with null. A non-retryable failure completes it exceptionally, and a cancelled task is only
 * logged. Before each resubmission the progress helper runnable is run, and if the executor
 * rejects the resubmission, the future completes with that rejection. The same task object, and so
 * the same retry-policy state, is reused on every attempt.
 */
package com.motorola.mobiledesktop;

import java.nio.file.AccessDeniedException;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.FileSystemException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

public final class DeletionTask extends FutureTask {
    public final FailureCountPredicate retryPolicy;
    public final DeletionCallable callable;
    public final Runnable progressHelper;
    public final Path path;
    public final boolean retryable;
    public final ThreadPoolExecutor executor;

    public DeletionTask(ThreadPoolExecutor threadPoolExecutor, DeletionCallable deletionCallable, Path path, boolean retryable, Runnable runnable) {
        // The callable is also kept in a field because run() is overridden and calls it directly
        // instead of going through FutureTask's own run logic.
        super(deletionCallable);
        // Built once per task from a fresh map and the value 1, so whatever it records carries
        // over between reruns of this same object.
        this.retryPolicy = new FailureCountPredicate(new HashMap(), 1);
        this.executor = threadPoolExecutor;
        this.callable = deletionCallable;
        this.path = path;
        this.retryable = retryable;
        this.progressHelper = runnable;
    }

    @Override // java.util.concurrent.FutureTask, java.lang.Runnable
    public final void run() {
        FailureCountPredicate failureCountPredicate = this.retryPolicy;
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        Path path = this.path;
        // Starts true so that only the catch branches that complete the future switch retrying
        // off.
        boolean shouldRetry = true;
        try {
            this.callable.call();
            HostState.logger.debug("Deletion complete for \"{}\"", path);
            set(null);
            return;
        } catch (DirectoryNotEmptyException e) {
            if (!this.retryable) {
                HostState.logger.warn("Background deletion of \"{}\" failed - manual cleanup needed", path, e);
                setException(e);
                shouldRetry = false;
            } else if (failureCountPredicate.test(e)) {
                HostState.logger.warn("Failed to delete \"{}\" - retrying", path, e);
            }
        } catch (FileSystemException e2) {
            // Access-denied errors are retried whatever their reason; other file-system errors are
            // retried only when their reason is listed in HostState.retryableReasons.
            if (e2 instanceof AccessDeniedException) {
                if (failureCountPredicate.test(e2)) {
                    HostState.logger.warn("Failed to delete \"{}\" - retrying", path, e2);
                }
            } else if (HostState.retryableReasons.contains(e2.getReason())) {
                if (failureCountPredicate.test(e2)) {
                    HostState.logger.warn("Failed to delete \"{}\" - retrying", path, e2);
                }
            } else {
                // An unlisted reason ends the task without a log entry.
                setException(e2);
                shouldRetry = false;
            }
        } catch (Exception e3) {
            HostState.logger.warn("Background deletion of \"{}\" failed - manual cleanup needed", path, e3);
            setException(e3);
            shouldRetry = false;
        }
        boolean resubmit = false;
        // Checked after the attempt. FutureTask accepts a result only while it has not completed,
        // so set(null) leaves a cancelled task cancelled.
        if (isCancelled()) {
            HostState.logger.warn("Background deletion for \"{}\" canceled - manual cleanup needed", path);
            set(null);
        } else {
            resubmit = shouldRetry;
        }
        if (resubmit) {
            try {
                this.progressHelper.run();
            } catch (Throwable th) {
                // When the helper throws, the finally block still resubmits and the throwable then
                // propagates, so the second submission below is not reached and each retry submits
                // exactly once.
                try {
                    HostState.logger.warn("Progress helper failed during rename of \"{}\": {}", path, th);
                    throw th;
                } finally {
                    try {
                        threadPoolExecutor.execute(this);
                        HostState.logger.info("Submitted background deletion task for \"{}\"", path);
                    } catch (RejectedExecutionException e4) {
                        // A rejected resubmission completes the future with the rejection and
                        // stops further attempts.
                        setException(e4);
                        HostState.logger.warn("Background deletion for \"{}\" failed - manual cleanup needed", path, e4);
                    }
                }
            }
            try {
                threadPoolExecutor.execute(this);
                HostState.logger.info("Submitted background deletion task for \"{}\"", path);
            } catch (RejectedExecutionException e5) {
                setException(e5);
                HostState.logger.warn("Background deletion for \"{}\" failed - manual cleanup needed", path, e5);
            }
        }
    }
}
