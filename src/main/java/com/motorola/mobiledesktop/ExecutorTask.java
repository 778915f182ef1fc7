package com.motorola.mobiledesktop;

import java.util.concurrent.ExecutorService;

/**
 * Work is handed to the ExecutorService stored in binding.second, so run returns without waiting.
 */
public final class ExecutorTask implements Task {
    public final ItemBinding binding;

    public ExecutorTask(ItemBinding itemBinding) {
        this.binding = itemBinding;
    }

    @Override
    public final void run() {
        ((ExecutorService) this.binding.second).execute(new SwitchRunnable2(this, 16));
    }
}
