/*
 * Exposes Room-backed LiveData of apps joined with their mode rows. The constructor gets the
 * process-wide AppInfoManager, creating it from the application context under a lock if none
 * exists yet, and keeps a main-thread Handler. Each observe method builds two LiveData sources
 * from the database's invalidation tracker. One re-runs the app query whenever app_table changes,
 * the other re-runs a mode query whenever mode_table changes. Their latest values are joined by
 * combineAppsAndModes.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MediatorLiveData;

import com.motorola.moto_features_library.app.database.AppsDatabase_Impl;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class AppModeRepository {
    public static volatile AppModeRepository instance;

    public static final CompatHelper DEFAULT_CONFIG = new CompatHelper(10, (byte) 0);

    public final AppInfoManager repository;

    /**
     * Bound to the main looper, so work posted here runs on the UI thread whichever thread built
     * the repository.
     */
    public final Handler mainHandler;

    static {
        boolean debugEnabled = DebugFlags.debuggable;
        CodecOptions.logTag();
    }

    public AppModeRepository(Context context) {
        // The lock AppInfoManager.getInstance takes, so both creation paths exclude each other.
        Object lock = AppInfoManager.Companion;
        AppInfoManager instance = AppInfoManager.instance;
        // Double-checked creation: the read outside the lock skips locking once the manager
        // exists. The second read inside the lock stops two threads from each creating a manager.
        if (instance == null) {
            synchronized (lock) {
                instance = AppInfoManager.instance;
                if (instance == null) {
                    // The manager is built from the application context, not the caller's, so an
                    // Activity passed in is not retained by the shared instance.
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
     * modeId is captured by the mode query's lambda, so observing a different mode needs a new
     * call and a new LiveData.
     */
    public final MediatorLiveData observeAppsAndModes(int modeId) {
        AppInfoManager repo = this.repository;
        ObjectHolder dao = repo.appInfoDao;
        AppDao appDao = (AppDao) dao.value;
        // The invalidation tracker comes from the concrete database instance held by the DAO. Both
        // sources therefore watch the same database.
        AppsDatabase_Impl db = (AppsDatabase_Impl) appDao.database;
        // Combines the "app_table" and "mode_table" observations into one stream
        return ObjectHolder.combineFlows(
                db.getInvalidationTracker().createLiveData(new String[]{"app_table"},
                        () -> RoomQueryHelper.performBlocking(db, true, false, new DatabaseQueryTask(appDao, 0))),
                db.getInvalidationTracker().createLiveData(new String[]{"mode_table"},
                        () -> RoomQueryHelper.performBlocking(db, true, false, new ClipboardQueryTask(modeId, 0))),
                AppModeRepository::combineAppsAndModes);
    }

    /**
     * Like observeAppsAndModes, but mode_table is read whole, so every app with a mode row comes
     * back whatever its modes (getAllCategoryAppsByMode; the caller splits them by mode).
     */
    public final MediatorLiveData observeAllAppsAndModes() {
        AppDao appDao = (AppDao) this.repository.appInfoDao.value;
        AppsDatabase_Impl db = (AppsDatabase_Impl) appDao.database;
        return ObjectHolder.combineFlows(
                db.getInvalidationTracker().createLiveData(new String[]{"app_table"},
                        () -> RoomQueryHelper.performBlocking(db, true, false, new DatabaseQueryTask(appDao, 0))),
                db.getInvalidationTracker().createLiveData(new String[]{"mode_table"},
                        () -> RoomQueryHelper.performBlocking(db, true, false, new ApiDispatchFunction(4))),
                AppModeRepository::combineAppsAndModes);
    }

    private static List<AppEntity> combineAppsAndModes(Object apps, Object modes) {
        // Each app_table row that has a mode_table row of the mode (same package and
        // user) becomes one AppEntity; before both tables have loaded the list is empty.
        ArrayList<AppEntity> result = new ArrayList<>();
        if (apps == null || modes == null) {
            return result;
        }
        // The join is a nested scan of apps times mode rows. For example, 200 apps and 50 mode
        // rows take up to 10,000 comparisons on every emission from either source.
        for (Object app : (List) apps) {
            AppUsageEntity entity = (AppUsageEntity) app;
            for (Object mode : (List) modes) {
                PackageMode feature = (PackageMode) mode;
                // The match needs both package name and user id, so one package installed under
                // two users stays two separate entries. The break keeps only the first matching
                // mode row per app. For example, apps [a/0, a/10] with modes [a/0] yield just a/0.
                if (entity.packageName.equals(feature.packageName) && entity.userId == feature.userId) {
                    result.add(ObjectHolder.mergeAppInfo(entity, feature));
                    break;
                }
            }
        }
        return result;
    }
}
