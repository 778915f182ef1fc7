package com.motorola.readyfor.dashboard.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.ActionAdapter;
import com.motorola.mobiledesktop.FileOperateModel;
import com.motorola.mobiledesktop.MenuItemAdapter;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SharehubDetailCallback;
import com.syteza.continuity.board.ShareData;

import java.util.ArrayList;

/**
 * The share hub detail page's row of file actions (open, download, share, delete) for the
 * selected items. The row is a MenuItemAdapter in its operate mode: open follows defaultEnabled,
 * download locked, share (operation 5) secondaryEnabled and delete (operation 7) primaryEnabled,
 * which SharehubDetailFragment.updateOperateView sets. A click reaches relayOperation through
 * ActionAdapter marker 1.
 */
public class SharehubOperateView extends FrameLayout {
    public final MenuItemAdapter menuAdapter;
    public final RecyclerView recyclerView;
    /** The selected share items the operations act on (SharehubDetailFragment fills it). */
    public final ArrayList<ShareData> selectedItems = new ArrayList<>();
    /** Receives the clicked operation with the selected items. */
    public SharehubDetailCallback itemListener;

    public SharehubOperateView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SharehubOperateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ArrayList<FileOperateModel> list = new ArrayList<>();
        View.inflate(getContext(), R.layout.view_ai_operate_files, this);
        recyclerView = findViewById(R.id.rv);
        list.add(new FileOperateModel(R.drawable.ic_sc2_operate_file_open, R.string.open, 1));
        list.add(new FileOperateModel(R.drawable.ic_sc2_operate_file_download, R.string.download, 2));
        list.add(new FileOperateModel(R.drawable.ic_sc2_operate_file_share, R.string.notification_files_share, 5));
        list.add(new FileOperateModel(R.drawable.ic_rf6_delete, R.string.delete, 7));
        // One row: the span count equals the number of actions.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), list.size()));
        menuAdapter = new MenuItemAdapter(1);
        menuAdapter.items = list;
        menuAdapter.listener = new ActionAdapter(this, 1);
        recyclerView.setAdapter(menuAdapter);
    }

    public final void setOnItemListener(SharehubDetailCallback listener) {
        this.itemListener = listener;
    }

    /** Hands the clicked operation and a copy of the selection to the item listener. */
    public static void relayOperation(SharehubOperateView view, FileOperateModel model) {
        SharehubDetailCallback listener = view.itemListener;
        if (listener != null) {
            listener.onOperate(model, new ArrayList<>(view.selectedItems));
        }
    }
}
