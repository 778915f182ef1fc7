/*
 * Disposable handle that can also be cancelled with a cause and exposes its parent Job.
 */
package com.motorola.mobiledesktop;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

public interface CancellableJob extends DisposableHandle {
    boolean cancel(Throwable cause);

    Job getParent();
}
