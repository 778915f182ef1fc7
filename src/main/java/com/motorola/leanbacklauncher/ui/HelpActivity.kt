/*
 * Hosts the help flow in a navigation host fragment, inflating the help graph and starting it at
 * valuePropFirst. A destination listener is added once the graph is set and removed on pause.
 * Pausing also finishes the activity, so leaving the screen ends the flow.
 */
package com.motorola.leanbacklauncher.ui

import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.navigation.fragment.NavHostFragment
import com.motorola.leanbacklauncher.R
import com.motorola.mobiledesktop.BuildFlags
import com.motorola.mobiledesktop.DestinationChangedListener
import com.motorola.mobiledesktop.LogUtils
import androidx.navigation.Navigation
import androidx.navigation.NavController
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HelpActivity : Hilt_HelpActivity() {

    var navController: NavController? = null

    var launchMode: Int = -1

    companion object {

        val TAG = LogUtils.createTag()
    }

    override fun onCreate(bundle: Bundle?) {
        // System UI visibility flags are applied before the content is created
        window.decorView.systemUiVisibility = 128

        super.onCreate(bundle)

        // finish() only schedules closing, so the rest of onCreate still runs.
        if (intent.getBooleanExtra("close_activity", false)) {
            finish()
        }

        // Keeps -1 when the extra is absent; here the value is only logged.
        launchMode = intent.getIntExtra(
            "com.motorola.leanbacklauncher.desktopLaunchMode",
            launchMode
        )
        if (BuildFlags.isDevBuild) {
            "launchmode = $launchMode".also {
                Log.d(TAG, it)
            }
        }

        setContentView(R.layout.activity_help_mll)

        window.attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS

        navController = Navigation.findNavController(this, R.id.nav_host_fragment)

        val fragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        fragment.navController.let { controller ->

            val navInflater = controller.navInflater

            val graph = navInflater.inflate(R.navigation.navigation_graph_help)

            // The start destination is set in code before the graph is installed, overriding the
            // graph's own start.
            graph.setStartDestination(R.id.valuePropFirst)

            navController?.setGraph(graph, null)


            navController?.addOnDestinationChangedListener(destinationListener)
        }
    }

    override fun onDestroy() {
        if (BuildFlags.isDevBuild) {
            Log.d(TAG, "onDestroy:")
        }
        super.onDestroy()
    }

    override fun onPause() {
        navController?.removeOnDestinationChangedListener(destinationListener)
        super.onPause()
        // Any pause, such as another activity covering this one, closes the help screen, after the
        // listener has been removed.
        finish()
    }


    /**
     * Initialized at construction, so it exists before onCreate adds it, and onPause removes this
     * same instance.
     */
    private val destinationListener = DestinationChangedListener(0)
}
