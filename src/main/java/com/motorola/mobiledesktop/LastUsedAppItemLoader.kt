package com.motorola.mobiledesktop

import android.util.Log
import com.motorola.leanbacklauncher.database.MllContactsDatabase_Impl
import com.motorola.moto_features_library.app.database.AppsDatabase_Impl

internal suspend fun AppsViewModel.loadLastUsedAppItem(contactsRepository: MllContactsRepository) {
    val appsDao = appsListUpdater.repository.dataSource.daoProvider.appsDao as AppDao
    val appEntity = RoomQueryHelper.performSuspending(
        appsDao.database as AppsDatabase_Impl,
        true,
        FunctionDispatcher(appsDao, selectedCategory, 0)
    ) as AppEntity?
    // Only category 3 also considers the last used contact
    val mllContact = if (selectedCategory == 3) {
        val contactsDao = contactsRepository.dataSource.dao
        RoomQueryHelper.performSuspending(
            contactsDao.database as MllContactsDatabase_Impl,
            true,
            DatabaseQueryFunction(11)
        ) as MllContact?
    } else {
        // Outside category 3 there is no contact, so the contact slot is always cleared below.
        null
    }
    Log.d(tag, "Last used app for category $selectedCategory = $appEntity")
    // A slot whose source returned nothing is emptied right away, so an item from an earlier
    // category does not linger.
    if (appEntity == null) {
        loadingState.l(null)
    }
    if (mllContact == null) {
        errorState.l(null)
    }
    if (appEntity != null && mllContact != null) {
        // On equal timestamps the contact wins, and the app slot is emptied so only one item
        // shows.
        if (mllContact.lastUsedTime >= appEntity.lastUsedTime) {
            loadingState.l(null)
            errorState.l(this.buildContactItem(mllContact))
        } else {
            // The app is published only while still enabled for its user; otherwise its slot is
            // emptied.
            val isEnabled = appsListUpdater
                .isAppEnabled(appEntity.userId, appEntity.packageName)
            if (!isEnabled) {
                loadingState.l(null)
            } else {
                errorState.l(null)
                loadingState.l(this.loadAppItem(appEntity))
            }
        }
    }
    if (appEntity != null && mllContact == null) {
        val isEnabled = appsListUpdater
            .isAppEnabled(appEntity.userId, appEntity.packageName)
        if (!isEnabled) {
            loadingState.l(null)
        } else {
            loadingState.l(this.loadAppItem(appEntity))
        }
    }
    if (appEntity == null && mllContact != null) {
        errorState.l(this.buildContactItem(mllContact))
    }
}
