/*
 * Shows a confirmation dialog for starting tethering for a remote client, and reports a failure
 * when the user leaves without answering. onCreate decodes the client from the JSON "client" extra
 * and inflates the layout. It checks the four text views, attaches a TetheringConfirmClickListener
 * to the positive and negative views, and shows the dialog. onPause reports the failure to
 * HotspotServiceHelper and dismisses the dialog if it is still showing, and the activity finishes
 * in every case.
 */
package com.motorola.mobiledesktop.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.TetheringConfirmClickListener;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.HotspotServiceHelper;
import com.motorola.mobiledesktop.service.beans.HotspotData;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class TetheringConfirmActivity extends BaseAppCompatActivity {
    /**
     * Decoded in onCreate and passed to HotspotServiceHelper in onPause. It is null when the
     * "client" extra is absent, because Gson returns null for null JSON.
     */
    public RemoteClient client;
    public AlertDialog dialog;
    /**
     * Fallback for the int extras, and the code sent with the failure notice.
     */
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        intent.getStringExtra("message");
        intent.getIntExtra("type", DEFAULT_VALUE);
        intent.getStringExtra("ssid");
        intent.getStringExtra("pwd");
        intent.getIntExtra("auth_type", DEFAULT_VALUE);
        String clientStr = intent.getStringExtra("client");
        // The anonymous TypeToken keeps the generic argument HotspotData at runtime, so Gson can
        // build the nested payload as that type.
        client = new Gson().fromJson(clientStr, new TypeToken<RemoteClient<HotspotData>>() {
        }.getType());

        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(TetheringConfirmActivity.this, R.style.MediumDialogTheme);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_hotspot_confirm, null, false);

        // every view of the layout must be present, else the missing id is reported
        int id = R.id.desTv;
        // id is reassigned before each lookup, so when a check fails it still names the view that
        // was missing for the message below.
        if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.negativeTv;
            TextView negativeTv = (TextView) ViewBindings.findChildViewById(view, id);
            if (negativeTv != null) {
                id = R.id.positiveTv;
                TextView positiveTv = (TextView) ViewBindings.findChildViewById(view, id);
                if (positiveTv != null) {
                    id = R.id.titleTv;
                    if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                        // The layout's root must be a LinearLayout, or this cast throws.
                        LinearLayout root = (LinearLayout) view;
                        // The two listeners differ only in the second argument: 0 for the positive
                        // view and 1 for the negative one.
                        positiveTv.setOnClickListener(new TetheringConfirmClickListener(this, 0));
                        negativeTv.setOnClickListener(new TetheringConfirmClickListener(this, 1));
                        dialogBuilder.setView(root);
                        // Back presses and touches outside the dialog do not close it.
                        dialogBuilder.setCancelable(false);
                        dialog = dialogBuilder.create();
                        dialog.show();
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Failure is reported only while the dialog is still up, so a pause after it was dismissed
        // sends nothing. finish below runs either way.
        if (dialog.isShowing()) {
            HotspotServiceHelper.getInstance(getApplicationContext()).notifyFailure(client, DEFAULT_VALUE, "cancel tethering start confirm");
            dialog.dismiss();
        }
        finish();
    }
}
