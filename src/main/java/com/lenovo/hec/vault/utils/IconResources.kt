package com.lenovo.hec.vault.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.webkit.MimeTypeMap
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.lenovo.hec.vault.R
import com.lenovo.hec.vault.data.DeviceType
import com.lenovo.hec.vault.data.FileType

object IconResources {
    private const val TAG = "IconResources"

    // fs icon
    private val ICON_FILE_WORD = R.drawable.fs_icon_file_word
    private val ICON_FILE_EXCEL = R.drawable.fs_icon_file_excel
    private val ICON_FILE_PPT = R.drawable.fs_icon_file_ppt
    private val ICON_FILE_PDF = R.drawable.fs_icon_file_pdf
    private val ICON_FILE_ZIP = R.drawable.fs_icon_file_zip
    private val ICON_FILE_TXT = R.drawable.fs_icon_file_txt
    private val ICON_FILE_APK = R.drawable.fs_icon_file_apk
    private val ICON_FILE_AUDIO = R.drawable.fs_icon_file_audio
    val ICON_FILE_KNOWN = R.drawable.fs_icon_file_known

    /**
     * Get device icon based on platform and state.
     *
     * @param platform Device type(Phone, PAD, Computer)
     * @param isOnline current state(Online, Offline)
     * @return icon
     */
    fun getPlatformIcon(
        platform: Int,
        isOnline: Boolean,
    ): Int {
        // Any value other than PHONE or PAD, including unknown ones, gets the PC icons.
        return if (platform == DeviceType.PHONE.value) {
            if (isOnline) R.drawable.fs_icon_phone_online else R.drawable.fs_icon_phone_offline
        } else if (platform == DeviceType.PAD.value) {
            if (isOnline) R.drawable.fs_icon_tablet_online else R.drawable.fs_icon_tablet_offline
        } else {
            if (isOnline) R.drawable.fs_icon_pc_online else R.drawable.fs_icon_pc_offline
        }
    }

    /**
     * Get file bitmap based on file type.
     *
     * @param fileType File type value
     * @return Bitmap icon
     */
    fun getFileIconBitmap(
        context: Context,
        fileType: Int,
    ): Bitmap? {
        val icon = getFileIcon(fileType)
        return getBitmapFromDrawable(context, icon)
    }

    /**
     * Get bitmap from resource drawable
     *
     * @return Bitmap icon
     */
    private fun getBitmapFromDrawable(
        context: Context,
        resId: Int,
    ): Bitmap? {
        val res = context.resources
        // With a null theme, theme attribute references in the drawable cannot be resolved.
        val resTheme: Resources.Theme? = null
        val drawable = ResourcesCompat.getDrawable(res, resId, resTheme)
        // toBitmap renders at the drawable's intrinsic size.
        return if (drawable != null) drawable.toBitmap() else null
    }

    /**
     * Get file icon based on file type.
     *
     * @param fileType Icon type
     * @return icon
     */
    fun getFileIcon(fileType: Int): Int =
        when (fileType) {
            // Types without a case here, such as Image, Video, Text, HTML and Other, all fall to
            // ICON_FILE_KNOWN.
            FileType.Word.value -> ICON_FILE_WORD
            FileType.Excel.value -> ICON_FILE_EXCEL
            FileType.PPT.value -> ICON_FILE_PPT
            FileType.PDF.value -> ICON_FILE_PDF
            FileType.ZIP.value -> ICON_FILE_ZIP
            FileType.TXT.value -> ICON_FILE_TXT
            FileType.APK.value -> ICON_FILE_APK
            FileType.Audio.value -> ICON_FILE_AUDIO
            else -> ICON_FILE_KNOWN
        }

    /**
     * This method is to get file type from mime type.
     *
     * @param mimeType mime type of file.
     * @param realPath original path of file.
     * @return file type
     */
    fun getFileType(mimeType: String?, realPath: String = ""): FileType {
        mimeType ?: return FileType.Other
        // The limit of 2 keeps everything after the first slash as the subtype, so "a/b/c" gives
        // type "a" and subtype "b/c". Input without a slash, including "", yields one part and
        // returns Other.
        val words = Regex("/").split(mimeType, 2).toTypedArray()
        if (words.size != 2) {
            return FileType.Other
        }
        val type = words[0]
        val subtype = words[1]
        FSLog.d(
            TAG,
            "getFileType. type: $type, subtype: $subtype",
        )
        // Top-level types are checked before subtypes, so "text/html" ends as Text or TXT and
        // never reaches the HTML case. HTML only comes from another top-level type such as
        // "application/html". All matching is case-sensitive.
        when (type) {
            "image" -> return FileType.Image
            "audio" -> return FileType.Audio
            "video" -> return FileType.Video
            "text" -> {
                // An empty path marks content with no backing file and yields Text. Any path
                // yields TXT.
                if (realPath.isEmpty()) {
                    return FileType.Text
                }
                return FileType.TXT
            }
        }
        when (subtype) {
            // Excel
            "vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "vnd.ms-excel", -> return FileType.Excel

            // Word
            "vnd.openxmlformats-officedocument.wordprocessingml.document",
            "vnd.ms-word",
            "msword", -> return FileType.Word

            // PPT
            "vnd.ms-powerpoint",
            "vnd.openxmlformats-officedocument.presentationml.presentation", -> return FileType.PPT

            // APK
            "vnd.android.package-archive" -> return FileType.APK

            // PDF
            "pdf" -> return FileType.PDF

            // HTML
            "html" -> return FileType.HTML

            // ZIP
            "x-7z-compressed",
            "x-rar-compressed",
            "zip",
            "java-archive",
            "x-tar",
            "x-zip-compressed",
            "rar",
            "x-compressed",
            "x-compress",
            "octet-stream",
            "vnd.sun.j2me.app-descriptor",
            "x-gtar-compressed", -> return FileType.ZIP
            else -> {}
        }
        return FileType.Other
    }

    /**
     * This method is to get file type from file extension.
     *
     * @param fileExtension source of file.
     * @return file type
     */
    fun getFileTypeFromExtension(fileExtension: String?): FileType {
        val extension: String? = FileUtil.getExtensionName(fileExtension ?: return FileType.Other)
        if (extension != null) {
            // Returns null for an unknown extension, which getFileType maps to Other.
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            // No path is passed, so text extensions resolve to Text rather than TXT. For example,
            // "txt" maps to "text/plain", which gives Text.
            return getFileType(mimeType)
        }
        return FileType.Other
    }
}
