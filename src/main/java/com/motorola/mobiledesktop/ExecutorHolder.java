/*
 * Builds one shared AppInfoBinding when the class first loads, holding the database manager and a
 * single-thread executor; MobileDesktopApplication.instance must already be set by then.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.Executors;

public abstract class ExecutorHolder {
    public static final AppInfoBinding executors;

    static {
        AppInfoBinding appInfoBinding = new AppInfoBinding(0);
        appInfoBinding.database = DatabaseManager.getInstance(MobileDesktopApplication.instance);
        appInfoBinding.executor = Executors.newSingleThreadExecutor();
        executors = appInfoBinding;
    }
}
