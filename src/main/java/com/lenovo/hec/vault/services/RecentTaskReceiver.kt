/*
 * Shared constants, plus the window list that both recent-task receivers hide into and restore
 * from and that RecentTaskReceiverManager clears on unregister.
 */
package com.lenovo.hec.vault.services

import com.lenovo.hec.vault.window.IWindow

internal const val STATE_OVERVIEW: Int = 1 shl 0

internal const val KEY_STATE = "overview_state"

// com.syteza.quickstep.OverviewState
const val LENOVO_OVERVIEW_ACTION = "com.syteza.quickstep.OverviewState"

internal const val KEY = "state_enabled"

internal val showingWindowList = arrayListOf<IWindow>()
