/*
 * Attaches a Hilt fragment component to the apps fragment and injects two of its fields on first
 * attach. Each onAttach wraps the host context in a ContextWrapper, reads a feature flag that
 * controls how getContext behaves after detach, and then calls inject. One lazily built
 * FragmentComponentManager serves both generatedComponent and inject. The layout inflater and the
 * view-model factory are also wrapped around this fragment.
 */
package com.motorola.leanbacklauncher.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.motorola.mobiledesktop.FragmentComponentImpl;
import com.motorola.mobiledesktop.AppListUpdater;
import com.motorola.mobiledesktop.ComponentProvider2;
import com.motorola.mobiledesktop.DesktopModeLauncherAppsFragment_GeneratedInjector;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.FragmentComponentManager;
import com.motorola.mobiledesktop.SingletonComponent;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_DesktopModeLauncherAppsFragment extends Fragment implements ComponentProvider2 {
    /**
     * Wrapper around the host context, created on the first attach; no code here ever clears it.
     */
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Read from FeatureFlags together with the wrapper. When it is true, getContext keeps
     * returning the wrapper even when the fragment has no host context.
     */
    private boolean disableGetContextFix;
    private boolean injected = false;

    public Hilt_DesktopModeLauncherAppsFragment() {
    }

    public Hilt_DesktopModeLauncherAppsFragment(int i) {
        super(i);
    }

    @Override // com.motorola.mobiledesktop.ComponentProvider2
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public ComponentProvider2 componentManager() {
        return getComponentManager();
    }

    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // The second check under the lock makes createComponentManager run at most once
                // per fragment.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable hook, called only inside the locked block of getComponentManager.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads run these two steps. Each step guards itself, so a repeated call
        // does nothing.
        initializeComponentContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean sameActivity = true;
        // A wrapper left from an earlier attach must unwrap to the same activity. A fragment
        // reattached to a different activity fails this check, and checkState then throws
        // IllegalStateException.
        if (contextWrapper != null && FragmentComponentManager.unwrapContext(contextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    private void initializeComponentContext() {
        // Only the first call creates the wrapper and reads the flag, and both use whatever
        // context the superclass holds at that moment.
        if (this.componentContext == null) {
            this.componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FeatureFlags.shouldDisableGetContextFix(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // If the fragment is detached and the flag is off, it returns null like a plain fragment.
        // Otherwise it returns the wrapper, creating it first if needed.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with a wrapper tied to this fragment, so views inflated through it
        // get that context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public void inject() {
        // The flag is set before any lookup, so injection runs at most once per instance.
        if (!this.injected) {
            this.injected = true;
            DesktopModeLauncherAppsFragment_GeneratedInjector desktopModeLauncherAppsFragment_GeneratedInjector = (DesktopModeLauncherAppsFragment_GeneratedInjector) generatedComponent();
            // This cast requires the runtime class to be DesktopModeLauncherAppsFragment or a
            // subclass.
            DesktopModeLauncherAppsFragment desktopModeLauncherAppsFragment = (DesktopModeLauncherAppsFragment) this;
            SingletonComponent moduleDependencies = ((FragmentComponentImpl) desktopModeLauncherAppsFragment_GeneratedInjector).dependencies;
            desktopModeLauncherAppsFragment.mMLLPreferenceManager = moduleDependencies.getMllPreferenceManager();
            desktopModeLauncherAppsFragment.mAppsListUpdater = (AppListUpdater) moduleDependencies.appsListUpdaterProvider.get();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
