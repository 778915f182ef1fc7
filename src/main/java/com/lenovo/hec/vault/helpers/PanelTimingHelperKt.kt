package com.lenovo.hec.vault.helpers

/**
 * 面板自动隐藏的延迟时间（毫秒）
 */
const val HIDE_PANEL_INTERVAL_TIME: Long = 5 * 1000L
