/*
 * Sends app log lines to one shared tagged logger and, from logInfo, logError and logWarning, also
 * copies them to a file log when the matching logger flag is on. writeToFile starts the file
 * logger's worker thread and flush handler on first use, then queues one record per line for that
 * worker. Nothing reaches the file until FileLogger.instance is set.
 */
package com.motorola.mobiledesktop;

import android.util.Log;

public abstract class AssistLog {
    /**
     * Shared by every method here; its debugEnabled and errorEnabled flags decide whether a line
     * is also copied to the file log.
     */
    public static final TaggedLogger logger = new TaggedLogger("ReadyForAssistLog");

    public static void logInfo(String tag, String message) {
        logger.debug(tag, message);
        if (logger.debugEnabled) {
            writeToFile(tag, message);
        }
    }

    /**
     * The exception goes only to the logger; the file copy holds just the tag and message.
     */
    public static void logError(Exception e, String tag, String message) {
        logger.error(tag, message, e);
        if (logger.errorEnabled) {
            writeToFile(tag, message);
        }
    }

    /**
     * Goes through the error level, so a warning reaches the file only when errorEnabled is set;
     * logWarn routes here too.
     */
    public static void logWarning(String tag, String message) {
        logger.error(tag, message);
        if (logger.errorEnabled) {
            writeToFile(tag, message);
        }
    }

    public static void logError(String tag, String message) {
        logger.error(tag, message);
        if (logger.errorEnabled) {
            writeToFile(tag, message);
        }
    }

    public static void logWarn(String tag, String message) {
        logWarning(tag, message);
    }

    // Plain level forms that callers use; each writes at the level its name says.
    public static void verbose(String tag, String message) {
        logger.verbose(tag, message);
    }

    public static void debug(String tag, String message) {
        logger.debug(tag, message);
    }

    public static void d(String tag, String message) {
        logger.debug(tag, message);
    }

    public static void info(String tag, String message) {
        logger.info(tag, message);
    }

    public static void warn(String tag, String message) {
        logger.warn(tag, message);
    }

    public static void error(String tag, String message) {
        logger.error(tag, message);
    }

    /**
     * Writes at the logger's info level and makes no file copy.
     */
    public static void logDebug(String tag, String message) {
        logger.info(tag, message);
    }

    public static void logThrowable(Exception e, String tag, String message) {
        logger.warn(tag, message, e);
    }

    /**
     * Writes at the logger's warn level and makes no file copy.
     */
    public static void logVerbose(String tag, String message) {
        logger.warn(tag, message);
    }

    public static void writeToFile(String tag, String message) {
        if (FeatureFlags.fileLogEnabled) {
            if (FileLogger.instance == null) {
                Log.d("Log2Files", "please first init this instance");
            }
            FileLogger fileLogger = FileLogger.instance;
            if (fileLogger == null) {
                return;
            }
            if (fileLogger == null) {
                Log.d("Log2Files", "please first init this instance");
            }
            FileLogger fileLogger2 = FileLogger.instance;
            String format = TaggedLogger.format(tag, message);
            // Taken before any worker startup so the entry carries the time of the call.
            long currentTimeMillis = System.currentTimeMillis();
            LogWorker logWorker = fileLogger2.worker;
            boolean running;
            synchronized (logWorker) {
                running = logWorker.running;
            }
            if (!running) {
                Log.d("Log2Files", "write, workerRun.isStarted() ==false");
                LogWorker logWorker2 = fileLogger2.worker;
                synchronized (logWorker2) {
                    // Checked again under the same lock because two callers can both see running
                    // as false, and starting one Thread twice throws IllegalThreadStateException.
                    if (!logWorker2.running) {
                        if (logWorker2.thread == null) {
                            logWorker2.thread = new Thread(logWorker2);
                        }
                        if (logWorker2.logger.handler == null) {
                            logWorker2.logger.flushThread.start();
                            logWorker2.logger.handler = new ScanHandler(logWorker2, logWorker2.logger.flushThread.getLooper(), 28);
                        }
                        logWorker2.thread.start();
                        logWorker2.running = true;
                    }
                }
            }
            LogWorker logWorker3 = fileLogger2.worker;
            // Each call queues one record holding the call time, the shared tag as title and the
            // formatted line as label.
            ValueRecord logEntry = new ValueRecord();
            logEntry.timeMillis = currentTimeMillis;
            logEntry.title = "ReadyForAssistLog";
            logEntry.label = format;
            try {
                logWorker3.queue.put(logEntry);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
