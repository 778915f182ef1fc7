/*
 * Answers settings availability queries through call() and otherwise acts as an empty provider
 * whose data methods return null, zero or an empty type.
 */
package com.motorola.cn.shareunion.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.motorola.mobiledesktop.DeviceFeatures;

public class SettingsRouteProvider extends ContentProvider {
    @Override
    public final Bundle call(String method, String str, Bundle bundle) {
        Bundle bundle2 = new Bundle();
        // A null method name throws NullPointerException here, before any comparison.
        method.getClass();
        // Only "isAvailable" and "getAvailabilityStatus" get an answer; any other name is passed
        // on to ContentProvider.call.
        if (!method.equals("isAvailable")) {
            if (!method.equals("getAvailabilityStatus")) {
                return super.call(method, str, bundle);
            }
        }
        // Both methods get the same bundle: status 0 when DeviceFeatures reports the feature
        // enabled, and 3 when it does not.
        bundle2.putInt("availability_status", !DeviceFeatures.isFeatureEnabled() ? 3 : 0);
        return bundle2;
    }

    @Override
    public final int delete(Uri uri, String str, String[] strArr) {
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        return "";
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public final boolean onCreate() {
        return false;
    }

    @Override
    public final Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        return 0;
    }
}
