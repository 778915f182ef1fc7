package com.motorola.mobiledesktop;

import java.util.concurrent.ExecutorService;

public final class ExecutorNetworkObserver implements NetworkObserver {
    public final AppStreamManager2 binding;

    public ExecutorNetworkObserver(AppStreamManager2 appStreamManager2) {
        this.binding = appStreamManager2;
    }

    /**
     * Submits to binding.executor and returns at once; the returned Future is not kept.
     */
    @Override
    public final void refresh() {
        ((ExecutorService) this.binding.executor).submit(new TimeoutTask(this, 18));
    }
}
