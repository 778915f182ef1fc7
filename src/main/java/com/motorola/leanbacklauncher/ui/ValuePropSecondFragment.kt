/*
 * Builds the second help page. Its text and image depend on the host HelpActivity's launch mode
 * and on a toolkit launch option stored in the injected LauncherPrefs. onCreateView first turns
 * that option into mMouseString and a Glide-loaded illustration. It then formats the string into
 * the launch-mode-specific template and renders the result through createSpannedTextWithIcons. The
 * close button shares the hover and focus tinting used on the first page. Done and close finish
 * the activity, while Back returns to valuePropFirst.
 */
package com.motorola.leanbacklauncher.ui

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.Glide
import com.motorola.leanbacklauncher.R
import com.motorola.mobiledesktop.BuildFlags
import com.motorola.mobiledesktop.LauncherPrefs
import com.motorola.mobiledesktop.ReceiverCompat
import com.motorola.mobiledesktop.AppModeUtils.createSpannedTextWithIcons
import com.motorola.mobiledesktop.LogUtils
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class ValuePropSecondFragment : Hilt_ValuePropSecondFragment() {

    companion object {
        private val TAG = LogUtils.createTag()

        /**
         * The button's hover handler (HoverListener2 kinds 4/5 call it too). Returning true consumes
         * every hover event. Moving over a focused button leaves the tint alone, because the focus
         * listener has already set it.
         */
        @JvmStatic
        fun onButtonHover(fragment: ValuePropSecondFragment, launchCode: Int, button: ImageButton, view: View?, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_HOVER_ENTER -> fragment.changeBackArrowBackground(launchCode, button)
                MotionEvent.ACTION_HOVER_MOVE -> if (!view!!.isFocused) fragment.changeBackArrowBackground(launchCode, button)
                MotionEvent.ACTION_HOVER_EXIT -> button.backgroundTintList =
                    ColorStateList.valueOf(fragment.resources.getColor(R.color.dot_indicator_color))
            }
            return true
        }
    }

    @Inject
    lateinit var mMLLPreferenceManager: LauncherPrefs
    /**
     * Set in onAttach and used for drawables and span building. Reading it before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context
    /**
     * Every path through the toolkit-option branch assigns this before the format calls read it.
     */
    private var mMouseString: String? = null

    // Launch codes: 1 = game, 2 = TV, 3 = video chat
    private fun changeBackArrowBackground(launchCode: Int, backBtn: ImageButton) {
         // Unknown codes take the game colour, just as code 1 does.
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

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.fragment_value_prop_second, container, false)
        if (BuildFlags.isDevBuild) {
            Log.d(TAG, "onCreateView")
        }
        // This cast is a precondition: any host other than HelpActivity throws ClassCastException.
        // The value is captured by the close-button listeners.
        val launchCode = (activity as HelpActivity).launchMode
        val background: ConstraintLayout = view.findViewById(R.id.background_second)
        val closeBtn: ImageButton = view.findViewById(R.id.close_btn)
        // Highlights the second dot of the page indicator.
        val dotsIndicator: ImageView = view.findViewById<ImageView>(R.id.iv_2)
        val done: Button = view.findViewById<Button>(R.id.done_btn)
        val back: Button = view.findViewById<Button>(R.id.back_btn)
        dotsIndicator.setImageResource(R.drawable.selected_dot)
        val contentText = view.findViewById<TextView>(R.id.content_text_second)

        // Mirrors the illustration for right-to-left locales. rotationY is a View property, so the
        // flip survives when Glide later replaces the image.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) ==
            View.LAYOUT_DIRECTION_RTL
        ) {
            val helpImage = view.findViewById<ImageView>(R.id.help_image_second)
            helpImage.rotationY = 180f
        }
        // A null option and an unrecognised string end the same way, with left-edge text and
        // tutorial_image.
        val toolkitLaunchOption = mMLLPreferenceManager.getToolkitLaunchOption()
        if (toolkitLaunchOption != null) {
            when (toolkitLaunchOption) {
                "FULL_LEFT" -> {
                    // FULL_LEFT shares its text with the fallback, but it shows the left_edge
                    // image instead of tutorial_image.
                    mMouseString = getString(R.string.help_content_left_edge)
                    Glide.with(this).load(R.drawable.left_edge)
                            .into(view.findViewById<View>(R.id.help_image_second) as ImageView)
                }

                "NO_MOUSE" -> {
                    mMouseString = getString(R.string.help_content_click_taskbar)
                    Glide.with(this).load(R.drawable.click_taskbar)
                            .into(view.findViewById<View>(R.id.help_image_second) as ImageView)
                }

                "TOP_LEFT" -> {
                    mMouseString = getString(R.string.help_content_upper_left)
                    Glide.with(this).load(R.drawable.upper_left)
                            .into(view.findViewById<View>(R.id.help_image_second) as ImageView)
                }

                else -> {
                    mMouseString = getString(R.string.help_content_left_edge)
                    Glide.with(this).load(R.drawable.tutorial_image)
                            .into(view.findViewById<View>(R.id.help_image_second) as ImageView)
                }
            }
        } else {
            mMouseString = getString(R.string.help_content_left_edge)
            Glide.with(this).load(R.drawable.tutorial_image)
                .into(view.findViewById<View>(R.id.help_image_second) as ImageView)
        }

        // The launch mode picks the button drawables, the background and which template receives
        // mMouseString.
        when (launchCode) {
            2 -> {
                done.background =  ReceiverCompat.getDrawable(mContext, R.drawable.ic_btn_manage_tv_done)
                back.background =  ReceiverCompat.getDrawable(mContext, R.drawable.ic_btn_manage_tv_cancel)
                background.setBackgroundResource(R.drawable.bg_tv)
                // mMouseString is the only format argument. The TextView's lineHeight and the
                // white colour resource go to createSpannedTextWithIcons. SPANNABLE makes the
                // TextView keep the result as a Spannable.
                contentText.setText(
                    createSpannedTextWithIcons(
                        mContext,
                        contentText.lineHeight,
                        R.color.white,
                        String.format(
                            getString(R.string.help_content_second_tv), mMouseString
                        )
                    ),
                    TextView.BufferType.SPANNABLE
                )
            }

            3 -> {
                done.background =  ReceiverCompat.getDrawable(mContext, R.drawable.ic_btn_manage_vc_done)
                back.background =  ReceiverCompat.getDrawable(mContext, R.drawable.ic_btn_manage_vc_cancel)
                background.setBackgroundResource(R.drawable.bg_videochat)
                contentText.setText(
                    createSpannedTextWithIcons(
                        mContext,
                        contentText.lineHeight,
                        R.color.white,
                        String.format(
                            getString(R.string.help_content_second_vc), mMouseString
                        )
                    ),
                    TextView.BufferType.SPANNABLE
                )
            }

            1 -> {
                done.background =  ReceiverCompat.getDrawable(mContext, R.drawable.ic_btn_manage_game_done)
                back.background =  ReceiverCompat.getDrawable(mContext, R.drawable.ic_btn_manage_game_cancel)
                background.setBackgroundResource(R.drawable.bg_game)
                contentText.setText(
                    createSpannedTextWithIcons(
                        mContext,
                        contentText.lineHeight,
                        R.color.white,
                        String.format(
                            getString(R.string.help_content_second_game), mMouseString
                        )
                    ),
                    TextView.BufferType.SPANNABLE
                )
            }

            else -> {
                // Unlike case 1, an unknown code gives both buttons the same
                // help_footer_button_bg_game drawable. Such a page therefore does not match the
                // game page exactly, even though it uses the game background and text.
                done.background =  ReceiverCompat.getDrawable(mContext, R.drawable.help_footer_button_bg_game)
                back.background =  ReceiverCompat.getDrawable(mContext, R.drawable.help_footer_button_bg_game)
                background.setBackgroundResource(R.drawable.bg_game)
                contentText.setText(
                    createSpannedTextWithIcons(
                        mContext,
                        contentText.lineHeight,
                        R.color.white,
                        String.format(
                            getString(R.string.help_content_second_game), mMouseString
                        )
                    ),
                    TextView.BufferType.SPANNABLE
                )
            }
        }

        // Close ends the whole help activity rather than stepping back a page.
        closeBtn.setOnClickListener { activity?.finish() }

        closeBtn.setOnHoverListener { view: View?, event: MotionEvent ->
            onButtonHover(this, launchCode, closeBtn, view, event)
        }
         // Focus sets the theme tint and losing it restores the neutral colour. Hover exit uses
         // the same neutral value.
         closeBtn.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                changeBackArrowBackground(launchCode, closeBtn)
            } else {
                closeBtn.backgroundTintList =
                    ColorStateList.valueOf(resources.getColor(R.color.dot_indicator_color))
            }
        }

        // Done finishes the activity, so this is the last page of the flow.
        done.setOnClickListener { activity?.finish() }
        done.isFocusable = true
        // Focus starts on Done. Back is explicitly not the default, so restored focus also lands
        // on Done.
        done.requestFocus()
        done.isFocusedByDefault = true
        back.isFocusedByDefault = false

        // Back goes to valuePropFirst with no arguments, options or extras. That page reads
        // launchMode again from the activity.
        back.setOnClickListener { NavHostFragment.findNavController(this@ValuePropSecondFragment).navigate(R.id.valuePropFirst, null, null, null) }

        return view
    }
}
