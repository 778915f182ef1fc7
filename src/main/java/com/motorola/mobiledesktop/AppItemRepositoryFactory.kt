package com.motorola.mobiledesktop

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the AppItemRepository of a manage-apps screen around the launcher's AppListUpdater. */
class AppItemRepositoryFactory(private val appListManager: AppListUpdater) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(AppItemRepository::class.java)) {
            return AppItemRepository(appListManager) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}
