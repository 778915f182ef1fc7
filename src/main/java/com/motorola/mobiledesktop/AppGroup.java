package com.motorola.mobiledesktop;

import java.util.ArrayList;

/**
 * One row of the AI recent-apps list (RecentAppsAdapter): a title and the row's apps
 * (RecentAppModel items, shown by AppRowAdapter).
 */
public final class AppGroup {
    public String title;
    public ArrayList apps = new ArrayList();
}
