package com.motorola.mobiledesktop

import com.motorola.taskbar.settings.wallpaper.model.WallpaperInfo
import java.util.stream.Collectors

// kind 0 collects the usable wallpapers of a category list, 1 streams one category's
// wallpapers and 2 tells whether a wallpaper can be loaded.
class WallpaperStreamFunction(
    val owner: WallpaperRepository,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val models = value as List<WallpaperModel>
                // Categories pass both filters, are flattened into wallpapers by kind 1, and only
                // those kind 2 can load are kept. An empty list gives an empty result.
                models.stream()
                    .filter(PredicateAdapter(WfdDeviceQuery(0), 15))
                    .filter(PredicateAdapter(WfdDeviceQuery(1), 16))
                    .flatMap(FunctionAdapter(WallpaperStreamFunction(owner, 1), 5))
                    .filter(PredicateAdapter(WallpaperStreamFunction(owner, 2), 17))
                    .collect(Collectors.toList<Any>())
            }
            1 -> {
                val category = value as WallpaperCategory
                // The stream runs over a copy of the category's wallpapers.
                ArrayList(category.wallpapers).stream()
            }
            else -> {
                val info = value as WallpaperInfo
                val application = owner.application
                info.load(application) != null
            }
        }
    }
}
