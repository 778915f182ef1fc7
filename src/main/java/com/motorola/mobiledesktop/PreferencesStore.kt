/*
 * Builds one EncryptedSharedPreferences store on first use, caches it in a volatile field, and
 * offers typed get and put helpers plus clear and remove. Creation goes through
 * createPrefsWithRecovery. If building the store fails with a keystore-related error anywhere in
 * the cause chain, the master key and the preference files are deleted and creation is tried once
 * more. Any other failure gives null, which makes the cast in getPrefs throw while the cache stays
 * empty, so a later call tries again.
 */
package com.motorola.mobiledesktop

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.motorola.motoaccount.utils.LogPrinter
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.UnrecoverableKeyException

object PreferencesStore {
    private const val FILE_NAME = "encrypted_shared_prefs"
    /**
     * Matches the alias MasterKey.Builder uses by default, so clearMasterKey removes the same key
     * that createPrefs builds.
     */
    private const val MASTER_KEY_ALIAS = "_androidx_security_master_key_"
    @Volatile
    private var prefs: SharedPreferences? = null

    /**
     * Set while a recovery attempt is running; a second entry into recovery during that time
     * returns null instead of deleting the key again.
     */
    @Volatile
    private var recovering = false

    fun getPrefs(context: Context): SharedPreferences {
        // Double-checked locking: the unsynchronized read serves the cached store, and the second
        // check inside the lock stops two threads from both creating it.
        return prefs ?: synchronized(this) {
            (prefs ?: createPrefsWithRecovery(context.applicationContext).also { prefs = it }) as SharedPreferences
        }
    }

    /**
     * T must be String, Int, Long, Float or Boolean; any other type throws
     * IllegalArgumentException from readEncrypted.
     */
    inline fun <reified T : Any> getEncrypted(context: Context, key: String, defaultValue: T): T =
        getPrefs(context).readEncrypted(key, defaultValue)

    inline fun <reified T : Any> putEncryptedValue(context: Context, key: String, value: T) {
        getPrefs(context).edit().putEncrypted(key, value).apply()
    }

    fun clearAll(context: Context) {
        getPrefs(context).edit().clear().apply()
    }

    fun removeKey(context: Context, key: String) {
        getPrefs(context).edit().remove(key).apply()
    }

    // Logs through the configured printer, falling back to the account client's printer, then to Logcat
    private inline fun logD(message: String) {
        val tag = MotoLogger.buildCallerTag()
        val printer: LogPrinter? = MotoIdManager.getLogPrinter() ?: MotoAccountApiImpl.instance.getPrinter()
        if (printer != null) {
            printer.onLogD(tag, message)
        } else {
            Log.d(tag, message)
        }
    }

    private fun createPrefsWithRecovery(context: Context): SharedPreferences? {
        return try {
            createPrefs(context)
        } catch (e: Exception) {
            logD(Log.getStackTraceString(e))
            if (isKeystoreError(e)) {
                synchronized(this) {
                    if (recovering) {
                        return null
                    }
                    recovering = true
                }
                return try {
                    // Deleting the key and files first lets the second createPrefs start from an
                    // empty store. An exception from this retry is not caught here and leaves the
                    // method.
                    clearMasterKey(context)
                    createPrefs(context)
                } finally {
                    recovering = false
                }
            }
            null
        }
    }

    private fun createPrefs(context: Context): SharedPreferences {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        return EncryptedSharedPreferences.create(
            context,
            FILE_NAME,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    private fun clearMasterKey(context: Context) {
        logD("clearMasterKey start")
        try {
            KeyStore.getInstance("AndroidKeyStore").apply {
                load(null)
                if (containsAlias(MASTER_KEY_ALIAS)) {
                    deleteEntry(MASTER_KEY_ALIAS)
                }
            }
        } catch (e: Exception) {
            logD(Log.getStackTraceString(e))
        }

        try {
            // Failures here are swallowed so the retry in createPrefsWithRecovery still runs.
            context.deleteSharedPreferences(FILE_NAME)
            context.deleteSharedPreferences(FILE_NAME + "__androidx_security_crypto_encrypted_prefs_keyset__")
            context.deleteSharedPreferences(FILE_NAME + "__androidx_security_crypto_encrypted_prefs_value_keyset__")
        } catch (e: Exception) {
            // ignore
        }
        // Drops the cached store so no caller keeps a reference built on the deleted key.
        prefs = null
    }

    private fun isKeystoreError(throwable: Throwable): Boolean {
        // Walks the throwable and each of its causes. For example, a RuntimeException wrapping a
        // KeyStoreException returns true, as does any message containing keystore in any letter
        // case.
        return generateSequence(throwable) { it.cause }
            .any { current ->
                current is KeyStoreException ||
                    current is InvalidKeyException ||
                    current is UnrecoverableKeyException ||
                    current.message?.contains("keystore", ignoreCase = true) == true ||
                        current.message?.contains("KeyStore", ignoreCase = true) == true
            }
    }

    /**
     * Chooses the getter from the reified type, so readEncrypted(key, 0) calls getInt and
     * readEncrypted(key, 0L) calls getLong.
     */
    inline fun <reified T : Any> SharedPreferences.readEncrypted(key: String, defaultValue: T): T =
        when (T::class) {
            String::class -> getString(key, defaultValue as String)
            Int::class -> getInt(key, defaultValue as Int)
            Long::class -> getLong(key, defaultValue as Long)
            Float::class -> getFloat(key, defaultValue as Float)
            Boolean::class -> getBoolean(key, defaultValue as Boolean)
            else -> throw IllegalArgumentException(T::class.java.name)
        } as T

    inline fun <reified T : Any> SharedPreferences.Editor.putEncrypted(key: String, value: T): SharedPreferences.Editor =
        when (T::class) {
            String::class -> putString(key, value as String)
            Int::class -> putInt(key, value as Int)
            Long::class -> putLong(key, value as Long)
            Float::class -> putFloat(key, value as Float)
            Boolean::class -> putBoolean(key, value as Boolean)
            else -> throw IllegalArgumentException(T::class.java.name)
        }
}
