package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

/**
 * FileLogger's open log file (the file-state role of the merged ShareManager, taken out so the
 * logger does not depend on ShareManager's other roles): first holds the open file's name, second
 * the File, third the BufferedWriter and fourth the FileLogger.
 */
public final class LogFileState {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    /**
     * Writes a header to the log file. Needs fourth to be a FileLogger with a context. The version
     * name is empty when the package lookup fails or has no version name.
     */
    public void logDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("\n>>  Device infos  >>\n");
        sb.append("Manufacturer: " + android.os.Build.MANUFACTURER + "\n");
        sb.append("Model       : " + android.os.Build.MODEL + "\n");
        sb.append("AndroidVersion    : " +  android.os.Build.VERSION.RELEASE + "\n");
        sb.append(("AndroidSDK        : " + android.os.Build.VERSION.SDK_INT) + "\n");
        Context context = ((FileLogger) this.fourth).context;
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        String versionName;
        if (packageInfo == null || (versionName = packageInfo.versionName) == null) {
            versionName = "";
        }
        sb.append(("RFA VerName    : " + versionName) + "\n");
        sb.append("<<<<<<<<<\n\n");
        appendLog(sb.toString());
    }

    /**
     * Needs third to be the writer opened by openLogFile. Write errors, including those after
     * closeLogWriter nulls the writer, are logged and swallowed.
     */
    public void appendLog(String str) {
        try {
            ((BufferedWriter) this.third).write(str);
            ((BufferedWriter) this.third).newLine();
        } catch (Exception e) {
            Log.d("Log2Files", "appendLog error");
            e.printStackTrace();
        }
    }

    public void closeLogWriter() {
        Log.d("Log2Files", "close bufferedWriter=" + ((BufferedWriter) this.third));
        if (this.third != null) {
            try {
                ((BufferedWriter) this.third).flush();
                ((BufferedWriter) this.third).close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.third = null;
        this.first = null;
        this.second = null;
    }

    public boolean openLogFile(File file) {
        boolean created;
        this.first = file.getName();
        this.second = file;
        if (!file.exists()) {
            try {
                File parentFile = ((File) this.second).getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                ((File) this.second).createNewFile();
                created = true;
            } catch (Exception e) {
                e.printStackTrace();
                closeLogWriter();
                return false;
            }
        } else {
            created = false;
        }
        try {
            Log.d("Log2Files", "openLogFile ,new BufferedWriter");
            // Opened in append mode so existing content is kept.
            this.third = new BufferedWriter(new FileWriter((File) this.second, true));
            // The device header is written only for a file created here, so reopening an existing
            // log does not repeat it.
            if (created) {
                logDeviceInfo();
            }
            return true;
        } catch (Exception e2) {
            e2.printStackTrace();
            closeLogWriter();
            return false;
        }
    }
}
