/*
 * One Function1 that does one of two jobs for an AppsViewModel, chosen by the kind given at
 * construction. Kind 0 looks up an app's label; any other kind filters a list in a coroutine and
 * blocks until the filtering finishes.
 */
package com.motorola.mobiledesktop;

import kotlinx.coroutines.BuildersKt;

import androidx.lifecycle.ViewModelKt;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class DelegatingInvoker implements Function1 {
    public final int kind;
    public final AppsViewModel viewModel;

    public DelegatingInvoker(AppsViewModel appsViewModel, int i) {
        this.kind = i;
        this.viewModel = appsViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 expects an AppEntity argument and every other kind a List, so a mismatched
        // argument throws ClassCastException.
        switch (this.kind) {
            case 0:
                AppEntity app = (AppEntity) obj;
                AppListUpdater appListManager = this.viewModel.appsListUpdater;
                return appListManager.getAppLabel(app.userId, app.packageName);
            default:
                List list = (List) obj;
                AppsViewModel appsViewModel = this.viewModel;
                // runBlocking holds the calling thread until AppFilterCoroutine completes on the
                // Default dispatcher, joined to the view model scope's context, and then returns
                // its result.
                return BuildersKt.runBlocking(ViewModelKt.getViewModelScope(appsViewModel).getCoroutineContext().plus(kotlinx.coroutines.Dispatchers.getDefault()), new AppFilterCoroutine(list, appsViewModel, null));
        }
    }

}
