/*
 * Shows a four-column grid of the apps passed in as arguments and starts an app stream for the
 * tapped app on the given device. newInstance packs the app list and device into a bundle.
 * onCreate unpacks them into mAppInfos and mTargetDevice, and onViewCreated builds the grid and
 * its adapter over mAppInfos. dispatchAppClick forwards a position to handleAppClick, which looks
 * the app up in that same list.
 */
package com.motorola.readyfor.qs.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.motorola.mobiledesktop.AppDrawerBinding;
import com.motorola.mobiledesktop.CallbackDispatcher3;
import com.motorola.mobiledesktop.ClickUtils;
import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MultiTypeListAdapter;
import com.motorola.readyforassist.beans.AppInfo;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.service.AppStreamHelper;

import java.util.ArrayList;
import java.util.List;

public class RfaAppDrawerFragment extends Fragment {

    private static final String TAG = "RfaAppDrawerFragment";
    public static final String DEVICE_BEAN = "device_bean";
    private static final String APP_LIST = "app_list";

    private List<AppInfo> mAppInfos = new ArrayList<>();
    private DeviceBean mTargetDevice;
    private AppDrawerBinding mBinding;

    public static RfaAppDrawerFragment newInstance(ArrayList<AppInfo> appInfos, DeviceBean deviceBean) {

        RfaAppDrawerFragment fragment = new RfaAppDrawerFragment();

        Bundle bundle = new Bundle();
        // The list is stored as Serializable and the device as Parcelable; onCreate reads them
        // back with the matching getters and keys.
        bundle.putSerializable(APP_LIST, appInfos);
        bundle.putParcelable(DEVICE_BEAN, deviceBean);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            List<AppInfo> appInfos = (List<AppInfo>) bundle.getSerializable(APP_LIST);
            // The apps are appended to the existing list instead of replacing the field, so the
            // list object that the adapter receives later stays the same.
            this.mAppInfos.addAll(appInfos);

            DeviceBean deviceBean = bundle.getParcelable(DEVICE_BEAN);
            this.mTargetDevice = deviceBean;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mBinding = AppDrawerBinding.inflate(inflater);
        return mBinding.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.mBinding.appListRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        MultiTypeListAdapter multiTypeAdapter =
                new MultiTypeListAdapter(mAppInfos, 11);
        this.mBinding.appListRecycler.setAdapter(multiTypeAdapter);

        // The adapter gets its click callback through extra; the callback is set after the adapter
        // is attached to the recycler.
        multiTypeAdapter.extra = new CallbackDispatcher3(this, 19);

        if (CommonUtils.isQuestDevice()) {
            // With clipToPadding off, items can scroll through the recycler's padding instead of
            // being cut at its edge.
            mBinding.appListRecycler.setClipToPadding(false);
        }
    }

    private void handleAppClick(int pos) {
        // Taps that come too close together are logged and dropped, so one app is not started
        // twice.
        if (ClickUtils.isFastClick()) {
            MotoDesktopLog.debug(TAG, "Click too quick");
        } else {
            // pos indexes mAppInfos directly, so it must match the adapter's order of the same
            // list.
            AppInfo targetApp = this.mAppInfos.get(pos);
            AppStreamHelper.getInstance(MobileDesktopApplication.instance).startAppStreamService2(0, targetApp, mTargetDevice, false);
        }
    }


    public static void dispatchAppClick(RfaAppDrawerFragment appStreamView, int i) {
        appStreamView.handleAppClick(i);
    }
}
