/*
 * Creates the Hilt service component for a Service on first request and returns the same one
 * afterwards, built on the application's singleton component.
 */
package com.motorola.mobiledesktop;

import android.app.Application;
import android.app.Service;

import dagger.hilt.EntryPoints;
import dagger.hilt.internal.Preconditions;

public final class ServiceComponentSupplier implements ComponentProvider2 {
    public final Service service;
    public ServiceComponent component;

    public ServiceComponentSupplier(Service service) {
        this.service = service;
    }

    @Override
    public Object generatedComponent() {
        // The check throws IllegalStateException, naming the application class, when the
        // application is not a ComponentProvider2; it runs only while nothing is cached.
        if (component == null) {
            Application application = service.getApplication();
            boolean isComponentProvider = application instanceof ComponentProvider2;
            Object[] objArr = new Object[1];
            objArr[0] = application.getClass();
            Preconditions.checkState(isComponentProvider,
                    "Hilt service must be attached to an @HiltAndroidApp Application. Found: %s",
                    objArr);
            SingletonComponent singletonImpl = ((SingletonComponent) EntryPoints.get(application, Marker11.class)).singletonImpl;
            component = new ServiceComponent(singletonImpl);
        }
        return component;
    }
}
