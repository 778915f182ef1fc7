/*
 * Three-argument callback that, in mode 0, reacts to a package event by deciding how to sync that
 * app's profile. The arguments are a package name, an integer that is turned into a user handle,
 * and a boolean. A call with the same three values as the manager's last query is skipped. A
 * package with no launcher entry is synced with false, a package on the blacklist resource is
 * skipped, and any other package is synced with the given boolean. Each sync is a coroutine
 * launched on the manager's scope.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.util.Log;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Mode 0 is AppInfoManager's package callback (target the manager, extra a Context); the
 * kotlinx.coroutines roles the merged class also held (modes 1 and 2) are not kept.
 */
public final class DispatchFunction2 implements Function3 {
    public final Object target;
    public final Object extra;
    public final int mode;

    public DispatchFunction2(Object obj, Object obj2, int i) {
        this.mode = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.mode) {
            case 0:
                AppInfoManager appInfoManager = (AppInfoManager) this.target;
                Context context = (Context) this.extra;
                String packageName = (String) obj;
                int intValue = ((Integer) obj2).intValue();
                boolean booleanValue = ((Boolean) obj3).booleanValue();
                Intrinsics.checkNotNullParameter(packageName, "packageName");
                try {
                    // The key joins all three arguments, for example "com.example.app:0:true".
                    // lastQuery is updated before any lookup, so a repeat of the same values is
                    // skipped even if this attempt throws.
                    String str = packageName + ":" + intValue + ":" + booleanValue;
                    if (!Intrinsics.areEqual(str, appInfoManager.lastQuery)) {
                        appInfoManager.lastQuery = str;
                        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
                        List<LauncherActivityInfo> activityList = appInfoManager.launcherApps.getActivityList(packageName, UserHandleAccess.toUserHandle(intValue));
                        CoroutineScope coroutineScope = appInfoManager.scope;
                        // A package counts as not launchable when its launch intent is null, its
                        // activity list is empty, or its first activity has no component. The sync
                        // launched for it always passes false, whatever the boolean argument was.
                        if (launchIntentForPackage == null || activityList.isEmpty() || activityList.get(0).getComponentName() == null) {
                            Log.i(AppInfoManager.logTag, "Launch intent is null for package: ".concat(packageName));
                            BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProfileAppSyncCoroutine(false, appInfoManager, packageName, intValue, null));
                        } else if (!kotlin.collections.ArraysKt.contains(appInfoManager.resources.getStringArray(com.motorola.moto_features_library.R.array.blacklist), packageName)) {
                            // Reached only for launchable packages that are not in the blacklist
                            // array. Packages in that array get no coroutine at all.
                            BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProfileAppSyncCoroutine(booleanValue, appInfoManager, packageName, intValue, null));
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the lookups falls back to the same false-valued sync used
                    // for an unlaunchable package. The log line is written only in debuggable
                    // builds.
                    appInfoManager.getClass();
                    BuildersKt.launch(appInfoManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProfileAppSyncCoroutine(false, appInfoManager, packageName, intValue, null));
                    e.printStackTrace();
                    if (DebugFlags.debuggable) {
                        Log.d(AppInfoManager.logTag, "Launch intent is null for package: ".concat(packageName));
                    }
                }
                return Unit.INSTANCE;
            // Other modes do nothing and return Unit.
            default:
                return Unit.INSTANCE;
        }
    }
}
