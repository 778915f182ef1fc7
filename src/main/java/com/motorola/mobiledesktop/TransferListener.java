package com.motorola.mobiledesktop;

import com.bumptech.glide.load.Key;

/**
 * Reports how a transfer identified by a Key ended, passing the task and size along.
 */
public interface TransferListener {
    void onFailure(Key key, Exception exception, CancellableTask cancellableTask, int size);

    void onSuccess(Key key, Object bitmap, CancellableTask cancellableTask, int size, Key key2);
}
