/*
 * Contract for a task that can report whether it is running and can be stopped.
 */
package com.motorola.mobiledesktop;

public interface ToggleTask {
    boolean isRunning();

    void stop();
}
