/*
 * Posts, updates and removes one grouped set of status-bar notifications for downloads, file
 * transfers, sync results and failures, and sends button taps back to registered callbacks. init
 * must run first: it creates the high-importance channel and the group summary, and each show
 * method returns early until both exist. A show method builds its content, often as custom
 * RemoteViews with PendingIntents aimed at NotificationReceiver, then posts the summary and its
 * own notification under a fixed or caller-given id. NotificationReceiver reads the action extra,
 * cancels the matching notification and calls checkActiveNotificationToCancelAll, which clears the
 * whole group, summary included, once nothing tracked is left. Progress posts count into showCount
 * and rerun init on every hundredth post.
 */
package com.lenovo.hec.vault.utils

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.lenovo.hec.vault.R
import com.lenovo.hec.vault.api.AppResProvider
import com.lenovo.hec.vault.api.FileStationManager
import com.motorola.mobiledesktop.DecoratedCustomViewStyle
import com.motorola.mobiledesktop.NotificationBuilder
import androidx.core.app.NotificationManagerCompat
import com.syteza.continuity.board.impl.AppDrawableKey
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

object NotificationUtils {
    private const val TAG = "NotificationUtils"
    /**
     * Every hundredth progress post reruns init: when showCount.incrementAndGet() returns 100, 100
     * % 100 == 0, and init then sets the count back to 0.
     */
    private const val NEED_INIT_AFTER_SHOW_COUNT = 100
    private const val CHANNEL_ID = "share_hub_channel_id"
    /**
     * Filled in init just before createChannel reads it.
     */
    private lateinit var CHANNEL_NAME: String
    private const val GROUP_KEY_SHARE_HUB = "com.lenovo.hec.SHARE_HUB"
    /**
     * Fixed ids. The summary id is posted again with every child, and the five ids after it are
     * the ones checkActiveNotificationToCancelAll looks for.
     */
    private const val NOTIFICATION_ID_SUMMARY = 1000
    private const val NOTIFICATION_ID_PROGRESS = 1001
    private const val NOTIFICATION_ID_SUCCESS = 1002
    private const val NOTIFICATION_ID_FAILED = 1003
    private const val NOTIFICATION_ID_MIX = 1004
    private const val NOTIFICATION_ID_SYNC = 1005
    /**
     * Maximum of the expanded progress bar, so callers pass progress as a percentage from 0 to
     * 100.
     */
    private const val PROGRESS_MAX = 100
    private const val PROGRESS_CURRENT = 0

    /**
     * Extra key whose string value, one of the four constants below, selects the branch in
     * NotificationReceiver.
     */
    private const val INTENT_ACTION_KEY = "intent_action"
    private const val INTENT_ACTION_VALUE_VIEW_FILES = "view_files"
    private const val INTENT_ACTION_VALUE_CANCEL = "cancel_download"
    private const val INTENT_ACTION_VALUE_CANCEL_TRANSFER = "cancel_file_transfer"
    private const val INTENT_ACTION_VALUE_DONE = "download_done"
    /**
     * Tells the receiver which notification id to cancel. When the extra is absent it reads as 0.
     */
    private const val INTENT_EXTRA_NOTIFICATION_ID = "intent_extra_key_notification_id"

    /**
     * Both are set only in init, and isReady checks them before any show method posts.
     */
    private lateinit var notificationManager: NotificationManager
    private lateinit var summaryNotification: Notification
    private var documentUIPkg = ""
    /**
     * Counts progress posts since the last init, cancelAll or download-progress cancel.
     */
    private val showCount = AtomicInteger()

    /**
     * Held weakly so that registering a callback does not keep its owner alive. Once the owner is
     * collected, get() returns null and the call is skipped.
     */
    private var downloadNtfCallback: WeakReference<NtfEventCallback>? = null
    private var fileTransferNtfCallback: WeakReference<NtfEventCallback>? = null

    /**
     * The receiver calls onViewFiles for every view-files button and onCancel for the cancel
     * buttons.
     */
    interface NtfEventCallback {
        fun onViewFiles()
        fun onCancel()
    }

    /**
     * Receives the explicit broadcasts that the notification buttons fire, because each
     * PendingIntent built below targets this class directly.
     */
    class NotificationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent gives an empty key, and a missing extra turns into the string "null".
            // Both fall through to the else branch.
            val actionKey = if (intent != null) intent.getStringExtra(INTENT_ACTION_KEY).toString() else ""
            // Only the view-files and file-transfer cancel intents carry an id. The download cancel
            // intent has none, so canceledId stays 0 for it.
            val canceledId = intent?.getIntExtra(INTENT_EXTRA_NOTIFICATION_ID, 0) ?: 0
            FSLog.d(TAG, "onReceive. actionKey: $actionKey, canceledId: $canceledId", null, null)
            when (actionKey) {
                // Download cancel removes the fixed progress notification and calls onCancel on
                // both callbacks, the file-transfer one included.
                INTENT_ACTION_VALUE_CANCEL -> {
                    FSLog.d(TAG, "click cancel download", null, null)
                    notificationManager.cancel(NOTIFICATION_ID_PROGRESS)
                    checkActiveNotificationToCancelAll()
                    downloadNtfCallback?.get()?.onCancel()
                    fileTransferNtfCallback?.get()?.onCancel()
                }
                // Transfer cancel removes only the notification whose id the button carried, and
                // only the file-transfer callback hears of it.
                INTENT_ACTION_VALUE_CANCEL_TRANSFER -> {
                    FSLog.d(TAG, "click cancel file transfer", null, null)
                    notificationManager.cancel(canceledId)
                    checkActiveNotificationToCancelAll()
                    fileTransferNtfCallback?.get()?.onCancel()
                }
                // Both callbacks get onViewFiles, whichever notification was tapped. Progress
                // views send NOTIFICATION_ID_PROGRESS and stay posted, while success and mix views
                // send their own id.
                INTENT_ACTION_VALUE_VIEW_FILES -> {
                    FSLog.d(TAG, "click view files", null, null)
                    FileStationManager.collapseStatusBar()
                    downloadNtfCallback?.get()?.onViewFiles()
                    fileTransferNtfCallback?.get()?.onViewFiles()
                    //不是进度，一定要删除
                    if (canceledId != NOTIFICATION_ID_PROGRESS) {
                        notificationManager.cancel(canceledId)
                        checkActiveNotificationToCancelAll()
                    }
                }
                // Removes the download success notification without calling any callback.
                INTENT_ACTION_VALUE_DONE -> {
                    FSLog.d(TAG, "download done", null, null)
                    notificationManager.cancel(NOTIFICATION_ID_SUCCESS)
                    checkActiveNotificationToCancelAll()
                }
                else -> {
                    FSLog.d(TAG, "invalid action", null, null)
                }
            }
        }
    }

    /**
     * Also called from the progress methods. Each run reads the channel name again, creates the
     * channel under the same id (for an existing id Android updates its name and adds no new
     * channel), rebuilds the summary and zeroes showCount.
     */
    fun init(context: Context) {
        FSLog.d(TAG, "init notification", null, null)
        CHANNEL_NAME = context.getString(R.string.ntf_channel_share_hub_updates)
        // Zeroed here so that the reinit in the progress methods restarts its count of 100.
        showCount.set(0)
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        createChannel()
        createSummaryNotification(context)
        documentUIPkg = FileStationUtils.getDocumentUIPkg(context)
    }

    /**
     * Passing null clears the callback, and a new callback replaces the old one.
     */
    fun setDownloadNtfCallback(callback: NtfEventCallback?) {
        downloadNtfCallback = callback?.let { WeakReference(it) }
    }

    fun setFileTransferNtfCallback(callback: NtfEventCallback?) {
        fileTransferNtfCallback = callback?.let { WeakReference(it) }
    }

    /**
     * True only once init has set both, because lateinit reads before then would throw.
     */
    private fun isReady(): Boolean {
        return ::notificationManager.isInitialized && ::summaryNotification.isInitialized
    }

    private fun createChannel() {
        notificationManager.createNotificationChannel(
                NotificationChannel(
                        CHANNEL_ID,
                        CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_HIGH
                )
        )
    }

    /**
     * Group summary for every notification that carries GROUP_KEY_SHARE_HUB. Each show method
     * posts it again under NOTIFICATION_ID_SUMMARY, and FLAG_ONLY_ALERT_ONCE keeps those repeat
     * posts from alerting again.
     */
    private fun createSummaryNotification(context: Context) {
        summaryNotification = NotificationBuilder(context, CHANNEL_ID).apply {
            notification.icon = R.drawable.download_notification_icon
            setContentTitle(context.getString(R.string.file_station))
            setAutoCancel(true)
            setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true)
            groupSummary = true
            groupKey = GROUP_KEY_SHARE_HUB
        }.build2()
    }

    /**
     * Expanded download-progress layout with view-files and cancel buttons. The quantity string
     * takes its plural form from totalCount and is formatted with totalCount, then progress; for 3
     * files at 40 it uses the form for 3, filled with 3 and 40.
     */
    private fun getProgressExpandedRemoteViews(context: Context,
                                               downloadingCount: Int,
                                               totalCount: Int,
                                               progress: Int): RemoteViews {
        return RemoteViews(context.packageName, R.layout.vault_download_progress_big_notification).apply {
            val bigNtfDownloadTxt = context.resources.getQuantityString(R.plurals.download_progress_notification_text_30,
                    totalCount, totalCount, progress)
            setTextViewText(R.id.progress_big_notification_tv_content, bigNtfDownloadTxt)
            val viewFilesIntent = Intent(context, NotificationReceiver::class.java).apply {
                putExtra(INTENT_ACTION_KEY, INTENT_ACTION_VALUE_VIEW_FILES)
                putExtra(INTENT_EXTRA_NOTIFICATION_ID, NOTIFICATION_ID_PROGRESS)
            }
            // Request code 0 with an intent that differs only by extras. PendingIntent matching
            // ignores extras, and without FLAG_UPDATE_CURRENT an existing match keeps its first
            // extras, which here are always the same.
            val viewFilesPendingIntent = PendingIntent.getBroadcast(context, 0,
                    viewFilesIntent, PendingIntent.FLAG_IMMUTABLE)
            setOnClickPendingIntent(R.id.progress_big_notification_bt_view_files,
                    viewFilesPendingIntent)

            // Carries no notification id, so the receiver's download-cancel branch cancels the
            // fixed progress id instead.
            val ctlCenterIntent = Intent(context, NotificationReceiver::class.java).apply {
                putExtra(INTENT_ACTION_KEY, INTENT_ACTION_VALUE_CANCEL)
            }
            val ctlCenterIntentPendingIntent =
                    PendingIntent.getBroadcast(context, 1, ctlCenterIntent, PendingIntent.FLAG_IMMUTABLE)
            setOnClickPendingIntent(R.id.progress_big_notification_bt_cancel,
                    ctlCenterIntentPendingIntent)
            // Determinate bar out of PROGRESS_MAX, so a progress of 40 fills 40 percent.
            setProgressBar(R.id.progress_big_notification_progress, PROGRESS_MAX, progress, false)
        }
    }

    /**
     * Collapsed download-progress layout: plural text chosen by totalCount, plus a fraction;
     * downloadingCount 2 and totalCount 5 give "2 / 5".
     */
    private fun getProgressRemoteViews(context: Context,
                                       downloadingCount: Int,
                                       totalCount: Int,
                                       progress: Int): RemoteViews {
        val smallNtfDownloadTxt = context.resources.getQuantityString(R.plurals.download_progress_notification_text,
                totalCount, totalCount)
        return RemoteViews(context.packageName, R.layout.vault_download_progress_small_notification).apply {
            setTextViewText(R.id.progress_small_notification_tv_content, smallNtfDownloadTxt)
            setTextViewText(R.id.progress_small_notification_tx_progress, "$downloadingCount / $totalCount")
        }
    }

    /**
     * Overload used for file transfers. It has the same layout and buttons as the download
     * version, and the caller then replaces the cancel button's action.
     */
    private fun getProgressExpandedRemoteViews(context: Context,
                                               totalCount: Int,
                                               progress: Int): RemoteViews {
        return RemoteViews(context.packageName, R.layout.vault_download_progress_big_notification).apply {
            val bigNtfDownloadTxt = context.resources.getQuantityString(R.plurals.download_progress_notification_text_30,
                    totalCount, totalCount, progress)
            setTextViewText(R.id.progress_big_notification_tv_content, bigNtfDownloadTxt)
            val viewFilesIntent = Intent(context, NotificationReceiver::class.java).apply {
                putExtra(INTENT_ACTION_KEY, INTENT_ACTION_VALUE_VIEW_FILES)
                putExtra(INTENT_EXTRA_NOTIFICATION_ID, NOTIFICATION_ID_PROGRESS)
            }
            val viewFilesPendingIntent = PendingIntent.getBroadcast(context, 0,
                    viewFilesIntent, PendingIntent.FLAG_IMMUTABLE)
            setOnClickPendingIntent(R.id.progress_big_notification_bt_view_files,
                    viewFilesPendingIntent)

            val ctlCenterIntent = Intent(context, NotificationReceiver::class.java).apply {
                putExtra(INTENT_ACTION_KEY, INTENT_ACTION_VALUE_CANCEL)
            }
            val ctlCenterIntentPendingIntent =
                    PendingIntent.getBroadcast(context, 1, ctlCenterIntent, PendingIntent.FLAG_IMMUTABLE)
            setOnClickPendingIntent(R.id.progress_big_notification_bt_cancel,
                    ctlCenterIntentPendingIntent)
            setProgressBar(R.id.progress_big_notification_progress, PROGRESS_MAX, progress, false)
        }
    }

    /**
     * Collapsed file-transfer layout. It sets the transfer title and the plural text for
     * totalCount, with no count fraction.
     */
    private fun getProgressRemoteViews(context: Context,
                                       totalCount: Int): RemoteViews {
        val smallNtfDownloadTxt = context.resources.getQuantityString(R.plurals.download_progress_notification_text,
                totalCount, totalCount)
        return RemoteViews(context.packageName, R.layout.vault_download_progress_small_notification).apply {
            setTextViewText(R.id.progress_small_notification_title,
                    context.resources.getString(R.string.file_exchange_pc2phone_progressing_title))
            setTextViewText(R.id.progress_small_notification_tv_content, smallNtfDownloadTxt)
        }
    }

    // A resource id of 0 means no custom icon; fall back to the default one.
    private fun getFileTransferNtfIcon(): Int {
        return AppResProvider.getDrawableResId(AppDrawableKey.IC_FILE_TRANSFER_NTF).takeIf { it != 0 }
                ?: R.drawable.download_notification_icon
    }

    /**
     * Posts a plain-text failure notice with no buttons under the caller's id, so it sits beside
     * any progress entry that uses the same group.
     */
    @SuppressLint("MissingPermission")
    fun showTransferFailedNotification(context: Context, notificationId: Int) {
        FSLog.d(TAG, "showTransferFailedNotification", null, null)
        if (!isReady()) {
            FSLog.e(TAG, "NotificationUtils not initialized", null, null)
            return
        }
        val failedToReceive = context.resources.getString(R.string.failed_to_receive)
        val builder = NotificationBuilder(context, CHANNEL_ID).apply {
            notification.icon = getFileTransferNtfIcon()
            setContentTitle(context.getString(R.string.file_exchange_pc2phone_progressing_title))
            setAutoCancel(true)
            setContentText(failedToReceive)
            groupKey = GROUP_KEY_SHARE_HUB
            priority = Notification.PRIORITY_DEFAULT
        }
        NotificationManagerCompat.from(context).apply {
            // The summary goes first, so the child joins a group that already has its summary.
            notify(NOTIFICATION_ID_SUMMARY, summaryNotification)
            notify(notificationId, builder.build2())
        }
    }

    /**
     * Success notice for one transfer, under the caller's id. Its view-files button carries that
     * id, so the receiver removes this notice after the callbacks run.
     */
    @SuppressLint("MissingPermission")
    fun showFileTransferSuccessNotification(context: Context, notificationId: Int, successNum: Int) {
        FSLog.d(TAG, "showFileTransferSuccessNotification: $successNum", null, null)
        if (!isReady()) {
            FSLog.e(TAG, "NotificationUtils not initialized", null, null)
            return
        }
        val ntfSuccessTxt = context.resources.getQuantityString(R.plurals.download_success_notification_text,
                successNum, successNum)
        val smallSuccessNtfRemoteViews = RemoteViews(context.packageName,
                R.layout.vault_download_success_small_notification).apply {
            setTextViewText(R.id.downloaded_success_small_notification_title,
                    context.getString(R.string.file_exchange_pc2phone_progressing_title))
            setTextViewText(R.id.downloaded_success_small_notification_tv_content, ntfSuccessTxt)
        }
        val bigSuccessNtfRemoteViews = RemoteViews(context.packageName,
                R.layout.vault_download_success_big_notification).apply {
            setTextViewText(R.id.download_success_big_notification_tv_content, ntfSuccessTxt)
            val viewFilesIntent = Intent(context, NotificationReceiver::class.java).apply {
                // Gives each id its own action; ids 7 and 8 give view_files_7 and view_files_8, so
                // each gets its own PendingIntent with its own id extra.
                action = "${INTENT_ACTION_VALUE_VIEW_FILES}_$notificationId"
                putExtra(INTENT_ACTION_KEY, INTENT_ACTION_VALUE_VIEW_FILES)
                putExtra(INTENT_EXTRA_NOTIFICATION_ID, notificationId)
            }
            // Shares request code 2 with showDownloadSuccessNotification, but the action holds
            // the notification id, so each resolves to its own PendingIntent.
            val viewFilesPendingIntent = PendingIntent.getBroadcast(context, 2,
                    viewFilesIntent, PendingIntent.FLAG_IMMUTABLE)
            setOnClickPendingIntent(R.id.download_success_big_notification_bt_view_files,
                    viewFilesPendingIntent)
        }
        val builder = NotificationBuilder(context, CHANNEL_ID).apply {
            notification.icon = getFileTransferNtfIcon()
            setContentTitle(context.getString(R.string.file_exchange_pc2phone_progressing_title))
            contentView = smallSuccessNtfRemoteViews
            bigContentView = bigSuccessNtfRemoteViews
            groupKey = GROUP_KEY_SHARE_HUB
            priority = Notification.PRIORITY_DEFAULT
        }
        NotificationManagerCompat.from(context).apply {
            notify(NOTIFICATION_ID_SUMMARY, summaryNotification)
            notify(notificationId, builder.build2())
        }
    }

    /**
     * Removes every notification this app has posted and zeroes showCount. The count is reset even
     * when init has not run yet.
     */
    fun cancelAll() {
        FSLog.d(TAG, "cancel all.", null, null)
        if (::notificationManager.isInitialized) {
            notificationManager.cancelAll()
        }
        showCount.set(0)
    }

    // Cancels all notifications, including the summary, when none of the
    // progress, success, mix, failed or sync notifications, nor any ongoing one of the group,
    // is still active.
    fun checkActiveNotificationToCancelAll() {
        if (!::notificationManager.isInitialized) return
        // Notifications posted under caller-chosen ids, such as file-transfer ones, are not among
        // the five ids tested below. Only the ongoing ones of the group stop the cancelAll.
        val activeNotificationList = notificationManager.activeNotifications
        // For example, if only the summary and a finished transfer under id 42 remain, none of the
        // five ids is found and nothing is ongoing, so both are removed.
        val activeNotificationIdList = List(activeNotificationList.size) {
            activeNotificationList[it].id
        }
        if (!activeNotificationIdList.contains(NOTIFICATION_ID_PROGRESS) &&
                !activeNotificationIdList.contains(NOTIFICATION_ID_SUCCESS) &&
                !activeNotificationIdList.contains(NOTIFICATION_ID_MIX) &&
                !activeNotificationIdList.contains(NOTIFICATION_ID_FAILED) &&
                !activeNotificationIdList.contains(NOTIFICATION_ID_SYNC) &&
                activeNotificationList.none {
                    it.notification.group == GROUP_KEY_SHARE_HUB &&
                            (it.notification.flags and Notification.FLAG_ONGOING_EVENT) != 0
                }) {
            FSLog.d(TAG, "checkActiveNotification cancelAll()", null, null)
            notificationManager.cancelAll()
        }
    }

    /**
     * Besides the progress entry, the check may also remove the summary and any leftovers. The
     * reinit count then starts again from 0.
     */
    fun cancelDownloadProgressNotification() {
        FSLog.d(TAG, "cancelDownloadProgressNotification", null, null)
        if (::notificationManager.isInitialized) {
            notificationManager.cancel(NOTIFICATION_ID_PROGRESS)
            checkActiveNotificationToCancelAll()
            showCount.set(0)
        }
    }

    /**
     * Removes only the given id. It neither runs checkActiveNotificationToCancelAll nor touches
     * showCount, so the summary and the other entries stay posted.
     */
    fun cancelFileTransferProgressNotification(notificationId: Int) {
        FSLog.d(TAG, "cancelFileTransferProgressNotification $notificationId", null, null)
        if (::notificationManager.isInitialized) {
            notificationManager.cancel(notificationId)
        }
    }

    /**
     * Posts or updates the single download progress entry under NOTIFICATION_ID_PROGRESS, and each
     * call replaces it in place.
     */
    @SuppressLint("MissingPermission")
    fun showDownloadProgressNotification(context: Context,
                                         progress: Int,
                                         downloadingCount: Int,
                                         totalCount: Int) {
        FSLog.d(TAG, "showDownloadProgressNotification. progress: $progress, " +
                "downloadingCount: $downloadingCount, totalCount: $totalCount", null, null)
        if (!isReady()) {
            FSLog.e(TAG, "NotificationUtils not initialized", null, null)
            return
        }
        val smallProgressNotificationRemoteViews = getProgressRemoteViews(context, downloadingCount, totalCount, progress)
        val bigProgressNotificationRemoteViews = getProgressExpandedRemoteViews(context, downloadingCount, totalCount, progress)
        val builder = NotificationBuilder(context, CHANNEL_ID).apply {
            notification.icon = R.drawable.download_notification_icon
            setContentTitle(context.getString(R.string.file_station))
            contentView = smallProgressNotificationRemoteViews
            bigContentView = bigProgressNotificationRemoteViews
            // Ongoing keeps the user from swiping the entry away, and while it is posted
            // checkActiveNotificationToCancelAll keeps the group.
            setFlag(Notification.FLAG_ONGOING_EVENT, true)
            setStyle(DecoratedCustomViewStyle())
            // Only the first post alerts with the DEFAULT_ALL sound and vibration; later updates
            // under the same id stay silent.
            setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true)
            groupKey = GROUP_KEY_SHARE_HUB
            setDefaults(Notification.DEFAULT_ALL)
            setAutoCancel(true)
            priority = Notification.PRIORITY_MAX
        }
        NotificationManagerCompat.from(context).apply {
            notify(NOTIFICATION_ID_SUMMARY, summaryNotification)
            notify(NOTIFICATION_ID_PROGRESS, builder.build2())
        }
        // The count of 100 covers download and transfer progress posts together, since both
        // increment the same counter.
        if (showCount.incrementAndGet() % NEED_INIT_AFTER_SHOW_COUNT == 0) {
            init(context)
        }
    }

    /**
     * Works like the download progress post, but under a caller-chosen id, so several transfers
     * can show at once, each with its own cancel button.
     */
    @SuppressLint("MissingPermission")
    fun showFileTransferProgressNotification(context: Context,
                                             notificationId: Int,
                                             progress: Int,
                                             totalCount: Int) {
        FSLog.d(TAG, "showFileTransferProgressNotification. progress: $progress, " +
                "totalCount: $totalCount", null, null)
        if (!isReady()) {
            FSLog.e(TAG, "NotificationUtils not initialized", null, null)
            return
        }
        val smallProgressNotificationRemoteViews = getProgressRemoteViews(context, totalCount)
        val bigProgressNotificationRemoteViews = getProgressExpandedRemoteViews(context, totalCount, progress).apply {
            // The cancel button carries this notification's id, and the id in the action keeps
            // each transfer's PendingIntent apart.
            val cancelTransferIntent = Intent(context, NotificationReceiver::class.java).apply {
                action = "${INTENT_ACTION_VALUE_CANCEL_TRANSFER}_$notificationId"
                putExtra(INTENT_ACTION_KEY, INTENT_ACTION_VALUE_CANCEL_TRANSFER)
                putExtra(INTENT_EXTRA_NOTIFICATION_ID, notificationId)
            }
            // This cancel action is added after the one inherited from the expanded layout, so it
            // is the one applied to the cancel button.
            setOnClickPendingIntent(R.id.progress_big_notification_bt_cancel,
                    PendingIntent.getBroadcast(context, 1, cancelTransferIntent, PendingIntent.FLAG_IMMUTABLE))
        }
        val builder = NotificationBuilder(context, CHANNEL_ID).apply {
            notification.icon = getFileTransferNtfIcon()
            setContentTitle(context.getString(R.string.file_exchange_pc2phone_progressing_title))
            contentView = smallProgressNotificationRemoteViews
            bigContentView = bigProgressNotificationRemoteViews
            setFlag(Notification.FLAG_ONGOING_EVENT, true)
            setStyle(DecoratedCustomViewStyle())
            setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true)
            groupKey = GROUP_KEY_SHARE_HUB
            setDefaults(Notification.DEFAULT_ALL)
            setAutoCancel(true)
            priority = Notification.PRIORITY_MAX
        }
        NotificationManagerCompat.from(context).apply {
            notify(NOTIFICATION_ID_SUMMARY, summaryNotification)
            notify(notificationId, builder.build2())
        }
        if (showCount.incrementAndGet() % NEED_INIT_AFTER_SHOW_COUNT == 0) {
            init(context)
        }
    }

    /**
     * Sync result. The plural form is chosen by syncNum, then String.format fills in syncNum and
     * deviceName in that order, using the default locale.
     */
    @SuppressLint("MissingPermission")
    fun showSyncNotification(context: Context, syncNum: Int, deviceName : String) {
        FSLog.d(TAG, "showSyncNotification. syncNum: $syncNum, deviceName: $deviceName", null, null)
        if (!isReady()) {
            FSLog.e(TAG, "NotificationUtils not initialized", null, null)
            return
        }
        val ntfSyncTxt =
            String.format(context.resources.getQuantityText(R.plurals.sync_notification_text, syncNum).toString(),syncNum,deviceName)
        val builder =
            NotificationBuilder(context, CHANNEL_ID).apply {
                notification.icon = R.drawable.download_notification_icon
                setContentTitle(context.getString(R.string.file_station))
                setContentText(ntfSyncTxt)
                setAutoCancel(true)
                groupKey = GROUP_KEY_SHARE_HUB
                priority = Notification.PRIORITY_DEFAULT
            }
        NotificationManagerCompat.from(context).apply {
            notify(NOTIFICATION_ID_SUMMARY, summaryNotification)
            // Fixed id, so a new sync result replaces the previous one.
            notify(NOTIFICATION_ID_SYNC, builder.build2())
        }
    }

    /**
     * Download success under the fixed NOTIFICATION_ID_SUCCESS. A new result replaces the old one,
     * and tapping view files makes the receiver remove it.
     */
    @SuppressLint("MissingPermission")
    fun showDownloadSuccessNotification(context: Context, successNum: Int) {
        FSLog.d(TAG, "showDownloadSuccessNotification. successNum: $successNum", null, null)
        if (!isReady()) {
            FSLog.e(TAG, "NotificationUtils not initialized", null, null)
            return
        }
        val ntfSuccessTxt = context.resources.getQuantityString(R.plurals.download_success_notification_text,
                successNum, successNum)
        val smallSuccessNtfRemoteViews = RemoteViews(context.packageName,
                R.layout.vault_download_success_small_notification).apply {
            setTextViewText(R.id.downloaded_success_small_notification_tv_content, ntfSuccessTxt)
        }
        val bigSuccessNtfRemoteViews = RemoteViews(context.packageName,
                R.layout.vault_download_success_big_notification).apply {
            setTextViewText(R.id.download_success_big_notification_tv_content, ntfSuccessTxt)
            val viewFilesIntent = Intent(context, NotificationReceiver::class.java).apply {
                putExtra(INTENT_ACTION_KEY, INTENT_ACTION_VALUE_VIEW_FILES)
                // Sends the success id, so the receiver's view-files branch cancels this entry and
                // then runs the group check.
                putExtra(INTENT_EXTRA_NOTIFICATION_ID, NOTIFICATION_ID_SUCCESS)
            }
            val viewFilesPendingIntent = PendingIntent.getBroadcast(context, 2,
                    viewFilesIntent, PendingIntent.FLAG_IMMUTABLE)
            setOnClickPendingIntent(R.id.download_success_big_notification_bt_view_files,
                    viewFilesPendingIntent)
        }

        val builder = NotificationBuilder(context, CHANNEL_ID).apply {
            notification.icon = R.drawable.download_notification_icon
            setContentTitle(context.getString(R.string.file_station))
            contentView = smallSuccessNtfRemoteViews
            bigContentView = bigSuccessNtfRemoteViews
            groupKey = GROUP_KEY_SHARE_HUB
            priority = Notification.PRIORITY_DEFAULT
        }
        NotificationManagerCompat.from(context).apply {
            notify(NOTIFICATION_ID_SUMMARY, summaryNotification)
            notify(NOTIFICATION_ID_SUCCESS, builder.build2())
        }
    }

    /**
     * Plain-text notice with no buttons. Both the plural form and the count shown come from
     * failedNum.
     */
    @SuppressLint("MissingPermission")
    fun showAllFailedNotification(context: Context, failedNum: Int) {
        FSLog.d(TAG, "showFailedNotification. failedNum: $failedNum", null, null)
        if (!isReady()) {
            FSLog.e(TAG, "NotificationUtils not initialized", null, null)
            return
        }
        val ntfFailedTxt = context.resources.getQuantityString(R.plurals.download_failed_notification_text,
                failedNum, failedNum)
        val builder =
                NotificationBuilder(context, CHANNEL_ID).apply {
                    notification.icon = R.drawable.download_notification_icon
                    setContentTitle(context.getString(R.string.file_station))
                    setAutoCancel(true)
                    setContentText(ntfFailedTxt)
                    groupKey = GROUP_KEY_SHARE_HUB
                    priority = Notification.PRIORITY_DEFAULT
                }
        NotificationManagerCompat.from(context).apply {
            notify(NOTIFICATION_ID_SUMMARY, summaryNotification)
            notify(NOTIFICATION_ID_FAILED, builder.build2())
        }
    }

    /**
     * Mixed result under NOTIFICATION_ID_MIX, built from custom small and big layouts with a
     * view-files button.
     */
    @SuppressLint("MissingPermission")
    fun showDownloadPartialFailedNotification(context: Context, successNum: Int, failedNum: Int) {
        FSLog.d(TAG, "showDownloadMixNotification. successNum: $successNum, failedNum: $failedNum", null, null)
        if (!isReady()) {
            FSLog.e(TAG, "NotificationUtils not initialized", null, null)
            return
        }
        val ntfFailedTxt = context.resources.getQuantityString(R.plurals.download_failed_notification_text,
                failedNum, failedNum)
        val smallFailedNtfRemoteViews = RemoteViews(context.packageName,
                R.layout.vault_download_failed_small_notification).apply {
            setTextViewText(R.id.downloaded_small_failed_notification_tv_content, ntfFailedTxt)
        }
        val bigFailedNtfRemoteViews = RemoteViews(context.packageName,
                R.layout.vault_download_failed_big_notification).apply {
            setTextViewText(R.id.downloaded_big_failed_notification_tv_content, ntfFailedTxt)
            val viewFilesIntent = Intent(context, NotificationReceiver::class.java).apply {
                putExtra(INTENT_ACTION_KEY, INTENT_ACTION_VALUE_VIEW_FILES)
                putExtra(INTENT_EXTRA_NOTIFICATION_ID, NOTIFICATION_ID_MIX)
            }
            // Request code 3 keeps this PendingIntent apart from the success one, whose intent
            // differs only in the id extra, which matching ignores.
            val viewFilesPendingIntent = PendingIntent.getBroadcast(context, 3,
                    viewFilesIntent, PendingIntent.FLAG_IMMUTABLE)
            setOnClickPendingIntent(R.id.downloaded_big_failed_notification_bt_view_files,
                    viewFilesPendingIntent)
        }
        val builder = NotificationBuilder(context, CHANNEL_ID).apply {
            notification.icon = R.drawable.download_notification_icon
            setContentTitle(context.getString(R.string.file_station))
            contentView = smallFailedNtfRemoteViews
            bigContentView = bigFailedNtfRemoteViews
            groupKey = GROUP_KEY_SHARE_HUB
            priority = Notification.PRIORITY_DEFAULT
        }
        NotificationManagerCompat.from(context).apply {
            notify(NOTIFICATION_ID_SUMMARY, summaryNotification)
            notify(NOTIFICATION_ID_MIX, builder.build2())
        }
    }
}
