/*
 * Attaches a Hilt fragment component to the manage-app fragment and injects its apps list updater
 * on first attach. Each onAttach prepares a ContextWrapper around the host context, reads a
 * feature flag, and calls inject. The FragmentComponentManager is created lazily under a lock, and
 * generatedComponent and inject both go through it. getContext, the layout inflater and the
 * view-model factory use this fragment's wrapper and factory.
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
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.FragmentComponentManager;
import com.motorola.mobiledesktop.ManageAppFragment_GeneratedInjector;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_ManageAppFragment extends Fragment implements ComponentProvider2 {
    /**
     * Wraps the host context seen at the first attach and stays set for the life of the fragment
     * object.
     */
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * When true, getContext returns the wrapper even while the fragment has no host context.
     */
    private boolean disableGetContextFix;
    private boolean injected = false;

    public Hilt_ManageAppFragment() {
    }

    public Hilt_ManageAppFragment(int i) {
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
                // Only the first thread to pass both null checks builds the manager.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        // Default manager bound to this fragment. Subclasses may override it, and it runs at most
        // once.
        return new FragmentComponentManager(this);
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean sameActivity = true;
        // The check passes on the first attach, when there is no wrapper yet, or when the old
        // wrapper unwraps to the same activity. Otherwise checkState throws IllegalStateException.
        if (contextWrapper != null && FragmentComponentManager.unwrapContext(contextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    private void initializeComponentContext() {
        // The guard makes the first attach decide both the wrapper and the flag.
        if (this.componentContext == null) {
            this.componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FeatureFlags.shouldDisableGetContextFix(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Detached with the flag off, this reports null. Otherwise it returns the wrapper,
        // creating it if needed.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries a wrapper tied to this fragment, so inflated views see it
        // instead of the bare host context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public void inject() {
        if (!this.injected) {
            // Set first so injection happens once. The next statement casts the component to
            // ManageAppFragment_GeneratedInjector and FragmentComponentImpl and stores the apps
            // list updater in mAppsListManager, which requires this to be a ManageAppFragment.
            this.injected = true;
            ((ManageAppFragment) this).mAppsListManager = (AppListUpdater) ((FragmentComponentImpl) ((ManageAppFragment_GeneratedInjector) generatedComponent())).dependencies.appsListUpdaterProvider.get();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is given to Hilt as the fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
