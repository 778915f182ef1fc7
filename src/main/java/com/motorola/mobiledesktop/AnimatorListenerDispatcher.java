package com.motorola.mobiledesktop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;
import androidx.transition.Transition;

import com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class serving several unrelated targets. The kind value decides how target is cast,
 * so a kind paired with the wrong target type fails with ClassCastException at the first callback.
 */
public final class AnimatorListenerDispatcher extends AnimatorListenerAdapter {
    // Selects which listener behaviour this instance implements.
    public final int kind;
    public final Object target;

    public AnimatorListenerDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The view argument is not stored. Kind 4 forwards start, end and cancel to the callback
     * without arguments.
     */
    public AnimatorListenerDispatcher(ViewAnimationCallback animation, View view) {
        this.kind = 4;
        this.target = animation;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Only kinds 0 and 4 react to cancel. Every other kind gets the adapter's no-op.
        switch (this.kind) {
            case 0: {
                // Cancel and end do the same reset for kind 0: the stored animator reference is
                // dropped and the fling flag is cleared.
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                actionBarOverlayLayout.mCurrentActionBarTopAnimator = null;
                actionBarOverlayLayout.mAnimatingForFling = false;
                return;
            }
            case 4: {
                ((ViewAnimationCallback) this.target).onAnimationCancel();
                return;
            }
            default: {
                super.onAnimationCancel(animator);
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0: {
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                actionBarOverlayLayout.mCurrentActionBarTopAnimator = null;
                actionBarOverlayLayout.mAnimatingForFling = false;
                return;
            }
            case 1: {
                CallbackDrawable callbackDrawable = (CallbackDrawable) this.target;
                // The callback list is copied first, so callbacks that add or remove entries while
                // being notified do not disturb the loop. Only the callbacks present at the start
                // are notified.
                ArrayList arrayList = new ArrayList(callbackDrawable.animationCallbacks);
                int n = arrayList.size();
                for (int i = 0; i < n; ++i) {
                    ((PlatformCallbackHolder)arrayList.get(i)).onAnimationEnd(callbackDrawable);
                }
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(animator, "animation");
                super.onAnimationEnd(animator);
                DesktopModeLauncherActivity desktopModeLauncherActivity = (DesktopModeLauncherActivity)this.target;
                MainTabsBinding mainTabsBinding = desktopModeLauncherActivity.binding;
                // The binding is read again before each use and checked each time. When it is null
                // the method never returns normally, because `throw null` raises
                // NullPointerException.
                if (mainTabsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // On end, the tab layout and view pager fade in over 500 ms. On start, the
                // recycler and submit button fade in over 250 ms.
                mainTabsBinding.tabLayout.animate().alpha(1.0f).setDuration(500L);
                MainTabsBinding secondBinding = desktopModeLauncherActivity.binding;
                if (secondBinding != null) {
                    secondBinding.viewPager.animate().alpha(1.0f).setDuration(500L);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            case 3: {
                ((Transition)this.target).end();
                // The listener removes itself so that a reused animator will not end the
                // transition a second time.
                animator.removeListener(this);
                return;
            }
            // Kind 4 and every kind not listed above end up here, so the target must be a
            // ViewAnimationCallback.
            default: {
                ((ViewAnimationCallback) this.target).onAnimationEnd();
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        int n = 0;
        Object target = this.target;
        // Kinds 0 and 3 have no start behaviour and fall to the adapter's no-op.
        switch (this.kind) {
            case 1: {
                CallbackDrawable callbackDrawable = (CallbackDrawable) target;
                ArrayList arrayList = new ArrayList(callbackDrawable.animationCallbacks);
                int size = arrayList.size();
                while (n < size) {
                    ((PlatformCallbackHolder)arrayList.get(n)).onAnimationStart(callbackDrawable);
                    ++n;
                }
                return;
            }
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
                // The static flag is cleared as soon as the fade-in starts, not when it ends.
                DesktopModeLauncherActivity.contentHidden = false;
                return;
            }
            case 4: {
                ((ViewAnimationCallback)target).onAnimationStart();
                return;
            }
            default: {
                super.onAnimationStart(animator);
            }
        }
    }
}
