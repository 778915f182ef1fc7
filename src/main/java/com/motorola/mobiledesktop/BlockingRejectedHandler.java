/*
 * Handles a task that a thread pool rejects by putting it straight onto that executor's work
 * queue. The submitting thread blocks until the queue has room, instead of the submission failing.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class BlockingRejectedHandler implements RejectedExecutionHandler {
    @Override // java.util.concurrent.RejectedExecutionHandler
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        boolean interrupted = false;
        while (true) {
            try {
                executor.getQueue().put(r);
                if (interrupted) {
                    Thread.currentThread().interrupt();
                    return;
                }
                return;
            } catch (InterruptedException e) {
                interrupted = true;
            } catch (Throwable th) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
        }
    }
}
