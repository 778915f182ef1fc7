/*
 * Bridges the platform WindowInsetsAnimation.Callback to an InsetsAnimationCallback that works on
 * wrapper objects and WindowInsetsCompat. Each platform animation is mapped to one wrapper kept in
 * a HashMap, so the delegate sees the same wrapper object in every callback for that animation
 * until onEnd drops the mapping. onProgress reuses one buffer list and passes the delegate a
 * read-only view of it, so that list's contents are rewritten on every frame.
 */
package com.motorola.mobiledesktop;

import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsAnimationCallbackAdapter extends WindowInsetsAnimation.Callback {
    public final InsetsAnimationCallback callback;
    public ArrayList animationsBuffer;
    public List animationsView;
    /**
     * Keyed by the platform animation instance; entries are created lazily by wrapAnimation and
     * removed in onEnd.
     */
    public final HashMap wrappers;

    public InsetsAnimationCallbackAdapter(InsetsAnimationCallback insetsAnimationCallback) {
        // The dispatch mode is fixed when the platform callback is built and is taken from the
        // delegate.
        super(insetsAnimationCallback.getDispatchMode());
        this.wrappers = new HashMap();
        this.callback = insetsAnimationCallback;
    }

    /**
     * Returns the cached wrapper for this animation, or creates and caches one, so repeated calls
     * for the same animation return the same object.
     */
    public final InsetsAnimationWrapper wrapAnimation(WindowInsetsAnimation windowInsetsAnimation) {
        InsetsAnimationWrapper wrapper = (InsetsAnimationWrapper) this.wrappers.get(windowInsetsAnimation);
        if (wrapper == null) {
            InsetsAnimationWrapper created = new InsetsAnimationWrapper();
            created.impl = new ChannelCallback(new WindowInsetsAnimation(0, null, 0L), 24);
            created.impl = new ChannelCallback(windowInsetsAnimation, 24);
            this.wrappers.put(windowInsetsAnimation, created);
            return created;
        }
        return wrapper;
    }

    @Override // android.view.WindowInsetsAnimation.Callback
    public final void onEnd(WindowInsetsAnimation windowInsetsAnimation) {
        InsetsAnimationWrapper wrapAnimation = wrapAnimation(windowInsetsAnimation);
        this.callback.onEnd(wrapAnimation);
        // The mapping is removed only after the delegate runs, so onEnd still receives the wrapper
        // used earlier; without the removal the map would keep every finished animation.
        this.wrappers.remove(windowInsetsAnimation);
    }

    @Override // android.view.WindowInsetsAnimation.Callback
    public final void onPrepare(WindowInsetsAnimation windowInsetsAnimation) {
        InsetsAnimationWrapper wrapAnimation = wrapAnimation(windowInsetsAnimation);
        this.callback.onPrepare(wrapAnimation);
    }

    @Override // android.view.WindowInsetsAnimation.Callback
    public final WindowInsets onProgress(WindowInsets windowInsets, List list) {
        // The buffer and its unmodifiable view are created once and cleared on later frames, so
        // the delegate must not keep the list across frames.
        ArrayList arrayList = this.animationsBuffer;
        if (arrayList == null) {
            ArrayList arrayList2 = new ArrayList(list.size());
            this.animationsBuffer = arrayList2;
            this.animationsView = Collections.unmodifiableList(arrayList2);
        } else {
            arrayList.clear();
        }
        // Walks the platform list from last to first, so the delegate's list is reversed: platform
        // [a, b] becomes [wrap(b), wrap(a)].
        for (int size = list.size() - 1; size >= 0; size--) {
            WindowInsetsAnimation windowInsetsAnimation = (WindowInsetsAnimation) list.get(size);
            InsetsAnimationWrapper wrapAnimation = wrapAnimation(windowInsetsAnimation);
            // Copies the platform animation's current fraction into the animation held by the
            // wrapper before the delegate reads it.
            float fraction = windowInsetsAnimation.getFraction();
            ((WindowInsetsAnimation) wrapAnimation.impl.value).setFraction(fraction);
            this.animationsBuffer.add(wrapAnimation);
        }
        WindowInsetsCompat insetsCompat = WindowInsetsCompat.toWindowInsetsCompat(windowInsets, null);
        return this.callback.onProgress(insetsCompat, this.animationsView).toWindowInsets();
    }

    @Override // android.view.WindowInsetsAnimation.Callback
    public final WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation windowInsetsAnimation, WindowInsetsAnimation.Bounds bounds) {
        // onStart may be the first callback seen for an animation, in which case wrapAnimation
        // creates the wrapper here.
        InsetsAnimationWrapper wrapAnimation = wrapAnimation(windowInsetsAnimation);
        AnimationBounds startBounds = new AnimationBounds(bounds);
        AnimationBounds onStart = this.callback.onStart(wrapAnimation, startBounds);
        onStart.getClass();
        // The getClass call throws NullPointerException if the delegate returned null bounds;
        // otherwise both bounds are converted to platform Insets.
        return new WindowInsetsAnimation.Bounds(onStart.lowerBound.toPlatformInsets(), onStart.upperBound.toPlatformInsets());
    }
}
