/*
 * Application base that creates a singleton dependency component when first requested and runs a
 * one-time injection step in onCreate before Application.onCreate.
 */
package com.motorola.leanbacklauncher;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import com.motorola.mobiledesktop.ComponentProvider2;
import com.motorola.mobiledesktop.ApplicationInjector;
import com.motorola.mobiledesktop.SingletonComponent;

public abstract class Hilt_LeanbackLauncherApplication extends Application implements ComponentProvider2 {

  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(() -> new SingletonComponent(this));

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    // The injected flag limits the step to one run per instance; the casts throw
    // ClassCastException unless this is a LeanbackLauncherApplication and the component an
    // ApplicationInjector.
    if (!injected) {
      injected = true;
      // Nothing is injected into the application; only the component and this instance are type-checked.
      ApplicationInjector injector = (ApplicationInjector) generatedComponent();
      LeanbackLauncherApplication application = (LeanbackLauncherApplication) this;
    }
    super.onCreate();
  }
}
