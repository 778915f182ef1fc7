/*
 * Lazily builds and caches the dependency component for one fragment. generatedComponent creates
 * the component under lock on first use. createComponent needs the fragment attached to a
 * ComponentProvider2 host; it reads a MultiInterfaceHolder entry point from that host and builds
 * the component from the holder's source and self. unwrapContext is a separate static helper.
 */
package com.motorola.mobiledesktop;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

public final class FragmentComponentManager implements ComponentProvider2 {
    public final Object lock = new Object();
    public final Fragment fragment;
    public volatile FragmentComponentImpl component;

    public FragmentComponentManager(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object generatedComponent() {
        // The second null check inside the lock stops a racing thread from building a second
        // component, and the volatile field makes the stored one visible to other threads.
        if (component == null) {
            synchronized (lock) {
                if (component == null) component = createComponent();
            }
        }
        return component;
    }

    public final FragmentComponentImpl createComponent() {
        Fragment fragment = this.fragment;
        // Calling generatedComponent before the fragment is attached fails here.
        if (fragment.getHost() == null) {
            throw new NullPointerException("Hilt Fragments must be attached before creating the component.");
        }
        Class<?> cls = fragment.getHost().getClass();
        dagger.hilt.internal.Preconditions.checkState(fragment.getHost() instanceof ComponentProvider2,
                "Hilt Fragments must be attached to an @AndroidEntryPoint Activity. Found: %s", cls);
        MultiInterfaceHolder holder = dagger.hilt.EntryPoints.get(fragment.getHost(), MultiInterfaceHolder.class);
        MultiInterfaceHolder self = holder.self;
        return new FragmentComponentImpl(holder.source, self);
    }

    public static final Context unwrapContext(Context context) {
        // Stops at the first Activity, and a context that is not a ContextWrapper comes back
        // unchanged.
        while ((context instanceof ContextWrapper) && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }
}
