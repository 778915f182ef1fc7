package com.motorola.motocloudaccount.listeners

import com.motorola.mobiledesktop.ObservableData

/**
 * A single process-wide instance; the Unit payload means only the completion event matters.
 */
object InitializationListener {
    val onInitializationCompleted: ObservableData<Unit> = ObservableData()
}
