/*
 * Builds the first help page, whose look depends on the host HelpActivity's launch mode and which
 * leads on to valuePropSecond. onCreateView inflates the layout and reads launchMode once. From
 * it, the method picks the background, illustration, heading, body text and Next drawable. Any
 * code other than 1, 2 or 3 falls back to the game look. The same captured code feeds the close
 * button's hover and focus listeners, which tint the button through changeBackArrowBackground and
 * reset it to the dot-indicator colour when hover or focus ends. Next navigates to the second
 * page, while close and system back both finish the activity.
 */
package com.motorola.leanbacklauncher.ui

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.NavHostFragment
import com.motorola.leanbacklauncher.R
import com.motorola.mobiledesktop.BuildFlags
import com.motorola.mobiledesktop.ReceiverCompat
import com.motorola.mobiledesktop.LogUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ValuePropFirstFragment : Hilt_ValuePropFirstFragment() {

    companion object {
        private val TAG = LogUtils.createTag()

        /**
         * The button's hover handler (HoverListener2 kinds 4/5 call it too). Returning true consumes
         * every hover event. Moving over a focused button leaves the tint alone, because the focus
         * listener has already set it.
         */
        @JvmStatic
        fun onButtonHover(fragment: ValuePropFirstFragment, launchCode: Int, button: ImageButton, view: View?, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_HOVER_ENTER -> fragment.changeBackArrowBackground(launchCode, button)
                // The view checked here is the one the hover listener passes in, which is the
                // close button itself.
                MotionEvent.ACTION_HOVER_MOVE -> if (!view!!.isFocused) fragment.changeBackArrowBackground(launchCode, button)
                // Exit restores the neutral tint even when the button still has keyboard focus.
                MotionEvent.ACTION_HOVER_EXIT -> button.backgroundTintList =
                    ColorStateList.valueOf(fragment.resources.getColor(R.color.dot_indicator_color))
            }
            return true
        }
    }

    // Launch codes: 1 = game, 2 = TV, 3 = video chat
    private fun changeBackArrowBackground(launchCode: Int, backBtn: ImageButton) {
        // Unknown codes take the game colour, so a launch mode of 0 or 4 tints the same as 1.
        when (launchCode) {
            2 -> {
                backBtn.backgroundTintList = ColorStateList.valueOf(
                    resources.getColor(R.color.theme_color_tv)
                )
            }

            3 -> {
                backBtn.backgroundTintList = ColorStateList.valueOf(
                    resources.getColor(R.color.theme_color_vc)
                )
            }

            1 -> {
                backBtn.backgroundTintList = ColorStateList.valueOf(
                    resources.getColor(R.color.theme_color_game)
                )
            }

            else -> {
                backBtn.backgroundTintList = ColorStateList.valueOf(
                    resources.getColor(R.color.theme_color_game)
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The callback is tied to this fragment's lifecycle. While the page is shown, system back
        // closes the whole activity instead of popping a navigation stack.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) { override fun handleOnBackPressed() { requireActivity().finish() } })
        val view =
            inflater.inflate(R.layout.fragment_value_prop_first, container, false)
        if (BuildFlags.isDevBuild) {
            Log.d(TAG, "onCreateView")
        }
        // This cast is a precondition: hosting the fragment anywhere other than HelpActivity
        // throws ClassCastException here. The value is read once and captured by the listeners
        // below, so later changes to launchMode do not retint this page.
        val launchCode = (activity as HelpActivity).launchMode
        val backgroundLayout = view.findViewById<ConstraintLayout>(R.id.background_first)
        val backButton = view.findViewById<ImageButton>(R.id.close_btn_first)
        val nextButton = view.findViewById<Button>(R.id.next_btn)
        val dotIndicator = view.findViewById<ImageView>(R.id.iv_1)
        val helpImage = view.findViewById<ImageView>(R.id.help_image_first)
        val headerText = view.findViewById<TextView>(R.id.heading_text_first)
        val contentText = view.findViewById<TextView>(R.id.content_text_first)

        backButton.setOnClickListener { activity?.finish() }

        // The else branch repeats case 1, so an unrecognised mode shows the game page rather than
        // an empty one.
        when (launchCode) {
            2 -> {
                nextButton.background =
                    ReceiverCompat.getDrawable(requireContext() , R.drawable.ic_btn_manage_tv_done)
                backgroundLayout.setBackgroundResource(R.drawable.bg_tv)
                helpImage.setImageResource(R.drawable.ic_info_welcome_tv)
                headerText.text = resources.getString(R.string.help_heading_tv)
                contentText.text = resources.getString(R.string.help_content_tv)
            }

            3 -> {
                nextButton.background =
                    ReceiverCompat.getDrawable(requireContext() , R.drawable.ic_btn_manage_vc_done)
                backgroundLayout.setBackgroundResource(R.drawable.bg_videochat)
                headerText.text = resources.getString(R.string.help_heading_vc)
                helpImage.setImageResource(R.drawable.ic_info_welcome_videochat)
                contentText.text = resources.getString(R.string.help_content_vc)
            }

            1 -> {
                nextButton.background =
                    ReceiverCompat.getDrawable(requireContext() , R.drawable.ic_btn_manage_game_done)
                backgroundLayout.setBackgroundResource(R.drawable.bg_game)
                helpImage.setImageResource(R.drawable.ic_info_welcome_game)
                headerText.text = resources.getString(R.string.help_heading_game)
                contentText.text = resources.getString(R.string.help_content_game)
            }

            else -> {
                nextButton.background =
                    ReceiverCompat.getDrawable(requireContext(),R.drawable.ic_btn_manage_game_done)
                backgroundLayout.setBackgroundResource(R.drawable.bg_game)
                helpImage.setImageResource(R.drawable.ic_info_welcome_game)
                headerText.text = resources.getString(R.string.help_heading_game)
                contentText.text = resources.getString(R.string.help_content_game)
            }
        }

        // Hover and focus both drive the close button's tint, so the two listeners must agree on
        // the same theme colour for a given launchCode.
        backButton.setOnHoverListener { view: View?, event: MotionEvent ->
            onButtonHover(this, launchCode, backButton, view, event)
        }

        // Losing focus falls back to the same neutral colour that hover exit uses.
        backButton.onFocusChangeListener = View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                changeBackArrowBackground(launchCode, backButton)
            } else {
                backButton.backgroundTintList =
                    ColorStateList.valueOf(resources.getColor(R.color.dot_indicator_color))
            }
        }
        // Goes to the second page with no arguments, options or extras, so that page reads
        // launchMode from the activity again.
        nextButton.setOnClickListener { NavHostFragment.findNavController(this@ValuePropFirstFragment).navigate(R.id.valuePropSecond, null, null, null) }
        nextButton.isFocusable = true
        // Focus starts on Next, so a remote or keyboard user can move on with one press.
        // isFocusedByDefault keeps it the default when focus is restored.
        nextButton.requestFocus()
        nextButton.isFocusedByDefault = true
        nextButton.defaultFocusHighlightEnabled = true
        // Highlights the first dot of the page indicator.
        dotIndicator.setImageResource(R.drawable.selected_dot)

        return view
    }
}
