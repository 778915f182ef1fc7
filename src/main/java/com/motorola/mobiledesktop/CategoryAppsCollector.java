/*
 * Suspending body that rebuilds the repository's app list: it observes the combined apps-and-modes
 * live data from the app list updater, logs how many entries it currently holds, and sets appList
 * to a switchMap of it through a FunctionDispatcher built with the repository, barType and 1.
 * create copies the captured repository and barType into a new instance for each continuation, and
 * invoke runs that copy's invokeSuspend at once.
 */
package com.motorola.mobiledesktop;

import android.util.Log;


import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CategoryAppsCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppItemRepository this$0;
    public final int $barType;

    public CategoryAppsCollector(AppItemRepository appItemRepository, int barType, Continuation continuation2) {
        super(2, continuation2);
        this.this$0 = appItemRepository;
        this.$barType = barType;
    }

    @Override // com.motorola.mobiledesktop.LambdaWithArity
    public final Continuation create(Object obj, Continuation continuation2) {
        return new CategoryAppsCollector(this.this$0, this.$barType, continuation2);
    }

    @Override // com.motorola.mobiledesktop.BinaryInvoker
    public final Object invoke(Object obj, Object obj2) {
        // The body never suspends, so invoke returns Unit directly rather than
        // COROUTINE_SUSPENDED.
        return ((CategoryAppsCollector) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // com.motorola.mobiledesktop.LambdaWithArity
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure result, it is rethrown here before any work
        // is done.
        ResultKt.throwOnFailure(obj);
        AppItemRepository appItemRepository = this.this$0;
        AppListUpdater appListManager = appItemRepository.appListManager;
        int barType = this.$barType;
        // Throws NullPointerException at this point if appListManager is null.
        appListManager.getClass();
        if (BuildFlags.isDevBuild) {
            Log.d(AppListUpdater.TAG, "getAllCategoryAppsByMode");
        }
        // Combines the app table and the mode table into one live list
        androidx.lifecycle.LiveData categoryApps = appListManager.getRepository().observeAllAppsAndModes();
        String str = appItemRepository.tag;
        List list = (List) categoryApps.getValue();
        // getValue returns null while the live data holds no value yet, so the log then shows null
        // rather than a size.
        Log.i(str, "getAllCategoryApps : " + (list != null ? new Integer(list.size()) : null));
        FunctionDispatcher mapper = new FunctionDispatcher(appItemRepository, barType, 1);
        // Each new value of categoryApps is passed through mapper, and the live list it returns
        // is what mapped publishes (switchMap).
        androidx.lifecycle.LiveData mapped = androidx.lifecycle.Transformations.switchMap(categoryApps, value -> (androidx.lifecycle.LiveData) mapper.invoke(value));
        // appList is replaced by a new LiveData object, so observers still attached to the
        // previous one do not receive the new list.
        appItemRepository.appList = mapped;
        return Unit.INSTANCE;
    }
}
