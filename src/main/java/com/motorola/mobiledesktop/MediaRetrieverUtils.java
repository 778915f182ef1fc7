package com.motorola.mobiledesktop;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;

public abstract class MediaRetrieverUtils {
    /**
     * Points the retriever at a custom MediaDataSource rather than a path.
     */
    public static void setRetrieverSource(MediaMetadataRetriever mediaMetadataRetriever, MediaDataSource mediaDataSource) {
        mediaMetadataRetriever.setDataSource(mediaDataSource);
    }
}
