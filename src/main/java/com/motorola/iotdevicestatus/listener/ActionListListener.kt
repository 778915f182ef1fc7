/*
 * Singleton holding two shared AppViewModel2 instances, newFileInByteArray and onFailed, created
 * on first access.
 */
package com.motorola.iotdevicestatus.listener

import com.motorola.mobiledesktop.AppViewModel2

object ActionListListener {
    val newFileInByteArray = AppViewModel2()
    val onFailed = AppViewModel2()
}
