/*
 * Converts an image on a remote NFS mount and returns a ReturnType status code paired with the
 * converted file's document ID. The document ID has the form mount ID, colon, relative path.
 * convertImage checks the numeric type codes, splits the ID, looks up the file, checks the
 * server's capability bits, then runs the remote conversion and rebuilds the result ID under the
 * same mount ID. Every failure returns an empty string.
 */
package com.lenovo.hec.vault.api

import com.emc.ecs.nfsclient.nfs.io.Nfs3File
import com.lenovo.hec.lenovoextend.nfsclientlib.NFSHelper
import com.syteza.continuity.board.util.LogUtils

object ConvertFileUtils {
    private const val TAG = "ConvertFileUtils"
    private const val PATH_SPLIT = ":"

    enum class TransferType(val value: Int) {
        TransferJPEG(1), TransferOrigin(2)
    }

    enum class OriginFileType(val value: Int) {
        HEIC_OR_HEIF(1), DNG(2), OTHER(3)
    }

    enum class ReturnType(val value: Int) {
        SUCCESS(0), PARAMETER_ERROR(1), VERSION_ERROR(2), FUNC_ERROR(3)
    }

    /**
     * TransferOrigin always passes. JPEG output needs capability bit 2 for HEIC/HEIF and bit 4 for
     * DNG, so nfsCapability 6 allows both. OTHER always passes.
     */
    private fun checkRemoteSupport(file: Nfs3File, oriFileType: Int, transferType: Int): Boolean {
        if (transferType == TransferType.TransferOrigin.value) {
            return true
        }
        if (oriFileType == OriginFileType.HEIC_OR_HEIF.value) {
            return transferType != TransferType.TransferJPEG.value ||
                    (file.nfsCapability and 2L) == 2L
        } else if (oriFileType == OriginFileType.DNG.value) {
            return transferType != TransferType.TransferJPEG.value ||
                    (file.nfsCapability and 4L) == 4L
        }
        return true
    }

    private fun checkTypeValid(oriFileType: Int, transferType: Int): Boolean {
        return OriginFileType.entries.any { it.value == oriFileType } &&
                TransferType.entries.any { it.value == transferType }
    }

    fun convertImage(fileDocumentID: String, oriFileType: Int, transferType: Int): Pair<Int, String> {
        if (!checkTypeValid(oriFileType, transferType)) {
            return Pair(ReturnType.PARAMETER_ERROR.value, "")
        }

        // limit = 2 keeps later colons in the path: "m1:a:b.heic" gives "m1" and "a:b.heic". An ID
        // with no colon gives one element and PARAMETER_ERROR.
        val list: List<String> = fileDocumentID.split(PATH_SPLIT, limit = 2)
        if (list.isEmpty() || list.size < 2) {
            return Pair(ReturnType.PARAMETER_ERROR.value, "")
        }

        val mountId = list[0]
        val relativePath = list[1]

        // Lookup uses the whole document ID, not the split parts.
        val file = NFSHelper.getInstance().getSimpleFileByDocumentId(fileDocumentID)
        if (file == null) {
            return Pair(ReturnType.FUNC_ERROR.value, "")
        }

        if (!checkRemoteSupport(file, oriFileType, transferType)) {
            LogUtils.i(TAG, "nfs nfsCapability:" + file.nfsCapability)
            return Pair(ReturnType.VERSION_ERROR.value, "")
        }

        // A response that is not OK, or has a null resPath, falls through to FUNC_ERROR. A thrown
        // exception is logged and also returns FUNC_ERROR.
        try {
            val resultResponse = file.convertImage(transferType, relativePath)
            if (resultResponse.stateIsOk()) {
                val resPath = resultResponse.getResPath()
                if (resPath != null) {
                    // Mount "m1" and resPath "out.jpg" give "m1:out.jpg".
                    return Pair(ReturnType.SUCCESS.value, mountId + PATH_SPLIT + resPath)
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "Image conversion failed!", e)
            return Pair(ReturnType.FUNC_ERROR.value, "")
        }
        return Pair(ReturnType.FUNC_ERROR.value, "")
    }
}
