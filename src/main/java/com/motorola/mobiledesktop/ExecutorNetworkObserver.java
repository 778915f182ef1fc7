/*
 * Each refresh submits a TaskDispatcher2 of kind 18, built around this observer, to the manager's
 * mExecutor, so refresh returns without waiting for the work.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.ExecutorService;

public final class ExecutorNetworkObserver implements NetworkObserver {
    public final ReadyForCapabilityManager binding;

    public ExecutorNetworkObserver(ReadyForCapabilityManager appStreamManager2) {
        this.binding = appStreamManager2;
    }

    @Override
    public final void refresh() {
        this.binding.mExecutor.submit(new TaskDispatcher2(this, 18));
    }
}
