/*
 * Describes one file or directory and the parameters of a request on it. The fields cover the
 * name, creation, last-access and last-write times in milliseconds, the directory flag, the size,
 * the offset, length and new name of a request, and a replace flag. The File constructors copy
 * metadata from disk through updateToFileIgnoreName. The no-argument constructor leaves every
 * field at its default, which is the form SocketPacket fills from the JSON of file packets.
 */
package com.motorola.clouddrive.server.data;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributeView;

public class FileNode {
    private static final String TAG = "FileNode";
    private String fileName;
    private long creation;
    private long lastaccess;
    private long lastwrite;
    private boolean isDirectory;
    private long length;
    private long size;
    private long offset;
    private int attributes;
    private boolean replaceIfExisting;
    /**
     * Has a getter but is never assigned in this class, so it holds whatever value the JSON parse
     * sets, or 0.
     */
    private long maxPreReadLen;
    private String newFileName;
    /**
     * Bit flags combined by addExtAttributes.
     */
    private int extAttributes;

    public static final int FILE_EXT_ATTRIBUTE_READ_ONLY = 1;

    public FileNode(File file) {
        fileName = file.getName();
        updateToFileIgnoreName(file);
    }

    public FileNode(String fileName, File file) {
        this.fileName = fileName;
        updateToFileIgnoreName(file);
    }

    public FileNode() {

    }

    /**
     * Leaves fileName alone, so both constructors can set the name first. A null file changes
     * nothing.
     */
    public void updateToFileIgnoreName(File file) {
        if (file == null) {
            return;
        }
        // Read before the attribute lookup, so it is set even if that lookup fails.
        lastwrite = file.lastModified();
        BasicFileAttributeView attr;

        // On IOException or InvalidPathException, creation and lastaccess keep their previous
        // values (0 for a new node), while the directory flag, size and attributes are still
        // updated below.
        try {
            attr = Files.getFileAttributeView(Paths.get(file.getPath()), BasicFileAttributeView.class);
            creation = attr.readAttributes().creationTime().toMillis();
            // Each readAttributes call reads the attributes from disk again.
            lastaccess = attr.readAttributes().lastAccessTime().toMillis();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidPathException e) {
            Log.w(TAG, "InvalidPathException: " + file.getPath(), e);
        }
        isDirectory = file.isDirectory();
        // Fills size, not length; length stays whatever setLength or the JSON parse put there.
        size = file.length();
        // Always reset to 0 on refresh.
        attributes = 0;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getCreation() {
        return creation;
    }

    public long getLastAccess() {
        return lastaccess;
    }

    public long getLastWrite() {
        return lastwrite;
    }

    public boolean isIsDirectory() {
        return isDirectory;
    }

    public void setIsDirectory(boolean directory) {
        isDirectory = directory;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public long getSize() {
        return size;
    }

    public long getOffset() {
        return offset;
    }

    public int getAttributes() {
        return attributes;
    }

    public boolean isReplaceIfExisting() {
        return replaceIfExisting;
    }

    public void setReplaceIfExisting(boolean replaceIfExisting) {
        this.replaceIfExisting = replaceIfExisting;
    }

    public long getMaxPreReadLen() {
        return maxPreReadLen;
    }

    public String getNewFileName() {
        return newFileName;
    }

    /**
     * ORs the bits in, so flags accumulate and are never cleared here; for example, adding
     * FILE_EXT_ATTRIBUTE_READ_ONLY twice still leaves extAttributes at 1.
     */
    public void addExtAttributes(int state) {
        extAttributes |= state;
    }
}
