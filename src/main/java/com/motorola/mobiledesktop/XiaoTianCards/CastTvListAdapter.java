/*
 * Lists up to two nearby wireless displays as cards and drives casting to them through
 * NearbyDisplaysViewModel. onBindViewHolder fills each card and wires its button: an active
 * display is stopped, a connecting one is cancelled, and an available, connectable one goes to
 * defaultConnect. defaultConnect checks that the RDP service is idle and no display is in use
 * before calling selectDisplay. The outcome arrives in selectDisplayResultObserver, registered
 * with observeForever and removed by cancelConnect, stopConnect and dispose. selectedDisplay and
 * selectedDisplayViewHolder are shared by binding, connecting and that observer, and every card
 * change is posted to the MyWidgetsService handler through the static show methods.
 */
package com.motorola.mobiledesktop.XiaoTianCards;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.VirtualPhoneManager;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SelectDisplayResult;
import androidx.lifecycle.Observer;
import com.motorola.mobiledesktop.VirtualPhoneStateMachine;
import com.motorola.mobiledesktop.NearbyDisplaysViewModel;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.service.RdpServiceHelper;

import java.util.ArrayList;
import java.util.List;

class CastTvListAdapter extends BaseListAdapter {
    private static final String TAG = "XTCards_CastTvListAdapter";
    private NearbyDisplaysViewModel nearbyDisplaysViewModel;
    /**
     * Backing data, holding at most two displays, because every branch of updateDisplayDataset
     * trims to two.
     */
    private List<MotoWifiDisplay> list = new ArrayList<>();
    /**
     * Set by callers to request an automatic connection; onBindViewHolder acts on it only when
     * exactly one display is listed, and clears it first so it fires once.
     */
    public boolean needDefaultConnect = false;
    /**
     * Display of the latest connect attempt, or else the first active display met while binding;
     * setNameStatusButton shows it as stopped once it turns inactive.
     */
    private MotoWifiDisplay selectedDisplay;
    /**
     * onChanged dereferences this holder, so it must be set before the observer can fire;
     * defaultConnect sets it just before registering.
     */
    private BaseViewHolder selectedDisplayViewHolder;

    /**
     * Receives the outcome of selectDisplay. Codes up to 2 count as started: the card shows
     * connecting and is marked on RDP, code 2 switches to the selected display, and lower codes
     * only refresh the list. Any higher code shows the failure text.
     */
    private Observer selectDisplayResultObserver = new Observer() {
        @Override
        public void onChanged(Object obj) {
            SelectDisplayResult result = (SelectDisplayResult) obj;
            MotoDesktopLog.debug(TAG, "defaultConnect connect result observer result is: " + result.result);
            // Example: result 1 posts the connecting state, calls refreshDisplays and sets
            // isOnRdp; result 3 takes the failure branch.
            if (result.result <= 2) {
                //do start ui
                MotoDesktopLog.debug(TAG, "defaultConnect: connect started, " + "result is started");
                CastTvListAdapter.super.triageDCAI("su_ai_invk");
                handleStartConnectUI(selectedDisplayViewHolder,
                        selectedDisplayViewHolder.deviceId);
                if (result.result == 2) {
                    MotoDesktopLog.debug(TAG, "defaultConnect: connect can switch, " + "so switch to this");
                    nearbyDisplaysViewModel.switchDisplay(selectedDisplay);
                } else {
                    nearbyDisplaysViewModel.refreshDisplays();
                }
                selectedDisplayViewHolder.isOnRdp = true;

            } else {
                CastTvListAdapter.super.triageDCAI("fa_ai_invk");
                // Passing 0 and null selects the four-argument overload, which posts
                // showFailStatusReason; 0 is not the code it checks for, so the card reads
                // fail_no_device.
                handleFailConnectUI(selectedDisplayViewHolder, 0, null,
                        selectedDisplayViewHolder.deviceId);
            }
        }

    };

    public CastTvListAdapter(Context context, NearbyDisplaysViewModel nearbyDisplaysViewModel) {
        super(context);
        MotoDesktopLog.debug(TAG, "CastTvListAdapter");
        statusTextResId = R.string.is_cast_to_tv;
        miraOrChromeCast = "miracast";
        this.nearbyDisplaysViewModel = nearbyDisplaysViewModel;
        this.mTargetServiceId = 10;
    }

    @Override
    public void dispose() {
        // The observer is removed after the base cleanup so a late selection result no longer
        // reaches a card.
        super.dispose();
        removeDisplayResultObserver();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        MotoWifiDisplay display = list.get(position);
        // Storing the address on the holder lets each handle method drop updates meant for a
        // display this holder no longer shows.
        holder.deviceId = display.mDeviceAddress;

        boolean isChromecast = display.mIsChromecast;
        if (isChromecast) {
            miraOrChromeCast = "chromecast";
        }
        setDeviceImage(holder, isChromecast);
        setNameStatusButton(holder, display);

        // The state is read when clicked, not when bound: 2 stops casting, 1 cancels a pending
        // connection, and any other value connects only if the display is both available and
        // connectable; otherwise the click does nothing.
        holder.button.setOnClickListener(view -> {
            int state = display.mActiveDisplayState;
            if (state == 2) {
                MotoDesktopLog.debug(TAG, "onclick: is already on RDP, try stop RDP");
                stopConnect();
            } else if (state == 1) {
                cancelConnect();
            } else {
                if (display.mIsAvailable && display.mCanConnect) {
                    defaultConnect(holder, display);
                }
            }
        });

        // Auto-connect runs during binding; the flag is cleared before the call so a rebind caused
        // by the connection does not start it again.
        if (list.size() == 1 && needDefaultConnect) {
            needDefaultConnect = false;
            defaultConnect(holder, display);
        }
    }

    /**
     * Builds the title as optional location plus a space, then the alias, or the device name when
     * the alias is empty: location "Hall", empty alias, name "TV" gives "Hall TV". The button and
     * status then follow availability and mActiveDisplayState.
     */
    public void setNameStatusButton(BaseViewHolder holder, MotoWifiDisplay display) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(display.mLocation)) {
            builder.append(display.mLocation);
            builder.append(" ");
        }
        if (!TextUtils.isEmpty((display.mDeviceAlias))) {
            builder.append(display.mDeviceAlias);
        } else {
            builder.append(display.mDeviceName);
        }
        holder.textName.setText(builder);
        setButtonBackgroundAndTextColor(holder);

        // Unavailable or unconnectable displays get a disabled, dimmed Choose button and no
        // status, whatever their active state.
        if (!display.mCanConnect || !display.mIsAvailable) {
            holder.textStatus.setVisibility(View.GONE);
            holder.button.setEnabled(false);
            holder.button.setAlpha(0.6f);
            holder.button.setText(R.string.choose);
            holder.button.setVisibility(View.VISIBLE);
            return;
        }

        if (display.mActiveDisplayState == 0) {
            if (selectedDisplay != null && selectedDisplay.mDeviceAddress.equals(
                    display.mDeviceAddress)) {
                handleStopConnectUI(holder, display.mDeviceAddress);
            } else {
                holder.textStatus.setVisibility(View.GONE);
                holder.button.setAlpha(0.9f);
                holder.button.setEnabled(true);
                holder.button.setVisibility(View.VISIBLE);
                holder.button.setText(R.string.choose);
            }

        } else {
            // Any non-zero state shows as connected; the first such display is adopted as the
            // selection so later result and stop updates target it.
            if (selectedDisplay == null) {
                selectedDisplay = display;
                selectedDisplayViewHolder = holder;
            }
            handleConnectedUI(holder, display.mDeviceAddress);

        }
    }

    private void setDeviceImage(BaseViewHolder holder, boolean isChromecast) {
        if (!isChromecast) {
            holder.imageView.setImageResource(R.drawable.card_view_miracast_image);
        } else {
            holder.imageView.setImageResource(R.drawable.card_view_chromecast_image);
        }

    }

    /**
     * Keeps the displays already shown, in their order, taking the fresh objects by address, then
     * fills from the new list up to two. Example: shown [A, B], new [C, B, D] gives [B, C]; A has
     * gone, B stays first and C fills the second slot.
     */
    public void updateDisplayDataset(List<MotoWifiDisplay> displays) {
        if (!list.isEmpty()) {
            ArrayList<MotoWifiDisplay> newList = new ArrayList<>();
            for (MotoWifiDisplay itemOld : list) {
                for (MotoWifiDisplay itemNew : displays) {
                    if (itemOld.mDeviceAddress.equals(itemNew.mDeviceAddress)) {
                        newList.add(itemNew);
                        break;
                    }
                }
            }

            // fill max 2 display
            for (MotoWifiDisplay display : displays) {
                if (newList.size() >= 2) {
                    break;
                }
                if (!newList.contains(display)) {
                    newList.add(display);
                }
            }

            list = newList;
        } else if (displays.size() > 2) {
            // With nothing shown yet the first two are taken; subList leaves list as a view backed
            // by the caller's list.
            list = displays.subList(0, 2);
        } else {
            list = displays;
        }

        MotoDesktopLog.debug(TAG, "updateDisplayDataset:" + list.size() + ", displayList:" + displays.size()
                + ", this" + this);
        // Rebinds every card, which re-applies state and may trigger the one-shot auto-connect.
        notifyDataSetChanged();
    }

    /**
     * Cancel and stop both drop the observer afterwards so a pending result does not redraw the
     * card as started or failed.
     */
    public void cancelConnect() {
        nearbyDisplaysViewModel.cancelConnect();
        removeDisplayResultObserver();
    }

    public void stopConnect() {
        nearbyDisplaysViewModel.disconnectDisplay();
        removeDisplayResultObserver();
    }

    /**
     * Starts casting only when the RDP service is idle and no display is in use. Otherwise it
     * reports failure: when RDP is busy, the state machine's displayMode picks desktop (1), mirror
     * (0) or mobile UI (any other value); when only a display is in use, the generic
     * display-in-use text stays.
     */
    public void defaultConnect(BaseViewHolder holder, MotoWifiDisplay display) {
        super.defaultConnect(holder, null);
        RdpServiceHelper helper = RdpServiceHelper.getInstance(mContext);
        boolean isIdle = helper.isIdle();
        // True whenever the repository has a display in use (usingDisplay).
        boolean isInUse = !(nearbyDisplaysViewModel.repository.usingDisplay == null
                && nearbyDisplaysViewModel.repository.usingDisplay == null);
        if (isIdle && !isInUse) {
            selectedDisplayViewHolder = holder;
            selectedDisplay = display;
            // Registered before selectDisplay so the result of this selection reaches the
            // observer; it stays until cancel, stop or dispose removes it.
            nearbyDisplaysViewModel.selectResultLiveData.observeForever(selectDisplayResultObserver);
            nearbyDisplaysViewModel.selectDisplay(display);
        } else {
            super.triageDCAI("fa_ai_invk");
            int resId = R.string.sc_xiaotian_display_in_use;
            if (!isIdle) {
                VirtualPhoneStateMachine svm = (VirtualPhoneStateMachine) VirtualPhoneManager
                        .getInstance(mContext).target;
                int mirrorMode = svm.displayMode;
                if (mirrorMode == 1) {
                    resId = R.string.sc_xiaotian_desktop_in_use;
                } else if (mirrorMode == 0) {
                    resId = R.string.sc_xiaotian_mirror_in_use;
                } else {
                    resId = R.string.sc_xiaotian_mobileui_in_use;
                }
            }
            // The three-argument overload shows the chosen string itself instead of mapping a
            // code.
            handleFailConnectUI(holder, resId, display.mDeviceAddress);
        }
    }

    public void removeDisplayResultObserver() {
        MotoDesktopLog.debug(TAG, "removeDisplayResultObserver: remove result observer");
        if (nearbyDisplaysViewModel != null) {
            nearbyDisplaysViewModel.selectResultLiveData
                    .removeObserver(selectDisplayResultObserver);
        }
    }

    /**
     * Each handle method posts its change to the MyWidgetsService local handler, and only while
     * the holder still carries deviceId; mContext must be that service, and a failed cast or post
     * is logged, not thrown.
     */
    public void handleStopConnectUI(BaseViewHolder holder, String deviceId) {
        if (deviceId.equals(holder.deviceId)) {
            try {
                ((MyWidgetsService) mContext).getHandlerLocal().post(() -> showStopStatus(holder));
            }catch(Exception e) {
                ToolHelper.logErrorWithBuilder(e,new StringBuilder("onStop rdp: "), TAG);
            }
        }
    }

    public void handleStartConnectUI(BaseViewHolder holder, String deviceId) {
        if (deviceId.equals(holder.deviceId)) {
            try {
                ((MyWidgetsService) mContext).getHandlerLocal().post(() -> showConnectingStatus(this, holder));
            }catch(Exception e) {
                ToolHelper.logErrorWithBuilder(e,new StringBuilder("onStart rdp: "), TAG);
            }
        }
    }

    /**
     * Overload for coded failures: resId goes to showFailStatusReason and reason is only logged.
     */
    public void handleFailConnectUI(BaseViewHolder holder, int resId, String reason,
            String deviceId) {
        MotoDesktopLog.debug(TAG, "onFailure: reason: " + resId + ", code: " + reason);
        if (deviceId.equals(holder.deviceId)) {
            try {
                ((MyWidgetsService) mContext).getHandlerLocal().post(() -> showFailStatusReason(this, holder, resId));
            }catch(Exception e) {
                ToolHelper.logErrorWithBuilder(e,new StringBuilder("onFailure rdp: "), TAG);
            }
        }
    }

    @Override
    public void handleFailConnectUI(BaseViewHolder holder, int resId, String deviceId) {
        MotoDesktopLog.debug(TAG, "handleFailConnectUI: resId: " + resId);
        if (deviceId.equals(holder.deviceId)) {
            try {
                ((MyWidgetsService) mContext).getHandlerLocal().post(() -> showFailStatusText(this, holder, resId));
            }catch(Exception e) {
                ToolHelper.logErrorWithBuilder(e,new StringBuilder("onFailure rdp: "), TAG);
            }
        }
    }

    public void handleConnectedUI(BaseViewHolder holder, String deviceId) {
        if (deviceId.equals(holder.deviceId)) {
            try {
                ((MyWidgetsService) mContext).getHandlerLocal().post(() -> showConnectedStatus(this, holder));
            }catch(Exception e) {
                ToolHelper.logErrorWithBuilder(e,new StringBuilder("onStart rdp: "), TAG);
            }
        }
    }

    /**
     * Marks the card off RDP, shows Stopped and hides the button; static so it can be posted with
     * just the holder.
     */
    public static void showStopStatus(BaseViewHolder holder) {
        holder.isOnRdp = false;
        holder.textStatus.setText(R.string.stopped);
        holder.button.setVisibility(View.GONE);
        holder.textStatus.setVisibility(View.VISIBLE);
    }

    /**
     * While connecting, the Choose button stays visible but disabled and dimmed, so this card
     * cannot start a second connection.
     */
    public static void showConnectingStatus(CastTvListAdapter adapter, BaseViewHolder holder) {
        holder.textStatus.setText(R.string.card_view_connecting);
        holder.textStatus.setTextColor(
                adapter.mContext.getResources().getColor(R.color.subtitle_status_text, null));
        holder.button.setVisibility(View.VISIBLE);
        holder.button.setText(R.string.choose);
        holder.button.setEnabled(false);
        holder.button.setAlpha(0.6f);
        holder.textStatus.setVisibility(View.VISIBLE);
    }

    /**
     * Only the one flagged code gets the another-device text; every other code, 0 included, shows
     * fail_no_device in the error color with the button hidden.
     */
    public static void showFailStatusReason(CastTvListAdapter adapter, BaseViewHolder holder, int resId) {
        holder.textStatus.setVisibility(View.VISIBLE);
        // 268435456: another device is already connected
        if (resId == 268435456) {
            holder.textStatus.setText(R.string.xiaotian_fail_another_device_connected);
        } else {
            holder.textStatus.setText(R.string.fail_no_device);
        }
        holder.textStatus.setTextColor(
                adapter.mContext.getResources().getColor(R.color.fixed_error_color, null));
        holder.button.setVisibility(View.GONE);
    }

    public static void showFailStatusText(CastTvListAdapter adapter, BaseViewHolder holder, int resId) {
        holder.textStatus.setVisibility(View.VISIBLE);
        holder.textStatus.setText(resId);
        holder.textStatus.setTextColor(
                adapter.mContext.getResources().getColor(R.color.fixed_error_color, null));
        holder.button.setVisibility(View.GONE);
    }

    /**
     * Sets isOnRdp, shows the adapter's status string and turns the button into an enabled Stop,
     * which the click handler routes to stopConnect while the state is 2.
     */
    public static void showConnectedStatus(CastTvListAdapter adapter, BaseViewHolder holder) {
        holder.isOnRdp = true;
        holder.textStatus.setVisibility(View.VISIBLE);
        holder.textStatus.setText(adapter.statusTextResId);
        holder.textStatus.setTextColor(
                adapter.mContext.getResources().getColor(R.color.subtitle_status_text, null));
        holder.button.setText(R.string.sc_xiaotian_stop);
        holder.button.setVisibility(View.VISIBLE);
        holder.button.setEnabled(true);
        holder.button.setAlpha(0.9f);
    }
}
