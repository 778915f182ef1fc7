/*
 * Shows the first-launch tutorial screen. It inflates the data-bound layout and writes the
 * intent's launch mode into a shared view model. It then picks the help text and tutorial image
 * from the stored toolkit launch option. The help text is put into a template and turned into
 * spanned text with icons. The action button gets focus and a click listener that carries the
 * intent's package name and user id.
 */
package com.motorola.leanbacklauncher.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.bumptech.glide.Glide
import com.motorola.leanbacklauncher.R
import com.motorola.mobiledesktop.FirstAppLaunchBinding
import com.motorola.mobiledesktop.AppListUpdater
import com.motorola.mobiledesktop.AppModeUtils
import com.motorola.mobiledesktop.ClickActionListener4
import com.motorola.mobiledesktop.DisplayConfigHolder
import com.motorola.mobiledesktop.LauncherPrefs
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class FirstApplaunchActivity : Hilt_FirstApplaunchActivity() {
    companion object {
        const val DEFAULT_LAUNCH_MODE = 0
    }

    lateinit var binding: FirstAppLaunchBinding

    /**
     * Lateinit: it must be assigned before onCreate reaches the launch-option lookup, or access
     * throws.
     */
    lateinit var mMLLPreferenceManager: LauncherPrefs

    var helper: AppListUpdater? = null

    var helpContent: String? = null

    fun loadTutorialImage(i: Int) {
        // Does nothing if the layout has no tutorialImage view. In right-to-left locales the image
        // is mirrored by a 180-degree Y rotation.
        binding.tutorialImage?.let {
            Glide.with(this).load(i).into(it)
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                binding.tutorialImage.rotationY = 180f
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        // System UI visibility flags are applied before the content is created
        window.decorView.systemUiVisibility = 128

        super.onCreate(bundle)

        val layoutInflater = layoutInflater
        val layoutId = R.layout.activity_first_applaunch
        val viewGroup = null
        val attachToParent = false
        // Inflated with no parent and not attached; setContentView then attaches the root, and the
        // lifecycle owner lets bound data update the views.
        val newBinding = ViewDataBinding.inflateInternal(
            layoutInflater,
            layoutId,
            viewGroup,
            attachToParent,
            null
        ) as FirstAppLaunchBinding
        binding = newBinding
        setContentView(newBinding.root)
        binding.setLifecycleOwner(this)

        // This is -1 when the extra is missing, and that -1 is still written to selectedCategory.
        val intExtra = intent.getIntExtra(
            "com.motorola.leanbacklauncher.desktopLaunchMode",
            -1
        )

        ((DisplayConfigHolder.getAppListViewModel())).selectedCategory = intExtra

        binding.setViewModel(DisplayConfigHolder.getAppListViewModel())

        val stringExtra = intent.getStringExtra("PKG_NAME")
        val intExtra2 =
            intent.getIntExtra("USER_ID", 0)

        // Any unknown or missing option falls back to the left-edge text with the generic tutorial
        // image.
        when (mMLLPreferenceManager.getToolkitLaunchOption()) {
            "NO_MOUSE" -> {
                helpContent = getString(R.string.help_content_click_taskbar)
                loadTutorialImage(R.drawable.click_taskbar)
            }

            "FULL_LEFT" -> {
                helpContent = getString(R.string.help_content_left_edge)
                loadTutorialImage(R.drawable.left_edge)
            }

            "TOP_LEFT" -> {
                helpContent = getString(R.string.help_content_upper_left)
                loadTutorialImage(R.drawable.upper_left)
            }

            else -> {
                helpContent = getString(R.string.help_content_left_edge)
                loadTutorialImage(R.drawable.tutorial_image)
            }
        }

        val template = getString(R.string.help_content_first_launch_shortened_content)

        // Every branch above sets helpContent, so the template never receives null here.
        val formatedString = String.format(template, helpContent)

        val sb =
            AppModeUtils.createSpannedTextWithIcons(
                this,
                binding.helpContentText.lineHeight,
                R.color.white,
                formatedString
            )

        binding.helpContentText.setText(sb, TextView.BufferType.SPANNABLE)

        // Gives the action button first focus, so a D-pad Enter press activates it without moving
        // focus first.
        binding.actionButton.requestFocus()

        // PKG_NAME may be null, and USER_ID is 0 when absent; both pass unchanged to the listener.
        val launchListener =
            ClickActionListener4(this, stringExtra, intExtra2, 4)

        binding.actionButton.setOnClickListener(launchListener)
    }

}
