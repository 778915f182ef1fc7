package android.app.wallpaper;

/**
 * Stand-in for the framework's wallpaper description (API 36), absent from android-all 15: Robolectric's
 * WallpaperManager shadow names it in its fields and methods, so without it WallpaperManager cannot be
 * loaded under the host (the app's device-status helper takes WallpaperManager at creation). The app
 * never calls it; it carries nothing.
 */
public final class WallpaperDescription {
}
