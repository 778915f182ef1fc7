package com.motorola.mobiledesktop;

/**
 * Waits for the core service at start-up, then restores the hard-keyboard IME setting the input
 * manager saved before (it writes through the core service) and removes itself.
 */
public final class ConnectSettingsStateListener implements CoreServiceListener {
    public final ConnectSettingsProvider provider;
    public final MotoDesktopCoreManager coreManager;

    public ConnectSettingsStateListener(ConnectSettingsProvider provider, MotoDesktopCoreManager coreManager) {
        this.provider = provider;
        this.coreManager = coreManager;
    }

    @Override // com.motorola.mobiledesktop.CoreServiceListener
    public final void onCoreServiceConnected() {
        this.provider.initHardKeyboardState();
        this.coreManager.removeStateListener(this);
    }

    @Override // com.motorola.mobiledesktop.CoreServiceListener
    public final void onCoreServiceDisconnected() {
    }

    @Override // com.motorola.mobiledesktop.CoreServiceListener
    public final void onCoreBindingDied() {
    }
}
