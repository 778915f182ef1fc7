/*
 * Receives station events: file-list changes by action, file state changes, a removed download, a
 * sync-all prompt, and per-group sync results split into succeeded and failed IDs.
 */
package com.lenovo.hec.vault.api

import com.lenovo.hec.vault.data.Action
import com.lenovo.hec.vault.data.State

interface IStationListener {

    fun notifyFileDataListChanged(action: Action, fileIds: List<String>)

    fun notifyFileStateChanged(fileIds: List<String>, state: State)

    fun notifyDownloadFileRemoved(fileIds: String)

    fun notifyShowSyncAll()

    fun notifyFileSyncResult(successIds: List<String>, failedIds: List<String>, groupId: String, fromRemoteSync: Boolean)
}
