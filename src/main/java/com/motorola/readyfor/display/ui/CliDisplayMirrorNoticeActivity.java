/*
 * Notice activity meant to be shown on the CLI display while mirroring is active. It registers
 * itself with ConnectStateManager in onCreate and unregisters in onDestroy. It finishes when a
 * connection change reports a type other than 2 or 3, or a display mode other than DEFAULT_MODE.
 * It also finishes when it resumes on any display other than the CLI display. The close view gets
 * a ClickActionHandler with selector 13.
 */
package com.motorola.readyfor.display.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.motorola.mobiledesktop.ClickActionHandler;
import com.motorola.mobiledesktop.CliManagerHelper;
import com.motorola.mobiledesktop.ConnectStateListener;
import com.motorola.mobiledesktop.ConnectStateManager;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;

public class CliDisplayMirrorNoticeActivity extends AppCompatActivity implements ConnectStateListener {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void onConnectStateChanged(int connectType, String clientName, String id) {
        // The activity stays open only when the type is 2 or 3 and the mode equals DEFAULT_MODE
        // (0). For example, type 2 with mode 1 finishes it, and so does type 1 with mode 0.
        boolean invalidType = (connectType != 2 && connectType != 3) ||
                ConnectStateManager.getInstance(this).getHdmiOrMiracastUiDisplayMode2() != DEFAULT_MODE;
        if (invalidType) {
            this.finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConnectStateManager.getInstance(MobileDesktopApplication.instance)
                .addConnectStateListener(this);
        View contentView = getLayoutInflater().inflate(
                R.layout.activity_cli_display_mirror_notice, null, false);
        int id = R.id.closeRl;
        // The layout must contain closeRl. If it does not, a NullPointerException naming the
        // resource is thrown before any content is set.
        if ((RelativeLayout) ViewBindings.findChildViewById(contentView, id) == null) {
            String resourceName = contentView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resourceName);
        }
        // The root of the inflated layout must be a LinearLayout, or this cast throws.
        setContentView((LinearLayout) contentView);
        findViewById(R.id.closeRl).setOnClickListener(new ClickActionHandler(this,13));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ConnectStateManager.getInstance(MobileDesktopApplication.instance).removeConnectStateListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The check runs on every resume, so the notice closes if it is ever resumed on another
        // display.
        if (this.getDisplay().getDisplayId() != CliManagerHelper.getCliDisplay()) {
            this.finish();
        }
    }
}
