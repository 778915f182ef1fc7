/*
 * Builds the list of PC panel features and their on/off state, which is stored as booleans in the
 * R4_PcPanel preferences. reloadItems gathers the feature keys allowed by the feature flags in a
 * fixed order, enables the first one on first launch if none is on, turns each key into a
 * StreamAppInfo with title, description and icon resources, and passes the list to every
 * registered data-change listener. getStreamApps reloads, then maps each enabled entry to a
 * CliItem whose type and availability depend on the key and the current connection type.
 */
package com.motorola.mobiledesktop.redkey;

import com.motorola.mobiledesktop.FeatureFlags;

import com.motorola.mobiledesktop.LogFormatter;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.SharedPrefsHelper;

import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ConnectStateManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.motorola.mobiledesktop.CliItem;


public final class PcPanelSettingsManager {
    private static final String TAG = "PcPanelSettingsManager";
    /**
     * Created on the first getInstance call; the constructor loads the items immediately.
     */
    public static PcPanelSettingsManager instance;
    public SharedPrefsHelper prefs = new SharedPrefsHelper(MobileDesktopApplication.appContext, "R4_PcPanel");
    /**
     * StreamAppInfo entries in map order, rebuilt in place by each reloadItems call.
     */
    public ArrayList items = new ArrayList();
    /**
     * OnDataChangeListener instances, notified at the end of every reload.
     */
    public ArrayList dataChangeListeners = new ArrayList();

    public interface OnDataChangeListener {
        /**
         * Receives the manager's own items list rather than a copy, so its contents are replaced
         * on the next reload.
         */
        void onDataChange(List<StreamAppInfo> list);
    }

    public PcPanelSettingsManager() {
        reloadItems();
    }

    public static PcPanelSettingsManager getInstance() {
        // The whole lookup runs under the class lock, so concurrent callers get a single instance.
        synchronized (PcPanelSettingsManager.class) {
            if (instance == null) {
                synchronized (PcPanelSettingsManager.class) {
                    if (instance == null) {
                        instance = new PcPanelSettingsManager();
                    }
                }
            }
        }
        return instance;
    }

    public final List<CliItem> getStreamApps() {
        // Reloading first picks up any values written to preferences since the last call.
        reloadItems();

        ArrayList<CliItem> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            StreamAppInfo info = (StreamAppInfo) items.get(i);

            // A disabled entry produces no item at all, rather than an unavailable one.
            if (info.enabled) {
                int streamAppName = R.string.main_service_stream_app;
                int streamAppIconRes = R.drawable.ic_pc_panel_stream_app;
                // The connection type decides availability only for MirrorPhone and Miracast.
                int connectType = ConnectStateManager.getInstance(MobileDesktopApplication.appContext).connectType;
                // Type 3 with the stream-app title and icon is the default. WebCam keeps type 3
                // but changes the title and icon, while AppStream and unrecognized keys get type
                // 15 with the default title and icon.
                int type = 3;
                boolean enabled;
                if (!"AppStream".equals(info.key)) {
                    if ("FileExplorer".equals(info.key)) {
                        streamAppName = R.string.main_service_file_explorer;
                        type = 20;
                        streamAppIconRes = R.drawable.ic_pc_panel_file_explorer;
                        enabled = true;
                    } else if ("MirrorPhone".equals(info.key)) {
                        streamAppName = R.string.mirror_phone;
                        // Mirroring is available only when the connection type is neither 2 nor 3;
                        // for example, connectType 1 gives enabled true.
                        enabled = connectType != 2 && connectType != 3;
                        streamAppIconRes = R.drawable.ic_pc_panel_mirror_phone;
                        type = 1;
                    } else if ("WebCam".equals(info.key)) {
                        streamAppName = R.string.main_service_webcam;
                        streamAppIconRes = R.drawable.ic_pc_panel_webcam;
                        enabled = true;
                    } else if ("Miracast".equals(info.key)) {
                        streamAppName = R.string.connect_display;
                        type = 11;
                        // Miracast is unavailable only for connection type 1.
                        enabled = connectType != 1;
                        streamAppIconRes = R.drawable.ic_pc_panel_cast_screen;
                    } else {
                        type = 15;
                        enabled = true;
                    }
                } else {
                    type = 15;
                    enabled = true;
                }
                CliItem item = new CliItem(type);
                item.fromPcPanel = true;
                item.titleRes = streamAppName;
                item.enabled = enabled;
                item.iconRes = streamAppIconRes;
                list.add(item);
            }
        }
        return list;
    }

    public final void reloadItems() {
        // Clearing first keeps repeated reloads from appending duplicates.
        this.items.clear();
        // Insertion order fixes both the order of the items and which key counts as first below.
        LinkedHashMap linkedHashMap = new LinkedHashMap();

        if (FeatureFlags.appStreamEnabled) {
            linkedHashMap.put("AppStream", isEnabled("AppStream"));
        }
        linkedHashMap.put("FileExplorer", isEnabled("FileExplorer"));
        linkedHashMap.put("MirrorPhone", isEnabled("MirrorPhone"));
        if (FeatureFlags.webCamEnabled) {
            linkedHashMap.put("WebCam", isEnabled("WebCam"));
        }
        if (FeatureFlags.miracastEnabled) {
            linkedHashMap.put("Miracast", isEnabled("Miracast"));
        }

        if (linkedHashMap.size() > 0) {
            boolean z = false;
            // On first launch, enable the first entry when none is enabled yet
            if (this.prefs.getBoolean("IsFirstTimeLaunch", true)) {
                Iterator it = linkedHashMap.entrySet().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (((Boolean) ((Map.Entry) it.next()).getValue()).booleanValue()) {
                        z = true;
                        break;
                    }
                }

                // Example: with AppStream turned off by its flag and no stored values, every entry
                // is false, so FileExplorer, the first key, is enabled and saved.
                if (!z) {
                    Map.Entry next = (Map.Entry) linkedHashMap.entrySet().iterator().next();
                    MotoDesktopLog.info(TAG, LogFormatter.begin("key ").append((String) next.getKey()).append(" , value ").append(next.getValue()).toString());
                    this.prefs.putBoolean((String) next.getKey(), Boolean.valueOf(true));
                    // The map is updated too, so the items built below reflect the new value
                    // without rereading preferences.
                    next.setValue(Boolean.valueOf(true));
                }
            }
            // Cleared even when an entry was already enabled, so the automatic enable can happen
            // at most once per preference store.
            this.prefs.putBoolean("IsFirstTimeLaunch", Boolean.valueOf(false));
        }

        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            ArrayList arrayList = this.items;
            String str = (String) entry.getKey();
            String str2 = (String) entry.getKey();
            // The title, description and logo fall back to the stream-app resources for AppStream
            // or any key that is not matched.
            int streamAppName = R.string.stream_app;
            if (!"AppStream".equals(str2)) {
                if ("FileExplorer".equals(str2)) {
                    streamAppName = R.string.main_service_file_explorer;
                } else if ("MirrorPhone".equals(str2)) {
                    streamAppName = R.string.mirror_phone;
                } else if ("WebCam".equals(str2)) {
                    streamAppName = R.string.main_service_webcam;
                } else if ("Miracast".equals(str2)) {
                    streamAppName = R.string.connect_display;
                }
            }

            String str3 = (String) entry.getKey();
            int streamAppDescRes = R.string.pc_panel_stream_app_des;
            if (!"AppStream".equals(str3)) {
                if ("FileExplorer".equals(str3)) {
                    streamAppDescRes = R.string.pc_panel_file_explorer_des;
                } else if ("MirrorPhone".equals(str3)) {
                    streamAppDescRes = R.string.pc_panel_mirror_phone_des;
                } else if ("WebCam".equals(str3)) {
                    streamAppDescRes = R.string.pc_panel_webcam_des;
                } else if ("Miracast".equals(str3)) {
                    streamAppDescRes = R.string.pc_panel_connect_display_des;
                }
            }

            String str4 = (String) entry.getKey();
            int streamAppLogoRes = R.drawable.ic_pc_panel_stream_app;
            if (!"AppStream".equals(str4)) {
                if ("FileExplorer".equals(str4)) {
                    streamAppLogoRes = R.drawable.ic_pc_panel_file_explorer;
                } else if ("MirrorPhone".equals(str4)) {
                    streamAppLogoRes = R.drawable.ic_pc_panel_mirror_phone;
                } else if ("WebCam".equals(str4)) {
                    streamAppLogoRes = R.drawable.ic_pc_panel_webcam;
                } else if ("Miracast".equals(str4)) {
                    streamAppLogoRes = R.drawable.ic_pc_panel_cast_screen;
                }
            }

            arrayList.add(new StreamAppInfo(str, streamAppName, streamAppDescRes, streamAppLogoRes, ((Boolean) entry.getValue()).booleanValue()));
        }

        // Listeners run synchronously on the caller's thread after the list is fully rebuilt;
        // during construction none are registered yet.
        for (int i = 0; i < this.dataChangeListeners.size(); i++) {
            ((OnDataChangeListener) this.dataChangeListeners.get(i)).onDataChange(this.items);
        }
    }

    public final boolean isEnabled(String str) {
        // A key that has never been written reads as false.
        return this.prefs.getBoolean(str, false);
    }
}
