package com.motorola.mobiledesktop.files.presenters;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.files.models.DiskItem;
import com.motorola.mobiledesktop.files.models.DiskModel;
import com.motorola.mobiledesktop.files.views.interfaces.IDiskView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the disks of a pane from DiskModel (the phone's storage, or the PC's EFS disks) into its
 * IDiskView and opens the disk chosen by index.
 */
public class DiskPresenter extends FilePresenter {
    private static final String TAG = "DiskPresenter";
    private final DiskModel model = new DiskModel();
    private List<DiskItem> disks = new ArrayList<>();

    public void loadDisks() {
        showDisks(model.getExternalDisks());
    }

    public void loadPcDisks() {
        showDisks(model.getEfsDisks());
    }

    private void showDisks(List<DiskItem> list) {
        disks = list;
        if (view != null) {
            ((IDiskView) view).updateDiskList(list);
        }
    }

    /** index is the disk's index in the last list loaded; one outside it is ignored. */
    public void selectDisk(int index) {
        MotoDesktopLog.debug(TAG, "selectDisk:" + index);
        if (index >= 0 && index < disks.size() && view != null) {
            ((IDiskView) view).scanDiskFiles(disks.get(index));
        }
    }

    /**
     * A drag of files released or moved over a disk entry is claimed here (a disk is no folder to
     * drop into), so it goes no further. offset is the number of entries before the disks in the
     * list (grid position - offset = disk index).
     */
    public boolean handleDiskTouchEvent(RecyclerView recyclerView, MotionEvent event, boolean isDragging, int offset) {
        if (!isDragging || recyclerView == null) {
            return false;
        }
        int index = positionUnder(recyclerView, event) - offset;
        return index >= 0 && index < disks.size();
    }

    /** The adapter position of the entry under the event (window coordinates), or -1. */
    static int positionUnder(RecyclerView recyclerView, MotionEvent event) {
        int[] location = new int[2];
        recyclerView.getLocationInWindow(location);
        View child = recyclerView.findChildViewUnder(event.getX() - location[0], event.getY() - location[1]);
        return child == null ? -1 : recyclerView.getChildAdapterPosition(child);
    }
}
