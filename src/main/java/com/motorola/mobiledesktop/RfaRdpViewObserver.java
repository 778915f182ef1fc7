/*
 * Observes several LiveData streams for RfaRdpView with one class, using kind to choose how a
 * value updates the view. Kind 0 handles a connection result, 1 an orientation title, 2 the
 * current display mode, and any other value the list of available display modes. Each branch casts
 * the value to its own type, so an observer must be registered with the kind that matches its
 * stream.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import androidx.lifecycle.Observer;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;

import java.util.List;

public final class RfaRdpViewObserver implements Observer {
    public final int kind;
    public final RfaRdpView view;

    public RfaRdpViewObserver(RfaRdpView rfaRdpView, int i) {
        this.kind = i;
        this.view = rfaRdpView;
    }

    @Override // com.motorola.mobiledesktop.ValueObserver
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                ConnectResult connectResult = (ConnectResult) obj;
                RfaRdpView rdpView = this.view;
                rdpView.getClass();
                MotoDesktopLog.debug("RfaRdpView", "connectResult:" + connectResult);
                // A null result goes straight to updateMainViewUi. A non-null result is dropped
                // unless the view has rfaInfo and the result's deviceId is the same device as
                // rfaInfo's.
                if (connectResult != null) {
                    if (rdpView.getRfaInfo() == null) {
                        return;
                    }
                    DeviceHelper deviceRegistry = DeviceHelper.getInstance();
                    rdpView.fragment.getContext();
                    if (!deviceRegistry.isSameDevice(connectResult.deviceId, rdpView.getRfaInfo().deviceId)) {
                        return;
                    }
                }
                rdpView.updateMainViewUi(connectResult);
                return;
            case 1:
                String str = (String) obj;
                RfaRdpView rfaRdpView = this.view;
                // pendingTitle keeps the raw value, including null, before the comparison below.
                rfaRdpView.pendingTitle = str;
                // Only an exact match of the landscape string selects landscape. Null or any other
                // title selects the media option and shows portraitCheck.
                if (str == null || !str.equals(rfaRdpView.fragment.getString(R.string.pc_display_orientation_landscape))) {
                    rfaRdpView.binding.rdpLandscapeLayout.setSelected(false);
                    rfaRdpView.binding.rdpLandscapeIcon.setVisibility(View.GONE);
                    rfaRdpView.binding.rdpPortraitLayout.setSelected(true);
                    rfaRdpView.binding.rdpPortraitIcon.setVisibility(View.VISIBLE);
                    return;
                }
                rfaRdpView.binding.rdpLandscapeLayout.setSelected(true);
                rfaRdpView.binding.rdpLandscapeIcon.setVisibility(View.VISIBLE);
                rfaRdpView.binding.rdpPortraitLayout.setSelected(false);
                rfaRdpView.binding.rdpPortraitIcon.setVisibility(View.GONE);
                return;
            case 2:
                MotoDisplayMode motoDisplayMode = (MotoDisplayMode) obj;
                RfaRdpView rfaRdpView2 = this.view;
                rfaRdpView2.getClass();
                MotoDesktopLog.debug("RfaRdpView",
                        new StringBuilder("getResolutionLiveData:").append(motoDisplayMode == null ? "none" : (Object) motoDisplayMode)
                        .toString());
                // displayMode is stored even when null, but the text changes only for a non-null
                // mode, so a null leaves the previous text. For example, width 1920 and height
                // 1080 give "1920 x 1080".
                rfaRdpView2.displayMode = motoDisplayMode;
                if (motoDisplayMode != null) {
                    rfaRdpView2.binding.rdpResolutionText.setText(rfaRdpView2.displayMode.width + " x " + rfaRdpView2.displayMode.height);
                }
                return;
            default:
                List list = (List) obj;
                RfaRdpView rfaRdpView3 = this.view;
                rfaRdpView3.getClass();
                MotoDesktopLog.debug("RfaRdpView",
                        new StringBuilder("getResolutionList:").append(list == null ? "none" : (Object) list)
                        .toString());
                // A null list is ignored and the existing buttons stay. Otherwise the group is
                // cleared, buttons are re-enabled, and one radio button is built for each mode in
                // the new list.
                if (list != null) {
                    rfaRdpView3.displayModes = list;
                    rfaRdpView3.binding.resolutionRadioGroup.removeAllViews();
                    rfaRdpView3.setButtonsEnabled(true);
                    for (int i = 0; i < rfaRdpView3.displayModes.size(); i++) {
                        MotoDisplayMode mode = (MotoDisplayMode) rfaRdpView3.displayModes.get(i);
                        Fragment fragment = rfaRdpView3.fragment;
                        RadioButton button = new RadioButton(fragment.getContext());
                        // Each button's id is its index i, so a checked id maps back to the same
                        // position in displayModes.
                        button.setId(i);
                        button.setButtonTintList(fragment.getResources()
                                .getColorStateList(R.color.rf5_setting_radio_button));
                        // -2 is WRAP_CONTENT, applied to both width and height.
                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(-2, -2);
                        params.setMargins(0, fragment.getResources().getDimensionPixelSize(R.dimen.dp_6), 0,
                                fragment.getResources().getDimensionPixelSize(R.dimen.dp_6));
                        button.setPadding(fragment.getResources().getDimensionPixelSize(R.dimen.dp_32),
                                fragment.getResources().getDimensionPixelSize(R.dimen.dp_14), 0,
                                fragment.getResources().getDimensionPixelSize(R.dimen.dp_14));
                        if (rfaRdpView3.isLargeScreen) {
                            button.setTextSize(24.0F);
                            button.setOnHoverListener(rfaRdpView3.hoverDispatcher);
                        } else {
                            button.setTextSize(16.0F);
                        }
                        button.setText(mode.width + " x " + mode.height);
                        button.setTextColor(fragment.getResources().getColor(R.color.rf6_on_surface));
                        MotoDisplayMode currentMode = rfaRdpView3.displayMode;
                        // Only the button whose mode equals the current displayMode is checked. If
                        // no mode matches, no button in the group is checked.
                        if (currentMode != null && currentMode.equals(mode)) {
                            button.setChecked(true);
                        }
                        rfaRdpView3.binding.resolutionRadioGroup.addView(button, params);
                    }
                }
                return;
        }
    }
}
