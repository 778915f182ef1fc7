/*
 * Callbacks for press and release events on a View.
 */
package com.motorola.mobiledesktop;

import android.view.View;

public interface ViewActionListener {
    void onPress(View view);

    void onRelease(View view);
}
