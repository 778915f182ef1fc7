/*
 * Singleton holding two shared AppViewModel2 instances, onInitializationCompleted and
 * onTokenFailed, created on first access.
 */
package com.motorola.iotdevicestatus.listener

import com.motorola.mobiledesktop.AppViewModel2

object InitializationListener {
    val onInitializationCompleted = AppViewModel2()
    val onTokenFailed = AppViewModel2()
}
