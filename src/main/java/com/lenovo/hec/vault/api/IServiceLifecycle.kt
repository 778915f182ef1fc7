/*
 * Lifecycle hooks for creation with an optional context, configuration changes, destruction and
 * start commands.
 */
package com.lenovo.hec.vault.api

import android.content.Context
import android.content.res.Configuration

interface IServiceLifecycle {
    fun onCreate(context: Context?)
    fun onConfigurationChanged(newConfig: Configuration?)
    fun onDestroy()
    fun onStartCommand()
}
