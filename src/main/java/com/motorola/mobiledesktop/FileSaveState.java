/*
 * Mutable holder pairing a file's name and path with its save task and progress.
 */
package com.motorola.mobiledesktop;

import com.lenovo.hec.lenovoextend.nfsclientlib.FileSaveTask;

public final class FileSaveState {
    public String fileName;
    public String filePath;
    public FileSaveTask saveTask;
    public float progress;
}
