/*
 * Coroutine body that counts one use of an attribute and package name pair in the check-in
 * database. It looks up rows for the pair, inserts a new row with counter 1 when none match, and
 * otherwise writes the pair back with the first match's counter plus one. Every database step goes
 * through RoomQueryHelper.performBlocking, so the body blocks its thread and never suspends.
 * invoke builds a fresh instance through create and runs it to completion.
 */
package com.motorola.mobiledesktop;

import android.util.Log;

import com.motorola.checkinSDK.database.CheckinDatabase_Impl;

import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class InstrumentAppCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppListUpdater owner;
    public final String attribute;
    public final String packageName;

    public InstrumentAppCoroutine(AppListUpdater appListManager, String attribute, String packageName, Continuation continuation) {
        super(2, continuation);
        this.owner = appListManager;
        this.attribute = attribute;
        this.packageName = packageName;
    }

    /**
     * Builds a new instance with the same owner, attribute and package name, bound to the given
     * continuation. The scope argument is not kept.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String attribute = this.attribute;
        String packageName = this.packageName;
        return new InstrumentAppCoroutine(this.owner, attribute, packageName, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Runs the body synchronously and returns Unit, whatever invokeSuspend returns.
        InstrumentAppCoroutine coroutine = (InstrumentAppCoroutine) create((CoroutineScope) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows any failure carried in the resume value before the database is touched.
        ResultKt.throwOnFailure(obj);
        ServiceProvider serviceProvider = this.owner.appStore;
        serviceProvider.getClass();
        String attribute = this.attribute;
        String pkg = this.packageName;
        // A null package name throws here, before anything is logged or queried.
        Intrinsics.checkNotNullParameter(pkg, "packageName");
        boolean debug = CheckInPrefs.DEBUG;
        if (debug) {
            Log.d("gm1", "instrumentAppManage");
        }
        CheckinStoreHolder checkinStoreHolder = serviceProvider.provider;
        checkinStoreHolder.getClass();
        CheckinStore storeHolder = checkinStoreHolder.store;
        storeHolder.getClass();
        String tag = storeHolder.tag;
        if (debug) {
            Log.d(tag, "insertOrReplace. attribute: " + attribute + " , packageName: " + pkg);
        }
        // Starts at counter 1, which is the value stored for the first use of a pair.
        CheckinEntity checkinEntity = new CheckinEntity(attribute, pkg, 1);
        SharedResourceHolder sharedResourceHolder = storeHolder.dao;
        sharedResourceHolder.getClass();
        AliasUpdateTask asyncFunction = new AliasUpdateTask(attribute, pkg, 0);
        CheckinDatabase_Impl checkinDatabase_Impl = (CheckinDatabase_Impl) sharedResourceHolder.target;
        // Lookup for the pair; an empty list means the pair has not been recorded yet.
        List entries = (List) RoomQueryHelper.performBlocking(checkinDatabase_Impl, true, false, asyncFunction);
        if (entries.isEmpty()) {
            RoomQueryHelper.performBlocking(checkinDatabase_Impl, false, true, new DispatchFunction4(sharedResourceHolder, checkinEntity, 0));
        } else {
            if (debug) {
                Log.d(tag, "Get entry: " + entries.get(0));
            }
            // Example: a stored counter of 4 is written back as 5. When several rows match, only
            // the first one's counter is read.
            checkinEntity.counter = ((CheckinEntity) entries.get(0)).counter + 1;
            // An existing row is written with mode 1 of DispatchFunction4, and a new row with mode
            // 0.
            RoomQueryHelper.performBlocking(checkinDatabase_Impl, false, true, new DispatchFunction4(sharedResourceHolder, checkinEntity, 1));
        }
        return Unit.INSTANCE;
    }
}
