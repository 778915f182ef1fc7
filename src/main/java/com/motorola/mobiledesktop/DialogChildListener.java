/*
 * Runs when a child fragment is attached for a DialogFragmentNavigator. If the child's tag is in
 * the navigator's pending tag set e, the tag is taken out of the set and the navigator's lifecycle
 * observer f is added to the child.
 */
package com.motorola.mobiledesktop;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.DialogFragmentNavigator;

import java.util.LinkedHashSet;
import kotlin.jvm.internal.Intrinsics;

public final class DialogChildListener implements FragmentListener {
    public final DialogFragmentNavigator navigator;

    public DialogChildListener(DialogFragmentNavigator dialogFragmentNavigator) {
        this.navigator = dialogFragmentNavigator;
    }

    @Override
    public final void onFragmentChanged(androidx.fragment.app.FragmentManager fragmentManager, Fragment fragment) {
        DialogFragmentNavigator dialogFragmentNavigator = this.navigator;
        Intrinsics.checkNotNullParameter(dialogFragmentNavigator, "this$0");
        Intrinsics.checkNotNullParameter(fragmentManager, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(fragment, "childFragment");
        LinkedHashSet linkedHashSet = dialogFragmentNavigator.e;
        String tag = fragment.getTag();
        // remove returns true only while the tag is still in the set, so the observer is added
        // once per pending tag, and fragments with other tags are ignored.
        if (NotificationChannelHelper.requireSet(linkedHashSet).remove(tag)) {
            fragment.getLifecycle().addObserver(dialogFragmentNavigator.f);
        }
    }
}
