/*
 * Shows a four-column grid of apps handed over in the arguments, and starts an app stream to the
 * connected device when one is tapped. newInstance packs the list and ver into a Bundle, and
 * onCreate copies them into fields. onViewCreated builds the adapter and wires its item callback
 * through CallbackDispatcher2 to onAppClicked. That path ends in handleAppClick, which turns an
 * adapter position back into an AppInfo and asks AppStreamHelper to connect.
 */
package com.motorola.readyfor.qs.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.motorola.mobiledesktop.AppDrawerBinding;
import com.motorola.mobiledesktop.AppListAdapter2;
import com.motorola.mobiledesktop.AppStreamRequest;
import com.motorola.mobiledesktop.CallbackDispatcher2;
import com.motorola.mobiledesktop.ClickUtils;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.LogFormatter;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.LinkState;
import com.motorola.mobiledesktop.appstream.AppInfo;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.AppStreamHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class AppDrawerFragment extends Fragment {
    private static final String APP_LIST = "app_list";
    private static final String TAG = "AppDrawerFragment";
    private static final String VER = "ver";
    private AppDrawerBinding mBinding;
    private int ver;
    /**
     * A copy of the argument list. Adapter positions index into this list, and the adapter is
     * given the same instance.
     */
    private ArrayList<AppInfo> appInfos = new ArrayList<>();

    public static AppDrawerFragment newInstance(ArrayList<AppInfo> list, int ver) {
        AppDrawerFragment appDrawerFragment = new AppDrawerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(APP_LIST, list);
        bundle.putInt(VER, ver);
        appDrawerFragment.setArguments(bundle);
        return appDrawerFragment;
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            // The arguments must hold the list under APP_LIST. A missing entry makes
            // getSerializable return null, and addAll(null) throws NullPointerException.
            this.appInfos.addAll((List) arguments.getSerializable(APP_LIST));
            this.ver = arguments.getInt(VER);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.mBinding = AppDrawerBinding.inflate(layoutInflater);
        return this.mBinding.rootView;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        this.mBinding = null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The column count is fixed at 4. The ver value is stored separately in the adapter's
        // spanCount field.
        this.mBinding.appListRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        int ver = this.ver;
        ArrayList<AppInfo> infos = this.appInfos;
        AppListAdapter2 appListAdapter2 = new AppListAdapter2();
        appListAdapter2.executor = Executors.newCachedThreadPool();
        appListAdapter2.spanCount = ver;
        appListAdapter2.items = infos;
        this.mBinding.appListRecycler.setAdapter(appListAdapter2);
        // The listener is assigned after the adapter is attached to the RecyclerView.
        appListAdapter2.itemListener = new CallbackDispatcher2(this, 5);
    }

    // Entry point used by the adapter's item click callback
    public static void onAppClicked(AppDrawerFragment fragment, int position) {
        fragment.handleAppClick(position);
    }

    private void handleAppClick(int position) {
        // Taps that come too soon after the previous one are dropped with only a log line.
        if (ClickUtils.isFastClick()) {
            MotoDesktopLog.debug(TAG, "Click too quick");
            return;
        }
        // position comes from the adapter. It must be within appInfos, or get throws
        // IndexOutOfBoundsException.
        AppInfo appInfo = this.appInfos.get(position);
        LinkState repository = LinkState.getInstance();
        String pkg = appInfo.pkg;
        int userId = appInfo.userId;
        String cmp = appInfo.cmp;
        // Without a current device nothing is started. The log tag names the repository rather
        // than this fragment.
        if (repository.currentDevice == null) {
            MotoDesktopLog.error("QuickSettingRepository", "startConnectAppStream() mCurrentDevice = null");
            return;
        }
        // The remote client is looked up by the current device's id. A null result only gets
        // logged below.
        RemoteClient client = RemoteClientManager.getInstance().getRemoteClient2(repository.currentDevice.deviceId);
        LogFormatter.logWithValue(LogFormatter.buildMessage("startConnectAppStream() pkg ", userId, pkg, ", userId ", ",remoteClient "), client,
                "QuickSettingRepository");
        if (client != null) {
            // Service id 15 is recorded in the repository's started set before the stream request
            // is built and sent.
            repository.startedServiceIds.add(15);
            AppStreamRequest request = new AppStreamRequest(pkg, userId, cmp);
            // The request carries launch source "4", and the client is tagged with source service
            // id 19 before connecting.
            request.launchSource = "4";
            client.setSrcServiceId(19);
            AppStreamHelper.getInstance(MobileDesktopApplication.instance).connectWithLaunchInfo(client, request);
        }
    }
}
