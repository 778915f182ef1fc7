package com.motorola.mobiledesktop;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import com.motorola.leanbacklauncher.Hilt_LeanbackLauncherApplication;

/**
 * Switching provider of the application-scoped component; id selects the binding to create.
 */
public final class ComponentProvider3 implements Provider
{
    /**
     * get() builds a fresh object on every call, pulling dependencies through the component's
     * other providers.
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
        // id is fixed at construction. Values outside 0..11 throw an AssertionError carrying the
        // id.
        switch (id) {
            case 0: {
                RepositoryHolder holder = new RepositoryHolder();
                holder.repository = (LauncherRepository) component.repositoryProvider.get();
                return holder;
            }
            case 1: {
                // Each context-based binding casts the application to the Hilt type and
                // null-checks it before constructing anything.
                Hilt_LeanbackLauncherApplication application = (Hilt_LeanbackLauncherApplication) component.contextModule.application;
                Preconditions.checkNotNull(application);
                // Dependencies are assigned to fields after construction, so the repository is
                // fully wired only when get returns.
                LauncherRepository repository = new LauncherRepository(application);
                repository.dataSource = (LauncherDataSource) component.dataSourceProvider.get();
                repository.commonDependency = component.commonDependency();
                repository.settingsStore = (LauncherSettingsStore) component.settingsStoreProvider.get();
                repository.sharedDependency = component.sharedDependency();
                return repository;
            }
            case 2: {
                Hilt_LeanbackLauncherApplication application = (Hilt_LeanbackLauncherApplication) component.contextModule.application;
                Preconditions.checkNotNull(application);
                LauncherDataSource dataSource = new LauncherDataSource(application);
                dataSource.commonDependency = component.commonDependency();
                return dataSource;
            }
            case 3: {
                Hilt_LeanbackLauncherApplication application = (Hilt_LeanbackLauncherApplication) component.contextModule.application;
                Preconditions.checkNotNull(application);
                return new LauncherSettingsStore(application);
            }
            case 4: {
                Hilt_LeanbackLauncherApplication application = (Hilt_LeanbackLauncherApplication) component.contextModule.application;
                Preconditions.checkNotNull(application);
                return new LauncherStateStore(application);
            }
            case 5: {
                Hilt_LeanbackLauncherApplication application = (Hilt_LeanbackLauncherApplication) component.contextModule.application;
                Preconditions.checkNotNull(application);
                LauncherObserver observer = new LauncherObserver(application);
                component.commonDependency();
                return observer;
            }
            case 6: {
                // The controller takes no application. Its collaborators come only from other
                // providers and the component.
                LauncherController controller = new LauncherController();
                component.repositoryHolderProvider.get();
                controller.observer = (LauncherObserver) component.observerProvider.get();
                controller.sharedDependency = component.sharedDependency();
                return controller;
            }
            case 7: {
                Hilt_LeanbackLauncherApplication application = (Hilt_LeanbackLauncherApplication) component.contextModule.application;
                Preconditions.checkNotNull(application);
                return new ContextHelper(application);
            }
            case 8: {
                Hilt_LeanbackLauncherApplication application = (Hilt_LeanbackLauncherApplication) component.contextModule.application;
                Preconditions.checkNotNull(application);
                return new ContextMonitor(application);
            }
            case 9: {
                Hilt_LeanbackLauncherApplication application = (Hilt_LeanbackLauncherApplication) component.contextModule.application;
                Preconditions.checkNotNull(application);
                AppTracker tracker = new AppTracker(application);
                tracker.commonDependency = component.commonDependency();
                return tracker;
            }
            case 10: {
                Hilt_LeanbackLauncherApplication application = (Hilt_LeanbackLauncherApplication) component.contextModule.application;
                Preconditions.checkNotNull(application);
                return new AppCache(application);
            }
            case 11: {
                Hilt_LeanbackLauncherApplication application = (Hilt_LeanbackLauncherApplication) component.contextModule.application;
                Preconditions.checkNotNull(application);
                return new AppLoader(application);
            }
            default:
                throw new AssertionError(id);
        }
    }
}
