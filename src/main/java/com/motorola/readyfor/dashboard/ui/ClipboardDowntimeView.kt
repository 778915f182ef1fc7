/*
 * Lets the user turn on a timed downtime kept by InstantSharingManager and choose how long it
 * lasts: ten minutes, one hour, or until 23:59:59 today. The constructor inflates the layout,
 * fails fast on any missing view and draws the current state with updateView2. It then subscribes
 * a ClipboardDowntimeListener and, once per process, registers the shared time-change receiver.
 * updateView2 reads the manager and preferences back into the switch and radio group and restarts
 * the countdown. onModeSelected writes a new end time and mode, then posts a refresh through
 * TimeChangeNotifier. unregister must be called when the view is discarded, because nothing else
 * here releases the listener or the receiver count.
 */
package com.motorola.readyfor.dashboard.ui

import android.content.Context
import android.content.IntentFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import com.motorola.mobiledesktop.LayoutClipboardDowntimeBinding
import com.motorola.mobiledesktop.CheckChangeListener
import com.motorola.mobiledesktop.ClickActionHandler
import com.motorola.mobiledesktop.ClipboardDowntimeListener
import com.motorola.mobiledesktop.ClipboardDowntimeTimer
import com.motorola.mobiledesktop.InstantSharingManager
import com.motorola.mobiledesktop.MiscUtils
import com.motorola.mobiledesktop.MobileDesktopApplication
import com.motorola.mobiledesktop.MotoDesktopLog
import com.motorola.mobiledesktop.R
import com.motorola.mobiledesktop.ReceiverCompat
import com.motorola.mobiledesktop.TimeChangeNotifier
import com.motorola.mobiledesktop.Utils
import androidx.viewbinding.ViewBindings
import java.time.LocalDateTime
import java.time.ZoneId

class ClipboardDowntimeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs , defStyleAttr) {
    /**
     * Holds only the switch and the radio group; the three radio buttons are looked up by id from
     * rg when they are needed.
     */
    val views: LayoutClipboardDowntimeBinding
    val downtimeManager: InstantSharingManager

    private val downtimeListener: ClipboardDowntimeListener
    /**
     * The running countdown. It is null when downtime is off, when the end has already passed, or
     * when end of day is chosen.
     */
    private var timer: ClipboardDowntimeTimer? = null
    var isToggling = false
    /** The downtime state the listener saw last; a change posts a refresh. */
    @JvmField
    var lastDowntimeState = false
    /** Whether this view is counted in [liveViews]. */
    private var counted = false

    private companion object {
        /** Views that share the time-change receiver and have not been unregistered. */
        private var liveViews = 0
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_clipboard_downtime, this, false)
        addView(view)

        // Every view of the layout is required
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val downtimeSwitch = ViewBindings.findChildViewById<Switch>(view, R.id.downtimeSwitch)
            ?: throw missingView(R.id.downtimeSwitch)
        // The radio buttons are only checked for presence here. A layout without them therefore
        // fails at construction instead of later in updateView2.
        ViewBindings.findChildViewById<RadioButton>(view, R.id.endOfTheDayRb)
            ?: throw missingView(R.id.endOfTheDayRb)
        ViewBindings.findChildViewById<RadioButton>(view, R.id.onehourRb)
            ?: throw missingView(R.id.onehourRb)
        val rg = ViewBindings.findChildViewById<RadioGroup>(view, R.id.rg)
            ?: throw missingView(R.id.rg)
        ViewBindings.findChildViewById<RadioButton>(view, R.id.tenMinutesRb)
            ?: throw missingView(R.id.tenMinutesRb)
        views = LayoutClipboardDowntimeBinding(downtimeSwitch, rg)

        downtimeManager = InstantSharingManager.getInstance(MobileDesktopApplication.instance)
        downtimeListener = ClipboardDowntimeListener(this)
        // Runs before the manager listener and the click handler are attached. updateView2 itself
        // installs the check-change listener as its last step.
        updateView2()
        // The receiver and its isRegistered flag are shared by every instance and registered on
        // the application context, so only the first view registers it. unregister takes it down
        // once liveViews drops back to zero.
        if (!TimeChangeNotifier.isRegistered) {
            val filter = IntentFilter()
            filter.addAction("android.intent.action.TIME_SET")
            filter.addAction("android.intent.action.DATE_CHANGED")
            filter.addAction("android.intent.action.TIMEZONE_CHANGED")
            ReceiverCompat.registerReceiver(context.applicationContext, TimeChangeNotifier.timeChangeReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            TimeChangeNotifier.isRegistered = true
            MotoDesktopLog.debug("ClipboardDowntimeHelper", "timeChangeReceiver registered")
        }
        // counted guards the decrement in unregister, so calling unregister twice on one view
        // lowers liveViews only once. Example: with two views, liveViews is 2. The first
        // unregister leaves 1 and keeps the receiver; the second leaves 0 and removes it.
        liveViews++
        counted = true
        downtimeManager.addDowntimeListener(downtimeListener)
        downtimeSwitch.setOnClickListener(ClickActionHandler(this, 15))
    }

    /**
     * Clearing the field after cancel lets updateView2 and unregister call this safely when no
     * timer exists.
     */
    fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * Call when the view is discarded; it drops the listener, any running countdown and, once no
     * other view uses it, the shared receiver.
     */
    fun unregister() {
        // The listener is removed while holding the monitor of the listener collection itself.
        synchronized(downtimeManager.downtimeListeners) {
            downtimeManager.downtimeListeners.remove(downtimeListener)
        }
        if (counted) {
            counted = false
            liveViews--
        }
        // isRegistered is cleared in finally. Even if unregisterReceiver throws, as Android does
        // for a receiver it does not know, the next view to be built registers it again.
        if (liveViews == 0 && TimeChangeNotifier.isRegistered) {
            try {
                context.applicationContext.unregisterReceiver(TimeChangeNotifier.timeChangeReceiver)
            } catch (e: Exception) {
                MotoDesktopLog.error("ClipboardDowntimeHelper", "unregister timeChangeReceiver failed: " + e.message)
            } finally {
                TimeChangeNotifier.isRegistered = false
            }
        }
        cancelTimer()
    }

    fun updateView2() {
        // The old countdown is stopped first, so this view runs at most one timer at a time.
        cancelTimer()

        val isInDowntime = downtimeManager.isDowntimeActive()
        MiscUtils.logConcatBool("updateView(), isInDowntime: ", "ClipboardDowntimeView", isInDowntime)
        val aBoolean = isInDowntime
        views.downtimeSwitch.isChecked = aBoolean
        val oneHourButton = views.rg.findViewById<RadioButton>(R.id.onehourRb)
        val tenMinutesButton = views.rg.findViewById<RadioButton>(R.id.tenMinutesRb)
        // Restores the default labels of both timed buttons before one of them is handed to a new
        // timer.
        oneHourButton.text = context.getString(R.string.one_hour)
        tenMinutesButton.text = context.getString(R.string.ten_minutes)
        // The listener is removed while check or clearCheck below changes the group, so redrawing
        // does not reach the check-change listener. It is put back at the end.
        views.rg.setOnCheckedChangeListener(null)
        if (aBoolean) {
            val downtimeEnd = downtimeManager.downtimeMillis
            val savedMode = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                .getString("clipboard_downtime_mode", "1")
            // Any saved value other than "1", "2" or "3", including null, falls back to "1", which
            // checks the ten-minute button.
            val mode = if (savedMode == "1" || savedMode == "2" || savedMode == "3") savedMode else "1"
            val checkedId = when (mode) {
                "3" -> R.id.endOfTheDayRb
                "2" -> R.id.onehourRb
                else -> R.id.tenMinutesRb
            }
            views.rg.check(checkedId)
            val selectedRadioButton = views.rg.findViewById<RadioButton>(checkedId)
            val remaining = downtimeEnd - System.currentTimeMillis()
            // Example: mode "2" with the end 30 minutes away gives remaining 1,800,000 ms and a
            // timer on the one-hour button. End of day never gets a timer. An end already past
            // leaves the button checked with no countdown.
            if (remaining > 0 && checkedId != R.id.endOfTheDayRb) {
                timer =
                    ClipboardDowntimeTimer(
                        remaining, checkedId, selectedRadioButton, this)
                timer?.start()
            }
        } else {
            views.rg.clearCheck()
        }
        views.rg.setOnCheckedChangeListener(CheckChangeListener(this, 1))
    }

    /**
     * Each branch stores an absolute end time in epoch millis, together with the mode string that
     * updateView2 reads back to pick the button.
     */
    fun onModeSelected(checkedId: Int) {
        when {
            checkedId == R.id.tenMinutesRb -> {
                MotoDesktopLog.debug("ClipboardDowntimeView", "select Ten Minutes.")
                // 1000 * 60 * 10 is 600,000 ms; the one-hour branch adds 3,600,000 ms.
                downtimeManager.setDowntime(System.currentTimeMillis() + 1000 * 60 * 10)
                Utils.setClipboardDowntimeMode("1")
            }

            checkedId == R.id.onehourRb -> {
                MotoDesktopLog.debug("ClipboardDowntimeView", "select One Hour.")
                downtimeManager.setDowntime(System.currentTimeMillis() + 1000 * 60 * 60)
                Utils.setClipboardDowntimeMode("2")
            }

            checkedId == R.id.endOfTheDayRb -> {
                MotoDesktopLog.debug("ClipboardDowntimeView", "select End Of The Day.")
                // withSecond keeps the current fraction of a second. At 22:15:30.250 the end is
                // 23:59:59.250 today, which is 6,269,000 ms ahead.
                val end = LocalDateTime.now()
                    .withHour(23)
                    .withMinute(59)
                    .withSecond(59)
                    .atZone(ZoneId.systemDefault())
                val millis = end.toInstant().toEpochMilli()
                // In the last second before midnight the end is no longer ahead. Then neither the
                // downtime nor the mode is stored, but the refresh below still runs.
                if (millis > System.currentTimeMillis()) {
                    downtimeManager.setDowntime(millis)
                    Utils.setClipboardDowntimeMode("3")
                }
            }

            else -> {
                // An id outside the three buttons is treated as ten minutes.
                MotoDesktopLog.debug("ClipboardDowntimeView", "select Ten Minutes.")
                downtimeManager.setDowntime(System.currentTimeMillis() + 1000 * 60 * 10)
                Utils.setClipboardDowntimeMode("1")
            }
        }

        // The view is not redrawn directly here; the refresh goes through TimeChangeNotifier
        // instead.
        TimeChangeNotifier.postRefresh()
    }
}
