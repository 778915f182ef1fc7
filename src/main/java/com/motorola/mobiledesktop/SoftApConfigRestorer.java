/*
 * A core-service listener that acts once the service connects. If the soft AP configuration saved
 * under r4_ap_configuration is still the active one, it puts back the user's configuration and
 * stops the soft AP if it is running. Whatever the outcome, it clears both saved configurations
 * from shared preferences and unregisters itself, so only the first connection does anything.
 * Binding death and disconnection are ignored.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.net.wifi.SoftApConfiguration;

import com.motorola.mobiledesktop.manager.bean.UserSoftApConfiguration;

public final class SoftApConfigRestorer implements CoreServiceListener {
    public final MotoDesktopCoreManager coreManager;
    public final ProtoAnnotationLoader loader;
    public final UserSoftApConfiguration userConfig;

    public SoftApConfigRestorer(ProtoAnnotationLoader loader, MotoDesktopCoreManager coreManager, UserSoftApConfiguration userConfig) {
        this.loader = loader;
        this.coreManager = coreManager;
        this.userConfig = userConfig;
    }

    @Override // com.motorola.mobiledesktop.CoreServiceListener
    public final void onCoreBindingDied() {
    }

    @Override // com.motorola.mobiledesktop.CoreServiceListener
    public final void onCoreServiceDisconnected() {
    }

    @Override // com.motorola.mobiledesktop.CoreServiceListener
    public final void onCoreServiceConnected() {
        Context context = (Context) loader.context;
        SoftApConfiguration r4Configuration;
        try {
            // A failed read is printed and treated as no saved configuration, which skips the
            // restore but still clears preferences below.
            r4Configuration = (SoftApConfiguration) SharedPrefsHelper.getParcelable(context, SoftApConfiguration.class, "r4_ap_configuration");
        } catch (Exception e) {
            e.printStackTrace();
            r4Configuration = null;
        }
        MotoDesktopCoreManager coreManager = this.coreManager;
        // Only restore when the active configuration is still the one that was applied for R4
        if (r4Configuration != null && r4Configuration.equals(coreManager.getSoftApConfiguration())) {
            SoftApConfiguration userConfiguration = this.userConfig.configuration;
            MotoDesktopLog.info("TetheringManager", "restore user ap configuration: " + userConfiguration);
            coreManager.setSoftApConfiguration(userConfiguration);
            // The user configuration is set whether or not the AP is running; stopSoftAp is called
            // only when it is enabled.
            if (GattCallbackSlot.getInstance().isWifiApEnabled()) {
                MotoDesktopLog.info("TetheringManager", "stop soft ap");
                coreManager.stopSoftAp();
            }
        }
        // Both keys are cleared even when nothing was restored, so a stale saved configuration is
        // not compared against again.
        SharedPrefsHelper.putParcelable(context, "user_ap_configuration", null);
        SharedPrefsHelper.putParcelable(context, "r4_ap_configuration", null);
        coreManager.removeStateListener(this);
    }
}
