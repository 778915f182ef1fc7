/*
 * Callback that copies metadata from a retriever into a target builder.
 */
package com.motorola.mobiledesktop;

import android.media.MediaMetadataRetriever;

public interface MediaMetadataCallback {
    void applyMetadata(MediaMetadataRetriever retriever, Object targetBuilder);
}
