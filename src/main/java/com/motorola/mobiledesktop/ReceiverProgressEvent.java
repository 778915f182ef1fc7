package com.motorola.mobiledesktop;

/**
 * Bus event: progress of a transfer. isReceive tells an incoming mission from an outgoing one;
 * progress is a percentage, negative on failure with errorReason (see FileTransferErrors).
 */
public final class ReceiverProgressEvent {
    public final String requestId;
    public final boolean isReceive;
    public final int progress;
    public final int errorReason;
    public final long transferredBytes;
    public final long totalBytes;

    public ReceiverProgressEvent(String requestId, boolean isReceive, int progress, int errorReason, long transferredBytes, long totalBytes) {
        this.requestId = requestId;
        this.isReceive = isReceive;
        this.progress = progress;
        this.errorReason = errorReason;
        this.transferredBytes = transferredBytes;
        this.totalBytes = totalBytes;
    }
}
