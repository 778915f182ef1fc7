/*
 * Abstract LinearLayout base whose no-argument constructor passes a null Context up to
 * LinearLayout.
 */
package com.motorola.mobiledesktop;

import android.widget.LinearLayout;

public abstract class BaseLinearLayout extends LinearLayout {
    protected BaseLinearLayout() {
        super(null);
    }
}
