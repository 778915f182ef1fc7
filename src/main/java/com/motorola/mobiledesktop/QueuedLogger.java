/*
 * Turns every log call into a LogRecord added to a queue instead of writing it out. Each overload
 * funnels into enqueue with a numeric level: 1 error, 2 warn, 3 info, 4 debug, 5 trace.
 * Two-argument calls pass through logWithArgs and varargs calls pass through logArray, which
 * separate a trailing Throwable from the message arguments. No code in this class sets context,
 * events or loggerName, so they must be assigned before the first log call. A null events makes
 * enqueue throw NullPointerException.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public final class QueuedLogger implements Logger3, Serializable {
    /**
     * Stored as the logger of every queued record. It is not called to emit anything.
     */
    public DelegatingLogger context;
    /**
     * Receives every record. LinkedBlockingQueue.add throws IllegalStateException instead of
     * blocking when a bounded queue is full.
     */
    public LinkedBlockingQueue events;
    public String loggerName;

    /**
     * Two-argument forms go through logWithArgs, which treats a Throwable second argument as the
     * record's exception.
     */
    @Override
    public final void debug(String str, Object obj, Object obj2) {
        logWithArgs(4, obj, obj2, str);
    }

    @Override
    public final void error(String str, Object obj, Object obj2) {
        logWithArgs(1, obj, obj2, str);
    }

    @Override
    public final void info(String str, Object obj, Object obj2) {
        logWithArgs(3, obj, obj2, str);
    }

    @Override
    public final void trace(String str, Object obj, Object obj2) {
        logWithArgs(5, obj, obj2, str);
    }

    @Override
    public final void warn(String str, Object obj, Object obj2) {
        logWithArgs(2, obj, obj2, str);
    }

    /**
     * Varargs forms go through logArray, which peels off a trailing Throwable.
     */
    @Override
    public final void debug(String str, Object... objArr) {
        logArray(str, 4, objArr);
    }

    @Override
    public final void error(String str, Object... objArr) {
        logArray(str, 1, objArr);
    }

    @Override
    public final void info(String str, Object... objArr) {
        logArray(str, 3, objArr);
    }

    @Override
    public final void trace(String str, Object... objArr) {
        logArray(str, 5, objArr);
    }

    @Override
    public final void warn(String str, Object... objArr) {
        logArray(str, 2, objArr);
    }

    /**
     * Message-only forms skip argument handling and enqueue null arguments and no throwable.
     */
    @Override
    public final void debug(String str) {
        enqueue(4, null, str, null, null);
    }

    @Override
    public final void error(String str) {
        enqueue(1, null, str, null, null);
    }

    @Override
    public final void info(String str) {
        enqueue(3, null, str, null, null);
    }

    @Override
    public final void trace(String str) {
        enqueue(5, null, str, null, null);
    }

    @Override
    public final void warn(String str) {
        enqueue(2, null, str, null, null);
    }

    @Override
    public final void debug(String str, Throwable th) {
        enqueue(4, null, str, null, th);
    }

    @Override
    public final void error(String str, Throwable th) {
        enqueue(1, null, str, null, th);
    }

    @Override
    public final void info(String str, Throwable th) {
        enqueue(3, null, str, null, th);
    }

    @Override
    public final void trace(String str, Throwable th) {
        enqueue(5, null, str, null, th);
    }

    @Override
    public final void warn(String str, Throwable th) {
        enqueue(2, null, str, null, th);
    }

    /**
     * A single argument is wrapped in a one-element array even when it is a Throwable, so here it
     * is never treated as the exception.
     */
    @Override
    public final void debug(String str, Object obj) {
        enqueue(4, null, str, new Object[]{obj}, null);
    }

    @Override
    public final void error(String str, Object obj) {
        enqueue(1, null, str, new Object[]{obj}, null);
    }

    @Override
    public final void info(String str, Object obj) {
        enqueue(3, null, str, new Object[]{obj}, null);
    }

    @Override
    public final void trace(String str, Object obj) {
        enqueue(5, null, str, new Object[]{obj}, null);
    }

    @Override
    public final void warn(String str, Object obj) {
        enqueue(2, null, str, new Object[]{obj}, null);
    }

    /**
     * Marker forms attach the TreeNode4 to the record's markers and carry no arguments.
     */
    @Override
    public final void info(TreeNode4 treeNode4, String str, Throwable th) {
        enqueue(3, treeNode4, str, null, th);
    }

    @Override
    public final void warn(TreeNode4 treeNode4, String str, Throwable th) {
        enqueue(2, treeNode4, str, null, th);
    }

    @Override
    public final void error(TreeNode4 treeNode4, String str, Throwable th) {
        enqueue(1, treeNode4, str, null, th);
    }

    /**
     * Every enabled check returns true whatever the marker, so callers never skip a call and
     * nothing is filtered before queuing.
     */
    @Override
    public final boolean isErrorEnabled(TreeNode4 treeNode4) {
        return true;
    }

    @Override
    public final boolean isWarnEnabled(TreeNode4 treeNode4) {
        return true;
    }

    @Override
    public final boolean isInfoEnabled(TreeNode4 treeNode4) {
        return true;
    }

    @Override
    public final boolean isDebugEnabled(TreeNode4 treeNode4) {
        return true;
    }

    @Override
    public final String getName() {
        return loggerName;
    }

    @Override
    public final boolean isTraceEnabled(TreeNode4 treeNode4) {
        return true;
    }

    @Override
    public final void debug(TreeNode4 treeNode4, String str, Throwable th) {
        enqueue(4, treeNode4, str, null, th);
    }

    @Override
    public final boolean isDebugEnabled() {
        return true;
    }

    @Override
    public final boolean isErrorEnabled() {
        return true;
    }

    @Override
    public final boolean isInfoEnabled() {
        return true;
    }

    @Override
    public final boolean isTraceEnabled() {
        return true;
    }

    @Override
    public final boolean isWarnEnabled() {
        return true;
    }

    @Override
    public final void trace(TreeNode4 treeNode4, String str, Throwable th) {
        enqueue(5, treeNode4, str, null, th);
    }

    /**
     * Only the second argument is tested. Example: warn("x {}", a, ex) queues args [a] with
     * throwable ex, while warn("x {} {}", a, b) queues args [a, b] with no throwable.
     */
    public final void logWithArgs(int i, Object obj, Object obj2, String str) {
        if (obj2 instanceof Throwable) {
            enqueue(i, null, str, new Object[]{obj}, (Throwable) obj2);
        } else {
            enqueue(i, null, str, new Object[]{obj, obj2}, null);
        }
    }

    /**
     * Only the last element is tested for Throwable. Example: [a, b, ex] queues args [a, b] with
     * throwable ex, and [ex] queues an empty array with ex. A null or empty array passes through
     * unchanged with no throwable.
     */
    public final void logArray(String str, int i, Object[] objArr) {
        Throwable th;
        Object obj;
        if (objArr == null || objArr.length == 0) {
            th = null;
            obj = null;
        } else {
            obj = objArr[objArr.length - 1];
            th = obj instanceof Throwable ? (Throwable) obj : null;
        }
        if (th != null) {
            if (objArr == null || objArr.length == 0) {
                throw new IllegalStateException("non-sensical empty or null argument array");
            }
            int length = objArr.length - 1;
            Object[] objArr2 = new Object[length];
            // Length is 0 when the array held only the Throwable. The copy is then skipped and an
            // empty array is queued.
            if (length > 0) {
                System.arraycopy(objArr, 0, objArr2, 0, length);
            }
            enqueue(i, null, str, objArr2, th);
            return;
        }
        // Without a trailing Throwable the caller's own array is stored, not a copy, so later
        // changes to it show in the queued record.
        enqueue(i, null, str, objArr, null);
    }

    public final void enqueue(int i, TreeNode4 treeNode4, String str, Object[] objArr, Throwable th) {
        LogRecord logRecord = new LogRecord();
        // The time and thread name are taken at the log call, so they reflect the caller and not
        // when the queue is drained.
        logRecord.timeStamp = System.currentTimeMillis();
        logRecord.level = i;
        logRecord.logger = context;
        if (treeNode4 != null) {
            // The markers list is created only when a marker arrives, sized for two entries.
            if (logRecord.markers == null) {
                logRecord.markers = new ArrayList(2);
            }
            logRecord.markers.add(treeNode4);
        }
        logRecord.message = str;
        logRecord.threadName = Thread.currentThread().getName();
        logRecord.args = objArr;
        logRecord.throwable = th;
        events.add(logRecord);
    }
}
