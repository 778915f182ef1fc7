/*
 * A bar of file operations shown as a single-row grid. The constructor inflates the layout, builds
 * the five operation entries and hands them to the adapter together with a click dispatcher bound
 * to this view. The category, folder click listener and delete launcher are supplied afterwards
 * through setters. The view owns a single background thread and shuts it down when the view leaves
 * the window.
 */
package com.motorola.readyfor.dashboard.sharehubfiles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.CallbackDispatcher3;
import com.motorola.mobiledesktop.FileOperateModel;
import com.motorola.mobiledesktop.ListAdapter2;
import com.motorola.mobiledesktop.R;
import androidx.activity.result.ActivityResultLauncher;
import com.motorola.mobiledesktop.ResultListener2;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SharehubFilesUIOperateView extends FrameLayout {
    public static final int DEFAULT_CATEGORY = 0;
    public int category;
    public final ListAdapter2 operateAdapter;
    public final RecyclerView recyclerView;
    /**
     * This executor cannot be restarted: once onDetachedFromWindow shuts it down, the final field
     * is never replaced, so new submissions are rejected even after a later re-attach.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public long lastClickTime = 0;
    public final ArrayList selectedFiles = new ArrayList<>();
    public ResultListener2 folderClickListener;
    public ActivityResultLauncher deleteLauncher;

    public SharehubFilesUIOperateView(Context context, AttributeSet attrs) {
        // The two-argument constructor passes -1 as defStyleAttr.
        this(context, attrs, -1);
    }

    public SharehubFilesUIOperateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ArrayList<FileOperateModel> list = new ArrayList<>();

        // The layout is inflated into this view so that R.id.rv can be found on it next.
        View.inflate(getContext(), R.layout.view_ai_operate_files, this);
        recyclerView = findViewById(R.id.rv);

        list.clear();
        // Operation types: 1 open, 2 download, 3 share, 7 delete, 5 info
        list.add(new FileOperateModel(R.drawable.ic_sc2_operate_file_open, R.string.open, 1));
        list.add(new FileOperateModel(R.drawable.ic_sc2_operate_file_download, R.string.download, 2));
        list.add(new FileOperateModel(R.drawable.ic_sc2_operate_file_share, R.string.notification_files_share, 3));
        list.add(new FileOperateModel(R.drawable.ic_rf6_delete, R.string.delete, 7));
        list.add(new FileOperateModel(R.drawable.ic_sc2_operate_file_info, R.string.info, 5));

        // Span count equals the number of operations, five here, so each operation takes one
        // column and all fit on one row; adding an entry widens the row rather than wrapping it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), list.size());
        recyclerView.setLayoutManager(gridLayoutManager);
        operateAdapter = new ListAdapter2();
        // The adapter gets its items and click listener before it is attached to the RecyclerView.
        operateAdapter.items = list;
        operateAdapter.onItemClickListener = new CallbackDispatcher3(this, 28);
        recyclerView.setAdapter(operateAdapter);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        executor.shutdown();
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setDeleteLauncher(ActivityResultLauncher deleteLauncher) {
        this.deleteLauncher = deleteLauncher;
    }

    public void setFolderClickListener(ResultListener2 folderClickListener) {
        this.folderClickListener = folderClickListener;
    }
}
