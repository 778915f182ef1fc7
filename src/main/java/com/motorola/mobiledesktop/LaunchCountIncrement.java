/*
 * Coroutine body that raises the launch count of one contact, identified by lookup key and account
 * type, in the Room contacts database. invoke builds a fresh copy bound to the given continuation
 * and runs it at once. invokeSuspend never suspends: it blocks on the database call and then
 * returns Unit.
 */
package com.motorola.mobiledesktop;

import android.util.Log;

import com.motorola.leanbacklauncher.database.MllContactsDatabase_Impl;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LaunchCountIncrement extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String accountType;
    public final String lookup;
    public final MllContactsRepository repository;

    public LaunchCountIncrement(MllContactsRepository repository, String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.lookup = str;
        this.accountType = str2;
    }

    @Override // com.motorola.mobiledesktop.LambdaBase
    public final Continuation create(Object obj, Continuation continuation) {
        return new LaunchCountIncrement(this.repository, this.lookup, this.accountType, continuation);
    }

    @Override // com.motorola.mobiledesktop.BinaryInvoker
    public final Object invoke(Object obj, Object obj2) {
        // Each call makes a new instance that keeps the captured repository and keys but takes a
        // fresh continuation, so one lambda can be launched more than once.
        LaunchCountIncrement launchCountIncrement = (LaunchCountIncrement) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        launchCountIncrement.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override // com.motorola.mobiledesktop.LambdaBase
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed result is a failure, before any database work is done.
        ResultKt.throwOnFailure(obj);
        MllContactsRepository repository = this.repository;
        String lookup = this.lookup;
        String accountType = this.accountType;
        ContactsDataSource dataSource = repository.dataSource;
        if (BuildFlags.isDevBuild) {
            Log.d(dataSource.tag, "incrementLaunchCount");
        }
        ContactDao dao = dataSource.dao;
        ContactQueryAction action = new ContactQueryAction(lookup, accountType, 1);
        // Runs the query through performBlocking with flags false and true on the Room database
        // behind the DAO. The calling thread waits until it finishes.
        RoomQueryHelper.performBlocking((MllContactsDatabase_Impl) dao.database, false, true, action);
        return Unit.INSTANCE;
    }
}
