/*
 * Exposes one shared AppViewModel2 instance, created once on the object's first use.
 */
package com.motorola.motocloudaccount.listeners

import com.motorola.mobiledesktop.AppViewModel2

object InitializationListener {
    val onInitializationCompleted = AppViewModel2()
}
