package com.motorola.mobiledesktop;

import androidx.emoji2.text.EmojiCompat;

/** Asked to load its data; the outcome is handed to callback. */
public interface ObjectListener {
    void onResult(EmojiCompat.MetadataRepoLoaderCallback callback);
}
