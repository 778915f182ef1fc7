/*
 * Shows the PC's disks in a vertical list backed by PcDiskAdapter and a single DiskPresenter.
 * loadPcDisks runs on every resume and refresh. updateDiskList shows the result by toggling the
 * empty view and replacing the adapter's items. A row click passes its position to selectDisk, and
 * scanDiskFiles forwards a chosen item to the host, which must implement OnDiskFragmentListener.
 * Views are found in onCreateView and wired in onActivityCreated.
 */
package com.motorola.mobiledesktop.files.views.disk;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.files.models.DiskItem;
import com.motorola.mobiledesktop.files.presenters.DiskPresenter;
import com.motorola.mobiledesktop.files.presenters.FilePresenter;
import com.motorola.mobiledesktop.files.views.BaseFilesFragment;
import com.motorola.mobiledesktop.files.views.files.RdpFilesToolbar;
import com.motorola.mobiledesktop.files.views.interfaces.IDiskView;
import com.motorola.mobiledesktop.MotoDesktopLog;

import com.motorola.mobiledesktop.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class PcDiskFragment extends BaseFilesFragment implements IDiskView, PcDiskAdapter.OnItemClickListener {
    private static final String TAG = "PcDiskFragment";
    private RecyclerView recyclerView;
    private PcDiskAdapter adapter;
    private PcDiskFragment.OnDiskFragmentListener listener;
    private TextView helpView;
    private LinearLayout emptyView;
    private DiskPresenter presenter;
    private RdpFilesToolbar toolbar;
    private String title;

    @Override
    public List<FilePresenter> createPresenters() {
        List<FilePresenter> list = new ArrayList<>();
        presenter = new DiskPresenter();
        list.add(presenter);
        return list;
    }

    /**
     * Highlights the pane and sets mFocus when the touch point lies inside its view, then lets the
     * disk presenter handle the event. The offset is 0 because this list holds only disks, so list
     * positions equal disk indexes. Returns false before createPresenters has run.
     */
    @Override
    public boolean handleDispatchTouchEventFromActivity(MotionEvent event, boolean isDown) {
        DebugLog.appendAndLog(DebugLog.newBuilder("handleDispatchTouchEventFromActivity:").append(event.getAction()).append(", focus:"),
                mFocus, TAG);
        boolean ret = false;
        if (this.presenter == null) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        boolean find = inTheView(this.getView(), x, y);
        if (find) {
            this.getView().setBackgroundColor(getContext().getColor(R.color.file_select_background));
            super.mFocus = true;
        } else {
            this.getView().setBackgroundColor(getContext().getColor(R.color.file_background));
            super.mFocus = false;
        }
        ret |= this.presenter.handleDiskTouchEvent(recyclerView, event, isDown, 0);
        return ret;
    }

    @Override
    public void refresh() {
        presenter.loadPcDisks();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MotoDesktopLog.debug(TAG, "onActivityCreated");

        toolbar.setTitle(title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PcDiskAdapter();
        // The fragment itself receives row clicks through onItemClick.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        helpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.motorola.mobiledesktop.DeviceFeatures.gotoHelp(getContext());
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MotoDesktopLog.debug(TAG, "onAttach");

        // A host without the listener fails at attach time instead of on the first selection.
        if (context instanceof PcDiskFragment.OnDiskFragmentListener) {
            this.listener = (PcDiskFragment.OnDiskFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnDiskFragmentListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotoDesktopLog.debug(TAG, "onCreate");

        // Without arguments the title stays null. Only "computer" chooses the device settings
        // title; every other type uses the device name.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String type = bundle.getString("type");
            if ("phone".equals(type)) {
                title = getString(R.string.files_device_name);
            } else if ("computer".equals(type)) {
                title = getString(R.string.device_settings);
            } else {
                title = getString(R.string.files_device_name);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MotoDesktopLog.debug(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.pc_disk_fragment, container, false);

        // Shown by updateDiskList only when the list is empty.
        emptyView = view.findViewById(R.id.disk_empty_view);
        helpView = view.findViewById(R.id.help);
        recyclerView = view.findViewById(R.id.recycler_view);
        toolbar = view.findViewById(R.id.files_toolbar);

        return view;
    }

    @Override
    public void onDetach() {
        MotoDesktopLog.debug(TAG, "onDetach");
        super.onDetach();

        // After this, scanDiskFiles drops selections because of its null check.
        this.listener = null;
    }

    /**
     * Example: clicking the second row passes 1 straight to selectDisk, with no category offset to
     * subtract.
     */
    @Override
    public void onItemClick(int position) {
        DebugLog.logWithInt("onItemClick:", position, TAG);
        presenter.selectDisk(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        MotoDesktopLog.debug(TAG, "onResume");
        // Reloads each time the pane is shown; refresh makes the same call.
        presenter.loadPcDisks();
    }

    @Override
    public void scanDiskFiles(DiskItem item) {
        MotoDesktopLog.debug(TAG, DebugLog.newBuilder("scanDiskFiles:").append(item.getPath()).toString());
        // A selection that arrives after detach is dropped.
        if (listener != null) {
            listener.onPcDiskSelected(item);
        }
    }

    @Override
    public void updateDiskList(List<DiskItem> list) {
        MotoDesktopLog.debug(TAG, DebugLog.newBuilder("updateDiskList:").append(list.size()).append(", thread:").append(Thread.currentThread().getName()).toString());
        // GONE when at least one disk is listed and VISIBLE for an empty list; the adapter's items
        // are replaced either way.
        emptyView.setVisibility(list.size() > 0 ? View.GONE:View.VISIBLE);
        adapter.setItems(list);
    }

    public interface OnDiskFragmentListener {
        void onPcDiskSelected(DiskItem item);
    }
}
