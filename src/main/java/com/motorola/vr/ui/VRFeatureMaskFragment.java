/*
 * Shows a card that maximizes the current device's running app streams as soon as its view exists,
 * and stops every app stream when the card is clicked. onCreateView inflates the layout and wraps
 * the required stop_all_app card in mBinding. onViewCreated then calls initView, which needs that
 * binding and fetches the activity-scoped AppStreamViewModel. Because the view model comes from
 * the activity's provider, other fragments of the same activity that ask for it get the same
 * instance.
 */
package com.motorola.vr.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.motorola.mobiledesktop.AppStreamViewModel;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.CardViewHolder2;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.readyforassist.beans.DeviceBean;

public class VRFeatureMaskFragment extends Fragment{

    private static String TAG = "VRFMaskFragment";
    /**
     * Set only in initView; onMaskClick reads it without a null check.
     */
    private AppStreamViewModel mAsVM;
    /**
     * Built in onCreateView, which runs before onViewCreated calls initView, so initView can use
     * it.
     */
    private CardViewHolder2 mBinding;

    private void initView() {
        // Scoped to the activity, not the fragment, so the same view model and its
        // appStreamManager outlive this fragment's view.
        mAsVM = new ViewModelProvider(getActivity()).get(AppStreamViewModel.class);
        DeviceBean device = mAsVM.currentDevice;
        // The current device's running app streams go full screen. With no current device only
        // a log is written, but the stop-all click handler is still attached.
        if (device != null) {
            final String deviceId = device.getRealDeviceId();
            mAsVM.appStreamManager.maxsizeAllAsRunningApps(deviceId);
        } else {
            AssistLog.logVerbose(
                    "RfaAppStreamViewModel", "maxsizeAllAsRunningApps device is null");
        }
        // The listener is attached only after mAsVM has been assigned above. Clicks through the
        // card therefore never see a null view model.
        mBinding.cardRoot.setOnClickListener(
                (view) -> onMaskClick(this, view));
    }

    /** The mask card's click (ClickHandler2 kind 18 calls it too): stops every app stream. */
    public static void onMaskClick(VRFeatureMaskFragment fragment, View view) {
        // When reached through the card's listener, mAsVM is already set. A caller using this
        // static method directly must pass a fragment whose view has been created.
        fragment.mAsVM.stopAllAppStream();
    }

    public static VRFeatureMaskFragment newInstance() {
        return new VRFeatureMaskFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotoDesktopLog.debug(TAG, "onCreate:" + this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_vr_feature_mask, container, false);
        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int stopAllAppId = R.id.stop_all_app;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, stopAllAppId);
        // Fails fast with the resource name instead of returning a binding that holds a null card.
        if (cardView == null) {
            String resourceName = view.getResources().getResourceName(stopAllAppId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        mBinding = new CardViewHolder2(constraintLayout, cardView);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.debug(TAG, "onDestroy");
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run after onCreateView has set mBinding, which the fragment lifecycle guarantees at
        // this point.
        initView();
    }

}
