/*
 * Shows a five-column grid of apps that the user can select, as either a work-profile list or a
 * personal list, chosen by the flag that newInstance puts in the arguments. onCreateView reads
 * that flag, registers a receiver for managed-profile availability broadcasts, inflates the
 * binding and runs initializeView. initializeView copies the launch mode from the activity intent
 * into the view model, schedules a CategoryAppsCollector, wires the pause button and builds the
 * grid. Each list that the view model's appList emits goes through setDataToAdapter, which filters
 * it by user id and profile state. Selections collect in modeModifiedItems, and when doneClicked
 * turns true they go to AppModeToggleJob, the dashboard activity is started and this activity
 * finishes.
 */
package com.motorola.leanbacklauncher.ui

import android.app.ActivityOptions
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.LauncherApps
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.os.UserManager
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.motorola.leanbacklauncher.R
import com.motorola.mobiledesktop.AppInfo2
import com.motorola.mobiledesktop.AppItemRepository
import com.motorola.mobiledesktop.AppItemRepositoryFactory
import com.motorola.mobiledesktop.AppListUpdater
import com.motorola.mobiledesktop.AppModeToggleJob
import com.motorola.mobiledesktop.BuildFlags
import com.motorola.mobiledesktop.CategoryAppsCollector
import com.motorola.mobiledesktop.CodecOptions
import com.motorola.mobiledesktop.AppModeUtils
import com.motorola.mobiledesktop.DeviceFeatures
import com.motorola.mobiledesktop.LogUtil
import com.motorola.mobiledesktop.DataBindingBase
import com.motorola.mobiledesktop.ManageAppsAdapter
import com.motorola.mobiledesktop.MiscUtils
import com.motorola.mobiledesktop.ObjectPair
import com.motorola.mobiledesktop.SnWrapper
import com.motorola.mobiledesktop.SpacingItemDecoration
import com.motorola.mobiledesktop.UserHandleAccess
import androidx.lifecycle.Observer
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch

class ManageAppFragment : Hilt_ManageAppFragment()  {
    private lateinit var binding: DataBindingBase
    lateinit var mAppsListManager: AppListUpdater
    lateinit var mAdapter: ManageAppsAdapter
    private val TAG = CodecOptions.buildTag()
    /**
     * Holds the latest selection state for each (package name, user id) pair. A second tap on the
     * same app overwrites its entry, so AppModeToggleJob receives only the final state of each
     * app.
     */
    private val modeModifiedItems = ConcurrentHashMap<ObjectPair, Boolean>()
    /**
     * Both grid fields are assigned in initializeAppsList. The pause button's focus-loss handler
     * reads them, and it can only fire after initializeView has finished.
     */
    private lateinit var mGridLayoutManager: GridLayoutManager
    private lateinit var mAppsManageRecyclerView: RecyclerView

    companion object {
        /**
         * Hover on the work-pause button (also the static form HoverDispatcher kind 4 calls).
         */
        @JvmStatic
        fun onManageButtonHover(fragment: ManageAppFragment, view: View?, event: MotionEvent): Boolean {
            // apply makes TAG and binding resolve to the given fragment's members, so the static
            // entry point acts on that instance.
            fragment.apply {
                if (event.action == MotionEvent.ACTION_HOVER_ENTER) {
                    if (BuildFlags.isDevBuild) {
                        Log.d(TAG, "Hover done: ENTER")
                    }
                    binding.workPauseButton.requestFocus()
                } else if (event.action == MotionEvent.ACTION_HOVER_EXIT) {
                    if (BuildFlags.isDevBuild) {
                        Log.d(TAG, "Hover done: EXIT")
                    }
                    binding.workPauseButton.clearFocus()
                }
            }
            // Returning false leaves the hover event unconsumed, so the view's own hover handling
            // still runs.
            return false
        }

        @JvmField
        var isDefaultFocusDone = false
        private const val IS_WORK_PROFILE_FRAGMENT = "is_work_profile_fragment"
        @JvmStatic
        fun newInstance(isWorkProfileFragment: Boolean): ManageAppFragment {
            return ManageAppFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_WORK_PROFILE_FRAGMENT, isWorkProfileFragment)
                }
            }
        }
        /**
         * Also shared by all instances. The focus-loss handler clears it after it scrolls.
         */
        @JvmField
        var isDoUpdateFocus = true
    }
    /**
     * Created lazily on first access, so mAppsListManager must already be set by then. The first
     * access is processIntent, which runs from onCreateView.
     */
    private val manageAppViewModel: AppItemRepository by viewModels {
        AppItemRepositoryFactory(mAppsListManager)
    }

    private val manageAppClickListener = SnWrapper { manageAppItem: AppInfo2, isSelected: Boolean ->
        val pkgName = manageAppItem.packageName
        if (BuildFlags.isDevBuild) {
            MiscUtils.logDebug("App Selected from list = ", pkgName, TAG)
        }
        // Keying by package and user keeps a cloned or work copy of the same package separate from
        // its personal copy.
        modeModifiedItems[ObjectPair(pkgName, manageAppItem.userId)] =  isSelected
    }

    private fun initializeAppsList() {
        mAppsManageRecyclerView = binding.appLayout
        // Focus goes to the grid before its adapter and layout manager are attached.
        mAppsManageRecyclerView.requestFocus()
            mAdapter = ManageAppsAdapter(
            requireContext(),
            manageAppClickListener,manageAppViewModel
        )
        mAppsManageRecyclerView.adapter = mAdapter
        // Side padding is computed from the display width before the layout manager is attached.
        setViewContentsToCenter(mAppsManageRecyclerView)
        mGridLayoutManager = GridLayoutManager(requireContext(), 5)
        mAppsManageRecyclerView.addItemDecoration(SpacingItemDecoration(16))

        mAppsManageRecyclerView.layoutManager = mGridLayoutManager
    }
    private fun initializeView() {
        // Must run first, because the next line reads the mode that processIntent stores.
        processIntent()
        val launchMode = manageAppViewModel.mode
        Log.i(manageAppViewModel.tag, "getAllCategoryApps")
        DeviceFeatures.createDeferredJobDefaults(
            manageAppViewModel.viewModelScope, null, null,
            CategoryAppsCollector(manageAppViewModel, launchMode, null), 3
        )
        binding.viewModel = manageAppViewModel
        // Runs before initializeAppsList. This is fine because the focus listener that reads the
        // grid fields only fires later.
        setManageButtons()
        initializeAppsList()
    }

    private val appListChageObserver =
        Observer<List<AppInfo2>> { data -> populateAppList(data) }

    private fun populateAppList(data: List<AppInfo2>) {
        setDataToAdapter(data)
    }

    private fun processIntent() {
        // Yields -1 when the extra is absent, and the Done handler then maps that to "IGNORE".
        val mLaunchMode = requireActivity().intent.getIntExtra("com.motorola.leanbacklauncher.desktopLaunchMode", -1)
        if (BuildFlags.isDevBuild) {
            LogUtil.logIntWithPrefix(mLaunchMode, "Launch mode:", TAG)
        }
        manageAppViewModel.mode = mLaunchMode
    }

    private fun setDataToAdapter(data: List<AppInfo2>) {
        // The work fragment hides the grid whenever any profile is paused. The personal fragment
        // only filters its list.
        if (isWorkProfileFragment) {
            val launcherApps = context?.getSystemService(LauncherApps::class.java)
            // True as soon as one profile is in quiet mode (work profile paused)
            val kores = launcherApps?.profiles?.any {
                context?.getSystemService(UserManager::class.java)?.isQuietModeEnabled(it)!!
            } ?: false
            val adapter = binding.appLayout.adapter as ManageAppsAdapter
            if (!kores) {
                binding.emptyView.visibility = View.GONE
                binding.appLayout.visibility = View.VISIBLE
                adapter.apply {
                    // Keeps only apps from users other than 0. With apps from users 0 and 10, only
                    // the user 10 entries remain.
                    items = data.filter { it.userId != 0 }
                    notifyDataSetChanged()
                }
                binding.workPauseButton.visibility = View.VISIBLE
            } else {
                binding.appLayout.visibility = View.GONE
                adapter.apply {
                    // Always produces an empty list, so the adapter drops whatever it showed
                    // before the profile was paused.
                    items = data.filter { false }
                    notifyDataSetChanged()
                }
                binding.workPauseButton.visibility = View.GONE
                binding.emptyView.visibility = View.VISIBLE
            }
        }else {
            // Keeps apps from user 0 and from any user that AppModeUtils reports as a clone user.
            val fItems = data.filter {(it.userId == 0 || AppModeUtils.queryAppCloneUser(it.userId, requireContext()) as Boolean)}
            // Stays true only when no profile returned by LauncherApps has user id 0. In that case
            // the unfiltered list is shown. For profiles [0, 10] it becomes false and fItems is
            // used.
            var isPrivateData = true
            context?.getSystemService(LauncherApps::class.java)?.profiles?.forEach {
                if (UserHandleAccess.toUserId(it) == 0){
                    isPrivateData = false
                }
            }
            (binding.appLayout.adapter as ManageAppsAdapter).apply {
                items = if (isPrivateData) data else fItems
                notifyDataSetChanged()
            }
        }
    }

    private fun setManageButtons() {
        // Routes hover to the static handler, which moves focus onto the button or clears it.
        binding.workPauseButton.setOnHoverListener { view, event -> onManageButtonHover(this, view, event) }
        binding.workPauseButton.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                if (BuildFlags.isDevBuild) {
                    Log.d(TAG, "Done focus remove")
                }
                if (isDefaultFocusDone) {
                    // focusPosition must hold a value here, because !! throws on null.
                    mGridLayoutManager.smoothScrollToPosition(mAppsManageRecyclerView,null, manageAppViewModel.focusPosition.value!!)
                    isDoUpdateFocus = false
                }
            }
        }
        // Observed with the activity as lifecycle owner, so this observer lives as long as the
        // activity and not just this fragment's view.
        manageAppViewModel.doneClicked.observe(requireActivity()) {
            if (it == true) {
                if (BuildFlags.isDevBuild) {
                    Log.d(TAG, "Done click")
                }
                manageAppViewModel.apply {
                    // The toggle job is launched in the view model's scope. The code after it runs
                    // without waiting for the job to finish.
                    viewModelScope.launch {
                        AppModeToggleJob(
                            modeModifiedItems,
                            manageAppViewModel, requireContext(), mAppsListManager
                        ).run()
                    }
                }
                // Resetting to false keeps this observer from acting again on the same click.
                manageAppViewModel.doneClicked.value = false
                val intent = Intent(requireContext(), DesktopModeLauncherActivity::class.java)
                intent.action = "com.motorola.leanbacklauncher.desktop.LAUNCH_DASHBOARD"
                // Launch mode code to the key expected by the dashboard
                intent.putExtra(
                    "com.motorola.leanbacklauncher.desktopLaunchMode",
                    when (manageAppViewModel.mode) {
                        1 -> "game"
                        2 -> "entertainment"
                        3 -> "videochat"
                        else -> "IGNORE"
                    }
                )
                intent.putExtra("is_manage_screen", true)
                val options: Bundle = ActivityOptions.makeBasic().toBundle()
                options.putInt("key_moto_flags", 4)
                startActivity(intent, options)
                // Finishing after the launch removes the manage screen from the back stack.
                requireActivity().finish()
            }
        }
    }
    /**
     * Centres the grid by padding both sides with (display width − tablayout_width) / 2. For
     * example, 1920 px and 1200 px give 360 px per side. A display that is not wider than the
     * dimension leaves the padding unchanged.
     */
    private fun setViewContentsToCenter(appsListRecyclerView: RecyclerView) {
        val displayDM: DisplayManager

        if (requireActivity().display == null) {
            Log.e(TAG, "Display is NULL. Setting Width to Fixed Size")

            (appsListRecyclerView.layoutParams as RelativeLayout.LayoutParams).apply {
                // The cast requires the grid's parent to be a RelativeLayout. Without a display,
                // the width is fixed to the dimension instead of padded.
                width = resources.getDimension(R.dimen.tablayout_width).toInt()
                appsListRecyclerView.layoutParams = this
            }
        } else {
            val displayId = requireActivity().display?.displayId
            if (displayId != null) {
                displayDM =
                    context?.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
                val display = displayDM.getDisplay(displayId)

                if (display == null) {
                    Log.e(TAG, "Display is null. Setting width to fixed size")
                    (appsListRecyclerView.layoutParams as RelativeLayout.LayoutParams).apply {
                        width = resources.getDimension(R.dimen.tablayout_width).toInt()
                        appsListRecyclerView.layoutParams = this
                    }
                } else {
                    val widthDisplay: Int = display.width
                    val heightDisplay: Int = display.height
                    if (BuildFlags.isDevBuild) {
                        LogUtil.logDisplayResolution(widthDisplay, heightDisplay, "Display Resolution ==>  ", " and ", TAG)
                    }
                    val appsListPadding =
                        (widthDisplay - resources.getDimension(R.dimen.tablayout_width)
                            .toInt()) / 2

                    if (BuildFlags.isDevBuild) {
                        LogUtil.logIntWithPrefix(appsListPadding, "Apps List Padding : ", TAG)
                    }
                    // A display narrower than tablayout_width gives a negative value, which is
                    // skipped here.
                    if (appsListPadding > 0) {
                        appsListRecyclerView.setPadding(
                            appsListPadding,
                            appsListRecyclerView.paddingTop,
                            appsListPadding,
                            appsListRecyclerView.paddingBottom
                        )
                    }
                }
            }
        }
    }

    /**
     * Stays false until onCreateView reads the argument, and setDataToAdapter branches on it.
     */
    private var isWorkProfileFragment = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val intf = IntentFilter()
        // requireArguments throws if the fragment was created without arguments, as it would be
        // without newInstance.
        isWorkProfileFragment = requireArguments().getBoolean(IS_WORK_PROFILE_FRAGMENT)
        intf.addAction(Intent.ACTION_MANAGED_PROFILE_AVAILABLE)
        intf.addAction(Intent.ACTION_MANAGED_PROFILE_UNAVAILABLE)
        context?.registerReceiver(
            mWorkProfileReceiver,
            intf
        )

        binding = DataBindingBase.inflate(inflater, container, false)
        val rootView: View = binding.root
        // Lets layout bindings to view-model LiveData update with this fragment's lifecycle.
        binding.lifecycleOwner = this
        initializeView()
        return rootView
    }

    /**
     * Only the work fragment reacts to the broadcast. It reapplies the last emitted list so that
     * pausing or resuming the profile updates the grid at once. With no list yet, it shows the
     * empty view.
     */
    private val mWorkProfileReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(TAG, "Work Profile is switched")
            if (isWorkProfileFragment) {
                val workApps = manageAppViewModel.appList.value
                if (workApps != null) {
                    setDataToAdapter(workApps)
                } else {
                    binding.appLayout.visibility = View.GONE
                    binding.emptyView.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreateView.
        context?.unregisterReceiver(mWorkProfileReceiver)
    }

    override fun onResume() {
        super.onResume()
        // LiveData ignores a repeated observe of the same observer with the same owner, so
        // resuming again does not add a second observer.
        manageAppViewModel.appList.observe(requireActivity(), appListChageObserver)
        val launchMode = manageAppViewModel.mode
        Log.i(manageAppViewModel.tag, "getAllCategoryApps")
        // The collector is scheduled on every resume. On first start this happens after the one
        // scheduled in initializeView, so it runs twice.
        DeviceFeatures.createDeferredJobDefaults(
            manageAppViewModel.viewModelScope, null, null,
            CategoryAppsCollector(manageAppViewModel, launchMode, null), 3
        )
    }
}
