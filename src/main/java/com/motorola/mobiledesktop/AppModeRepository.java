package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.motorola.moto_features_library.app.database.AppsDatabase_Impl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the process-wide AppInfoManager shared by every instance, plus a Handler bound to the main
 * looper.
 */
public final class AppModeRepository {
    public static volatile AppModeRepository instance;

    public static final CompatHelper DEFAULT_CONFIG = new CompatHelper(10, (byte) 0);

    public final AppInfoManager repository;

    public final Handler mainHandler;

    static {
        boolean debugEnabled = DebugFlags.debuggable;
        LogSetup.init();
    }

    public AppModeRepository(Context context) {
        AppDatabaseHelper lock = AppInfoManager.databaseProvider;
        AppInfoManager instance = AppInfoManager.instance;
        // Double-checked creation: the unlocked read skips the lock once the manager exists, and
        // the second read under the lock stops two threads from both constructing one.
        if (instance == null) {
            synchronized (lock) {
                instance = AppInfoManager.instance;
                if (instance == null) {
                    // The application context is used so the shared manager does not keep the
                    // caller's own context alive.
                    Context applicationContext = context.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    instance = new AppInfoManager(applicationContext);
                    AppInfoManager.instance = instance;
                }
            }
        }

        this.repository = instance;
        Looper mainLooper = Looper.getMainLooper();
        this.mainHandler = new Handler(mainLooper);
    }

    /**
     * Only the mode_table query takes modeId; the app_table query is the same for every mode.
     */
    public final ValueStream observeAppsAndModes(int modeId) {
        AppInfoManager repo = this.repository;
        ObjectHolder dao = repo.appInfoDao;
        AppDao appDao = (AppDao) dao.value;
        // Combines the "app_table" and "mode_table" observations into one stream
        return ObjectHolder.combineFlows(
                ((AppsDatabase_Impl) appDao.database).h().b(new String[]{"app_table"}, new AppTableQuery(appDao, 0)),
                ((AppsDatabase_Impl) appDao.database).h().b(new String[]{"mode_table"}, new ModeTableQuery(modeId, 0)),
                new AppModeCombiner(dao, 1));
    }
}
