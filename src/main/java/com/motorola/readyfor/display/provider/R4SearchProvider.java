/*
 * Supplies the system settings search index with entries that open this app's screens.
 * getIndexableRawData always builds an entry for the main activity and adds one for the nearby
 * displays activity only when both the wireless display and nearby displays flags are on. The base
 * class turns that list into cursor rows. XML resources and non-indexable keys are reported as
 * null, which the base class answers with a null cursor.
 */
package com.motorola.readyfor.display.provider;

import android.content.Context;
import android.provider.SearchIndexableResource;
import android.util.Log;

import com.motorola.mobiledesktop.FeatureFlags2;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.desktop.R4MainActivity;
import com.motorola.readyfor.display.ui.R4NearbyDisplaysActivity;

import java.util.ArrayList;
import java.util.List;

public class R4SearchProvider extends SettingsExtSearchProvider{

    private static final String TAG = "R4SearchProvider";

    /**
     * Builds the nearby displays entry, which opens R4NearbyDisplaysActivity in this package
     * through the EXTRA_SETTINGS action. One summary string serves as both the on and the off
     * summary, and the keywords are the app name joined to itself with a comma.
     */
    private SearchIndexableRaw motoConnectSearchIndexableRaw(Context context) {
        SearchIndexableRaw raw = new SearchIndexableRaw();
        raw.key = "add_settings_entry_nearby_displays";
        raw.keywords = context.getString(R.string.app_name) + ","
                + context.getString(R.string.app_name);
        raw.title = context.getString(R.string.app_name);
        raw.iconResId = R.mipmap.ic_smart_connect;
        raw.summaryOn = context.getString(R.string.settings_summary_nearby_displays);
        raw.summaryOff = context.getString(R.string.settings_summary_nearby_displays);
        raw.intentAction = "com.android.settings.action.EXTRA_SETTINGS";
        raw.intentTargetPackage = context.getPackageName();
        raw.intentTargetClass = R4NearbyDisplaysActivity.class.getName();
        return raw;
    }

    /**
     * Builds the main entry. It shares its title, icon, keywords and intent action with the nearby
     * displays entry and differs only in its key, its summary string and its target class,
     * R4MainActivity.
     */
    private SearchIndexableRaw readyFor5SearchIndexableRaw(Context context) {
        SearchIndexableRaw raw = new SearchIndexableRaw();
        raw.key = "add_settings_entry_smart_connect";
        raw.keywords = context.getString(R.string.app_name) + ","
                            + context.getString(R.string.app_name);
        raw.title = context.getString(R.string.app_name);
        raw.iconResId = R.mipmap.ic_smart_connect;
        raw.summaryOn = context.getString(R.string.settings_summary_ready_for);
        raw.summaryOff = context.getString(R.string.settings_summary_ready_for);
        raw.intentAction = "com.android.settings.action.EXTRA_SETTINGS";
        raw.intentTargetPackage = context.getPackageName();
        raw.intentTargetClass = R4MainActivity.class.getName();
        return raw;
    }

    @Override
    public List<SearchIndexableRaw> getIndexableRawData() {
        Log.w(TAG, "getIndexableRaw");
        List<SearchIndexableRaw> list = new ArrayList<>();
        final Context context = getContext();
        // The main entry is added without any condition, so the list is never empty and
        // queryRawData in the base class always returns a cursor for this provider.
        list.add(readyFor5SearchIndexableRaw(context));
        if (FeatureFlags2.SUPPORT_WIRELESS_DISPLAY && FeatureFlags2.SUPPORT_NEARBY_DISPLAYS) {
            list.add(motoConnectSearchIndexableRaw(context));
        }
        return list;
    }

    @Override
    public List<String> getNonIndexableKeys() {
        // A null list makes the base class queryNonIndexableKeys return a null cursor instead of
        // an empty one.
        return null;
    }

    @Override
    public List<SearchIndexableResource> getIndexableXmlRes() {
        return null;
    }
}
