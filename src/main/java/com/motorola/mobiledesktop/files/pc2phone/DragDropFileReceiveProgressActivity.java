/*
 * Shows transfer progress for the devices tied to one display and closes itself when they are all
 * done. Device beans come from the shared DeviceBeanCache, both directly in onCreate and through
 * an observer on the cache's store. updateDevices keeps the beans for this activity's displayId in
 * devices and pushes a list snapshot and a state-5 flag to the view model, whose live data drive
 * the screen. Once a kept device is in state 4, 5 or 6 and so are all the others, it posts a task
 * carrying their fexIds and finishes. In completed mode that check is skipped and the display's
 * cache entry is dropped on destroy.
 */
package com.motorola.mobiledesktop.files.pc2phone;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.motorola.mobiledesktop.ClickDispatcher;
import com.motorola.mobiledesktop.CommonUtils2;
import com.motorola.mobiledesktop.BeanCacheHolder;
import com.motorola.mobiledesktop.DeviceBeanCache;
import com.motorola.mobiledesktop.DragDropReceiveViewModel;
import com.motorola.mobiledesktop.FileReceiveObserver;
import com.motorola.mobiledesktop.ListHolder;
import com.motorola.mobiledesktop.LogBuilders;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MultiTypeListAdapter;
import com.motorola.mobiledesktop.ChannelCallback;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SwitchRunnable2;
import com.motorola.mobiledesktop.ViewClickDispatcher;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.readyfor.base.BaseAppCompatActivity;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class DragDropFileReceiveProgressActivity extends BaseAppCompatActivity {
    public static final int STATE_DEFAULT = 0;
    public MultiTypeListAdapter adapter;
    public ActivityFileReceiveProgressBinding binding;
    public boolean completed;
    public int displayId;
    public DragDropReceiveViewModel viewModel;
    public BottomSheetBehavior sheetBehavior;
    /**
     * Maps requestId to DeviceBean and holds only beans whose displayId matches; entries are
     * replaced on update and never removed here.
     */
    public final ConcurrentHashMap devices;

    public DragDropFileReceiveProgressActivity() {
        devices = new ConcurrentHashMap();
        displayId = 0;
        completed = false;
    }

    /**
     * A null map leaves everything unchanged.
     */
    public final void updateDevices(ConcurrentHashMap concurrentHashMap) {
        if (concurrentHashMap == null) {
            return;
        }
        Iterator it = concurrentHashMap.values().iterator();
        ConcurrentHashMap devices = this.devices;
        boolean z = false;
        while (it.hasNext()) {
            DeviceBean bean = (DeviceBean) it.next();
            // Beans for other displays are ignored; each matching bean triggers a fresh publish of
            // the whole list, so the view model holds the latest snapshot after each put.
            if (bean.displayId == this.displayId) {
                devices.put(bean.requestId, bean);
                DragDropReceiveViewModel viewModel = this.viewModel;
                ArrayList arrayList = new ArrayList();
                arrayList.addAll(devices.values());
                MotoDesktopLog.debug("DragDropFileReceiveProgressViewModel", "onDataChange() dataList: " + arrayList.toString());
                // LiveData.setValue is a main-thread call; the observers registered in onCreate
                // react to it.
                viewModel.progress.setValue(arrayList);
                boolean anyInStateFive = false;
                for (DeviceBean item : (ArrayList<DeviceBean>) arrayList) {
                    if (item.state == 5) {
                        anyInStateFive = true;
                    }
                }
                // True when any kept device is in state 5, e.g. states [3, 5] give true and [4, 6]
                // give false.
                viewModel.state.setValue(anyInStateFive);
            }
        }
        // Complete once a finished device of this display exists and every other device is finished too
        outer:
        for (DeviceBean bean : (Collection<DeviceBean>) devices.values()) {
            // A screen opened in completed mode never qualifies here, so z stays false and it does
            // not close itself.
            if (bean.displayId != this.displayId || this.completed) {
                continue;
            }
            int state = bean.state;
            if (state != 5 && state != 4 && state != 6) {
                continue;
            }
            // A lone qualifying device completes at once. With {a:5, b:3}, the check of a fails on
            // b and moves on, b fails the state test itself, and z stays false. With {a:5, b:4}, a
            // completes.
            if (devices.size() != 1) {
                for (Iterator keys = ((AbstractMap) devices).keySet().iterator(); keys.hasNext();) {
                    String str = (String) keys.next();
                    if (!Objects.equals(str, bean.requestId)) {
                        DeviceBean other = (DeviceBean) devices.get(str);
                        Objects.requireNonNull(other);
                        int otherState = other.state;
                        if (otherState != 5 && otherState != 4 && otherState != 6) {
                            continue outer;
                        }
                    }
                }
            }
            z = true;
            break;
        }
        CommonUtils2.appendBooleanAndLog(new StringBuilder("onDownloadChanged:complete"), "DragDropFileReceiveProgressActivity", z);
        if (z) {
            ArrayList arrayList2 = new ArrayList();
            for (Iterator keys = ((AbstractMap) devices).keySet().iterator(); keys.hasNext();) {
                String str = (String) keys.next();
                arrayList2.add(Integer.valueOf(((DeviceBean) devices.get(str)).fexId));
            }
            ListHolder listHolder = new ListHolder();
            listHolder.items = arrayList2;
            // Posted to the main looper with a 500 ms delay, so it runs after the finish call
            // below.
            new Handler(Looper.getMainLooper()).postDelayed(new SwitchRunnable2(listHolder, 6), 500L);
            finish();
        }
    }

    @Override
    public final void adaptBottomNavHeight(View view) {
        // Ignores the passed view and always adapts the binding's linearLayout.
        super.adaptBottomNavHeight(binding.linearLayout);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MotoDesktopLog.debug("DragDropFileReceiveProgressActivity", "onCreate");
        getWindow().addFlags(2621440);
        ActivityFileReceiveProgressBinding inflate = ActivityFileReceiveProgressBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate.root);
        this.viewModel = getActivityScopeViewModel(DragDropReceiveViewModel.class);
        // Falls back to display 0 when the extra is absent.
        this.displayId = getIntent().getIntExtra("displayId", 0);
        boolean booleanExtra = getIntent().getBooleanExtra("completed", false);
        this.completed = booleanExtra;
        // In completed mode the view model is told which display it serves.
        if (booleanExtra) {
            this.viewModel.displayId = this.displayId;
        }
        LogBuilders.appendBooleanAndLog(new StringBuilder("mDisplayId:").append(this.displayId).append(" mCompletedUI:"), "DragDropFileReceiveProgressActivity", this.completed);
        this.sheetBehavior = BottomSheetBehavior.from(findViewById(R.id.content_view));
        // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully.
        this.sheetBehavior.setState(3);
        this.adapter = new MultiTypeListAdapter(8);
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.binding.recyclerView.setAdapter(this.adapter);
        this.adapter.extra = new ChannelCallback(this, 7);
        DeviceBeanCache deviceBeanCache = BeanCacheHolder.cache;
        deviceBeanCache.store.observe(this, new FileReceiveObserver(this, 0));
        // Processes the cache's current contents right away; a null value returns early.
        updateDevices((ConcurrentHashMap) deviceBeanCache.store.getValue());
        this.viewModel.progress.observe(this, new FileReceiveObserver(this, 1));
        this.viewModel.state.observe(this, new FileReceiveObserver(this, 2));
        this.binding.relativeLayout.setOnClickListener(new ViewClickDispatcher(this, 8));
        this.binding.frameLayout.setOnClickListener(new ClickDispatcher(this, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // 4 is STATE_COLLAPSED.
        this.sheetBehavior.setState(4);
        if (this.completed) {
            // Only a completed-mode screen clears this display's cached beans.
            BeanCacheHolder.cache.removeCache(this.displayId);
        }
    }
}
