package com.motorola.message;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.motorola.mobiledesktop.DataSourceFactory;
import org.greenrobot.eventbus.EventBus;
import com.motorola.mobiledesktop.PermissionActivityDestroyedEvent;
import com.motorola.mobiledesktop.PermissionResultCallback;
import com.motorola.mobiledesktop.SerialMarker;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

// Main activity for handling SMS permissions
public class MessagePermissionActivity extends AppCompatActivity {

    public static final int DEFAULT_CODE = Activity.RESULT_CANCELED;

    // Launchers for requesting permissions and going to settings
    public final ActivityResultLauncher permissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    new PermissionResultCallback(this, 0)
            );
    public final ActivityResultLauncher settingsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PermissionResultCallback(this, 1));

    // Called when the activity is created
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Check if we already have the needed permissions
        if (!DataSourceFactory.hasSmsPermissions(this)) {
            // If not, ask for them
            String[] perms = {
                    Manifest.permission.READ_SMS,
                    Manifest.permission.SEND_SMS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_CONTACTS
            };

            // This branch does not finish the activity; the grant or denial arrives through the
            // permission launcher's callback.
            permissionLauncher.launch(perms);

        } else if (DataSourceFactory.hasSmsPermissions(this) && !DataSourceFactory.isMessageServiceRunning(this)) {
            // If we have permissions, start the messaging service
            EventBus.getDefault()
                    .post(new SerialMarker());
            // The marker event is posted before the service starts, and the activity finishes
            // right after, since nothing more is asked of the user here.
            DataSourceFactory.startMessageService(this);
            finish();
        } else {
            // Permissions are held and the service is already running; nothing to do here
            finish();
        }
    }

    // Called when the activity is destroyed
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Announce that this screen is gone
        EventBus.getDefault().post(new PermissionActivityDestroyedEvent());
    }

}
