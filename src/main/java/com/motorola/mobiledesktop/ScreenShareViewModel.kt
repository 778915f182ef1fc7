package com.motorola.mobiledesktop

import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.lifecycle.ViewModel
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * View model of ScreenShareActivity. It holds the running screen-share session
 * (ScreenShareConnection2.instance, set up before the activity is started) and turns the
 * activity's touch, mouse and key events, its window state and its orientation into packets that
 * go to the PC over the session's data channel (ScreenShareConnection2.sendInputEvent).
 *
 * Packet layout (little endian): an int packet type, then
 * - PACKET_MOTION: action, button state, source, pointer count, then per pointer its id and its
 *   x and y as floats divided by the surface size (0..1 across the shown picture);
 * - PACKET_KEY: action, key code, scan code, meta state, repeat count;
 * - PACKET_WINDOW_STATE: the state (1 shown, 0 not shown);
 * - PACKET_ORIENTATION: 1 landscape, 2 portrait.
 */
class ScreenShareViewModel : ViewModel() {

    @JvmField
    val tag = "R4SS ScreenShareViewModel"

    /** The session; null when no share was set up before the activity started. */
    @JvmField
    var connection: ScreenShareConnection2? = ScreenShareConnection2.instance

    /** Set while the activity is paused; events are not sent then. */
    @JvmField
    var isInBackground = false

    /** The last touchpad tap, kept so its release can be reported later (reportTouchPadUpEvent). */
    @JvmField
    var lastTapEvent: MotionEvent? = null

    /** Size of the view the picture is drawn in; touch coordinates are divided by it. */
    var surfaceWidth = 0
        private set
    var surfaceHeight = 0
        private set

    var windowState = 0
        private set
    var orientation = 0
        private set

    fun setSurfaceSize(width: Int, height: Int) {
        LogHelper.debug(tag, "setSurfaceSize width:$width, height:$height")
        surfaceWidth = width
        surfaceHeight = height
    }

    /** 1 when the activity is started, 0 when it is stopped. */
    fun setWindowState(state: Int) {
        LogHelper.debug(tag, "setWindowState $state")
        windowState = state
        send(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(PACKET_WINDOW_STATE).putInt(state))
    }

    /** 1 for landscape, 2 for portrait. */
    fun updateOrientation(value: Int) {
        LogHelper.debug(tag, "updateOrientation $value")
        orientation = value
        send(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(PACKET_ORIENTATION).putInt(value))
    }

    fun sendKeyEvent(event: KeyEvent) {
        if (isInBackground) {
            LogHelper.debug(tag, "sendKeyEvent in background, dropped")
            return
        }
        val buffer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN)
        buffer.putInt(PACKET_KEY)
        buffer.putInt(event.action)
        buffer.putInt(event.keyCode)
        buffer.putInt(event.scanCode)
        buffer.putInt(event.metaState)
        buffer.putInt(event.repeatCount)
        send(buffer)
    }

    /**
     * Touch and mouse events of the picture. With the touchpad captured (touchpadCapture 1), a
     * touchpad press is kept as lastTapEvent so its release can be reported on its own.
     */
    fun dispatchTouchEvent(event: MotionEvent, touchpadCapture: Int) {
        if (touchpadCapture == 1 && event.isFromSource(InputDevice.SOURCE_TOUCHPAD)
                && event.actionMasked == MotionEvent.ACTION_DOWN) {
            lastTapEvent?.recycle()
            lastTapEvent = MotionEvent.obtain(event)
        }
        sendEvent(event, false)
    }

    /** Sends the event; with asRelease the event's action is sent as ACTION_UP. */
    fun sendEvent(event: MotionEvent, asRelease: Boolean) {
        if (isInBackground) {
            LogHelper.debug(tag, "sendEvent in background, dropped")
            return
        }
        val count = event.pointerCount
        val buffer = ByteBuffer.allocate(20 + count * 12).order(ByteOrder.LITTLE_ENDIAN)
        buffer.putInt(PACKET_MOTION)
        buffer.putInt(if (asRelease) MotionEvent.ACTION_UP else event.action)
        buffer.putInt(event.buttonState)
        buffer.putInt(event.source)
        buffer.putInt(count)
        val width = if (surfaceWidth > 0) surfaceWidth.toFloat() else 1f
        val height = if (surfaceHeight > 0) surfaceHeight.toFloat() else 1f
        for (i in 0 until count) {
            buffer.putInt(event.getPointerId(i))
            buffer.putFloat(event.getX(i) / width)
            buffer.putFloat(event.getY(i) / height)
        }
        send(buffer)
    }

    private fun send(buffer: ByteBuffer) {
        val session = connection
        if (session == null) {
            LogHelper.debug(tag, "no screen share session, packet dropped")
            return
        }
        buffer.flip()
        session.sendInputEvent(buffer)
    }

    override fun onCleared() {
        lastTapEvent?.recycle()
        lastTapEvent = null
    }

    companion object {
        const val PACKET_MOTION = 1
        const val PACKET_KEY = 2
        const val PACKET_WINDOW_STATE = 3
        const val PACKET_ORIENTATION = 4
    }
}
