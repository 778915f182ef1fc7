/*
 * Hosts the audio settings fragment inside a single container layout, choosing a theme before the
 * layout is shown. onCreate restores the fragment from the saved state bundle when there is one,
 * creates a new one otherwise, and adds it only if it is not already attached. onSaveInstanceState
 * writes it back under the same key so the next onCreate can find it. The settingsFragment field
 * is what connects the two callbacks.
 */
package com.motorola.smartconnect.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.ActivityMotoConnectBinding;
import com.motorola.mobiledesktop.R;
import com.motorola.readyfor.audioSetting.AudioSettingFragment;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class SCAudioSettingsDialogActivity extends BaseAppCompatActivity {
    /**
     * putFragment in onSaveInstanceState and getFragment in onCreate must use the same key, or
     * restoring silently yields nothing.
     */
    private static final String SAVED_STATE_ACTION_FRAGMENT = "AudioSettingFragment";
    private static final String TAG = "SCAudioSettingsDialogActivity";
    public static final int initialState = 0;
    public ActivityMotoConnectBinding binding;
    public Fragment settingsFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isDisplayCli()) {
            setTheme(R.style.AppTheme);
        }
        View rootView = getLayoutInflater().inflate(R.layout.activity_moto_connect, null, false);
        // The null check comes before the cast to FrameLayout, and that same frame is passed to
        // the binding twice.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        FrameLayout frameLayout = (FrameLayout) rootView;
        this.binding = new ActivityMotoConnectBinding(frameLayout, frameLayout);
        // This theme can replace the one set above, and it is applied before setContentView.
        if (DashboardUtils.isOnLargeFoldable2(this)) {
            setTheme(R.style.HorizonDialogTheme);
        }
        setContentView(this.binding.root);
        MotoDesktopLog.debug(TAG, "onCreate");
        Fragment fragment = null;
        if (savedInstanceState != null) {
            // A restore that throws is logged and falls through to creating a fresh fragment, so
            // the screen still opens.
            try {
                fragment = getSupportFragmentManager().getFragment(savedInstanceState, SAVED_STATE_ACTION_FRAGMENT);
                StringBuilder sb = new StringBuilder();
                sb.append("savedInstanceState: ");
                sb.append(fragment);
                MotoDesktopLog.debug(TAG, sb.toString());
            } catch (Exception e) {
                MotoDesktopLog.errorWithThrowable(TAG, "getFragment from savedInstanceState failed.", e);
            }
        }
        if (fragment == null) {
            fragment = AudioSettingFragment.newInstance();
        }
        this.settingsFragment = fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment manager may already hold a restored fragment, so it is added only when not
        // yet attached, which avoids a second copy; otherwise no transaction is committed.
        if (!this.settingsFragment.isAdded()) {
            int id = this.binding.container.getId();
            transaction.add(id, this.settingsFragment);
            transaction.commit();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        MotoDesktopLog.debug(TAG, "onSaveInstanceState: " + outState);
        Fragment fragment = this.settingsFragment;
        // putFragment only accepts a fragment attached to this manager, so a detached or null
        // fragment leaves the key absent and the next onCreate builds a new one.
        if (fragment != null && fragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, SAVED_STATE_ACTION_FRAGMENT, this.settingsFragment);
        }
    }
}
