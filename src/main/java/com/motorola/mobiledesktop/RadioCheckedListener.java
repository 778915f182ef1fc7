package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.RadioGroup;

import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;

/**
 * Routes RadioGroup check changes by type. The owner must be a QsModeSelectorBinding for type 0 and an
 * RdpViewHolder otherwise, or the cast throws ClassCastException.
 */
public final class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final Object owner;

    // 0 forwards the checked id to the owner's selection state, other values apply the chosen display mode
    public final int type;

    public RadioCheckedListener(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int id) {
        switch (this.type) {
            case 0:
                QsModeSelectorBinding qualityPanel = (QsModeSelectorBinding) this.owner;
                ObservableState observableState = qualityPanel.viewModel;
                // With no selection state, the check change is dropped.
                if (observableState != null) {
                    observableState.value.update(id);
                    break;
                }
                break;
            default:
                // findViewById returns null when the id is not inside this group, and then nothing
                // is applied.
                View view = group.findViewById(id);
                if (view != null) {
                    boolean isPressed = view.isPressed();
                    LogHelper.logState("onCheckedChanged id:", id, ", isPressed:", isPressed, "RdpView");
                    // Only react to a user's tap, not to programmatic checks
                    if (isPressed) {
                        RdpViewHolder rdpViewHolder = (RdpViewHolder) this.owner;
                        RdpPresenter rdpPresenter = rdpViewHolder.presenter;
                        // The checked button's view id is the key into displayModes, so button ids
                        // and map keys must match.
                        MotoDisplayMode motoDisplayMode = (MotoDisplayMode) rdpViewHolder.displayModes.get(id);
                        rdpPresenter.linkState.getClass();
                        MobileDesktopApplication mobileDesktopApplication = MobileDesktopApplication.instance;
                        DeviceFeatures.chooseResolution(mobileDesktopApplication, motoDisplayMode, ConnectStateManager.getInstance(mobileDesktopApplication).connectType);
                        break;
                    }
                }
                break;
        }
    }
}
