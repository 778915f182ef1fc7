package com.motorola.mobiledesktop;

import android.app.Application;
import android.app.Service;

public final class ServiceComponentSupplier implements ComponentProvider2 {
    public final Service service;
    public ServiceComponent component;

    public ServiceComponentSupplier(Service service) {
        this.service = service;
    }

    @Override
    public Object generatedComponent() {
        // Built on the first call and reused afterwards.
        if (component == null) {
            Application application = service.getApplication();
            boolean isComponentProvider = application instanceof ComponentProvider2;
            Object[] objArr = new Object[1];
            objArr[0] = application.getClass();
            // The Application must implement ComponentProvider2. The check's message is formatted
            // with the Application's class.
            NotificationChannelHelper.checkState(isComponentProvider,
                    "Hilt service must be attached to an @HiltAndroidApp Application. Found: %s",
                    objArr);
            SingletonComponentImpl singletonImpl = ((SingletonComponentImpl) (Marker11) NotificationChannelHelper.getEntryPoint(Marker11.class, application)).singletonImpl;
            component = new ServiceComponent(singletonImpl);
        }
        return component;
    }
}
