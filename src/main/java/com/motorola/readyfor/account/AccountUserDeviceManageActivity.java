/*
 * Lists the account's synced devices and refreshes them from the cloud. The adapter is built over
 * RemoteClientManager's deviceList, so that shared list is what the screen shows. Each resume
 * requests the user's devices. The resulting GetUserDevicesEvent is filtered to drop entries
 * lacking an id or serial and entries for this device, and the rest go to a ScanResultTask on the
 * UI thread. The delete menu item switches to manage mode by showing the done button and changing
 * both titles.
 */
package com.motorola.readyfor.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.AccountPairedDeviceAdapter;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.ClickActionHandler;
import com.motorola.mobiledesktop.ActivityAccountManageBinding;
import org.greenrobot.eventbus.Subscribe;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.ScanResultTask;
import com.motorola.mobiledesktop.GetUserDevicesEvent;
import androidx.viewbinding.ViewBindings;
import org.greenrobot.eventbus.EventBus;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.lenovoid.LenovoIdManager;
import com.motorola.readyfor.lenovoid.UserDevice;

import java.util.ArrayList;
import java.util.Iterator;

public class AccountUserDeviceManageActivity extends BaseAppCompatActivity {
    public ActivityAccountManageBinding binding;
    public AccountPairedDeviceAdapter mAdapter;
    public LenovoIdManager mLenovoIdManager;
    /**
     * Same list object as RemoteClientManager's deviceList, shared with the adapter rather than
     * copied here.
     */
    public ArrayList mSyncedDevices;

    /**
     * Adds the toolbar menu whose delete item is handled in onOptionsItemSelected.
     */
    @Override
    public final void createCustomizeMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.rf6_toolbar_account_manage, menu);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(R.layout.activity_account_manage, null, false);
        int viewId = R.id.doneTv;
        TextView doneTv = (TextView) ViewBindings.findChildViewById(inflate, viewId);
        if (doneTv != null) {
            viewId = R.id.syncedDeviceRv;
            RecyclerView syncedDeviceRv = (RecyclerView) ViewBindings.findChildViewById(inflate, viewId);
            if (syncedDeviceRv != null) {
                viewId = R.id.titleTv;
                TextView titleTv = (TextView) ViewBindings.findChildViewById(inflate, viewId);
                if (titleTv != null) {
                    LinearLayout rootLayoutRef = (LinearLayout) inflate;
                    // Built empty and filled field by field, then stored.
                    ActivityAccountManageBinding manageBinding = new ActivityAccountManageBinding();
                    manageBinding.doneTv = doneTv;
                    manageBinding.syncedDeviceRv = syncedDeviceRv;
                    manageBinding.titleTv = titleTv;
                    binding = manageBinding;
                    setContentView(rootLayoutRef);
                    setLabel(getString(R.string.synced_devices));
                    mLenovoIdManager = LenovoIdManager.getInstance(getApplicationContext());
                    // Registered so device-list results reach onGetUserDevicesEvent; unregistered
                    // in onDestroy.
                    EventBus.getDefault().register(this);
                    mSyncedDevices = RemoteClientManager.getInstance().deviceList;
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    binding.syncedDeviceRv.setLayoutManager(layoutManager);
                    // The adapter reads mSyncedDevices directly, so changes to that shared list
                    // appear once the adapter is notified.
                    AccountPairedDeviceAdapter adapter = new AccountPairedDeviceAdapter(this, mSyncedDevices);
                    mAdapter = adapter;
                    binding.syncedDeviceRv.setAdapter(adapter);
                    // Index 5 selects the done-button action in ClickActionHandler.
                    binding.doneTv.setOnClickListener(new ClickActionHandler(this, 5));
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(viewId)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the posting thread, which is why the view update is sent through runOnUiThread
     * below.
     */
    @Subscribe
    public void onGetUserDevicesEvent(GetUserDevicesEvent userDevicesEvent) {
        ArrayList userDevices;
        MotoDesktopLog.debug("AccountUserDeviceManageActivity", "onGetUserDevicesEvent event:" + userDevicesEvent);
        // A failed event is treated like an empty result: userDevices stays null and nothing is
        // updated.
        if (userDevicesEvent.success) {
            userDevices = userDevicesEvent.userDevices;
        } else {
            userDevices = null;
        }
        if (userDevices != null) {
            ArrayList cloudDevices = new ArrayList();
            MotoDesktopCoreManager activityLauncher = MotoDesktopCoreManager.getInstance(getApplicationContext());
            // Both identifiers of this device are read once, before the loop, for the self-filter.
            String deviceSerial = activityLauncher.getDeviceSerial();
            String realDeviceId = Utils.getRealDeviceId(getApplicationContext());
            Iterator it = userDevices.iterator();
            while (true) {
                if (it.hasNext()) {
                    // A device is dropped if its id matches this device's id or its serial matches
                    // this device's serial, e.g. same serial with a different id is still
                    // excluded; empty id or serial also excludes it.
                    UserDevice.Device device = (UserDevice.Device) it.next();
                    // Keep only other devices that carry both an id and a serial number
                    if (!TextUtils.isEmpty(device.deviceId) && !TextUtils.isEmpty(device.sn) && !TextUtils.equals(device.deviceId, realDeviceId) && !TextUtils.equals(device.sn, deviceSerial)) {
                        cloudDevices.add(device);
                    }
                } else {
                    MotoDesktopLog.debug("AccountUserDeviceManageActivity", "handleGetUserDevice cloudDevices:" + cloudDevices);
                    // The filtered list, possibly empty, is handed to ScanResultTask with mode 9;
                    // an empty result still triggers the task.
                    runOnUiThread(new ScanResultTask(this, cloudDevices, 9));
                    return;
                }
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Switches the screen to manage mode: shows the done button and changes label and
        // description. Other items only reach the superclass.
        if (menuItem.getItemId() == R.id.menu_delete_device) {
            binding.doneTv.setVisibility(View.VISIBLE);
            setLabel(getString(R.string.manage_synced_devices));
            binding.titleTv.setText(R.string.delete_synced_devices_desc);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-requested on every resume, so the list refreshes after returning to the screen; the
        // answer arrives as a GetUserDevicesEvent.
        mLenovoIdManager.getUserDevicesSync();
    }
}
