/*
 * Cancellation exception that carries the task future it cancelled, records no stack frames, and
 * compares by value over its message, job and cause. The job field is transient, so Java
 * serialization does not keep it. A null job is swapped for NullMarker.INSTANCE in equals,
 * hashCode and toString. Two exceptions that both lack a job therefore compare equal when their
 * messages and causes match. hashCode mixes the same three parts that equals compares, so equal
 * exceptions always hash alike.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.CancellationException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Cancellation exception that carries the cancelled job; a missing job is compared and printed as a marker.
 */
public final class JobCancellationException extends CancellationException {
    public final transient TaskFuture job;

    public JobCancellationException(String message, Throwable cause, TaskFuture job) {
        super(message);
        this.job = job;
        // The cause is attached only when one is given; initCause can succeed only once per
        // throwable, so passing null leaves it free to be set later.
        if (cause != null) {
            this.initCause(cause);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof JobCancellationException) {
                JobCancellationException other = (JobCancellationException) obj;
                if (Intrinsics.areEqual(other.getMessage(), this.getMessage())) {
                    Object otherJob = other.job;
                    Object otherValue = otherJob == null ? NullMarker.INSTANCE : otherJob;
                    Object thisJob = this.job;
                    if (Intrinsics.areEqual(otherValue, thisJob == null ? NullMarker.INSTANCE : thisJob)
                            && Intrinsics.areEqual(other.getCause(), this.getCause())) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final Throwable fillInStackTrace() {
        // Throwable's constructor calls this method, so every instance ends up with an empty trace
        // instead of capturing the creating thread's frames.
        this.setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override
    public final int hashCode() {
        String message = this.getMessage();
        // Unlike equals, hashCode needs a non-null message; checkNotNull throws when it is
        // missing.
        Intrinsics.checkNotNull(message);
        int result = message.hashCode() * 31;
        Object job = this.job;
        if (job == null) {
            job = NullMarker.INSTANCE;
        }
        // The value builds as (messageHash * 31 + jobHash) * 31 + causeHash, with 0 standing in
        // for a missing cause.
        result = (result + (job != null ? job.hashCode() : 0)) * 31;
        Throwable cause = this.getCause();
        return result + (cause != null ? cause.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder().append(super.toString()).append("; job=");
        Object job = this.job;
        return builder.append(job == null ? NullMarker.INSTANCE : job).toString();
    }
}
