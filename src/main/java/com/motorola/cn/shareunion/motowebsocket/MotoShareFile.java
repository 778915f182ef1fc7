/*
 * Turns a received file name into a new file under StorageUtils.getSaveDirectory() and opens it
 * for writing. getFileOutputStream first checks that the name resolves inside that directory.
 * createFile then picks a free name and creates the file, and getFileRealPath reports the path
 * finally chosen.
 */
package com.motorola.cn.shareunion.motowebsocket;

import android.telephony.mbms.FileInfo;

import com.motorola.mobiledesktop.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

public class MotoShareFile implements Serializable {

    private String fileName;

    private File file;

    private FileInfo fileInfo;

    public MotoShareFile(ConnectService connectService, String fileName, String filePath, String mimeType) {
        this.fileName = fileName;
    }

    // Creates the target file, appending " (n)" before the extension while the name is taken
    private File createFile() {
        // The name is appended directly to the directory string, with no separator added.
        this.file = new File(StorageUtils.getSaveDirectory() + this.fileName);
        File parentFile = this.file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        try {
            int i = 0;
            // Each pass rebuilds from the original fileName, so the counter replaces the previous
            // suffix instead of stacking. For example, photo.jpg becomes photo (1).jpg, then photo
            // (2).jpg, and a name with no dot becomes notes (1).
            while (this.file.exists()) {
                i++;
                int lastIndexOf = this.fileName.lastIndexOf(".");
                this.file = lastIndexOf >= 0 ? new File(StorageUtils.getSaveDirectory() + this.fileName.substring(0, lastIndexOf) + " (" + i + ")" + this.fileName.substring(lastIndexOf)) : new File(StorageUtils.getSaveDirectory() + this.fileName + " (" + i + ")");
            }
            this.file.createNewFile();
        } catch (IOException e) {
            // If creation fails, the path is still returned and FileOutputStream then tries to
            // open it itself.
            e.printStackTrace();
        }
        return this.file;
    }

    public boolean delete() {
        return true;
    }

    public boolean exists() {
        return false;
    }

    public FileInfo getFileInfo() {
        return this.fileInfo;
    }

    public OutputStream getFileOutputStream() throws IOException {
        // The containment check runs on the raw name before any " (n)" suffix is added; the suffix
        // only changes the last name segment.
        if (!isInSaveDirectory(this.fileName)) {
            throw new IOException("invalid file name: " + this.fileName);
        }
        return new FileOutputStream(createFile());
    }

    private static boolean isInSaveDirectory(String name) throws IOException {
        // Canonical paths resolve .. segments and symbolic links, so a name like ../x is judged by
        // where it really lands.
        String base = new File(StorageUtils.getSaveDirectory()).getCanonicalPath();
        String target = new File(StorageUtils.getSaveDirectory() + name).getCanonicalPath();
        // The trailing separator stops a sibling folder that shares the prefix, such as Download2
        // next to Download, from passing.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    public String getFileRealPath() {
        // file is set only by createFile, so this throws NullPointerException until
        // getFileOutputStream has run.
        return this.file.getPath();
    }

    public boolean renameTo(String name) {
        return false;
    }
}
