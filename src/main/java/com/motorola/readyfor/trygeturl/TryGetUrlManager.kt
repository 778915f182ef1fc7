package com.motorola.readyfor.trygeturl

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.RemoteCallback
import android.view.Surface
import android.view.WindowManager
import com.motorola.mobiledesktop.BackgroundTask
import com.motorola.mobiledesktop.DeferredValueSupplier
import com.motorola.mobiledesktop.MotoDesktopLog
import com.motorola.mobiledesktop.TryGetUrlResultListener
import com.motorola.mobiledesktop.TryGetUrlTask
import motorola.core_services.systemui.ScreenHelperLite
import motorola.core_services.systemui.ShlNodeInfo
import motorola.core_services.systemui.ShlRootNode
import motorola.core_services.window.MotoWindowManager
import java.util.function.Consumer

/**
 * Gets the uri of the image shown by the foreground app (turn to transfer). One attempt at a time:
 * beginTryGetUri covers the screen with a screenshot, asks System UI's screen helper for the
 * windows' node trees, then clicks the clickable nodes of the top window one by one. A click that
 * starts an intent carrying an image url (TryGetUrlIntentListener) or puts one on the clipboard
 * (ClipboardResultListener) ends the attempt as found; no more candidates, the overall timeout,
 * a lost System UI binding or the user's cancel end it as not found (TryGetUrlHelper's error
 * codes). The listener hears the result once the screen has had time to restore.
 *
 * Handler messages: 1 the wait after a click, 3 the next click.
 */
object TryGetUrlManager {
    private const val TAG = "TryGetUrlManagerGetter"
    private const val MSG_CLICK_WAIT = 1
    private const val MSG_PERFORM_NEXT = 3
    private const val TRY_GET_URL_TIMEOUT_MS = 10000L
    private const val CLICK_WAIT_MS = 2000L
    private const val RESTORE_DELAY_MS = 300L
    private const val COVER_DISMISS_DELAY_MS = 500L

    @JvmField
    val mLock = Any()

    @JvmField
    var mAppContext: Context? = null

    @JvmField
    var mConfiguration: Configuration? = null

    @JvmField
    @Volatile
    var mIsBoundToSystemUI = false

    @JvmField
    var mNotFoundErrorCode = TryGetUrlHelper.ERROR_CODE_OTHER

    @JvmField
    var mFoundUri: String? = null

    @JvmField
    var mGetUrlFromClipboard = false

    private var mScreenHeight = 0
    private var mTimes = 0
    private var mTrying = false
    private var mIntentListener: TryGetUrlIntentListener? = null
    private var mClipboardCallback: RemoteCallback? = null
    private var mListener: TryGetUrlListener? = null
    private var mDirectlyCheckIntent = false
    private var mCoverWindow: TryGetUriCoverWindow? = null
    private var mScreenshot: Bitmap? = null
    private var mCandidates: ArrayDeque<ShlNodeInfo> = ArrayDeque()
    private var mCallingUid = 0
    private var mPendingFound = false
    private var mPendingHideMode = false

    private val mDirectlyCheckIntentWhitelist: List<String> by lazy(DeferredValueSupplier(12) as () -> List<String>)

    @JvmField
    val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_CLICK_WAIT -> {
                    // The click started nothing in time: try the next candidate.
                    logDByTimes(TAG, "no intent after the click, try next")
                    performNext(0L)
                }
                MSG_PERFORM_NEXT -> clickNextCandidate()
            }
        }
    }

    /**
     * Packages whose share intent carries the uri directly, so an intent from them is read without
     * waiting for the next click: the apps turn to transfer may be started from.
     */
    @JvmStatic
    fun getDirectlyCheckIntentWhitelist(): List<String> {
        return listOf("com.motorola.cn.gallery", "com.google.android.apps.photos",
                      "com.google.android.apps.photosgo", "com.android.intentresolver")
    }

    @JvmStatic
    fun getInstance(context: Context): TryGetUrlManager {
        synchronized(mLock) {
            if (mAppContext == null) {
                val appContext = context.applicationContext ?: context
                mAppContext = appContext
                appContext.registerComponentCallbacks(GlobalInitCallbacks())
                refreshHeight()
            }
        }
        return this
    }

    /**
     * Starts an attempt; false when the framework lacks the screen helper or one is running.
     * directlyCheckIntent: an intent from a whitelisted package is read at once.
     */
    @JvmStatic
    fun beginTryGetUri(context: Context, showCover: Boolean, directlyCheckIntent: Boolean,
                       listener: TryGetUrlListener): Boolean {
        getInstance(context)
        if (!TryGetUrlHelper.FW_FEATURE_SUPPORT_TRY_GET_URL) {
            MotoDesktopLog.warnNoDetail(TAG, "beginTryGetUri, not supported")
            return false
        }
        synchronized(mLock) {
            if (mTrying) {
                MotoDesktopLog.warnNoDetail(TAG, "beginTryGetUri, an attempt is running")
                return false
            }
            mTrying = true
            mTimes = 0
            mFoundUri = null
            mGetUrlFromClipboard = false
            mNotFoundErrorCode = TryGetUrlHelper.ERROR_CODE_OTHER
            mListener = listener
            mDirectlyCheckIntent = directlyCheckIntent
            mCandidates = ArrayDeque()
            mCallingUid = context.applicationInfo.uid
        }
        mHandler.postDelayed(BackgroundTask(25), TRY_GET_URL_TIMEOUT_MS)
        if (showCover) {
            val cover = mCoverWindow ?: TryGetUriCoverWindow(mAppContext!!).also { mCoverWindow = it }
            mScreenshot = ScreenHelperLite.takeScreenshot(0)
            val screenshotCopy = mScreenshot?.copy(Bitmap.Config.ARGB_8888, false)
            cover.show(TRY_GET_URL_TIMEOUT_MS + COVER_DISMISS_DELAY_MS, screenshotCopy,
                       currentRotation() == Surface.ROTATION_180,
                       TryGetUriCoverWindow.TryGetUrlCoverWindowListener { onCoverWindowCancel() })
        }
        val intentListener = TryGetUrlIntentListener()
        mIntentListener = intentListener
        MotoWindowManager.getInstance(mAppContext).registerIntentStartListener(intentListener)
        if (mIsBoundToSystemUI) {
            requestWindows()
        } else {
            ScreenHelperLite.bindService(mAppContext, BindToSystemUiListener(Consumer { bound ->
                if (bound) {
                    requestWindows()
                } else {
                    mNotFoundErrorCode = TryGetUrlHelper.ERROR_CODE_NOT_CONNECTED_SYSTEMUI
                    endTryGetUri(false, false, false)
                }
            }))
        }
        return true
    }

    private fun requestWindows() {
        if (!isTrying()) {
            return
        }
        ScreenHelperLite.getWindowsOnAllDisplays(RemoteCallback(TryGetUrlResultListener(), mHandler))
    }

    private fun isTrying(): Boolean {
        synchronized(mLock) {
            return mTrying
        }
    }

    /**
     * The windows' node trees: the top window of the default display is the target; its clickable
     * nodes on screen are the candidates, and the clipboard is watched for a copied url.
     */
    @JvmStatic
    fun onNodeInfoReceived(result: Bundle?) {
        if (!isTrying()) {
            return
        }
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val rootNodes = result?.getSerializable(ScreenHelperLite.KEY_ROOT_NODES) as? List<ShlRootNode>
        val target = rootNodes?.firstOrNull { it.displayId == 0 && TryGetUrlHelper.isValidRect(it.mBounds) }
        if (target == null) {
            logDByTimes(TAG, "no window to read")
            mNotFoundErrorCode = TryGetUrlHelper.ERROR_CODE_ACCESSIBILITY_NOT_WORK
            endTryGetUri(false, false, false)
            return
        }
        logDByTimes(TAG, "target window " + TryGetUrlHelper.getDisplayed(target))
        val candidates = ArrayDeque<ShlNodeInfo>()
        collectCandidates(target, candidates)
        synchronized(mLock) {
            mCandidates = candidates
            val callback = RemoteCallback(ClipboardResultListener(target, target.windowId), mHandler)
            mClipboardCallback = callback
            ScreenHelperLite.listenClipboard(callback)
        }
        performNext(0L)
    }

    private fun collectCandidates(node: ShlNodeInfo, out: ArrayDeque<ShlNodeInfo>) {
        val bounds = node.mBounds
        if (node.mClickable && TryGetUrlHelper.isValidRect(bounds) && !bounds.isEmpty
            && (mScreenHeight <= 0 || bounds.top < mScreenHeight)) {
            out.add(node)
        }
        for (child in node.mChildren) {
            collectCandidates(child, out)
        }
    }

    /** The next click waits delay ms. */
    @JvmStatic
    fun performNext(delay: Long) {
        mHandler.removeMessages(MSG_PERFORM_NEXT)
        mHandler.sendEmptyMessageDelayed(MSG_PERFORM_NEXT, delay)
    }

    private fun clickNextCandidate() {
        // A url copied to the clipboard ends the clicking; ClipboardResultListener finishes.
        if (!isTrying() || mGetUrlFromClipboard) {
            return
        }
        val node = synchronized(mLock) { mCandidates.removeFirstOrNull() }
        if (node == null) {
            logDByTimes(TAG, "no more node to click")
            mNotFoundErrorCode = TryGetUrlHelper.ERROR_CODE_NO_SHARE
            endTryGetUri(false, false, false)
            return
        }
        if (!mIsBoundToSystemUI) {
            mNotFoundErrorCode = TryGetUrlHelper.ERROR_CODE_NOT_CONNECTED_SYSTEMUI
            endTryGetUri(false, false, false)
            return
        }
        mTimes++
        val result = clickPoint(Point(node.mBounds.centerX(), node.mBounds.centerY()), mCallingUid)
        logDByTimes(TAG, "click ${node.mBounds}, result is $result")
        mHandler.sendEmptyMessageDelayed(MSG_CLICK_WAIT, CLICK_WAIT_MS)
    }

    @JvmStatic
    fun clickPoint(point: Point, callingUid: Int): Boolean {
        return ScreenHelperLite.clickPoint(point, callingUid)
    }

    /** Whether the attempt still listens for started intents. */
    @JvmStatic
    fun intentStartRegistered(): Boolean {
        synchronized(mLock) {
            return mTrying && mIntentListener != null
        }
    }

    /** A url read from an intent of a whitelisted package is taken at once; others are checked. */
    @JvmStatic
    fun processUrl(url: String) {
        val scheme = android.net.Uri.parse(url).scheme
        if (scheme == "content" || scheme == "file" || scheme == "http" || scheme == "https") {
            mHandler.post(TryGetUrlTask(url, 1))
        } else {
            logDByTimes(TAG, "not a uri: $url")
            performNext(0L)
        }
    }

    @JvmStatic
    fun onUriFound(url: String) {
        mFoundUri = url
        logDByTimes(TAG, "find uri=$url")
        endTryGetUri(true, false, false)
    }

    /** Reads the url of an intent from a whitelisted package without further clicks. */
    @JvmStatic
    fun checkIntentDirectly(intent: Intent): Boolean {
        if (!mDirectlyCheckIntent) {
            return false
        }
        val pkg = intent.component?.packageName ?: intent.`package`
        if (pkg == null || !mDirectlyCheckIntentWhitelist.contains(pkg)) {
            return false
        }
        val url = intent.getImageUlr() ?: intent.data?.toString() ?: return false
        mHandler.post(TryGetUrlTask(url, 0))
        return true
    }

    @JvmStatic
    fun unlistenClipboardLocked() {
        val callback = mClipboardCallback ?: return
        mClipboardCallback = null
        ScreenHelperLite.unlistenClipboard(callback)
    }

    /**
     * Ends the attempt: every listener and message stops at once; the result goes to the listener
     * after the screen has restored (onRestoreTimeout / onRestoreNotFound). enterHideMode is
     * passed on with a not-found result.
     */
    @JvmStatic
    fun endTryGetUri(found: Boolean, fromClipboard: Boolean, enterHideMode: Boolean) {
        synchronized(mLock) {
            if (!mTrying) {
                return
            }
            mTrying = false
            mPendingFound = found
            mPendingHideMode = enterHideMode
            unlistenClipboardLocked()
            mCandidates = ArrayDeque()
        }
        logDByTimes(TAG, "endTryGetUri found=$found, fromClipboard=$fromClipboard, uri=$mFoundUri, code=$mNotFoundErrorCode")
        // The timeout, the click waits and the next clicks all go.
        mHandler.removeCallbacksAndMessages(null)
        mIntentListener?.let { MotoWindowManager.getInstance(mAppContext).unregisterIntentStartListener(it) }
        mIntentListener = null
        if (found) {
            mHandler.postDelayed(BackgroundTask(22), RESTORE_DELAY_MS)
        } else {
            mHandler.postDelayed(BackgroundTask(24), RESTORE_DELAY_MS)
        }
        mHandler.postDelayed(BackgroundTask(23), COVER_DISMISS_DELAY_MS)
    }

    /** The restore wait is over after a found uri: the listener gets it with the screenshot. */
    @JvmStatic
    fun onRestoreTimeout() {
        val listener = mListener ?: return
        mListener = null
        val uri = mFoundUri
        if (mPendingFound && uri != null) {
            listener.callbackFoundUri(uri, mScreenshot)
            mScreenshot = null
        } else {
            listener.callbackNotFound(mPendingHideMode, mNotFoundErrorCode)
        }
    }

    /** The restore wait is over without a uri. */
    @JvmStatic
    fun onRestoreNotFound() {
        val listener = mListener ?: return
        mListener = null
        listener.callbackNotFound(mPendingHideMode, mNotFoundErrorCode)
    }

    /** The cover goes once the result has been handed over. */
    @JvmStatic
    fun onDismissTimeout() {
        mCoverWindow?.hide()
    }

    @JvmStatic
    fun onTryGetUrlTimeout() {
        logDByTimes(TAG, "try get url timeout")
        mNotFoundErrorCode = TryGetUrlHelper.ERROR_CODE_TIMEOUT
        endTryGetUri(false, false, false)
    }

    @JvmStatic
    fun onCoverWindowCancel() {
        logDByTimes(TAG, "cancel by user")
        mNotFoundErrorCode = TryGetUrlHelper.ERROR_CODE_CANCEL_BY_USER
        endTryGetUri(false, false, true)
    }

    /** Logs with the number of clicks made in this attempt. */
    @JvmStatic
    fun logDByTimes(tag: String, msg: String) {
        TryGetUrlHelper.logD(tag, "[times=$mTimes] $msg")
    }

    /** A change of size, orientation or density moves the nodes on screen. */
    @JvmStatic
    fun isUsefulConfigChange(newConfig: Configuration): Boolean {
        val old = mConfiguration ?: return true
        return old.orientation != newConfig.orientation
            || old.screenWidthDp != newConfig.screenWidthDp
            || old.screenHeightDp != newConfig.screenHeightDp
            || old.densityDpi != newConfig.densityDpi
    }

    @JvmStatic
    fun refreshHeight() {
        val context = mAppContext ?: return
        val windowManager = context.getSystemService(WindowManager::class.java) ?: return
        mScreenHeight = windowManager.maximumWindowMetrics.bounds.height()
        MotoDesktopLog.info(TAG, "refreshHeight height=$mScreenHeight")
    }

    private fun currentRotation(): Int {
        val context = mAppContext ?: return Surface.ROTATION_0
        return context.display?.rotation ?: Surface.ROTATION_0
    }

    /** How long to wait after an intent that carried no url before the next click. */
    object SearchEngine {
        @JvmStatic
        fun getDelayBycase(intent: Intent): Long? {
            if (checkIntentDirectly(intent)) {
                return CLICK_WAIT_MS
            }
            // A chooser or a share sheet needs its own click to go on.
            return when (intent.action) {
                Intent.ACTION_CHOOSER, Intent.ACTION_SEND, Intent.ACTION_SEND_MULTIPLE -> 500L
                else -> null
            }
        }
    }
}
