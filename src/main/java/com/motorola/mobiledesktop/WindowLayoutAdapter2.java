/*
 * Concrete BaseWindowLayoutAdapter that passes the window layout component and helper to the base
 * constructor unchanged.
 */
package com.motorola.mobiledesktop;

import androidx.window.extensions.layout.WindowLayoutComponent;

public class WindowLayoutAdapter2 extends BaseWindowLayoutAdapter {
    public WindowLayoutAdapter2(WindowLayoutComponent windowLayoutComponent, AppHelper helper) {
        super(windowLayoutComponent, helper);
    }
}
