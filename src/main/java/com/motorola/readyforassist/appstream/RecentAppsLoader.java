/*
 * Loads the saved recent-apps JSON from private shared preferences and merges it into the stream
 * manager's viewModelCache. A parse failure empties that cache and resets the stored recent apps.
 */
package com.motorola.readyforassist.appstream;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.AppStreamManager;
import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.AssistLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RecentAppsLoader implements Runnable {
  public final AppStreamManager streamManager;

  public RecentAppsLoader(AppStreamManager appStreamManager) {
    this.streamManager = appStreamManager;
  }

  @Override // java.lang.Runnable
  public final void run() {
    Map map;
    AppStreamManager appStreamManager = this.streamManager;
    Context context = appStreamManager.context;
    ConcurrentHashMap concurrentHashMap = appStreamManager.viewModelCache;
    try {
      int state = CommonUtils.overlayPermissionState;
      String recentApps =
          context
              .getSharedPreferences("vr_smart_connect", Context.MODE_PRIVATE)
              .getString("recent_apps", "");
      // An empty string, a null parse result or an empty map leaves the cache unchanged.
      if (!TextUtils.isEmpty(recentApps)
          && (map =
                  (Map)
                      new Gson()
                          .fromJson(
                              recentApps,
                              new AppStreamManager$1().getType())) != null
          && !map.isEmpty()) {
        // putAll keeps existing entries whose keys are not in the saved map.
        concurrentHashMap.putAll(map);
      }
    } catch (Exception e) {
      // On any failure, the cache and the stored value are both reset to empty.
      concurrentHashMap.clear();
      CommonUtils.setRecentApps(context, "");
      AssistLog.logWarning(
          "AppStreamManager", "initRecentApps() " + e);
    }
    AssistLog.logInfo(
        "AppStreamManager", "initRecentApps:" + concurrentHashMap);
  }
}
