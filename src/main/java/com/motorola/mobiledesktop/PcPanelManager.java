/*
 * Keeps the ordered list of PC panel features with their on or off state and pushes it to every
 * registered settings activity. refresh() rebuilds mStatusList from feature flags and stored
 * booleans, switching on the first entry on first launch when none is on, then gives the list to
 * each holder's adapter. getStreamApps() refreshes and turns the enabled entries into
 * FeatureStateItem records. getInstance() lazily builds the shared instance with empty lists and a
 * SharedPrefsHelper.
 */
package com.motorola.mobiledesktop;

import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.BitmapBytesTranscoder;
import com.bumptech.glide.load.resource.transcode.GifDrawableBytesTranscoder;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

import com.motorola.mobiledesktop.redkey.StreamAppInfo;
import com.motorola.mobiledesktop.redkey.adapter.PcPanelSettingsAdapter;

/**
 * The three Object fields serve two roles, depending on the constructor: panel state (status list,
 * activity holders, preferences helper) or the three objects used by transcode() to handle a resource.
 */
public final class PcPanelManager implements ResourceTranscoder {
    /**
     * Assigned only in getInstance(); instances built through a constructor are not shared.
     */
    public static PcPanelManager instance;

    public Object mPreferencesHelper;
    public Object mStatusList;
    public Object mActivityList;

    /**
     * Fields are stored as given with no checks; for transcode() they must be a BitmapPool, a
     * BitmapBytesTranscoder and a GifDrawableBytesTranscoder in that order.
     */
    public PcPanelManager(Object statusList, Object activityList, Object preferencesHelper) {
        mStatusList = statusList;
        mActivityList = activityList;
        mPreferencesHelper = preferencesHelper;
    }

    /**
     * This constructor fills the same fields for transcode(). argumentRange goes in mStatusList,
     * methodLists in mActivityList and method in mPreferencesHelper.
     */
    public PcPanelManager(kotlin.ranges.IntRange argumentRange, List[] methodLists, Method method) {
        Intrinsics.checkNotNullParameter(argumentRange, "argumentRange");
        mStatusList = argumentRange;
        mActivityList = methodLists;
        mPreferencesHelper = method;
    }

    /**
     * The instance gets its lists, preferences and a first refresh() before it is stored in
     * instance, so callers of this synchronized method never see it half built. That first refresh
     * runs with no activity holders.
     */
    public static synchronized PcPanelManager getInstance() {
        if (instance == null) {
            synchronized (PcPanelManager.class) {
                if (instance == null) {
                    PcPanelManager manager = new PcPanelManager();
                    manager.mStatusList = new ArrayList();
                    manager.mActivityList = new ArrayList();
                    manager.mPreferencesHelper = new SharedPrefsHelper(MobileDesktopApplication.instance, "R4_PcPanel");
                    manager.refresh();
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * Each enabled entry is mapped by key to a service type, title and icon; an unknown key keeps
     * the AppStream values (type 15). isEnable is false only for MirrorPhone while the connect
     * type is 2 or 3, and isFeatureEnable is always true. Example: an enabled MirrorPhone with
     * connectType 3 yields serviceType 1 and isEnable false. The returned list is new, but
     * refresh() still rebuilds the shared status list.
     */
    public ArrayList getStreamApps() {
        refresh();
        ArrayList list = new ArrayList();
        for (int i = 0; i < ((ArrayList) mStatusList).size(); i++) {
            StreamAppInfo info = (StreamAppInfo) ((ArrayList) mStatusList).get(i);
            if (info.enabled) {
                int serviceType = 15;
                int stringID = R.string.stream_app;
                int picID = R.drawable.ic_rf5_apps_no_support_night;
                boolean result = true;
                int type = ConnectStateManager.getInstance(MobileDesktopApplication.instance).connectType;

                if ("AppStream".equals(info.key)) {
                    serviceType = 15;
                    stringID = R.string.stream_app;
                    picID = R.drawable.ic_rf5_apps_no_support_night;
                } else if ("FileExplorer".equals(info.key)) {
                    serviceType = 20;
                    stringID = R.string.files_activity_title;
                    picID = R.drawable.ic_rf5_file_no_support_night;
                } else if ("MirrorPhone".equals(info.key)) {
                    serviceType = 1;
                    stringID = R.string.mirror_phone;
                    picID = R.drawable.ic_rf5_mobile_mirror_no_support_night;
                    result = !(type == 2 || type == 3);
                } else if ("WebCam".equals(info.key)) {
                    serviceType = 3;
                    stringID = R.string.main_service_webcam;
                    picID = R.drawable.ic_rf5_videocam_no_support_night;
                } else if ("Miracast".equals(info.key)) {
                    serviceType = 11;
                    stringID = R.string.app_name;
                    picID = R.drawable.ic_rf5_tv_no_support_night;
                }

                FeatureStateItem item = new FeatureStateItem();
                item.serviceType = serviceType;
                item.isFeatureEnable = true;
                item.titleRes = stringID;
                item.isEnable = result;
                item.picRes = picID;
                list.add(item);
            }
        }
        return list;
    }

    /**
     * A key never written reads as false, so a feature starts off until stored.
     */
    public boolean isAppEnabled(String label) {
        return ((SharedPrefsHelper) mPreferencesHelper).getBoolean(label, false);
    }


    public void refresh() {
        ((ArrayList) mStatusList).clear();
        // Insertion order fixes both the display order and the first-launch default: the first
        // entry is AppStream when FEATURE_APP_STREAMING is on, otherwise FileExplorer, which is
        // always added.
        Map<String, Boolean> displayList = new LinkedHashMap<>();

        if (FeatureFlags.FEATURE_APP_STREAMING) {
            displayList.put("AppStream", isAppEnabled("AppStream"));
        }
        displayList.put("FileExplorer", isAppEnabled("FileExplorer"));
        displayList.put("MirrorPhone", isAppEnabled("MirrorPhone"));
        if (FeatureFlags.FEATURE_JTAG_WEBCAM) {
            displayList.put("WebCam", isAppEnabled("WebCam"));
        }
        if (FeatureFlags.FEATURE_JTAG_MIRACAST) {
            displayList.put("Miracast", isAppEnabled("Miracast"));
        }

        boolean isEnabled = false;
        if (displayList.size() > 0) {
            SharedPrefsHelper prefs = (SharedPrefsHelper) mPreferencesHelper;
            if (prefs.getBoolean("IsFirstTimeLaunch", true)) {
                // this is the first time launch, iterate whole list to check whether any one of
                // all the entries has been enabled. if not, default enable the first entry.
                for (Map.Entry<String, Boolean> entry : displayList.entrySet()) {
                    if (entry.getValue()) {
                        isEnabled = true;
                        break;
                    }
                }

                if (!isEnabled) {
                    Map.Entry<String, Boolean> entry = displayList.entrySet().iterator().next();
                    MotoDesktopLog.debug("PcPanelSettingsManager",
                                         "key " + entry.getKey() + " , value " + entry.getValue());
                    // Written to preferences and to the map, so this list and every later refresh
                    // show the default as enabled.
                    prefs.putBoolean(entry.getKey(), Boolean.TRUE);
                    displayList.put(entry.getKey(), true);
                }
            }
            // Cleared after the first pass, so if a user later turns every entry off the default
            // is not forced on again.
            prefs.putBoolean("IsFirstTimeLaunch", Boolean.FALSE);
        }

        // Same key-to-resource mapping as getStreamApps plus a description; an unknown key would
        // keep the AppStream resources.
        for (Map.Entry<String, Boolean> entry : displayList.entrySet()) {
            String label = entry.getKey();
            int title = R.string.stream_app;
            int icon = R.drawable.ic_rf5_apps_no_support_night;
            int descript = R.string.pc_panel_stream_app_des;

            if ("AppStream".equals(entry.getKey())) {
                title = R.string.stream_app;
                descript = R.string.pc_panel_stream_app_des;
                icon = R.drawable.ic_rf5_apps_no_support_night;
            } else if ("FileExplorer".equals(entry.getKey())) {
                title = R.string.files_activity_title;
                descript = R.string.pc_panel_file_explorer_des;
                icon = R.drawable.ic_rf5_file_no_support_night;
            } else if ("MirrorPhone".equals(entry.getKey())) {
                title = R.string.mirror_phone;
                descript = R.string.pc_panel_mirror_phone_des;
                icon = R.drawable.ic_rf5_mobile_mirror_no_support_night;
            } else if ("WebCam".equals(entry.getKey())) {
                title = R.string.main_service_webcam;
                descript = R.string.pc_panel_webcam_des;
                icon = R.drawable.ic_rf5_videocam_no_support_night;
            } else if ("Miracast".equals(entry.getKey())) {
                title = R.string.app_name;
                descript = R.string.pc_panel_connect_display_des;
                icon = R.drawable.ic_rf5_tv_no_support_night;
            }

            // The stored boolean becomes the item's enabled flag, which getStreamApps filters on.
            Boolean bool = entry.getValue();
            // The list is the settings adapter's item list, so each entry is the StreamAppInfo it binds.
            StreamAppInfo info = new StreamAppInfo(label, title, descript, icon, bool.booleanValue());

            ((ArrayList<StreamAppInfo>) (mStatusList)).add(info);
        }


        // Every holder's adapter receives the same list object, so refresh's clear() and refills
        // change adapter data directly; notifyDataSetChanged tells each adapter to redraw.
        for (int i = 0; i < ((ArrayList) mActivityList).size(); i++) {
            PcPanelActivityHolder holder = (PcPanelActivityHolder) ((ArrayList) mActivityList).get(i);
            PcPanelSettingsAdapter adapter = holder.activity.adapter;
            adapter.items = (ArrayList<StreamAppInfo>) (mStatusList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses the fields as set through the three-object constructor. A BitmapDrawable's bitmap is
     * wrapped and handed to mActivityList. A GifDrawable goes to mPreferencesHelper as is. Anything else
     * yields null.
     */
    @Override
    public Resource transcode(Resource resource, Options options) {
        Object obj = resource.get();
        if (obj instanceof BitmapDrawable) {
            // Only the Object constructor can supply a BitmapPool here; this path passes a new
            // BitmapResource, while the GIF path passes the original resource.
            BitmapResource bitmapResource = BitmapResource.obtain((
                    (BitmapDrawable) obj).getBitmap(), (BitmapPool) mStatusList);
            return ((BitmapBytesTranscoder) mActivityList).transcode(bitmapResource, options);
        }
        if (obj instanceof GifDrawable) {
            return ((GifDrawableBytesTranscoder) mPreferencesHelper).transcode(resource, options);
        }
        return null;
    }

    /**
     * Leaves all three fields null; getInstance() fills them before any use.
     */
    public PcPanelManager() {
    }
}
