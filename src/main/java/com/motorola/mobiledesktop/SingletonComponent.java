package com.motorola.mobiledesktop;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import com.motorola.leanbacklauncher.Hilt_LeanbackLauncherApplication;
import com.motorola.leanbacklauncher.LauncherComponentBase;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.internal.DoubleCheck;

/**
 * The application's singleton component, built once by the application's component supplier
 * (ObjectHolder kind 10) around the application. Its bindings are made by ComponentProvider3,
 * one id each; the providers held here keep one instance per component.
 */
public final class SingletonComponent extends LauncherComponentBase
        implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
    /**
     * Holds this same instance; child component builders are handed it.
     */
    public final SingletonComponent singletonImpl = this;
    public final ContextModule contextModule;
    public final Provider activityDetectionStarterProvider;
    public final Provider freeformModeControllerProvider;
    public final Provider appsListUpdaterProvider;
    public final Provider shortcutKeyDispatcherProvider;
    public final Provider mllPreferenceManagerProvider;
    public final Provider modeManagerProvider;
    public final Provider featureControllerProvider;
    public final Provider mllContactsRepositoryProvider;
    public final Provider contactsLookupProvider;
    public final Provider cameraSettingsProvider;
    public final Provider audioRouteManagerProvider;
    public final Provider overlayManagerProvider;
    public final Provider overlaySettingsManagerProvider;
    public final Provider mllDisplayListenerProvider;

    public SingletonComponent(Hilt_LeanbackLauncherApplication application) {
        this.contextModule = new ContextModule(application);
        // Ids are those ComponentProvider3.get switches on.
        this.activityDetectionStarterProvider = DoubleCheck.provider(new ComponentProvider3(this, 0));
        this.freeformModeControllerProvider = DoubleCheck.provider(new ComponentProvider3(this, 1));
        this.appsListUpdaterProvider = DoubleCheck.provider(new ComponentProvider3(this, 2));
        this.shortcutKeyDispatcherProvider = DoubleCheck.provider(new ComponentProvider3(this, 3));
        this.mllPreferenceManagerProvider = DoubleCheck.provider(new ComponentProvider3(this, 4));
        this.modeManagerProvider = DoubleCheck.provider(new ComponentProvider3(this, 5));
        this.featureControllerProvider = DoubleCheck.provider(new ComponentProvider3(this, 6));
        this.mllContactsRepositoryProvider = DoubleCheck.provider(new ComponentProvider3(this, 7));
        this.contactsLookupProvider = DoubleCheck.provider(new ComponentProvider3(this, 8));
        this.cameraSettingsProvider = DoubleCheck.provider(new ComponentProvider3(this, 9));
        this.audioRouteManagerProvider = DoubleCheck.provider(new ComponentProvider3(this, 10));
        this.overlayManagerProvider = DoubleCheck.provider(new ComponentProvider3(this, 11));
        this.overlaySettingsManagerProvider = DoubleCheck.provider(new ComponentProvider3(this, 12));
        this.mllDisplayListenerProvider = DoubleCheck.provider(new ComponentProvider3(this, 13));
    }

    /**
     * The one preference manager of the application (LauncherPrefs), injected into the launcher's
     * screens, services and singletons.
     */
    public final LauncherPrefs getMllPreferenceManager() {
        return (LauncherPrefs) mllPreferenceManagerProvider.get();
    }

    /**
     * The one mode manager (game / VC / TV modes) of the application.
     */
    public final GameModeController getModeManager() {
        return (GameModeController) modeManagerProvider.get();
    }

    /**
     * Hilt's ActivityRetainedComponentManager builds each activity's retained component
     * (ServiceComponent) under this one through this builder.
     */
    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return () -> new ServiceComponent(singletonImpl);
    }

    /**
     * The view-model factory Hilt's DefaultViewModelFactories asks the activity and fragment
     * components for. The application has no @HiltViewModel classes: the key set is empty, so each
     * view model is made by the screen's default factory; a view-model component holds an empty map.
     */
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(contextModule.application,
                Collections.<String>emptySet(), new ViewModelComponentImpl());
    }

    /**
     * Builder and component of one view model's scope, with no view models bound in it.
     */
    public static final class ViewModelComponentImpl implements ViewModelComponentBuilder, ViewModelComponent,
            HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
        public SavedStateHandle savedStateHandle;

        @Override
        public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = handle;
            return this;
        }

        @Override
        public final ViewModelComponent build() {
            return this;
        }

        @Override
        public final Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            return Collections.emptyMap();
        }
    }

    /**
     * The application the context-based bindings are made with.
     */
    public static final class ContextModule {
        public final Application application;

        public ContextModule(Application application) {
            this.application = application;
        }
    }
}
