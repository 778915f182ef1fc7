/*
 * Displays a vertical list of devices and turns a tap on one into the dashboard's current
 * selection. onCreateView binds the add card and the RecyclerView, then onViewCreated runs
 * initView. initView gets the activity-scoped VrDashboardViewModel, attaches a DeviceAdapter and
 * registers the item, status and card listeners. Tapping a device updates the view model and the
 * stored device id, then picks the matching dashboard tile.
 */
package com.motorola.vr.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.ActionAdapter;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.DashboardRepository;
import com.motorola.mobiledesktop.DeviceAdapter;
import com.motorola.mobiledesktop.DashboardDeviceAdapter;
import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.LiveDataObserver;
import com.motorola.mobiledesktop.ListItemViews;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ViewClickDispatcher;
import androidx.viewbinding.ViewBindings;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.mobiledesktop.VrDashboardViewModel;

import java.util.ArrayList;
import java.util.List;

public class VRDeviceListFragment extends Fragment {
  private final String TAG = "VRDeviceListFragment";

  /**
   * Begins as the same list the adapter shows. After the first updateDeviceList the adapter holds
   * its own copy, and this list is only kept equal to it.
   */
  private List<DashboardDeviceAdapter> mDeviceList = new ArrayList<>();
  private DeviceAdapter mAdapter;
  private VrDashboardViewModel mViewModel;

  private ListItemViews mBinding;

  /**
   * Static bridges that let helper objects reach the private handlers; each one only forwards its
   * argument.
   */
  public static void onDeviceItemClick(VRDeviceListFragment fragment, DashboardDeviceAdapter device) {
    fragment.selectDevice(device);
  }

  public static void onDeviceListChanged(VRDeviceListFragment fragment, List list) {
    fragment.updateDeviceList(list);
  }

  private void initView() {
    // Scoped to the activity, so fragments in that activity that ask for VrDashboardViewModel
    // share this instance and its selection state.
    mViewModel = new ViewModelProvider(getActivity()).get(VrDashboardViewModel.class);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    mBinding.rwListView.setLayoutManager(linearLayoutManager);

    DeviceAdapter adapter = new DeviceAdapter();
    adapter.items = mDeviceList;
    mAdapter = adapter;
    mBinding.rwListView.setAdapter(mAdapter);
    mAdapter.listener = new ActionAdapter(this, 19);

    // Tied to the view lifecycle owner, so the observer is removed when the view is destroyed and
    // added again when it is recreated.
    mViewModel.statusLiveData.observe(getViewLifecycleOwner(), new LiveDataObserver(this, 17));
    mBinding.cardView.setOnClickListener(new ViewClickDispatcher(this, 28));
  }


  /**
   * An empty id clears the selection and stores an empty id. A new id becomes selectedTitle, is
   * resolved through deviceRepository and is stored. An id equal to selectedTitle changes nothing
   * here. The tile search below runs in all three cases, so tapping the already-selected device
   * still re-selects its tile.
   */
  private void selectDevice(DashboardDeviceAdapter device) {
    MotoDesktopLog.debug(TAG, "onItemClickListener:" + device);
    String deviceId = device.deviceId;
    if (TextUtils.isEmpty(deviceId)) {
      mViewModel.setCurrentSelectDevice(null);
      mViewModel.selectedTitle = "";
      CommonUtils.saveSelectedDeviceId(MobileDesktopApplication.appContext, "");
    } else if (!deviceId.equals(mViewModel.selectedTitle)) {
      mViewModel.selectedTitle = deviceId;
      mViewModel.setCurrentSelectDevice(mViewModel.deviceRepository.getDevice(deviceId));
      CommonUtils.saveSelectedDeviceId(MobileDesktopApplication.appContext, mViewModel.selectedTitle);
    }
    List<DashboardDeviceAdapter> repositoryList = (ArrayList<DashboardDeviceAdapter>) DashboardRepository.getInstance().getTiles();
    for (DashboardDeviceAdapter dashData : repositoryList) {
      // Only tiles with type below 100 can be chosen; the first one that isSameDevice matches
      // wins. If none matches, the selected tile is left unchanged.
      if (dashData.type >= 100) {
        continue;
      }
      if (DeviceHelper.getInstance().isSameDevice(dashData.deviceId, mViewModel.selectedTitle)) {
        mViewModel.setSelectDashboardTile(dashData);
        break;
      }
    }

  }

  private void updateDeviceList(List<DashboardDeviceAdapter> deviceList) {
    // Gives the adapter a fresh copy, so later changes to the caller's list or to mDeviceList do
    // not change what it holds.
    mAdapter.items = new ArrayList<>(deviceList);
    mAdapter.notifyDataSetChanged();
    mDeviceList.clear();
    mDeviceList.addAll(deviceList);
  }


  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_vr_device_list, container, false);
    // viewId always holds the last id looked up, so a failed lookup names exactly that view. For
    // example, a present deviceAdd with a missing deviceListRv reports deviceListRv.
    int viewId = R.id.deviceAdd;
    CardView cardView = (CardView) ViewBindings.findChildViewById(view, viewId);
    if (cardView != null) {
      viewId = R.id.deviceListRv;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, viewId);
      if (recyclerView != null) {
        mBinding = new ListItemViews((ConstraintLayout)view, cardView, recyclerView);
        MotoDesktopLog.debug(TAG, "onCreateView");
        return mBinding.rootView;
      }
    }
    String name = view.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the view references; code that uses mBinding must not run between here and the next
    // onCreateView.
    mBinding = null;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    MotoDesktopLog.debug(TAG, "onViewCreated");
    initView();
  }
}
