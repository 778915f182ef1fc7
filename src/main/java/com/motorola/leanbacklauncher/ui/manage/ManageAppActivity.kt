/*
 * Builds a screen that shows app lists in tabs over a ViewPager2, sized to the current display.
 * onCreate binds the layout and passes the launch-mode extra into the AppItemRepository view
 * model. It then centres the tab strip and title with margins or padding equal to half the width
 * left over after the tablayout_width dimension. Next it walks the LauncherApps profiles to decide
 * whether a second work tab is shown and sizes the pager adapter to match. Tab selection and page
 * changes are linked last, through TabSelectionListener and PageChange. helper must be initialized
 * before the view model is first read, because the lazy factory captures it.
 */
package com.motorola.leanbacklauncher.ui.manage

import android.content.pm.LauncherApps
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.os.UserHandle
import android.util.Log
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.motorola.leanbacklauncher.R
import com.motorola.mobiledesktop.AppListUpdater
import com.motorola.mobiledesktop.AppItemRepository
import com.motorola.mobiledesktop.AppItemRepositoryFactory
import com.motorola.mobiledesktop.AppModeUtils
import com.motorola.mobiledesktop.DataBindingUtil
import com.motorola.mobiledesktop.DebugFlags
import com.motorola.mobiledesktop.LogUtil
import com.motorola.mobiledesktop.ManageLayoutBindingBase
import com.motorola.mobiledesktop.ManageAppPagerAdapter
import com.motorola.mobiledesktop.PageChange
import com.motorola.mobiledesktop.TabSelectionListener

class ManageAppActivity : Hilt_ManageAppActivity() {
    lateinit var tabLayout: TabLayout
    lateinit var pager2: ViewPager2
    lateinit var helper: AppListUpdater
    /**
     * Created lazily on first access in onCreate; if helper is still uninitialized at that point,
     * the lateinit read throws.
     */
    private val viewModel: AppItemRepository by lazy {
        ViewModelProvider(this, AppItemRepositoryFactory(helper))[AppItemRepository::class.java]
    }

    lateinit var binding: ManageLayoutBindingBase

    override fun onCreate(savedInstanceState: Bundle?) {
        // System UI visibility flags for the decor view, applied before the content is set
        window.decorView.systemUiVisibility = 128
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.bindActivity(this, R.layout.manage_app_activity_work_personal)
        binding.lifecycleOwner = this

        // The extra defaults to -1 when absent. Once the work tab is shown, the mode picks the tab
        // indicator color, so only 1, 2 or 3 are accepted there.
        val category = intent.getIntExtra("com.motorola.leanbacklauncher.desktopLaunchMode", -1)
        viewModel.mode = category
        binding.setViewModel(viewModel)

        val appListsView = binding.manageTitle
        tabLayout = findViewById(R.id.tab_layout)
        pager2 = findViewById(R.id.view_pager2)
        val containerView = tabLayout

        // With no display attached, only the title is narrowed to the fixed tablayout_width; the
        // tab strip keeps its layout margins.
        val systemDisplay = display
        if (systemDisplay == null) {
            val params: RelativeLayout.LayoutParams =
                appListsView.layoutParams as RelativeLayout.LayoutParams
            params.width = resources.getDimension(R.dimen.tablayout_width).toInt()
            appListsView.layoutParams = params
        } else {
            // The DisplayManager lookup by id can still return null when no display has that id,
            // which takes the fixed-width branch below.
            val displayId = display?.displayId

            displayId?.apply {
                val systemDisplayManager =
                    getSystemService(DISPLAY_SERVICE) as DisplayManager
                val displayManager = systemDisplayManager.getDisplay(this)
                if (displayManager == null) {
                    Log.e(TAG, "Display is null. Setting width to fixed size")
                    val params: RelativeLayout.LayoutParams =
                        appListsView.layoutParams as RelativeLayout.LayoutParams
                    params.width = resources.getDimension(R.dimen.tablayout_width).toInt()
                    appListsView.layoutParams = params
                } else {
                    val screenResolutionWidth = displayManager.width
                    val screenResolutionHeight = displayManager.height
                    if (DebugFlags.debuggable) LogUtil.logValues(
                        screenResolutionWidth,
                        screenResolutionHeight,
                        "Display Resolution ==>  ",
                        " and ",
                        TAG
                    )
                    // This centres a block of tablayout_width. For example, a 1920 px screen and a
                    // 1200 px dimension give (1920 - 1200) / 2 = 360 on each side. Integer
                    // division drops an odd pixel, and a screen narrower than the dimension gives
                    // a negative value.
                    val padding =
                        (screenResolutionWidth - resources.getDimension(R.dimen.tablayout_width).toInt()) / 2

                    if (DebugFlags.debuggable) LogUtil.logValue(padding, "Apps List Padding : ", TAG)
                    val params =
                        containerView.layoutParams as ViewGroup.MarginLayoutParams
                    params.leftMargin = padding
                    params.rightMargin = padding
                    containerView.layoutParams = params
                    // A negative result is still written to the tab strip's margins, but only a
                    // positive one pads the title.
                    if (padding > 0) {
                        appListsView.setPadding(
                            padding, appListsView.paddingTop,
                            padding, appListsView.paddingBottom
                        )
                    }
                }
            }
        }

        // countUserTabs counts profiles that AppModeUtils reports as app clone users.
        // workProfileEnabled turns false as soon as the profile with identifier 0 is seen, so it
        // stays true only when that user is absent from the list.
        var countUserTabs = 0
        var workProfileEnabled = true
        val profiles = applicationContext?.getSystemService(
            LauncherApps::class.java
        )?.profiles
        profiles?.let {
            for (profile: UserHandle in it) {
                val userId = profile.identifier
                if (userId == 0) workProfileEnabled = false
                val isAppMode: Boolean =
                    AppModeUtils.queryAppCloneUser(userId, applicationContext) as Boolean
                if (isAppMode) {
                    countUserTabs++
                }
            }
        }

        val fragmentManager = supportFragmentManager
        val itemAdapter = ManageAppPagerAdapter(fragmentManager, lifecycle).apply {
            // This requires that LauncherApps returned a profile list. The adapter is sized by the
            // tabs shown: two when the work tab appears below, otherwise one.
            itemCount = if (profiles!!.size == 2 + countUserTabs && !workProfileEnabled) 2 else 1
            reverseOrder = true
        }

        pager2.adapter = itemAdapter

        tabLayout.addTab(tabLayout.newTab().setText(R.string.personal_tab_fragment))
        // This is the same test as the adapter's itemCount. For example, user 0 plus one other
        // profile plus one clone profile gives size 3 == 2 + 1, so the work tab is added. With
        // only user 0, size 1 != 2 and the strip is collapsed.
        if (!workProfileEnabled && profiles?.size == 2 + countUserTabs) {
            tabLayout.addTab(tabLayout.newTab().setText(R.string.work_tab_fragment))
            tabLayout.setSelectedTabIndicatorColor(
                when (viewModel.mode) {
                    1 -> getColor(R.color.tab_indicator_color_game)
                    2 -> getColor(R.color.tab_indicator_color_tv)
                    3 -> getColor(R.color.tab_indicator_color_vc)
                    else -> throw IllegalArgumentException("initializeTabIndicator -> Invalid Category")
                }
            )

            tabLayout.setTabTextColors(
                getColor(R.color.tab_indicator_color_tex_unhighlighted),
                getColor(R.color.tab_indicator_color_tex_highlighted)
            )
        } else {
            // Setting the height on the existing params hides the strip but keeps its single
            // personal tab. Since layout has not run yet in onCreate, the change applies on the
            // first layout pass.
            tabLayout.layoutParams.height = 0
        }

        // Both listeners are registered only after the adapter and tabs exist, and each receives
        // this activity.
        tabLayout.addOnTabSelectedListener(TabSelectionListener(this))
        pager2.registerOnPageChangeCallback(PageChange(this))
    }

    companion object {
        /**
         * simpleName is nullable, so TAG is a String?.
         */
        val TAG = ManageAppActivity::class.simpleName
    }
}
