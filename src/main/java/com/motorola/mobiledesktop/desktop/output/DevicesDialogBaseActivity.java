/*
 * Shared shell for device-picker dialog activities. Its final onCreate fixes the order of setup
 * and calls the three abstract hooks around building the view binding. onPrepareCreate2 runs once
 * messenger is set but before any view exists, updateUiList runs after the adapter is attached to
 * the list, and onAfterCreate runs last with binding ready. A service listener registered under
 * key 1002 at the end of onCreate is paired in onDestroy with a PowerSavingTask for the same key.
 */
package com.motorola.mobiledesktop.desktop.output;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PowerSavingTask;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.RemoteClientListener2;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public abstract class DevicesDialogBaseActivity extends BaseAppCompatActivity {

    /**
     * Final and built with the activity, so the adapter attached in onCreate is the same instance
     * subclasses later fill.
     */
    public final DevicesDialogAdapter deviceAdapter = new DevicesDialogAdapter();
    public ConnectivityManager2 messenger;
    public DialogDeviceListBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotoDesktopLog.debug("DevicesDialogBaseActivity", "onCreate");
        // Must be set before onPrepareCreate2, since subclasses query connected clients through it
        // there.
        messenger = ConnectivityManager2.getInstance(this);
        onPrepareCreate2();
        // Inflated with no parent because it becomes the whole content view. The root must be a
        // RelativeLayout or the cast below fails.
        View rootView = getLayoutInflater().inflate(R.layout.dialog_device_list, null, false);
        // every view of the dialog layout must be present
        int id = R.id.cancelTv;
        TextView cancelTv = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (cancelTv != null) {
            id = R.id.contentLv;
            ListView contentLv = (ListView) ViewBindings.findChildViewById(rootView, id);
            if (contentLv != null) {
                id = R.id.deviceNotFoundTv;
                TextView deviceNotFoundTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (deviceNotFoundTv != null) {
                    id = R.id.titleTv;
                    TextView titleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleTv != null) {
                        id = R.id.useDefaultDeviceCb;
                        CheckBox useDefaultDeviceCb = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                        if (useDefaultDeviceCb != null) {
                            RelativeLayout root = (RelativeLayout) rootView;
                            binding = new DialogDeviceListBinding(contentLv, deviceNotFoundTv, root, cancelTv, titleTv, useDefaultDeviceCb);
                            setContentView(root);
                            binding.contentLv.setAdapter(deviceAdapter);

                            updateUiList();
                            onAfterCreate();
                            messenger.addServiceListener(1002, new RemoteClientListener2(this, 1));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id then names the view that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public abstract void onPrepareCreate2();

    public abstract void updateUiList();

    public abstract void onAfterCreate();

    @Override
    public void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.debug("DevicesDialogBaseActivity", "onDestroy");
        ConnectivityManager2 messenger = this.messenger;
        // super.onDestroy runs first. The task is posted to messenger's executeHandler, so it runs
        // on that handler's thread rather than inline here.
        messenger.executeHandler.post(new PowerSavingTask(messenger, 1002, 0));
    }
}
