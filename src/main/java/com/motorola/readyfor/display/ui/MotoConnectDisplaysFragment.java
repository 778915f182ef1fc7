/*
 * Shows a screen listing displays the phone can connect to, and runs a timed scan for them. A view
 * model shared with the host activity feeds five LiveData streams into the _on… callbacks. Each
 * callback stores its value, and three of them end in updateUI. updateUI picks the button state
 * and the list mode (mSearchType) from the Wi-Fi, hotspot, admin-setting, remote-session and
 * in-use flags, then pushes them to the adapter. One main-looper handler carries both the
 * 20-second scan timeout and a delayed refresh, so starting or stopping a scan drops whatever is
 * queued on it. A broadcast receiver and a settings observer are registered in onCreateView and
 * released in onDestroyView.
 */
package com.motorola.readyfor.display.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.StringBuilders;
import com.motorola.mobiledesktop.CliManagerHelper;
import com.motorola.mobiledesktop.DisplayItemDecoration;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.DisplaysAdapter;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.FragmentMotoConnectDisplaysBinding;
import com.motorola.mobiledesktop.GattCallbackRegistration;
import com.motorola.mobiledesktop.GattCallbackSlot;
import com.motorola.mobiledesktop.ToastHelper;
import com.motorola.mobiledesktop.EventDispatchReceiver;
import com.motorola.mobiledesktop.InUseDisplay;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.NearbyDisplaysViewModel;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ReceiverCompat;
import com.motorola.mobiledesktop.SelectDisplayResult;
import com.motorola.mobiledesktop.SettingsChangeObserver;
import com.motorola.mobiledesktop.MotorolaSettingsCompat;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;

import java.util.List;
import java.util.Map;

/*
* Display fragment
* */

public class MotoConnectDisplaysFragment extends BaseFragment {
    /**
     * Scan window in milliseconds (20 × 1000 = 20000). When it elapses, _onSearchTimeout ends the
     * scan unless a start or stop has cleared the handler first.
     */
    private static final int SEARCHING_TIME = 20 * 1000;
    private static final String TAG = "MotoConnectDisplaysFragment";

    /**
     * Written by the connecting-list observer but never read in this class; the list shown comes
     * from mNearbyDisplaysMap alone.
     */
    private List<MotoWifiDisplay> mAvailableDisplayList;
    private FragmentMotoConnectDisplaysBinding mBinding;
    /**
     * Created lazily on the first scan click with Wi-Fi off, then reused for later clicks instead
     * of building a new dialog each time.
     */
    public NearbyDisplaysDialogFragment mWifiDisabledDialogFragment;
    public NearbyDisplaysViewModel mViewModel;
    /**
     * Last map delivered by the view model. It is passed to the adapter only in the branches where
     * a list should be visible; every other branch passes null.
     */
    public Map<Integer, List<MotoWifiDisplay>> mNearbyDisplaysMap;
    public DisplaysAdapter mListAdapter;
    public MotoWifiDisplay mSelectedDisplay;
    public InUseDisplay mInUseDisplay;
    /**
     * Seeded from the platform Wi-Fi service in onCreateView before any observer can fire, because
     * updateUI and startSearchingDisplays both read it.
     */
    public boolean mIsWifiEnabled = false;
    /**
     * Seeded in onCreateView: true only when the reported access-point state equals 13. It takes
     * priority over mIsWifiEnabled in both the click handler and updateUI.
     */
    public boolean mIsHotspotEnabled = false;
    public boolean mMyDisplayExpanded = true;
    public boolean mNearbyDisplayExpanded = true;
    /**
     * Set in onResume and cleared in onPause. A scan starts only while this is true, and
     * connect-failure dialogs are suppressed while it is false.
     */
    private boolean mIsForeground = false;
    /**
     * Main-looper handler shared by the scan timeout and the delayed refresh after a rescan click.
     * removeCallbacksAndMessages(null) in start or stop cancels both kinds at once.
     */
    private Handler mHandler;
    /**
     * List mode handed to the adapter. 0 is set while a timed scan runs and 1 after it stops.
     * updateUI sets 2 when Wi-Fi is off, 3 when the admin setting is off, 4 when a remote session
     * is busy, and 5 when the hotspot is on.
     */
    private int mSearchType;
    public int mOrientation;

    /**
     * Registered for the Wi-Fi state and access-point state actions in onCreateView and
     * unregistered in onDestroyView, so it lives exactly as long as the view.
     */
    private final BroadcastReceiver mWifiStateReceiver = new EventDispatchReceiver(this, 23);

    /**
     * Registered only when the settings compat flag is available; the same test guards its
     * removal.
     */
    private ContentObserver mContentObserver = new SettingsChangeObserver(this, new Handler(), 12);

    /**
     * Added once per created view in onCreateView. Each new view has a fresh RecyclerView, so the
     * decoration is not stacked.
     */
    private RecyclerView.ItemDecoration mItemDecoration = new DisplayItemDecoration(this, 3);

    public static MotoConnectDisplaysFragment newInstance() {
        return new MotoConnectDisplaysFragment();
    }

    private void adaptViewLayout() {
        // Applies large-screen padding to both the list and the collapsing toolbar, using the 48dp
        // dimension.
        DashboardUtils.applyLargeScreenPadding(getContext(), mBinding.recyclerView, mBinding.collapsingToolbarLt, R.dimen.dp_48);
    }

    private void initAdapter() {
        // Read from resources, not from any argument. onConfigurationChanged therefore ends up
        // with the value resources report, which may again be forced to portrait below.
        mOrientation = getResources().getConfiguration().orientation;
        // On the cover screen the list always uses one column, whatever the real orientation is.
        if (isDisplayOnCli()) {
            mOrientation = Configuration.ORIENTATION_PORTRAIT;
        }
        LogUtil.appendAndLog(new StringBuilder("initAdapter orientation:"), mOrientation, "MotoConnectDisplaysFragment");
        // Landscape gets a two-column grid; portrait, undefined and every other value get one
        // column.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            mBinding.recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        } else {
            mBinding.recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));
        }
        // A fresh adapter starts with scan state 0 and both section headers shown. The fragment's
        // own expanded flags are sent separately on every updateDisplays call, so they survive a
        // rebuild.
        DisplaysAdapter adapter = new DisplaysAdapter();
        adapter.scanState = 0;
        adapter.myDisplaysHeaderShown = true;
        adapter.nearbyDisplaysHeaderShown = true;
        adapter.orientation = mOrientation;
        mListAdapter = adapter;
        adapter.extraHolder = new GattCallbackRegistration(this);
        // Replacing the adapter discards the previous list contents. Callers must run updateUI
        // afterwards to fill it again.
        mBinding.recyclerView.setAdapter(adapter);
    }

    /**
     * Observer implementation method, do not call manually
     */
    public void _onNearbyDisplaysChanged(Map<Integer, List<MotoWifiDisplay>> nearbyDisplaysMap) {
        // The map is stored before updateUI because updateUI reads the field, not the argument.
        mNearbyDisplaysMap = nearbyDisplaysMap;
        updateUI();
    }

    /**
     * Observer implementation method, do not call manually
     */
    public void _onAvailableDisplaysChanged(List<MotoWifiDisplay> availableDisplayList) {
        // Only stores the list and redraws; updateUI never reads this field, so the redraw uses
        // the current nearby map.
        mAvailableDisplayList = availableDisplayList;
        updateUI();
    }

    /**
     * Observer implementation method, do not call manually
     */
    public void _onSelectDisplayResult(SelectDisplayResult selectDisplayResult) {
        MotoDesktopLog.d("MotoConnectDisplaysFragment", "getSelectDisplayResult:" + selectDisplayResult);
        // Result 0 asks the view model to refresh. Results 1, 4 and 7 show a short toast. Results
        // 5 and 6 open dialog types 4 and 6. Any other value is ignored.
        switch (selectDisplayResult.result) {
            case 0: {
                mViewModel.refreshDisplays();
                break;
            }
            case 1: {
                ToastHelper.makeText(requireContext(), R.string.miracast_vpn_tip, Toast.LENGTH_SHORT).show();
                break;
            }
            case 4: {
                ToastHelper.makeText(requireContext(), R.string.cannot_switch_miracast, Toast.LENGTH_SHORT).show();
                break;
            }
            case 5:
                // The empty tag means repeated results can stack several dialogs; nothing here
                // looks up an existing one first.
                NearbyDisplaysDialogFragment.newInstance(4, null).show(getChildFragmentManager(), "");
                break;
            case 6:
                NearbyDisplaysDialogFragment.newInstance(6, null).show(getChildFragmentManager(), "");
                break;
            case 7:
                ToastHelper.makeText(requireContext(), R.string.main_disable_reason_pc, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Observer implementation method, do not call manually
     */
    public void _onInUseDisplayChanged(InUseDisplay inUseDisplay) {
        MotoDesktopLog.d("MotoConnectDisplaysFragment", "getInUseDisplay:" + inUseDisplay);
        mInUseDisplay = inUseDisplay;
        // A cleared in-use display restarts the timed scan before the redraw. updateUI then sees
        // mSearchType 0 and shows the scanning spinner, if the scan was allowed to start.
        if (mInUseDisplay == null) {
            startSearchingDisplays();
        }
        updateUI();
    }

    /**
     * Observer implementation method, do not call manually
     */
    public void _onConnectFailed(Boolean connectFailed) {
        MotoDesktopLog.d("MotoConnectDisplaysFragment", "getConnectFailed:" + connectFailed + ", mIsForeground:" + mIsForeground + ", mSelectedDisplay:" + mSelectedDisplay);
        // Returns before the flag is even checked, so a failure that arrives while paused is
        // dropped, not deferred.
        if (!mIsForeground) {
            //  if app is on background, do not show dialog
            return;
        }
        // A null value, false, or no remembered selection shows nothing. This is why onCreateView
        // resets the status stream to null before observing it.
        if (connectFailed != null && connectFailed && mSelectedDisplay != null) {
            boolean supportCompatMethod = false;
            // The history is only examined after more than one attempt. Entries are split on
            // semicolons and fields on commas. For "a,0,b;c,3,d" the first entry has three fields
            // with a second field of 0, so the loop stops with support set to true. An entry with
            // two or fewer fields is skipped, and a non-numeric second field makes parseInt throw
            // NumberFormatException.
            if (mSelectedDisplay.connectNumber > 1 && !TextUtils.isEmpty(mSelectedDisplay.goIntentHistory)) {
                String[] splits = mSelectedDisplay.goIntentHistory.split(";");
                for (String dhcpStr : splits) {
                    String[] dhcpSplit = dhcpStr.split(",");
                    if (dhcpSplit.length > 2) {
                        if (Integer.parseInt(dhcpSplit[1]) == 0) {
                            supportCompatMethod = true;
                            break;
                        }
                    }
                }
            }

            // Compatibility dialog type 7 needs all three: the feature flag, a history entry with
            // 0, and a mode other than 2. Otherwise the generic failure dialog type 3 is shown.
            if (FeatureFlags.isCompatibilityModeEnabled && supportCompatMethod && mSelectedDisplay.useCompatibilityMode != 2) {
                // The selected display's active state is reset to 0 before it is handed to the
                // dialog.
                mSelectedDisplay.mActiveDisplayState = 0;
                NearbyDisplaysDialogFragment.newInstance(7, mSelectedDisplay).show(getChildFragmentManager(), "");
            } else {
                NearbyDisplaysDialogFragment.newInstance(3, null).show(getChildFragmentManager(), "");
            }
        }
    }

    /**
     * Click event method, do not call manually
     */
    private void _onScanClicked(View view) {
        // The hotspot is checked first, so with both radios reported on, a click only stops the
        // hotspot.
        if (mIsHotspotEnabled) {
            mViewModel.repository.coreManager.stopHotspot();
        } else if (mIsWifiEnabled) {
            if (mInUseDisplay != null) {
                // State 2 is the case where updateUI labels the button disconnect. Any other state
                // carries the cancel label and also restarts the scan and refresh.
                if (mInUseDisplay.display.mActiveDisplayState == 2) {
                    mViewModel.disconnectDisplay();
                } else {
                    mViewModel.cancelConnect();

                    // Starting the search clears the handler queue first, so any refresh still
                    // pending from an earlier rescan is dropped here.
                    startSearchingDisplays();
                    mViewModel.refreshDisplays();
                }
            } else if (mSearchType == 1) {
                MotoDesktopLog.d(TAG, "click restartScan");
                startSearchingDisplays();
                // Passing null empties the list immediately. The refresh is posted one second
                // later, after startSearchingDisplays has cleared the queue, so the refresh
                // survives unless a stop comes first.
                mListAdapter.updateDisplays(null, mSearchType, mMyDisplayExpanded, mNearbyDisplayExpanded);
                this.mHandler.postDelayed(() -> mViewModel.refreshDisplays(), 1000);
            }
        } else {
            // Wi-Fi off and hotspot off: the cached dialog type 5 is shown again on each click.
            if (mWifiDisabledDialogFragment == null) {
                mWifiDisabledDialogFragment = NearbyDisplaysDialogFragment.newInstance(5, null);
            }
            mWifiDisabledDialogFragment.show(getChildFragmentManager(), "");
        }
    }

    /**
     * Click event method, do not call manually
     */
    private void _onBackClicked(View view) {
        // Finishing the whole activity, not popping the fragment, is what the toolbar's up arrow
        // does here.
        requireActivity().finish();
    }

    /**
     * Search timeout callback, do not call manually
     */
    private void _onSearchTimeout() {
        MotoDesktopLog.d(TAG, "timeout, stop searching");
        // Setting mode 1 before redrawing makes updateUI show the scan icon instead of the spinner
        // and re-enables the rescan path in _onScanClicked.
        stopSearchingDisplays();
        updateUI();
    }

    private void _onCliRemindConfirmed(View view) {
        mBinding.cliRemindRl.setVisibility(View.GONE);
        Context context = requireContext();
        MotoDesktopLog.d("Utils", "setCliFirstRemind");
        // Persisting false makes every later updateUI skip the cover-screen reminder. apply writes
        // asynchronously, but the in-memory preference changes at once.
        SharedPreferences.Editor editor = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
        editor.putBoolean("cli_first_remind", false);
        editor.apply();

    }

    public final void startSearchingDisplays() {
        // When scanning is not allowed or the fragment is in the background, nothing changes:
        // mSearchType keeps its old value and no timeout is queued. This method never redraws;
        // callers do.
        boolean canScanning = mIsWifiEnabled && !mIsHotspotEnabled;
        LogUtil.logOnly(StringBuilders.build("startSearchingDisplays canScanning:", ", mIsForeground:", canScanning), "MotoConnectDisplaysFragment", mIsForeground);
        if (canScanning && mIsForeground) {
            mSearchType = 0;
            // Clears any earlier timeout, so repeated starts always leave a single 20-second timer
            // measured from the latest call.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(this::_onSearchTimeout, SEARCHING_TIME);
        }
    }

    private void stopSearchingDisplays() {
        MotoDesktopLog.d(TAG, "stopSearchingDisplays");
        // Mode 1 is set unconditionally. updateUI often overwrites it right after with 2, 3, 4 or
        // 5 for the disabled states.
        mSearchType = 1;
        mHandler.removeCallbacksAndMessages(null);
    }

    public final void updateUI() {
        // The cover-screen block only adjusts the reminder and the button's layout. The button's
        // state is decided by the branches after it, which run on every screen.
        if (isDisplayOnCli()) {
            // The preference defaults to true, so the reminder appears until the user confirms it
            // once.
            if (requireContext().getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("cli_first_remind", true)) {
                mBinding.cliRemindRl.setVisibility(View.VISIBLE);
                mBinding.okTv.setOnClickListener(this::_onCliRemindConfirmed);
            }
            // The button is pinned to the bottom-start corner at 48dp height. Only the end margin
            // varies by case, leaving room on the right.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_48));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_START);
            Rect rect = CliManagerHelper.getSnippetRect2(requireContext());
            DisplayManager dm = requireContext().getSystemService(DisplayManager.class);
            // The rotation check reads the display with id 1, not the activity's own display. A
            // null display falls through to the rectangle test.
            Display display = dm.getDisplay(1);
            // Rotated 90 or 270 degrees uses a fixed 100dp end margin. Otherwise the snippet
            // rectangle widens the margin: with 50dp resolving to 150 px and a 120 px wide
            // rectangle, the end margin is 270 px. With no rectangle the margin is 260dp.
            if (display != null && (display.getRotation() == Surface.ROTATION_90
                    || display.getRotation() == Surface.ROTATION_270)) {
                params.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_16), getResources().getDimensionPixelSize(R.dimen.dp_24), getResources().getDimensionPixelSize(R.dimen.dp_100), getResources().getDimensionPixelSize(R.dimen.dp_16));
            } else if (rect != null) {
                params.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_16),
                        getResources().getDimensionPixelSize(R.dimen.dp_24),
                        getResources().getDimensionPixelSize(R.dimen.dp_50)
                                + rect.width(),
                        getResources().getDimensionPixelSize(R.dimen.dp_16));
            } else {
                params.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_16),
                        getResources().getDimensionPixelSize(R.dimen.dp_24),
                        getResources().getDimensionPixelSize(R.dimen.dp_260),
                        getResources().getDimensionPixelSize(R.dimen.dp_16));
            }
            mBinding.btnLl.setLayoutParams(params);

        }
        // A display in use always ends any running scan, so the adapter then receives mode 1
        // rather than 0.
        if (mInUseDisplay != null) {
            stopSearchingDisplays();
            // A wired display hides the button entirely but still shows the list.
            if (mInUseDisplay.display.mIsHdmi) {
                mBinding.btnLl.setVisibility(View.GONE);
                mListAdapter.updateDisplays(mNearbyDisplaysMap, mSearchType, mMyDisplayExpanded, mNearbyDisplayExpanded);
            } else if (mIsWifiEnabled) {
                mBinding.btnLl.setEnabled(true);
                mBinding.btnTv.setEnabled(true);
                mBinding.btnLl.setVisibility(View.VISIBLE);
                mBinding.btnPb.setVisibility(View.GONE);

                // State 2 offers disconnect without the icon; any other state offers cancel with
                // the icon. These match the two actions _onScanClicked takes.
                if (mInUseDisplay.display.mActiveDisplayState == 2) {
                    mBinding.btnIv.setVisibility(View.GONE);
                    mBinding.btnTv.setText(R.string.disconnect);
                } else {
                    mBinding.btnIv.setVisibility(View.VISIBLE);
                    mBinding.btnTv.setText(R.string.cancel);
                }
                mListAdapter.updateDisplays(mNearbyDisplaysMap, mSearchType, mMyDisplayExpanded, mNearbyDisplayExpanded);
            } else {
                // Wi-Fi off while a wireless display is in use cancels the connection. The adapter
                // is not updated in this branch.
                mBinding.btnLl.setEnabled(false);
                mBinding.btnTv.setEnabled(false);
                mViewModel.cancelConnect();
            }
        } else {
            // The admin setting is checked before the remote-session and radio states, so when it
            // is off the list shows mode 3 regardless of Wi-Fi.
            boolean isAdminEnabled = MotoSettingsUtils.isDisplayEnabled(requireContext());
            MiscUtils.logConcatBool("updateUI isAdminEnabled:", "MotoConnectDisplaysFragment", isAdminEnabled);
            if (isAdminEnabled) {
                // A non-idle remote-desktop service blocks scanning: the list gets mode 4 with no
                // data and the button is hidden.
                boolean rdpUsing = !RdpServiceHelper.getInstance(MobileDesktopApplication.instance).isIdle();
                MiscUtils.logConcatBool("updateUI rdpUsing:", "MotoConnectDisplaysFragment", rdpUsing);
                if (rdpUsing) {
                    stopSearchingDisplays();
                    mBinding.btnLl.setEnabled(false);
                    mBinding.btnTv.setEnabled(false);
                    mSearchType = 4;
                    mListAdapter.updateDisplays(null, 4, mMyDisplayExpanded, mNearbyDisplayExpanded);
                    mBinding.btnLl.setVisibility(View.GONE);
                } else {

                    MotoDesktopLog.d(TAG, "updateUI mIsWifiEnabled:" + mIsWifiEnabled + ", mIsHotspotEnabled:" + mIsHotspotEnabled);
                    // The label is set before the radio checks. In the Wi-Fi branch it is
                    // overwritten with the scanning text while mode is 0.
                    if (isDisplayOnCli()) {
                        mBinding.btnTv.setText(R.string.scan_now);
                    } else {
                        mBinding.btnTv.setText(R.string.scan_for_displays);
                    }
                    // With the hotspot on, the button stays visible but disabled, and it has
                    // neither icon nor spinner.
                    if (mIsHotspotEnabled) {
                        stopSearchingDisplays();
                        mBinding.btnLl.setEnabled(false);
                        mBinding.btnTv.setEnabled(false);
                        mSearchType = 5;
                        mListAdapter.updateDisplays(null, 5, mMyDisplayExpanded, mNearbyDisplayExpanded);
                        mBinding.btnLl.setVisibility(View.VISIBLE);
                        mBinding.btnIv.setVisibility(View.GONE);
                        mBinding.btnPb.setVisibility(View.GONE);

                    } else if (mIsWifiEnabled) {
                        mBinding.btnLl.setVisibility(View.VISIBLE);
                        mBinding.btnLl.setEnabled(true);
                        mBinding.btnTv.setEnabled(true);
                        // Mode 0 means the timed scan is still running, so a spinner replaces the
                        // icon until the timeout or a stop sets mode 1.
                        if (mSearchType == 0) {
                            mBinding.btnIv.setVisibility(View.GONE);
                            mBinding.btnPb.setVisibility(View.VISIBLE);
                            mBinding.btnTv.setText(R.string.scanning);
                        } else {
                            mBinding.btnIv.setVisibility(View.VISIBLE);
                            mBinding.btnPb.setVisibility(View.GONE);
                        }
                        mListAdapter.updateDisplays(mNearbyDisplaysMap, mSearchType, mMyDisplayExpanded, mNearbyDisplayExpanded);
                    } else {
                        // Wi-Fi off gives mode 2 with no list data. The button stays visible and
                        // disabled.
                        stopSearchingDisplays();
                        mBinding.btnLl.setEnabled(false);
                        mBinding.btnTv.setEnabled(false);
                        mSearchType = 2;
                        mListAdapter.updateDisplays(null, 2, mMyDisplayExpanded, mNearbyDisplayExpanded);
                        mBinding.btnLl.setVisibility(View.VISIBLE);
                        mBinding.btnIv.setVisibility(View.GONE);
                        mBinding.btnPb.setVisibility(View.GONE);

                    }
                }
            } else {
                // Admin setting off gives mode 3 and hides the button.
                stopSearchingDisplays();
                mBinding.btnLl.setEnabled(false);
                mBinding.btnTv.setEnabled(false);
                mSearchType = 3;
                mListAdapter.updateDisplays(null, 3, mMyDisplayExpanded, mNearbyDisplayExpanded);
                mBinding.btnLl.setVisibility(View.GONE);
            }

        }

    }

    public boolean isDisplayOnCli() {
        // True only when the activity sits on the phone's own display and the helper also reports
        // that content is shown on the cover screen.
        return isDisplayOnPhone() && CliManagerHelper.isShowOnCliScreen(MobileDesktopApplication.instance);
    }

    public boolean isDisplayOnPhone() {
        // The activity's display id must equal either the cover display id from the helper or the
        // default display.
        return (getActivity()).getDisplay().getDisplayId() == CliManagerHelper.getCliDisplay()
                || (getActivity()).getDisplay().getDisplayId() == Display.DEFAULT_DISPLAY;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.appendAndLog(new StringBuilder("onConfigurationChanged orientation:"), newConfig.orientation, "MotoConnectDisplaysFragment");
        // The adapter is rebuilt before the redraw because updateUI pushes data into mListAdapter.
        // The padding is re-applied last, for the new screen size.
        mOrientation = newConfig.orientation;
        initAdapter();
        updateUI();
        adaptViewLayout();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logOnly(new StringBuilder("onCreate").append(hashCode()).append(", save null:"), "MotoConnectDisplaysFragment", savedInstanceState == null);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The provider is keyed on the activity, so the same view model instance, and its
        // LiveData, outlives this fragment's view and is shared with the activity.
        mViewModel = new ViewModelProvider((ViewModelStoreOwner) requireActivity()).get(NearbyDisplaysViewModel.class);
        View view = inflater.inflate(R.layout.fragment_moto_connect_displays, container, false);
        // Look up every required child view; the id of the first missing one is reported
        int missingId;
        // Each required child view is looked up in order inside the labelled block. The first null
        // breaks out with missingId still naming it, and the code after the block throws with that
        // resource name.
        findViews: {
            missingId = R.id.btnIv;
            ImageView btnIv = (ImageView) ViewBindings.findChildViewById(view, missingId);
            if (btnIv == null) {
                break findViews;
            }
            missingId = R.id.btnLl;
            LinearLayout btnLl = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (btnLl == null) {
                break findViews;
            }
            missingId = R.id.btnPb;
            ProgressBar btnPb = (ProgressBar) ViewBindings.findChildViewById(view, missingId);
            if (btnPb == null) {
                break findViews;
            }
            missingId = R.id.btnTv;
            TextView btnTv = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (btnTv == null) {
                break findViews;
            }
            missingId = R.id.cliRemindRl;
            LinearLayout cliRemindRl = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (cliRemindRl == null) {
                break findViews;
            }
            missingId = R.id.collapsingToolbarLt;
            CollapsingToolbarLayout collapsingToolbarLt = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, missingId);
            if (collapsingToolbarLt == null) {
                break findViews;
            }
            missingId = R.id.customToolbar;
            AppBarLayout customToolbar = (AppBarLayout) ViewBindings.findChildViewById(view, missingId);
            if (customToolbar == null) {
                break findViews;
            }
            missingId = R.id.okTv;
            TextView okTv = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (okTv == null) {
                break findViews;
            }
            missingId = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, missingId);
            if (recyclerView == null) {
                break findViews;
            }
            missingId = R.id.remindTv;
            // This view is required to exist but is not kept in the binding.
            if ((TextView) ViewBindings.findChildViewById(view, missingId) == null) {
                break findViews;
            }
            missingId = R.id.toolBar;
            Toolbar toolBar = (Toolbar) ViewBindings.findChildViewById(view, missingId);
            if (toolBar == null) {
                break findViews;
            }
            mBinding = new FragmentMotoConnectDisplaysBinding((RelativeLayout) view, btnIv, btnLl, btnPb, btnTv,
                    cliRemindRl, collapsingToolbarLt, customToolbar, okTv, recyclerView, toolBar);
            // The handler is created here, not at construction. Any start or stop before
            // onCreateView would therefore fail on a null handler.
            mHandler = new Handler(Looper.getMainLooper());
            // Both radio flags are read before the adapter and observers exist, because every
            // observer path ending in updateUI reads them.
            mIsWifiEnabled = ((WifiManager) requireContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
            mIsHotspotEnabled = GattCallbackSlot.getInstance().getWifiApState() == 13;
            mBinding.recyclerView.addItemDecoration(mItemDecoration);

            // The adapter must exist before any observer is attached, since each redraw calls
            // mListAdapter.updateDisplays.
            initAdapter();
            adaptViewLayout();

            // The stream names do not match the callbacks: error data feeds the nearby map and
            // connecting data feeds the available list. Casts are unchecked, so a value of another
            // type fails at the callback.
            mViewModel.errorLiveData.observe(getViewLifecycleOwner(), v -> _onNearbyDisplaysChanged((Map<Integer, List<MotoWifiDisplay>>) v));
            mViewModel.connectingLiveData.observe(getViewLifecycleOwner(), v -> _onAvailableDisplaysChanged((List<MotoWifiDisplay>) v));
            mViewModel.selectResultLiveData.observe(getViewLifecycleOwner(), v -> _onSelectDisplayResult((SelectDisplayResult) v));
            mViewModel.connectionInfoLiveData.observe(getViewLifecycleOwner(), value -> _onInUseDisplayChanged((InUseDisplay) value));
            // LiveData hands its last value to a newly attached observer, so resetting to null
            // first stops an old failure from popping a dialog when the view is recreated.
            mViewModel.statusLiveData.setValue(null);
            mViewModel.statusLiveData.observe(getViewLifecycleOwner(), v -> _onConnectFailed((Boolean) v));


            MotoDesktopLog.d("MotoConnectDisplaysFragment", "isDisplayOnCli():" + isDisplayOnCli());

            // The bottom button runs every scan, cancel, disconnect and hotspot action through one
            // handler.
            mBinding.btnLl.setOnClickListener(this::_onScanClicked);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
            // The receiver is registered as exported, listening for the Wi-Fi state action and the
            // access-point state action string.
            ReceiverCompat.registerReceiver(requireContext(), mWifiStateReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            if (MotorolaSettingsCompat.available) {
                // The observer also receives changes to descendant URIs of the global setting key,
                // because the second argument is true.
                requireContext().getContentResolver().registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_display"), true, mContentObserver);
            }

            ((AppCompatActivity) requireActivity()).setSupportActionBar(mBinding.toolBar);
            ((AppCompatActivity) requireActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The navigation arrow finishes the host activity through _onBackClicked.
            mBinding.toolBar.setNavigationOnClickListener(this::_onBackClicked);
            // On the cover screen the whole app bar is hidden, not just the title.
            if (isDisplayOnCli()) {
                mBinding.customToolbar.setVisibility(View.GONE);
            }
            return mBinding.rootView;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        // Reached only through a break from the lookup block; the message carries the full
        // resource name of the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with registration in onCreateView; the observer below is unregistered under the
        // same MotorolaSettingsCompat.available test it was registered under, so the two must stay in
        // step.
        requireContext().unregisterReceiver(mWifiStateReceiver);
        if (MotorolaSettingsCompat.available) {
            requireContext().getContentResolver().unregisterContentObserver(mContentObserver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MotoDesktopLog.d("MotoConnectDisplaysFragment", "onPause" + hashCode());
        // The flag is cleared before the search stops, so a start arriving afterwards is refused
        // until onResume.
        mIsForeground = false;
        if (mViewModel != null) {
            // The view model is handed this fragment's tag string on pause. The call sits inside
            // the same null check that guards the search stop, since the view model is only set in
            // onCreateView.
            mViewModel.renameDisplay("MotoConnectDisplaysFragment");
            stopSearchingDisplays();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MotoDesktopLog.d("MotoConnectDisplaysFragment", "onResume" + hashCode());
        // The flag must be true before startSearchingDisplays, which refuses to queue a timeout
        // while in the background.
        mIsForeground = true;
        if (mViewModel != null) {
            mViewModel.connectToDisplayName("MotoConnectDisplaysFragment");
            startSearchingDisplays();
        }
        // The redraw runs even when the view model is null, and it reflects the new foreground
        // scan state.
        updateUI();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Nothing is saved into the bundle; the list state lives in the activity-scoped view
        // model.
        super.onSaveInstanceState(bundle);
        MotoDesktopLog.d("MotoConnectDisplaysFragment", "onSaveInstanceState" + hashCode());
    }
}
