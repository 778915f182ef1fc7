/*
 * Tracks the screen's width, height and orientation in one shared object, so callers can read them
 * and be told when they change. init must run first: it stores the default display's real size as
 * a short side and a long side and decides whether the device counts as foldable. The getters and
 * registerDisplayListener depend on that state. Logical display info is read by reflection and
 * cached in logicDisplayInfo. The cache is replaced when the display listener, or on some
 * non-foldable devices a configuration-change broadcast, reports a new width; lastScreenWidth
 * suppresses repeats, and onDestroy unregisters both callbacks.
 */
package com.lenovo.hec.vault.helpers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.hardware.display.DisplayManager
import android.hardware.display.DisplayManager.DisplayListener
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.Surface
import android.view.WindowManager
import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.api.FileStationManager
import com.lenovo.hec.vault.data.LogicDisplayInfo
import com.lenovo.hec.vault.utils.FSLog
import com.syteza.continuity.board.util.BoardUtils
import kotlin.math.max
import kotlin.math.min

object ScreenSizeManager {
    private const val TAG = "ScreenSizeManager"
    /**
     * Holds the short side of the real display and physicalHeight holds the long side, whatever
     * the rotation; both stay 0 until init runs.
     */
    private var physicalWidth = 0
    private var physicalHeight = 0
    /**
     * Last width that was reported or read. The listener and receiver skip any event with the same
     * width; the starting value of 0 lets the first real change through.
     */
    private var lastScreenWidth = 0
    private lateinit var displayManager: DisplayManager
    private var logicDisplayInfo: LogicDisplayInfo? = null
    private var sizeChangeListener: ScreenSizeChangeListener? = null
    private var isFoldableDevice = false
    private var orientationChangeReceiver: BroadcastReceiver? = null
    private fun isPortrait(rotation: Int): Boolean {
        return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180
    }
    /**
     * Reads logicalWidth, logicalHeight and rotation from the platform's hidden display info by
     * reflection. Orientation comes from the aspect: 2560x1600 gives 0, while 1600x2560 or a
     * square size gives ORIENTATION_PORTRAIT. A null lookup or any exception falls through to the
     * fallback below.
     */
    fun getLogicDisplayInfo(displayId: Int): LogicDisplayInfo {
        try {
            val displayManagerGlobalClass =
                Class.forName("android.hardware.display.DisplayManagerGlobal")
            val getInstanceMethod =
                displayManagerGlobalClass.getDeclaredMethod("getInstance")
            val displayManagerGlobal = getInstanceMethod.invoke(null)
            if (displayManagerGlobal != null) {
                val getDisplayInfoMethod = displayManagerGlobal.javaClass
                    .getMethod("getDisplayInfo", Int::class.javaPrimitiveType)
                val displayInfo =
                    getDisplayInfoMethod.invoke(displayManagerGlobal, displayId)
                if (displayInfo != null) {
                    val clazz: Class<*> = displayInfo.javaClass
                    val logicalWidth = clazz.getDeclaredField("logicalWidth").getInt(displayInfo)
                    val logicalHeight = clazz.getDeclaredField("logicalHeight").getInt(displayInfo)
                    val rotation = clazz.getDeclaredField("rotation").getInt(displayInfo)
                    val orientation = if (logicalWidth > logicalHeight) {
                        0 // landscape
                    } else {
                        Configuration.ORIENTATION_PORTRAIT
                    }
                    return LogicDisplayInfo(
                        logicalWidth, logicalHeight, orientation, rotation, displayId
                    ).also {
                        FSLog.d(TAG, "[Logic] Retrieved display info: $it")
                    }
                }
            }
        } catch (e: Exception) {
            FSLog.e(TAG, "[Logic] Failed to get display info: ${e.message}")
        }
        // The fallback always uses short x long physical sizes with rotation 0, so on a tablet it
        // reports landscape orientation with portrait-ordered sizes.
        val orientation = if (!BoardUtils.isTabletDevice(DragDropApplication.context)) {
            Configuration.ORIENTATION_PORTRAIT
        } else {
            0 // landscape
        }
        return LogicDisplayInfo(physicalWidth, physicalHeight, orientation, 0, displayId).also {
            FSLog.w(TAG, "[Logic] Using fallback display info: $it")
        }
    }
    /**
     * Any one of three checks is enough: the hinge-angle sensor feature, a lite build with more
     * than one display, or the BoardUtils fold check.
     */
    private fun isFoldableDevice(context: Context, displayManager: DisplayManager): Boolean {
        return context.packageManager.hasSystemFeature("android.hardware.sensor.hinge_angle") ||
                (FileStationManager.isLite() && displayManager.displays.size > 1) ||
                BoardUtils.isFoldDevice(context)
    }
    fun init(context: Context) {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        // getRealMetrics reports the full display size without subtracting system decorations.
        windowManager.defaultDisplay.getRealMetrics(metrics)
        // For example, a device reporting 2560x1600 in landscape stores physicalWidth 1600 and
        // physicalHeight 2560.
        physicalWidth = min(metrics.widthPixels, metrics.heightPixels)
        physicalHeight = max(metrics.widthPixels, metrics.heightPixels)
        displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        isFoldableDevice = isFoldableDevice(context, displayManager)
        FSLog.i(
            TAG,
            "[Init] Physical screen size: ${physicalWidth}x${physicalHeight}, " +
                    "isFoldableDevice: $isFoldableDevice"
        )
    }
    /**
     * Needs init first, because displayManager is lateinit. A null handler makes the listener run
     * on the calling thread's looper.
     */
    fun registerDisplayListener(context: Context) {
        displayManager.registerDisplayListener(displayListener, null)
        // The broadcast path is added only for lite builds on API levels above S, and only on
        // non-foldable devices.
        if (FileStationManager.isLite() && Build.VERSION.SDK_INT > Build.VERSION_CODES.S && !isFoldableDevice) {
            orientationChangeReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val rotation = displayManager.getDisplay(Display.DEFAULT_DISPLAY).rotation
                    FSLog.i(TAG, "[Config] onReceive, rotation=$rotation")
                    // Width is taken from rotation and the physical sides, not from a reported
                    // size. With sides 1600x2560, rotation 1 gives width 2560 and height 1600.
                    val width = if (isPortrait(rotation)) physicalWidth else physicalHeight
                    if (lastScreenWidth == width) {
                        FSLog.i(TAG, "[Config] Orientation unchanged, width=$width")
                        return
                    }
                    val height = if (isPortrait(rotation)) physicalHeight else physicalWidth
                    // 0 marks landscape
                    val orientation =
                        if (isPortrait(rotation)) Configuration.ORIENTATION_PORTRAIT else 0
                    val newInfo =
                        LogicDisplayInfo(width, height, orientation, rotation, Display.DEFAULT_DISPLAY)
                    lastScreenWidth = width
                    logicDisplayInfo = newInfo
                    sizeChangeListener?.onScreenSizeChange(newInfo)
                    FSLog.i(TAG, "[Config] Screen changed: $newInfo, rotation=$rotation")
                }
            }
            context.registerReceiver(
                orientationChangeReceiver,
                IntentFilter("android.intent.action.CONFIGURATION_CHANGED")
            )
        }
    }
    /**
     * Precedence is extended display mode, which uses the physical mode height, then desktop mode,
     * which uses the current display size and falls back to the cache, then the cached logical
     * info.
     */
    fun getScreenHeight(context: Context): Int {
        return when {
            FileStationManager.isInSettingsExtentDisplayMode(context) -> {
                context.display.mode.physicalHeight
            }
            FileStationManager.isInDesktopModeDisplay(context, -1) -> {
                val size = FileStationManager.getCurrentDisplaySize(context)
                if (size != null) {
                    FSLog.d(TAG, "[Height] Desktop mode height: ${size[1]}")
                    size[1]
                } else {
                    retrieveHeightFromDisplayInfo()
                }
            }
            else -> retrieveHeightFromDisplayInfo()
        }
    }
    /**
     * Fills the cache lazily. The logical height is trusted on foldables or when it equals either
     * physical side. Otherwise the physical side is chosen by rotation: with sides 1600x2560, a
     * logical height of 1500 at rotation 1 returns 1600.
     */
    private fun retrieveHeightFromDisplayInfo(): Int {
        if (logicDisplayInfo == null) {
            logicDisplayInfo = getLogicDisplayInfo(Display.DEFAULT_DISPLAY)
        }
        val logicHeight = logicDisplayInfo!!.height
        return if (isFoldableDevice || logicHeight == physicalWidth || logicHeight == physicalHeight) {
            FSLog.d(TAG, "[Height] Logical height: $logicHeight, isFoldableDevice: $isFoldableDevice")
            logicHeight
        } else {
            val height = if (isPortrait(logicDisplayInfo!!.rotation)) physicalHeight else physicalWidth
            FSLog.i(
                TAG,
                "[Height] Using physical height: $height (rotation=${logicDisplayInfo!!.rotation})"
            )
            height
        }
    }
    fun getScreenWidth(context: Context): Int {
        return when {
            FileStationManager.isInSettingsExtentDisplayMode(context) -> {
                context.display.mode.physicalWidth
            }
            FileStationManager.isInDesktopModeDisplay(context, -1) -> {
                val size = FileStationManager.getCurrentDisplaySize(context)
                if (size != null) {
                    FSLog.d(TAG, "[Width] Desktop mode width: ${size[0]}")
                    size[0]
                } else {
                    retrieveWidthFromDisplayInfo()
                }
            }
            else -> retrieveWidthFromDisplayInfo()
        }
    }
    /**
     * Same rule as the height lookup, but the trusted branch also records lastScreenWidth so later
     * display events are compared against the width callers already received.
     */
    private fun retrieveWidthFromDisplayInfo(): Int {
        if (logicDisplayInfo == null) {
            logicDisplayInfo = getLogicDisplayInfo(Display.DEFAULT_DISPLAY)
        }
        val logicWidth = logicDisplayInfo!!.width
        return if (isFoldableDevice || logicWidth == physicalWidth || logicWidth == physicalHeight) {
            FSLog.d(TAG, "[Width] Logical width: $logicWidth, isFoldableDevice: $isFoldableDevice")
            lastScreenWidth = logicWidth
            logicWidth
        } else {
            val width = if (isPortrait(logicDisplayInfo!!.rotation)) physicalWidth else physicalHeight
            FSLog.i(
                TAG,
                "[Width] Using physical width: $width (rotation=${logicDisplayInfo!!.rotation})"
            )
            width
        }
    }
    /**
     * Returns 0 for landscape or ORIENTATION_PORTRAIT, as set by getLogicDisplayInfo or the
     * broadcast receiver.
     */
    fun getOrientation(): Int {
        if (logicDisplayInfo == null) {
            logicDisplayInfo = getLogicDisplayInfo(Display.DEFAULT_DISPLAY)
        }
        return logicDisplayInfo!!.orientation
    }
    private val displayListener: DisplayListener = object : DisplayListener {
        override fun onDisplayAdded(displayId: Int) {
            FSLog.d(TAG, "[Display] Added display: $displayId")
        }
        override fun onDisplayRemoved(displayId: Int) {
            FSLog.d(TAG, "[Display] Removed display: $displayId")
        }
        override fun onDisplayChanged(displayId: Int) {
            FSLog.d(TAG, "[Display] Changed display: $displayId")
            val currentActivity = DragDropApplication.getCurrentActivity()
            val currentActivityDisplayId = currentActivity?.display?.displayId
            FSLog.d(TAG, "[Display] Current activity display id: $currentActivityDisplayId")
            // A non-default display counts as desktop mode only when the current activity is
            // showing on it.
            val isInDesktopMode = (currentActivityDisplayId != null && currentActivityDisplayId == displayId) && FileStationManager.isInDesktopModeDisplay(
                DragDropApplication.context, displayId
            )
            if (displayId != Display.DEFAULT_DISPLAY && !isInDesktopMode) {
                FSLog.i(TAG, "[Display] Ignoring change for non-default/desktop display: $displayId")
                return
            }
            val newInfo = getLogicDisplayInfo(displayId)
            val newWidth = newInfo.width
            FSLog.d(TAG, "[Display] New logical size: ${newInfo.width}x${newInfo.height}")
            // On non-foldable devices, a default-display width matching neither physical side,
            // such as a transient scaled size, is dropped.
            if (!isFoldableDevice && displayId == Display.DEFAULT_DISPLAY) {
                if (newWidth != physicalWidth && newWidth != physicalHeight) {
                    FSLog.w(TAG, "[Display] Invalid logical size detected, ignoring change")
                    return
                }
            }
            if (lastScreenWidth == newWidth) {
                FSLog.d(TAG, "[Display] Screen width unchanged: $newWidth")
                return
            }
            val isPortraitRotation = isPortrait(newInfo.rotation)
            val isPortraitOrientation = newInfo.orientation == Configuration.ORIENTATION_PORTRAIT
            // Lite builds reject frames where rotation and aspect disagree, for example rotation 0
            // with a 2560x1600 logical size.
            if (FileStationManager.isLite() && isPortraitRotation xor isPortraitOrientation) {
                FSLog.w(
                    TAG,
                    "[Display] Inconsistent rotation/orientation: " +
                            "rotation=${newInfo.rotation}, orientation=${newInfo.orientation}"
                )
                return
            }
            // The width and cache are updated before the listener is notified, so getters called
            // from the callback already return the new values.
            lastScreenWidth = newWidth
            logicDisplayInfo = newInfo
            sizeChangeListener?.onScreenSizeChange(newInfo)
            FSLog.i(TAG, "[Display] Updated display info: $newInfo")
        }
    }
    /**
     * Passing null removes the listener; only one listener is held at a time.
     */
    fun setScreenSizeChangeListener(sizeChangeListener: ScreenSizeChangeListener?) {
        this.sizeChangeListener = sizeChangeListener
        FSLog.d(TAG, "[Listener] Set screen size change listener: ${sizeChangeListener != null}")
    }
    /**
     * Needs init to have run, because displayManager is lateinit. The receiver, if one was
     * created, is unregistered through the application context.
     */
    fun onDestroy() {
        FSLog.d(TAG, "[Destroy] Cleaning up resources")
        displayManager.unregisterDisplayListener(displayListener)
        orientationChangeReceiver?.let {
            DragDropApplication.context.unregisterReceiver(it)
        }
    }
}
