/*
 * Shows a screen of three mode buttons that choose where the toolkit sidebar trigger sits, and
 * saves the choice through LauncherPrefs. onCreateView inflates the binding, gets the
 * ObservableState view model and reads the launch mode from the activity intent. It then calls
 * initializeView, which needs all three of those to be set first. initializeView styles the
 * buttons for the launch mode, checks the button that matches the saved option, and observes the
 * view model: a new value saves an option and swaps the status icon, while a true in enabled
 * closes the screen through back navigation. The back button is tinted in the launch mode's color
 * while it is focused or hovered.
 */
package com.motorola.leanbacklauncher.ui

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.ViewModelProvider
import com.motorola.leanbacklauncher.R
import com.motorola.mobiledesktop.BuildFlags
import com.motorola.mobiledesktop.LogUtil
import com.motorola.mobiledesktop.LogUtils
import com.motorola.mobiledesktop.ObservableState
import com.motorola.mobiledesktop.QsModeSelectorBinding
import androidx.core.content.ContextCompat
import com.motorola.mobiledesktop.TriggerPosition
import com.motorola.mobiledesktop.LauncherPrefs
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt injects mMLLPreferenceManager when the fragment attaches, so the field is set before
 * onCreateView and initializeView read it.
 */
@AndroidEntryPoint
class TriggerSidebarOptionsFragment : Hilt_TriggerSidebarOptionsFragment() {

    /**
     * Holds -1 until onCreateView reads the intent, and stays -1 if the extra is missing. Any
     * value other than 1, 2 or 3 takes the same game styling as mode 1.
     */
    private var mLaunchMode = -1
    @Inject
    lateinit var mMLLPreferenceManager: LauncherPrefs
    private lateinit var binding: QsModeSelectorBinding
    /**
     * Handed to the layout through binding.viewModel, so the layout and the observers in
     * initializeView share the same LiveData instances.
     */
    private lateinit var mTriggerSidebarViewModel: ObservableState
    private lateinit var mContext: Context

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (DEBUG) Log.d(TAG, "onCreateView")
        mContext = requireContext()
        // Inflated with no parent and not attached; the fragment manager adds the returned root to
        // the container.
        binding = QsModeSelectorBinding.inflate(
            layoutInflater, null, false
        )
        val view: View = binding.root
        // Without a lifecycle owner, data-binding expressions on the view model's LiveData would
        // not refresh when the values change.
        binding.lifecycleOwner = this
        mTriggerSidebarViewModel =
            ViewModelProvider(this)[ObservableState::class.java]
        binding.viewModel = mTriggerSidebarViewModel
        mLaunchMode = requireActivity().intent.getIntExtra(
            "com.motorola.leanbacklauncher.desktopLaunchMode", -1
        )
        if (DEBUG) {
            LogUtil.logWithValue(
                mLaunchMode,
                "launchmode = ",
                TAG
            )
        }
        // Must come after binding, mTriggerSidebarViewModel and mLaunchMode are assigned, because
        // initializeView reads all three.
        initializeView()
        // Applies the system UI visibility flags to the activity's window
        val window: Window = requireActivity().window
        // Assigns the whole flag set rather than adding to it, so any flags already on the decor
        // view are replaced.
        window.decorView.systemUiVisibility = 128
        return view
    }

    /**
     * Sets up the fragment's views and handles UI events.
     */
    private fun initializeView() {
        // Cleared before the enabled observer is attached below. Because the view model survives
        // recreation, a stale true would otherwise start back navigation as soon as the observer
        // attaches.
        mTriggerSidebarViewModel.enabled.value = false
        // Example: mode 3 gives bg_videochat and radio_selector_vc to all three buttons, while
        // mode -1 or 7 falls to else and looks the same as mode 1.
        when (mLaunchMode) {
            2 -> {
                binding.rootLayout.setBackgroundResource(R.drawable.bg_tv)
                binding.firstModeButton.buttonDrawable = ContextCompat.getDrawable(
                mContext,R.drawable.radio_selector_tv)
                binding.modeButtonMini.buttonDrawable = ContextCompat.getDrawable(
                mContext, R.drawable.radio_selector_tv)
                binding.modeButtonNormal.buttonDrawable = ContextCompat.getDrawable(
                mContext, R.drawable.radio_selector_tv)
            }
            1 -> {
                binding.rootLayout.setBackgroundResource(R.drawable.bg_game)
                binding.firstModeButton.buttonDrawable = ContextCompat.getDrawable(
                mContext, R.drawable.radio_selector_game)
                binding.modeButtonMini.buttonDrawable = ContextCompat.getDrawable(
                mContext, R.drawable.radio_selector_game)
                binding.modeButtonNormal.buttonDrawable = ContextCompat.getDrawable(
                mContext, R.drawable.radio_selector_game)
            }
            3 -> {
                binding.rootLayout.setBackgroundResource(R.drawable.bg_videochat)
                binding.firstModeButton.buttonDrawable = ContextCompat.getDrawable(
                mContext, R.drawable.radio_selector_vc)
                binding.modeButtonMini.buttonDrawable = ContextCompat.getDrawable(
                mContext, R.drawable.radio_selector_vc)
                binding.modeButtonNormal.buttonDrawable = ContextCompat.getDrawable(
                mContext, R.drawable.radio_selector_vc)
            }
            else -> {
                binding.rootLayout.setBackgroundResource(R.drawable.bg_game)
                binding.firstModeButton.buttonDrawable = ContextCompat.getDrawable(
                mContext, R.drawable.radio_selector_game)
                binding.modeButtonMini.buttonDrawable = ContextCompat.getDrawable(
                mContext, R.drawable.radio_selector_game)
                binding.modeButtonNormal.buttonDrawable = ContextCompat.getDrawable(
                mContext, R.drawable.radio_selector_game)
            }
        }
        // An unset or unknown string lands in else, which checks the first button and shows
        // ic_full_left, the same as FULL_LEFT.
        val prefValue = mMLLPreferenceManager.toolkitLaunchOption
        when (prefValue) {
            "FULL_LEFT" -> {
                binding.modeGroup.check(binding.firstModeButton.id)
                binding.statusIcon.background = ContextCompat.getDrawable(
                mContext, R.drawable.ic_full_left)
            }
            "TOP_LEFT" -> {
                binding.modeGroup.check(binding.modeButtonMini.id)
                binding.statusIcon.background = ContextCompat.getDrawable(
                mContext, R.drawable.ic_top_left)
            }
            "NO_MOUSE" -> {
                binding.modeGroup.check(binding.modeButtonNormal.id)
                binding.statusIcon.background = ContextCompat.getDrawable(
                mContext, R.drawable.ic_no_trigger)
            }
            else -> {
                binding.modeGroup.check(binding.firstModeButton.id)
                binding.statusIcon.background = ContextCompat.getDrawable(
                mContext, R.drawable.ic_full_left)
            }
        }
        // The observer is tied to the fragment view's lifecycle. Each call to
        // initializeView adds another observer.
        mTriggerSidebarViewModel.value.observe(
            viewLifecycleOwner
        ) { checkedId ->
            Log.d(TAG, "received value: $checkedId")
            // An id that matches none of the three buttons is ignored, leaving both the saved
            // option and the icon unchanged.
            when (checkedId) {
                binding.firstModeButton.id -> {
                    // The read in initializeView compares against the strings FULL_LEFT, TOP_LEFT
                    // and NO_MOUSE, so these values must come back under those names for the
                    // checked button to be restored on the next open.
                    mMLLPreferenceManager.setToolkitLaunchOption(TriggerPosition.FULL_LEFT)
                    binding.statusIcon.background = ContextCompat.getDrawable(
                    mContext, R.drawable.ic_full_left)
                }
                binding.modeButtonMini.id -> {
                    mMLLPreferenceManager.setToolkitLaunchOption(TriggerPosition.TOP_LEFT)
                    binding.statusIcon.background = ContextCompat.getDrawable(
                    mContext, R.drawable.ic_top_left)
                }
                binding.modeButtonNormal.id -> {
                    mMLLPreferenceManager.setToolkitLaunchOption(TriggerPosition.NO_MOUSE)
                    binding.statusIcon.background = ContextCompat.getDrawable(
                    mContext, R.drawable.ic_no_trigger)
                }
            }
        }
        mTriggerSidebarViewModel.enabled.observe(
            viewLifecycleOwner
        ) { isEnabled ->
            if (isEnabled == true) {
                // Reset before navigating so each true is handled once; a later observer attached
                // to the same view model will not see it and close again.
                mTriggerSidebarViewModel.enabled.value = false
                requireActivity().onBackPressed()
            }
        }
        // Tints the back button with the launch mode's theme color while hovered
        binding.backButton.setOnHoverListener { view, event -> onHover(this, view, event) }
        binding.backButton.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Uses the same mode-to-color mapping as onHover, so focus and hover give the
                    // same tint. When focus is lost, the tint goes back to dot_indicator_color.
                    when (mLaunchMode) {
                        1 -> {
                            binding.backButton.backgroundTintList = ColorStateList.valueOf(
                            resources.getColor(R.color.theme_color_game))
                        }
                        2 -> {
                            binding.backButton.backgroundTintList = ColorStateList.valueOf(
                            resources.getColor(R.color.theme_color_tv))
                        }
                        3 -> {
                            binding.backButton.backgroundTintList = ColorStateList.valueOf(
                            resources.getColor(R.color.theme_color_vc))
                        }
                        else -> {
                            binding.backButton.backgroundTintList = ColorStateList.valueOf(
                            resources.getColor(R.color.theme_color_game))
                        }
                    }
                } else {
                    binding.backButton.backgroundTintList = ColorStateList.valueOf(
                    resources.getColor(R.color.dot_indicator_color))
                }
            }
    }

    companion object {
        /**
         * Hover on the back button (also the static form HoverDispatcher kind 10 calls).
         */
        @JvmStatic
        fun onHover(fragment: TriggerSidebarOptionsFragment, view: View?, event: MotionEvent): Boolean {
            fragment.apply {
                // HOVER_ENTER always tints the button. HOVER_MOVE tints it only while the view is
                // not focused, since a focused button already carries the theme tint from the
                // focus listener.
                if (event.action == MotionEvent.ACTION_HOVER_ENTER ||
                    (event.action == MotionEvent.ACTION_HOVER_MOVE && !view?.isFocused!!)
                ) {
                    when (mLaunchMode) {
                        1 -> {
                            binding.backButton.backgroundTintList = ColorStateList.valueOf(
                            resources.getColor(R.color.theme_color_game))
                        }
                        2 -> {
                            binding.backButton.backgroundTintList = ColorStateList.valueOf(
                            resources.getColor(R.color.theme_color_tv))
                        }
                        3 -> {
                            binding.backButton.backgroundTintList = ColorStateList.valueOf(
                            resources.getColor(R.color.theme_color_vc))
                        }
                        else -> {
                            binding.backButton.backgroundTintList = ColorStateList.valueOf(
                            resources.getColor(R.color.theme_color_game))
                        }
                    }
                }
                // Exit resets the tint to dot_indicator_color whether or not the button is
                // focused.
                if (event.action == MotionEvent.ACTION_HOVER_EXIT) {
                    binding.backButton.backgroundTintList = ColorStateList.valueOf(
                    resources.getColor(R.color.dot_indicator_color))
                }
            }
            // Returning true for every event marks the hover as consumed, so the button's own
            // onHoverEvent does not run.
            return true
        }

        private val TAG =
            LogUtils.createTag()
        /**
         * Gates only the logging in onCreateView; the value observer logs each received id
         * whatever this flag is.
         */
        private val DEBUG = BuildFlags.isDevBuild
    }
}
