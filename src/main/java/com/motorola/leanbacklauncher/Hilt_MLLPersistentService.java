/*
 * Service base that creates its dependency component on first use and, once per instance in
 * onCreate, fills two fields of MLLPersistentService from providers on the singleton component
 * before Service.onCreate runs.
 */
package com.motorola.leanbacklauncher;

import android.app.Service;

import com.motorola.mobiledesktop.ComponentProvider2;
import com.motorola.mobiledesktop.ServiceComponentSupplier;
import com.motorola.mobiledesktop.ActivityDetectionStarter;
import com.motorola.mobiledesktop.ActivityDetectionManager;
import com.motorola.mobiledesktop.Injector;
import com.motorola.mobiledesktop.ServiceComponent;
import com.motorola.mobiledesktop.SingletonComponent;

public abstract class Hilt_MLLPersistentService extends Service implements ComponentProvider2 {

  public volatile ServiceComponentSupplier componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the volatile field plus componentLock ensure only one
    // ServiceComponentSupplier is created even when several threads ask at once.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentSupplier(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    if (!injected) {
      injected = true;
      Injector injector = (Injector) generatedComponent();
      MLLPersistentService service = (MLLPersistentService) this;
      // The casts require this to be an MLLPersistentService and the component a ServiceComponent
      // whose module field holds the singleton component with both providers.
      SingletonComponent dependencies = ((ServiceComponent) injector).module;
      service.mLauncherActivityDetectionManager = (ActivityDetectionManager) dependencies.freeformModeControllerProvider.get();
      service.mActivityDetectionHelper = (ActivityDetectionStarter) dependencies.activityDetectionStarterProvider.get();
    }
    super.onCreate();
  }
}
