package com.motorola.mobiledesktop;

/**
 * Reports how a transfer identified by a StreamKey ended, passing the task and size along.
 */
public interface TransferListener {
    void onFailure(StreamKey key, Exception exception, CancellableTask cancellableTask, int size);

    void onSuccess(StreamKey key, Object bitmap, CancellableTask cancellableTask, int size, StreamKey key2);
}
