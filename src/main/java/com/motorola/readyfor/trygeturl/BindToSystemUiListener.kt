/*
 * Tracks the binding to the screen helper lite service by setting
 * TryGetUrlManager.mIsBoundToSystemUI on connect, disconnect and bind failure; the consumer gets
 * true on connect and false on failure, but is not called on disconnect.
 */
package com.motorola.readyfor.trygeturl

import com.motorola.mobiledesktop.MotoDesktopLog
import java.util.function.Consumer
import motorola.core_services.systemui.ScreenHelperLiteServiceListener

class BindToSystemUiListener(private val consumer: Consumer<Boolean>) : ScreenHelperLiteServiceListener {

    override fun onServiceConnected() {
        TryGetUrlManager.mIsBoundToSystemUI = true
        consumer.accept(true)
    }

    override fun onServiceDisconnected() {
        TryGetUrlManager.mIsBoundToSystemUI = false
        MotoDesktopLog.info("TryGetUrlManagerGetter", "screen helper lite is disconnected")
    }

    override fun onBindFailed(reason: Int) {
        TryGetUrlManager.mIsBoundToSystemUI = false
        consumer.accept(false)
        MotoDesktopLog.info("TryGetUrlManagerGetter", "screen helper lite is bind failed=$reason")
    }
}
