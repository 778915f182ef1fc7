/*
 * Stores account configuration and tokens in one private SharedPreferences file, encrypting each
 * value with MotoCloudAccountEncryptorUtils before writing it. Each logical key is kept as two
 * string entries: the key name plus "_DATA" holds the Base64 ciphertext, and the key name plus
 * "_IV" holds the Base64 IV. The getter needs both entries to decrypt. Token objects pass through
 * JSON: setters serialize them with Gson, and getters decrypt and then parse with
 * DebugLog.fromJson. Setters given null leave stored entries untouched, so only the remove methods
 * clear tokens. The keystore key must already exist before any setter runs, because encryptData
 * reads it and does not create it.
 */
package com.motorola.motocloudaccount.utils

import android.content.Context

import androidx.annotation.VisibleForTesting
import androidx.core.content.edit

import com.google.gson.Gson
import com.motorola.mobiledesktop.DebugLog
import com.motorola.motocloudaccount.authserver.model.Token

object ConfigUtils {

    /**
     * Name of the preference file that every method here opens in MODE_PRIVATE.
     */
    const val CONFIG_SHARED_PREF = "com.motorola.motocloudaccount_CONFIG_SHARED_PREF"

    /**
     * These are base key names only: SERVICE_PREFERENCE is actually stored as
     * SERVICE_PREFERENCE_DATA and SERVICE_PREFERENCE_IV.
     */
    const val SERVICE_PREFERENCE = "SERVICE_PREFERENCE"
    const val REALM_ID_PREFERENCE = "REALM_ID_PREFERENCE"
    const val REFRESH_TOKEN_PREFERENCE = "REFRESH_TOKEN_PREFERENCE"
    const val SERVICE_TOKEN_PREFERENCE = "SERVICE_TOKEN_PREFERENCE"
    const val LENOVO_TOKEN_PREFERENCE = "LENOVO_TOKEN_PREFERENCE"
    const val AUTHENTICATION_RESULT_PREFERENCE = "AUTHENTICATION_RESULT_PREFERENCE"
    const val PUSH_NOTIFICATION_TOKEN_PREFERENCE = "PUSH_NOTIFICATION_TOKEN_PREFERENCE"

    /**
     * Returns true as soon as the file holds any entry at all, including a lone IV, a token pair
     * or a key read by getOldValue. It does not check for the service or realm ID, and it stays
     * true after removeTokens while other entries remain.
     */
    fun isConfigSet(context: Context): Boolean {
        val prefSet = context.getSharedPreferences(CONFIG_SHARED_PREF, Context.MODE_PRIVATE)
        val allEntries = prefSet.all
        return allEntries.isNotEmpty()
    }

    /**
     * Returns null when either entry is missing, and also when decryptData fails, since that
     * method logs the exception and returns null instead of throwing.
     */
    fun getService(context: Context): String? {
        val prefSet = context.getSharedPreferences(CONFIG_SHARED_PREF, Context.MODE_PRIVATE)
        val encryptedData = prefSet.getString("${SERVICE_PREFERENCE}_DATA", null)
        val iv = prefSet.getString("${SERVICE_PREFERENCE}_IV", null)
        return if (encryptedData != null && iv != null) {
            MotoCloudAccountEncryptorUtils.decryptData(encryptedData, iv)
        } else {
            null
        }
    }

    /**
     * Reads the key exactly as given, with no "_DATA"/"_IV" suffix and no decryption, so it only
     * returns values stored as plain strings under that name.
     */
    @VisibleForTesting
    internal fun getOldValue(context: Context, key: String): String? {
        val prefSet = context.getSharedPreferences(CONFIG_SHARED_PREF, Context.MODE_PRIVATE)
        return prefSet.getString(key, null)
    }

    /**
     * Does the same plain read as getOldValue, then parses the string into a Token with
     * DebugLog.fromJson; a missing key gives null without parsing.
     */
    @VisibleForTesting
    internal fun getOldTokenValue(context: Context, key: String): Token? {
        val prefSet = context.getSharedPreferences(CONFIG_SHARED_PREF, Context.MODE_PRIVATE)
        return prefSet.getString(key, null)?.run {
            DebugLog.fromJson(this, Token::class.java)
        }
    }

    fun setService(context: Context, service: String?) {
        service?.let {
            val prefSet = context.getSharedPreferences(CONFIG_SHARED_PREF, Context.MODE_PRIVATE)
            // Both entries go through one editor that core-ktx applies asynchronously by default.
            // If encryptData throws, the lambda exits before apply, so neither entry is written.
            prefSet.edit {
                // Each call takes a new IV from the cipher, so the pair must be rewritten
                // together: a _DATA value decrypts only with the _IV saved by the same call.
                val encryptedData = MotoCloudAccountEncryptorUtils.encryptData(it)
                putString("${SERVICE_PREFERENCE}_DATA", encryptedData.first)
                putString("${SERVICE_PREFERENCE}_IV", encryptedData.second)
            }
        }
    }

    /**
     * Mirrors getService on the realm ID entries, returning null on a missing entry or a failed
     * decryption.
     */
    fun getRealmId(context: Context): String? {
        val prefSet = context.getSharedPreferences(CONFIG_SHARED_PREF, Context.MODE_PRIVATE)
        val encryptedData = prefSet.getString("${REALM_ID_PREFERENCE}_DATA", null)
        val iv = prefSet.getString("${REALM_ID_PREFERENCE}_IV", null)
        return if (encryptedData != null && iv != null) {
            MotoCloudAccountEncryptorUtils.decryptData(encryptedData, iv)
        } else {
            null
        }
    }

    fun setRealmId(context: Context, realmId: String?) {
        realmId?.let {
            val prefSet = context.getSharedPreferences(CONFIG_SHARED_PREF, Context.MODE_PRIVATE)
            prefSet.edit {
                val encryptedData = MotoCloudAccountEncryptorUtils.encryptData(it)
                putString("${REALM_ID_PREFERENCE}_DATA", encryptedData.first)
                putString("${REALM_ID_PREFERENCE}_IV", encryptedData.second)
            }
        }
    }

    /**
     * Fails in two stages: a failed decryption returns null early through the elvis, and otherwise
     * the decrypted JSON is parsed into a Token by DebugLog.fromJson.
     */
    fun getRefreshToken(context: Context): Token? {
        val prefSet = context.getSharedPreferences(CONFIG_SHARED_PREF, Context.MODE_PRIVATE)
        val encryptedData = prefSet.getString("${REFRESH_TOKEN_PREFERENCE}_DATA", null)
        val iv = prefSet.getString("${REFRESH_TOKEN_PREFERENCE}_IV", null)

        if (encryptedData != null && iv != null) {
            val decryptedData = MotoCloudAccountEncryptorUtils.decryptData(encryptedData, iv) ?: return null
            return DebugLog.fromJson(decryptedData, Token::class.java)
        }

        return null
    }

    /**
     * Turns the Token into JSON with Gson before encrypting it, which is the form getRefreshToken
     * parses back.
     */
    fun setRefreshToken(context: Context, refreshToken: Token?) {
        refreshToken?.let {
            val prefSet = context.getSharedPreferences(CONFIG_SHARED_PREF, Context.MODE_PRIVATE)
            prefSet.edit {
                val refreshTokenJson = Gson().toJson(it)
                val encryptedData = MotoCloudAccountEncryptorUtils.encryptData(refreshTokenJson)
                putString("${REFRESH_TOKEN_PREFERENCE}_DATA", encryptedData.first)
                putString("${REFRESH_TOKEN_PREFERENCE}_IV", encryptedData.second)
            }
        }
    }

    /**
     * Follows the same decrypt-then-parse path as getRefreshToken, on the SERVICE_TOKEN_PREFERENCE
     * entries.
     */
    fun getServiceToken(context: Context): Token? {
        val prefSet = context.getSharedPreferences(CONFIG_SHARED_PREF, Context.MODE_PRIVATE)
        val encryptedData = prefSet.getString("${SERVICE_TOKEN_PREFERENCE}_DATA", null)
        val iv = prefSet.getString("${SERVICE_TOKEN_PREFERENCE}_IV", null)

        if (encryptedData != null && iv != null) {
            val decryptedData = MotoCloudAccountEncryptorUtils.decryptData(encryptedData, iv) ?: return null
            return DebugLog.fromJson(decryptedData, Token::class.java)
        }

        return null
    }

    fun setServiceToken(context: Context, serviceToken: Token?) {
        serviceToken?.let {
            val prefSet = context.getSharedPreferences(CONFIG_SHARED_PREF, Context.MODE_PRIVATE)
            prefSet.edit {
                val serviceTokenJson = Gson().toJson(it)
                val encryptedData = MotoCloudAccountEncryptorUtils.encryptData(serviceTokenJson)
                putString("${SERVICE_TOKEN_PREFERENCE}_DATA", encryptedData.first)
                putString("${SERVICE_TOKEN_PREFERENCE}_IV", encryptedData.second)
            }
        }
    }

    /**
     * Decrypts a plain string without JSON parsing, returning null if either entry is missing or
     * decryption fails.
     */
    fun getPushNotificationToken(context: Context): String? {
        val prefSet = context.getSharedPreferences(CONFIG_SHARED_PREF, Context.MODE_PRIVATE)
        val encryptedData = prefSet.getString("${PUSH_NOTIFICATION_TOKEN_PREFERENCE}_DATA", null)
        val iv = prefSet.getString("${PUSH_NOTIFICATION_TOKEN_PREFERENCE}_IV", null)
        return if (encryptedData != null && iv != null) {
            MotoCloudAccountEncryptorUtils.decryptData(encryptedData, iv)
        } else {
            null
        }
    }

    fun setPushNotificationToken(context: Context, pushNotificationToken: String?) {
        pushNotificationToken?.let {
            val prefSet = context.getSharedPreferences(CONFIG_SHARED_PREF, Context.MODE_PRIVATE)
            prefSet.edit {
                val encryptedData = MotoCloudAccountEncryptorUtils.encryptData(it)
                putString("${PUSH_NOTIFICATION_TOKEN_PREFERENCE}_DATA", encryptedData.first)
                putString("${PUSH_NOTIFICATION_TOKEN_PREFERENCE}_IV", encryptedData.second)
            }
        }
    }

    /**
     * Decrypts a plain string the same way as getPushNotificationToken; removeTokens does not
     * clear these entries.
     */
    fun getLenovoToken(context: Context): String? {
        val prefSet = context.getSharedPreferences(CONFIG_SHARED_PREF, Context.MODE_PRIVATE)
        val encryptedData = prefSet.getString("${LENOVO_TOKEN_PREFERENCE}_DATA", null)
        val iv = prefSet.getString("${LENOVO_TOKEN_PREFERENCE}_IV", null)
        return if (encryptedData != null && iv != null) {
            MotoCloudAccountEncryptorUtils.decryptData(encryptedData, iv)
        } else {
            null
        }
    }

    fun setLenovoToken(context: Context, lenovoToken: String?) {
        lenovoToken?.let {
            val prefSet = context.getSharedPreferences(CONFIG_SHARED_PREF, Context.MODE_PRIVATE)
            prefSet.edit {
                val encryptedData = MotoCloudAccountEncryptorUtils.encryptData(it)
                putString("${LENOVO_TOKEN_PREFERENCE}_DATA", encryptedData.first)
                putString("${LENOVO_TOKEN_PREFERENCE}_IV", encryptedData.second)
            }
        }
    }

    /**
     * Clears the refresh and service token pairs in one edit. The service, realm ID, push token
     * and remaining token pairs stay, so isConfigSet can still return true.
     */
    fun removeTokens(context: Context) {
        val prefs = context.getSharedPreferences(CONFIG_SHARED_PREF, Context.MODE_PRIVATE)
        prefs.edit {
            remove("${REFRESH_TOKEN_PREFERENCE}_DATA")
            remove("${REFRESH_TOKEN_PREFERENCE}_IV")
            remove("${SERVICE_TOKEN_PREFERENCE}_DATA")
            remove("${SERVICE_TOKEN_PREFERENCE}_IV")
        }
    }

    /**
     * Removes only the service token pair and leaves the refresh token pair in place.
     */
    fun removeServiceToken(context: Context) {
        val prefs = context.getSharedPreferences(CONFIG_SHARED_PREF, Context.MODE_PRIVATE)
        prefs.edit {
            remove("${SERVICE_TOKEN_PREFERENCE}_DATA")
            remove("${SERVICE_TOKEN_PREFERENCE}_IV")
        }
    }
}
