/*
 * Shows the displays settings page as a RecyclerView list backed by MotoConnectSettingsAdapter.
 * When DeviceFeatures2 reports supported, onCreate adds an AdapterNotifier to its listeners, and
 * onDestroy removes it under the same check. A missing recyclerView stops creation with an
 * exception naming that id.
 */
package com.motorola.readyfor.display.ui;

import com.motorola.mobiledesktop.ActivityNavigator;
import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.AdapterNotifier;
import com.motorola.mobiledesktop.DeviceFeatures2;
import com.motorola.mobiledesktop.MotoConnectSettingsAdapter;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ActivityNearbyDisplaysSettingsBinding;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.settings.common.SettingsBaseActivity;

public class SettingsActivity extends SettingsBaseActivity {

    public ActivityNearbyDisplaysSettingsBinding mBinding;

    public MotoConnectSettingsAdapter mAdapter;

    /**
     * Final, so onDestroy removes the same instance that onCreate added.
     */
    public final AdapterNotifier mListChangeListener = new AdapterNotifier(this, 0);

    @Override
    public final boolean isBelongToMotoConnect() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = getLayoutInflater().inflate(R.layout.activity_nearby_displays_settings, null,
                false);
        int viewId = R.id.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, viewId);
        if (recyclerView != null) {
            CoordinatorLayout rootView = (CoordinatorLayout) root;
            mBinding = new ActivityNearbyDisplaysSettingsBinding(rootView, recyclerView);
            setContentView(rootView);

            MotoDesktopLog.debug("SettingsActivity", "onCreate");
            ActivityNavigator.initNavigation(this);
            setLabel(getString(R.string.displays));

            mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            mAdapter = new MotoConnectSettingsAdapter();
            mBinding.recyclerView.setAdapter(mAdapter);
            // Registration happens only when supported; onDestroy repeats this check so that add
            // and remove always pair up.
            if (DeviceFeatures2.getInstance(this).supported) {
                DeviceFeatures2.getInstance(this).listeners.add(mListChangeListener);
            }
            return;
        }
        // Reached only when the recyclerView lookup fails; the resource name of the missing id
        // goes into the message.
        String res = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(res));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (DeviceFeatures2.getInstance(this).supported) {
            DeviceFeatures2.getInstance(this).listeners.remove(mListChangeListener);
        }
    }
}
