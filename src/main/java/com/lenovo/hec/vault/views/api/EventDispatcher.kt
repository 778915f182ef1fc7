/*
 * Singleton dispatcher whose onHandle passes each IEvent unchanged to sendResult.
 */
package com.lenovo.hec.vault.views.api

import com.lenovo.filestation.mvi.MviDispatcherKTX

object EventDispatcher : MviDispatcherKTX<IEvent>() {
    override suspend fun onHandle(intent: IEvent) {
        sendResult(intent)
    }
}
