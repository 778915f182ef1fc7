package com.motorola.mobiledesktop;

import androidx.arch.core.executor.ArchTaskExecutor;
import java.util.concurrent.Executor;

/**
 * kind 0 hands tasks to the shared io executor. Kinds 2 and 3 run them synchronously on the
 * calling thread, and any other value posts them to the main thread (ArchTaskExecutor's two
 * static executors: io and main).
 */
public final class DispatchExecutor implements Executor {
    public final int kind;

    public DispatchExecutor(int i) {
        this.kind = i;
    }

    private final void discard(Runnable runnable) {
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                ArchTaskExecutor.getInstance().executeOnDiskIO(runnable);
                return;
            case 2:
                runnable.run();
                break;
            case 3:
                runnable.run();
                return;
            default:
                ArchTaskExecutor.getInstance().postToMainThread(runnable);
                return;
        }
    }
}
