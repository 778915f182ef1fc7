package com.motorola.mobiledesktop

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * View model of the manage-apps screens: the apps of one launch mode (game, TV or VC) as UI
 * items, the focused position and the done button.
 */
class AppItemRepository(@JvmField val appListManager: AppListUpdater) : ViewModel() {
    @JvmField
    val tag: String = "ManageAppViewModel"

    /** The launch mode (category id 1 game, 2 TV, 3 VC) whose apps are managed. */
    @JvmField
    var mode: Int = -1

    /** Replaced by CategoryAppsCollector with the mapped list of the mode's apps. */
    @JvmField
    var appList: LiveData<List<AppInfo2>> = MutableLiveData()

    val focusPosition = MutableLiveData<Int>(0)
    @JvmField
    val doneClicked = MutableLiveData<Boolean>(false)

    fun setFocusPosition(position: Int) {
        focusPosition.value = position
    }

    /** Label and icons are read from the app list updater; the stored icon is kept as base64. */
    suspend fun toUiAppItem(app: AppEntity): AppInfo2 {
        val label = appListManager.getAppLabel(app.userId, app.packageName).orEmpty()
        val iconB64 = appListManager.loadAppInfo(app.packageName).iconB64
        val icon = appListManager.getAppIcon(app.userId, app.packageName)
        return AppInfo2(label, app.userId, app.packageName, iconB64, icon, app.category, app.modes)
    }
}
