/*
 * Lists the capabilities of the selected device in a RecyclerView and offers a do-not-disturb
 * switch and a stop-all-activities action. onCreate estimates a row height from the screen height.
 * onCreateView binds the views, and onViewCreated runs initView, which attaches a
 * DeviceListAdapter sharing mFeatureList and observes three view-model LiveData sources.
 * updateItemHeight recomputes the row height from the list's real height and refreshes the adapter
 * only when it changes. Tapping a feature either shows a busy notice or stores the feature in the
 * view model and opens the introduction the first time for that type, otherwise the online screen.
 */
package com.motorola.vr.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.ActionAdapter;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.ClickHandler2;
import com.motorola.mobiledesktop.ClickRouter;
import com.motorola.mobiledesktop.DeviceListAdapter;
import com.motorola.mobiledesktop.DashboardDeviceAdapter;
import com.motorola.mobiledesktop.DndUpdateTask;
import com.motorola.mobiledesktop.FeatureListViews;
import com.motorola.mobiledesktop.FeatureObserver;
import com.motorola.mobiledesktop.GlobalLayoutListener;
import com.motorola.mobiledesktop.LogHelper;
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;
import com.motorola.mobiledesktop.DeviceCapability;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.TaskDispatcher3;
import androidx.viewbinding.ViewBindings;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.mobiledesktop.VrDashboardViewModel;
import androidx.navigation.NavController;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class VRFeatureListFragment extends Fragment {
  private final static String TAG = "VRFeatureListFragment";

  /**
   * The adapter holds this exact list, so applyFeatureList refills it in place instead of
   * replacing it.
   */
  private List<DeviceCapability> mFeatureList = new ArrayList<>();
  public FeatureListViews mBinding;
  private VrDashboardViewModel mViewModel;
  private DeviceListAdapter mFeatureAdapter;

  /**
   * Row height in pixels handed to the adapter: about half the list height, never below dp_148.
   */
  private int mFeatureItemHeight;

  /**
   * Created once and kept in a field, so onStop removes the same instance that onStart added.
   */
  private ViewTreeObserver.OnGlobalLayoutListener mRvLayoutListener = new GlobalLayoutListener(this, 7);

  /**
   * Static bridges for the listener and observer helpers; each forwards its arguments to the
   * matching private method.
   */
  public static void onDndStateChanged(VRFeatureListFragment fragment, Boolean dndEnabled) {
    fragment.applyDndState(dndEnabled);
  }

  public static void onFeatureClick(VRFeatureListFragment fragment, Object qs) {
    fragment.selectFeature(qs);
  }

  public static void onDeviceChanged(VRFeatureListFragment fragment, DashboardDeviceAdapter device) {
    fragment.applyDevice(device);
  }

  public static void onFeatureListChanged(VRFeatureListFragment fragment, List list) {
    fragment.applyFeatureList(list);
  }

  public static void onStopActivitiesClick(VRFeatureListFragment fragment, View view) {
    fragment.refreshData(view);
  }

  public static void onDndClick(VRFeatureListFragment fragment, PairedDeviceConnectStateModel device, View view) {
    fragment.toggleDnd(device, view);
  }

  public static void onFeatureListPosted(VRFeatureListFragment fragment) {
    fragment.handleLayoutChanged();
  }

  private void initView() {
    mViewModel = new ViewModelProvider(getActivity()).get(VrDashboardViewModel.class);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    mBinding.featureRv.setLayoutManager(layoutManager);
    DeviceListAdapter adapter = new DeviceListAdapter();
    adapter.items = mFeatureList;
    adapter.itemHeight = mFeatureItemHeight;
    LogHelper.appendAndLog(new StringBuilder("default mItemHeight:"), adapter.itemHeight, "VRFeatureAdapter");
    mFeatureAdapter = adapter;
    mBinding.featureRv.setAdapter(mFeatureAdapter);
    // All three observers use the view lifecycle owner, so they detach with the view instead of
    // piling up across view recreations.
    mViewModel.pairedLiveData.observe(getViewLifecycleOwner(), new FeatureObserver(this, 0));
    mViewModel.tileLiveData.observe(getViewLifecycleOwner(), new FeatureObserver(this, 1));
    mFeatureAdapter.clickListener = new ActionAdapter(this, 20);
    // Posted to the RecyclerView so it runs after the view has been queued for layout.
    mBinding.featureRv.post(new TaskDispatcher3(this, 16));
    PairedDeviceConnectStateModel device = mViewModel.selectedDevice;
    // The switch starts from the per-device preference "dnd_mode_" plus realDeviceId, defaulting
    // to off. With no selected device it keeps its layout state and only a warning is logged.
    if (device != null) {
      mBinding.dndSwitch.setChecked(getContext().getSharedPreferences("vr_smart_connect", Context.MODE_PRIVATE)
          .getBoolean("dnd_mode_" + device.realDeviceId, false));
    } else {
      MotoDesktopLog.warnNoDetail(TAG, "current device is null");
    }

    // The device is captured now, so a later change of selectedDevice does not reach this handler.
    // With a null device, toggleDnd only flips the switch.
    mBinding.dndLayout.setOnClickListener(new ClickRouter(this, device, 23));
    mViewModel.flagLiveData.observe(getViewLifecycleOwner(), new FeatureObserver(this, 2));
    mBinding.stopActivitiesLy.setOnClickListener(new ClickHandler2(this, 17));
  }

  private void applyFeatureList(List<DeviceCapability> featureList) {
    mFeatureList.clear();
    mFeatureList.addAll(featureList);
    MotoDesktopLog.debug(TAG, "list:" + featureList);
    mFeatureAdapter.notifyDataSetChanged();

    // Hidden first and shown only when some feature reports isActive, so an empty list or an
    // all-idle list hides the stop action.
    mBinding.stopActivitiesLy.setVisibility(View.GONE);
    for (DeviceCapability quickSetting : mFeatureList) {
      if (quickSetting.isActive()) {
        mBinding.stopActivitiesLy.setVisibility(View.VISIBLE);
        break;
      }

    }

  }

  private void applyDevice(DashboardDeviceAdapter dashData) {
    // Connected only for a non-null device whose state is 2. The adapter is refreshed only when
    // this flag flips, while the DND row is dimmed to 0.38 alpha and disabled on every call while
    // disconnected.
    boolean connected = dashData != null && dashData.state == 2;
    if (mFeatureAdapter.connected != connected) {
      mFeatureAdapter.connected = connected;
      mFeatureAdapter.notifyDataSetChanged();
    }
    mBinding.dndLayout.setAlpha(connected ? 1.0f : 0.38f);
    mBinding.dndLayout.setEnabled(connected);
  }

  private void selectFeature(Object qs) {
    DeviceCapability quickSetting = (DeviceCapability) qs;
    // Items that are in use or unsupported show a dialog with their errorCode and do not navigate.
    // Unsupported is read as not enabled (LinkState clears enable for a blocked feature).
    if (quickSetting.busy || !quickSetting.enable) {
      ActionNoticeCommonDialogActivity.showFunctionAlreadyInUseDialog(quickSetting.errorCode);
      return;
    }
    // Stored before navigating, and qsList is popped to first so the next screen sits directly
    // above the list.
    mViewModel.setCurrentQuickSetting2(quickSetting);
    NavController nc = NavHostFragment.findNavController(this);
    nc.popBackStack(R.id.qsList, false);
    Context context = getContext();
    // The flag is per feature type and is written before navigating to qsEdu. As a result the
    // introduction appears once per type, and later taps go straight to qsOnline.
    if (context.getSharedPreferences("vr_smart_connect", Context.MODE_PRIVATE).getBoolean("edu_check_" + quickSetting.type, false)) {
      nc.navigate(R.id.qsOnline, null, null, null);
    } else {
      SharedPreferences.Editor editor = getContext().getSharedPreferences("vr_smart_connect", Context.MODE_PRIVATE).edit();
      editor.putBoolean("edu_check_" + quickSetting.type, true);
      editor.apply();
      nc.navigate(R.id.qsEdu, null, null, null);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MotoDesktopLog.debug(TAG, "onCreate");
    Context activity = getActivity();
    // screenHeightDp is converted to pixels, the dp_226 dimension is subtracted, and the rest is
    // split over two rows. For example, 800 dp at density 2 is 1600 px; if dp_226 gives 452 px,
    // 1148 / 2 = 574 px. This is kept unless it falls below dp_148.
    mFeatureItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getConfiguration().screenHeightDp, activity.getResources().getDisplayMetrics()) - getResources().getDimensionPixelSize(R.dimen.dp_226);
    mFeatureItemHeight /= 2;
    int minHeight = getResources().getDimensionPixelSize(R.dimen.dp_148);
    if (mFeatureItemHeight < minHeight) {
      mFeatureItemHeight = minHeight;
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_vr_feature_list, container, false);
    // viewId always names the most recent lookup, so the exception reports the first missing
    // required view.
    int viewId = R.id.activities;
    TextView activities = (TextView) ViewBindings.findChildViewById(view, viewId);
    if (activities != null) {
      viewId = R.id.dndIcon;
      ImageView dndIcon = (ImageView) ViewBindings.findChildViewById(view, viewId);
      if (dndIcon != null) {
        viewId = R.id.dndLayout;
        ConstraintLayout dndLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, viewId);
        if (dndLayout != null) {
          viewId = R.id.dndSummary;
          TextView dndSubtitle = (TextView) ViewBindings.findChildViewById(view, viewId);
          if (dndSubtitle != null) {
            viewId = R.id.dndSwitch;
            Switch dndSwitch = (Switch) ViewBindings.findChildViewById(view, viewId);
            if (dndSwitch != null) {
              viewId = R.id.dndTitle;
              TextView dndTitle = (TextView) ViewBindings.findChildViewById(view, viewId);
              if (dndTitle != null) {
                viewId = R.id.featureRv;
                RecyclerView featureRv = (RecyclerView) ViewBindings.findChildViewById(view, viewId);
                if (featureRv != null) {
                  viewId = R.id.stopActivities;
                  TextView stopActivities = (TextView) ViewBindings.findChildViewById(view, viewId);
                  if (stopActivities != null) {
                    viewId = R.id.stopActivitiesLy;
                    FrameLayout stopActivitiesLy = (FrameLayout) ViewBindings.findChildViewById(view, viewId);
                    if (stopActivitiesLy != null) {
                      mBinding = new FeatureListViews((ConstraintLayout)view, dndLayout, dndSwitch, featureRv, stopActivitiesLy);
                      MotoDesktopLog.debug(TAG, "onCreateView");
                      return mBinding.root;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    String name = view.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    mBinding = null;
  }

  @Override
  public void onStart() {
    super.onStart();
    // The null check covers a fragment whose view is not present. Registration here is balanced by
    // removal in onStop, so the listener fires only while the fragment is started.
    if (mBinding != null) {
      mBinding.featureRv.getViewTreeObserver().addOnGlobalLayoutListener(mRvLayoutListener);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (mBinding != null) {
      mBinding.featureRv.getViewTreeObserver().removeOnGlobalLayoutListener(mRvLayoutListener);
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView();
  }

  private void applyDndState(Boolean dndEnabled) {
    // A null value is ignored, leaving the switch unchanged.
    if (dndEnabled != null) {
      MotoDesktopLog.debug(TAG, "dnd changed:" + dndEnabled);
      mBinding.dndSwitch.setChecked(dndEnabled.booleanValue());
    }

  }

  private void refreshData(View v) {
    mViewModel.stateManager.stopAllActivities();
  }

  private void toggleDnd(PairedDeviceConnectStateModel device, View v) {
    // The switch is flipped immediately and the persisted change runs on the view model's
    // executor. If that executor is shut down, only the switch changes and a warning is logged.
    boolean enabled = !mBinding.dndSwitch.isChecked();
    mBinding.dndSwitch.setChecked(enabled);
    MotoDesktopLog.debug(TAG, "switch dnd to:" + enabled);
    if (device != null) {
      Context context = getContext();
      ExecutorService executor = mViewModel.executor;
      if (executor.isShutdown()) {
        MotoDesktopLog.warnNoDetail("VRDashboardViewModel", "setDNDEnabled isShutdown");
      } else {
        executor.submit(new DndUpdateTask(context, device.realDeviceId, enabled));
      }
    }
  }

  private void handleLayoutChanged() {
    updateItemHeight();
  }

  public final void updateItemHeight() {
    if (mBinding != null) {
      // Half the list's current height, raised to dp_148 if smaller. For example, a 500 px list
      // with dp_148 at 296 px gives 296 px rather than 250 px.
      int newHeight = mBinding.featureRv.getHeight() / 2;
      int minHeight = getResources().getDimensionPixelSize(R.dimen.dp_148);
      if (newHeight <= minHeight) {
        newHeight = minHeight;
      }
      mFeatureItemHeight = newHeight;
      // The adapter is notified only on a real change, so repeated layout passes at the same
      // height do not rebind every row.
      if (mFeatureAdapter.itemHeight != newHeight) {
        mFeatureAdapter.itemHeight = mFeatureItemHeight;
        MotoDesktopLog.debug("VRFeatureAdapter", "height changed:" + mFeatureItemHeight);
        mFeatureAdapter.notifyDataSetChanged();
      }
    } else {
      // Reached when the view is gone, such as after onDestroyView; the stored height is left
      // unchanged.
      MotoDesktopLog.warnNoDetail(TAG, "updateItemHeight view is null");
    }
  }
}
