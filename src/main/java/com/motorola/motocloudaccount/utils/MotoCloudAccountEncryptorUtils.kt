package com.motorola.motocloudaccount.utils

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64

import com.motorola.mobiledesktop.LogHelper

import java.security.KeyStore

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * AES-GCM with a key held under a fixed alias in the Android Keystore. Callers store only the
 * returned ciphertext and IV.
 */
object MotoCloudAccountEncryptorUtils {

    private const val TAG = "SecureStorageUtils"

    private const val ANDROID_KEYSTORE = "AndroidKeyStore"
    private const val KEY_ALIAS = "com.motorola.motocloudaccount.SecureKey"
    private const val TRANSFORMATION =
        KeyProperties.KEY_ALGORITHM_AES + "/" +
            KeyProperties.BLOCK_MODE_GCM + "/" +
            KeyProperties.ENCRYPTION_PADDING_NONE

    /**
     * Generates a secret key and saves it, unless one already exists.
     */
    fun generateKey() {
        // This must run before encryptData or decryptData. Without the alias, getSecretKey's cast
        // of a null key throws, which propagates from encryptData and becomes null in decryptData.
        if (!isKeyExists()) {
            val keyGen = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                ANDROID_KEYSTORE
            )
            // Keystore keys require randomized encryption by default, so the IV cannot be
            // supplied. The cipher generates one on each init.
            val keySpec =
                KeyGenParameterSpec.Builder(
                    KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(
                        KeyProperties.BLOCK_MODE_GCM
                    )
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build()
            keyGen.init(keySpec)
            keyGen.generateKey()
        }
    }

    /**
     * Returns the stored secret key from Keystore.
     */
    private fun getSecretKey(): SecretKey {
        val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE)
        keyStore.load(null)
        return keyStore.getKey(KEY_ALIAS, null) as SecretKey
    }

    /**
     * Checks if the secret key exists.
     */
    private fun isKeyExists(): Boolean {
        val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE)
        keyStore.load(null)
        return keyStore.containsAlias(KEY_ALIAS)
    }

    /**
     * Encrypts the given plain text using the secret key.
     *
     * @param plainText The text to be encrypted.
     *
     * @return A [Pair] containing the encrypted data and IV (initialization vector), both in Base64 format.
     */
    fun encryptData(plainText: String): Pair<String, String> {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, getSecretKey())
        // The IV exists only after init and differs on every call. It must be stored with this
        // ciphertext, or the data cannot be decrypted.
        val iv = cipher.iv
        // The result carries the GCM authentication tag appended after the ciphertext.
        val encryptedData = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))
        return Pair(
            Base64.encodeToString(encryptedData, Base64.DEFAULT),
            Base64.encodeToString(iv, Base64.DEFAULT)
        )
    }

    /**
     * Decrypts the given encrypted data using the secret key and IV.
     *
     * @param encryptedBase64 The encrypted data in Base64 format.
     * @param ivBase64 The IV (initialization vector) in Base64 format.
     *
     * @return The decrypted plain text. Null is returned if the decryption fails.
     */
    fun decryptData(encryptedBase64: String, ivBase64: String): String? =
        try {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            val iv = Base64.decode(ivBase64, Base64.DEFAULT)
            // 128 is the tag length in bits. It must match the tag length used when encrypting.
            val spec = GCMParameterSpec(128, iv)
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey(), spec)
            val encryptedData = Base64.decode(encryptedBase64, Base64.DEFAULT)
            cipher.doFinal(encryptedData).toString(Charsets.UTF_8)
        } catch (e: Exception) {
            LogHelper.logException(e, "Decryption failed: ", TAG)
            null
        }
}
