package com.motorola.mobiledesktop;

/**
 * Two roles under one name (R8-merged):
 * - the Smart Connect plugin UI controller (getInstance): iotBinder is the UI api binder handed to
 *   each connected plugin (PluginServiceConnection sends it with transaction 1 of
 *   ISmartConnectIotRemoteUIApi);
 * - the wallpaper picker's category receiver of one fetch (WallpaperAsyncTask mode 3): each
 *   category goes to callback (a ChannelCallback on the WallpaperRepository) and into the
 *   provider's list, uwbDevices (a ContextHolder2, whose loading flag marks the fetch done).
 */
public final class PluginUiController {
    private static volatile PluginUiController sInstance;

    public final Object callback;
    public final Object uwbDevices;
    public final Object iotBinder;

    private PluginUiController() {
        this.callback = null;
        this.uwbDevices = null;
        this.iotBinder = new ServiceBinderStub(this);
    }

    public PluginUiController(ChannelCallback callback, ContextHolder2 provider) {
        this.callback = callback;
        this.uwbDevices = provider;
        this.iotBinder = null;
    }

    public static PluginUiController getInstance() {
        if (sInstance == null) {
            synchronized (PluginUiController.class) {
                if (sInstance == null) {
                    sInstance = new PluginUiController();
                }
            }
        }
        return sInstance;
    }
}
