/*
 * Hosts the file browser. Phone-side fragments go in one pane, and when the layout has a second
 * pane (external displays) PC-side fragments go in it. onCreate builds every fragment up front and
 * puts a category list and a PC disk list on screen. Listener callbacks from the fragments then
 * swap what each pane shows through switchFragment, and currentPhoneContent and currentPcContent
 * track the visible fragments. Touch and key events go to those current fragments before default
 * handling. A file drag runs from onStartDraggingFiles, through pointer moves in
 * dispatchTouchEvent, to a touch up, cancel or onEndDraggingFiles.
 */
package com.motorola.mobiledesktop.files.views;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.motorola.mobiledesktop.desktop.BaseAppcompatActivity;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.files.models.DiskItem;
import com.motorola.mobiledesktop.files.models.FileInfo;
import com.motorola.mobiledesktop.files.views.category.CategoryFragment;
import com.motorola.mobiledesktop.files.views.disk.DiskFragment$OnDiskFragmentListener;
import com.motorola.mobiledesktop.files.views.disk.PcDiskFragment;
import com.motorola.mobiledesktop.files.views.files.CategoryFilesFragment;
import com.motorola.mobiledesktop.files.views.files.FilesFragment;
import com.motorola.mobiledesktop.files.views.files.PcFilesFragment;
import com.motorola.mobiledesktop.MotoDesktopLog;

import java.util.ArrayList;
import java.util.List;

public class FilesActivity extends BaseAppcompatActivity implements DiskFragment$OnDiskFragmentListener, FilesFragment.OnFilesFragmentListener, PcDiskFragment.OnDiskFragmentListener, CategoryFragment.OnCategoryFragmentListener {
    /**
     * Set by onStartDraggingFiles and cleared on touch up or cancel, or by onEndDraggingFiles;
     * while true, dispatchTouchEvent consumes every event.
     */
    private boolean draggingFiles = false;
    /**
     * Null until the first drag; dispatchTouchEvent only uses it while draggingFiles is true,
     * which is set right after the popup is created.
     */
    private DragPopupWindow dragPopup = null;
    /**
     * One list is reused for every drag; onEndDraggingFiles returns this same instance, and the
     * next drag clears it.
     */
    private List<FileInfo> draggedFiles = new ArrayList<>();

    private CategoryFragment categoryFragment;
    private FilesFragment categoryFilesFragment;
    private FilesFragment phoneFilesFragment;
    private PcDiskFragment pcDiskFragment;
    /**
     * The PC-side fragments are created only when the layout has a PC pane, and stay null
     * otherwise.
     */
    private FilesFragment pcFilesFragment;
    /**
     * The fragment now visible in each pane; switchFragment hides it on the next swap, so it must
     * be reassigned after every switch.
     */
    private BaseFilesFragment currentPhoneContent;
    /**
     * Stays null on the phone-only layout, which makes every PC-side branch below do nothing.
     */
    private BaseFilesFragment currentPcContent;

    //***********************************************************************************
    //
    //    Overridden methods
    //
    //***********************************************************************************
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Both panes see every event: the first result is assigned and the second is OR-ed with
        // |=, so neither call is skipped.
        boolean handle = false;

        if (currentPhoneContent != null) {
            handle = currentPhoneContent.handleDispatchTouchEventFromActivity(event, draggingFiles);
        }

        if (currentPcContent != null) {
            handle |= currentPcContent.handleDispatchTouchEventFromActivity(event, draggingFiles);
        }

        // The popup appears on the first move and then follows the pointer; up and cancel both end
        // the drag the same way.
        if (draggingFiles) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (!dragPopup.isShowing()) {
                        dragPopup.showAt(getWindow().getDecorView(), (int) event.getX(), (int) event.getY());
                    } else {
                        dragPopup.moveTo((int) event.getX(), (int) event.getY());
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    dragPopup.dismiss();
                    draggingFiles = false;
                    break;

                case MotionEvent.ACTION_UP:
                    dragPopup.dismiss();
                    draggingFiles = false;
                    break;
            }
        }

        // When a fragment handled the event, or a drag is active, super is not called, so the
        // window's views never receive that event.
        return handle || draggingFiles  || super.dispatchTouchEvent(event);
    }

    @Override
    public void onCategoryDiskSelected(DiskItem diskItem) {
        MotoDesktopLog.d("FilesActivity", "onCategoryDiskSelected:");
        // Choosing a disk from the category list behaves exactly like choosing a phone disk
        // directly.
        onPhoneDiskSelected(diskItem);
    }

    @Override
    public void onCategoryTypeSelected(int type) {
        MotoDesktopLog.d("FilesActivity", "onCategoryTypeSelected:" + type);

        // The type must be set before showPhoneContent, because showPhoneContent refreshes the
        // fragment right away.
        categoryFilesFragment.setScanCategoryType(type);
        showPhoneContent(categoryFilesFragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Display id 0 is the device's built-in screen; any other id gets the two-pane layout.
        int displayId = getDisplay().getDisplayId();
        MotoDesktopLog.d("FilesActivity", "onCreate:" + displayId);
        // Split phone/PC layout on external displays, phone-only layout otherwise
        if (displayId != 0) {
            setContentView(R.layout.files_activity_external);
        } else {
            setContentView(R.layout.files_activity);
        }
        currentPhoneContent = null;
        currentPcContent = null;

        // Each fragment gets a "type" argument: "phone" for the phone pane and "computer" for the
        // PC pane.
        CategoryFragment categoryFragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putString("type", "phone");
        categoryFragment.setArguments(args);
        this.categoryFragment = categoryFragment;

        CategoryFilesFragment categoryFilesFragment = new CategoryFilesFragment();
        args = new Bundle();
        args.putString("type", "phone");
        categoryFilesFragment.setArguments(args);
        this.categoryFilesFragment = categoryFilesFragment;

        FilesFragment phoneFilesFragment = new FilesFragment();
        args = new Bundle();
        args.putString("type", "phone");
        phoneFilesFragment.setArguments(args);
        this.phoneFilesFragment = phoneFilesFragment;

        // replace puts the category list in first. Later swaps use hide, add and show, so each
        // fragment is created once and keeps its state.
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.files_phone_content, categoryFragment);
        t.commit();
        currentPhoneContent = categoryFragment;

        // Only the external layout has this view; when findViewById returns null, no PC-side
        // fragment is created.
        View pcContent = findViewById(R.id.files_pc_content);
        if (pcContent != null) {
            PcFilesFragment pcFilesFragment = new PcFilesFragment();
            args = new Bundle();
            args.putString("type", "computer");
            pcFilesFragment.setArguments(args);
            this.pcFilesFragment = pcFilesFragment;

            PcDiskFragment pcDiskFragment = new PcDiskFragment();
            args = new Bundle();
            args.putString("type", "computer");
            pcDiskFragment.setArguments(args);
            this.pcDiskFragment = pcDiskFragment;
            t = getSupportFragmentManager().beginTransaction();
            t.replace(R.id.files_pc_content, pcDiskFragment);
            t.commit();

            currentPcContent = pcDiskFragment;
        }
    }

    @Override
    public List<FileInfo> onEndDraggingFiles() {
        MotoDesktopLog.d("FilesActivity", "onEndDraggingFiles");

        // The flag is cleared here only when the popup is showing; the list is returned either
        // way.
        if (dragPopup != null && dragPopup.isShowing()) {
            draggingFiles = false;
            dragPopup.dismiss();
        }

        return draggedFiles;
    }

    @Override
    public void onFinishScanPcDisk() {
        MotoDesktopLog.d("FilesActivity", "onFinishScanPcDisk:");
        // Returns the PC pane to the disk list and reloads it once a PC disk scan ends.
        switchFragment(R.id.files_pc_content, currentPcContent, pcDiskFragment);
        currentPcContent = this.pcDiskFragment;

        this.pcDiskFragment.refresh();
    }

    @Override
    public void onFinishScanPhoneDisk() {
        MotoDesktopLog.d("FilesActivity", "onFinishScanPhoneDisk:");
        showPhoneContent(categoryFragment);

        this.categoryFragment.refresh();
    }

    @Override
    public void onFragmentUpdated() {
        // Reloads whatever each pane is currently showing.
        if (currentPhoneContent != null) {
            currentPhoneContent.refresh();
        }

        if (currentPcContent != null) {
            currentPcContent.refresh();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean disposed = false;

        MotoDesktopLog.d("FilesActivity", "onKeyDown:" + keyCode);

        // The phone pane gets the key first, and the PC pane is asked only if the phone pane did
        // not consume it. onKeyUp instead gives both panes every event.
        if (currentPhoneContent != null) {
            disposed = currentPhoneContent.handleKeyDown(keyCode, event);
        }

        if (!disposed && currentPcContent != null) {
            disposed = currentPcContent.handleKeyDown(keyCode, event);
        }

        return disposed || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        MotoDesktopLog.d("FilesActivity", "onKeyUp:" + keyCode);

        boolean disposed = false;

        if (currentPhoneContent != null) {
            disposed = currentPhoneContent.handleKeyUp(keyCode, event);
        }

        // |= runs the PC pane's handler even when the phone pane already consumed the key.
        if (currentPcContent != null) {
            disposed |= currentPcContent.handleKeyUp(keyCode, event);
        }

        return disposed || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPcDiskSelected(DiskItem diskItem) {
        MotoDesktopLog.d("FilesActivity", "onPhoneDiskSelected:" + diskItem.getName(this));

        // The disk must be set before the switch and the refresh, so the fragment loads the
        // selected disk.
        this.pcFilesFragment.setDiskModel(diskItem);
        switchFragment(R.id.files_pc_content, currentPcContent, pcFilesFragment);
        currentPcContent = this.pcFilesFragment;

        this.pcFilesFragment.refresh();
    }

    @Override
    public void onPhoneDiskSelected(DiskItem diskItem) {
        MotoDesktopLog.d("FilesActivity", "onPhoneDiskSelected:" + diskItem.getName(this));

        this.phoneFilesFragment.setDiskModel(diskItem);
        showPhoneContent(phoneFilesFragment);
    }

    @Override
    public void onStartDraggingFiles(List<FileInfo> fileInfoList) {
        MotoDesktopLog.d("FilesActivity", "onStartDraggingFiles:" + fileInfoList.size());
        // Copies the files, because the caller's list may change later; each drag gets a fresh
        // popup built over this copy.
        draggedFiles.clear();
        draggedFiles.addAll(fileInfoList);
        draggingFiles = true;
        dragPopup = new DragPopupWindow(FilesActivity.this, draggedFiles);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both panes are told about the event, but their results are ignored, and the default
        // handling decides the return value.
        if (currentPhoneContent != null) {
            currentPhoneContent.handleTouchEventFromActivity(event);
        }

        if (currentPcContent != null) {
            currentPcContent.handleTouchEventFromActivity(event);
        }

        return super.onTouchEvent(event);
    }

    /**
     * The target is added to the container on first use and only shown after that; the fragment it
     * replaces is hidden, not removed.
     */
    public void switchFragment(int id, BaseFilesFragment fromFragment, BaseFilesFragment toFragment) {
        if (!toFragment.isAdded()) {
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            t.hide(fromFragment);
            t.add(id, toFragment);
            t.commit();
        } else {
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            t.hide(fromFragment);
            t.show(toFragment);
            t.commit();
        }
    }

    /**
     * Swaps the phone pane to the fragment, records it as current, and reloads it.
     */
    public void showPhoneContent(BaseFilesFragment fragment) {
        switchFragment(R.id.files_phone_content, currentPhoneContent, fragment);
        currentPhoneContent = fragment;

        fragment.refresh();
    }
}
