/*
 * Models a file's sync phase as four singletons. Each passes its own integer code, 0 to 3, to
 * State.
 */
package com.lenovo.hec.vault.data

import androidx.annotation.Keep

@Keep
sealed class FileSyncState(value: Int) : State(value){
    object Synchronizing : FileSyncState(0)//同步中
    object Synchronized : FileSyncState(1)//同步完成
    object SynchronizeFailed : FileSyncState(2)//同步失败
    object NotSynchronize : FileSyncState(3)//待同步
}
