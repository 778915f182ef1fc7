/*
 * Shows a horizontal five-row grid of apps for the selected category, backed by the view model
 * returned by DisplayConfigHolder.getAppListViewModel(). onCreateView inflates the binding, then
 * initializeView reads the activity intent to pick the category, builds the adapter, sizes the
 * views to the display and starts the observers. The app list LiveData is observed only between
 * onResume and onPause. Each list update, and each managed-profile broadcast, goes through
 * setDataToAdapter, which toggles the empty layout and filters users while a profile is paused.
 * Focus and hover on the empty layout report row ids 105 or 112 to the view model, and its
 * focusedRow value drives the container animations in onRowFocusChanged.
 */
package com.motorola.leanbacklauncher.ui

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.LauncherApps
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.os.UserManager
import android.util.Log
import android.view.Display
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.GridLayoutAnimationController
import android.widget.RelativeLayout

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.motorola.leanbacklauncher.R
import androidx.databinding.ViewDataBinding
import com.motorola.leanbacklauncher.ui.manage.ManageAppActivity
import com.motorola.mobiledesktop.Wrapper
import com.motorola.mobiledesktop.LauncherAppsCallback
import com.motorola.mobiledesktop.AppGridAdapter
import com.motorola.mobiledesktop.AppListUpdater
import com.motorola.mobiledesktop.BuildFlags
import com.motorola.mobiledesktop.AppModeUtils
import com.motorola.mobiledesktop.DisplayConfigHolder
import com.motorola.mobiledesktop.FocusRequest
import com.motorola.mobiledesktop.LauncherGridBinding
import com.motorola.mobiledesktop.LauncherPrefs
import com.motorola.mobiledesktop.SpacingItemDecoration
import com.motorola.mobiledesktop.AppInfo3

import javax.inject.Inject

class DesktopModeLauncherAppsFragment : Hilt_DesktopModeLauncherAppsFragment() {
    /**
     * Stays -1 unless processIntent maps a launch-mode extra. The field outlives the view, so a
     * later intent without the extra keeps the earlier value. It is passed to
     * AppModeUtils.launchApp as is.
     */
    private var launchMode = -1

    /**
     * Used only as the first argument to AppModeUtils.launchApp.
     */
    @Inject
    lateinit var mAppsListUpdater: AppListUpdater

    /**
     * Assigned in onCreateView; any access before that throws because the property is lateinit.
     */
    private lateinit var binding: LauncherGridBinding

    /**
     * Holds the launch flags, the last launched user id and the launcher mode that this fragment
     * writes.
     */
    @Inject
    lateinit var mMLLPreferenceManager: LauncherPrefs

    /**
     * Kept in a field so that onPause removes the same instance that onResume added; a fresh
     * lambda would not match and would stay registered.
     */
    private val appListChageObserver = Observer<List<AppInfo3>> { appListChageObserver(it) }

    /**
     * Re-applies the current list on managed-profile availability changes, so the quiet-mode
     * filter in setDataToAdapter is recomputed. If the LiveData has no value yet, nothing happens.
     */
    private val mWorkProfileReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context,
                intent: Intent,
            ) {
                DisplayConfigHolder.getAppListViewModel().appsForCategory.value?.let { data ->
                    setDataToAdapter(
                        data,
                    )
                }
            }
        }

    /**
     * Handed to AppGridAdapter as its click callback.
     */
    private val appClickListener = Wrapper(LauncherAppsCallback(this, 0))

    /**
     * Logs the app only on dev builds, then launches it.
     */
    fun onAppSelected(it: AppInfo3) {
        if (BuildFlags.isDevBuild) Log.d(TAG, "App Selected from list = " + it);
        launchApp(it)
    }

    /**
     * Builds the grid adapter with a FocusRequest of row 106 for the current category, so
     * selectedCategory must already be set. The layout animation is cast to
     * GridLayoutAnimationController, which throws if the resource defines a different controller.
     */
    private fun initializeAppsList(appsListRecyclerView: RecyclerView) {
        val appsListAdapter =
            AppGridAdapter(
                requireContext(),
                appClickListener,
                FocusRequest(106, DisplayConfigHolder.getAppListViewModel().selectedCategory),
                DisplayConfigHolder.getAppListViewModel(),
                this,
            )
        appsListAdapter.setHasStableIds(true)
        appsListRecyclerView.adapter = appsListAdapter
        // With HORIZONTAL orientation the span count 5 is the number of rows, so the grid grows in
        // columns. For example, 12 apps fill three columns of 5, 5 and 2.
        val mLayoutManager = GridLayoutManager(requireContext(), 5, RecyclerView.HORIZONTAL, false)
        val controller = AnimationUtils.loadLayoutAnimation(requireContext(), R.anim.grid_layout_animation_from_top)
        appsListRecyclerView.layoutAnimation = controller as GridLayoutAnimationController
        appsListRecyclerView.layoutManager = mLayoutManager
    }

    /**
     * processIntent must run first. It sets selectedCategory, which loadAppsForSelectedCategory
     * loads and setEmptyView uses to choose its colors.
     */
    private fun initializeView() {
        processIntent()
        DisplayConfigHolder.getAppListViewModel().checkTryAttempted()
        DisplayConfigHolder.getAppListViewModel().loadAppsForSelectedCategory()
        binding.bind(DisplayConfigHolder.getAppListViewModel())
        setEmptyView()
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        DisplayConfigHolder.getAppListViewModel().smallIconState.observe(viewLifecycleOwner) { initializeView(it) }
        DisplayConfigHolder.getAppListViewModel().focusedRow.observe(viewLifecycleOwner) { onRowFocusChanged(it) }
    }

    private fun launchApp(it: AppInfo3) {
        // Set on every launch, whichever branch follows.
        mMLLPreferenceManager.getSharedPreferences().let {
            val editor = it.edit()
            editor.putBoolean("time_update_flag", true)
            editor.apply()
        }
        // The tutorial flag is set on the first launch. Every later launch goes straight to
        // AppModeUtils.launchApp.
        if (mMLLPreferenceManager.getSharedPreferences().getBoolean("first_launch_tutorial", false)) {
            mMLLPreferenceManager.getSharedPreferences().let {
                val editor = it.edit()
                editor.putBoolean("second_launch_tutorial", true)
                editor.apply()
            }

            // The user id is recorded before launching in both branches.
            mMLLPreferenceManager.setLastLaunchedUserId(it.userId)
            AppModeUtils.launchApp(
                mAppsListUpdater,
                requireActivity(),
                it.packageName,
                it.userId,
                launchMode,
            )
        } else {
            // First app launch: show the tutorial screen, which launches the app itself
            mMLLPreferenceManager.getSharedPreferences().let {
                val editor = it.edit()
                editor.putBoolean("first_launch_tutorial", true)
                editor.apply()
            }

            val packageName: String = it.packageName
            val userId = it.userId
            mMLLPreferenceManager.setLastLaunchedUserId(userId)
            // Carries the package, the user id and selectedCategory as an Int, so the tutorial
            // screen can launch the app itself.
            val intent = Intent(requireActivity().applicationContext, FirstApplaunchActivity::class.java)
            val options = android.app.ActivityOptions.makeBasic().toBundle()
            options.putInt("key_moto_flags", 4)
            intent.putExtra("PKG_NAME", packageName)
            intent.putExtra("USER_ID", userId)
            intent.putExtra("com.motorola.leanbacklauncher.desktopLaunchMode", DisplayConfigHolder.getAppListViewModel().selectedCategory)
            startActivity(intent, options)
        }
    }

    /**
     * Resets the category to 1 on every call, then overrides it from the intent. For example, if
     * the extra maps to 2, the category becomes 2. If the action differs, the category stays 1.
     * The result is stored through setLauncherMode before the grid and empty container are built
     * and sized.
     */
    private fun processIntent() {
        if (BuildFlags.isDevBuild) Log.d(TAG, "launch intent = ${requireActivity().intent}");
        //set default contents of category inital case
        DisplayConfigHolder.getAppListViewModel().selectedCategory = 1;

        // Only the dashboard action is honored; a launcher started with any other action always
        // shows category 1.
        if (ACTION_DESKTOP_MODE_LAUNCHER == requireActivity().intent.action) {
            (requireActivity().intent.getStringExtra(EXTRA_KEY_LAUNCH_MODE)).also {
                // Without the extra, launchMode keeps its previous value. A fragment that earlier
                // received mode 3 shows category 3 again.
                it?.let {
                    launchMode = AppModeUtils.getCategoryId(it)
                }
            }
            if (BuildFlags.isDevBuild) Log.d(TAG, "launch mode = $launchMode");
            // The default of -1 and any mapped value below 1 leave category 1.
            if (launchMode >= 1) {
                DisplayConfigHolder.getAppListViewModel().selectedCategory = launchMode;
            }
        }
        mMLLPreferenceManager.setLauncherMode(DisplayConfigHolder.getAppListViewModel().selectedCategory)
        initializeAppsList(binding.grid)
        setRecyclerViewContentsToCenter(binding.grid)
        setRecyclerViewContentsToCenter(binding.itemBinding.container)
    }

    /**
     * Runs for every LiveData update and every profile broadcast; the data passed in is never
     * modified.
     */
    private fun setDataToAdapter(data: List<AppInfo3>) {
        // Shows the empty layout for an empty list and hides it otherwise.
        if (data.isNullOrEmpty()) {
            binding.itemBinding.container.visibility = View.VISIBLE;
        } else {
            binding.itemBinding.container.visibility = View.GONE;
        }
        var isProfilePaused = false
        val launcherApps: LauncherApps = requireContext().getSystemService(LauncherApps::class.java)
        // Stops at the first profile in quiet mode. A single paused profile is enough to switch to
        // filtered mode.
        for (profile in launcherApps.profiles) {
            val um: UserManager = requireContext().getSystemService(UserManager::class.java)
            // UserManager reports quiet mode for a paused profile, such as a turned-off work
            // profile.
            isProfilePaused = um.isQuietModeEnabled(profile) == true
            if (isProfilePaused) break
        }
        val appsListAdapter = binding.grid.adapter as AppGridAdapter
        appsListAdapter.items = data
        appsListAdapter.notifyDataSetChanged()
        with(binding.grid.adapter as AppGridAdapter) {
            if (!isProfilePaused) {
                items = data
                notifyDataSetChanged()
            } else {
                // While a profile is paused, keep only apps of the main user and of clone users
                items = data.filter { it.userId == 0 || AppModeUtils.queryAppCloneUser(it.userId, requireContext()) as Boolean }
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Wires the empty layout's listeners and tints its title and button by category. Only
     * categories 1, 2 and 3 are accepted; any other value throws IllegalArgumentException while
     * the view is being created.
     */
    private fun setEmptyView() {
        binding.itemBinding.container.setOnFocusChangeListener { v, hasFocus -> onEmptyViewFocusChanged(v, hasFocus) }
        binding.itemBinding.container.setOnHoverListener { v, event -> onEmptyViewHover(v, event) }
        binding.itemBinding.actionButton.setOnFocusChangeListener { v, hasFocus -> onManageButtonFocusChanged(v, hasFocus) }
        // The click goes to the setEmptyView(View) overload, which opens ManageAppActivity.
        binding.itemBinding.actionButton.setOnClickListener { setEmptyView(it) }
        val textColor: Int = when (DisplayConfigHolder.getAppListViewModel().selectedCategory) {
            1 -> {
                requireContext().getColor(R.color.manage_app_game_done)
            }
            2 -> {
                requireContext().getColor(R.color.manage_app_tv_done)
            }
            3 -> {
                requireContext().getColor(R.color.manage_app_vc_done)
            }
            else -> {
                throw IllegalArgumentException("initializeTabIndicator -> Invalid Category")
            }
        }
        binding.itemBinding.title.setTextColor(textColor);
        binding.itemBinding.actionButton.setTextColor(textColor);
    }

    /**
     * Reports row 105 only when focus is gained; losing focus reports nothing.
     */
    fun onEmptyViewFocusChanged(it: View, focus: Boolean) {
        if (focus) {
            DisplayConfigHolder.getAppListViewModel().onRowFocusChanged(requireContext(), FocusRequest(105, DisplayConfigHolder.getAppListViewModel().selectedCategory), it, false);
        }
    }

    /**
     * A null request and any row id not listed are ignored. Row 105 plays row_focused on the empty
     * container. Every other listed id plays row_not_focused, and 102, 103 and 106 also set
     * DesktopModeLauncherActivity.launchPending. A new Animator is inflated for each change.
     */
    private fun onRowFocusChanged(it: FocusRequest?) {
        it?.let {
            if (BuildFlags.isDevBuild) Log.d(DesktopModeLauncherActivity.logTag, "Row focus change observer = ${it.rowId}")
            var animResult: Animator? = null
            when (it.rowId) {
                101 -> {
                    animResult = AnimatorInflater.loadAnimator(requireContext(), R.animator.row_not_focused)
                    animResult.setTarget(binding.itemBinding.container);
                    animResult.start()
                }
                102 -> {
                    animResult = AnimatorInflater.loadAnimator(requireContext(), R.animator.row_not_focused)
                    animResult.setTarget(binding.itemBinding.container);
                    animResult.start()
                    DesktopModeLauncherActivity.launchPending = true
                }
                103 -> {
                    animResult = AnimatorInflater.loadAnimator(requireContext(), R.animator.row_not_focused)
                    animResult.setTarget(binding.itemBinding.container);
                    animResult.start()
                    DesktopModeLauncherActivity.launchPending = true
                }
                104 -> {
                    animResult = AnimatorInflater.loadAnimator(requireContext(), R.animator.row_not_focused)
                    animResult.setTarget(binding.itemBinding.container);
                    animResult.start()
                }
                105 -> {
                    animResult = AnimatorInflater.loadAnimator(requireContext(), R.animator.row_focused)
                    animResult.setTarget(binding.itemBinding.container);
                    animResult.start()
                }
                106 -> {
                    animResult = AnimatorInflater.loadAnimator(requireContext(), R.animator.row_not_focused)
                    animResult.setTarget(binding.itemBinding.container);
                    animResult.start()
                    DesktopModeLauncherActivity.launchPending = true
                }
                107 -> {
                    animResult = AnimatorInflater.loadAnimator(requireContext(), R.animator.row_not_focused)
                    animResult.setTarget(binding.itemBinding.container);
                    animResult.start()
                }
                108 -> {
                    animResult = AnimatorInflater.loadAnimator(requireContext(), R.animator.row_not_focused)
                    animResult.setTarget(binding.itemBinding.container);
                    animResult.start()
                }
                112 -> {
                    animResult = AnimatorInflater.loadAnimator(requireContext(), R.animator.row_not_focused)
                    animResult.setTarget(binding.itemBinding.container);
                    animResult.start()
                }
            }
        }
    }

    /**
     * Same as the container's focus handler: gaining focus reports row 105 and losing focus
     * reports nothing.
     */
    fun onManageButtonFocusChanged(it: View, focus: Boolean) {
        if (focus) {
            DisplayConfigHolder.getAppListViewModel().onRowFocusChanged(requireContext(), FocusRequest(105, DisplayConfigHolder.getAppListViewModel().selectedCategory), it, false);
        }
    }

    /**
     * Starts ManageAppActivity in a new task with the current category as an Int extra.
     */
    fun setEmptyView(it: View) {
        val intent = Intent(requireContext(), ManageAppActivity::class.java)
        intent.putExtra(
            "com.motorola.leanbacklauncher.desktopLaunchMode",
            DisplayConfigHolder.getAppListViewModel().selectedCategory,
        )
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val options = android.app.ActivityOptions.makeBasic().toBundle()
        options.putInt("key_moto_flags", 4)
        startActivity(intent, options)
    }

    /**
     * Hover enter reports row 105. Hover exit reports row 112 unless the pointer has moved onto
     * the action button, so moving from the container to its own button keeps the row focused.
     * Returns false so the hover event is not consumed.
     */
    fun onEmptyViewHover(
        it: View,
        event: MotionEvent,
    ): Boolean {
        if (event.action == MotionEvent.ACTION_HOVER_ENTER) {
            DisplayConfigHolder.getAppListViewModel().onRowFocusChanged(requireContext(), FocusRequest(105, DisplayConfigHolder.getAppListViewModel().selectedCategory), it, false);
        }
        if (event.action == MotionEvent.ACTION_HOVER_EXIT && !binding.itemBinding.actionButton.isHovered()) {
            DisplayConfigHolder.getAppListViewModel().onRowFocusChanged(requireContext(), FocusRequest(112, DisplayConfigHolder.getAppListViewModel().selectedCategory), it, false);
        }
        return false
    }

    /**
     * Wrapped in a method so the observer field can refer to it.
     */
    private fun appListChageObserver(it: List<AppInfo3>) {
        setDataToAdapter(it)
    }

    /**
     * Only true moves focus to the empty container; false and null do nothing.
     */
    fun initializeView(it: Boolean?) {
        if (it == true) {
            binding.itemBinding.container.requestFocus()
        }
    }

    /**
     * Gives the view the width of R.dimen.tablayout_width and splits the remaining display width
     * evenly between both margins. Example: a 1920-pixel display and a 1200-pixel dimen give a
     * leftover of 720, a width of 1200 and margins of 360 each. The view's parent must use
     * RelativeLayout.LayoutParams, or the casts throw.
     */
    private fun setRecyclerViewContentsToCenter(appsListRecyclerView: View) {
        // With no display, only the fixed width is set and the margins are left unchanged.
        if (this.requireActivity().getDisplay() == null) {
            Log.e(
                TAG,
                "Display is NULL. Setting Width to Fixed Size",
            );
            val params: RelativeLayout.LayoutParams = appsListRecyclerView.getLayoutParams() as RelativeLayout.LayoutParams
            params.width = resources.getDimension(R.dimen.tablayout_width).toInt()
            appsListRecyclerView.setLayoutParams(params);
            return
        } else {
            val displayId: Int? = requireActivity().getDisplay()?.getDisplayId()
            if (displayId != null) {
                val displayManager: DisplayManager = getContext()?.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager;
                val display: Display? = displayManager.getDisplay(displayId);
                if (display == null) {
                    Log.e(
                        TAG,
                        "Display is null. Setting width to fixed size",
                    );
                    val params: RelativeLayout.LayoutParams = appsListRecyclerView.getLayoutParams() as RelativeLayout.LayoutParams
                    params.width = resources.getDimension(R.dimen.tablayout_width).toInt()
                    appsListRecyclerView.setLayoutParams(params);
                    return
                } else {
                    val width: Int = display.width;
                    val height: Int = display.height;
                    if (BuildFlags.isDevBuild) Log.d(
                        TAG,
                        "Display Resolution ==>  $width and $height",
                    );
                    val viewWidth = resources.getDimension(R.dimen.tablayout_width).toInt()
                    val main_content_width = width - resources.getDimension(R.dimen.tablayout_width).toInt()
                    if (BuildFlags.isDevBuild) {
                        Log.d(
                            TAG,
                            "View : ${appsListRecyclerView.id} Apps List width : $width and Apps List height : $height",
                        );
                        Log.d(
                            TAG,
                            "View : ${appsListRecyclerView.id}  : main_content_width: $viewWidth and padding $main_content_width",
                        );
                    }
                    // If the display is not wider than the dimen, the leftover is 0 or negative
                    // and the layout params are left unchanged.
                    if (main_content_width > 0) {
                        val params: RelativeLayout.LayoutParams = appsListRecyclerView.getLayoutParams() as RelativeLayout.LayoutParams
                        // Equals width minus (width minus dimen), which is the dimen itself.
                        params.width = width - main_content_width
                        params.marginStart = main_content_width / 2;
                        params.marginEnd = main_content_width / 2;
                        appsListRecyclerView.setLayoutParams(params);
                    }
                }
            }
        }
    }

    /**
     * Inflates the view, runs initializeView, then registers the profile receiver.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflates desktop_mode_app_fragment without attaching it to the container. The binding
        // must be assigned before initializeView, because processIntent reads binding.grid.
        binding = ViewDataBinding.inflateInternal<LauncherGridBinding>(inflater, R.layout.desktop_mode_app_fragment, container, false, null)
        // Lets LiveData expressions in the bound layout update on their own.
        binding.lifecycleOwner = this
        initializeView()
        // Added after initializeView has installed the adapter and layout manager.
        binding.grid.addItemDecoration(SpacingItemDecoration(18))

        val filter =
            IntentFilter().apply {
                addAction(Intent.ACTION_MANAGED_PROFILE_AVAILABLE)
                addAction(Intent.ACTION_MANAGED_PROFILE_UNAVAILABLE)
            }
        // Registered with the fragment's context here and unregistered in onDestroy.
        requireContext().registerReceiver(mWorkProfileReceiver, filter)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration made in onCreateView.
        requireContext().unregisterReceiver(mWorkProfileReceiver)
    }

    override fun onPause() {
        super.onPause()
        // The adapter stops receiving list updates while the fragment is paused.
        DisplayConfigHolder.getAppListViewModel().appsForCategory.removeObserver(appListChageObserver)
    }

    override fun onResume() {
        super.onResume()
        // Re-added on every resume. The LiveData delivers its latest value, so changes missed
        // while paused still reach setDataToAdapter.
        DisplayConfigHolder.getAppListViewModel().appsForCategory.observe(viewLifecycleOwner, appListChageObserver)
    }

    companion object {
        /**
         * Uses the activity's simple name, so this fragment logs under the activity's tag.
         */
        private val TAG = DesktopModeLauncherActivity::class.simpleName
        /**
         * processIntent compares the activity intent's action against this value.
         */
        public const val ACTION_DESKTOP_MODE_LAUNCHER: String = "com.motorola.leanbacklauncher.desktop.LAUNCH_DASHBOARD"
        /**
         * Read as a String and mapped to a category id by AppModeUtils.getCategoryId.
         */
        public const val EXTRA_KEY_LAUNCH_MODE: String = "com.motorola.leanbacklauncher.desktopLaunchMode"
    }
}
