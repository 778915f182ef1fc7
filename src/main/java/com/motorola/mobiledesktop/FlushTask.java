/*
 * Runs one maintenance pass on a BufferedStore under the store's own lock. When the store has a
 * writer, it trims, then rebuilds if needsRebuild says so, and zeroes pendingCount only after that
 * rebuild.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class FlushTask implements Callable<Void> {
    public final BufferedStore val$self;

    public FlushTask(BufferedStore bufferedStore) {
        this.val$self = bufferedStore;
    }

    @Override // java.util.concurrent.Callable
    public final Void call() throws IOException {
        BufferedStore self = this.val$self;
        synchronized (self) {
            BufferedStore self2 = this.val$self;
            // A null writer makes the task a no-op that returns null.
            if (self2.writer != null) {
                self2.trim();
                if (this.val$self.needsRebuild()) {
                    BufferedStore self3 = this.val$self;
                    self3.rebuild();
                    self3.pendingCount = 0;
                }
            }
        }
        return null;
    }
}
