/*
 * Hosts a DisplayNavFragment in the R.id.main container. It saves and restores that fragment
 * through the fragment manager under the key "DisplayNavFragment", so recreation reuses the
 * existing fragment instead of adding a second one. The toolbar gets an extra menu whose info item
 * opens ConnectionTypeActivity.
 */
package com.motorola.readyfor.dashboard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.Utils;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.dashboard.DisplayNavFragment;
import com.motorola.readyfor.display.ui.ConnectionTypeActivity;

public class NavActivity extends BaseAppCompatActivity {
    /**
     * Either restored from saved state or created fresh in onCreate; it is never replaced after
     * that.
     */
    public Fragment displayFragment;

    @Override
    public final void createCustomizeMenu(Menu menu) {
        super.createCustomizeMenu(menu);
        getMenuInflater().inflate(R.menu.rf6_mc_toolbar, menu);
    }

    @Override
    public final boolean isSupportCLI() {
        // True only when the RdpServiceHelper instance reports idle, this is not the first entry
        // to nearby displays, and Utils.isSmallCli() is false.
        return RdpServiceHelper.getInstance(this).isIdle() && !Utils.isNearbyDisplaysFirstEnter(this) && !Utils.isSmallCli();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_nav, null, false);
        int main = R.id.main;
        // The fragment is added into R.id.main, so a layout without it fails here with the
        // resource name.
        if (ViewBindings.findChildViewById(view, main) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(main)));
        }
        setContentView((LinearLayout) view);

        if (savedInstanceState != null) {
            try {
                this.displayFragment = getSupportFragmentManager().getFragment(savedInstanceState, "DisplayNavFragment");
                MotoDesktopLog.debug("NavActivity", "onCreate savedInstanceState mDisplays:" + displayFragment);
            } catch (Exception e) {
                // A failed restore is only logged; displayFragment stays null and a new instance
                // is created below.
                MotoDesktopLog.errorWithThrowable("NavActivity", "onCreate getFragment from savedInstanceState failed.", e);
            }
        }

        if (this.displayFragment == null) {
            this.displayFragment = DisplayNavFragment.newInstance();
        }

        // A restored fragment is normally already attached by the fragment manager, so it is added
        // only when it is not, which avoids a duplicate.
        if (!this.displayFragment.isAdded()) {
            FragmentManager parentFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = parentFragmentManager.beginTransaction();
            transaction.add(R.id.main, this.displayFragment, null);
            transaction.commit();
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_info) {
            startActivity(new Intent(this, ConnectionTypeActivity.class));
        }
        // Other items, and the info item too, still go to the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        MotoDesktopLog.debug("NavActivity", "onSaveInstanceState" + hashCode());
        // putFragment needs a fragment that is currently in the manager, so an unattached fragment
        // is not saved, and onCreate then builds a new one.
        if (this.displayFragment != null && this.displayFragment.isAdded()) {
            getSupportFragmentManager().putFragment(bundle, "DisplayNavFragment", this.displayFragment);
        }

    }

}
