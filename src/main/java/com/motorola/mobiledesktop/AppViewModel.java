package com.motorola.mobiledesktop;

import android.app.Application;

/**
 * View model that exposes the shared EcosystemDeviceHelper as its repository.
 */
public final class AppViewModel extends ApplicationViewModel {
    public final EcosystemDeviceHelper repository = EcosystemDeviceHelper.getSharedInstance();

    public AppViewModel(Application application) {
        super(application);
    }
}
