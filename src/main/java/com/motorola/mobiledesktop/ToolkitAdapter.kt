/*
 * Feeds a RecyclerView with one row per toolkit tool followed by one row per app shortcut, and
 * shows or hides the tool hint through the OverlayService. Positions below titles.size are tools:
 * each takes its title from titles, and its icon and state value (0, 1 or 2) from the entry at the
 * same index in the ordered imageStates map. Later positions index packageNames, whose entries
 * pair a package name with a user id. These rows get their label and icon from the AppListUpdater,
 * a badge decided from the user profiles, and a disabled look when they match the focused app.
 * toggleIconState rewrites one tool's state and rebinds that row, and every tint chosen at bind
 * time depends on the DeviceMode.
 */
package com.motorola.mobiledesktop

import android.content.Context
import android.content.pm.LauncherApps
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.PorterDuff
import android.os.UserHandle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.motorola.leanbacklauncher.R
import com.motorola.leanbacklauncher.overlay.OverlayService

/**
 * Callers must keep titles and imageStates aligned by index, with imageStates holding at least
 * titles.size entries, and format each packageNames entry as "package userId". Only MODE_GAME,
 * MODE_VC and MODE_TV are drawn; any other mode makes binding throw.
 */
class ToolkitAdapter(
    @JvmField val context: Context,
    private val appListManager: AppListUpdater,
    @JvmField val titles: ArrayList<CharSequence>,
    private val imageStates: LinkedHashMap<Int, Int>,
    private val mode: DeviceMode,
    @JvmField val packageNames: ArrayList<String>,
    private val focusedPackage: String?,
    private val focusedUserId: Int?,
    @JvmField val overlayService: OverlayService
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private val TAG = LogUtils.createTag()
    }

    /**
     * Hides the hint only when the title is the subject tracking or audio zoom tool, and leaves it
     * alone for any other title.
     */
    fun dismissForHintTool(titleText: CharSequence?) {
        val isSubjectTracking =
            titleText == context.getString(R.string.overlay_toolkit_subject_tracking)
        val isAudioZoom = titleText == context.getString(R.string.overlay_toolkit_audio_zoom)
        if (isSubjectTracking || isAudioZoom) {
            overlayService.hideToolHint()
        }
    }

    /**
     * Shows the hint for subject tracking or audio zoom while the stored count for that hint key
     * is below 2. Once a count reaches 2, nothing is shown or hidden for that tool. Any other
     * title hides the hint instead.
     */
    fun showHintTool(titleText: CharSequence?) {
        val isSubjectTracking =
            titleText == context.getString(R.string.overlay_toolkit_subject_tracking)
        val isAudioZoom = titleText == context.getString(R.string.overlay_toolkit_audio_zoom)
        if (isSubjectTracking || isAudioZoom) {
            // Each of the two hint tools has its own preference key, so the two counts are tracked
            // separately.
            if (titleText == overlayService.getString(R.string.overlay_toolkit_subject_tracking) &&
                overlayService.mllPreferenceManager.getHintCount("subject_tracking_hint") < 2
            ) {
                overlayService.showToolHint(
                    titleText,
                    "subject_tracking_hint"
                )
            } else if (titleText == overlayService.getString(R.string.overlay_toolkit_audio_zoom) &&
                overlayService.mllPreferenceManager.getHintCount("audio_zoom_hint") < 2
            ) {
                overlayService.showToolHint(
                    titleText,
                    "audio_zoom_hint"
                )
            }
        } else {
            overlayService.hideToolHint()
        }
    }

    /**
     * Every row uses the same layout, so viewType is ignored. onBindViewHolder casts the holder
     * back to DeviceViewHolder to reach the binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = ProtoAnnotationLoader.inflateRowItem(inflater, parent)
        return DeviceViewHolder(binding)
    }

    /*
     This function is used to toggle between On and Off states of the toolkit Icon.
     Toggle state is determined based on the states passed.
     */
    fun toggleIconState(pos: Int, state: Int) {
        // The position and state are logged only on dev builds.
        if (BuildFlags.isDevBuild) {
            Log.d(TAG, "toggleIconStateDesktopMode: $state, pos: $pos")
        }
        // A pos of -1 is ignored. Any other pos outside imageStates throws from the array index.
        if (pos != -1) {
            // put on an existing key replaces its value without moving the entry, so row order
            // stays the same. For example, {A→0, B→1} with toggleIconState(1, 2) becomes {A→0,
            // B→2}. notifyItemChanged(1) then rebinds row 1, which reads key B and draws it
            // disabled.
            imageStates
                .apply { put(this.entries.toTypedArray()[pos].key, state) }
                .also { notifyItemChanged(pos) }
        }
    }

    override fun getItemId(position: Int): Long {
        // Every position reports id 0.
        return 0
    }

    /**
     * Tools fill the first titles.size positions and apps fill the rest. With 3 titles and 2
     * packages, positions 0–2 are tools and 3–4 are apps.
     */
    override fun getItemCount(): Int {
        // app shortcuts + toolkit tools
        return packageNames.size + titles.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, toolPos: Int) {
        (holder as DeviceViewHolder).binding.apply {
            // The row binding keeps its views under its own field names (row_item.xml order).
            val context = this@ToolkitAdapter.context
            val container = state as ConstraintLayout
            val badgeIcon = helper as ImageView
            val stateIcon = primaryHandler as ImageView
            val toolIcon = secondaryHandler as ImageView
            val titleText = lock as TextView
            // Listeners are set again on every bind, so a recycled holder always carries ones
            // built for this holder.
            container.setOnHoverListener(HoverFocusListener(this@ToolkitAdapter, holder, 1))
            container.onFocusChangeListener = ToolkitFocusListener(this@ToolkitAdapter, holder)
            // This is the app index for positions past the tools. With 3 titles, position 4 gives
            // extraPos 1.
            val extraPos = toolPos - titles.size
            if (titles.size == 0 || toolPos >= titles.size) {
                val valuePackageUserId =
                    packageNames[extraPos].split(" ")
                var packageName = ""
                var userId = -1
                // userId is parsed before packageName is assigned. If the entry has no second
                // part, or that part is not a number, both keep their defaults "" and -1.
                // "com.whatsapp 10" gives package com.whatsapp and user 10.
                try {
                    userId = valuePackageUserId[1].toInt()
                    packageName = valuePackageUserId[0]
                } catch (ex: Exception) {
                }

                // True when any profile from LauncherApps has identifier 0. If the service is
                // unavailable, the list is empty and the result is false.
                val userPresentStatus: Boolean = run {
                    var containsCloneUser = false
                    val userList: MutableList<UserHandle> =
                        context.getSystemService(LauncherApps::class.java)?.profiles ?: mutableListOf()

                    for (i in userList) {
                        if (i.identifier == 0) {
                            containsCloneUser = true
                        }
                    }
                    containsCloneUser
                }

                // checking to see if it is from system user or from clone user
                if (userPresentStatus && userId != 0 && !(AppModeUtils.queryAppCloneUser(
                        userId,
                        context
                    ) as Boolean)
                ) {
                    // check if the app is clone app
                    badgeIcon.visibility = View.VISIBLE
                }

                // This runs after the VISIBLE branch, so user 0, or a user that queryAppCloneUser
                // reports true for, always ends with the badge hidden.
                if (userId == 0 || AppModeUtils.queryAppCloneUser(userId, context) as Boolean) {
                    badgeIcon.visibility = View.GONE
                }

                // Setting App label
                val indexOfChar = appListManager.getAppLabel(userId, packageName)
                var iconColor: Int

                // Text colour, badge alpha and enabled state are reset here. A recycled holder may
                // still carry the dimmed styling from a focused app or a disabled tool.
                titleText.text = indexOfChar
                titleText.setTextColor(context.getColor(R.color.toolkit_textcolor))
                badgeIcon.alpha = 1f
                // A recycled holder may come from a disabled (state 2) tool.
                container.isEnabled = true

                // Packages listed here use a bundled drawable instead of the installed icon. Any
                // other package gets null and falls back to the AppListUpdater icon below.
                val identifyableIcon: Int? =
                    when(packageName) {
                        "com.shazam.android" -> R.drawable.ic_app_shazam
                        "com.sonos.acr" -> R.drawable.ic_app_sonos_s1_controller
                        "com.sonos.acr2" -> R.drawable.ic_app_sonos
                        "com.melodis.midomiMusicIdentifier.freemium" -> R.drawable.ic_app_soundhound
                        "com.facebook.katana" -> R.drawable.ic_app_facebook
                        "org.thoughtcrime.securesms" -> R.drawable.ic_app_signal
                        "com.google.android.gm" -> R.drawable.ic_gmail
                        "com.google.android.apps.messaging" -> R.drawable.ic_app_messages
                        "com.zhiliaoapp.musically" -> R.drawable.ic_app_instagram
                        "com.viber.voip" -> R.drawable.ic_app_viber
                        "org.telegram.messenger" -> R.drawable.ic_app_telegram
                        "com.whatsapp" -> R.drawable.ic_app_whatsapp
                        "jp.naver.line.android" -> R.drawable.ic_app_line
                        "com.discord" -> R.drawable.ic_app_discord
                        "com.tencent.mm" -> R.drawable.ic_app_wechat
                        "com.google.android.apps.photos" -> R.drawable.ic_app_google_photos
                        "com.google.android.apps.tachyon" -> R.drawable.ic_app_google_duo
                        "com.facebook.lite" -> R.drawable.ic_app_facebook_lite
                        "com.facebook.orca" -> R.drawable.ic_app_messenger
                        "com.tencent.mobileqq" -> R.drawable.ic_qq
                        "com.google.android.apps.docs.editors.docs" -> R.drawable.ic_app_google_docs
                        "com.microsoft.office.excel" -> R.drawable.ic_app_microsoft_excel
                        "com.google.android.apps.docs.editors.sheets" -> R.drawable.ic_app_google_sheets
                        "com.microsoft.office.word" -> R.drawable.ic_app_microsoft_word
                        "com.google.android.apps.docs.editors.slides" -> R.drawable.ic_app_google_slides
                        "com.google.android.apps.docs" -> R.drawable.ic_google_drive
                        "com.microsoft.office.outlook" -> R.drawable.ic_app_outlook
                        "com.dropbox.android" -> R.drawable.ic_app_dropbox
                        "com.microsoft.skydrive" -> R.drawable.ic_app_microsoft_onedrive
                        "com.google.android.calendar" -> R.drawable.ic_app_google_calendar
                        "com.twitter.android" -> R.drawable.ic_app_twitter
                        "com.google.android.keep" -> R.drawable.ic_google_keep
                        "com.sina.weibo" -> R.drawable.ic_weibo
                        "com.google.android.talk" -> R.drawable.ic_app_hangout
                        "com.microsoft.office.powerpoint" -> R.drawable.ic_app_microsoft_powerpoint
                        "com.microsoft.teams" -> R.drawable.ic_app_teams
                        "com.snapchat.android" -> R.drawable.ic_app_snapchat
                        else -> null
                    }
                // setting state icon color
                when (mode) {
                    // The single-argument setColorFilter tints with the default SRC_ATOP mode. The
                    // disabled tints further down use SRC_IN instead.
                    DeviceMode.MODE_GAME -> {
                        iconColor = R.color.unselected_tool_game_colour
                        stateIcon.setColorFilter(context.getColor(iconColor))
                    }
                    DeviceMode.MODE_VC -> {
                        iconColor = R.color.unselected_tool_vc_colour
                        stateIcon.setColorFilter(context.getColor(iconColor))
                    }
                    DeviceMode.MODE_TV -> {
                        iconColor = R.color.unselected_tool_tv_colour
                        stateIcon.setColorFilter(context.getColor(iconColor))
                    }
                    else -> throw IllegalArgumentException("onBindViewHolder -> MODE_DEFAULT")
                }

                // Installed icons are drawn in grayscale through a saturation-0 colour matrix.
                if (identifyableIcon == null) {
                    toolIcon.setImageDrawable(
                        appListManager.getAppIcon(userId, packageName)
                    )
                    val colorConfig = ColorMatrix()
                    colorConfig.setSaturation(0f)
                    toolIcon.colorFilter = ColorMatrixColorFilter(colorConfig)
                } else {
                    toolIcon.setImageResource(identifyableIcon)
                    // Clearing the filter drops any grayscale or black tint left from an earlier
                    // bind of this holder.
                    toolIcon.clearColorFilter()
                }

                // the focused app is shown as disabled
                if (focusedPackage?.compareTo(packageName) == 0 &&
                    focusedUserId == userId) {
                    when (mode) {
                        DeviceMode.MODE_GAME -> {
                            iconColor = R.color.disabled_tool_game_colour
                            stateIcon.setColorFilter(
                                context.getColor(iconColor),
                                PorterDuff.Mode.SRC_IN
                            )
                        }
                        DeviceMode.MODE_VC -> {
                            iconColor = R.color.disabled_tool_vc_colour
                            stateIcon.setColorFilter(
                                context.getColor(iconColor),
                                PorterDuff.Mode.SRC_IN
                            )
                        }
                        DeviceMode.MODE_TV -> {
                            iconColor = R.color.disabled_tool_tv_colour
                            stateIcon.setColorFilter(
                                context.getColor(iconColor),
                                PorterDuff.Mode.SRC_IN
                            )
                        }
                        else -> throw IllegalArgumentException("onBindViewHolder -> MODE_DEFAULT")
                    }
                    // SRC_IN with black turns the app icon into a flat silhouette. Unlike a
                    // state-2 tool, the container stays enabled.
                    toolIcon.setColorFilter(
                        context.getColor(R.color.BLACK),
                        PorterDuff.Mode.SRC_IN
                    )
                    // The badge is dimmed rather than hidden, so its visibility still follows the
                    // profile checks above.
                    badgeIcon.alpha = 0.5f
                    titleText.setTextColor(context.getColor(R.color.freeform_disabled))
                }
            } else {
                // Tool rows use toolPos directly as the index into titles and into the insertion
                // order of imageStates.
                titleText.text = titles[toolPos]
                val toolIconKey =
                    imageStates.entries.toTypedArray()[toolPos].key
                toolIcon.setImageResource(toolIconKey)
                // Clearing the filter removes the grayscale or silhouette tint that this holder
                // may carry from an app row.
                toolIcon.clearColorFilter()
                // Tool rows never show the badge.
                badgeIcon.visibility = View.GONE
                titleText.setTextColor(context.getColor(R.color.toolkit_textcolor))
                // State 0 gets the mode's unselected tint and keeps the row clickable.
                if (imageStates[toolIconKey] == 0) {
                    val iconColor: Int
                    container.isEnabled = true

                    when (mode) {
                        DeviceMode.MODE_GAME -> {
                            iconColor = R.color.unselected_tool_game_colour
                            stateIcon.setColorFilter(context.getColor(iconColor))
                        }
                        DeviceMode.MODE_VC -> {
                            iconColor = R.color.unselected_tool_vc_colour
                            stateIcon.setColorFilter(context.getColor(iconColor))
                        }
                        DeviceMode.MODE_TV -> {
                            iconColor = R.color.unselected_tool_tv_colour
                            stateIcon.setColorFilter(context.getColor(iconColor))
                        }
                        else -> throw IllegalArgumentException("onBindViewHolder -> MODE_DEFAULT")
                    }
                } else if (imageStates[toolIconKey] == 1) {
                    val iconColor: Int

                    container.isEnabled = true

                    when (mode) {
                        DeviceMode.MODE_GAME -> {
                            iconColor = R.color.theme_color_game
                            stateIcon.setColorFilter(context.getColor(iconColor))
                        }
                        DeviceMode.MODE_VC -> {
                            iconColor = R.color.theme_color_vc
                            stateIcon.setColorFilter(context.getColor(iconColor))
                        }
                        DeviceMode.MODE_TV -> {
                            iconColor = R.color.theme_color_tv
                            stateIcon.setColorFilter(context.getColor(iconColor))
                        }
                        else -> throw IllegalArgumentException("onBindViewHolder -> MODE_DEFAULT")
                    }
                } else if (imageStates[toolIconKey] == 2) {
                    val iconColor: Int
                    container.isEnabled = false

                    when (mode) {
                        DeviceMode.MODE_GAME -> {
                            iconColor = R.color.disabled_tool_game_colour
                            stateIcon.setColorFilter(
                                context.getColor(iconColor),
                                PorterDuff.Mode.SRC_IN
                            )
                        }
                        DeviceMode.MODE_VC -> {
                            iconColor = R.color.disabled_tool_vc_colour
                            stateIcon.setColorFilter(
                                context.getColor(iconColor),
                                PorterDuff.Mode.SRC_IN
                            )
                        }
                        DeviceMode.MODE_TV -> {
                            iconColor = R.color.disabled_tool_tv_colour
                            stateIcon.setColorFilter(
                                context.getColor(iconColor),
                                PorterDuff.Mode.SRC_IN
                            )
                        }
                        else -> throw IllegalArgumentException("onBindViewHolder -> MODE_DEFAULT")
                    }
                    toolIcon.setColorFilter(
                        context.getColor(R.color.BLACK),
                        PorterDuff.Mode.SRC_IN
                    )
                    titleText.setTextColor(context.getColor(R.color.freeform_disabled))
                }
            }
            // The click listener captures the position at bind time. Because it is replaced on
            // every bind, it follows the row's current position.
            container.setOnClickListener(ClickActionListener4(this@ToolkitAdapter, toolPos, holder, 5))
        }
    }
}
