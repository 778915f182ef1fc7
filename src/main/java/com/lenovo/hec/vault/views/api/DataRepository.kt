/*
 * addFileData returns a cold flow that, on each collection, waits 100 ms on Dispatchers.IO and
 * then emits true once.
 */
package com.lenovo.hec.vault.views.api

import com.lenovo.hec.vault.data.FileData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object DataRepository {
    /**
     * 返回一个在 IO 线程上延迟后发出 true 的 Flow
     * @param note 文件信息实体
     */
    suspend fun addFileData(note: FileData): Flow<Boolean> = flow {
        // Because of flowOn, this delay runs on the IO dispatcher while the collector keeps its
        // own context.
        delay(100)
        emit(true)
    }.flowOn(Dispatchers.IO)
}
