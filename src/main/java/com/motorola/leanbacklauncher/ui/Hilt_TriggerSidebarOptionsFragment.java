package com.motorola.leanbacklauncher.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.motorola.mobiledesktop.FragmentComponentImpl;
import com.motorola.mobiledesktop.ComponentProvider2;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.FragmentComponentManager;
import com.motorola.mobiledesktop.TriggerSidebarOptionsFragment_GeneratedInjector;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt base for the sidebar trigger options fragment. It wraps the host context and injects the preference
 * manager once on attach.
 */
public abstract class Hilt_TriggerSidebarOptionsFragment extends Fragment implements ComponentProvider2 {
    private ContextWrapper componentContext;
    /**
     * Volatile for the double-checked creation in getComponentManager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set with the wrapper. It controls the detached behaviour of getContext.
     */
    private boolean disableGetContextFix;
    private boolean injected = false;

    public Hilt_TriggerSidebarOptionsFragment() {
    }

    public Hilt_TriggerSidebarOptionsFragment(int i) {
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
        // Creates the manager once, under the lock, on first use.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable factory for the component manager.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper context must exist before inject runs.
        initializeComponentContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean sameActivity = true;
        // A retained wrapper has to point at the activity that is attaching now.
        if (contextWrapper != null && FragmentComponentManager.unwrapContext(contextWrapper) != activity) {
            sameActivity = false;
        }
        // Fails on reattachment to a different activity.
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    private void initializeComponentContext() {
        // Built once. Later calls leave both the wrapper and the flag unchanged.
        if (this.componentContext == null) {
            this.componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FeatureFlags.shouldDisableGetContextFix(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // While detached, this returns null unless the flag is set.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views get a fragment-aware context through the cloned inflater.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public void inject() {
        // Injects only on the first attach.
        if (!this.injected) {
            this.injected = true;
            ((TriggerSidebarOptionsFragment) this).mMLLPreferenceManager = ((FragmentComponentImpl) ((TriggerSidebarOptionsFragment_GeneratedInjector) generatedComponent())).dependencies.getMllPreferenceManager();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
