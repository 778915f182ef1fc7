package com.motorola.mobiledesktop;

import android.app.Application;

/**
 * View model that exposes the shared EcosystemDeviceHelper as its repository.
 */
public final class AppViewModel extends ApplicationViewModel {
    public final EcosystemDeviceHelper repository = EcosystemDeviceHelper.getSharedInstance();
    /** The app's state, observed by CameraActivity (which rechecks its permissions on a change). */
    public final AppViewModel2 state = new AppViewModel2();

    public AppViewModel(Application application) {
        super(application);
    }
}
