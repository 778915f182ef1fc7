/*
 * Tests app entries against the search text held in state: test returns true when an entry's name
 * is empty or does not contain that text, ignoring case, so true marks a non-matching entry. mode
 * 0 expects a mobiledesktop AppInfo and any other mode a readyforassist AppInfo; a wrong type
 * throws ClassCastException.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.motorola.mobiledesktop.appstream.AppInfo;

import java.util.function.Predicate;

public final class AppNameFilter implements Predicate {
    public final int mode;
    public final FileViewModel state;

    public AppNameFilter(FileViewModel fileViewModel, int mode) {
        this.mode = mode;
        this.state = fileViewModel;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.mode) {
            case 0:
                AppInfo appInfo = (AppInfo) obj;
                FileViewModel fileViewModel = this.state;
                fileViewModel.getClass();
                // Example: the name "Camera" with the search "cam" contains it, so the result is
                // false.
                return TextUtils.isEmpty(appInfo.name) || !appInfo.name.toLowerCase().contains(fileViewModel.searchString.getValue().toLowerCase());
            default:
                com.motorola.readyforassist.beans.AppInfo appInfo2 = (com.motorola.readyforassist.beans.AppInfo) obj;
                FileViewModel fileViewModel2 = this.state;
                fileViewModel2.getClass();
                return TextUtils.isEmpty(appInfo2.name) || !appInfo2.name.toLowerCase().contains(fileViewModel2.searchString.getValue().toLowerCase());
        }
    }
}
