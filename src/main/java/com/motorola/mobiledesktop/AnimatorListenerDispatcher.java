/*
 * Animator listener whose behaviour is picked by the int kind fixed at construction. For kind 2
 * the target is a DesktopModeLauncherActivity. When the animation starts, its menu list and
 * chooser fade in over 250 ms and the activity's static contentHidden flag is cleared. When it
 * ends, the tab layout and view pager fade in over 500 ms. Every other kind, and every cancel,
 * falls back to AnimatorListenerAdapter's empty callbacks.
 */
package com.motorola.mobiledesktop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;


import com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class AnimatorListenerDispatcher extends AnimatorListenerAdapter {
    // Selects which listener behaviour this instance implements.
    public final int kind;
    /**
     * Only kind 2 reads this, casting it to DesktopModeLauncherActivity, so a kind 2 instance
     * built with any other target throws ClassCastException.
     */
    public final Object target;

    public AnimatorListenerDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            default: {
                super.onAnimationCancel(animator);
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 2: {
                Intrinsics.checkNotNullParameter(animator, "animation");
                super.onAnimationEnd(animator);
                DesktopModeLauncherActivity desktopModeLauncherActivity = (DesktopModeLauncherActivity)this.target;
                MainTabsBinding mainTabsBinding = desktopModeLauncherActivity.binding;
                // The binding is re-read before each view. If it was never set, the Kotlin
                // lateinit check throws UninitializedPropertyAccessException naming "binding"
                // instead of a NullPointerException.
                if (mainTabsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // This only starts the fades and returns at once. The views go from their current
                // alpha to opaque over 500 ms, twice the start fade.
                mainTabsBinding.tabLayout.animate().alpha(1.0f).setDuration(500L);
                MainTabsBinding secondBinding = desktopModeLauncherActivity.binding;
                if (secondBinding != null) {
                    secondBinding.viewPager.animate().alpha(1.0f).setDuration(500L);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            default: {
                super.onAnimationEnd(animator);
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        int n = 0;
        Object target = this.target;
        switch (this.kind) {
            case 2: {
                Intrinsics.checkNotNullParameter(animator, "animation");
                DesktopModeLauncherActivity desktopModeLauncherActivity = (DesktopModeLauncherActivity)target;
                MainTabsBinding mainTabsBinding = desktopModeLauncherActivity.binding;
                if (mainTabsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                mainTabsBinding.recyclerMenu.animate().alpha(1.0f).setDuration(250L);
                MainTabsBinding secondBinding = desktopModeLauncherActivity.binding;
                if (secondBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                secondBinding.chooser.animate().alpha(1.0f).setDuration(250L);
                String logTag = DesktopModeLauncherActivity.logTag;
                // The flag is cleared when the fade-in begins, not when it ends, so it already
                // reads visible during the 250 ms fade.
                DesktopModeLauncherActivity.contentHidden = false;
                return;
            }
            default: {
                super.onAnimationStart(animator);
            }
        }
    }
}
