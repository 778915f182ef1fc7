/*
 * Connects the contact fragment to a lazily built Hilt fragment component and injects four of its
 * fields the first time it attaches. An attach first builds a ContextWrapper around the host
 * context and records a feature flag. It then calls inject, which reads the singleton dependencies
 * from the component and assigns the preference manager, the apps updater, the contacts repository
 * and the contacts lookup. getContext, layout inflation and the view-model factory all pass
 * through the same wrapper machinery.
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
import com.motorola.mobiledesktop.ContactsLookup;
import com.motorola.mobiledesktop.DesktopModeLauncherContactFragment_GeneratedInjector;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.FragmentComponentManager;
import com.motorola.mobiledesktop.MllContactsRepository;
import com.motorola.mobiledesktop.SingletonComponent;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_DesktopModeLauncherContactFragment extends Fragment implements ComponentProvider2 {
    /**
     * Built once, from the context present at the first attach, and never reset here.
     */
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * When true, getContext returns the wrapper even after the superclass context has gone null;
     * when false, it returns null in that case.
     */
    private boolean disableGetContextFix;
    private boolean injected = false;

    public Hilt_DesktopModeLauncherContactFragment() {
    }

    public Hilt_DesktopModeLauncherContactFragment(int i) {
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
        // Double-checked locking: only the first caller to reach the lock creates the manager, and
        // every caller gets that same instance.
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
     * Subclasses may override this to supply a different manager. It runs only once, under
     * componentManagerLock.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // inject is guarded by the injected flag, so calling it from both onAttach overloads
        // injects only once.
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean sameActivity = true;
        // A fragment already wrapped for one activity may not attach to another. A mismatch makes
        // checkState throw IllegalStateException.
        if (contextWrapper != null && FragmentComponentManager.unwrapContext(contextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    private void initializeComponentContext() {
        // Later calls find the wrapper already set and leave both it and the flag unchanged.
        if (this.componentContext == null) {
            this.componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FeatureFlags.shouldDisableGetContextFix(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // A detached fragment with the flag off returns null. In every other case the wrapper is
        // returned, built here if still missing.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated by this fragment receive a context wrapper bound to it instead of the
        // plain host context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public void inject() {
        if (!this.injected) {
            // Set before the component is read, so a second call returns at once, even if this one
            // fails partway.
            this.injected = true;
            DesktopModeLauncherContactFragment_GeneratedInjector desktopModeLauncherContactFragment_GeneratedInjector = (DesktopModeLauncherContactFragment_GeneratedInjector) generatedComponent();
            DesktopModeLauncherContactFragment desktopModeLauncherContactFragment = (DesktopModeLauncherContactFragment) this;
            SingletonComponent moduleDependencies = ((FragmentComponentImpl) desktopModeLauncherContactFragment_GeneratedInjector).dependencies;
            desktopModeLauncherContactFragment.mMLLPreferenceManager = moduleDependencies.getMllPreferenceManager();
            desktopModeLauncherContactFragment.mAppsListUpdater = (AppListUpdater) moduleDependencies.appsListUpdaterProvider.get();
            // The fields are assigned from four separate providers, two of them the contacts
            // repository and the contacts lookup.
            desktopModeLauncherContactFragment.mContactsListUpdater = (MllContactsRepository) moduleDependencies.mllContactsRepositoryProvider.get();
            desktopModeLauncherContactFragment.mContactsRepository = (ContactsLookup) moduleDependencies.contactsLookupProvider.get();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt decorates the fragment's default factory and falls back to it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
