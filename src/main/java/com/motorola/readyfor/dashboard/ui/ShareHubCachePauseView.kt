/*
 * Shows whether CachePauseManager2 is paused and lets the user pause it for ten minutes, one hour
 * or until 23:59:59 today. The constructor inflates the layout, fails fast on any missing view and
 * draws the state with updateView3. While the view is attached to a window it sits in
 * CachePauseManager2.listeners, and each onCachePauseChanged posts a task to the view's queue.
 * Detaching removes the listener and stops the countdown. onModeSelected writes a new end time and
 * mode, then redraws at once.
 */
package com.motorola.readyfor.dashboard.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import com.motorola.mobiledesktop.CachePauseListener
import com.motorola.mobiledesktop.CachePauseManager2
import com.motorola.mobiledesktop.CheckChangeListener
import com.motorola.mobiledesktop.ClickHandler2
import com.motorola.mobiledesktop.LayoutShareHubPauseCacheBinding
import com.motorola.mobiledesktop.CountdownLabelTimer
import com.motorola.mobiledesktop.MiscUtils
import com.motorola.mobiledesktop.MobileDesktopApplication
import com.motorola.mobiledesktop.MotoDesktopLog
import com.motorola.mobiledesktop.R
import com.motorola.mobiledesktop.TaskDispatcher3
import com.motorola.mobiledesktop.Utils
import androidx.viewbinding.ViewBindings
import java.lang.ref.WeakReference
import java.time.LocalDateTime
import java.time.ZoneId

class ShareHubCachePauseView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CachePauseListener {

    /**
     * Holds only the switch and the radio group; the buttons are found by id from radioGroup.
     */
    @JvmField
    val views: LayoutShareHubPauseCacheBinding
    /**
     * Countdown on the selected timed button. It is null when nothing is paused, when the pause
     * has ended, or when end of day is chosen.
     */
    private var timer: CountdownLabelTimer? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_share_hub_pause_cache, this, false)
        addView(view)

        // Every view of the layout is required
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // The radio buttons are only checked for presence, so a layout without them fails here
        // instead of in updateView3.
        ViewBindings.findChildViewById<RadioButton>(view, R.id.endOfTheDayRb)
            ?: throw missingView(R.id.endOfTheDayRb)
        ViewBindings.findChildViewById<RadioButton>(view, R.id.onehourRb)
            ?: throw missingView(R.id.onehourRb)
        val pauseSwitch = ViewBindings.findChildViewById<Switch>(view, R.id.pauseSwitch)
            ?: throw missingView(R.id.pauseSwitch)
        val radioGroup = ViewBindings.findChildViewById<RadioGroup>(view, R.id.rg)
            ?: throw missingView(R.id.rg)
        ViewBindings.findChildViewById<RadioButton>(view, R.id.tenMinutesRb)
            ?: throw missingView(R.id.tenMinutesRb)
        views = LayoutShareHubPauseCacheBinding(pauseSwitch, radioGroup)

        pauseSwitch.setOnClickListener(ClickHandler2(this, 6))
        // Draws the state once at construction; onAttachedToWindow draws it again.
        updateView3()
    }

    fun updateView3() {
        // Cancelling first keeps a single countdown per view.
        timer?.cancel()
        timer = null

        val pauseHubCloudCache = CachePauseManager2.isPaused()
        MiscUtils.logConcatBool("updateView(), isInPauseTime: ", "ShareHubPauseCacheView", pauseHubCloudCache)
        val aBoolean = pauseHubCloudCache
        views.pauseSwitch.isChecked = aBoolean
        val oneHourButton = views.radioGroup.findViewById<RadioButton>(R.id.onehourRb)
        val tenMinutesButton = views.radioGroup.findViewById<RadioButton>(R.id.tenMinutesRb)
        oneHourButton.text = context.getString(R.string.one_hour)
        tenMinutesButton.text = context.getString(R.string.ten_minutes)
        // The listener is removed while check or clearCheck below changes the group, so redrawing
        // does not reach the check-change listener. It is reattached as the last step.
        views.radioGroup.setOnCheckedChangeListener(null)
        if (aBoolean) {
            val downtimeEnd = CachePauseManager2.pauseTime
            val savedMode = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                .getString("pause_time_mode", "1")
            // A missing or unknown saved mode counts as "1", the ten-minute button.
            val mode = if (savedMode == "1" || savedMode == "2" || savedMode == "3") savedMode else "1"
            val checkedId = when (mode) {
                "3" -> R.id.endOfTheDayRb
                "2" -> R.id.onehourRb
                else -> R.id.tenMinutesRb
            }
            views.radioGroup.check(checkedId)
            val selectedRadioButton = views.radioGroup.findViewById<RadioButton>(checkedId)
            val remaining = downtimeEnd - System.currentTimeMillis()
            // Example: mode "1" with 4 minutes left gives remaining 240,000 ms and a countdown on
            // the ten-minute button. End of day and an end already passed get no countdown.
            if (remaining > 0 && checkedId != R.id.endOfTheDayRb) {
                timer =
                    CountdownLabelTimer(
                        remaining,
                        WeakReference(selectedRadioButton),
                        checkedId,
                        this,
                        WeakReference(this)
                    )
                timer?.start()
            }
        } else {
            views.radioGroup.clearCheck()
        }
        views.radioGroup.setOnCheckedChangeListener(CheckChangeListener(this, 4))
    }

    fun onModeSelected(checkedId: Int) {
        when {
            checkedId == R.id.tenMinutesRb -> {
                MotoDesktopLog.debug("ShareHubPauseCacheView", "select Ten Minutes.")
                // Ten minutes is 600,000 ms and one hour is 3,600,000 ms, both added to the
                // current time. The mode string stored with each is what updateView3 reads back.
                CachePauseManager2.setPauseEnd(System.currentTimeMillis() + 1000 * 60 * 10)
                Utils.setShareHubCachePauseMode("1")
            }

            checkedId == R.id.onehourRb -> {
                MotoDesktopLog.debug("ShareHubPauseCacheView", "select One Hour.")
                CachePauseManager2.setPauseEnd(System.currentTimeMillis() + 1000 * 60 * 60)
                Utils.setShareHubCachePauseMode("2")
            }

            checkedId == R.id.endOfTheDayRb -> {
                MotoDesktopLog.debug("ShareHubPauseCacheView", "select End Of The Day.")
                // withSecond keeps the current fraction of a second, so at 09:00:00.500 the end is
                // 23:59:59.500 today.
                val end = LocalDateTime.now()
                    .withHour(23)
                    .withMinute(59)
                    .withSecond(59)
                    .atZone(ZoneId.systemDefault())
                val millis = end.toInstant().toEpochMilli()
                // In the last second before midnight the end is not ahead, so nothing is stored.
                // The redraw below then shows the unchanged state.
                if (millis > System.currentTimeMillis()) {
                    CachePauseManager2.setPauseEnd(millis)
                    Utils.setShareHubCachePauseMode("3")
                }
            }

            else -> {
                // Any other id is treated as ten minutes.
                MotoDesktopLog.debug("ShareHubPauseCacheView", "select Ten Minutes.")
                CachePauseManager2.setPauseEnd(System.currentTimeMillis() + 1000 * 60 * 10)
                Utils.setShareHubCachePauseMode("1")
            }
        }
        // Redraws straight away instead of waiting for a listener callback.
        updateView3()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is tied to attachment. The view redraws here because pause changes made
        // while it was detached were not delivered to it.
        CachePauseManager2.listeners.add(this)
        updateView3()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the listener on detach keeps the manager's listener list from holding a view
        // that is no longer shown.
        CachePauseManager2.listeners.remove(this)
        timer?.cancel()
        timer = null
    }

    override fun onCachePauseChanged(paused: Boolean) {
        MotoDesktopLog.debug("ShareHubPauseCacheView", "onCachePauseChanged: $paused")
        // post queues the work on the view's UI thread, whatever thread the change was reported
        // from.
        post(TaskDispatcher3(this, 2))
    }
}
