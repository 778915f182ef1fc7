/*
 * Builds the content for the selected quick setting from the activity-scoped VrDashboardViewModel.
 * A type of 104 gets an RfaRdpView, 103 an RfaScreenController and 101 an AppStreamView, and each
 * of these builds the view through createView. Any other type inflates QuickSettingOnlineBinding
 * instead. When the quick setting or the selected device is missing, onCreateView returns a blank
 * View and onViewCreated pops the navigation back stack to qsList.
 */
package com.motorola.vr.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.motorola.mobiledesktop.AppFragmentBase;
import com.motorola.mobiledesktop.AppStreamView;
import com.motorola.mobiledesktop.DeviceCapability;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.QuickSettingOnlineBinding;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RfaRdpView;
import com.motorola.mobiledesktop.RfaScreenController;
import com.motorola.mobiledesktop.VrDashboardViewModel;
import androidx.lifecycle.ViewModelProvider;

public class VRFeatureOnlineFragment extends Fragment {

    private static final String TAG = "VRFeatureOnlineFragment";
    private DeviceCapability mCurrentQsModel;
    private QuickSettingOnlineBinding mBinding;
    private VrDashboardViewModel mVM;
    /**
     * Set only for types 104, 103 and 101; for other types it stays null and mBinding holds the
     * view instead.
     */
    private AppFragmentBase mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mVM = new ViewModelProvider(getActivity()).get(VrDashboardViewModel.class);
        mCurrentQsModel = mVM.quickSetting;
        MotoDesktopLog.debug(TAG, "onCreateView:" + mCurrentQsModel);
        // Both values must be present; otherwise the else branch returns a placeholder, and
        // onViewCreated navigates away.
        if (mVM.quickSetting != null && mVM.selectedDevice != null) {
            if (mCurrentQsModel.type == 104) {
                mView = new RfaRdpView(this);
            } else if (mCurrentQsModel.type == 103) {
                MotoDesktopLog.debug(TAG, "create ScreenShareView for tablet...");
                mView = new RfaScreenController(this);
            } else if (mCurrentQsModel.type == 101) {
                mView = new AppStreamView(this);
            } else {
                mBinding = QuickSettingOnlineBinding.inflate(inflater);
                return mBinding.rootView;
            }
            return mView.createView(inflater, container);
        } else {
            // A blank view still gives the fragment a view, so onViewCreated runs and can leave
            // the screen.
            return new View(getActivity());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mVM.quickSetting == null || mVM.selectedDevice == null) {
            MotoDesktopLog.warn(TAG, "params == null, back to qs list");
            // With inclusive set to false, everything above qsList is popped and qsList itself
            // stays as the current destination.
            NavHostFragment.findNavController(this).popBackStack(R.id.qsList, false);
        }
    }
}
