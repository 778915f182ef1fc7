/*
 * Hilt component for the activity-retained scope, built on top of a SingletonComponent. Hilt's
 * managers call getActivityRetainedLifecycle to get one lifecycle object per instance, which is
 * created on first use and then reused. They call activityComponentBuilder to build each
 * activity's component. A builder must be given a non-null activity before build, which returns a
 * MultiInterfaceHolder wired to the parent component and to this one.
 */
package com.motorola.mobiledesktop;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceComponent
        implements Injector, ActivityRetainedComponent, Lifecycle, GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    /**
     * Lets the anonymous builder below hand this outer instance to MultiInterfaceHolder.
     */
    public final ServiceComponent self = this;
    public final SingletonComponent module;
    /**
     * DoubleCheck memoizes the factory: the first get creates the lifecycle under a lock, and
     * every later get returns that same object.
     */
    public final Provider componentHolder;

    public ServiceComponent(SingletonComponent module) {
        this.module = module;
        // Each component builds its own holder around a new retained-lifecycle factory.
        this.componentHolder = DoubleCheck.provider(new ActivityRetainedComponentManager_Lifecycle_Factory());
    }

    /**
     * The retained lifecycle of the activity this component outlives, cleared by Hilt's
     * ActivityRetainedComponentManager when the activity's retained view model is.
     */
    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) componentHolder.get();
    }

    /**
     * Hilt's ActivityComponentManager builds each activity's component (MultiInterfaceHolder)
     * through this builder, under the activity's retained component.
     */
    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder() {
            public Activity activity;

            @Override
            public final ActivityComponentBuilder activity(Activity activity) {
                // Dagger's checkNotNull throws NullPointerException at once, so a null activity
                // never reaches build.
                this.activity = Preconditions.checkNotNull(activity);
                return this;
            }

            @Override
            public final ActivityComponent build() {
                // Throws IllegalStateException if activity() was never called. The stored activity
                // is only checked here, because the holder receives only the parent component and
                // this one.
                Preconditions.checkBuilderRequirement(activity, Activity.class);
                return new MultiInterfaceHolder(module, self);
            }
        };
    }
}
