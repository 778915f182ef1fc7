/*
 * Runs one HTTP call on a worker thread and hands its outcome to a ResponseCallback. While the
 * call runs, the thread carries a name built from the call's redacted URL and the call's timeout
 * is entered. The response comes from the call's interceptor chain. Failures before the callback
 * is signalled go to onFailure, and later ones are only logged or rethrown. Once the timeout is
 * entered, the dispatcher is told that this runnable has finished.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public final class AsyncCallRunnable implements Runnable {
    public final HttpCall call;
    public final ResponseCallback responseCallback;
    public volatile AtomicInteger executedCount;

    public AsyncCallRunnable(HttpCall call2, ResponseCallback responseCallback2) {
        this.call = call2;
        this.responseCallback = responseCallback2;
        this.executedCount = new AtomicInteger(0);
    }

    @Override
    public final void run() {
        try {
            String name = "OkHttp ".concat(this.call.request.url.redact());
            HttpCall call2 = this.call;
            Thread currentThread = Thread.currentThread();
            // The thread's previous name is kept so the outer finally block can restore it.
            String threadName = currentThread.getName();
            currentThread.setName(name);
            try {
                call2.timeout.enter();
                boolean signalledCallback = false;
                try {
                    Response2 response = call2.getResponseWithInterceptorChain();
                    // This is set before onResponse, so an IOException thrown by the callback
                    // itself is logged instead of being reported again through onFailure.
                    signalledCallback = true;
                    this.responseCallback.onResponse(call2, response);
                } catch (IOException e) {
                    if (signalledCallback) {
                        // The callback itself failed; only log it.
                        BaseCollector.log(4, "Callback failure for " + HttpCall.toLoggableString(call2), e);
                    } else {
                        this.responseCallback.onFailure(call2, e);
                    }
                } catch (Throwable th) {
                    // Any other throwable cancels the call and is rethrown. The callback hears
                    // about it only if onResponse was not reached, as an IOException that holds
                    // the original throwable as suppressed.
                    call2.cancel();
                    if (!signalledCallback) {
                        IOException canceled = new IOException("canceled due to " + th);
                        ThrowableUtils.addSuppressed(canceled, th);
                        this.responseCallback.onFailure(call2, canceled);
                    }
                    throw th;
                } finally {
                    // This runs on success and on every failure path inside the timeout block, so
                    // the dispatcher is notified even when the callback throws.
                    call2.client.dispatcher.finished(this);
                }
            } finally {
                currentThread.setName(threadName);
            }
        } catch (Throwable thrown) {
            // Anything that escapes, including the rethrown throwable, leaves run() unchanged,
            // although Runnable.run declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
