/*
 * Coroutine body that takes a search query, looks up matching contacts, checks which of three
 * fixed messenger packages are installed, and posts a list built from both to the session's
 * messengers LiveData. The body has no suspension points, so invokeSuspend runs straight through
 * and returns Unit. create copies the captured session, query and activity into a fresh instance,
 * and invoke starts that instance.
 */
package com.motorola.mobiledesktop;

import android.content.pm.PackageManager;

import com.motorola.leanbacklauncher.ui.manage.contacts.PickerDialogActivity;

import java.util.ArrayList;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class InstalledMessengerLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PickerDialogActivity $activity;
    public final String $query;
    public final SessionContext this$0;

    public InstalledMessengerLoader(SessionContext sessionContext, String query, PickerDialogActivity pickerDialogActivity, Continuation continuation) {
        // An arity of 2 matches the two-argument Function2 contract that invoke fulfils.
        super(2, continuation);
        this.this$0 = sessionContext;
        this.$query = query;
        this.$activity = pickerDialogActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InstalledMessengerLoader(this.this$0, this.$query, this.$activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope is cast to LaunchScope, so a scope of any other type fails here with a
        // ClassCastException.
        return ((InstalledMessengerLoader) create((LaunchScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, it is rethrown before any lookup starts.
        ResultKt.throwOnFailure(result);
        SessionContext sessionContext = this.this$0;
        // Contacts are fetched before the package checks and are passed unchanged to the item
        // factory.
        List contacts = sessionContext.contactSource.findContacts(this.$query);
        String[] names = {"com.whatsapp", "com.google.android.apps.tachyon", "org.thoughtcrime.securesms"};
        ArrayList installed = new ArrayList();
        PickerDialogActivity pickerDialogActivity = this.$activity;
        // Installed names keep the order of the names array. For example, if only the first and
        // third packages are installed, the array becomes those two in that order.
        for (String name : names) {
            String tag = AppModeUtils.logTag;
            PackageManager pkgManager = pickerDialogActivity.getPackageManager();
            if (AppModeUtils.isPackageInstalled(pkgManager, name)) {
                installed.add(name);
            }
        }
        androidx.lifecycle.MutableLiveData liveData = sessionContext.messengers;
        MessengerItemFactory itemFactory = sessionContext.itemFactory;
        // Passing a zero-length array lets toArray allocate an array sized to the installed list,
        // which may be empty.
        String[] packages = (String[]) installed.toArray(new String[0]);
        List messengerList = itemFactory.build(pickerDialogActivity, this.$query, packages, contacts);
        // postValue can be called off the main thread; LiveData delivers the list to observers on
        // the main thread.
        liveData.postValue(messengerList);
        return Unit.INSTANCE;
    }
}
