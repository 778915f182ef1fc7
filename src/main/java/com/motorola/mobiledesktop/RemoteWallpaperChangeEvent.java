package com.motorola.mobiledesktop;

/**
 * Posted on EventBus when a connected device reports a new wallpaper; VR dashboard reloads its background on it.
 */
public final class RemoteWallpaperChangeEvent {
}
