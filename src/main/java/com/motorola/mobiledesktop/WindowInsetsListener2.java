/*
 * Callback that takes a view and its window insets and returns insets.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import androidx.core.view.WindowInsetsCompat;

public interface WindowInsetsListener2 {
    WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}
