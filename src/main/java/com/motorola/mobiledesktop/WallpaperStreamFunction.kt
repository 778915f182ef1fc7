/*
 * Turns a list of wallpaper categories into one list of loadable wallpapers, calling new instances
 * of itself with kinds 1 and 2 for the expand and load stages.
 */
package com.motorola.mobiledesktop

import com.motorola.taskbar.settings.wallpaper.model.WallpaperInfo
import java.util.stream.Collectors
import java.util.stream.Stream

// kind 0 collects the usable wallpapers of a category list, 1 streams one category's
// wallpapers and 2 tells whether a wallpaper can be loaded.
class WallpaperStreamFunction(
    val owner: WallpaperRepository,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                // Each item must pass both WfdDeviceQuery checks, is expanded by kind 1 into its
                // wallpapers, and each of those is kept only if kind 2 reports it loads.
                val models = value as List<WallpaperItemBase>
                models.stream()
                    .filter { WfdDeviceQuery(0).invoke(it) as Boolean }
                    .filter { WfdDeviceQuery(1).invoke(it) as Boolean }
                    .flatMap { WallpaperStreamFunction(owner, 1).invoke(it) as Stream<Any?> }
                    .filter { WallpaperStreamFunction(owner, 2).invoke(it) as Boolean }
                    .collect(Collectors.toList<Any?>())
            }
            1 -> {
                val category = value as OnDeviceWallpaperItem
                // The wallpapers are copied into a new ArrayList before streaming.
                ArrayList(category.wallpapers).stream()
            }
            else -> {
                val info = value as WallpaperInfo
                val application = owner.application
                // The wallpaper is actually loaded here, so every candidate is loaded once just to
                // test for a non-null result.
                info.load(application) != null
            }
        }
    }
}
