package com.motorola.mobiledesktop;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component of one Hilt fragment, built by FragmentComponentManager from the host activity's
 * component (MultiInterfaceHolder). It injects the launcher's fragments: their fields are filled
 * from the application's SingletonComponent held in dependencies.
 */
public final class FragmentComponentImpl implements SettingsFragment_GeneratedInjector,
        ManageAppFragment_GeneratedInjector, DesktopModeLauncherAppsFragment_GeneratedInjector,
        DesktopModeLauncherContactFragment_GeneratedInjector, TriggerSidebarOptionsFragment_GeneratedInjector,
        ValuePropFirstFragment_GeneratedInjector, ValuePropSecondFragment_GeneratedInjector, GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint {
    public final SingletonComponent dependencies;
    /** The host activity's component. */
    public final MultiInterfaceHolder parentComponent;

    public FragmentComponentImpl(SingletonComponent dependencies, MultiInterfaceHolder parentComponent) {
        this.dependencies = dependencies;
        this.parentComponent = parentComponent;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return dependencies.getHiltInternalFactoryFactory();
    }
}
