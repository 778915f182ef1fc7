/*
 * Shows a list of IoT devices fetched through IotDeviceLandingViewModel, or forwards to the
 * account screen when none are returned. When there are devices, it inflates and binds the layout
 * and puts the fetched list into an ItemAdapter on a vertical RecyclerView. The same adapter is
 * handed to an observer registered on the view model's repository.
 */
package com.motorola.readyfor.dashboard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.ActivityIotDeviceLandingBinding;
import com.motorola.mobiledesktop.ClickDispatcher;
import com.motorola.mobiledesktop.IotDeviceLandingViewModel;
import com.motorola.mobiledesktop.ItemAdapter;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.ObserverAdapter2;
import com.motorola.mobiledesktop.R;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.account.AccountActivity;
import com.motorola.readyfor.base.BaseAppCompatActivity;

import java.util.List;

public class IotDeviceLandingActivity extends BaseAppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public ActivityIotDeviceLandingBinding binding;
    public IotDeviceLandingViewModel viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotoDesktopLog.debug("IotDevice_Landing", "onCreate");

        //iot landing view model
        viewModel = new ViewModelProvider((ViewModelStoreOwner) this).get(IotDeviceLandingViewModel.class);

        // Fetched through a static call before any layout work, so an empty result never inflates
        // the screen.
        final List iotDevices = IotDeviceLandingViewModel.fetchIotDevices();

        // Both null and an empty list take the account path.
        if (iotDevices == null || iotDevices.isEmpty()) {
            MotoDesktopLog.debug("IotDevice_Landing", "iotDevices is empty");
            Intent intent = new Intent(IotDeviceLandingActivity.this, AccountActivity.class);
            // Tells AccountActivity the launch came from here via a boolean extra.
            intent.putExtra("extra_from_home", true);
            startActivity(intent);
            // Finishing removes this screen from the back stack. On this path binding is never
            // set.
            finish();
        } else {
            MotoDesktopLog.debug("IotDevice_Landing", "iotDevices:" + iotDevices);
            View rootView = getLayoutInflater().inflate(R.layout.activity_iot_device_landing, null, false);
            int i = R.id.go_it;
            final TextView goItButton = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (goItButton != null) {
                i = R.id.landing_devices;
                final RecyclerView landingDevices = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
                if (landingDevices != null) {
                    // landing_summary must exist or the activity throws, but the binding is not
                    // given it.
                    i = R.id.landing_summary;
                    final TextView landingSummary = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (landingSummary != null) {
                        // The root of activity_iot_device_landing must be a ConstraintLayout, or
                        // this cast throws.
                        binding = new ActivityIotDeviceLandingBinding((ConstraintLayout) rootView, goItButton, landingDevices);

                        setContentView(rootView);

                        // Called after setContentView, with the title taken from resources.
                        setLabel(getString(R.string.iot_landing_title));

                        // Created without an orientation argument, so the list scrolls vertically.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                        binding.landingDevices.setLayoutManager(linearLayoutManager);
                        ItemAdapter adapter = new ItemAdapter();
                        // The items are filled in before the adapter is attached, so the first
                        // layout already shows the fetched devices.
                        adapter.items = iotDevices;
                        binding.landingDevices.setAdapter(adapter);

                        binding.goItButton.setOnClickListener(new ClickDispatcher(this, 14));
                        // This activity is passed as the owner, and the observer receives the same
                        // adapter that the list uses.
                        viewModel.repository.observe(
                                IotDeviceLandingActivity.this,
                                new ObserverAdapter2(this, adapter, 1));
                        return;
                    }
                }
            }
            // Thrown only on the non-empty path when a required view is missing. i names its ID.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.debug("IotDevice_Landing", "onDestroy");
    }
}
