/*
 * A thread that sets its own Android scheduling priority to the given value as it starts, then
 * runs the supplied Runnable.
 */
package com.motorola.mobiledesktop;

public final class PriorityThread extends Thread {
    public final int priority;

    public PriorityThread(Runnable runnable, String str, int i) {
        super(runnable, str);
        this.priority = i;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        android.os.Process.setThreadPriority(this.priority);
        super.run();
    }
}
