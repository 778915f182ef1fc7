package com.motorola.mobiledesktop;

import androidx.core.view.WindowInsetsCompat;

/**
 * Base of the window-insets builders: holds the insets the builder starts from (empty insets when
 * none are given).
 */
public abstract class WrapperBase {
    public final WindowInsetsCompat insets;

    public WrapperBase() {
        this(new WindowInsetsCompat((WindowInsetsCompat) null));
    }

    public WrapperBase(WindowInsetsCompat insets) {
        this.insets = insets;
    }
}
