/*
 * Shows a list of nearby wireless displays, runs a timed search for them, and drives one action
 * button whose label and effect follow the current connection state. The view model's four
 * LiveData streams carry the display list, selection results, the in-use display and connection
 * failures to handler methods, which store state in fields and call updateUI to redraw. updateUI
 * picks one list mode and button setup from the in-use display, the admin setting, the RDP
 * connection, hotspot and Wi-Fi state, in that order of priority. Searching is a flag plus a
 * timeout posted on a main-thread handler; stopping clears the flag and every pending message on
 * that handler.
 */
package com.motorola.readyfor.display.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.DisplayItemDecoration;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.SelectDisplayResult;
import com.motorola.mobiledesktop.MotoDesktopLog;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.mobiledesktop.ReceiverCompat;
import com.motorola.mobiledesktop.NearbyDisplaysViewModel;
import com.motorola.mobiledesktop.ConnectStateManager;
import com.motorola.mobiledesktop.SettingsChangeObserver;
import com.motorola.mobiledesktop.InUseDisplay;
import com.motorola.mobiledesktop.CommonUtils2;
import com.motorola.mobiledesktop.DebugLog;
import com.motorola.mobiledesktop.QuickSettingsNavigator;
import com.motorola.mobiledesktop.FragmentNearbyDisplaysListBinding;
import com.motorola.mobiledesktop.EventDispatchReceiver;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.mobiledesktop.NearbyDisplaysAdapter;
import com.motorola.mobiledesktop.MotorolaSettingsCompat;
import com.motorola.mobiledesktop.ToastHelper;
import com.motorola.mobiledesktop.GattCallbackSlot;

import java.util.ArrayList;
import java.util.List;

public class NearbyDisplaysListFragment extends Fragment {
    private static final String TAG = "NearbyDisplaysListFragment";
    /**
     * Search timeout in milliseconds: a search ends itself through onSearchTimeout after 18
     * seconds unless it is stopped earlier.
     */
    private static final int SEARCHING_TIME = 18000;

    public NearbyDisplaysViewModel mViewModel;
    public int mOrientation;
    /**
     * Read only when a selection result of 2 arrives; if it is null at that point, no dialog is
     * shown.
     */
    public MotoWifiDisplay mSelectedDisplay;
    /**
     * Null when no display is in use; a non-null value overrides every other state in updateUI.
     */
    public InUseDisplay mInUseDisplay;
    private NearbyDisplaysAdapter mListAdapter;
    private FragmentNearbyDisplaysListBinding mBinding;

    /**
     * Latest list from the view model, kept so updateUI can redraw it, including into the fresh
     * adapter built after a rotation.
     */
    private List<MotoWifiDisplay> mDisplayList;
    /**
     * Both flags are first read in onCreateView; hotspot wins over Wi-Fi in updateUI and in the
     * button handler.
     */
    public boolean mIsWifiEnabled = false;
    public boolean mIsHotspotEnabled = false;
    private Handler mHandler;
    /**
     * Starts true, but onCreateView recomputes it through startSearchingDisplays before returning
     * the view.
     */
    private boolean mSearching = true;

    private final BroadcastReceiver mWifiStateReceiver = new EventDispatchReceiver(this, 24);

    private ContentObserver mContentObserver = new SettingsChangeObserver(this,
            new Handler(), 13);

    private RecyclerView.ItemDecoration mItemDecoration = new DisplayItemDecoration(this, 4);

    private void initAdapter() {
        // Example: landscape gives a two-column grid; portrait or an undefined orientation gives
        // one column.
        mOrientation = getResources().getConfiguration().orientation;
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            mBinding.recyclerView.setLayoutManager(
                    new GridLayoutManager(requireContext(), 2));
        } else {
            mBinding.recyclerView.setLayoutManager(
                    new GridLayoutManager(requireContext(), 1));
        }

        // A new adapter starts with no data; it is filled by the next updateUI call.
        mListAdapter = new NearbyDisplaysAdapter();
        mListAdapter.searchType = 0;
        mListAdapter.orientation = mOrientation;
        mListAdapter.listener = new QuickSettingsNavigator(this);
        mBinding.recyclerView.setAdapter(mListAdapter);
    }

    private void onDisplayListChanged(List<MotoWifiDisplay> displays) {
        mDisplayList = displays;
        updateUI();
    }

    private void onSelectDisplayResultChanged(SelectDisplayResult result) {
        MotoDesktopLog.debug(TAG, "getSelectDisplayResult:" + result);
        // Result 3 and any value not listed here are ignored.
        switch (result.result) {
            case 0:
                mViewModel.refreshDisplays();
                break;
            case 1:
                ToastHelper.make(requireContext(),
                        R.string.miracast_vpn_tip, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                // Result 2 opens dialog type 0 for the stored display, and only when one is
                // stored.
                if (mSelectedDisplay != null) {
                    NearbyDisplaysDialogFragment.newInstance(
                            0,
                            mSelectedDisplay).show(getChildFragmentManager(), "");
                }
                break;
            case 4:
                ToastHelper.make(requireContext(),
                        R.string.cannot_switch_miracast,
                        Toast.LENGTH_SHORT).show();
                break;
            case 5:
                NearbyDisplaysDialogFragment.newInstance(
                        4,
                        null).show(getChildFragmentManager(), "");
                break;
            case 6:
                NearbyDisplaysDialogFragment.newInstance(
                        6,
                        null).show(getChildFragmentManager(), "");
                break;
        }
    }

    private void onInUseDisplayChanged(InUseDisplay display) {
        MotoDesktopLog.debug(TAG, "getInUseDisplay:" + display);
        mInUseDisplay = display;
        // Losing the in-use display restarts the search; for a non-null display, updateUI below
        // stops searching instead.
        if (mInUseDisplay == null) {
            startSearchingDisplays();
        }
        updateUI();
    }

    private void onConnectFailedChanged(Boolean isConnectFailed) {
        MotoDesktopLog.debug(TAG, "getConnectFailed:" + isConnectFailed);
        // The Boolean may be null; only an explicit true opens failure dialog type 3.
        if (isConnectFailed != null && isConnectFailed) {
            NearbyDisplaysDialogFragment.newInstance(
                    3,
                    null).show(getChildFragmentManager(), "");
        }
    }

    /**
     * Each branch matches the label updateUI gave the button; the hotspot check comes first here,
     * so with the hotspot on the click always stops it.
     */
    public void onStopButtonClick(View view) {
        if (mIsHotspotEnabled) {
            mViewModel.repository.coreManager.stopHotspot();
        } else if (mIsWifiEnabled) {
            if (mInUseDisplay != null) {
                // State 2 is the value updateUI labels stop_sharing, so the click disconnects; any
                // other in-use state is labelled cancel, so the attempt is cancelled and a new
                // timed search starts.
                if (mInUseDisplay.display.mActiveDisplayState == 2) {
                    mViewModel.disconnectDisplay();
                } else {
                    mViewModel.cancelConnect();
                    startSearchingDisplays();
                    mViewModel.refreshDisplays();
                }
            } else if (mSearching) {
                // While searching the label reads cancel; after stopping, updateUI shows
                // search_for_displays and list mode 3.
                stopSearchingDisplays();
                updateUI();
            } else {
                // Idle with Wi-Fi on, the label reads search_for_displays; renameDisplay and
                // connectToDisplayName run with TAG, then a new timed search and a refresh follow.
                mViewModel.renameDisplay(TAG);
                mViewModel.connectToDisplayName(TAG);
                startSearchingDisplays();
                mViewModel.refreshDisplays();
            }
        } else {
            // Wi-Fi off and no hotspot: dialog type 5 is shown instead of a search.
            NearbyDisplaysDialogFragment.newInstance(
                    5,
                    null).show(getChildFragmentManager(), "");
        }
    }

    private void onSearchTimeout() {
        MotoDesktopLog.debug(TAG, "timeout, stop searching");
        // Ends the search and redraws, so the button switches from cancel to search_for_displays.
        stopSearchingDisplays();
        updateUI();

    }

    public static NearbyDisplaysListFragment newInstance() {
        return new NearbyDisplaysListFragment();
    }

    public final void startSearchingDisplays() {
        // Example: Wi-Fi on with the hotspot on gives false, so nothing is posted and the flag
        // stays false.
        mSearching = mIsWifiEnabled && !mIsHotspotEnabled;

        CommonUtils2.appendBooleanAndLog(new StringBuilder("startSearchingDisplays mSearching:"), TAG, mSearching);
        if (mSearching) {
            mViewModel.connectToDisplayName(TAG);
            // Each call posts a new timeout without clearing earlier ones; the first to fire calls
            // stopSearchingDisplays, which removes the others.
            mHandler.postDelayed(() -> onSearchTimeout(), SEARCHING_TIME);
        }
    }

    private void stopSearchingDisplays() {
        MotoDesktopLog.debug(TAG, "stopSearchingDisplays");
        mSearching = false;
        mViewModel.renameDisplay(TAG);

        // A null token removes every callback and message on this handler, so a pending timeout
        // cannot fire after a stop or cut a later search short.
        mHandler.removeCallbacksAndMessages(null);
    }

    public final void updateUI() {
        // List mode 0 means a Wi-Fi search is active; below it becomes 3 when idle or 1 when a
        // display is connecting.
        int searchType = 0;
        if (mInUseDisplay != null) {
            stopSearchingDisplays();

            // An HDMI display keeps the full list in mode 1 and hides the button.
            if (mInUseDisplay.display.mIsHdmi) {
                mListAdapter.updateList(1, mDisplayList);

                mBinding.stop.setVisibility(View.GONE);
            } else {
                // For a wireless display, the list shows only the in-use one.
                List<MotoWifiDisplay> list = new ArrayList<MotoWifiDisplay>();
                list.add(mInUseDisplay.display);
                mListAdapter.updateList(1, list);

                if (mInUseDisplay.display.mActiveDisplayState == 2) {
                    mBinding.stop.setText(R.string.stop_sharing);

                } else {
                    mBinding.stop.setText(R.string.cancel);
                }

                mBinding.stop.setVisibility(View.VISIBLE);
            }
        } else {
            // The checks go in order: admin setting, RDP connection, hotspot, Wi-Fi; every outcome
            // except Wi-Fi on stops searching and passes a null list with its own mode (3, 4, 5 or
            // 2).
            boolean adminEnabled = MotoSettingsUtils.isDisplayEnabled(
                    requireContext());
            MiscUtils.logConcatBool("updateUI isAdminEnabled:", TAG, adminEnabled);
            if (adminEnabled) {
                boolean isRdpConnected = ConnectStateManager.getInstance(
                        requireContext()).connectType == 1;
                MiscUtils.logConcatBool("updateUI isRdpConnected:", TAG, isRdpConnected);
                if (isRdpConnected) {
                    stopSearchingDisplays();

                    mListAdapter.updateList(4, null);
                    mBinding.stop.setVisibility(View.GONE);

                } else {
                    CommonUtils2.appendBooleanAndLog(new StringBuilder("updateUI mIsWifiEnabled:").append(mIsWifiEnabled)
                            .append(", mIsHotspotEnabled:"), TAG, mIsHotspotEnabled);
                    if (mIsHotspotEnabled) {
                        stopSearchingDisplays();

                        mListAdapter.updateList(5, null);
                        mBinding.stop.setVisibility(View.VISIBLE);
                        mBinding.stop.setText(R.string.main_turn_it_off);

                    } else if (mIsWifiEnabled) {
                        mBinding.stop.setVisibility(View.VISIBLE);
                        if (mSearching) {
                            mBinding.stop.setText(R.string.cancel);
                        } else {
                            mBinding.stop.setText(R.string.search_for_displays);
                            searchType = 3;
                        }

                        // A display still connecting ends the search and forces mode 1, overriding
                        // 0 or 3.
                        if (mViewModel.repository.coreManager.getConnectingWifiDisplay() != null
                                || mViewModel.repository.coreManager.getConnectingWifiDisplay() != null) {
                            stopSearchingDisplays();
                            searchType = 1;
                        }
                        mListAdapter.updateList(searchType, mDisplayList);

                    } else {
                        stopSearchingDisplays();

                        mListAdapter.updateList(2, null);
                        mBinding.stop.setVisibility(View.VISIBLE);
                        mBinding.stop.setText(R.string.search_for_displays);
                    }
                }
            } else {
                stopSearchingDisplays();

                mListAdapter.updateList(3, null);
                mBinding.stop.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        DebugLog.appendAndLog(new StringBuilder("onConfigurationChanged orientation:"),
                newConfig.orientation, TAG);

        mOrientation = newConfig.orientation;
        // The adapter is rebuilt for the new column count; updateUI then refills it from
        // mDisplayList.
        initAdapter();
        updateUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so the view model and its data outlive a re-created view.
        mViewModel = new ViewModelProvider(this).get(NearbyDisplaysViewModel.class);
        View view = inflater.inflate(R.layout.fragment_nearby_displays_list, container, false);

        // Every view of the layout is required; the first missing one is reported below.
        int missingId = R.id.btnIv;
        if (ViewBindings.findChildViewById(view, missingId) != null) {
            missingId = R.id.btnLl;
            if (ViewBindings.findChildViewById(view, missingId) != null) {
                missingId = R.id.btnPb;
                if (ViewBindings.findChildViewById(view, missingId) != null) {
                    missingId = R.id.btnTv;
                    if (ViewBindings.findChildViewById(view, missingId) != null) {
                        missingId = R.id.recyclerView;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, missingId);
                        if (recyclerView != null) {
                            missingId = R.id.stop;
                            Button stopButton = (Button) ViewBindings.findChildViewById(view, missingId);
                            if (stopButton != null) {
                                mBinding = new FragmentNearbyDisplaysListBinding((ConstraintLayout) view,
                                        recyclerView, stopButton);
                                // Main looper, so the search timeout runs on the UI thread where
                                // it may touch views.
                                mHandler = new Handler(Looper.getMainLooper());

                                // Initial state is read once here; the receiver registered below
                                // is given the Wi-Fi and hotspot state-change broadcasts.
                                mIsWifiEnabled = ((WifiManager) requireContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
                                mIsHotspotEnabled = GattCallbackSlot.getInstance().getWifiApState() == 13;

                                mBinding.recyclerView.addItemDecoration(mItemDecoration);

                                initAdapter();

                                // Observers are bound to the view lifecycle, so they stop with the
                                // view; each forwards to one handler method above.
                                mViewModel.displayListLiveData.observe(getViewLifecycleOwner(),
                                        value -> onDisplayListChanged((List<MotoWifiDisplay>) value));
                                mViewModel.selectResultLiveData.observe(getViewLifecycleOwner(),
                                        value -> onSelectDisplayResultChanged((SelectDisplayResult) value));
                                mViewModel.connectionInfoLiveData.observe(getViewLifecycleOwner(),
                                        value -> onInUseDisplayChanged((InUseDisplay) value));
                                mViewModel.statusLiveData.observe(getViewLifecycleOwner(),
                                        value -> onConnectFailedChanged((Boolean) value));

                                mBinding.stop.setOnClickListener(this::onStopButtonClick);

                                IntentFilter intentFilter = new IntentFilter();
                                intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                                intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
                                // This registration is undone in onDestroy, not when the view is
                                // destroyed.
                                ReceiverCompat.registerReceiver(requireContext(), mWifiStateReceiver,
                                        intentFilter, Context.RECEIVER_EXPORTED);

                                // The observer on ready_for_display is registered only when the
                                // wrapper reports it available; onDestroy checks the same flag
                                // before unregistering.
                                if (MotorolaSettingsCompat.available) {
                                    requireContext().getContentResolver().registerContentObserver(
                                            MotorolaSettingsCompat.getGlobalUriFor("ready_for_display"),
                                            true, mContentObserver);
                                }

                                // Needs mHandler, mViewModel and both flags set above; it starts
                                // the first timed search.
                                startSearchingDisplays();

                                return mBinding.root;
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the last ID tried, so the message names the first absent view; if btnPb
        // is absent, its resource name is reported.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes the registrations made in onCreateView.
        requireContext().unregisterReceiver(mWifiStateReceiver);
        if (MotorolaSettingsCompat.available) {
            requireContext().getContentResolver().unregisterContentObserver(
                    mContentObserver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        MotoDesktopLog.debug(TAG, "onPause" + hashCode());
        // Stops searching and clears the pending timeout so nothing runs against a paused
        // fragment.
        stopSearchingDisplays();
    }

    @Override
    public void onResume() {
        super.onResume();

        MotoDesktopLog.debug(TAG, "onResume" + hashCode());

        // Redraws without restarting a search stopped in onPause; with Wi-Fi on and nothing in
        // use, the button then reads search_for_displays.
        updateUI();

    }
}
