/*
 * Schedules work for a java.util.concurrent delay queue. The constructor fixes a wall-clock due
 * time, getDelay counts down to it, and compareTo orders tasks by it.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public final class DelayedStartTask implements Delayed {
    public boolean delivered;
    public final long mStartTime;

    public DelayedStartTask(long delayedTime) {
        this.mStartTime = System.currentTimeMillis() + delayedTime;
    }

    @Override
    public final long getDelay(TimeUnit unit) {
        // The result turns negative once the due time has passed, which marks the task as expired.
        // For example, a task due at 5000 checked at 4200 returns 800 ms.
        return unit.convert(this.mStartTime - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public final int compareTo(Delayed o) {
        // The other element is cast, so comparing against any other Delayed type throws
        // ClassCastException.
        long otherStartTime = ((DelayedStartTask) o).mStartTime;
        long startTime = this.mStartTime;
        if (startTime < otherStartTime) {
            return -1;
        }
        return startTime > otherStartTime ? 1 : 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AppStreamListDelayTask{startTime=");
        sb.append(this.mStartTime);
        sb.append('}');
        return sb.toString();
    }
}
