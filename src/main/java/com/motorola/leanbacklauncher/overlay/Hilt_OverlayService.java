/*
 * Fills the overlay service's dependencies from a lazily created service component the first time
 * onCreate runs. generatedComponent builds one ServiceComponentSupplier under componentManagerLock
 * and reuses it after that. onCreate reads the singleton module from that component, assigns seven
 * fields on the concrete OverlayService, and then calls Service.onCreate. The injected flag makes
 * any later onCreate call go straight to the superclass.
 */
package com.motorola.leanbacklauncher.overlay;

import android.app.Service;

import com.motorola.mobiledesktop.AppListUpdater;
import com.motorola.mobiledesktop.MediaOutputRouteController;
import com.motorola.mobiledesktop.CameraSettings;
import com.motorola.mobiledesktop.ComponentProvider2;
import com.motorola.mobiledesktop.FeatureController;
import com.motorola.mobiledesktop.FifthService;
import com.motorola.mobiledesktop.OverlaySettingsManager;
import com.motorola.mobiledesktop.SingletonComponent;
import com.motorola.mobiledesktop.ServiceComponent;
import com.motorola.mobiledesktop.ServiceComponentSupplier;

public abstract class Hilt_OverlayService extends Service implements ComponentProvider2 {
    /**
     * Created at most once, by generatedComponent. It is volatile so the unlocked null check sees
     * a supplier that another thread has already published.
     */
    public volatile ServiceComponentSupplier componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override // com.motorola.mobiledesktop.ComponentProvider2
    public final Object generatedComponent() {
        // Double-checked locking: the lock is taken only while the supplier is still null, and the
        // inner check stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ServiceComponentSupplier(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // android.app.Service
    public void onCreate() {
        if (this.injected) {
            super.onCreate();
            return;
        }
        // The flag is set before any lookup, so a repeated onCreate never injects again.
        this.injected = true;
        SingletonComponent moduleDependencies = ((ServiceComponent) generatedComponent()).module;
        // This cast requires the runtime class to be OverlayService or a subclass; any other class
        // throws ClassCastException here.
        OverlayService overlayService = (OverlayService) this;
        overlayService.overlaySettingsManager = (OverlaySettingsManager) moduleDependencies.overlaySettingsManagerProvider.get();
        overlayService.overlayManager = (FifthService) moduleDependencies.overlayManagerProvider.get();
        overlayService.mllPreferenceManager = moduleDependencies.getMllPreferenceManager();
        overlayService.appsListUpdater = (AppListUpdater) moduleDependencies.appsListUpdaterProvider.get();
        overlayService.featureManager = (FeatureController) moduleDependencies.featureControllerProvider.get();
        overlayService.audioRoutingControl = (MediaOutputRouteController) moduleDependencies.audioRouteManagerProvider.get();
        overlayService.cameraToolkitUtils = (CameraSettings) moduleDependencies.cameraSettingsProvider.get();
        // The superclass callback runs last, after every dependency field is in place.
        super.onCreate();
    }
}
