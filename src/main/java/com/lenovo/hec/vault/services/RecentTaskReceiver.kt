package com.lenovo.hec.vault.services

import com.lenovo.hec.vault.window.IWindow

private const val STATE_OVERVIEW: Int = 1 shl 0

private const val KEY_STATE = "overview_state"

// com.syteza.quickstep.OverviewState
const val LENOVO_OVERVIEW_ACTION = "com.syteza.quickstep.OverviewState"

private const val KEY = "state_enabled"

/**
 * Shared by both receivers and RecentTaskReceiverManager, which clears it on every unregister
 * call.
 */
internal val showingWindowList = arrayListOf<IWindow>()
