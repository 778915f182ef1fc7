/*
 * Hosts the settings navigation. onCreate lays out the activity and looks up the NavController of
 * the nav host container. onPostCreate then inflates the settings graph, forces its start
 * destination and attaches the shared destination listener. The controller field is therefore set
 * in onCreate but has no graph until onPostCreate runs.
 */
package com.motorola.leanbacklauncher.ui

import android.os.Bundle
import android.util.Log
import androidx.navigation.fragment.NavHostFragment
import com.motorola.leanbacklauncher.R
import com.motorola.mobiledesktop.ActivityHelper
import com.motorola.mobiledesktop.BuildFlags
import com.motorola.mobiledesktop.CodecOptions
import com.motorola.mobiledesktop.AppModeUtils
import com.motorola.mobiledesktop.DestinationChangedListener
import androidx.navigation.NavController
import dagger.hilt.android.AndroidEntryPoint
import androidx.navigation.Navigation

@AndroidEntryPoint
class SettingsActivity : Hilt_SettingsActivity() {

    companion object {
        val logTag = CodecOptions.logTag()
    }

    var navController: NavController? = null
    val callback = DestinationChangedListener(1)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Make sure AppModeUtils is initialised.
        AppModeUtils.logTag
        // Applied before super.onCreate, and so before the content view is set.
        window.decorView.systemUiVisibility = 128
        super.onCreate(savedInstanceState)
        if (BuildFlags.isDevBuild) Log.d(logTag, "onCreate")
        setContentView(R.layout.activity_settings_mll)

        // Must follow setContentView, because the lookup searches the activity's views for the nav
        // host container by id.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment_settings)
    }

    /**
     * Runs once per creation, after onCreate has set the content, so the graph and the listener
     * are installed once.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment_settings) as NavHostFragment
        val navInflater = navHostFragment.navController.navInflater
        val graph = navInflater.inflate(R.navigation.navigation_graph_settings).apply {
            // Overrides whatever start destination the graph resource declares, so the screen
            // always opens on settingsFirst.
            this.setStartDestination(R.id.settingsFirst)
        }
        navController?.setGraph(graph, null)
        // Added only after setGraph, and uses the single listener instance held in the callback
        // field.
        navController?.addOnDestinationChangedListener(callback)
    }

}
