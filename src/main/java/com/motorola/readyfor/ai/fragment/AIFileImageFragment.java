/*
 * Hosts a file grid that is visible only while a search key is set. The constructor inflates the
 * binding and builds a FileSearchAdapter with stable ids and a NoPredictiveGridLayoutManager, then
 * wires both to binding.recyclerView. setSearchKey records the key and toggles visibility, and
 * onDestroy tears everything down.
 */
package com.motorola.readyfor.ai.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.motorola.mobiledesktop.AIViewInterface;
import com.motorola.mobiledesktop.ActivityNavigation;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.ViewAiFileListBinding;
import com.motorola.mobiledesktop.FileSearchAdapter;
import com.motorola.mobiledesktop.FileViewModel;
import com.motorola.mobiledesktop.LogFormatter2;
import com.motorola.mobiledesktop.NoPredictiveGridLayoutManager;
import com.motorola.mobiledesktop.ChannelCallback;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ScrollStateListener;
import androidx.lifecycle.ViewModelProvider;

public class AIFileImageFragment extends FrameLayout implements AIViewInterface {
    private static final String TAG = "AIFileImageFragment";
    public final Handler handler;
    public final FileViewModel viewModel;
    public ViewAiFileListBinding binding;
    public FileSearchAdapter adapter;
    public String searchKey = "";
    public AppCompatActivity activity;

    public AIFileImageFragment(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AIFileImageFragment(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        activity = (AppCompatActivity) getContext();
        viewModel = new ViewModelProvider(activity).get(FileViewModel.class);
        binding = ViewAiFileListBinding.inflate(activity.getLayoutInflater(),
                this);

        handler = new Handler(Looper.getMainLooper());
        adapter = new FileSearchAdapter();
        adapter.setHasStableIds(true);
        getContext();
        // The span count is 6 on a large foldable and 3 otherwise when the adapter's spanEnabled
        // is set, and 1 when it is not. It is read once here, so a later change to spanEnabled
        // does not resize the grid.
        NoPredictiveGridLayoutManager mLayoutManager = new NoPredictiveGridLayoutManager(getContext(),
                adapter.spanEnabled ? DashboardUtils
                        .isOnLargeFoldable2(binding.recyclerView.getContext())
                        ? 6 : 3 : 1);
        mLayoutManager.setSpanSizeLookup(new ScrollStateListener(this, mLayoutManager));
        // Side and bottom padding with clipToPadding false let rows scroll under the padding while
        // the last row can still clear the bottom edge.
        int itemPadding = getResources().getDimensionPixelSize(R.dimen.dp_16);
        int bottomPadding = getResources().getDimensionPixelSize(R.dimen.dp_24);
        binding.recyclerView.setPadding(itemPadding, 0, itemPadding,
                bottomPadding);
        binding.recyclerView.setClipToPadding(false);
        binding.recyclerView.setLayoutManager(mLayoutManager);
        binding.recyclerView.setAdapter(adapter);
        adapter.dateTimeListener = new ChannelCallback(this, 1);

    }

    /**
     * Left empty, so this view keeps no reference to the host navigation.
     */
    @Override
    public void setAiActivityNavigation(ActivityNavigation activityNavigation) {
    }

    @Override
    public final void setSearchKey(String key) {
        LogFormatter2.debug("onInputChange : key : ", key, TAG);
        this.searchKey = key;
        // An empty or null key hides the list. Within this class the key is only stored and does
        // not filter anything.
        binding.recyclerView.setVisibility(
                TextUtils.isEmpty(key) ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onDestroy() {
        // Detaches the adapter and layout manager, drops pending handler work and clears
        // references; binding is null afterwards, so methods that use it must not be called after
        // this.
        if (null != binding) {
            binding.recyclerView.setItemAnimator(null);
            binding.recyclerView.setAdapter(null);
            binding.recyclerView.setLayoutManager(null);
            binding = null;
        }
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        activity = null;
        adapter = null;
    }
}
