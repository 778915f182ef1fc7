/*
 * Adapts an IORunnable to a plain Runnable: kind 0 passes it to IOBaseStream.F0, and any other
 * kind passes it to IORunnable.a.
 */
package com.motorola.mobiledesktop;

import org.apache.commons.io.function.IOBaseStream;
import org.apache.commons.io.function.IORunnable;

public final class IoRunnableAdapter implements Runnable {
    public final int kind;
    public final IORunnable runnable;

    public IoRunnableAdapter(IORunnable iORunnable, int i) {
        this.kind = i;
        this.runnable = iORunnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                IOBaseStream.F0(this.runnable);
                return;
            default:
                IORunnable.a(this.runnable);
                return;
        }
    }
}
