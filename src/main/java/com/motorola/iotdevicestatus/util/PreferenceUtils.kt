/*
 * Keeps registration state, list file versions, per-endpoint rate-limit timestamps and three URLs
 * in one private SharedPreferences file named CONFIG_SHARED_PREF. Each URL is encrypted with
 * MotoCloudAccountEncryptorUtils and stored as two strings under its key plus _DATA and _IV. Its
 * getter decrypts only when both entries exist. Every write uses apply, which updates the
 * in-memory copy at once and saves to disk in the background.
 */
package com.motorola.iotdevicestatus.util

import android.content.Context
import com.motorola.iotdevicestatus.model.rateLimit.RateLimit
import com.motorola.motocloudaccount.utils.MotoCloudAccountEncryptorUtils

object PreferenceUtils {
    private const val FIRST_REGISTRATION_COMPLETED = "FIRST_REGISTRATION_COMPLETED"
    private const val LATEST_ACTION_LIST_FILE_VERSION_KEY = "LATEST_ACTION_LIST_FILE_VERSION_KEY"
    private const val LATEST_CA_LIST_FILE_VERSION_KEY = "LATEST_CA_LIST_FILE_VERSION_KEY"
    const val NEXT_AVAILABLE_REQUEST_DEVICE_STATUS = "NEXT_AVAILABLE_REQUEST_DEVICE_STATUS"
    const val DEVICE_STATUS_SERVER_URL_KEY = "DEVICE_STATUS_SERVER_URL"
    const val ACTION_LIST_URL_KEY = "ACTION_LIST_URL_KEY"
    const val CA_LIST_URL_KEY = "CA_LIST_URL_KEY"
    const val CONFIG_SHARED_PREF = "CONFIG_SHARED_PREF"

    /**
     * Gives false both before the flag is first set and after deleteFirstRegistrationCompleted
     * removes it.
     */
    fun getFirstRegistrationCompleted(context: Context): Boolean {
        return context.getSharedPreferences(CONFIG_SHARED_PREF, Context.MODE_PRIVATE)
             .getBoolean(FIRST_REGISTRATION_COMPLETED, false)
    }

    fun setFirstRegistrationCompleted(context: Context) {
        with (context.getSharedPreferences(CONFIG_SHARED_PREF,Context.MODE_PRIVATE).edit()) {
            putBoolean(FIRST_REGISTRATION_COMPLETED, true)
            apply()
        }
    }

    fun deleteFirstRegistrationCompleted(context: Context) {
        with (context.getSharedPreferences(CONFIG_SHARED_PREF,Context.MODE_PRIVATE).edit()) {
            remove(FIRST_REGISTRATION_COMPLETED)
            apply()
        }
    }

    /**
     * Gives 0 when no version has been stored yet.
     */
    fun getLatestActionListVersion(context: Context): Int {
        return context.getSharedPreferences(CONFIG_SHARED_PREF, Context.MODE_PRIVATE)
            .getInt(LATEST_ACTION_LIST_FILE_VERSION_KEY, 0)
    }

    fun setLatestActionListVersion(context: Context, version: Int){
        with (context.getSharedPreferences(CONFIG_SHARED_PREF, Context.MODE_PRIVATE).edit()) {
            putInt(LATEST_ACTION_LIST_FILE_VERSION_KEY, version)
            apply()
        }
    }

    fun getLatestCaListVersion(context: Context): Int {
        return context.getSharedPreferences(CONFIG_SHARED_PREF, Context.MODE_PRIVATE)
            .getInt(LATEST_CA_LIST_FILE_VERSION_KEY, 0)
    }

    fun setLatestCaListVersion(context: Context, version: Int){
        with (context.getSharedPreferences(CONFIG_SHARED_PREF, Context.MODE_PRIVATE).edit()) {
            putInt(LATEST_CA_LIST_FILE_VERSION_KEY, version)
            apply()
        }
    }


    /**
     * Only the timestamp is stored. getRateLimit rebuilds the key itself, so it finds this value
     * only if composedKey has the same FEATURE_ENDPOINT_KEY form.
     */
    fun saveRateLimit(rateLimit: RateLimit, context: Context) {
        with(context.getSharedPreferences(CONFIG_SHARED_PREF, Context.MODE_PRIVATE).edit()) {
            putLong(rateLimit.composedKey, rateLimit.nextAvailableRequest)
            apply()
        }
    }



    fun getRateLimit(feature: String, endpoint: String, context: Context): RateLimit? {
        // For example, feature "status" and endpoint "request" give the key "STATUS_REQUEST_KEY".
        val composedKey = "${feature}_${endpoint}_key".uppercase()
        val nextAvailableRequest = context.getSharedPreferences(CONFIG_SHARED_PREF,Context.MODE_PRIVATE)
            .getLong(composedKey, 0)

        // 0 is also the default for a missing key, so a stored timestamp of 0 reads back as null,
        // the same as no rate limit.
        return if (nextAvailableRequest == 0L)
            null
        else
            RateLimit(feature, endpoint, nextAvailableRequest)
    }

    /**
     * Expects the already composed key, such as the one getRateLimit builds, not a feature and
     * endpoint pair.
     */
    fun deleteRateLimit(composedKey: String, context: Context) {
        with (context.getSharedPreferences(CONFIG_SHARED_PREF,Context.MODE_PRIVATE).edit()) {
            remove(composedKey)
            apply()
        }
    }

    /**
     * Reads the raw string under key with no decryption and returns null when it is absent. The
     * URL setters here write only the _DATA and _IV suffixed keys, never the bare key names.
     */
    fun getOldValue(context: Context, key: String): String? {
        return context.getSharedPreferences(CONFIG_SHARED_PREF, Context.MODE_PRIVATE).getString(key, null)
    }

    /**
     * The first element of the encryption pair goes under _DATA and the second under _IV. Both are
     * put in one editor, so a single apply writes them together.
     */
    fun setDeviceStatusServerUrl(context: Context, url: String) {
        with(context.getSharedPreferences(CONFIG_SHARED_PREF, Context.MODE_PRIVATE).edit()) {
            val encryptedData = MotoCloudAccountEncryptorUtils.encryptData(url)
            putString(DEVICE_STATUS_SERVER_URL_KEY + "_DATA", encryptedData.first)
            putString(DEVICE_STATUS_SERVER_URL_KEY + "_IV", encryptedData.second)
            apply()
        }
    }

    fun getDeviceStatusServerUrl(context: Context): String {
        with(context.getSharedPreferences(CONFIG_SHARED_PREF, Context.MODE_PRIVATE)) {
            val data = getString(DEVICE_STATUS_SERVER_URL_KEY + "_DATA", null)
            val iv = getString(DEVICE_STATUS_SERVER_URL_KEY + "_IV", null)
            // Returns an empty string when either entry is missing and also when decryptData gives
            // null, so callers cannot tell an unset URL from an undecryptable one.
            return if (data != null && iv != null) MotoCloudAccountEncryptorUtils.decryptData(data, iv) ?: "" else ""
        }
    }

    /**
     * Follows the same read path as getDeviceStatusServerUrl, applied to the ACTION_LIST_URL_KEY
     * entries.
     */
    fun getActionListUrl(context: Context): String {
        with(context.getSharedPreferences(CONFIG_SHARED_PREF, Context.MODE_PRIVATE)) {
            val data = getString(ACTION_LIST_URL_KEY + "_DATA", null)
            val iv = getString(ACTION_LIST_URL_KEY + "_IV", null)
            return if (data != null && iv != null) MotoCloudAccountEncryptorUtils.decryptData(data, iv) ?: "" else ""
        }
    }

    fun setActionListUrl(context: Context, url: String) {
        with(context.getSharedPreferences(CONFIG_SHARED_PREF, Context.MODE_PRIVATE).edit()) {
            val encryptedData = MotoCloudAccountEncryptorUtils.encryptData(url)
            putString(ACTION_LIST_URL_KEY + "_DATA", encryptedData.first)
            putString(ACTION_LIST_URL_KEY + "_IV", encryptedData.second)
            apply()
        }
    }

    /**
     * CaListService passes this value straight to the download, so an unset or undecryptable URL
     * reaches it as an empty string.
     */
    fun getCaListUrl(context: Context): String {
        with(context.getSharedPreferences(CONFIG_SHARED_PREF, Context.MODE_PRIVATE)) {
            val data = getString(CA_LIST_URL_KEY + "_DATA", null)
            val iv = getString(CA_LIST_URL_KEY + "_IV", null)
            return if (data != null && iv != null) MotoCloudAccountEncryptorUtils.decryptData(data, iv) ?: "" else ""        }
    }

    fun setCaListUrl(context: Context, url: String) {
        with(context.getSharedPreferences(CONFIG_SHARED_PREF, Context.MODE_PRIVATE).edit()) {
            val encryptedData = MotoCloudAccountEncryptorUtils.encryptData(url)
            putString(CA_LIST_URL_KEY + "_DATA", encryptedData.first)
            putString(CA_LIST_URL_KEY + "_IV", encryptedData.second)
            apply()
        }
    }
}
