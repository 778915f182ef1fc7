/*
 * Keeps the LiveData state behind a launcher screen: the app list for the selected category, the
 * contact list, retry checks for failed icon requests, and which row has focus. App entries come
 * from the updater's DAO, are filtered by `selectedCategory` and turned into `AppInfo3` one by one
 * through `loadAppItem`. Contacts are read on the IO dispatcher and mapped through
 * `buildContactItem`. Work runs in `viewModelScope`, and results reach observers only through the
 * LiveData fields, some set later from background coroutines.
 */
package com.motorola.mobiledesktop

import androidx.lifecycle.ViewModel
import android.content.Context
import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppsViewModel(val mAppsListUpdater: AppListUpdater) : ViewModel() {
    val TAG: String = AppsViewModel::class.java.simpleName

    /**
     * Replaced in full on each `loadAppsForSelectedCategory` call, never patched item by item.
     */
    var appsForCategory = MutableLiveData<List<AppInfo3>>()

    val loadingState = MutableLiveData<AppInfo3?>(null)
    val errorState = MutableLiveData<ContactInfo?>(null)
    val tryAttemptedState = MutableLiveData<Boolean>(false)
    val retryState = MutableLiveData<Boolean>(false)
    val focusedRow = MutableLiveData<FocusRequest?>(null)
    val focusedCategoryState = MutableLiveData<Boolean>(false)

    val contactsState = MutableLiveData<Boolean>()
    val contactItemsState = MutableLiveData<List<ContactInfo>>()

    val focusedAppState = MutableLiveData<Boolean>(false)
    val smallIconState = MutableLiveData<Boolean?>()

    val selectionState = MutableLiveData<Boolean?>()

    // Requests raised by the launcher's rows, answered by the activity's LauncherObserver (kind 0
    // opens the mode chooser, kind 1 relaunches the last opened app).
    val modeChooserRequest = MutableLiveData<Boolean>(false)
    val lastAppLaunchRequest = MutableLiveData<Boolean>(false)

    @JvmField
    var selectedCategory = 1
    var lastCategoryIndex = 0

    fun loadAppsForSelectedCategory() {
        Log.i(TAG, "getAppsForSelectedCategory : $selectedCategory")
        viewModelScope.launch {
            val list: MutableList<AppInfo3> = ArrayList<AppInfo3>()
            val appsList: List<AppEntity>
            if (selectedCategory == 0) {
                // Category 0 skips filtering, so entries with null `modes` are included here.
                appsList = mAppsListUpdater.repository.repository.appInfoDao.loadEntries()!!
            } else {
                // Entries with null `modes` are dropped: with `selectedCategory` 2, modes [1, 2]
                // is kept while null or [1] is not.
                appsList =
                    mAppsListUpdater.repository.repository.appInfoDao.loadEntries()!!.filter { app: AppEntity ->
                        app.modes?.contains(selectedCategory) == true
                    }
            }

            // `loadAppItem` suspends, so items are built one after another in DAO order.
            for (entry in appsList) {
                list.add(loadAppItem(this@AppsViewModel, entry))
            }

            // Observers see a single update holding the whole list, only after every item has been
            // built.
            appsForCategory.postValue(list)
        }
    }

    fun loadContacts(
        context: Context?,
        mContactsListUpdater: MllContactsRepository,
        contactsRepository: ContactsLookup,
    ) {
        Log.i(TAG, "getAllMllLiveContacts")
        viewModelScope.launch(Dispatchers.IO) {
            val result = ArrayList<ContactInfo>()
            val liveItems = mContactsListUpdater.allContacts as List<MllContact>
            for (c in liveItems) {
                result.add(buildContactItem(c))
            }
            // `postValue` is required here because this runs on an IO thread, where setting
            // `value` directly throws.
            contactItemsState.postValue(result)
        }
    }

    fun updateContactsState(contactsListUpdater: MllContactsRepository) {
        viewModelScope.launch {
            // A direct `value` assignment works because `viewModelScope` runs on the main thread
            // by default.
            contactsState.value = contactsListUpdater.getContactsVisibility()
        }
    }

    fun buildContactItem(entry: MllContact) : ContactInfo {
        Log.i(TAG, "buildContactItem: ${entry.displayName} ${entry.mobileNumber}")
        return ContactInfo(
            entry.displayName,
            entry.lookUp,
            entry.photoUri,
            entry.mobileNumber,
            entry.accountType,
            entry.accountType,
            entry.mllLaunchCount,
        )
    }

    fun checkTryAttempted() {
        val updater = mAppsListUpdater
        val cache = updater.repository.repository
        // The image_table rows are read off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            var isTryAttempted = false
            // Retry when an icon request failed or a pending request has a status starting with "4"
            if (cache.appInfoDao.loadImages().any { it.iconB64 == "retry" } ||
                cache.pendingRequests.any { it.startsWith("4") }
            ) {
                // Called at most once per check, even when both a failed icon and a pending
                // request match.
                updater.retry()
                isTryAttempted = true
            }
            Log.i(TAG, "Is try attempted : $isTryAttempted")
        }
    }

    fun onRowFocusChanged(
        context: Context?,
        rowInfo: FocusRequest,
        view: View?,
        silent: Boolean
    ) {
        // Only dev builds log the focused view's resource name; views without a resource id throw,
        // and that is caught.
        if (BuildFlags.isDevBuild && context != null && view != null) {
            try {
                val resourceEntryName = context.resources.getResourceEntryName(view.getId())
                if (BuildFlags.isDevBuild) Log.i(TAG, "Focused Id: \t$resourceEntryName\tClass: \t${view.javaClass}")
            } catch (e: Exception) {
                if (BuildFlags.isDevBuild) Log.i(TAG, "Exception:$view")
            }
        }

        val currentRow: FocusRequest? = this.focusedRow.value
        // Only a change of `rowId` counts, so refocusing the same row with new `rowInfo` is
        // ignored.
        if (currentRow == null || rowInfo.rowId != currentRow.rowId) {
            this.focusedRow.value = rowInfo

            // A silent change records the row but leaves both focus flags as they were.
            if (!silent) {
                if (BuildFlags.isDevBuild) LogHelper.logValue(rowInfo.rowId, "New focus:", TAG)

                // For example, row 106 sets this true and `focusedAppState` false; row 108 does
                // the reverse; any other row clears both.
                this.focusedCategoryState.value =
                    this.focusedRow.value!!.rowId == 106
                this.focusedAppState.value =
                    this.focusedRow.value!!.rowId == 108
            }
        }
    }

    fun incrementContactLaunchCount(
        mContactsListUpdater: MllContactsRepository,
        lookup: String,
        accountType: String,
    ) {
        // The contact's launch count is raised off the main thread (LaunchCountIncrement's update
        // of mll_contacts_table).
        viewModelScope.launch(Dispatchers.IO) {
            LaunchCountIncrement(mContactsListUpdater, lookup, accountType, null).invokeSuspend(Unit)
        }
    }

    fun openContactItem(
        context: Context,
        contactsRepository: ContactsLookup,
        item: ContactInfo,
        mContactsListUpdater: MllContactsRepository,
        mMLLPreferenceManager: LauncherPrefs,
    ) {
        // `loadContacts` launches its own IO coroutine, so this one only starts the reload and
        // returns.
        viewModelScope.launch(Dispatchers.IO) {
            // Reload contacts
            loadContacts(context, mContactsListUpdater, contactsRepository)
        }
    }

    companion object {
        @JvmStatic
        suspend fun loadAppItem(vm: AppsViewModel, app: AppEntity): AppInfo3 {
            val accessor = vm.mAppsListUpdater
            val label = accessor.getAppLabel(app.userId, app.packageName).orEmpty()
            val appInfo = accessor.loadAppInfo(app.packageName)
            val b64 = appInfo.iconB64
            // Missing or failed icons fall back to the small app icon
            val smallIcon =
                if (b64.isNotEmpty() && b64 != "retry" && b64 != "not_found")
                    // A usable encoded icon means no small icon is fetched.
                    null
                else {
                    if (BuildFlags.isDevBuild) Log.d(vm.TAG, "Show small icon for: " + app.packageName)
                    // Reached for an empty string, "retry" or "not_found", e.g. b64 "" triggers
                    // `getAppIcon`.
                    accessor.getAppIcon(app.userId, app.packageName)
                }
            return AppInfo3(
                label,
                app.userId,
                app.packageName,
                b64,
                smallIcon,
                app.category,
            )
        }
    }
}
