package com.motorola.mobiledesktop.redkey;

/**
 * One entry of the PC panel settings list (PcPanelSettingsManager.reloadItems): the feature key
 * stored in the panel preferences ("AppStream", "FileExplorer", "MirrorPhone", "WebCam",
 * "Miracast"), its title, description and icon resources, and whether the user shows it on the
 * panel.
 */
public final class StreamAppInfo {
    public final String key;
    public final int title;
    public final int description;
    public final int iconRes;
    public boolean enabled;

    public StreamAppInfo(String key, int title, int description, int iconRes, boolean enabled) {
        this.key = key;
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
        this.enabled = enabled;
    }

    @Override
    public final String toString() {
        return "StreamAppInfo{key=" + this.key + ", enabled=" + this.enabled + '}';
    }
}
