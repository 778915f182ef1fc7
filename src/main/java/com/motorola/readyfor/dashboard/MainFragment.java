/*
 * Shows one device's dashboard card, or a preview card when no device id was passed. The card
 * holds the device image, name, connection status, battery level and a connect/disconnect button.
 * onCreate reads the device id and a quick-setting feature id from the arguments that newInstance
 * stores. onViewCreated gets activity-scoped view models and observes the device list, the sync
 * result and a status signal; each of these paths ends in refreshUI, which redraws every widget
 * from mCurrentSelectDbDevice. handleConnectClick starts a disconnect or a sync connect for that
 * card. Once everything is wired, jumpToModel tries to open the requested quick setting, at most
 * once per fragment instance.
 */
package com.motorola.readyfor.dashboard;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.navigation.fragment.NavHostFragment;

import com.motorola.mobiledesktop.BackPressHandler;
import androidx.activity.OnBackPressedCallback;
import com.motorola.mobiledesktop.CommonUtils2;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.DashboardDeviceAdapter;
import com.motorola.mobiledesktop.DashboardViewModel;
import com.motorola.mobiledesktop.DebugLog;
import com.motorola.mobiledesktop.DeviceCapability;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.BleScanController;
import com.motorola.mobiledesktop.DeviceImageUtils;
import com.motorola.mobiledesktop.DevicesViewModel;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.FragmentMainBinding;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;
import com.motorola.mobiledesktop.LinkState;
import com.motorola.mobiledesktop.QuickSettingsNavigator;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RemoteClientManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import com.motorola.mobiledesktop.SyncConnectViewModel;
import com.motorola.mobiledesktop.TextPayload;
import com.motorola.mobiledesktop.Utils;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyfor.dashboard.ui.BatteryView;
import com.motorola.readyfor.display.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import androidx.viewbinding.ViewBindings;

public class MainFragment extends BaseFragment {
	private static final String TAG = "MainFragment";
	public static final int defaultBatteryNum = 100;
	private Handler mHandler = new Handler();
	/**
	 * Device id from the "device_id" argument. It is empty when the key is missing and stays null
	 * when there are no arguments at all; TextUtils.isEmpty treats both as preview mode, in which
	 * the device list is never observed.
	 */
	private String mRealDeviceId;
	private DevicesViewModel mViewModel;
	/**
	 * Activity-scoped holder whose value is set to mRealDeviceId in onViewCreated, which makes the
	 * id reachable through the activity's view model store.
	 */
	private TextPayload mMainFragmentVM;
	private SyncConnectViewModel mSyncConnectViewModel;
	private DashboardViewModel mVM;
	/**
	 * Card matching mRealDeviceId from the latest device list. It is null until a match arrives,
	 * and while it is null refreshUI draws the preview card.
	 */
	private DashboardDeviceAdapter mCurrentSelectDbDevice;
	/**
	 * Set in onCreateView and cleared in onDestroyView. refreshUI dereferences it, so it must only
	 * run while the view exists; the observers use the view lifecycle owner for that reason.
	 */
	private FragmentMainBinding mBinding;
	private OnBackPressedCallback commonOnBackPressed;
	/**
	 * Feature id from the "feature_id" argument. getInt yields 0 when the key is absent, and
	 * jumpToModel does nothing for 0 or negative values.
	 */
	private int mQsType;
	/**
	 * Lives on the fragment rather than the view, so when onViewCreated runs again for a recreated
	 * view, jumpToModel does not navigate a second time.
	 */
	private boolean executedJumpLogic = false;

	/**
	 * Finds the paired device, asks LinkState for its quick-setting capabilities, and navigates to
	 * the first capability whose type equals mQsType. If the device is unknown or nothing matches,
	 * the page stays as it is. The flag is set before the lookup, so a failed attempt is never
	 * retried.
	 */
	private void jumpToModel() {
		if (executedJumpLogic) {
			return;
		}

		executedJumpLogic = true;
		DebugLog.appendIntAndLog(new StringBuilder("jumpToModel:"), mQsType, TAG);
		// Types 8, 10 and 14 are not opened directly
		if (mQsType > 0 && mQsType != 10 && mQsType != 8 && mQsType != 14) {
			try {
				PairedDeviceConnectStateModel pairedDeviceConnectStateModel = RemoteClientManager
						.getInstance().getDevice(mRealDeviceId);
				if (pairedDeviceConnectStateModel != null) {
					// Any exception from this lookup, the unchecked cast or the navigation lands
					// in the catch below, which only logs it.
					List<DeviceCapability> queryQuickSettings = (List<DeviceCapability>) LinkState
							.getInstance().queryQuickSetting(
									pairedDeviceConnectStateModel, true);
					int size = queryQuickSettings.size();
					for (int i = 0; i < size; i++) {
						DeviceCapability deviceCapability = queryQuickSettings
								.get(i);
						if (deviceCapability.type == mQsType) {
							QuickSettingsNavigator.getForceEduInstance()
									.jumpFromListWithParams(
											NavHostFragment.findNavController(
													this),
											pairedDeviceConnectStateModel,
											deviceCapability);
							return;
						}
					}
				}
			} catch (Exception e) {
				MotoDesktopLog.warnWithThrowable(TAG,
						"jumpToModel Exception ", e);
			}
		}
	}

	/**
	 * Runs on each new value of mViewModel.deviceList and scans a snapshot of the list. It picks
	 * the first card with type below 100 that DeviceHelper reports as the same device. refreshUI
	 * runs only when that card differs from the current one by Objects.equals, so an unchanged
	 * card causes no redraw. If no card matches, the fragment pops itself off the navigation
	 * stack.
	 */
	public void handleDeviceList(List<DashboardDeviceAdapter> list) {
		if (!TextUtils.isEmpty(mRealDeviceId)) {
			boolean foundMatch = false;
			for (DashboardDeviceAdapter deviceCard : new ArrayList<>(
					list)) {
				// Cards with type 100 or higher never match, even when their device id does.
				if (deviceCard.type < 100
						&& DeviceHelper.getInstance().isSameDevice(mRealDeviceId, deviceCard.deviceId)) {
					if (!Objects.equals(mCurrentSelectDbDevice,
							deviceCard)) {
						mCurrentSelectDbDevice = deviceCard;
						refreshUI();
					}
					foundMatch = true;
					break;
				}
			}
			// Leave the page when the device is no longer in the list
			if (!foundMatch) {
				QuickSettingsNavigator.getForceEduInstance()
						.popBackStack2(NavHostFragment.findNavController(this));
			}
		}
	}

	/**
	 * Ignores null and 1. Any other value is consumed by resetting syncResult to null, so the
	 * latest value LiveData hands to a re-attached observer after a view recreation cannot show
	 * the dialog again; the null delivered back here is skipped by the first check. Values 0 and 2
	 * also show the unable-to-connect dialog with the view model's error code and failed device
	 * id. A value of 3, for example, only redraws.
	 */
	public void handleSyncResult(Integer num) {
		MotoDesktopLog.debug(TAG, "syncResult:" + num);
		if (num != null && num != 1) {
			mSyncConnectViewModel.syncResult.setValue(null);
			if (num == 2 || num == 0) {
				ActionNoticeCommonDialogActivity.showUnableToConnectDialog2(mSyncConnectViewModel.errorCode,
						mSyncConnectViewModel.failedDeviceId);
			}
			refreshUI();
		}
	}

	/**
	 * Every emission of mVM.statusData triggers a redraw, and the emitted value itself is ignored.
	 */
	public void handleRefreshRequest(Void unused) {
		refreshUI();
	}

	/**
	 * Click handler of connectLl. In state 2 it stops all LinkState activities before
	 * disconnecting the device; in state 0 it starts a sync connect through the view model's
	 * device manager. The redraw happens at once, before any new state arrives through the
	 * observers; refreshUI hides connectLl in state 1.
	 */
	public void handleConnectClick(View view) {
		if (mCurrentSelectDbDevice != null) {
			if (mCurrentSelectDbDevice.state == 2) {
				LinkState.getInstance().stopAllActivities();
				ConnectivityManager2.getInstance(
								requireActivity())
						.disconnectDevice(mCurrentSelectDbDevice.deviceId, "Disconnect due to disable auto connect");
			} else if (mCurrentSelectDbDevice.state == 0) {
				mSyncConnectViewModel.syncConnect(
						mSyncConnectViewModel.deviceManager.getDevice(mCurrentSelectDbDevice.deviceId));
			}
			refreshUI();
		}
	}

	/**
	 * Stores the ids under the same "feature_id" and "device_id" keys that onCreate reads back;
	 * featureId becomes mQsType.
	 */
	public static MainFragment newInstance(String deviceId, int featureId) {
		MainFragment mainFragment = new MainFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("feature_id", featureId);
		bundle.putString("device_id", deviceId);
		mainFragment.setArguments(bundle);
		return mainFragment;
	}

	@SuppressLint("DefaultLocale")
	private void refreshUI() {
		mBinding.deviceNameTv.setFocusableInTouchMode(true);
		mBinding.deviceNameTv.requestFocus();
		if (mCurrentSelectDbDevice != null) {
			LogUtil.logInt(mCurrentSelectDbDevice.type, "refreshUI deviceType:", TAG);
			DeviceImageUtils.setDeviceImage(mBinding.imgLayout, mCurrentSelectDbDevice.deviceId,
					mRealDeviceId, mCurrentSelectDbDevice.type, mCurrentSelectDbDevice.scType);
			mBinding.deviceNameTv.setText(mCurrentSelectDbDevice.deviceName);
			mBinding.batteryIv.setVisibility(View.GONE);
			mBinding.batteryTv.setVisibility(View.GONE);
			mBinding.statusIcon.clearAnimation();
			int connectState = mCurrentSelectDbDevice.state;
			if (connectState == 2) {
				mBinding.connectLl.setVisibility(View.VISIBLE);
				mBinding.connectLl.setSelected(true);
				mBinding.connectLl.setPadding(0, 0, getResources()
						.getDimensionPixelSize(R.dimen.dp_12), 0);
				mBinding.connectLl.setContentDescription(requireContext().getString(R.string.disconnect));
				mBinding.connectIv.setImageResource(R.drawable.ic_dashboard_disconnect);
				mBinding.connectTv.setTextColor(requireContext()
						.getColor(R.color.rf6_on_surface));
				mBinding.connectTv.setText(R.string.disconnect);
				mBinding.batteryTv.setText(String.format("%d",
						mCurrentSelectDbDevice.batteryLevel));
				// If formatting the accessibility text fails, the exception is only logged and the
				// battery widgets below are still updated.
				try {
					mBinding.batteryLl.setContentDescription(requireContext().getString(R.string.battery_remind,
									mCurrentSelectDbDevice.batteryLevel));
				} catch (Exception e) {
					MotoDesktopLog.warnWithThrowable(TAG,
							"batteryLl.setContentDescription Exception", e);
				}
				mBinding.batteryIv.setBatteryLevel(
						mCurrentSelectDbDevice.batteryLevel);
				// A level of 0 or below keeps the battery icon and text hidden from the reset
				// above. For example, 0 shows no battery, while 57 shows "57" with the icon at
				// full opacity.
				if (mCurrentSelectDbDevice.batteryLevel > 0) {
					mBinding.batteryIv.setAlpha(1f);
					mBinding.batteryIv.setVisibility(View.VISIBLE);
					mBinding.batteryTv.setAlpha(1f);
					mBinding.batteryTv.setVisibility(View.VISIBLE);
				}
				// A networkType of 2 selects the cable icon and 9 the cellular icon; any other
				// value falls back to Wi-Fi. Each choice comes with its matching content
				// description.
				int onlineDeviceType = mCurrentSelectDbDevice.networkType;
				if (onlineDeviceType == 2) {
					mBinding.statusIcon
							.setImageResource(R.drawable.ic_dashboard_cable);
					mBinding.statusRl.setContentDescription(requireContext().getString(
									R.string.cable_connect_remind));
				} else if (onlineDeviceType == 9) {
					mBinding.statusIcon
							.setImageResource(R.drawable.ic_dashboard_cellular);
					mBinding.statusRl.setContentDescription(requireContext().getString(
									R.string.mobile_data_connect_remind));
				} else {
					mBinding.statusIcon.setImageResource(R.drawable.ic_dashboard_wifi);
					mBinding.statusRl.setContentDescription(requireContext().getString(
									R.string.wifi_connect_remind));
				}
				mBinding.statusCv.setEnabled(true);
				mBinding.statusCv.setAlpha(1f);
			} else if (connectState == 1) {
				mBinding.statusIcon
						.setImageResource(R.drawable.ic_dashboard_sync);
				mBinding.statusCv.setEnabled(true);
				mBinding.statusCv.setAlpha(1f);
				mBinding.connectLl.setVisibility(View.GONE);
				// The animation is reloaded on every redraw in this state; clearing it first
				// replaces any animation still running instead of stacking one on top.
				Animation loadAnimation = AnimationUtils.loadAnimation(
						getContext(), R.anim.synctip);
				loadAnimation.setInterpolator(new LinearInterpolator());
				mBinding.statusIcon.clearAnimation();
				mBinding.statusIcon
						.startAnimation(loadAnimation);
			} else {
				// State 0 and every unrecognised value land here. The status card is disabled and
				// dimmed, connectLl offers Connect unselected with wider padding, and the battery
				// is drawn full but dimmed with "--" instead of a number.
				mBinding.statusIcon
						.setImageResource(R.drawable.ic_dashboard_disconnect);
				mBinding.statusRl.setContentDescription(requireContext().getString(
								R.string.device_offline_prompt_connection_status));
				mBinding.statusCv.setEnabled(false);
				mBinding.statusCv.setAlpha(0.38f);
				mBinding.connectLl.setVisibility(View.VISIBLE);
				mBinding.connectLl.setSelected(false);
				mBinding.connectLl.setContentDescription(requireContext().getString(R.string.connnect));
				mBinding.connectIv.setImageResource(R.drawable.ic_dashboard_sync);
				mBinding.connectTv.setTextColor(requireContext()
						.getColor(R.color.rf6_on_primary));
				mBinding.connectLl.setPadding(getResources()
						.getDimensionPixelSize(R.dimen.dp_12), 0, getResources()
						.getDimensionPixelSize(R.dimen.dp_20), 0);
				mBinding.connectTv.setText(R.string.connnect);
				mBinding.batteryIv.setVisibility(View.VISIBLE);
				mBinding.batteryIv.setBatteryLevel(100);
				mBinding.batteryIv.setAlpha(0.38f);
				mBinding.batteryTv.setVisibility(View.VISIBLE);
				mBinding.batteryTv.setText("--");
				mBinding.batteryTv.setAlpha(0.38f);
				mBinding.batteryLl.setContentDescription(requireContext().getString(
								R.string.device_offline_prompt_battery_status));
			}
		} else {
			// Preview card: a fixed image for arguments 4 and 2, the preview name, a full dimmed
			// battery reading 100, and no connect button.
			DeviceImageUtils.setDeviceImage(mBinding.imgLayout, null, null, 4, 2);
			mBinding.deviceNameTv.setText(R.string.dashboard_preview);
			mBinding.statusIcon.setImageResource(R.drawable.ic_dashboard_wifi);
			mBinding.statusRl.setContentDescription(requireContext().getString(R.string.preview_prompt_connection_status));
			mBinding.statusCv.setEnabled(true);
			mBinding.statusCv.setAlpha(0.38f);
			mBinding.connectLl.setVisibility(View.GONE);
			mBinding.batteryIv.setVisibility(View.VISIBLE);
			mBinding.batteryIv.setBatteryLevel(100);
			mBinding.batteryIv.setAlpha(0.38f);
			mBinding.batteryTv.setVisibility(View.VISIBLE);
			mBinding.batteryTv.setText(String.format("%d", 100));
			mBinding.batteryTv.setAlpha(0.38f);
			mBinding.batteryLl.setContentDescription(requireContext().getString(R.string.preview_prompt_battery_status));
		}
	}

	/**
	 * Tags the device image root with a fixed transition name, which shared-element transitions
	 * use to pair views across screens.
	 */
	private void setTransitionName() {
		((ConstraintLayout) mBinding.imgLayout.locationManager).setTransitionName(
				"dashboard_transition_name_device_image");
	}

	/**
	 * Only tablets are changed; phones keep the sizes from the layout XML. In a freeform window
	 * the image container loses its vertical margins and the image is sized to dp_144 square;
	 * otherwise the image is sized to dp_240 square.
	 */
	private void updateLayout() {
		if (Utils.isTablet(getContext())) {
			if (isFreeformWindow()) {
				ViewGroup.LayoutParams layoutParams = mBinding.deviceImgContainer
						.getLayoutParams();
				// The margins are only changed when the container's parent is a LinearLayout.
				if (layoutParams instanceof LinearLayout.LayoutParams) {
					LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) layoutParams;
					layoutParams2.topMargin = 0;
					layoutParams2.bottomMargin = 0;
					mBinding.deviceImgContainer.setLayoutParams(layoutParams2);
				}
				ViewGroup.LayoutParams layoutParams3 = ((ConstraintLayout) mBinding.imgLayout.locationManager).getLayoutParams();
				layoutParams3.width = getResources()
						.getDimensionPixelSize(R.dimen.dp_144);
				layoutParams3.height = getResources()
						.getDimensionPixelSize(R.dimen.dp_144);
				((ConstraintLayout) mBinding.imgLayout.locationManager).setLayoutParams(layoutParams3);
				return;
			}
			ViewGroup.LayoutParams layoutParams4 = ((ConstraintLayout) mBinding.imgLayout.locationManager).getLayoutParams();
			layoutParams4.width = getResources()
					.getDimensionPixelSize(R.dimen.dp_240);
			layoutParams4.height = getResources()
					.getDimensionPixelSize(R.dimen.dp_240);
			((ConstraintLayout) mBinding.imgLayout.locationManager).setLayoutParams(layoutParams4);
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Bundle arguments = getArguments();
		if (arguments != null) {
			mRealDeviceId = arguments.getString("device_id", "");
			mQsType = arguments.getInt("feature_id");
			DebugLog.appendIntAndLog(new StringBuilder(
					"onViewCreated realDeviceId ").append(mRealDeviceId).append(" mQsType "),
					mQsType, TAG);
		}
		CommonUtils2.appendBooleanAndLog(
				new StringBuilder("onCreate").append(hashCode()).append(", save null:"),
				TAG, bundle == null);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater,
			ViewGroup viewGroup, Bundle bundle) {
		View inflate = layoutInflater
				.inflate(R.layout.fragment_main, null, false);
		int id = R.id.batteryIv;
		BatteryView batteryView = (BatteryView) ViewBindings.findChildViewById(inflate, id);
		if (batteryView != null) {
			id = R.id.batteryLl;
			LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
			if (linearLayout != null) {
				id = R.id.batteryTv;
				TextView textView = (TextView) ViewBindings.findChildViewById(inflate, id);
				if (textView != null) {
					id = R.id.connectIv;
					ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, id);
					if (imageView != null) {
						id = R.id.connectLl;
						LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
						if (linearLayout2 != null) {
							id = R.id.connectTv;
							TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, id);
							if (textView2 != null) {
								id = R.id.device_img_container;
								LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
								if (linearLayout3 != null) {
									id = R.id.device_name_tv;
									TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, id);
									if (textView3 != null) {
										id = R.id.imageLayout;
										RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(inflate, id);
										if (relativeLayout != null) {
											id = R.id.imgLayout;
											View imgLayoutView = ViewBindings.findChildViewById(inflate, id);
											if (imgLayoutView != null) {
												BleScanController imgLayoutBinding = BleScanController.bind(imgLayoutView);
												id = R.id.qsListFg;
												FragmentContainerView qsListFg = (FragmentContainerView) ViewBindings.findChildViewById(inflate, id);
												if (qsListFg != null) {
													id = R.id.stateLl;
													LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
													if (linearLayout4 != null) {
														id = R.id.statusCv;
														CardView cardView = (CardView) ViewBindings.findChildViewById(inflate, id);
														if (cardView != null) {
															id = R.id.statusIcon;
															ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, id);
															if (imageView2 != null) {
																id = R.id.statusRl;
																RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(inflate, id);
																if (relativeLayout2 != null) {
																	mBinding = new FragmentMainBinding(
																			(LinearLayout) inflate, batteryView, linearLayout,
																			textView, imageView, linearLayout2, textView2,
																			linearLayout3, textView3, imgLayoutBinding, cardView,
																			imageView2, relativeLayout2);
																	// Must run after mBinding is assigned, because it
																	// reads mBinding.imgLayout.
																	setTransitionName();
																	return mBinding.rootView;
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		throw new NullPointerException(
				"Missing required view with ID: " + inflate.getResources()
						.getResourceName(id));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacksAndMessages(null);
		mHandler = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mBinding = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		MotoDesktopLog.debug(TAG,
				"onPause" + hashCode());
	}

	@Override
	public void onResume() {
		super.onResume();
		MotoDesktopLog.debug(TAG,
				"onResume" + hashCode());
		refreshUI();
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		MotoDesktopLog.debug(TAG,
				"onSaveInstanceState" + hashCode());
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		MotoDesktopLog.debug(TAG,
				"onViewCreated " + hashCode());
		super.onViewCreated(view, bundle);
		mVM = new ViewModelProvider(
				(ViewModelStoreOwner) requireActivity()).get(DashboardViewModel.class);
		mViewModel = new ViewModelProvider(
				(ViewModelStoreOwner) requireActivity())
				.get(DevicesViewModel.class);
		mMainFragmentVM = new ViewModelProvider(
				(ViewModelStoreOwner) requireActivity())
				.get(TextPayload.class);
		mMainFragmentVM.value = mRealDeviceId;
		mSyncConnectViewModel = new ViewModelProvider((ViewModelStoreOwner) requireActivity()).get(SyncConnectViewModel.class);
		updateLayout();
		if (TextUtils.isEmpty(mRealDeviceId)) {
			refreshUI();
		} else {
			mViewModel.deviceList.observe(getViewLifecycleOwner()
					, list -> handleDeviceList((List<DashboardDeviceAdapter>) list));
		}
		mSyncConnectViewModel.syncResult.observe(
				getViewLifecycleOwner(), this::handleSyncResult);
		mVM.statusData.observe(getViewLifecycleOwner(
		), signal -> handleRefreshRequest(null));
		// The second argument is false on a large foldable. Because the callback is added with the
		// view lifecycle owner, it is removed when the view is destroyed, and each new view
		// registers a fresh one.
		commonOnBackPressed = new BackPressHandler(this,
				!DashboardUtils.isOnLargeFoldable2(getActivity()),
				9);
		getActivity().getOnBackPressedDispatcher().addCallback(
				getViewLifecycleOwner(), commonOnBackPressed);
		mBinding.connectLl.setOnClickListener(this::handleConnectClick);
		jumpToModel();
	}

}
