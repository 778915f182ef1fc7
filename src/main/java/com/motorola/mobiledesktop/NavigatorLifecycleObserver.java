/*
 * Reacts to lifecycle events in one of three ways picked by kind. Kind 0 keeps a
 * DialogFragmentNavigator's dialogs in step with its back stack. Kind 1 passes the host lifecycle
 * state to every back stack entry of a NavController. Any other kind records whether a
 * StartedTracker's owner is started.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.Lifecycle;

import androidx.navigation.NavController;
import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.navigation.fragment.DialogFragmentNavigator;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import kotlin.jvm.internal.Intrinsics;

public final class NavigatorLifecycleObserver implements ResultListener {
    public final int kind;
    public final Object target;

    public NavigatorLifecycleObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.motorola.mobiledesktop.ResultListener
    public final void onResult(LifecycleSource lifecycleSource, Lifecycle.Event lifecycleEvent) {
        Object obj;
        Object obj2 = this.target;
        switch (this.kind) {
            case 0:
                DialogFragmentNavigator dialogFragmentNavigator = (DialogFragmentNavigator) obj2;
                // On ON_CREATE the dialog survives only if its fragment tag equals the id of a
                // back stack entry; otherwise it is dismissed. An empty back stack skips the
                // search, so the dialog is always dismissed.
                if (lifecycleEvent == Lifecycle.Event.ON_CREATE) {
                    DialogFragment dialogFragment = (DialogFragment) lifecycleSource;
                    Iterable iterable = (Iterable) ((StateValueHolder) dialogFragmentNavigator.b().e.a).getValue();
                    if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                        Iterator it = iterable.iterator();
                        while (it.hasNext()) {
                            if (Intrinsics.areEqual(((BackStackEntry) it.next()).id, dialogFragment.getTag())) {
                                return;
                            }
                        }
                    }
                    dialogFragment.dismiss();
                    return;
                } else if (lifecycleEvent == Lifecycle.Event.ON_STOP) {
                    DialogFragment dialogFragment2 = (DialogFragment) lifecycleSource;
                    // ON_STOP only acts when the dialog is no longer showing, so a dialog stopped
                    // along with its still-visible host is left alone.
                    if (!dialogFragment2.requireDialog().isShowing()) {
                        List list = (List) ((StateValueHolder) dialogFragmentNavigator.b().e.a).getValue();
                        // The list is searched from the end, so the topmost entry whose id matches
                        // the tag is chosen. If no entry matches, an IllegalStateException is
                        // thrown.
                        ListIterator listIterator = list.listIterator(list.size());
                        while (true) {
                            if (!listIterator.hasPrevious()) {
                                obj = null;
                                break;
                            }
                            obj = listIterator.previous();
                            if (Intrinsics.areEqual(((BackStackEntry) obj).id, dialogFragment2.getTag())) {
                                break;
                            }
                        }
                        if (obj == null) {
                            throw new IllegalStateException(("Dialog " + dialogFragment2 + " has already been popped off of the Navigation back stack").toString());
                        }
                        BackStackEntry entry = (BackStackEntry) obj;
                        // When the matched entry is not the last one, a message is logged. The
                        // entry is then passed to h with false in both cases.
                        if (!Intrinsics.areEqual(CollectionUtils2.lastOrNull(list), entry)) {
                            Log.i("DialogFragmentNavigator", "Dialog " + dialogFragment2 + " was dismissed while it was not the top of the back stack, popping all dialogs above this dismissed dialog");
                        }
                        dialogFragmentNavigator.h(entry, false);
                        return;
                    }
                    return;
                } else {
                    return;
                }
            case 1:
                NavController navigationController = (NavController) obj2;
                // The host state is stored before the graph check, so it is kept even when no
                // graph is set.
                navigationController.hostLifecycleState = lifecycleEvent.getTargetState();
                if (navigationController.graph != null) {
                    // Each entry's maxState is set to the new target state, and updateState then
                    // recomputes that entry.
                    Iterator it2 = ((Iterable) navigationController.backQueue).iterator();
                    while (it2.hasNext()) {
                        BackStackEntry entry2 = (BackStackEntry) it2.next();
                        entry2.maxState = lifecycleEvent.getTargetState();
                        entry2.updateState();
                    }
                    return;
                }
                return;
            default:
                StartedTracker startedTracker = (StartedTracker) obj2;
                // Only ON_START and ON_STOP change the flag; other events, such as ON_RESUME,
                // leave it as it is.
                if (lifecycleEvent == Lifecycle.Event.ON_START) {
                    startedTracker.started = true;
                    return;
                } else if (lifecycleEvent == Lifecycle.Event.ON_STOP) {
                    startedTracker.started = false;
                    return;
                } else {
                    return;
                }
        }
    }
}
