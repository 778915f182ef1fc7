/*
 * A row of clipboard operations for the selected clip records. The constructor inflates the shared
 * operate layout and builds four operation entries. It gives those entries to the adapter along
 * with a click dispatcher bound to this view.
 */
package com.motorola.readyfor.dashboard.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.CallbackDispatcher2;
import com.motorola.mobiledesktop.ClipRecord;
import com.motorola.mobiledesktop.ClipboardOperateAdapter;
import com.motorola.mobiledesktop.FileOperateModel;
import com.motorola.mobiledesktop.R;

import java.util.ArrayList;

public class ClipboardOperateView extends FrameLayout {
    public static final int DEFAULT_CATEGORY = 0;
    public final ClipboardOperateAdapter adapter;
    public final RecyclerView recyclerView;
    /**
     * The clip records selected in the list (SmartClipBoardDetailFragment.updateSelectItems fills
     * it); the operations act on these.
     */
    public final ArrayList<ClipRecord> items = new ArrayList<>();

    public ClipboardOperateView(Context context, AttributeSet attrs) {
        // The two-argument constructor passes -1 as defStyleAttr.
        this(context, attrs, -1);
    }

    public ClipboardOperateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ArrayList<FileOperateModel> list = new ArrayList<>();

        // Uses the same layout as the file operate view and finds its RecyclerView by R.id.rv.
        View.inflate(getContext(), R.layout.view_ai_operate_files, this);
        recyclerView = findViewById(R.id.rv);

        list.clear();
        // Operation types: 1 open, 6 copy, 7 delete, 5 info
        list.add(new FileOperateModel(R.drawable.ic_sc2_operate_file_open, R.string.open, 1));
        list.add(new FileOperateModel(R.drawable.ic_copy, R.string.pb_title_copy, 6));
        list.add(new FileOperateModel(R.drawable.ic_rf6_delete, R.string.delete, 7));
        list.add(new FileOperateModel(R.drawable.ic_sc2_operate_file_info, R.string.info, 5));
        // Span count equals the number of operations, four here, so every operation sits on one
        // row in its own column; adding an entry widens the row rather than wrapping it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), list.size());
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new ClipboardOperateAdapter();
        adapter.items = list;
        // The adapter gets its items and click listener before it is attached to the RecyclerView.
        adapter.onItemClickListener = new CallbackDispatcher2(this, 15);
        recyclerView.setAdapter(adapter);
    }

}
