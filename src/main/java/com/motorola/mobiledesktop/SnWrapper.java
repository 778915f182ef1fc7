package com.motorola.mobiledesktop;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The manage-apps screen's item click listener: holds the callback that receives the clicked app
 * and whether it is now selected. The reference is fixed at construction.
 */
public final class SnWrapper {

    public final Function2<AppInfo2, Boolean, Unit> clickListener;

    public SnWrapper(Function2<AppInfo2, Boolean, Unit> clickListener) {
        this.clickListener = clickListener;
    }
}
