package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;

public abstract class FileUtils2 {

    public static final Charset US_ASCII = Charset.forName("US-ASCII");

    static {
        Charset.forName("UTF-8");
    }

    /**
     * Deletes everything inside the directory but not the directory itself. The first failure
     * throws and leaves the rest partly deleted.
     */
    public static void deleteRecursively(File file) throws IOException {
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            // listFiles returns null for a non-directory or an unreadable one.
            throw new IOException(LogUtil.describePath(file, "not a readable directory: "));
        }
        for (File file2 : listFiles) {
            if (file2.isDirectory()) {
                // Subdirectories are emptied first because delete fails on a directory that still
                // has entries.
                deleteRecursively(file2);
            }
            if (!file2.delete()) {
                throw new IOException(LogUtil.describePath(file2, "failed to delete file: "));
            }
        }
    }

    /**
     * Opens a received file (a path under the download folder) in the app chosen for its MIME
     * type, handing it over through the app's file provider with read permission.
     */
    public static void openFile(Context context, String path) {
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(context, "com.motorola.mobiledesktop.files", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, URLConnection.getFileNameMap().getContentTypeFor(file.getName()));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            MotoDesktopLog.warn("FileUtils", "openFile no app for " + path);
        }
    }

    /**
     * Category code of a file from its name (the codes of AIFileCategoriesFragment / FileUtils4):
     * 1 image, 2 video, 3 audio, 4 document, 0 anything else.
     */
    public static int getFileCategory(String fileName) {
        String type = fileName == null ? null : URLConnection.getFileNameMap().getContentTypeFor(fileName);
        if (type != null) {
            if (type.startsWith("image/")) {
                return 1;
            }
            if (type.startsWith("video/")) {
                return 2;
            }
            if (type.startsWith("audio/")) {
                return 3;
            }
        }
        switch (getExtension(fileName)) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp": case "heic": case "heif":
                return 1;
            case "mp4": case "mkv": case "avi": case "mov": case "3gp": case "webm": case "wmv": case "flv":
                return 2;
            case "mp3": case "wav": case "aac": case "flac": case "ogg": case "m4a": case "amr": case "wma":
                return 3;
            case "pdf": case "txt": case "doc": case "docx": case "xls": case "xlsx": case "ppt": case "pptx":
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Whether every name in the list has the category (getFileCategory) of the first one. An empty
     * list has no shared category.
     */
    public static boolean isSameCategory(List list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        int category = getFileCategory((String) list.get(0));
        for (Object name : list) {
            if (getFileCategory((String) name) != category) {
                return false;
            }
        }
        return true;
    }

    /**
     * The count label of a file transfer: "N images" / "N videos" when all files share that
     * category, else "N files"; "Group of files" when there are none (the texts FileReceivedActivity
     * shows).
     */
    public static void setFileCountText(TextView textView, List list, boolean sameCategory) {
        int count = list == null ? 0 : list.size();
        if (count == 0) {
            textView.setText(R.string.group_of_files);
            return;
        }
        int pluralsId = R.plurals.file_number;
        if (sameCategory) {
            switch (getFileCategory((String) list.get(0))) {
                case 1:
                    pluralsId = R.plurals.image_number;
                    break;
                case 2:
                    pluralsId = R.plurals.video_number;
                    break;
                default:
                    break;
            }
        }
        textView.setText(textView.getResources().getQuantityString(pluralsId, count, count));
    }

    /** Shows the file-type icon (ic_sc3_*_type) that the file's name calls for. */
    public static void setFileIcon(ImageView imageView, String fileName) {
        int resId;
        String ext = getExtension(fileName);
        switch (ext) {
            case "apk":
                resId = R.drawable.ic_sc3_apk_type;
                break;
            case "pdf":
                resId = R.drawable.ic_sc3_pdf_type;
                break;
            case "txt":
                resId = R.drawable.ic_sc3_txt_type;
                break;
            case "doc": case "docx":
                resId = R.drawable.ic_sc3_word_type;
                break;
            case "xls": case "xlsx":
                resId = R.drawable.ic_sc3_excel_type;
                break;
            case "ppt": case "pptx":
                resId = R.drawable.ic_sc3_ppt_type;
                break;
            case "zip": case "rar": case "7z": case "tar": case "gz":
                resId = R.drawable.ic_sc3_zip_type;
                break;
            default:
                switch (getFileCategory(fileName)) {
                    case 1:
                        resId = R.drawable.ic_sc3_image_type;
                        break;
                    case 2:
                        resId = R.drawable.ic_sc3_video_type;
                        break;
                    case 3:
                        resId = R.drawable.ic_sc3_audio_type;
                        break;
                    default:
                        resId = R.drawable.ic_sc3_file_type;
                        break;
                }
                break;
        }
        imageView.setImageResource(resId);
    }

    /** Date (with year) and time of a moment in milliseconds, in the device's locale and clock format. */
    public static String formatDateTime(Context context, long millis) {
        return DateUtils.formatDateTime(context, millis,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
    }

    /** Lower-case extension after the last dot of the name; "" when there is none. */
    public static String getExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int index = fileName.lastIndexOf('.');
        return index < 0 ? "" : fileName.substring(index + 1).toLowerCase(Locale.ROOT);
    }
}
