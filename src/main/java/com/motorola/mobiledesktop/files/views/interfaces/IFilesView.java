package com.motorola.mobiledesktop.files.views.interfaces;

import com.motorola.mobiledesktop.files.models.FileInfo;
import com.motorola.mobiledesktop.files.models.FilesModel;

import java.util.List;

/**
 * The view FilesPresenter drives: one folder's files, the path bar, the toolbar's buttons, the
 * drag of files between panes, and the progress of a copy, move or delete (FilesModel's listener).
 */
public interface IFilesView extends IBaseView, FilesModel.OnFileOperationListener {
    void finishScanFiles();

    void updateFragmentView();

    List<FileInfo> notifyActivityEndDraggingFiles();

    void notifyActivityStartDraggingFiles(List<FileInfo> list);

    void updateFileList(List<FileInfo> files);

    void notifyDatasetChanged();

    void notifyItemSelected(int index);

    void updateActionBar(int numSelected, boolean canPaste);

    void updatePathTab(List<String> names, List<String> paths);
}
