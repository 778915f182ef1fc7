/*
 * A singleton dispatcher that passes each WindowEvent it handles straight to sendResult,
 * unchanged.
 */
package com.lenovo.hec.vault.views.api

import com.lenovo.filestation.mvi.MviDispatcherKTX

object WindowEventDispatcher : MviDispatcherKTX<WindowEvent>() {

    override suspend fun onHandle(intent: WindowEvent) {
        sendResult(intent)
    }
}
