/*
 * Static helpers for the file station, in four groups. Several small getters and setters keep
 * flags and counters in the private "mobile_desktop" SharedPreferences file through the
 * application context. Other methods pick the DocumentsUI package and launch it, or build intents
 * for DialogUtilsActivity. Some convert between text and Base64, hit-test views against screen
 * points, or classify download support. The only in-memory state is one preview FileData slot, so
 * getPreviewFileData returns null until setPreviewFileData has run in the current process. The
 * clipboard update counter written by setClipboardUpdateTimes is what
 * isShowMiniTrayByClipboardUpdate compares against its threshold.
 */
package com.lenovo.hec.vault.utils

import android.app.DownloadManager
import android.app.KeyguardManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.provider.DocumentsContract
import android.provider.Settings
import android.util.Base64
import android.view.View
import android.view.WindowManager
import com.lenovo.hec.lenovoextend.nfsclientlib.NFSHelper
import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.activities.DialogUtilsActivity
import com.lenovo.hec.vault.api.FileStationManager
import com.lenovo.hec.vault.data.DeviceState
import com.lenovo.hec.vault.data.FileData
import com.lenovo.hec.vault.data.FileItemData
import com.lenovo.hec.vault.data.FileSource
import com.lenovo.hec.vault.data.FileType
import com.syteza.continuity.board.util.BoardUtils
import com.syteza.continuity.board.util.LogUtils

object FileStationUtils {
    private const val TAG = "FileStationUtils"
    /**
     * Bundle keys under which showFileInfoDialog stores the file details; whatever reads the
     * "show_file_info" Bundle must use these same constants.
     */
    const val FILE_NAME = "file_name"
    const val FILE_SIZE = "file_size"
    const val FILE_UPDATE_TIME = "file_update_time"
    const val FILE_LOCATION = "file_location"
    private var type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY

    /**
     * Held only in this object's memory and never persisted, so it is lost when the process dies;
     * each call to setPreviewFileData replaces the previous value.
     */
    private var previewFileData: FileData? = null

    /**
     * Check overlay permission. The Moto window type doesn't need the WindowManager overlay permission.
     *
     * @param context
     * @return True: Moto window type or overlay permission granted; False: otherwise
     */
    fun canDrawOverlays(context: Context): Boolean =
        FileStationManager.isMotoWindowType() || Settings.canDrawOverlays(context)

    /**
     * Enable or disable a component.
     *
     * @param context
     * @param component class name of the component
     * @param enable True: enable the component; False: disable the component.
     */
    fun changeComponentState(context: Context, component: String, enable: Boolean) {
        // The two-argument ComponentName takes the package from the context, so only components of
        // this app itself can be toggled.
        val componentName = ComponentName(context, component)
        val pm = context.packageManager
        val newState =
            if (enable) {
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            } else {
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            }
        // DONT_KILL_APP lets the state change take effect without the system stopping this app's
        // process.
        pm.setComponentEnabledSetting(componentName, newState, PackageManager.DONT_KILL_APP)
    }

    /**
     * Decode base64.
     *
     * @param content Input base64 string.
     * @return Decoded string.
     */
    fun decodeBase64(content: String): String {
        // Base64.DEFAULT decoding throws IllegalArgumentException on malformed input, and the
        // bytes are read as UTF-8 whatever they were originally encoded as.
        val decodedBytes = Base64.decode(content, Base64.DEFAULT)
        return String(decodedBytes, Charsets.UTF_8)
    }

    /**
     * Get if allow showing file station panel.
     *
     * @param context Current context.
     * @return True: Allow showing; False: Banning showing
     */
    fun getAllowShowFileStationPanel(context: Context): Boolean {
        // Defaults to false, so the panel stays disallowed until something has stored true under
        // this key.
        val isAllowShowFileStationPanel =
            context
                .getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                .getBoolean("is_allow_show_file_station_panel", false)
        FSLog.d(
            TAG,
            "isAllowShowFileStationPanel: $isAllowShowFileStationPanel",
        )
        return isAllowShowFileStationPanel
    }

    /**
     * Get the status if auto hiding the file station bar.
     *
     * @param context
     * @return True: Auto hide; False: Manually hide
     */
    fun getAutoHideFileStationBarStatus(context: Context): Boolean {
        val data = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
        // An unset preference yields true, meaning auto hide is on by default.
        val isAutoHideFileStationBar = data.getBoolean("show_file_station_bar", true)
        FSLog.d(TAG, "isAutoHideFileStationBar: $isAutoHideFileStationBar")
        return isAutoHideFileStationBar
    }

    /**
     * Get the method to obtain the information of documentUI package.
     *
     * @param context
     * @return package name of DocumentUI.
     */
    fun getDocumentUIPkg(context: Context): String {
        var defaultPackage: String
        val packageUIManager = context.packageManager
        val isPRC = isPRCDevice()
        FSLog.d(TAG, "isPRCDevice: $isPRC")
        // This region-based choice survives only when neither package below is installed; each
        // successful lookup overwrites it.
        defaultPackage =
            if (isPRC) {
                "com.android.documentsui"
            } else {
                "com.google.android.documentsui"
            }
        // try to get package info of com.android.documentsui
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which the catch turns into a log line.
            val packageInfo = packageUIManager.getPackageInfo("com.android.documentsui", 0)
            if (packageInfo != null) {
                FSLog.d(TAG, "Get package info successfully: com.android.documentsui")
                defaultPackage = "com.android.documentsui"
            }
        } catch (e: Exception) {
            FSLog.e(TAG, "Failed to get package info of com.android.documentsui: ${e.message}")
        }
        // try to get package info of com.google.android.documentsui
        try {
            // This check runs second, so when both packages are installed this one wins even on a
            // PRC device.
            val packageInfo = packageUIManager.getPackageInfo("com.google.android.documentsui", 0)
            if (packageInfo != null) {
                FSLog.d(TAG, "Get package info successfully: com.google.android.documentsui")
                defaultPackage = "com.google.android.documentsui"
            }
        } catch (e: Exception) {
            FSLog.e(TAG, "Failed to get package info of com.google.android.documentsui: ${e.message}")
        }
        return defaultPackage
    }

    /**
     * Check if it is PRC device
     *
     * @return true: PRC device; false: non PRC device
     */
    private fun isPRCDevice(): Boolean {
        // Each property defaults to an empty string, which never matches; matching ignores case,
        // so a value starting with "prc" also counts as PRC.
        val zuiRegion = BoardUtils.getProperty("ro.config.zui.region", "")
        val isRegionPRC1 = zuiRegion.startsWith("PRC", true)
        val lenovoRegion = BoardUtils.getProperty("ro.lenovo.region", "")
        val isRegionPRC2 = lenovoRegion.startsWith("PRC", true)
        val targetRegion = BoardUtils.getProperty("ro.boot.target.region", "")
        val isRegionPRC3 = targetRegion.startsWith("PRC", true)
        val china = BoardUtils.getProperty("ro.vendor.hw.radio", "")
        val isRegionPRC4 = china.startsWith("CHINA", true)
        return isRegionPRC1 || isRegionPRC2 || isRegionPRC3 || isRegionPRC4
    }

    /**
     * Extracts the span from the first "<html>" to the first "</html>", case-sensitively, and
     * returns it as unpadded Base64; without both tags it returns an empty string.
     */
    fun getHtmlTextFromFileDataContent(content: String): String {
        val startIndex = content.indexOf("<html>", 0)
        var endIndex = content.indexOf("</html>", 0)
        if (startIndex == -1 || endIndex == -1) {
            return ""
        }
        // substring excludes its end index, so the tag length is added to keep the closing tag.
        // Example: for "<html>a</html>", endIndex goes from 7 to 14, which is the whole string.
        endIndex += "</html>".length
        val decodedHtml = content.substring(startIndex, endIndex)
        FSLog.d(TAG, "setContent. decodedHtml: $decodedHtml")
        val utf = decodedHtml.toByteArray(Charsets.UTF_8)
        return Base64.encodeToString(utf, Base64.NO_PADDING)
    }

    fun setIsUpdateByClipboard(isUpdateByClipboard: Boolean) {
        FSLog.d(TAG, "setIsUpdateByClipboard: $isUpdateByClipboard")
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so getIsUpdateByClipboard sees the new value immediately.
        DragDropApplication.context
            .getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("key_is_update_by_clipboard", isUpdateByClipboard)
            .apply()
    }

    fun getIsUpdateByClipboard(): Boolean {
        val isUpdateByClipboard =
            DragDropApplication.context
                .getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                .getBoolean("key_is_update_by_clipboard", false)
        FSLog.d(TAG, "getIsUpdateByClipboard: $isUpdateByClipboard")
        return isUpdateByClipboard
    }

    fun isSyncOverMobileDataEnabled(): Boolean {
        // Defaults to false when the key has never been written.
        val isSyncOverMobileDataEnabled =
            DragDropApplication.context
                .getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                .getBoolean("key_sync_over_mobile_data", false)
        FSLog.d(TAG, "isSyncOverMobileDataEnabled: $isSyncOverMobileDataEnabled")
        return isSyncOverMobileDataEnabled
    }

    fun setShowBarTipsCount(showTipsCount: Int) {
        // Stores the absolute count passed in; any incrementing is left to the caller.
        DragDropApplication.context
            .getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
            .edit()
            .putInt("key_show_bar_tips_count", showTipsCount)
            .apply()
    }

    fun getShowBarTipsCount(): Int =
        DragDropApplication.context
            .getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
            .getInt("key_show_bar_tips_count", 0)

    fun setShowMiniTrayTipsCount(showTipsCount: Int) {
        DragDropApplication.context
            .getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
            .edit()
            .putInt("key_show_mini_tray_tips_count", showTipsCount)
            .apply()
    }

    fun getShowMiniTrayTipsCount(): Int =
        DragDropApplication.context
            .getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
            .getInt("key_show_mini_tray_tips_count", 0)

    /**
     * Set the preview file data.
     *
     * @param fileData The file data to be previewed.
     */
    fun setPreviewFileData(fileData: FileData) {
        // Only one preview is kept at a time; a later call overwrites the earlier FileData.
        previewFileData = fileData
    }

    /**
     * Get the preview file data.
     *
     * @return The file data to be previewed.
     */
    fun getPreviewFileData(): FileData? = previewFileData

    /**
     * If allow auto show the mini tray based on detecting clipboard update.
     *
     * @return True: Show mini tray automatically
     */
    fun isShowMiniTrayByClipboardUpdate(): Boolean {
        // True while the stored count is at most 3, so 0 through 3 give true and 4 gives false;
        // negative counts also give true.
        val isShow = getClipboardUpdateTimes() <= 3
        FSLog.d(TAG, "isShowMiniTrayByClipboardUpdate: $isShow")
        return isShow
    }

    fun isScreenLocked(context: Context): Boolean {
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        val isScreenLocked = keyguardManager.isKeyguardLocked
        FSLog.d(TAG, "isScreenLocked: $isScreenLocked")
        return isScreenLocked
    }

    /**
     * Get the clipboard update times.
     *
     */
    fun getClipboardUpdateTimes(): Int {
        // Defaults to 0, so a fresh install allows the automatic mini tray.
        val clipboardUpdateTimes =
            DragDropApplication.context
                .getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                .getInt("key_clipboard_update_times", 0)
        FSLog.d(TAG, "getClipboardUpdateTimes: $clipboardUpdateTimes")
        return clipboardUpdateTimes
    }

    /**
     * Set the clipboard update times.
     *
     */
    fun setClipboardUpdateTimes(clipboardUpdateTimes: Int) {
        FSLog.d(TAG, "setClipboardUpdateTimes: $clipboardUpdateTimes")
        // Writes to the same file and key that getClipboardUpdateTimes reads, so the value feeds
        // isShowMiniTrayByClipboardUpdate.
        val data = DragDropApplication.context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
        val editor = data.edit()
        editor.putInt("key_clipboard_update_times", clipboardUpdateTimes)
        editor.apply()
    }

    fun setLastClipboardUpdateListSize(lastClipboardUpdateListSize: Int) {
        FSLog.d(TAG, "setLastClipboardUpdateListSize: $lastClipboardUpdateListSize")
        val data = DragDropApplication.context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
        val editor = data.edit()
        // Stored for a later comparison through getLastClipboardUpdateListSize, which returns 0
        // until this has run.
        editor.putInt("key_last_clipboard_update_list_size", lastClipboardUpdateListSize)
        editor.apply()
    }

    fun getLastClipboardUpdateListSize(): Int {
        val lastClipboardUpdateListSize =
            DragDropApplication.context
                .getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                .getInt("key_last_clipboard_update_list_size", 0)
        FSLog.d(TAG, "getLastClipboardUpdateListSize: $lastClipboardUpdateListSize")
        return lastClipboardUpdateListSize
    }

    /**
     * The point must be in screen coordinates. The view's drawing rect is shifted by the view's
     * position on screen before testing.
     */
    fun isPointInsideViewBounds(
        view: View,
        point: Point,
    ): Boolean {
        val location = IntArray(2)
        val boundsRect = Rect()
        // getDrawingRect starts at the view's scroll offsets, so a scrolled view's rect is shifted
        // by its scrollX and scrollY.
        view.getDrawingRect(boundsRect)
        view.getLocationOnScreen(location)
        boundsRect.offset(location[0], location[1])
        // Rect.contains treats the right and bottom edges as outside. Example: a 50x40 view at
        // screen (100,200) with no scroll gives rect (100,200,150,240), so point (120,230) is
        // inside and (150,230) is not.
        return boundsRect.contains(point.x, point.y)
    }

    /**
     * Check if this file is not support downloading.
     *
     * @param itemData data source of the item view in file panel
     * @return True file doesn't need to be downloaded
     */
    fun isNotSupportDownload(itemData: FileItemData): Boolean {
        // Despite its name, this holds the "not supported" result: true if the device is not
        // Online, the source is local, or the type is Text or HTML. An online remote PDF gives
        // false.
        val isSupported: Boolean =
            itemData.fileState.deviceState != DeviceState.Online || itemData.fileData.fileSource == FileSource.Local.value ||
                itemData.fileData.fileType == FileType.Text.value || itemData.fileData.fileType == FileType.HTML.value
        LogUtils.d(
            TAG,
            "isNotSupportDownload: $isSupported",
        )
        return isSupported
    }

    fun openDocumentUiConnectedDevice(context: Context) {
        try {
            val uri = NFSHelper.getInstance().getRootUri()
            // VIEW with MIME_TYPE_ITEM, limited to the resolved DocumentsUI package, asks that app
            // to open the root URI from NFSHelper.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setPackage(getDocumentUIPkg(context))
            intent.setDataAndType(uri, DocumentsContract.Root.MIME_TYPE_ITEM)
            // NEW_TASK is required because the context passed in need not be an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException is caught; any other exception from the URI lookup or
            // launch propagates to the caller.
            FSLog.e(TAG, "openDocumentUiConnectedDevice", throwable = e)
        }
    }

    fun openDocumentUiDownloadFolder(context: Context) {
        try {
            // The counter is triggered before any launch attempt, so it fires even if no activity
            // can be started.
            FileStationManager.triggerCommonCount("f_acc", 2)
            val intent = Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)
            intent.setPackage(getDocumentUIPkg(context))
            // check if can resolve the start activity intent
            val packageManager = context.packageManager
            // The intent is resolved first so that a package without a downloads handler falls
            // through to the explicit FilesActivity launch instead of throwing.
            if (intent.resolveActivity(packageManager) != null) {
                FSLog.i(
                    TAG,
                    "open documentsui VIEW_DOWNLOADS",
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                return
            }
            FSLog.i(TAG, "open documentsui files activity")
            val activityIntent = Intent()
            // The fallback names a fixed package regardless of what getDocumentUIPkg returned; if
            // that component is absent, the ActivityNotFoundException is caught below.
            activityIntent.component =
                ComponentName(
                    "com.google.android.documentsui",
                    "com.android.documentsui.files.FilesActivity",
                )
            activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(activityIntent)
        } catch (e: ActivityNotFoundException) {
            FSLog.e(TAG, "open VIEW_DOWNLOADS", throwable = e)
        }
    }

    fun showDeleteConfirmDialog(
        context: Context,
        fileIds: List<String>,
    ) {
        val intent = Intent(context, DialogUtilsActivity::class.java)
        // putStringArrayListExtra requires an ArrayList, so the List is copied into one.
        intent.putStringArrayListExtra("show_delete_confirm", ArrayList(fileIds))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Launched through FileStationManager rather than context.startActivity.
        FileStationManager.startActivity(context, intent)
    }

    fun showFileInfoDialog(
        context: Context,
        clickedItem: FileItemData,
    ) {
        FSLog.d(TAG, "showFileInfoDialog: $clickedItem")
        val data = Bundle()
        // The fields travel together as one Bundle under the "show_file_info" extra, not as
        // separate intent extras.
        data.putString(FILE_NAME, clickedItem.fileData.fileName)
        data.putLong(FILE_SIZE, clickedItem.fileData.fileSize)
        data.putLong(FILE_UPDATE_TIME, clickedItem.fileData.updateTime)
        data.putString(FILE_LOCATION, clickedItem.fileData.device.deviceName)
        val intent = Intent(context, DialogUtilsActivity::class.java)
        intent.putExtra("show_file_info", data)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        FileStationManager.startActivity(context, intent)
    }

    /**
     * Get the type value(window type) which used for overlay.
     */
    fun getWindowTypeOverlay(): Int = FileStationManager.getWindowTypeOverlay()
}
