/*
 * Feeds the settings search index a single raw entry for the share settings screen, and only while
 * DeviceFeatures reports the feature as enabled.
 */
package com.motorola.cn.shareunion.provider;

import android.content.Context;

import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.desktop.settings.share.UnionShareSwitchActivity;
import com.motorola.readyfor.display.provider.SettingsExtSearchProvider;

import java.util.ArrayList;
import java.util.List;

public class FileUnionSerchProvider extends SettingsExtSearchProvider {
    @Override
    public final List getIndexableRawData() {
        // Stays empty when the feature is off, so the screen then cannot be found by search.
        ArrayList arrayList = new ArrayList();
        if (DeviceFeatures.isFeatureEnabled()) {
            Context context = getContext();
            SearchIndexableRaw searchIndexableRaw = new SearchIndexableRaw();
            // Title and keywords use the same string, as do both summaries, so the entry reads the
            // same whatever its toggle state.
            searchIndexableRaw.key = "add_settings_entry_moto_file_union";
            searchIndexableRaw.keywords = context.getString(R.string.moto_share_chinese);
            searchIndexableRaw.title = context.getString(R.string.moto_share_chinese);
            searchIndexableRaw.summaryOn = context.getString(R.string.moto_share_settings_summary);
            searchIndexableRaw.summaryOff = context.getString(R.string.moto_share_settings_summary);
            // Tapping the result fires this action, aimed at UnionShareSwitchActivity in this
            // app's own package.
            searchIndexableRaw.intentAction = "com.android.settings.action.EXTRA_SETTINGS";
            searchIndexableRaw.intentTargetPackage = context.getPackageName();
            searchIndexableRaw.intentTargetClass = UnionShareSwitchActivity.class.getName();
            searchIndexableRaw.iconResId = R.drawable.ic_fileuniontile;
            arrayList.add(searchIndexableRaw);
        }
        return arrayList;
    }

    @Override
    public final List getIndexableXmlRes() {
        // No XML resources or non-indexable keys are supplied; both methods return null rather
        // than an empty list.
        return null;
    }

    @Override
    public final List getNonIndexableKeys() {
        return null;
    }
}
