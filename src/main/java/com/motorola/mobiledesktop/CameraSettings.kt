/*
 * Reads and writes camera desktop settings through the content provider at settingsUri. Current
 * values come from "setting_status/<name>". The lists of allowed values, and every write, use
 * "setting_update/<name>". refreshSettingValues caches each list in the matching field, and
 * updateSetting cycles through that cached list. For a cycling setting it must run first: a null
 * list makes nextValue throw. The companion helpers check feature availability from a system bool
 * resource and a system property. Microphone mute support needs both the sensor privacy toggle and
 * a resolvable provider for a separate authority.
 */
package com.motorola.mobiledesktop

import android.content.ContentValues
import android.hardware.SensorPrivacyManager
import android.net.Uri
import android.os.SystemProperties
import android.content.res.Resources
import android.text.TextUtils
import android.util.Log
import com.motorola.leanbacklauncher.Hilt_LeanbackLauncherApplication
import java.util.Optional

class CameraSettings(val context: Hilt_LeanbackLauncherApplication) {

    companion object {
        val logTag: String = LogUtils.createTag()
        val settingsUri =
            Uri.parse("content://com.motorola.motcameradesktop.SettingsContentProvider")
        val muteUnmuteAuthority = "com.motorola.settings.proxy.providers.MuteUnmuteMic"
        val muteUnmuteUri = Uri.parse("content://$muteUnmuteAuthority")

        /**
         * Returns the element after query and wraps to the first at the end. For example,
         * ["off","on"] with "on" gives index 1 == size-1, so the result is "off". A missing query
         * gives indexOf -1, incremented to 0, so the first element. An empty list throws
         * IndexOutOfBoundsException, and a null list throws at !!.
         */
        fun nextValue(query: String, values: ArrayList<String>?): String? {
            var index: Int = values!!.indexOf(query)
            if (index < values.size - 1) index++ else index = 0
            return values[index]
        }

        @JvmStatic
        fun isCrystalTalkAiConfigEnabled(): Boolean {
            val resources = Resources.getSystem()
            val resId = resources.getIdentifier(
                "config_enable_crystal_talk_ai_settings",
                "bool", "android"
            )
            // getIdentifier returns 0 when the android package has no such bool resource, and the
            // Optional fallback then simply yields false.
            val enabled: Boolean = if (resId != 0)
                resources.getBoolean(resId)
            else
                Optional.empty<Boolean>().orElse(false)
            return enabled
        }

        fun hasCameraDesktopProperty(): Boolean {
            val deviceTag = logTag
            val cameraDesktopProp = "ro.product.motcameradesktop"
            val deviceProp = SystemProperties.get(cameraDesktopProp)
            // SystemProperties.get returns an empty string for an unset property, so only a set
            // value other than "0" counts.
            return !TextUtils.isEmpty(deviceProp) && deviceProp != "0"
        }
    }

    var cameraMuteValues: ArrayList<String>? = null
    var cameraRotateValues: ArrayList<String>? = null
    var cameraSelectValues: ArrayList<String>? = null
    var subjectTrackingValues: ArrayList<String>? = null
    var cameraBlurValues: ArrayList<String>? = null
    var blurStrengthValues: ArrayList<String>? = null
    var subjectTrackingMovementValues: ArrayList<String>? = null
    var subjectTrackingRoiValues: ArrayList<String>? = null
    var cameraZoomValues: ArrayList<String>? = null
    var audioZoomValues: ArrayList<String>? = null

    fun isMuteUnmuteMicSupported(): Boolean {
        val privacyManager: SensorPrivacyManager = context.getSystemService(SensorPrivacyManager::class.java)
        val micPrivacy = privacyManager.supportsSensorToggle(SensorPrivacyManager.Sensors.MICROPHONE)
        if (BuildFlags.isDevBuild) {
            Log.d(logTag, "supportsMicrophoneToggle : $micPrivacy")
        }
        val pm = context.packageManager
        // Both the microphone sensor toggle and an installed provider for the mute/unmute
        // authority are required.
        return micPrivacy && pm.resolveContentProvider(muteUnmuteAuthority, 0) != null
    }

    /**
     * Returns the current value as text. BOOLEAN and INT come back as integer strings such as "1",
     * and an unknown value_type gives "". The result is also "" when the cursor is null or empty,
     * or when reading a column throws.
     */
    fun getSettingStatus(setting: String): String {
        var result = ""
        val uriBuilder = settingsUri.buildUpon().appendPath("setting_status")
        val uri = uriBuilder.appendPath(setting).build()
        if (BuildFlags.isDevBuild) {
            Log.d(logTag, "Query with uri: $uri")
        }
        val cursor = context.contentResolver.query(uri, null, null, null)
        if (cursor?.moveToFirst() == true) {
            try {
                val type =
                    cursor.getString(cursor.getColumnIndex("type"))
                val valueType =
                    cursor.getString(cursor.getColumnIndex("value_type"))
                val value: Any =
                    when (valueType) {
                        "BOOLEAN", "INT" ->
                            cursor.getInt(cursor.getColumnIndex("value"))
                        "STRING" ->
                            cursor.getString(cursor.getColumnIndex("value"))
                        else -> ""
                    }
                result = value.toString()
                Log.d(logTag, "Got type: $type value_type: $valueType and value: $result")
            } catch (e: Exception) {
                Log.e(logTag, "Failed to parse data: " + e.message)
            }
        } else {
            Log.e(logTag, "Can't retrieve $setting")
        }
        // Runs in both branches, including after a caught parse exception.
        cursor?.close()
        return result
    }

    /**
     * Rebuilds the allowed-value list for setting from every provider row. It stores the list, or
     * null when there are no rows, in the matching field, then reports whether the list is usable.
     */
    fun refreshSettingValues(setting: String): Boolean {
        val valueList = ArrayList<String>()
        val uriBuilder = settingsUri.buildUpon().appendPath("setting_update")
        val uri = uriBuilder.appendPath(setting).build()
        Log.d(logTag, "Query with uri: $uri")
        val columns = arrayOf("type", "value_type", "name")
        val cursor = context.contentResolver.query(uri, columns, null, null)
        return (if (cursor?.moveToFirst() == true) {
            var min = -1
            var max = -1
            do {

                val type = cursor.getString(cursor.getColumnIndex("type"))
                val valueType = cursor.getString(cursor.getColumnIndex("value_type"))
                val name = cursor.getString(cursor.getColumnIndex("name"))
                val colIdx = cursor.getColumnIndex("value")
                // INT and BOOLEAN rows are read as integers whatever the column holds; other value
                // types fall back on the column's runtime type below.
                val value: String =
                    if (valueType == "INT" || valueType == "BOOLEAN")
                        cursor.getInt(colIdx).toString()
                    else
                        when (cursor.getType(colIdx)) {

                            // 3 is Cursor.FIELD_TYPE_STRING and 1 is FIELD_TYPE_INTEGER; any other
                            // type, such as null or float, yields "".
                            3 ->

                                cursor.getString(colIdx).toString()


                            1 ->

                                cursor.getInt(colIdx).toString()


                            else -> ""
                        }
                Log.d(logTag, "Got type: $type value_type: $valueType name: $name and value: $value")

                // audio_zoom drops "unsupported" and "not_available", camera_select drops
                // "unsupported" and "none", and settings not handled below keep every row.
                if ("audio_zoom".contentEquals(setting)) {
                    if (!"unsupported".contentEquals(value) && !"not_available".contentEquals(value))
                        valueList.add(value)
                } else if ("camera_select".contentEquals(setting)) {
                    if (!"unsupported".contentEquals(value) && !"none".contentEquals(value))
                        valueList.add(value)
                } else if ("camera_zoom".contentEquals(setting) || "camera_blur_strength".contentEquals(setting)) {
                    // The first row gives the minimum and the last row the maximum, and middle
                    // rows are ignored. A non-numeric value throws NumberFormatException out of
                    // the method.
                    if (cursor.isFirst()) min = value.toInt()
                    if (cursor.isLast()) max = value.toInt()
                    // max stays -1 until the last row, so the range is added once. For example,
                    // rows "1","3","5" give ["1","2","3","4","5"]. A single row gives just that
                    // value, and min > max adds nothing.
                    if (min != -1 && max != -1 && min <= max)
                        for (zoom in min..max)
                            valueList.add(zoom.toString())
                } else {
                    valueList.add(value)
                }


            } while (cursor.moveToNext())
            cursor.close()
            valueList
        } else {
            cursor?.close()
            null
        }).run {
            // An unknown setting name stores nothing but still returns a result from its list.
            when (setting) {
                "audio_zoom" -> audioZoomValues = this
                "camera_blur" -> cameraBlurValues = this
                "camera_blur_strength" -> blurStrengthValues = this
                "camera_mute" -> cameraMuteValues = this
                "camera_rotate" -> cameraRotateValues = this
                "camera_subject_tracking" -> subjectTrackingValues = this
                "camera_subject_tracking_movement" -> subjectTrackingMovementValues = this
                "camera_subject_tracking_roi" -> subjectTrackingRoiValues = this
                "camera_zoom" -> cameraZoomValues = this
                "camera_select" -> cameraSelectValues = this
            }
            // Usable means non-null and non-empty; camera_blur also needs at least two values, so
            // ["off"] alone returns false.
            this != null && size != 0 && !(setting.contentEquals("camera_blur") && size == 1)
        }
    }

    /**
     * Returns the helper's integer for "crystal_talk_ai_enable", logging it on dev builds.
     */
    fun getCrystalTalkAiEnabled(): Int {
        val settingsHelper = CheckBoxItemBinding.getInstance(context)
        context.contentResolver
        val value = settingsHelper.getInt(0, -1, "crystal_talk_ai_enable")
        if (BuildFlags.isDevBuild) Log.d(logTag, "isCrystalTalkAIChecked: $value")
        return value
    }

    /**
     * Cycling settings write the entry after value in the cached list. Blur strength, zoom,
     * tracking movement and tracking ROI write value unchanged, and so does any name not listed.
     * Returns false when nothing was written.
     */
    fun updateSetting(setting: String, value: String): Boolean {
        val uriBuilder = settingsUri.buildUpon().appendPath("setting_update")
        val uri = uriBuilder.appendPath(setting).build()
        Log.d(logTag, "Update with uri: $uri")
        // For example, camera_mute with cached ["0","1"] and value "1" writes "0". A null choice
        // leaves the function with false before any update.
        val values = (when (setting) {
            "audio_zoom" -> nextValue(value, audioZoomValues)
            "camera_blur" -> nextValue(value, cameraBlurValues)
            "camera_blur_strength" -> value
            "camera_mute" -> nextValue(value, cameraMuteValues)
            "camera_rotate" -> nextValue(value, cameraRotateValues)
            "camera_subject_tracking" -> nextValue(value, subjectTrackingValues)
            "camera_subject_tracking_movement" -> value
            "camera_subject_tracking_roi" -> value
            "camera_zoom" -> value
            "camera_select" -> nextValue(value, cameraSelectValues)
            else -> value
        } ?: run {
            Log.e(logTag, "Unsupported type")
            return false
        })
        val contentValues = ContentValues()
        contentValues.put("value", values)
        // Updates with no selection; zero affected rows is treated as failure.
        val updatedRows = context.contentResolver.update(uri, contentValues, null, null)
        if (updatedRows == 0) {
            Log.e(logTag, "Can't update $setting with value: $value")
            return false
        }
        return true
    }
}
