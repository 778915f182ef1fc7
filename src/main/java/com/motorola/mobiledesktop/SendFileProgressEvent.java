package com.motorola.mobiledesktop;

/**
 * Bus event: the outgoing task taskId made its first progress.
 */
public final class SendFileProgressEvent {
    public final String taskId;

    public SendFileProgressEvent(String taskId) {
        this.taskId = taskId;
    }
}
