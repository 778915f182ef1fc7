/*
 * Shows a row of five file operations, Open, Download, Share, Folder and Info, for the files kept
 * in items. Each operation has an icon, a label and a number from 1 to 5. The constructor inflates
 * the layout, builds the operation list, sizes a grid to it and hands the list to a
 * MenuItemAdapter whose listener is a CallbackDispatcher2 bound to this view.
 */
package com.motorola.readyfor.ai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.FileOperateModel;
import com.motorola.mobiledesktop.MenuItemAdapter;
import com.motorola.mobiledesktop.CallbackDispatcher2;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;

import java.util.ArrayList;

public class AIOperateFilesView extends FrameLayout {

    public final MenuItemAdapter adapter;

    // The files the operations act on; ShowFilesTask puts them here when the view is shown.
    public final ArrayList<AIPluginOutputBean.AIPluginOutputFileItem> items = new ArrayList<>();
    public final RecyclerView recyclerView;

    /**
     * Mode passed to the MenuItemAdapter constructor.
     */
    public static final int DEFAULT_MODE = 0;

    public AIOperateFilesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AIOperateFilesView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ArrayList<FileOperateModel> list = new ArrayList<>();
        inflate(getContext(), R.layout.view_ai_operate_files, this);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        list.clear();
        // The third argument numbers the operations 1 to 5 in display order.
        list.add(new FileOperateModel(R.drawable.ic_sc2_operate_file_open, R.string.open, 1));
        list.add(new FileOperateModel(R.drawable.ic_sc2_operate_file_download, R.string.download, 2));
        list.add(new FileOperateModel(R.drawable.ic_sc2_operate_file_share, R.string.notification_files_share, 3));
        list.add(new FileOperateModel(R.drawable.ic_sc2_operate_file_folder, R.string.folder, 4));
        list.add(new FileOperateModel(R.drawable.ic_sc2_operate_file_info, R.string.info, 5));

        // The span count equals the entry count, 5 here, so every operation sits in a single row.
        // Adding an entry adds a column.
        RecyclerView.LayoutManager layoutManager =
                new GridLayoutManager(getContext(), list.size());
        recyclerView.setLayoutManager(layoutManager);
        this.adapter = new MenuItemAdapter(DEFAULT_MODE);
        // The adapter gets this exact list, and the list is not kept anywhere else in the view.
        this.adapter.items = list;
        // The dispatcher receives this view, which holds the items, and the index 0.
        this.adapter.listener = new CallbackDispatcher2(this, 0);
        recyclerView.setAdapter(this.adapter);
    }
}
