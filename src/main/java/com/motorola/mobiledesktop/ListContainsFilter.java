package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.appstream.AppInfo;
import com.motorola.mobiledesktop.iot.bean.CompanionAppInfo;

import java.util.List;
import java.util.function.Predicate;

/**
 * Keeps the items whose key is not in list. kind picks the item type: 0 a CompanionAppInfo keyed
 * by package name (IotJsonManager appends only new preload entries), 3 an AppInfo keyed by package
 * (Utils drops apps in the opened-app blacklist).
 */
public final class ListContainsFilter implements Predicate {
    public final List list;
    public final int kind;

    public ListContainsFilter(List list, int kind) {
        this.list = list;
        this.kind = kind;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return !this.list.contains(((CompanionAppInfo) obj).getPkgName());
            default:
                return !this.list.contains(((AppInfo) obj).pkg);
        }
    }
}
