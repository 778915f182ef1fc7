package com.motorola.mobiledesktop;

/**
 * A disposable job that can be cancelled with a cause and that exposes its parent handle.
 */
public interface CancellableJob extends Disposable {
    boolean cancel(Throwable cause);

    JobHandle getParent();
}
