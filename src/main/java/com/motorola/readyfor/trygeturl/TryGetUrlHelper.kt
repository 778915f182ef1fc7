/*
 * Shared support for the try-get-URL feature. It probes by reflection which ScreenHelperLite
 * methods exist, gates logging on two debug log tags, and builds Gson instances that write
 * CharSequence as plain strings. It also saves debug text and PNG files into the app's external
 * cache directory. Every debug file name carries one prefix so deleteTryGetUriDebugFile can find
 * them, and the root path is cached on first use.
 */
package com.motorola.readyfor.trygeturl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.RemoteCallback
import android.os.SystemProperties
import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.motorola.mobiledesktop.MotoDesktopLog
import motorola.core_services.systemui.ScreenHelperLite
import motorola.core_services.systemui.ShlRootNode
import motorola.wrap.android.os.Build_wrap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

object TryGetUrlHelper {
    const val TAG = "TryGetUrlHelper"

    const val ERROR_CODE_EXCEEDED_TIMES = 1
    const val ERROR_CODE_TIMEOUT = 2
    const val ERROR_CODE_NO_SHARE = 3
    const val ERROR_CODE_NOT_CONNECTED_SYSTEMUI = 4
    const val ERROR_CODE_ACCESSIBILITY_NOT_WORK = 5
    const val ERROR_CODE_CANCEL_BY_USER = 6
    const val ERROR_CODE_OTHER = 7

    /**
     * Starts false and is set true in init when getServiceVersion exists and reports 1 or more.
     */
    @JvmField
    var FW_FEATURE_SUPPORT_TRY_GET_URL = false

    private const val TRY_GET_URI_DEBUG_FILE_PREFIX = "reqSc"

    private var DEBUG_FILE_ROOT_PATH: String? = null

    /**
     * The reflective check comes first so that getServiceVersion is never called on a framework
     * that lacks it. When the method is missing, the flag stays false.
     */
    init {
        val hasGetServiceVersion = hasMethod("motorola.core_services.systemui.ScreenHelperLite",
                                             "getServiceVersion")
        MotoDesktopLog.info(TAG, "getServiceVersion hasMethod=" + hasGetServiceVersion)

        if (hasGetServiceVersion) {
            MotoDesktopLog.info(TAG, "serviceVersion=" + ScreenHelperLite.getServiceVersion())
            FW_FEATURE_SUPPORT_TRY_GET_URL = ScreenHelperLite.getServiceVersion() >= 1
        }
    }

    /**
     * Evaluated once when the object loads, after the init block, by looking up
     * getWindowsOnAllDisplays(RemoteCallback) reflectively.
     */
    @JvmField
    var sHasGetWindowsOnAllDisplays = hasMethod("motorola.core_services.systemui.ScreenHelperLite",
                                                    "getWindowsOnAllDisplays",
                                                    RemoteCallback::class.java)

    /**
     * Output has no colons or spaces, with dashes inside the date and the time and an underscore
     * between them.
     */
    private val DISPLAY_TIME_FORT = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss")

    @JvmStatic
    val gson: Gson
        get() {
            return GsonBuilder()
                    .registerTypeAdapter(CharSequence::class.java, CharGsonAdapter())
                    .create()
        }

    @JvmStatic
    val prettyGson: Gson
        get() {
            // Like gson, but indented and without HTML escaping, so characters such as < and =
            // stay literal in debug dumps.
            return GsonBuilder()
                    .setPrettyPrinting()
                    .disableHtmlEscaping()
                    .registerTypeAdapter(CharSequence::class.java, CharGsonAdapter())
                    .create()
        }

    @JvmStatic
    fun debugScreenHelperLiteCoverTranslucent(): Boolean {
        return SystemProperties.getBoolean("persist.debug.screen_helper_lite_cover_translucent",
                                           false)
    }

    @JvmStatic
    fun deleteTryGetUriDebugFile(context: Context) {
        val rootDir = File(getDebugFileRootPath(context))
        // Matches names that contain the prefix anywhere. listFiles returns null when the
        // directory is missing or unreadable, and the check below covers that case.
        val files = rootDir.listFiles { _, name ->
            name != null && name.contains(TRY_GET_URI_DEBUG_FILE_PREFIX)
        }
        if (files != null && !files.isEmpty()) {
            for (file in files.iterator()) {
                file.delete()
                logD(TAG, "delete " + file.absolutePath)
            }
        }
    }

    private fun getClass(className: String): Class<*>? {
        return try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    @JvmStatic
    fun getDebugFileRootPath(context: Context): String {
        // The first context passed fixes the path for the process. externalCacheDir must be
        // non-null at that point, or the !! throws.
        if (DEBUG_FILE_ROOT_PATH == null) {
            val cacheDir = context.applicationContext.externalCacheDir
            DEBUG_FILE_ROOT_PATH = cacheDir!!.path
        }
        return DEBUG_FILE_ROOT_PATH!!
    }

    @JvmStatic
    fun getTryGetImageUrlDebugFullLogFileName(context: Context, filename: String): String {
        // For example, root "/c" and filename "A" give "/c/reqScA.txt".
        return getDebugFileRootPath(context) + "/" + TRY_GET_URI_DEBUG_FILE_PREFIX + filename + ".txt"
    }

    @JvmStatic
    fun getTryGetImageUrlDebugFullScreenshotFileName(context: Context, filename: String): String {
        return getDebugFileRootPath(context) + "/" + TRY_GET_URI_DEBUG_FILE_PREFIX + filename + ".png"
    }

    /**
     * Returns true only when the class loads and a public method with exactly these parameter
     * types exists. A missing class, a missing method or a SecurityException each give false, and
     * every outcome is logged.
     */
    private fun hasMethod(className: String, methodName: String, vararg types: Class<*>): Boolean {
        var isExistMethod = false
        val cls = getClass(className)
        if (cls != null) {
            try {
                cls.getMethod(methodName, *types)
                isExistMethod = true
            } catch (e: NoSuchMethodException) {
            } catch (e: SecurityException) {
            }
        }
        MotoDesktopLog.info(TAG, if (cls != null) className + ':' + methodName +
                                (if (isExistMethod) " is exist" else " no find") else className + " no find")
        return isExistMethod
    }

    @JvmStatic
    fun IS_DEBUG_TAG_ENABLED(): Boolean {
        // Enabled by setting either tag to DEBUG. The logE, logW and logD methods check this first
        // and write nothing when it is off.
        return Log.isLoggable("ScreenHelperLite", Log.DEBUG) || Log.isLoggable("debugScreenHelper", Log.DEBUG)
    }

    @JvmStatic
    fun IS_SYSTEM_USERDEBUG(): Boolean {
        return Build_wrap.IS_USERDEBUG() && (Log.isLoggable("ScreenHelperLite", Log.DEBUG) || Log.isLoggable("debugScreenHelper", Log.DEBUG))
    }

    @JvmStatic
    fun isValidRect(bounds: Rect): Boolean {
        // Zero-width or zero-height rects pass, and only inverted bounds fail.
        return bounds.left <= bounds.right && bounds.top <= bounds.bottom
    }

    /**
     * stands for high level.
     */
    @JvmStatic
    fun logE(tag: String, msg: String, throwable: Throwable? = null) {
        // Both branches write through warn-level MotoDesktopLog calls.
        if (IS_DEBUG_TAG_ENABLED()) {
            if (throwable == null) {
                MotoDesktopLog.warn(tag, msg)
            } else {
                MotoDesktopLog.warnWithThrowable(tag, msg, throwable)
            }
        }
    }

    /**
     * stands for medium level.
     */
    @JvmStatic
    fun logW(tag: String, msg: String, throwable: Throwable? = null) {
        if (IS_DEBUG_TAG_ENABLED()) {
            if (throwable == null) {
                MotoDesktopLog.warnNoDetail(tag, msg)
            } else {
                MotoDesktopLog.errorWithThrowable(tag, msg, throwable)
            }
        }
    }

    /**
     * stands for low level.
     */
    @JvmStatic
    fun logD(tag: String, msg: String) {
        if (IS_DEBUG_TAG_ENABLED()) {
            MotoDesktopLog.debug(tag, msg)
        }
    }

    @JvmStatic
    fun logD(tag: String, msg: String, throwable: Throwable?) {
        if (IS_DEBUG_TAG_ENABLED()) {
            MotoDesktopLog.debugWithThrowable(tag, msg, throwable)
        }
    }

    @JvmStatic
    fun saveBitmapToFile(bitmap: Bitmap?, absoluteFileName: String) {
            val outputFile = File(absoluteFileName)
        if (bitmap != null) {
            var os: FileOutputStream? = null
            // The stream is closed inside the try and again in finally. The finally close covers
            // the path where flush throws before the first close.
            try {
                os = FileOutputStream(outputFile)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)
                os.flush()
                os.close()
            } catch (e: IOException) {
                logD(TAG, "save screenshot fail $e")
            } finally {
                if (os != null) {
                    try {
                        os.close()
                    } catch (e: IOException) {
                        logD(TAG, "close fail $e")
                    }
                }
            }
            // Logged whenever bitmap is non-null, whether or not saving succeeded. A null bitmap
            // does nothing.
            logD(TAG, "done:save " + outputFile.path)
        }
    }

    @JvmStatic
    fun saveTextToFile(string: String, absoluteFilePath: String) {
        try {
            // append=false truncates any existing file, and use closes the stream even if write
            // throws.
            FileOutputStream(absoluteFilePath, false).use { fos ->
                fos.write(string.toByteArray(Charsets.UTF_8))
                fos.flush()
            }
        } catch (e: IOException) {
            logD(TAG, "Can't write to $absoluteFilePath $e")
        }
    }

    fun getCurrentDisplayedTime(): String {
        return DISPLAY_TIME_FORT.format(Date())
    }

    fun getDisplayed(rootNode: ShlRootNode): String {
        return ("packageName=" + rootNode.packageName + "\n"
                + "componentName=" + rootNode.shortComponentName + "\n"
                + "windowTitle=" + rootNode.windowTitle + "\n"
                + prettyGson.toJson(rootNode))
    }

    /**
     * Writes any CharSequence through toString and reads it back as a String. JSON null maps to
     * Kotlin null in both directions.
     */
    class CharGsonAdapter : TypeAdapter<CharSequence?>() {
        @Throws(IOException::class)
        override fun write(jsonWriter: JsonWriter, sequence: CharSequence?) {
            if (sequence == null) {
                jsonWriter.nullValue()
                return
            }
            jsonWriter.value(sequence.toString())
        }

        @Throws(IOException::class)
        override fun read(jsonReader: JsonReader): CharSequence? {
            // The null token must be consumed with nextNull, or the reader would stay positioned
            // on it.
            if (jsonReader.peek() === JsonToken.NULL) {
                jsonReader.nextNull()
                return null
            }

            return jsonReader.nextString()
        }
    }
}
