/*
 * Thread uncaught-exception handler that only logs, as an error through loggerHolder.owner.logger,
 * the failing thread's name and the throwable.
 */
package com.motorola.mobiledesktop;

public final class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {
    public final LoggerHolder loggerHolder;

    public UncaughtExceptionLogger(LoggerHolder loggerHolder) {
        this.loggerHolder = loggerHolder;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable throwable) {
        this.loggerHolder.owner.logger.error("Uncaught exception in thread {}: {}", thread.getName(), throwable);
    }
}
