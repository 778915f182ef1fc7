/*
 * Downloads a file from a given URL, checks its signature, and hands its bytes to an app-wide
 * listener. It does this for the action list and for the CA list, in two methods whose steps are
 * the same apart from the preference keys and the listener. Each call checks that a server URL is
 * stored, builds and runs the request synchronously, and reads the version, signature and key
 * headers. It then reads the body, checks the signature over the bytes, and skips the rest if the
 * version is unchanged and versioning was requested. Otherwise it saves the version and posts the
 * bytes. Each handled failure is logged and rethrown through the companion helper as an
 * IoTDeviceStatusException.
 */
package com.motorola.iotdevicestatus.repository

import android.app.Application
import android.util.Log
import com.motorola.iotdevicestatus.exception.IoTDeviceStatusException
import com.motorola.iotdevicestatus.listener.ActionListListener
import com.motorola.iotdevicestatus.listener.CaListListener
import com.motorola.iotdevicestatus.model.ErrorDetail
import com.motorola.iotdevicestatus.model.ResponseError
import com.motorola.iotdevicestatus.util.PreferenceUtils
import com.motorola.iotdevicestatus.util.SignatureUtils
import okhttp3.Request

internal class FileRepository(application: Application) : BaseRepository(application) {
    /**
     * Kept as a property because the constructor parameter also goes to the base class, and both
     * methods read and write preferences through it.
     */
    private val application = application

    /**
     * Returns nothing and throws on each handled failure, so success shows only as bytes posted to
     * ActionListListener.newFileInByteArray. If shouldHandleVersion is true and the header version
     * equals the stored one, it returns without posting or saving.
     */
    fun downloadActionListFile(fileUrl: String, shouldHandleVersion: Boolean) {
        // The stored action list URL is only checked for presence; the request itself goes to
        // fileUrl.
        val url = PreferenceUtils.getActionListUrl(application)
        if (url.isNullOrEmpty()) {
            Log.e(TAG, "Error downloading action list file : Error : Url server not configured yet")
            throw getIoTDeviceStatusException(
                message = "Url server not configured yet",
                description = "urlServerNotConfigured"
            )
        }

        // OkHttp's Request.Builder.url throws IllegalArgumentException for a malformed URL.
        // onFailure rethrows that as failToBuildRequest, so getOrThrow is reached only with a
        // built request.
        val getFileRequest = runCatching {
            val endpoint = Request.Builder()
            endpoint.url(fileUrl)
            endpoint.build()
        }.onFailure {
            Log.e(TAG, "Error download action list file : Error : Fail to build request")
            throw getIoTDeviceStatusException(
                message = "Fail to build request",
                description = "failToBuildRequest"
            )
        }.getOrThrow()

        // execute blocks the calling thread until the response arrives, and an IOException from it
        // propagates unwrapped. use closes the response when the block ends, including on the
        // early return for an unchanged version.
        clientWithoutInterceptor.newCall(getFileRequest).execute().use { response ->
            val headers = response.headers
            // Check if the download succeeded
            if (!response.isSuccessful) {
                Log.e(TAG, "Fail to download file : $response")
                throw getIoTDeviceStatusException(
                    message = "Fail to download file",
                    description = "failToDownloadFile"
                )
            }

            // Get file body
            val body = response.body
                ?: throw getIoTDeviceStatusException(
                    code = 403,
                    message = "Body is empty",
                    description = "bodyIsEmpty"
                )

            // Declared before the try so the values assigned inside it stay readable afterwards. A
            // missing version header becomes "0", and a missing signature or key header becomes an
            // empty string passed to the check as is.
            val fileVersion: String
            val signature: String
            val validationKey: String

            try {
                // Get headers information
                fileVersion = headers["x-amz-meta-version"] ?: "0"
                signature = headers["x-amz-meta-signature"] ?: ""
                validationKey = headers["x-amz-meta-validation-key"] ?: ""
            } catch (e: Exception) {
                Log.e(
                    TAG,
                    "Error downloading action list file : Error : ${e.message}"
                )
                throw getIoTDeviceStatusException(
                    message = "Error reading response headers",
                    description = "errorReadingResponseHeaders"
                )
            }

            // The body can be read only once, so this single array serves both the signature check
            // and the posted value.
            val fileByteArray = runCatching { body.bytes() }.onFailure {
                Log.e(
                    TAG,
                    "Error downloading action list file : Error : Fail to process file bytes"
                )
                throw getIoTDeviceStatusException(
                    message = "Error processing file bytes",
                    description = "errorProcessingFileBytes"
                )
            }.getOrThrow()

            // The signature is checked before versions are compared, so a bad signature throws
            // invalidSignature even when the version is unchanged.
            val securityResult = SignatureUtils.isFileSignatureValid(
                validationKey,
                signature,
                fileByteArray
            )
            if (!securityResult) {
                Log.e(TAG, "Fail to download file : Invalid signature")
                throw getIoTDeviceStatusException(
                    message = "Fail to download file",
                    description = "invalidSignature"
                )
            }

            if (shouldHandleVersion) {
                // This parse sits outside any try, so a non-numeric version header throws
                // NumberFormatException unwrapped. For example, header "7" with stored 7 returns
                // early, while stored 6 goes on and saves 7.
                if (Integer.parseInt(fileVersion) ==
                    PreferenceUtils.getLatestActionListVersion(application)
                ) {
                    Log.w(TAG, "It's not necessary to return the file due the change still the same")
                    return
                }
            }

            try {
                // The version is saved before the bytes are posted. If posting throws, 7 stays
                // recorded, and a later versioned call for the same file returns early. Without
                // versioning, a bad version header first fails here and is wrapped as
                // failToCompleteFileHandler.
                PreferenceUtils.setLatestActionListVersion(application, Integer.parseInt(fileVersion))

                // Prepare and call file received
                ActionListListener.newFileInByteArray.postValue(fileByteArray)
            } catch (e: Exception) {
                Log.e(
                    TAG,
                    "Error downloading action list file : Error : ${e.message}"
                )
                throw getIoTDeviceStatusException(
                    message = "Fail to complete file handler",
                    description = "failToCompleteFileHandler"
                )
            }
        }
    }

    /**
     * Runs the same steps as downloadActionListFile, but checks the stored CA list URL, compares
     * and saves the CA list version, and posts to CaListListener.newFileInByteArray.
     */
    fun downloadCaListFile(fileUrl: String, shouldHandleVersion: Boolean) {
        val url = PreferenceUtils.getCaListUrl(application)
        if (url.isNullOrEmpty()) {
            Log.e(TAG, "Error downloading ca list file : Error : Url server not configured yet")
            throw getIoTDeviceStatusException(
                message = "Url server not configured yet",
                description = "urlServerNotConfigured"
            )
        }

        val getFileRequest = runCatching {
            val endpoint = Request.Builder()
            endpoint.url(fileUrl)
            endpoint.build()
        }.onFailure {
            Log.e(TAG, "Error download ca list file : Error : Fail to build request")
            throw getIoTDeviceStatusException(
                message = "Fail to build request",
                description = "failToBuildRequest"
            )
        }.getOrThrow()

        clientWithoutInterceptor.newCall(getFileRequest).execute().use { response ->
            val headers = response.headers
            // Check if the download succeeded
            if (!response.isSuccessful) {
                Log.e(TAG, "Fail to download file : $response")
                throw getIoTDeviceStatusException(
                    message = "Fail to download file",
                    description = "failToDownloadFile"
                )
            }

            // Get file body
            val body = response.body
                ?: throw getIoTDeviceStatusException(
                    code = 403,
                    message = "Body is empty",
                    description = "bodyIsEmpty"
                )

            val fileVersion: String
            val signature: String
            val validationKey: String

            try {
                // Get headers information
                fileVersion = headers["x-amz-meta-version"] ?: "0"
                signature = headers["x-amz-meta-signature"] ?: ""
                validationKey = headers["x-amz-meta-validation-key"] ?: ""
            } catch (e: Exception) {
                Log.e(
                    TAG,
                    "Error downloading ca list file : Error : ${e.message}"
                )
                throw getIoTDeviceStatusException(
                    message = "Error reading response headers",
                    description = "errorReadingResponseHeaders"
                )
            }

            // Read once, and used for both verification and posting.
            val fileByteArray = runCatching { body.bytes() }.onFailure {
                Log.e(
                    TAG,
                    "Error downloading ca list file : Error : Fail to process file bytes"
                )
                throw getIoTDeviceStatusException(
                    message = "Error processing file bytes",
                    description = "errorProcessingFileBytes"
                )
            }.getOrThrow()

            val securityResult = SignatureUtils.isFileSignatureValid(
                validationKey,
                signature,
                fileByteArray
            )
            if (!securityResult) {
                Log.e(TAG, "Fail to download file : Invalid signature")
                throw getIoTDeviceStatusException(
                    message = "Fail to download file",
                    description = "invalidSignature"
                )
            }

            if (shouldHandleVersion) {
                // As in the action list path, a non-numeric version throws NumberFormatException
                // here unwrapped.
                if (Integer.parseInt(fileVersion) ==
                    PreferenceUtils.getLatestCaListVersion(application)
                ) {
                    Log.w(TAG, "It's not necessary to return the file due the change still the same")
                    return
                }
            }

            try {
                // Saved before posting, so a posting failure still leaves this version stored.
                PreferenceUtils.setLatestCaListVersion(application, Integer.parseInt(fileVersion))

                // Prepare and call file received
                CaListListener.newFileInByteArray.postValue(fileByteArray)
            } catch (e: Exception) {
                Log.e(
                    TAG,
                    "Error downloading ca list file : Error : ${e.message}"
                )
                throw getIoTDeviceStatusException(
                    message = "Fail to complete file handler",
                    description = "failToCompleteFileHandler"
                )
            }
        }
    }

    companion object {
        private const val TAG = "FileRepository"

        /**
         * code defaults to 500, and only the missing-body case passes 403. message becomes the
         * ResponseError message, while code and description go into its ErrorDetail.
         */
        private fun getIoTDeviceStatusException(code: Int = 500, message: String, description: String): IoTDeviceStatusException {
            return IoTDeviceStatusException(
                ResponseError(
                    message,
                    ErrorDetail(code, description)
                )
            )
        }
    }
}
