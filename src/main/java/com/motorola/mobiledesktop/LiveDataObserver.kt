/*
 * Routes LiveData emissions to one of nineteen screen-specific handlers: the eighteen numbered
 * type values plus a fallback for every other value. Each branch casts both receiver and value to
 * the types its screen expects, so a receiver or value that does not fit its type fails with a
 * cast exception on the first emission. Most branches update the receiver's views directly on the
 * main thread, where LiveData calls observers. Two branches hand the work elsewhere:
 * AppStreamView's uiHandler and MotoDiscoveryManager's executor. Several others delegate to static
 * helpers on the receiver's class. The observer keeps no state of its own beyond receiver and
 * type; everything it changes lives in the receiver.
 */
package com.motorola.mobiledesktop

import android.view.Display
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.motorola.leanbacklauncher.ui.manage.contacts.PickerDialogActivity
import com.motorola.mobiledesktop.chooser.ModeChooserFragment
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode
import com.motorola.mobiledesktop.scan.BarcodeResultActivity
import com.motorola.mobiledesktop.service.beans.AppStreamListInfoTemp
import com.motorola.readyfor.ai.fragment.AIFileImageAllDevicesFragment
import com.motorola.readyfor.dashboard.AddOtherDevicesFragment
import com.motorola.readyfor.dashboard.DisplayNavFragment
import com.motorola.readyfor.dashboard.SmartClipBoardDetailFragment
import com.motorola.readyfor.display.ui.MotoConnectDrawerFragment
import com.motorola.readyfor.display.ui.NearbyDisplaysOnBoardingFragment
import com.motorola.readyfor.display.ui.SettingsRefreshRateActivity
import com.motorola.readyfor.display.ui.SettingsResolutionActivity
import com.motorola.readyfor.pairing.ui.AddDevicesActivity
import com.motorola.readyfor.pairing.ui.QRCodeForScanActivity
import com.motorola.readyfor.qs.ui.QuickSettingOfflineFragment
import com.motorola.readyfor.welcome.WelcomeFeatureActivity
import com.motorola.vr.ui.VRDeviceListFragment

/**
 * LiveDataObserver - observer shared by several screens.
 *
 * [type] selects the handler that runs for [receiver]:
 * 0 = AIFileImageAllDevicesFragment
 * 1 = AddDevicesActivity
 * 2 = AddOtherDevicesFragment
 * 3 = AppStreamListView
 * 4 = BarcodeResultActivity
 * 5 = DisplayNavFragment
 * 6 = ModeChooserFragment
 * 7 = MotoConnectDrawerFragment
 * 8 = MotoDiscoveryManager
 * 9 = NearbyDisplaysOnBoardingFragment
 * 10 = PickerDialogActivity
 * 11 = QRCodeForScanActivity
 * 12 = QuickSettingOfflineFragment
 * 13 = RfaScreenController
 * 14 = SettingsRefreshRateActivity
 * 15 = SettingsResolutionActivity
 * 16 = SmartClipBoardDetailFragment
 * 17 = VRDeviceListFragment
 * any other = WelcomeFeatureActivity
 */
class LiveDataObserver(@JvmField val receiver: Any, @JvmField val type: Int) : androidx.lifecycle.Observer<Any?> {

    /**
     * Branches that cast value to a non-null type (0, 1, 3, 5, 7, 11, 12 and the fallback, among
     * others) throw a NullPointerException on a null emission. Only branches 4, 13, 14 and 15 cast
     * to nullable types and handle null themselves.
     */
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                // The SessionBuffer's sizeLimit is used as the selected device index and its
                // position as the selected category index.
                val buf = value as SessionBuffer
                val fragment = receiver as AIFileImageAllDevicesFragment
                val devAdapter = fragment.devicesAdapter
                val catAdapter = fragment.categoriesAdapter
                // If either adapter or the fileLoader is not set yet, this emission is dropped
                // without changing any selection.
                if (devAdapter == null || catAdapter == null || fragment.fileLoader == null) return
                // Each selectedIndex is set before its notifyDataSetChanged so the rebind sees it;
                // showFiles2 runs only after both adapters reflect the new selection.
                devAdapter.selectedIndex = buf.sizeLimit
                devAdapter.notifyDataSetChanged()
                catAdapter.selectedIndex = buf.position
                catAdapter.notifyDataSetChanged()
                fragment.showFiles2()
            }
            1 -> {
                val finished = value as Boolean
                val activity = receiver as AddDevicesActivity
                com.motorola.mobiledesktop.MotoDesktopLog.debug("AddDevicesActivity", "connectLiveData: $finished")
                // finish is called only for true, and not while the activity is already finishing
                // or destroyed, so repeated true emissions don't finish it twice.
                if (finished && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.finish()
                }
            }
            2 -> {
                (receiver as AddOtherDevicesFragment).onEcosystemDevicesChanged(
                    value as List<com.motorola.mobiledesktop.EcosystemDevice>
                )
            }
            3 -> {
                val info = value as AppStreamListInfoTemp
                val view = receiver as AppStreamView
                // The update is posted to the view's uiHandler rather than applied inline, so
                // ScanResultTask runs later on that handler's thread.
                view.uiHandler.post(
                    ScanResultTask(view, info, 18)
                )
            }
            4 -> {
                // Both null and false leave the screen unchanged; only true switches it to the
                // error state.
                val failed = value as Boolean?
                val activity = receiver as BarcodeResultActivity
                com.motorola.mobiledesktop.MotoDesktopLog.debug("BarcodeResultActivity", "getConnectFailed:$failed")
                if (failed == true) {
                    com.motorola.mobiledesktop.MotoDesktopLog.debug("BarcodeResultActivity", "showError")
                    // Error path: hide the connecting view and show the error view with a single
                    // OK button, the cancel button hidden. Outstanding requests are then cancelled
                    // and the activity's listeners cleared.
                    activity.connectingLayout.visibility = View.GONE
                    activity.errorLayout.visibility = View.VISIBLE
                    activity.errorOkButton.setText(R.string.ok)
                    activity.errorCancelButton.visibility = View.GONE
                    activity.errorOkButton.setOnClickListener(
                        BarcodeResultClickListener(activity, 7)
                    )
                    BarcodeResultActivity.cancelAllRequest()
                    activity.clearListeners()
                }
            }
            5 -> {
                (receiver as DisplayNavFragment).updateFirstEnterState(
                    value as Boolean
                )
            }
            6 -> {
                ModeChooserFragment.dispatchDisplayListChanged(
                    receiver as ModeChooserFragment, value as List<*>
                )
            }
            7 -> {
                (receiver as MotoConnectDrawerFragment).showPageSelection(
                    value as Int
                )
            }
            8 -> {
                // Only the list itself is cast; its elements reach TaskRunnable4 unchecked.
                val devices = value as List<*>
                val manager = receiver as MotoDiscoveryManager
                AssistLog.logInfo(
                    "R4ADiscoveryManager", "pairedDevices change:$devices"
                )
                val executor = manager.executor
                // The device list is processed on the manager's executor, not on the observer's
                // thread. The Future from submit is discarded, so an exception thrown inside the
                // task is not seen here.
                executor.submit(TaskRunnable4(manager, devices, 22))
            }
            9 -> {
                NearbyDisplaysOnBoardingFragment.dispatchPairedDevicesChanged(
                    receiver as NearbyDisplaysOnBoardingFragment, value as List<*>
                )
            }
            10 -> {
                // The LinkedHashMap's insertion order fixes each group's index i; childChecked and
                // groupChecked are filled at the same indexes.
                val map = value as LinkedHashMap<String, ArrayList<MimeItem>>
                val activity = receiver as PickerDialogActivity
                val binding = activity.binding
                val listAdapter = binding.listView.expandableListAdapter as ExpandListAdapter
                listAdapter.groups = map
                val groups = map.toList()
                for (i in groups.indices) {
                    val pair = groups.get(i)
                    val children = ArrayList<Boolean>()
                    @Suppress("UNCHECKED_CAST")
                    for (item in pair.second) {
                        children.add(item.isSelected)
                    }
                    listAdapter.childChecked.add(i, children)
                    // A group counts as checked only when none of its children is unselected.
                    // Children [true, false] give false, [true, true] give true, and an empty
                    // group also gives true, because an empty list contains no false.
                    listAdapter.groupChecked.add(i, !children.contains(false))
                }
                listAdapter.notifyDataSetChanged()
                // Every group is expanded after the notify; groups here is the map assigned above,
                // so its size equals the number of groups just built.
                for (i in 0 until listAdapter.groups.size) {
                    activity.binding.listView.expandGroup(i)
                }
            }
            11 -> {
                val activity = receiver as QRCodeForScanActivity
                // false leaves the activity open; a null value throws on the cast.
                if (value as Boolean) activity.finish()
            }
            12 -> {
                QuickSettingOfflineFragment.onSyncResult(
                    receiver as QuickSettingOfflineFragment, value as Int
                )
            }
            13 -> {
                // A null result skips the device checks and the connectState handling and goes
                // straight to the default button state at the end.
                val result = value as ConnectResult?
                val controller = receiver as RfaScreenController
                com.motorola.mobiledesktop.MotoDesktopLog.debug("RfaScreenShareView", "connectResult:$result")
                if (result != null) {
                    // With a result, nothing changes unless device is set and the result's
                    // device matches selectedDeviceId.
                    if (controller.rfaState == null) return
                    val matcher = DeviceHelper.getInstance()
                    controller.fragment.getContext()
                    // Results for a device other than the selected one are ignored.
                    if (!matcher.isSameDevice(result.deviceId, controller.viewModel.selectedDeviceId)) return
                }
                if (result != null) {
                    val state = result.connectState
                    // connectState 0 and 3 do nothing inside this when, so control leaves it and
                    // falls through to the default block below. That block enables the button and
                    // shows the start label.
                    when (state) {
                        0, 3 -> {}
                        // State 2 always enables the button. A result displayMode of 0 or 2
                        // selects the matching option with the stop label; any other result mode
                        // restores the option from the controller's own displayMode and shows the
                        // start label.
                        2 -> {
                            (controller.binding.mainButton as TextView).isEnabled = true
                            if (result.displayMode == 0) {
                                controller.selectRfaOption()
                                controller.setButton(R.string.screen_share_stop, R.drawable.rf6_dashboard_btn, R.color.rf6_primary)
                                return
                            }
                            if (result.displayMode == 2) {
                                controller.selectOtherOption()
                                controller.setButton(R.string.screen_share_stop, R.drawable.rf6_dashboard_btn, R.color.rf6_primary)
                                return
                            }
                            if (controller.displayMode == 2) {
                                controller.selectOtherOption()
                            } else if (controller.displayMode == 0) {
                                controller.selectRfaOption()
                            }
                            controller.setButton(R.string.screen_share_start, R.drawable.mode_rdp_feature_btn, R.color.rf6_on_primary)
                            return
                        }
                        else -> {
                            // Every state other than 0, 2 and 3 first restores the option
                            // selection from the controller's displayMode.
                            if (controller.displayMode == 2) {
                                controller.selectOtherOption()
                            } else if (controller.displayMode == 0) {
                                controller.selectRfaOption()
                            }
                            // A result displayMode of 1 returns with the button untouched. Any
                            // other mode disables the button and shows the rdp connect title; for
                            // example, state 1 with mode 0 ends disabled.
                            if (result.displayMode == 1) return
                            (controller.binding.mainButton as TextView).isEnabled = false
                            controller.setButton(R.string.rdp_connect_title, R.drawable.mode_rdp_feature_btn, R.color.rf6_primary)
                            return
                        }
                    }
                }
                // Reached for a null result and for states 0 and 3. A controller displayMode other
                // than 0 or 2 leaves the option selection unchanged.
                if (controller.displayMode == 2) {
                    controller.selectOtherOption()
                } else if (controller.displayMode == 0) {
                    controller.selectRfaOption()
                }
                (controller.binding.mainButton as TextView).isEnabled = true
                controller.setButton(R.string.screen_share_start, R.drawable.mode_rdp_feature_btn, R.color.rf6_on_primary)
            }
            14 -> {
                val inUseDisplay = value as InUseDisplay?
                val activity = receiver as SettingsRefreshRateActivity
                com.motorola.mobiledesktop.MotoDesktopLog.debug("SettingsRefreshRateActivity", "getInUseDisplay:$inUseDisplay")
                // The list is built only for an active (state 2) HDMI display when DP display
                // modes are supported; in every other case the activity finishes.
                if (inUseDisplay != null && inUseDisplay.display.mActiveDisplayState == 2 &&
                    inUseDisplay.display.mIsHdmi &&
                    activity.refreshRateViewModel.repository.coreManager.isDpDisplayModeSupported()
                ) {
                    (activity.refreshRateBinding.quaternary as RadioGroup).removeAllViews()
                    // currentMode is read once; its fps decides which row starts checked.
                    val currentMode = activity.refreshRateViewModel.getCurrentResolution()
                    // With no display, rates becomes null. The return below then leaves the radio
                    // group empty, already cleared, with the activity still open.
                    val display: Display? = activity.refreshRateViewModel.repository.getDisplay2()
                    activity.rates = if (display != null) {
                        activity.refreshRateViewModel.repository.coreManager
                            .getSupportedModes(display.getDisplayId())
                    } else null
                    com.motorola.mobiledesktop.MotoDesktopLog.debug(
                        "SettingsRefreshRateActivity", "currentMode:$currentMode, mResolutionList:${activity.rates}"
                    )
                    val modes = activity.rates ?: return
                    for (i in modes.indices) {
                        val mode = modes[i] as MotoDisplayMode
                        val resStr = "${mode.width} x ${mode.height}"
                        // Only modes whose "W x H" text equals inUseDisplay.resolution get a row,
                        // so the list holds the refresh rates of the resolution in use. For
                        // resolution "1920 x 1080" with modes 1920x1080@60, 1920x1080@30 and
                        // 1280x720@60, two rows are built.
                        if (resStr == inUseDisplay.resolution) {
                            val holder = RadioButtonItemBinding.inflate(activity.getLayoutInflater())
                            val radioBtn = holder.second as RadioButton
                            // The button id is the index i into rates, not the row's position in
                            // the group; the click listener receives the same i.
                            radioBtn.id = i
                            radioBtn.isClickable = false
                            val text = activity.getString(R.string.refresh_rate, mode.fps.toInt())
                            (holder.third as TextView).text = text
                            // fps values are compared after truncation to Int, so 59.94 and 59.0
                            // both match 59. If several rows match, selectedButton ends on the
                            // last one.
                            if (mode.fps.toInt() == currentMode.fps.toInt()) {
                                activity.selectedButton = radioBtn
                                radioBtn.isChecked = true
                            }
                            val row = holder.first as LinearLayout
                            row.setOnClickListener(
                                ClickActionListener4(activity, i, holder, 8)
                            )
                            (activity.refreshRateBinding.quaternary as RadioGroup).addView(row)
                        }
                    }
                    // Returning here keeps the activity open; finish below is reached only when
                    // the condition above fails.
                    return
                }
                activity.finish()
            }
            15 -> {
                val inUseDisplay = value as InUseDisplay?
                val activity = receiver as SettingsResolutionActivity
                com.motorola.mobiledesktop.MotoDesktopLog.debug("SettingsResolutionActivity", "getInUseDisplay:$inUseDisplay")
                // Unlike the refresh-rate branch, any active display is kept here, HDMI or not;
                // only a null value or a state other than 2 finishes the activity.
                if (inUseDisplay == null || inUseDisplay.display.mActiveDisplayState != 2) {
                    activity.finish()
                } else {
                    val currentMode = activity.resolutionViewModel.getCurrentResolution()
                    (activity.resolutionBinding.quaternary as RadioGroup).removeAllViews()
                    // HDMI with DP display modes supported reads modes from the core manager;
                    // otherwise the display's own resolutionList is used.
                    activity.resolutions = if (inUseDisplay.display.mIsHdmi &&
                        activity.resolutionViewModel.repository.coreManager.isDpDisplayModeSupported()
                    ) {
                        // With no display, resolutions becomes null and the return below leaves
                        // the cleared group empty.
                        val display: Display? = activity.resolutionViewModel.repository.getDisplay2()
                        if (display != null) {
                            activity.resolutionViewModel.repository.coreManager
                                .getSupportedModes(display.getDisplayId())
                        } else null
                    } else {
                        inUseDisplay.resolutionList
                    }
                    com.motorola.mobiledesktop.MotoDesktopLog.debug(
                        "SettingsResolutionActivity",
                        "currentMode:$currentMode, resolution:${inUseDisplay.resolution}, mResolutionList:${activity.resolutions}"
                    )
                    val modes = activity.resolutions ?: return
                    // Rows are de-duplicated by their formatted text, so modes that differ only in
                    // fps produce one row for the first one in list order. For [1920x1080@60,
                    // 1920x1080@30], one row is built with i = 0 and the @60 mode.
                    val seen = ArrayList<String>()
                    for (i in modes.indices) {
                        val mode = modes[i] as MotoDisplayMode
                        val text = activity.getString(R.string.resolution_value, mode.width, mode.height)
                        if (!seen.contains(text)) {
                            seen.add(text)
                            val holder = RadioButtonItemBinding.inflate(activity.getLayoutInflater())
                            val radioBtn = holder.second as RadioButton
                            radioBtn.id = i
                            radioBtn.isClickable = false
                            (holder.third as TextView).text = text
                            // The starting check compares the formatted string with
                            // inUseDisplay.resolution, so the check appears only when
                            // resolution_value formats exactly like that value.
                            if (text == inUseDisplay.resolution) {
                                activity.selectedButton = radioBtn
                                radioBtn.isChecked = true
                            }
                            val row = holder.first as LinearLayout
                            // The listener gets the mode's index, the mode itself, its row binding
                            // and the currentMode read before the list was built.
                            row.setOnClickListener(
                                ResolutionClickListener(activity, i, mode, holder, currentMode)
                            )
                            (activity.resolutionBinding.quaternary as RadioGroup).addView(row)
                        }
                    }
                }
            }
            16 -> {
                SmartClipBoardDetailFragment.onClipDataListChanged(
                    receiver as SmartClipBoardDetailFragment, value as List<*>
                )
            }
            17 -> {
                VRDeviceListFragment.onDeviceListChanged(
                    receiver as VRDeviceListFragment, value as List<*>
                )
            }
            else -> {
                // This branch handles every type outside 0 to 17.
                val position = value as Int
                val activity = receiver as WelcomeFeatureActivity
                com.motorola.mobiledesktop.MotoDesktopLog.debug("WelcomeFeatureActivity", "getCurrentPosLiveData:pos $position")
                // A position of 0 or more shows the pager at that page; -1 or less (back from the
                // first page) marks the first launch again and shows the intro instead.
                if (position > -1) {
                    activity.setSystemUIIconTextColor()
                    (activity.mBinding.welcomeLl as RelativeLayout).visibility = View.GONE
                    (activity.mBinding.welcomeLayout as LinearLayout).visibility = View.VISIBLE
                    (activity.mBinding.viewPager as ViewPager2).setCurrentItem(position, true)
                    val count = activity.mImageList.size
                    // Only positions below the last index show the forward arrow and the "next"
                    // description. With 3 images, positions 0 and 1 show the arrow; position 2 and
                    // any higher value show the check and "Done".
                    if (position < count - 1) {
                        activity.mBinding.nextIv.setImageResource(R.drawable.ic_rf5_arrow_forward_welcome)
                        activity.mBinding.nextCv.setContentDescription(activity.getString(R.string.next))
                    } else {
                        activity.mBinding.nextIv.setImageResource(R.drawable.ic_rf6_onboarding_check)
                        activity.mBinding.nextCv.setContentDescription(activity.getString(R.string.Done))
                    }
                    val selected = position
                    (activity.mBinding.deviceIndicatorLl as LinearLayout).removeAllViews()
                    // The selected indicator is selectedW wide; all others are normalSize square,
                    // and every indicator after the first gets a start margin of spacing.
                    val selectedW = activity.getResources().getDimension(R.dimen.indicator_width_size).toInt()
                    val normalSize = activity.getResources().getDimension(R.dimen.indicator_height_size).toInt()
                    val spacing = activity.getResources().getDimension(R.dimen.helper_dialog_indicator_space).toInt()
                    // Indicators are rebuilt from scratch on each emission after removeAllViews. A
                    // position at or beyond count leaves none marked selected.
                    for (i in 0 until count) {
                        val params = LinearLayout.LayoutParams(
                            if (i == selected) selectedW else normalSize,
                            normalSize
                        )
                        val indicator = ImageView(activity)
                        if (i != 0) params.setMarginStart(spacing)
                        indicator.setLayoutParams(params)
                        if (i == selected) {
                            indicator.setBackgroundResource(R.drawable.ic_page_select)
                        } else {
                            indicator.setBackgroundResource(R.drawable.ic_page_normal)
                        }
                        (activity.mBinding.deviceIndicatorLl as LinearLayout).addView(indicator)
                    }
                } else {
                    // Position -1 or below marks the first launch again and shows the intro layout
                    // with light system-UI icons.
                    Utils.setFirstLaunchRf5(activity, true)
                    activity.lightSystemUIIconTextColor()
                    (activity.mBinding.welcomeLl as RelativeLayout).visibility = View.VISIBLE
                    (activity.mBinding.welcomeLayout as LinearLayout).visibility = View.GONE
                }
            }
        }
    }
}
