/*
 * Finds the most recently used item for the view model's selected category and posts it to two
 * live values. A suspending Room query fetches the last used app entry, and only category 3 also
 * fetches the last used contact. The app item goes to loadingState and the contact item to
 * errorState. A side is posted null when its entry is missing, or, for the app, when that app is
 * disabled.
 */
package com.motorola.mobiledesktop

import android.util.Log
import com.motorola.leanbacklauncher.database.MllContactsDatabase_Impl
import com.motorola.moto_features_library.app.database.AppsDatabase_Impl

internal suspend fun AppsViewModel.loadLastUsedAppItem(contactsRepository: MllContactsRepository) {
    val appsDao = mAppsListUpdater.repository.repository.appInfoDao.value as AppDao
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
        null
    }
    Log.d(TAG, "Last used app for category $selectedCategory = $appEntity")
    if (appEntity == null) {
        loadingState.postValue(null)
    }
    if (mllContact == null) {
        errorState.postValue(null)
    }
    if (appEntity != null && mllContact != null) {
        // Ties go to the contact: with equal lastUsedTime values, the contact item is posted and
        // the app side is cleared.
        if (mllContact.lastUsedTime >= appEntity.lastUsedTime) {
            loadingState.postValue(null)
            errorState.postValue(this.buildContactItem(mllContact))
        } else {
            // The newer app is shown only if it is enabled for its user. A disabled app leaves
            // loadingState null and does not fall back to the contact.
            val isEnabled = mAppsListUpdater
                .isAppEnabled(appEntity.userId, appEntity.packageName)
            if (!isEnabled) {
                loadingState.postValue(null)
            } else {
                errorState.postValue(null)
                loadingState.postValue(AppsViewModel.loadAppItem(this, appEntity))
            }
        }
    }
    // This app-only case is always the path outside category 3, because the contact is null there.
    // The same enabled check applies.
    if (appEntity != null && mllContact == null) {
        val isEnabled = mAppsListUpdater
            .isAppEnabled(appEntity.userId, appEntity.packageName)
        if (!isEnabled) {
            loadingState.postValue(null)
        } else {
            loadingState.postValue(AppsViewModel.loadAppItem(this, appEntity))
        }
    }
    // loadingState was already posted null above, because appEntity is null here.
    if (appEntity == null && mllContact != null) {
        errorState.postValue(this.buildContactItem(mllContact))
    }
}
