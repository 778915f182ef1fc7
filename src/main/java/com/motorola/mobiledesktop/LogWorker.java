/*
 * Drains a blocking queue of records on a worker thread and appends each one to the file logger
 * through FileLogger.appendLog. Producers put records on queue, and run blocks in take until one
 * arrives. An interrupt ends the loop: running is cleared under this object's monitor and the
 * logger is flushed at once.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;
import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;

public final class LogWorker implements Runnable {
    public final FileLogger logger;
    public final LinkedBlockingQueue queue;
    public Thread thread;
    public volatile boolean running = false;

    public LogWorker(FileLogger fileLogger) {
        this.logger = fileLogger;
        this.queue = new LinkedBlockingQueue();
    }

    @Override
    public final void run() {
        try {
            while (true) {
                ValueRecord valueRecord = (ValueRecord) queue.take();
                if (valueRecord == null) {
                    return;
                }
                FileLogger.appendLog(this.logger, valueRecord.timeMillis, valueRecord.title, valueRecord.label);
                Handler handler = this.logger.handler;
                // The hasMessages check keeps at most one flush message pending. A burst of writes
                // therefore causes one flush 120000 ms (two minutes) after the first write, not
                // one flush per record.
                if (handler != null && !handler.hasMessages(1000)) {
                    this.logger.handler.sendEmptyMessageDelayed(1000, 120000L);
                    Log.d("Log2Files", "WorkerRunnable send hasmessages FLUSH_MSG_EVENT");
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            synchronized (this) {
                running = false;
            }
            // Flushes right away on shutdown instead of waiting for the delayed message.
            FileLogger.flush2(this.logger);
            Log.d("Log2Files", "WorkerRunnable ,stop runing");
        }
    }
}
