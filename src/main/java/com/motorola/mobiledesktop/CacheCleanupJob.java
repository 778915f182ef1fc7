/*
 * Coroutine body that stops the streamed apps of every device listed in AppStreamManager's
 * running-app cache, then disconnects the nearby display unless the session state asks to stay
 * connected. The work runs in one step with no suspension point. So invoke builds a fresh
 * instance, runs it at once and returns Unit.
 */
package com.motorola.mobiledesktop;

import com.motorola.readyforassist.appstream.AppStreamManager$CacheRunningAppData;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class CacheCleanupJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MobileDesktopApplication application;
    public final SessionState state;

    public CacheCleanupJob(MobileDesktopApplication mobileDesktopApplication, SessionState state, Continuation continuation) {
        super(2, continuation);
        this.application = mobileDesktopApplication;
        this.state = state;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new CacheCleanupJob(this.application, this.state, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create binds a new copy to the given continuation. Each invocation therefore runs on its
        // own instance, sharing only the application and state references.
        CacheCleanupJob cacheCleanupJob = (CacheCleanupJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        cacheCleanupJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure result, this rethrows it before any cleanup
        // starts.
        ResultKt.throwOnFailure(obj);
        AppStreamManager appStreamManager = AppStreamManager.getInstance(this.application);
        CopyOnWriteArrayList runningApps = appStreamManager.runningApps;
        Intrinsics.checkNotNullExpressionValue(runningApps, "getCacheRunningApps(...)");
        // Device ids are gathered from a snapshot of the copy-on-write list, and apps are stopped
        // in a second pass. Entries with a null id are skipped. Duplicate ids are kept, so a
        // device listed twice is stopped twice.
        ArrayList<String> deviceIds = new ArrayList<>();
        for (AppStreamManager$CacheRunningAppData data : (CopyOnWriteArrayList<AppStreamManager$CacheRunningAppData>) runningApps) {
            String deviceId = data.getDeviceId();
            if (deviceId != null) {
                deviceIds.add(deviceId);
            }
        }
        for (String deviceId : deviceIds) {
            appStreamManager.stopDeviceApps(deviceId);
        }
        // The disconnect comes only after every collected device has been stopped, and it is
        // skipped when keepConnected is true.
        if (!this.state.keepConnected) {
            NearbyDisplaysRepository.getInstance().disconnectDisplay();
        }
        return Unit.INSTANCE;
    }
}
