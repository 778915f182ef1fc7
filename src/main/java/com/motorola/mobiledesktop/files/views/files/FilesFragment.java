/*
 * Shows one disk's files as a list with a toolbar and a breadcrumb path bar, passes user input to
 * a FilesPresenter, and draws what that presenter reports back through IFilesView. The activity
 * hands touch and key events in directly. The fragment then uses the pointer position to decide
 * whether the list, the path bar or nothing gets them, and marks itself focused so later key
 * presses reach the presenter. Lifecycle order matters: onCreateView finds the views,
 * onActivityCreated wires the toolbar, adapter and gestures, and onResume gives the disk model to
 * the presenter. Drag, scan and file-operation events go out to the host activity, which must
 * implement OnFilesFragmentListener.
 */
package com.motorola.mobiledesktop.files.views.files;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.files.models.DiskItem;
import com.motorola.mobiledesktop.files.models.FileInfo;
import com.motorola.mobiledesktop.files.presenters.FilePresenter;
import com.motorola.mobiledesktop.files.presenters.FilesPresenter;
import com.motorola.mobiledesktop.files.views.BaseFilesFragment;
import com.motorola.mobiledesktop.files.views.FileProgressDialog;
import com.motorola.mobiledesktop.files.views.RecyclerViewOnItemTouchListener;
import com.motorola.mobiledesktop.files.views.interfaces.IFilesView;
import com.motorola.mobiledesktop.MotoDesktopLog;

import java.util.ArrayList;
import java.util.List;

public class FilesFragment extends BaseFilesFragment implements
        IFilesView, RdpFilesToolbar.OnToolbarItemListener,
        PathTab.OnPathTabClickListener {
    private static final String TAG = "FilesFragment";

    /**
     * Created on the first onFileOperationPrepare and then reused for every later operation.
     */
    private FileProgressDialog progressDialog;

    /**
     * Stays -1 until setScanCategoryType stores a category; nothing else in this class reads or
     * changes it.
     */
    protected int scanCategoryType = -1;

    protected String title;
    protected DiskItem diskModel;
    /**
     * Set to the host context in onAttach and cleared in onDetach, so every call through it checks
     * for null first.
     */
    protected OnFilesFragmentListener listener;
    protected FilesPresenter presenter;

    protected RdpFilesToolbar toolbar;
    protected RecyclerView fileList;
    protected HorizontalScrollView pathScroll;
    protected LinearLayout pathLayout;

    protected FileListAdapter adapter;

    /**
     * Callbacks the host activity must provide; onAttach rejects any context that does not
     * implement them.
     */
    public interface OnFilesFragmentListener {
        void onFinishScanPhoneDisk();
        void onFinishScanPcDisk();
        void onFragmentUpdated();
        List<FileInfo> onEndDraggingFiles();
        void onStartDraggingFiles(List<FileInfo> files);
    }

    @Override
    public List<FilePresenter> createPresenters() {
        ArrayList<FilePresenter> presenters = new ArrayList<>();
        // Kept in a field as well as returned, because every input handler and lifecycle step
        // below calls this same instance.
        presenter = new FilesPresenter();
        presenters.add(presenter);
        return presenters;
    }

    @Override
    public boolean handleDispatchTouchEventFromActivity(MotionEvent ev, boolean isDragging) {
        MotoDesktopLog.log(TAG, "handleDispatchTouchEventFromActivity:" + ev.getAction()
                + ", focus:" + mFocus + ", isDragging:" + isDragging);

        if (presenter == null) {
            return false;
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        // Highlights the whole fragment while the pointer is over it and records that in mFocus,
        // which handleKeyDown uses to decide whether keys go to the presenter.
        if (inTheView(getView(), x, y)) {
            getView().setBackgroundColor(getContext().getColor(R.color.highlight_bg));
            mFocus = true;
        } else {
            getView().setBackgroundColor(getContext().getColor(R.color.normal_bg));
            mFocus = false;
        }

        // A touch in the list returns here, so the path bar is checked only for touches outside
        // the list, and its result is dropped.
        if (inTheView(fileList, x, y)) {
            return presenter.handleListTouchEvent(fileList, ev, isDragging);
        } else {
            presenter.onTouchOutsideList();
        }

        if (inTheView(pathLayout, x, y)) {
            presenter.handlePathTouchEvent(pathLayout, ev, isDragging);
        }
        return false;
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        MotoDesktopLog.log(TAG, "handleKeyDown:" + event.getKeyCode());
        boolean handleByPresenter = false;
        // Keys are forwarded only while the last dispatched touch was inside this fragment;
        // otherwise the method returns false.
        if (mFocus) {
            return presenter.handleKeyDown(keyCode, event);
        }
        return handleByPresenter;
    }

    @Override
    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        MotoDesktopLog.log(TAG, "handleKeyUp:" + event.getKeyCode());
        // Unlike key down, key up is forwarded whether or not the fragment is mFocus, and it
        // always returns false. Nothing here checks presenter for null.
        presenter.handleKeyUp(event);
        return false;
    }

    @Override
    public void handleTouchEventFromActivity(MotionEvent ev) {
        MotoDesktopLog.log(TAG, "handleTouchEventFromActivity");

        int x = (int) ev.getX();
        int y = (int) ev.getY();

        // A touch inside the fragment but outside the list clears the selection. A touch outside
        // the fragment leaves the selection alone.
        if (inTheView(getView(), x, y)) {
            if (!inTheView(fileList, x, y)) {
                MotoDesktopLog.log(TAG, "clearSelectedRecord");
                presenter.clearSelectedRecord();
            }
        }
    }

    @Override
    public void finishScanFiles() {
        MotoDesktopLog.log(TAG, "finishScanFiles");
        if (listener != null) {
            // Reports the phone-disk callback whatever disk this fragment shows.
            listener.onFinishScanPhoneDisk();
        }
    }

    @Override
    public void updateFragmentView() {
        MotoDesktopLog.log(TAG, "updateFragmentView");
        if (presenter == null) {
            return;
        }
        // View changes are posted to the UI thread because the presenter may call this from
        // another thread.
        getActivity().runOnUiThread(new UpdateViewRunnable(this));
    }

    public void setScanCategoryType(int category) {
        MotoDesktopLog.log(TAG, "setScanCategoryType:" + category);
        scanCategoryType = category;
    }

    public void setDiskModel(DiskItem diskModel) {
        // Stored so onResume can hand it over again, and also forwarded at once if the presenter
        // already exists.
        this.diskModel = diskModel;
        if (presenter != null) {
            presenter.setDiskModel(diskModel);
        }
    }

    @Override
    public List<FileInfo> notifyActivityEndDraggingFiles() {
        if (listener != null) {
            return listener.onEndDraggingFiles();
        }
        // With no attached activity there is no drag target, so the caller gets null.
        return null;
    }

    @Override
    public void notifyActivityStartDraggingFiles(List<FileInfo> list) {
        MotoDesktopLog.log(TAG, "notifyActivityStartDraggingFiles:" + list.size());
        if (listener != null) {
            listener.onStartDraggingFiles(list);
        }
    }

    @Override
    public void updateFileList(List<FileInfo> files) {
        MotoDesktopLog.log(TAG, "updateFileList:" + files.size() + ", thread:" + Thread.currentThread().getName());
        // The adapter exists only after onActivityCreated, so this method and the two notify
        // methods below depend on that step having run.
        adapter.setFiles(files);
    }

    @Override
    public void notifyDatasetChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemSelected(int index) {
        adapter.notifyItemChanged(index);
    }

    @Override
    public void updateActionBar(int numSelected, boolean canPaste) {
        MotoDesktopLog.log(TAG, "updateActionBar:" + numSelected + ", clipboardHasFiles:" + canPaste);
        toolbar.updateButtons(numSelected, canPaste);
    }

    @Override
    public void updatePathTab(List<String> names, List<String> paths) {
        // Rebuilds the bar from scratch: one root tab labelled with the disk title and an empty
        // path, then one tab for each name. Example: names [DCIM, Camera] give three tabs, and the
        // last one uses the pathbar_last_tab format. paths must have at least as many entries as
        // names.
        pathLayout.removeAllViews();
        String pathName = getString(R.string.pathbar_tab, title);
        PathTab firstTab = new PathTab(getContext(), pathName, "");
        firstTab.setPathTabClickListener(this);
        pathLayout.addView(firstTab);
        for (int i = 0; i < names.size(); i++) {
            if (i == names.size() - 1) {
                pathName = getString(R.string.pathbar_last_tab, names.get(i));
            } else {
                pathName = getString(R.string.pathbar_tab, names.get(i));
            }
            PathTab tab = new PathTab(getContext(), pathName, paths.get(i));
            tab.setPathTabClickListener(this);
            pathLayout.addView(tab);
        }
        // Child index names.size() is the last tab, because index 0 is the root tab; focusing it
        // scrolls the bar to show the deepest folder.
        pathScroll.requestChildFocus(pathLayout.getChildAt(names.size()),
                pathLayout.getChildAt(names.size()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotoDesktopLog.log(TAG, "onCreate:" + (diskModel == null));

        // "computer" selects the computer label, and "phone" or any other value selects phone
        // storage. Without arguments, title stays unset.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String diskType = bundle.getString("type");
            if ("phone".equals(diskType)) {
                title = getString(R.string.phone_storage_string);
            } else if ("computer".equals(diskType)) {
                title = getString(R.string.drawer_label_computer);
            } else {
                title = getString(R.string.phone_storage_string);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MotoDesktopLog.log(TAG, "onAttach:" + (diskModel == null));

        // set up listener to activity
        if (!(context instanceof OnFilesFragmentListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFilesFragmentListener");
        }
        listener = (OnFilesFragmentListener) context;
    }

    @Override
    public void onDetach() {
        MotoDesktopLog.log(TAG, "onDetach");
        super.onDetach();
        // Dropped so that no callback reaches an activity that has gone away.
        listener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        MotoDesktopLog.log(TAG, "onActivityCreated" + (diskModel == null));
        super.onActivityCreated(savedInstanceState);

        Activity activity = getActivity();

        // request the storage permissions that are not granted yet
        MotoDesktopLog.log("DiskModel", "requestSdcardPermissionIfNeed");
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        ArrayList<String> missingPermissions = new ArrayList<>();
        // Only the storage permissions not yet granted are collected; if all are granted, no
        // request is made. The results come back to the activity under request code 2.
        for (int i = 0; i < permissions.length; i++) {
            int ret = activity.checkSelfPermission(permissions[i]);
            MotoDesktopLog.log("DiskModel", "s[i]:" + permissions[i] + ", ret:" + ret);
            if (ret != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permissions[i]);
            }
        }
        if (missingPermissions.size() > 0) {
            activity.requestPermissions(missingPermissions.toArray(new String[missingPermissions.size()]), 2);
        }

        // toolbar and fileList were assigned in onCreateView, which runs before this step.
        toolbar.setTitle(title);
        toolbar.setToolbarItemListener(this);

        fileList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new FileListAdapter();
        fileList.setAdapter(adapter);

        // Turns list gestures into presenter actions by item index. Long click is only logged.
        fileList.addOnItemTouchListener(new RecyclerViewOnItemTouchListener(
                activity, new RecyclerViewOnItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemDoubleTap(View view, int index) {
                MotoDesktopLog.log(TAG, "onItemDoubleTap:" + index);
                presenter.onItemDoubleTap(index);
            }

            @Override
            public void onItemDown(View view, int index) {
                MotoDesktopLog.log(TAG, "onItemDown:" + index);
                presenter.onItemDown(index);
            }

            @Override
            public void onItemLongClick(View view, int index) {
                MotoDesktopLog.log(TAG, "onItemLongClick:" + index + ", x:" + view.getX() + ", y:" + view.getY());
            }

            @Override
            public void onItemSingleTapUp(View view, int index) {
                MotoDesktopLog.log(TAG, "onItemSingleTapUp:" + index);
                presenter.onItemSingleTapUp(index);
            }
        }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MotoDesktopLog.log(TAG, "onCreateView" + (diskModel == null));

        View view = inflater.inflate(R.layout.fragment_files, container, false);
        toolbar = view.findViewById(R.id.rdp_files_toolbar);
        fileList = view.findViewById(R.id.file_list_view);

        pathScroll = view.findViewById(R.id.path_scroll);
        // The path bar is forced visible whatever the layout declares.
        pathScroll.setVisibility(View.VISIBLE);
        pathLayout = view.findViewById(R.id.path_layout);
        ProgressBar mProgressbar = view.findViewById(R.id.files_progressbar);
        return view;
    }

    /**
     * implements RdpFilesToolbar.OnToolbarItemListener
     *********************************************************************/

    @Override
    public void onToolbarItemClick(View v) {
        // Each toolbar id maps to one presenter action. menu_more and any other id do nothing
        // here.
        switch (v.getId()) {
            case R.id.menu_select:
                presenter.onSelectClick();
                break;
            case R.id.menu_sort:
                presenter.onSortClick();
                break;
            case R.id.menu_cut:
                presenter.onCutClick();
                break;
            case R.id.menu_copy:
                presenter.onCopyClick();
                break;
            case R.id.menu_delete:
                presenter.onDeleteClick();
                break;
            case R.id.menu_paste:
                presenter.onPasteClick();
                break;
            default:
                break;
        }
    }

    /**
     * implements PathTab.OnPathTabClickListener
     *********************************************************************/

    @Override
    public void onPathTabClick(String path) {
        presenter.onPathTabClick(path);
    }

    @Override
    public void onResume() {
        super.onResume();
        MotoDesktopLog.log(TAG, "onResume mDisk:" + (diskModel == null));

        // The disk model is handed over again before onResume, so the presenter has it even if
        // setDiskModel ran before the presenter was created.
        presenter.setDiskModel(diskModel);
        presenter.onResume();
    }

    @Override
    public void onFileOperationCancel(int type, int tasks) {
        // Cancel ends the same way as a normal finish: the dialog closes and the activity is told
        // to refresh.
        if (progressDialog != null) {
            progressDialog.finish();
        }
        if (listener != null) {
            listener.onFragmentUpdated();
        }
    }

    @Override
    public void onFileOperationPrepare(int type, int tasks) {
        String title;
        // Type 0 is titled as cut, 2 as paste, and any other value as copy. Because the dialog is
        // built only once, its title comes from the operation that first created it.
        if (type == 0) {
            title = getString(R.string.cut_title);
        } else if (type == 2) {
            title = getString(R.string.paste_title);
        } else {
            title = getString(R.string.copy_title);
        }

        if (progressDialog == null) {
            progressDialog = new FileProgressDialog(getContext(), title);
        }

        if (progressDialog != null) {
            // A new listener bound to this fragment is set before every show.
            progressDialog.setProgressListener(new CancelProgressListener(this));
            progressDialog.show();
        }
    }

    @Override
    public void onFileOperationStart(int type, int tasks, int totalFileNum, long totalFileSize) {
        MotoDesktopLog.log(TAG, "onFileOperationStart:" + totalFileSize);
        if (progressDialog != null) {
            // Totals arrive after prepare, so the dialog shown in prepare learns the size of the
            // job here.
            progressDialog.updateTotal(totalFileNum, totalFileSize);
        }
    }

    @Override
    public void onFileOperationProgress(int type, int tasks, String fileName,
                                        int totalFileNum, int currentFileNum, long processedSize, long totalFileSize) {
        MotoDesktopLog.log(TAG, "onFileOperationProgress:" + processedSize);
        if (progressDialog != null) {
            progressDialog.updateProgress(fileName, totalFileNum, currentFileNum,
                    processedSize, totalFileSize);
        }
    }

    @Override
    public void onFileOperationFinish(int type, int tasks, int totalFileNum, int failedNum,
                                      long totalFileSize, long processedSize) {
        MotoDesktopLog.log(TAG, "onFileOperationFinish:" + totalFileSize);
        if (progressDialog != null) {
            progressDialog.finish();
        }
        if (listener != null) {
            listener.onFragmentUpdated();
        }
    }
}
