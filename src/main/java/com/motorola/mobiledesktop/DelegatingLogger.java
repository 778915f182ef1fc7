/*
 * An SLF4J Logger that forwards every call to whatever resolveLogger returns at that moment. That
 * is the delegate once one is set; before that, calls go to a no-op logger when silent, or to a
 * lazily built QueuedLogger feeding the shared queue. Equality and hash code depend on the name
 * alone, so instances with the same name match in hashed collections. checkLogMethod looks once
 * for a public log(LogRecord) method on the delegate and caches the answer.
 */
package com.motorola.mobiledesktop;

import java.lang.reflect.Method;
import org.slf4j.Logger;
import java.util.concurrent.LinkedBlockingQueue;

public final class DelegatingLogger implements Logger {
    public final String name;
    /**
     * Volatile, so a delegate set on one thread is seen by threads that are logging.
     */
    public volatile Logger delegate;
    /**
     * Shared with the QueuedLogger, which is handed this same queue.
     */
    public final LinkedBlockingQueue queue;
    public QueuedLogger fallbackLogger;
    /**
     * When true and no delegate is set, every message is discarded.
     */
    public final boolean silent;
    /**
     * Null means not yet checked; after the first check it holds TRUE or FALSE for good.
     */
    public Boolean hasLogMethod;
    public Method logMethod;

    public DelegatingLogger(String str, LinkedBlockingQueue linkedBlockingQueue, boolean z) {
        this.name = str;
        this.queue = linkedBlockingQueue;
        this.silent = z;
    }

    /**
     * The target is resolved on each call. Messages logged before a delegate is set go to the
     * fallback, and messages logged afterwards go to the delegate.
     */
    @Override public final void error(String str) { resolveLogger().error(str); }
    @Override public final void warn(String str) { resolveLogger().warn(str); }
    @Override public final void info(String str) { resolveLogger().info(str); }
    @Override public final void debug(String str) { resolveLogger().debug(str); }
    @Override public final void trace(String str) { resolveLogger().trace(str); }

    @Override public final void error(String str, Object arg) { resolveLogger().error(str, arg); }
    @Override public final void warn(String str, Object arg) { resolveLogger().warn(str, arg); }
    @Override public final void info(String str, Object arg) { resolveLogger().info(str, arg); }
    @Override public final void debug(String str, Object arg) { resolveLogger().debug(str, arg); }
    @Override public final void trace(String str, Object arg) { resolveLogger().trace(str, arg); }

    @Override public final void error(String str, Object arg1, Object arg2) { resolveLogger().error(str, arg1, arg2); }
    @Override public final void warn(String str, Object arg1, Object arg2) { resolveLogger().warn(str, arg1, arg2); }
    @Override public final void info(String str, Object arg1, Object arg2) { resolveLogger().info(str, arg1, arg2); }
    @Override public final void debug(String str, Object arg1, Object arg2) { resolveLogger().debug(str, arg1, arg2); }
    @Override public final void trace(String str, Object arg1, Object arg2) { resolveLogger().trace(str, arg1, arg2); }

    /**
     * The varargs array is passed on as a single array, so the target sees the same arguments.
     */
    @Override public final void error(String str, Object... args) { resolveLogger().error(str, args); }
    @Override public final void warn(String str, Object... args) { resolveLogger().warn(str, args); }
    @Override public final void info(String str, Object... args) { resolveLogger().info(str, args); }
    @Override public final void debug(String str, Object... args) { resolveLogger().debug(str, args); }
    @Override public final void trace(String str, Object... args) { resolveLogger().trace(str, args); }

    @Override public final void error(String str, Throwable throwable) { resolveLogger().error(str, throwable); }
    @Override public final void warn(String str, Throwable throwable) { resolveLogger().warn(str, throwable); }
    @Override public final void info(String str, Throwable throwable) { resolveLogger().info(str, throwable); }
    @Override public final void debug(String str, Throwable throwable) { resolveLogger().debug(str, throwable); }
    @Override public final void trace(String str, Throwable throwable) { resolveLogger().trace(str, throwable); }

    /**
     * Level checks are also resolved per call, so their answer can change once a delegate appears.
     */
    @Override public final boolean isDebugEnabled() { return resolveLogger().isDebugEnabled(); }
    @Override public final boolean isErrorEnabled() { return resolveLogger().isErrorEnabled(); }
    @Override public final boolean isInfoEnabled() { return resolveLogger().isInfoEnabled(); }
    @Override public final boolean isTraceEnabled() { return resolveLogger().isTraceEnabled(); }
    @Override public final boolean isWarnEnabled() { return resolveLogger().isWarnEnabled(); }

    @Override public final void log(TreeNode4 treeNode4, String str, Throwable throwable) { resolveLogger().log(treeNode4, str, throwable); }
    @Override public final boolean isEnabledFor(int i) { return resolveLogger().isEnabledFor(i); }
    @Override public final boolean canLog(TreeNode4 treeNode4) { return resolveLogger().canLog(treeNode4); }
    @Override public final boolean canLogAt(TreeNode4 treeNode4) { return resolveLogger().canLogAt(treeNode4); }
    @Override public final boolean canLogDebug(TreeNode4 treeNode4) { return resolveLogger().canLogDebug(treeNode4); }
    @Override public final boolean canLogError(TreeNode4 treeNode4) { return resolveLogger().canLogError(treeNode4); }
    @Override public final boolean canLogInfo(TreeNode4 treeNode4) { return resolveLogger().canLogInfo(treeNode4); }

    @Override public final void logWith(TreeNode4 treeNode4, String str, Throwable throwable) { resolveLogger().logWith(treeNode4, str, throwable); }
    @Override public final void logAt(TreeNode4 treeNode4, String str, Throwable throwable) { resolveLogger().logAt(treeNode4, str, throwable); }
    @Override public final void logFor(TreeNode4 treeNode4, String str, Throwable throwable) { resolveLogger().logFor(treeNode4, str, throwable); }
    @Override public final void logTo(TreeNode4 treeNode4, String str, Throwable throwable) { resolveLogger().logTo(treeNode4, str, throwable); }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance is never equal to this
        // class, even with the same name.
        return obj != null && getClass() == obj.getClass() && name.equals(((DelegatingLogger) obj).name);
    }

    @Override public final String getName() { return name; }
    @Override public final int hashCode() { return name.hashCode(); }

    /**
     * The checks run in order: delegate, then silent, then fallback. A delegate wins even when
     * silent is true.
     */
    public final Logger resolveLogger() {
        if (delegate != null) {
            return delegate;
        }
        if (silent) {
            return NopLogger.INSTANCE;
        }
        // Built once and reused afterwards, with this instance as context plus this name and
        // queue.
        if (fallbackLogger == null) {
            QueuedLogger queuedLogger = new QueuedLogger();
            queuedLogger.context = this;
            queuedLogger.loggerName = name;
            queuedLogger.events = queue;
            fallbackLogger = queuedLogger;
        }
        return fallbackLogger;
    }

    /**
     * Expects the delegate to be set already; with a null delegate, getClass throws
     * NullPointerException. getMethod finds only public methods, including inherited ones. Because
     * the answer is cached, replacing the delegate later does not trigger a new check.
     */
    public final boolean checkLogMethod() {
        Boolean bool = hasLogMethod;
        if (bool != null) {
            return bool;
        }
        try {
            logMethod = delegate.getClass().getMethod("log", LogRecord.class);
            hasLogMethod = Boolean.TRUE;
        } catch (NoSuchMethodException e) {
            hasLogMethod = Boolean.FALSE;
        }
        return hasLogMethod;
    }
}
