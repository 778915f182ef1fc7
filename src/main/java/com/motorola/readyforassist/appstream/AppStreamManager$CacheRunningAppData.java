/*
 * Record for one running streamed app: package, user id, device id, session id, display id, its
 * `StreamData.AppInfo` and the view model serving it. Session id starts at 0 and display id at -1
 * until the setters are called. `appInfo` is created once in the constructor and is final, so its
 * contents may change but the reference never does. The remaining members are plain getters and
 * setters.
 */
package com.motorola.readyforassist.appstream;

import com.motorola.mobiledesktop.AppStreamViewModel2;
import com.motorola.readyforassist.appstream.beans.StreamData;

public class AppStreamManager$CacheRunningAppData {
    private int displayId;
    public String deviceId;
    public String pkg;
    public int userId;
    private long sessionId;
    public final StreamData.AppInfo appInfo;
    public AppStreamViewModel2 appStreamViewModel;

    public AppStreamManager$CacheRunningAppData() {
        this.sessionId = 0L;
        // -1 marks that no display has been assigned yet.
        this.displayId = -1;
        this.appInfo = new StreamData.AppInfo();
    }

    public AppStreamViewModel2 getAppStreamViewModel() {
        return this.appStreamViewModel;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public int getDisplayId() {
        return this.displayId;
    }

    public String getPkg() {
        return this.pkg;
    }

    public long getSessionId() {
        return this.sessionId;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setAppStreamViewModel(AppStreamViewModel2 appStreamViewModel) {
        this.appStreamViewModel = appStreamViewModel;
    }

    public void setDeviceId(String id) {
        this.deviceId = id;
    }

    public void setDisplayId(int displayId) {
        this.displayId = displayId;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Omits `appInfo` and the view model.
        return "CacheRunningAppData{pkg='" + this.pkg + "', userId=" + this.userId + ", sessionId=" + this.sessionId + ", displayId=" + this.displayId + ", deviceId=" + this.deviceId + '}';
    }
}
