package android.app.wallpaper;

/**
 * Host stand-in: the API 36 platform class that Robolectric 4.18.1's WallpaperManager shadow names in its
 * method signatures, absent from the SDK 35 android-all jar; without it WallpaperManager cannot load
 * under the host (DeviceStatusServiceHelper asks for it). Nothing uses it.
 */
public final class WallpaperDescription {
}
