/*
 * Checks a SHA256withRSA signature over raw file bytes against an RSA public key supplied as
 * Base64 X.509 text. isFileSignatureValid decodes the signature and builds the key through
 * getCaListVerifierKey. It reports false whenever any step throws instead of propagating the
 * error.
 */
package com.motorola.iotdevicestatus.util

import android.util.Base64
import android.util.Log
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

object SignatureUtils {

    const val TAG = "SignatureUtils"

    /**
     * Returns null instead of throwing when the Base64 text or the X.509 key encoding is invalid,
     * and logs only a generic message.
     */
    private fun getCaListVerifierKey(validationKey: String): PublicKey? {

        var caListVerifierKey: PublicKey? = null
        try {
            val keyFactory = KeyFactory.getInstance("RSA")
            val caListVerifierKeyBytes = Base64.decode(validationKey, Base64.DEFAULT)
            caListVerifierKey =
                keyFactory.generatePublic(X509EncodedKeySpec(caListVerifierKeyBytes))
        } catch (e: Exception) {
            Log.e(TAG, "Error getting ca list verifier key")
        }

        return caListVerifierKey

    }

    fun isFileSignatureValid(validationKey: String, fileSignature: String, fileData: ByteArray): Boolean {

        // Stays false unless verify runs and returns true. Any exception from decoding, key setup
        // or verification leaves it false.
        var isVerified = false

        try {
            val signatureFile = Base64.decode(fileSignature, Base64.DEFAULT)
            val signature: Signature =
                Signature.getInstance("SHA256withRSA")
            signature.initVerify(getCaListVerifierKey(validationKey))
            signature.update(fileData)
            isVerified = signature.verify(signatureFile)

        } catch (e: Exception)  {
            Log.e(TAG, "Error checking if file signature is valid : Error : $e")
        }

        return isVerified
    }
}
