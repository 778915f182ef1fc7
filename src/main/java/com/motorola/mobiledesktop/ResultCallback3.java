package com.motorola.mobiledesktop;

import androidx.activity.result.ActivityResultCallback;

/**
 * Single-method callback taking one untyped value. It is the activity-result callback the
 * screens register (registerForActivityResult), so each result reaches accept2.
 */
public interface ResultCallback3 extends ActivityResultCallback {
    void accept2(Object obj);

    @Override
    default void onActivityResult(Object obj) {
        accept2(obj);
    }
}
