/*
 * Defines a task that can be started, run with a priority and callback, queried and cancelled.
 */
package com.motorola.mobiledesktop;

public interface CancellableTask {
    void cancel();

    int getTaskState();

    Class getTaskClass();

    void execute(Priority priority, ChannelApi callback);

    void start();
}
