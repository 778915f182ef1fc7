package com.motorola.mobiledesktop;

import android.app.Application;

import javax.inject.Provider;

import com.motorola.leanbacklauncher.Hilt_LeanbackLauncherApplication;
import com.motorola.leanbacklauncher.LauncherComponentBase;

import dagger.internal.DoubleCheck;

/**
 * The application's singleton component, built once by the application's component supplier
 * (ObjectHolder kind 10) around the application. Its bindings are made by ComponentProvider3,
 * one id each; the providers held here keep one instance per component.
 */
public final class SingletonComponent extends LauncherComponentBase {
    /**
     * Holds this same instance; child component builders are handed it.
     */
    public final SingletonComponent singletonImpl = this;
    public final ContextModule contextModule;
    public final Provider repositoryHolderProvider;
    public final Provider repositoryProvider;
    public final Provider dataSourceProvider;
    public final Provider settingsStoreProvider;
    public final Provider observerProvider;

    public SingletonComponent(Hilt_LeanbackLauncherApplication application) {
        this.contextModule = new ContextModule(application);
        // Ids are those ComponentProvider3.get switches on.
        this.repositoryHolderProvider = DoubleCheck.provider(new ComponentProvider3(this, 0));
        this.repositoryProvider = DoubleCheck.provider(new ComponentProvider3(this, 1));
        this.dataSourceProvider = DoubleCheck.provider(new ComponentProvider3(this, 2));
        this.settingsStoreProvider = DoubleCheck.provider(new ComponentProvider3(this, 3));
        this.observerProvider = DoubleCheck.provider(new ComponentProvider3(this, 5));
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
