/*
 * Base service data carrying a list of recent AppInfo entries, held in a public field that also
 * has an accessor pair.
 */
package com.motorola.mobiledesktop.appstream;

import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;

import java.util.List;

public class AIRecentAppListWsData extends BaseServiceData {

    public List<AppInfo> recentApps;

    public List<AppInfo> getRecentApps() {
        return recentApps;
    }

    public void setRecentApps(List<AppInfo> recentApps) {
        this.recentApps = recentApps;
    }

    /**
     * Only type and errCode go to the base class; recentApps stays null until it is set.
     */
    public AIRecentAppListWsData(String type, int errCode) {
        super(type, errCode);
    }

    @Override
    public String toString() {
        return "AIRecentAppListWsData{" +
                "recentApps=" + recentApps +
                '}';
    }
}
