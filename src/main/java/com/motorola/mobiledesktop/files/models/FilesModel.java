/*
 * Copies files and folders (removing each source after it copies when delete is set), deletes
 * selections, and lists folder contents, reporting each step to an optional listener. A copy runs
 * in two passes: copyFilesAfterStatistics flattens the selection into one list in which each
 * folder comes before its contents, summing file sizes, and copyFiles then walks that list through
 * a shared index, recursing once per folder level. A delete builds a list in which each folder
 * comes after its contents, then removes the entries in order. Progress counters, the operation
 * type and the volatile cancel flag are instance fields that a copy resets on entry, so operations
 * on one instance need to run one after another. cancel() only sets the flag, and the loops check
 * it between steps.
 */
package com.motorola.mobiledesktop.files.models;

import android.content.Context;

import com.motorola.mobiledesktop.efs.EfsFile;
import com.motorola.mobiledesktop.files.models.FileInfo;
import com.motorola.mobiledesktop.utils.FileUtils;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.utils.MediaScannerHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FilesModel {
    /**
     * 1024 * 1024 bytes, so one read moves at most 1 MiB.
     */
    private static final int COPY_BUFFER = 1048576;
    /**
     * Icon passed to FileInfo for entries that are not folders.
     */
    private static final int ICON_OTHER_FILE = 2131230956;
    private static final int ICON_FOLDER = 2131230964;
    private static final String LOG_TAG = "FilesModel";
    private OnFileOperationListener operationListener;
    private int doneNum;
    private long doneSize;
    /**
     * Used to notify the media scanner of new and deleted files; EfsFile entries are never
     * reported to it.
     */
    private MediaScannerHelper mediaScanner;
    /**
     * Counts folders as well as files, while totalSize counts only the bytes of files.
     */
    private int totalNum;
    private long totalSize;
    /**
     * Names hidden by listFileItems, but only directly under the root path it is given.
     */
    private final String[] skippedNames = {"Android"};
    /**
     * Volatile so that a cancel() from another thread is seen by the running loop.
     */
    private volatile boolean cancelled = false;
    /**
     * 0 for a plain copy and 1 when sources are deleted after copying; deletes always report 2
     * instead.
     */
    private int operationType;

    public FilesModel(Context context) {
        mediaScanner = new MediaScannerHelper(context);
    }

    /**
     * Expects sourceFiles to list each folder before its contents, with doneNum as the index that
     * every nested call shares. For [A, A/x, A/B, A/B/y, z], the top call makes A and recurses
     * with parent A, which copies A/x and recurses into A/B to copy A/B/y. Reaching z, each nested
     * call sees a different parent and returns, and the top call, whose parent is null, copies z.
     * Each call, nested ones included, allocates its own buffer.
     */
    private void copyFiles(File targetFolder, File sourceParentFolder, List<File> sourceFiles, boolean delete) {
        InputStream input = null;
        OutputStream output = null;
        byte[] buffer = new byte[COPY_BUFFER];
        while (doneNum < totalNum) {
            if (cancelled) {
                // Only the top-level call reports the cancel, so the listener hears it once
                // however deep the cancel happened.
                if (sourceParentFolder == null && operationListener != null) {
                    operationListener.onFileOperationCancel(operationType, -1);
                }
                return;
            }
            File file = sourceFiles.get(doneNum);
            boolean failed = false;
            MotoDesktopLog.debug(LOG_TAG, "copyFilesByDps mDoneNum:" + doneNum + ", mTotalNum:" + totalNum + ", targetFolder:" + targetFolder.getAbsolutePath()
                    + ", sourceParentFolder is null:" + (sourceParentFolder == null) + ", sourceFile:" + file.getAbsolutePath());
            // Stop once the next entry no longer belongs to the folder handled by this call
            if (sourceParentFolder != null && !file.getParentFile().getAbsolutePath().equals(sourceParentFolder.getAbsolutePath())) {
                // doneNum is not advanced, so the caller's loop picks up the same entry.
                return;
            }
            if (file.isDirectory()) {
                // The folder counts as done before its contents, and a name clash makes a renamed
                // folder such as A_1.
                File targetChildFolder = resolveTargetFile(targetFolder, file);
                targetChildFolder.mkdirs();
                ++doneNum;
                if (operationListener != null) {
                    operationListener.onFileOperationProgress(operationType, -1, file.getName(), doneNum, totalNum, doneSize, totalSize);
                }
                copyFiles(targetChildFolder, file, sourceFiles, delete);
            } else {
                MotoDesktopLog.debug(LOG_TAG, "copyFile - source:" + file.getAbsolutePath() + ", length:" + file.length() + ", target:" + targetFolder.getAbsolutePath());
                File dstFile = resolveTargetFile(targetFolder, file);
                input = null;
                output = null;
                try {
                    int read;
                    // An EfsFile opens its own streams, while any other File uses the plain file
                    // streams.
                    if (!(file instanceof EfsFile)) {
                        input = new FileInputStream(file);
                    } else {
                        input = ((EfsFile) file).openEfsFileInputStream();
                    }
                    dstFile.createNewFile();
                    if (!(dstFile instanceof EfsFile)) {
                        output = new FileOutputStream(dstFile);
                    } else {
                        output = ((EfsFile) dstFile).openEfsFileOutputStream();
                    }
                    // The flag is checked after each chunk, so a cancel stops a large file partway
                    // and the finally block then removes the partial copy.
                    while ((read = input.read(buffer)) != -1 && !cancelled) {
                        output.write(buffer, 0, read);
                        doneSize = doneSize + read;
                        if (operationListener != null) {
                            operationListener.onFileOperationProgress(operationType, -1, file.getName(), doneNum, totalNum, doneSize, totalSize);
                        }
                    }
                } catch (Exception e) {
                    failed = true;
                    MotoDesktopLog.error(LOG_TAG, "copyFiles error:" + e.toString());
                } finally {
                    try {
                        if (input != null) {
                            input.close();
                        }
                        if (output != null) {
                            output.flush();
                            output.close();
                        }
                    } catch (Exception ex) {
                        MotoDesktopLog.error(LOG_TAG, "Close data stream error:" + ex.toString());
                    }
                    // Destinations that were cancelled or failed are deleted, and only successful
                    // non-EFS copies are passed to the media scanner.
                    if (cancelled || failed) {
                        boolean ret = dstFile.delete();
                        MotoDesktopLog.debug(LOG_TAG, "cancel - delete file:" + dstFile.getAbsolutePath() + ", exist:" + dstFile.exists() + ", delete ret:" + ret);
                    } else {
                        MotoDesktopLog.debug(LOG_TAG, "copyFile - copy done.");
                        if (!(dstFile instanceof EfsFile)) {
                            mediaScanner.scanFile(dstFile.getAbsolutePath());
                        }
                    }
                }
                // Counted even when the copy failed, so doneNum can reach totalNum with fewer
                // files written.
                ++doneNum;
                if (operationListener != null) {
                    operationListener.onFileOperationProgress(operationType, -1, file.getName(), doneNum, totalNum, doneSize, totalSize);
                }
            }
            // A source goes only after its copy succeeds; for a folder this runs after its nested
            // call, so its contents were handled first, and java.io.File.delete returns false
            // while the folder is still not empty.
            if (delete && !cancelled && !failed) {
                deleteFile(file);
            }
        }
    }

    /**
     * Returns the File.delete result, and the media scanner is told only when that succeeded and
     * the file is not an EfsFile.
     */
    private boolean deleteFile(File file) {
        boolean ret = file.delete();
        MotoDesktopLog.debug(LOG_TAG, "deleteFile:" + file.getAbsolutePath() + ", delete ret:" + ret);
        if (ret && !(file instanceof EfsFile)) {
            mediaScanner.notifyFileDeleted(file.getAbsolutePath());
        }
        return ret;
    }

    /**
     * On a name clash, "_1" is appended before the extension until a free name turns up: photo.jpg
     * becomes photo_1.jpg, then photo_1_1.jpg. A dot at index 0 is not treated as an extension, so
     * .profile becomes .profile_1, and notes becomes notes_1.
     */
    private File resolveTargetFile(File targetFolder, File file) {
        String fileName = file.getName();
        File target = FileUtils.getFile(targetFolder.getAbsolutePath() + File.separator + fileName);
        if (target.exists()) {
            String nameWithoutExt;
            String ext;
            int lastDotPos = fileName.lastIndexOf(".");
            if (lastDotPos > 0) {
                nameWithoutExt = fileName.substring(0, lastDotPos);
                ext = fileName.substring(lastDotPos);
            } else {
                nameWithoutExt = fileName;
                ext = "";
            }
            while (true) {
                nameWithoutExt = nameWithoutExt + "_1";
                target = FileUtils.getFile(targetFolder.getAbsolutePath() + File.separator + nameWithoutExt + ext);
                if (!target.exists()) {
                    return target;
                }
            }
        }
        return target;
    }

    /**
     * Classifies one UTF-16 char by its Unicode script, with no use of model state.
     */
    public static boolean isHanCharacter(char ch) {
        return Character.UnicodeScript.of(ch) == Character.UnicodeScript.HAN;
    }

    public void setOnFileOperationListener(OnFileOperationListener listener) {
        operationListener = listener;
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Runs on the caller's thread, so cancel() has to come from another thread or from a listener
     * callback. An empty list sends no callbacks at all. The order of calls is prepare, then start
     * with the totals, progress per entry and chunk, and finish.
     */
    public void copyFilesAfterStatistics(String targetFolderPath, List<FileInfo> fileItems, boolean delete) {
        if (fileItems.size() > 0) {
            doneNum = 0;
            totalNum = 0;
            doneSize = 0L;
            totalSize = 0L;
            cancelled = false;
            operationType = delete ? 1 : 0;
            if (operationListener != null) {
                operationListener.onFileOperationPrepare(delete ? 1 : 0, -1);
            }
            List<File> allFiles = new ArrayList<>();
            Iterator<FileInfo> fileItemIterator = fileItems.iterator();
            while (fileItemIterator.hasNext()) {
                // The flag is left set here; the next copy or delete clears it on entry.
                if (cancelled) {
                    if (operationListener != null) {
                        operationListener.onFileOperationCancel(operationType, -1);
                    }
                    return;
                }
                File file = FileUtils.getFile(fileItemIterator.next().getPath());
                allFiles.add(file);
                // listFilesRecursively adds the sizes of the files it finds to totalSize, and
                // returns null when it stopped on a cancel.
                if (file.isDirectory()) {
                    List<File> children = listFilesRecursively(file);
                    if (children != null) {
                        allFiles.addAll(children);
                    }
                } else {
                    totalSize = file.length() + totalSize;
                }
            }
            totalNum = allFiles.size();
            MotoDesktopLog.debug(LOG_TAG, "copyFilesAfterStatistics mTotalNum:" + totalNum + ", mTotalSize:" + totalSize);
            if (operationListener != null) {
                operationListener.onFileOperationStart(operationType, -1, totalNum, totalSize);
            }
            // A null parent marks the top-level call, which walks the whole list.
            copyFiles(FileUtils.getFile(targetFolderPath), null, allFiles, delete);
            // Sent after copyFiles returns, including when a cancel was already reported.
            if (operationListener != null) {
                operationListener.onFileOperationFinish(operationType, -1, doneNum, totalNum, doneSize, totalSize);
            }
        }
    }

    /**
     * Like the copy, this clears the cancel flag on entry. The flag is also cleared when a cancel
     * is reported to a listener.
     */
    public void deleteFiles(List<FileInfo> fileItems) {
        boolean cancel;
        cancelled = false;
        if (operationListener != null) {
            // 2 is the operation type that deletes always report.
            operationListener.onFileOperationPrepare(2, -1);
        }
        List<File> files = new ArrayList<>();
        Iterator<FileInfo> fileItemIterator = fileItems.iterator();
        while (fileItemIterator.hasNext()) {
            FileInfo fileItem = fileItemIterator.next();
            if (cancelled) {
                if (operationListener != null) {
                    // The flag is cleared only when a listener exists to be told.
                    cancelled = false;
                    operationListener.onFileOperationCancel(2, -1);
                    return;
                }
                return;
            }
            File file = FileUtils.getFile(fileItem.getPath());
            // For a folder D holding S and g, where S holds T and T holds f, the list grows as
            // T/f, T, S, g and then D.
            if (file.isDirectory()) {
                List<File> children = new ArrayList<>();
                File[] listFiles = file.listFiles();
                // Set when a cancel interrupts the listing; the partial children are then dropped,
                // and the loop below reports the cancel.
                cancel = false;
                if (listFiles != null) {
                    for (File child : listFiles) {
                        if (cancelled) {
                            cancel = true;
                            break;
                        }
                        if (child.isDirectory()) {
                            // listFilesRecursively lists each subfolder before its contents, so
                            // its result is reversed; the child itself is added after its
                            // descendants, and the selected folder after all of them.
                            List<File> descendants = listFilesRecursively(child);
                            // Null means the walk stopped on a cancel; the child is still added,
                            // and the next check sees the flag.
                            if (descendants != null) {
                                Collections.reverse(descendants);
                                children.addAll(descendants);
                            }
                        }
                        children.add(child);
                    }
                }
                if (!cancel) {
                    files.addAll(children);
                }
            }
            // Every selected entry goes last, after its own contents.
            files.add(file);
        }
        int total = files.size();
        if (operationListener != null) {
            // The count is passed as both total number and total size, and progress reports counts
            // in place of bytes.
            operationListener.onFileOperationStart(2, -1, total, total);
        }
        int index;
        for (index = 0; index < total; index++) {
            if (cancelled) {
                if (operationListener != null) {
                    cancelled = false;
                    operationListener.onFileOperationCancel(2, -1);
                    return;
                }
                return;
            }
            File file = files.get(index);
            MotoDesktopLog.debug(LOG_TAG, "deleteFiles:" + file.getAbsolutePath() + ", exist::" + file.exists());
            // Entries already gone are skipped without a progress call, and progress reports index
            // + 1 whether or not the delete succeeded.
            if (file.exists()) {
                deleteFile(file);
                if (operationListener != null) {
                    operationListener.onFileOperationProgress(2, -1, file.getName(), index + 1, total, (long) (index + 1), (long) total);
                }
            }
        }
        // Catches a cancel that arrived after the last check; after a full loop, index equals
        // total in the finish call.
        if (operationListener != null) {
            if (cancelled) {
                cancelled = false;
                operationListener.onFileOperationCancel(2, -1);
                return;
            }
            operationListener.onFileOperationFinish(2, -1, index, total, (long) index, (long) total);
        }
    }

    /**
     * Returns one FileInfo for each direct child of folder, and an empty list when listFiles gives
     * null. The root test compares absolute path strings exactly, so sdCardPath has to be written
     * in the same form as folder.getAbsolutePath().
     */
    public List<FileInfo> listFileItems(String sdCardPath, File folder) {
        List<FileInfo> fileItems = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files != null) {
            File[] fileArr = files;
            int length = fileArr.length;
            for (int i = 0; i < length; i++) {
                boolean isAndroidFolder = false;
                File file = fileArr[i];
                // Hide the skipped folders only directly under the root path
                if (folder.getAbsolutePath().equals(sdCardPath)) {
                    String[] strArr = skippedNames;
                    int length2 = strArr.length;
                    for (int i2 = 0; i2 < length2; i2++) {
                        if (strArr[i2].equals(file.getName())) {
                            isAndroidFolder = true;
                            break;
                        }
                    }
                }
                if (!isAndroidFolder) {
                    fileItems.add(new FileInfo(file.getName(), file.getAbsolutePath(), file.isDirectory() ? ICON_FOLDER : ICON_OTHER_FILE, file.lastModified()));
                }
            }
        }
        return fileItems;
    }

    /**
     * Lists in pre-order, with each folder followed at once by its contents, the order copyFiles
     * depends on. It returns null as soon as a cancel is seen at any depth, and as a side effect
     * adds the length of each file to totalSize.
     */
    public List<File> listFilesRecursively(File folder) {
        List<File> children = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (cancelled) {
                    return null;
                }
                children.add(file);
                if (file.isDirectory()) {
                    List<File> descendants = listFilesRecursively(file);
                    if (descendants == null) {
                        return null;
                    }
                    children.addAll(descendants);
                } else {
                    totalSize = file.length() + totalSize;
                }
            }
        }
        return children;
    }

    /**
     * Every call from this model passes -1 as taskId. A run goes prepare, start, any number of
     * progress calls, then finish or cancel, and a copy run can send finish after cancel.
     */
    public interface OnFileOperationListener {
        void onFileOperationCancel(int operationType, int taskId);

        void onFileOperationFinish(int operationType, int taskId, int doneNum, int totalNum, long doneSize, long totalSize);

        void onFileOperationPrepare(int operationType, int taskId);

        void onFileOperationProgress(int operationType, int taskId, String name, int doneNum, int totalNum, long doneSize, long totalSize);

        void onFileOperationStart(int operationType, int taskId, int totalNum, long totalSize);
    }
}
