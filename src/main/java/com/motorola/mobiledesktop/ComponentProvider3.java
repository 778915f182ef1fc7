/*
 * Builds the objects of an application-wide dependency graph on demand. Each instance pairs the
 * component with one id, and get constructs the matching object. The application comes from the
 * component's contextModule; other dependencies come from its providers and getters. get builds a
 * fresh object on every call and keeps nothing between calls.
 */
package com.motorola.mobiledesktop;


import android.content.Context;
import javax.inject.Provider;

import dagger.internal.Preconditions;

import com.motorola.leanbacklauncher.Hilt_LeanbackLauncherApplication;

/**
 * Switching provider of the application-scoped component; id selects the binding to create.
 */
public final class ComponentProvider3 implements Provider
{
    /**
     * Supplies the application context and the providers and getters that get reads on each call.
     */
    public final SingletonComponent component;
    public final int id;

    public ComponentProvider3(SingletonComponent component, int id) {
        this.component = component;
        this.id = id;
    }

    @Override
    public final Object get() {
        SingletonComponent component = this.component;
        int id = this.id;
        // id is fixed at construction. Values outside 0..13 throw an AssertionError carrying the
        // id.
        switch (id) {
            case 0: {
                ActivityDetectionStarter starter = new ActivityDetectionStarter();
                // The manager comes from freeformModeControllerProvider and is cast to
                // ActivityDetectionManager, so that provider must yield one or the cast throws
                // ClassCastException.
                starter.mLauncherActivityDetectionManager = (ActivityDetectionManager) component.freeformModeControllerProvider.get();
                return starter;
            }
            case 1: {
                Hilt_LeanbackLauncherApplication application = (Hilt_LeanbackLauncherApplication) component.contextModule.application;
                // checkNotNull throws NullPointerException when the application is missing, before
                // anything is built. The same check opens every case from 1 to 12.
                Preconditions.checkNotNull(application);
                // Dependencies are assigned to fields after construction, so the manager is
                // fully wired only when get returns.
                ActivityDetectionManager manager = new ActivityDetectionManager(application);
                // The providers are queried in this order and each result is cast to the field's
                // type. A provider that yields another type throws ClassCastException.
                manager.mAppsListUpdater = (AppListUpdater) component.appsListUpdaterProvider.get();
                // getMllPreferenceManager and getModeManager are component methods rather than
                // providers, so their results are assigned without a cast.
                manager.mMLLPreferenceManager = component.getMllPreferenceManager();
                manager.mShortCutDispatcher = (ShortcutKeyDispatcher) component.shortcutKeyDispatcherProvider.get();
                manager.mModeManager = component.getModeManager();
                return manager;
            }
            case 2: {
                Hilt_LeanbackLauncherApplication application = (Hilt_LeanbackLauncherApplication) component.contextModule.application;
                Preconditions.checkNotNull(application);
                AppListUpdater updater = new AppListUpdater(application);
                updater.mMLLPreferenceManager = component.getMllPreferenceManager();
                return updater;
            }
            case 3: {
                Hilt_LeanbackLauncherApplication application = (Hilt_LeanbackLauncherApplication) component.contextModule.application;
                Preconditions.checkNotNull(application);
                // Case 3 and cases 6 to 12 need only the application and look up no other
                // dependency.
                return new ShortcutKeyDispatcher(application);
            }
            case 4: {
                Hilt_LeanbackLauncherApplication application = (Hilt_LeanbackLauncherApplication) component.contextModule.application;
                Preconditions.checkNotNull(application);
                // The preferences are injected into the field after construction, as LauncherPrefs
                // requires before any access: the launcher's settings_pref, which ReceiverTrackpad
                // and LockedPreferences.getSettingsPreferences read too.
                LauncherPrefs prefs = new LauncherPrefs(application);
                prefs.sharedPreferences = application.getSharedPreferences("settings_pref", Context.MODE_PRIVATE);
                return prefs;
            }
            case 5: {
                Hilt_LeanbackLauncherApplication application = (Hilt_LeanbackLauncherApplication) component.contextModule.application;
                Preconditions.checkNotNull(application);
                GameModeController modeManager = new GameModeController(application);
                modeManager.mMLLPreferenceManager = component.getMllPreferenceManager();
                modeManager.mFeatureManager = (FeatureController) component.featureControllerProvider.get();
                modeManager.mOverlayManager = (FifthService) component.overlayManagerProvider.get();
                return modeManager;
            }
            case 6: {
                Hilt_LeanbackLauncherApplication application = (Hilt_LeanbackLauncherApplication) component.contextModule.application;
                Preconditions.checkNotNull(application);
                return new FeatureController(application);
            }
            case 7: {
                Hilt_LeanbackLauncherApplication application = (Hilt_LeanbackLauncherApplication) component.contextModule.application;
                Preconditions.checkNotNull(application);
                return new MllContactsRepository(application);
            }
            case 8: {
                Hilt_LeanbackLauncherApplication application = (Hilt_LeanbackLauncherApplication) component.contextModule.application;
                Preconditions.checkNotNull(application);
                return new ContactsLookup(application);
            }
            case 9: {
                Hilt_LeanbackLauncherApplication application = (Hilt_LeanbackLauncherApplication) component.contextModule.application;
                Preconditions.checkNotNull(application);
                return new CameraSettings(application);
            }
            case 10: {
                Hilt_LeanbackLauncherApplication application = (Hilt_LeanbackLauncherApplication) component.contextModule.application;
                Preconditions.checkNotNull(application);
                return new MediaOutputRouteController(application);
            }
            case 11: {
                Hilt_LeanbackLauncherApplication application = (Hilt_LeanbackLauncherApplication) component.contextModule.application;
                Preconditions.checkNotNull(application);
                return new FifthService(application);
            }
            case 12: {
                Hilt_LeanbackLauncherApplication application = (Hilt_LeanbackLauncherApplication) component.contextModule.application;
                Preconditions.checkNotNull(application);
                return new OverlaySettingsManager(application);
            }
            case 13: {
                // Like case 0, this case needs no application, only the overlay manager and the
                // mode manager.
                ServiceBundle displayListener = new ServiceBundle();
                displayListener.overlayManager = (FifthService) component.overlayManagerProvider.get();
                displayListener.modeManager = component.getModeManager();
                return displayListener;
            }
            default:
                throw new AssertionError(id);
        }
    }
}
