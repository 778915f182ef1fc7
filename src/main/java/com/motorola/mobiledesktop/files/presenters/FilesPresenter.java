package com.motorola.mobiledesktop.files.presenters;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.files.models.DiskItem;
import com.motorola.mobiledesktop.files.models.FileInfo;
import com.motorola.mobiledesktop.files.models.FilesModel;
import com.motorola.mobiledesktop.files.views.files.PathTab;
import com.motorola.mobiledesktop.files.views.interfaces.IFilesView;
import com.motorola.mobiledesktop.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Drives one files pane: the folder shown (from the disk's root down, or a category's files), its
 * selection, the files panes' shared clipboard (copy or cut in one pane, paste in either), the drag
 * of selected files to the other pane or a path tab, key shortcuts, and FilesModel's copy, move
 * and delete, run on a worker thread with their progress handed to the view on the main thread.
 */
public class FilesPresenter extends FilePresenter implements FilesModel.OnFileOperationListener {
    private static final String TAG = "FilesPresenter";
    private static final List<FileInfo> clipboard = new ArrayList<>();
    private static boolean clipboardCut;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final FilesModel model = new FilesModel(MobileDesktopApplication.instance);
    private final List<FileInfo> files = new ArrayList<>();
    private DiskItem disk;
    private String currentPath;
    private int categoryType = -1;
    private int downIndex = -1;
    private boolean sortByDate;

    private IFilesView filesView() {
        return (IFilesView) view;
    }

    /** A new disk opens at its root; the same disk keeps the folder shown. */
    public void setDiskModel(DiskItem diskItem) {
        if (diskItem != null && (disk == null || !diskItem.getPath().equals(disk.getPath()))) {
            currentPath = diskItem.getPath();
        }
        disk = diskItem;
    }

    /** The category listed instead of a folder (CategoryPresenter's type), -1 for none. */
    public void setScanCategoryType(int type) {
        categoryType = type;
    }

    public void onResume() {
        loadFiles();
    }

    private void loadFiles() {
        IFilesView v = filesView();
        if (v == null) {
            return;
        }
        files.clear();
        List<String> names = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        if (categoryType >= 0) {
            files.addAll(CategoryPresenter.listCategoryFiles(MobileDesktopApplication.instance, categoryType));
            names.add(CategoryPresenter.getCategoryName(MobileDesktopApplication.instance, categoryType));
            paths.add("");
        } else if (disk != null && currentPath != null) {
            files.addAll(model.listFileItems(disk.getPath(), FileUtils.getFile(currentPath)));
            // One tab per folder below the disk's root.
            String root = disk.getPath();
            String relative = currentPath.length() > root.length() ? currentPath.substring(root.length()) : "";
            String path = root;
            for (String name : relative.split("/")) {
                if (!name.isEmpty()) {
                    path = path + "/" + name;
                    names.add(name);
                    paths.add(path);
                }
            }
        }
        sort();
        MotoDesktopLog.debug(TAG, "loadFiles:" + currentPath + ", count:" + files.size());
        v.updateFileList(files);
        v.updatePathTab(names, paths);
        updateActionBar();
    }

    private void sort() {
        Collections.sort(files, (a, b) -> sortByDate ? Long.compare(b.getLastModified(), a.getLastModified())
                : a.getName().compareToIgnoreCase(b.getName()));
    }

    private List<FileInfo> selectedFiles() {
        List<FileInfo> selected = new ArrayList<>();
        for (FileInfo file : files) {
            if (file.selected) {
                selected.add(file);
            }
        }
        return selected;
    }

    private void updateActionBar() {
        if (view != null) {
            filesView().updateActionBar(selectedFiles().size(), !clipboard.isEmpty() && categoryType < 0);
        }
    }

    private void openFolder(String path) {
        currentPath = path;
        loadFiles();
    }

    public void onItemDown(int index) {
        downIndex = index;
    }

    /** A tap selects or unselects the entry. */
    public void onItemSingleTapUp(int index) {
        if (index < 0 || index >= files.size()) {
            return;
        }
        FileInfo file = files.get(index);
        file.selected = !file.selected;
        filesView().notifyItemSelected(index);
        updateActionBar();
    }

    /** A double tap opens a folder. */
    public void onItemDoubleTap(int index) {
        if (index < 0 || index >= files.size() || categoryType >= 0) {
            return;
        }
        File file = FileUtils.getFile(files.get(index).getPath());
        if (file.isDirectory()) {
            openFolder(file.getAbsolutePath());
        }
    }

    /**
     * A move that starts on a selected entry starts a drag of the selection; a release in the
     * list drops the dragged files into the folder shown.
     */
    public boolean handleListTouchEvent(RecyclerView list, MotionEvent event, boolean isDragging) {
        int action = event.getAction();
        if (isDragging) {
            if (action == MotionEvent.ACTION_UP) {
                dropInto(currentPath);
                return true;
            }
            return false;
        }
        if (action == MotionEvent.ACTION_MOVE && downIndex >= 0 && downIndex < files.size() && files.get(downIndex).selected) {
            downIndex = -1;
            filesView().notifyActivityStartDraggingFiles(selectedFiles());
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            downIndex = -1;
        }
        return false;
    }

    public void onTouchOutsideList() {
        downIndex = -1;
    }

    /** A drag released over a path tab drops the files into that tab's folder. */
    public boolean handlePathTouchEvent(LinearLayout pathLayout, MotionEvent event, boolean isDragging) {
        if (!isDragging || event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        for (int i = 0; i < pathLayout.getChildCount(); i++) {
            View tab = pathLayout.getChildAt(i);
            int[] location = new int[2];
            tab.getLocationInWindow(location);
            if (event.getX() >= location[0] && event.getX() <= location[0] + tab.getWidth()
                    && event.getY() >= location[1] && event.getY() <= location[1] + tab.getHeight()) {
                String path = ((PathTab) tab).getPath();
                dropInto(path.isEmpty() && disk != null ? disk.getPath() : path);
                return true;
            }
        }
        return false;
    }

    private void dropInto(String targetPath) {
        List<FileInfo> dropped = filesView().notifyActivityEndDraggingFiles();
        if (dropped == null || dropped.isEmpty() || targetPath == null || categoryType >= 0) {
            return;
        }
        // Files dropped on the folder they are in stay where they are.
        File parent = FileUtils.getFile(dropped.get(0).getPath()).getParentFile();
        if (parent != null && parent.getAbsolutePath().equals(FileUtils.getFile(targetPath).getAbsolutePath())) {
            return;
        }
        List<FileInfo> copy = new ArrayList<>(dropped);
        runOperation(() -> model.copyFilesAfterStatistics(targetPath, copy, false));
    }

    /**
     * Ctrl+A/C/X/V select all, copy, cut and paste; Delete deletes the selection; Back goes up a
     * folder, and at the disk's root (or in a category) leaves the pane's files.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (event.isCtrlPressed()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_A:
                    selectAll(true);
                    return true;
                case KeyEvent.KEYCODE_C:
                    onCopyClick();
                    return true;
                case KeyEvent.KEYCODE_X:
                    onCutClick();
                    return true;
                case KeyEvent.KEYCODE_V:
                    onPasteClick();
                    return true;
                default:
                    return false;
            }
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DEL:
            case KeyEvent.KEYCODE_FORWARD_DEL:
                onDeleteClick();
                return true;
            case KeyEvent.KEYCODE_BACK:
                if (categoryType < 0 && disk != null && currentPath != null && !currentPath.equals(disk.getPath())) {
                    openFolder(FileUtils.getFile(currentPath).getParent());
                } else {
                    filesView().finishScanFiles();
                }
                return true;
            default:
                return false;
        }
    }

    /** Escape drops the selection. */
    public void handleKeyUp(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
            clearSelectedRecord();
        }
    }

    public void clearSelectedRecord() {
        selectAll(false);
    }

    private void selectAll(boolean selected) {
        for (FileInfo file : files) {
            file.selected = selected;
        }
        if (view != null) {
            filesView().notifyDatasetChanged();
        }
        updateActionBar();
    }

    /** Selects every entry, or none when all are selected. */
    public void onSelectClick() {
        selectAll(selectedFiles().size() < files.size());
    }

    /** Switches between name order and newest first. */
    public void onSortClick() {
        sortByDate = !sortByDate;
        sort();
        filesView().notifyDatasetChanged();
    }

    public void onCutClick() {
        toClipboard(true);
    }

    public void onCopyClick() {
        toClipboard(false);
    }

    private void toClipboard(boolean cut) {
        List<FileInfo> selected = selectedFiles();
        if (selected.isEmpty()) {
            return;
        }
        clipboard.clear();
        clipboard.addAll(selected);
        clipboardCut = cut;
        updateActionBar();
    }

    public void onDeleteClick() {
        List<FileInfo> selected = selectedFiles();
        if (!selected.isEmpty()) {
            runOperation(() -> model.deleteFiles(selected));
        }
    }

    /** Pastes the clipboard into the folder shown; a cut's files leave the clipboard. */
    public void onPasteClick() {
        if (clipboard.isEmpty() || currentPath == null || categoryType >= 0) {
            return;
        }
        List<FileInfo> pasted = new ArrayList<>(clipboard);
        boolean cut = clipboardCut;
        if (cut) {
            clipboard.clear();
        }
        String target = currentPath;
        runOperation(() -> model.copyFilesAfterStatistics(target, pasted, cut));
    }

    public void onPathTabClick(String path) {
        if (categoryType >= 0 || disk == null) {
            return;
        }
        openFolder(path.isEmpty() ? disk.getPath() : path);
    }

    /** Stops the running copy, move or delete (the progress dialog's cancel). */
    public void cancel() {
        model.cancel();
    }

    private void runOperation(Runnable operation) {
        model.setOnFileOperationListener(this);
        new Thread(operation, "FilesOperation").start();
    }

    @Override
    public void onFileOperationCancel(int operationType, int taskId) {
        mainHandler.post(() -> {
            if (view != null) {
                filesView().onFileOperationCancel(operationType, taskId);
            }
        });
    }

    @Override
    public void onFileOperationFinish(int operationType, int taskId, int doneNum, int totalNum, long doneSize, long totalSize) {
        mainHandler.post(() -> {
            if (view != null) {
                filesView().onFileOperationFinish(operationType, taskId, doneNum, totalNum, doneSize, totalSize);
            }
        });
    }

    @Override
    public void onFileOperationPrepare(int operationType, int taskId) {
        mainHandler.post(() -> {
            if (view != null) {
                filesView().onFileOperationPrepare(operationType, taskId);
            }
        });
    }

    @Override
    public void onFileOperationProgress(int operationType, int taskId, String name, int doneNum, int totalNum, long doneSize, long totalSize) {
        mainHandler.post(() -> {
            if (view != null) {
                filesView().onFileOperationProgress(operationType, taskId, name, doneNum, totalNum, doneSize, totalSize);
            }
        });
    }

    @Override
    public void onFileOperationStart(int operationType, int taskId, int totalNum, long totalSize) {
        mainHandler.post(() -> {
            if (view != null) {
                filesView().onFileOperationStart(operationType, taskId, totalNum, totalSize);
            }
        });
    }
}
