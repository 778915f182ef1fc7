/*
 * Builds the settings screen from an inflated binding. The desktop launch mode, read from the host
 * activity's intent, picks the background and the close button's highlight colour: 2 gives TV, 3
 * gives video chat, and 1 or anything else gives game. The close button acts as back and is tinted
 * by both hover and focus, with the hover logic in the companion's static functions. The first row
 * toggles cellular access through a boolean shared by the click handler and the injected
 * preferences. The second row navigates to triggerSecond, and the third starts the privacy policy
 * activity.
 */
package com.motorola.leanbacklauncher.ui

import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import com.motorola.leanbacklauncher.R
import com.motorola.mobiledesktop.BuildFlags
import com.motorola.mobiledesktop.ChooserItemBinding
import com.motorola.mobiledesktop.CodecOptions
import com.motorola.mobiledesktop.LauncherPrefs
import com.motorola.mobiledesktop.MiscUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.jvm.internal.Ref

@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {

    companion object {
        /**
         * Hover on the close button (also the static form HoverDispatcher kind 8 calls).
         */
        @JvmStatic
        fun onHoverEvent(fragment: SettingsFragment, view: View?, event: MotionEvent): Boolean {
            fragment.apply {
                // Highlights when the hover enters, or on a move while the button is not focused.
                // A move over a focused button keeps the tint the focus listener already gave it.
                if (event.action == MotionEvent.ACTION_HOVER_ENTER || (event.action == MotionEvent.ACTION_HOVER_MOVE && !view?.isFocused!!)) {
                    when (mLaunchMode) {
                        2 ->
                            binding.closeButton.backgroundTintList =
                                ColorStateList.valueOf(resources.getColor(R.color.theme_color_tv))
                        1 ->
                            binding.closeButton.backgroundTintList =
                                ColorStateList.valueOf(resources.getColor(R.color.theme_color_game))
                        3 ->
                            binding.closeButton.backgroundTintList =
                                ColorStateList.valueOf(resources.getColor(R.color.theme_color_vc))
                        else -> {
                            binding.closeButton.backgroundTintList =
                                ColorStateList.valueOf(resources.getColor(R.color.theme_color_game))
                        }
                    }
                }
                // Exit always restores the neutral tint, even if the button still has focus.
                if (event.action == MotionEvent.ACTION_HOVER_EXIT) {
                    binding.closeButton.backgroundTintList =
                        ColorStateList.valueOf(resources.getColor(R.color.dot_indicator_color))
                }
            }
            // Every hover event is reported as consumed, whatever its action.
            return true
        }

        /**
         * Mobile-data row (firstContainer; also the static form ClickRouter kind 3 calls): each tap
         * flips the fragment's copy of the preference and writes it to the switch and the
         * preference, so they stay in step.
         */
        @JvmStatic
        fun onMobileDataClick(allowed: Ref.BooleanRef, fragment: SettingsFragment, view: View?) {
            // Example: the preference is false at setup, so the first tap sets true, checks the
            // switch and stores true, and a second tap stores false. The value is never re-read
            // from the preferences, so a change made elsewhere is not seen until the view is
            // rebuilt.
            allowed.element = !allowed.element
            if (BuildFlags.isDevBuild) MiscUtils.logDebugBool("Mobile data access:", TAG, allowed.element)
            fragment.binding.enableSwitch.isChecked = allowed.element
            fragment.mMLLPreferenceManager.setCellularAllowed(allowed.element)
        }

        private val TAG: String = CodecOptions.logTag()
        private const val ACTION_MOTO_PRIVACY = "com.motorola.intent.action.MOTOROLA_FULL_PRIVACY_POLICY"
        private const val PRIVACY_EXTRA_TOPIC_ID = "topic_id"
        private const val PRIVACY_ID_MOTO = "umoto"
        private const val LICENSE_DLG_TAG = "LicenseDialog"
    }

    /**
     * Injected by Hilt when the fragment attaches, so it is ready before onCreateView calls
     * initializeView.
     */
    @Inject
    lateinit var mMLLPreferenceManager: LauncherPrefs
    private lateinit var binding: ChooserItemBinding
    /**
     * -1 matches the intent default and falls into the else branches, which use the game theme.
     */
    private var mLaunchMode = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (BuildFlags.isDevBuild) Log.d(TAG, "onCreateView")

        binding = ChooserItemBinding.inflate(layoutInflater).apply {
            binding = this
            lifecycleOwner = this@SettingsFragment
        }

        val root: View = binding.root
        // Read from the activity's intent rather than from fragment arguments. It must be read
        // before initializeView, which uses it for every colour choice.
        mLaunchMode = requireActivity().intent.getIntExtra("com.motorola.leanbacklauncher.desktopLaunchMode", -1)
        initializeView()

        return root
    }

    private fun initializeView() {
        when (mLaunchMode) {
            2 ->
                binding.root.setBackgroundResource(R.drawable.bg_tv)
            1 ->
                binding.root.setBackgroundResource(R.drawable.bg_game)
            3 ->
                binding.root.setBackgroundResource(R.drawable.bg_videochat)
            else -> {
                binding.root.setBackgroundResource(R.drawable.bg_game)
            }
        }

        binding.closeButton.setOnClickListener {
            // Closing goes through the activity's back handling, so it behaves like a back press.
            requireActivity().onBackPressed()
        }

        binding.closeButton.setOnHoverListener { view, event -> onHoverEvent(this, view, event) }

        // Focus uses the same colours as hover, and losing focus resets the tint the same way a
        // hover exit does.
        binding.closeButton.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus: Boolean ->
                if (hasFocus) {
                    when (mLaunchMode) {
                        2 ->
                            binding.closeButton.backgroundTintList =
                                ColorStateList.valueOf(resources.getColor(R.color.theme_color_tv))
                        1 ->
                            binding.closeButton.backgroundTintList =
                                ColorStateList.valueOf(resources.getColor(R.color.theme_color_game))
                        3 ->
                        binding.closeButton.backgroundTintList =
                            ColorStateList.valueOf(resources.getColor(R.color.theme_color_vc))
                        else -> {
                            binding.closeButton.backgroundTintList =
                                ColorStateList.valueOf(resources.getColor(R.color.theme_color_game))
                        }
                    }
                } else {
                    binding.closeButton.backgroundTintList =
                        ColorStateList.valueOf(resources.getColor(R.color.dot_indicator_color))
                }
            }

        binding.thirdContainer.setOnClickListener {
            openPrivacyLink()
        }

        // Boxed so the click listener and the static handler update one value, which lasts across
        // taps for the life of this view.
        val allowed = Ref.BooleanRef()
        allowed.element = mMLLPreferenceManager.isCellularAllowed()

        // The switch starts from the stored preference, so it matches the boxed value.
        binding.enableSwitch.isChecked = allowed.element

        binding.firstContainer.setOnClickListener { view -> onMobileDataClick(allowed, this, view) }

        binding.secondContainer.setOnClickListener {
            // No arguments, nav options or extras are passed to the destination.
            NavHostFragment.findNavController(this@SettingsFragment).navigate(R.id.triggerSecond, null, null, null)
        }
    }

    private fun openPrivacyLink() {
        try {
            val options = ActivityOptions.makeBasic()
            val bundle = options.toBundle().apply {
                putInt("key_moto_flags", 0x0004)
            }
            val intent = Intent(ACTION_MOTO_PRIVACY).apply {
                putExtra(PRIVACY_EXTRA_TOPIC_ID, PRIVACY_ID_MOTO)
                // Assigning replaces any existing flags rather than adding to them, leaving
                // CLEAR_TOP as the only one.
                flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            // Throws ActivityNotFoundException when no activity handles the privacy action.
            startActivity(intent, bundle)
        } catch (e: ActivityNotFoundException) {
            // Outside dev builds the failure is silent and the tap does nothing.
            if (BuildFlags.isDevBuild) Log.e(TAG, "Moto privacy app is not installed")
        }
    }
}
