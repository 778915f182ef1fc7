/*
 * Function over a CTTabsImpl that takes an Integer index: mode 0 returns the existing tab at that
 * index, and any other mode inserts and returns a new tab at that index.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTabsImpl;

public final class TabsOperation implements Function {
    public final int mode;
    public final CTTabsImpl tabs;

    public TabsOperation(CTTabsImpl tabs, int mode) {
        this.mode = mode;
        this.tabs = tabs;
    }

    @Override
    public final Object apply(Object obj) {
        int mode = this.mode;
        // A null or non-Integer argument throws here.
        int intValue = (Integer) obj;
        CTTabsImpl ctTabs = this.tabs;
        switch (mode) {
            case 0:
                return ctTabs.getTabArray(intValue);
            default:
                return ctTabs.insertNewTab(intValue);
        }
    }
}
