/*
 * Test screen that creates a CloudDriveManager from this activity and a ModeDispatcher, wires the
 * start and stop buttons to listeners of one class told apart by index 0 and 1, and opens the
 * all-files-access settings screen when that access is missing.
 */
package com.motorola.mobiledesktop.drive;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import com.motorola.clouddrive.server.CloudDriveManager;
import com.motorola.mobiledesktop.ModeDispatcher;
import com.motorola.mobiledesktop.R;

public class TestDriveActivity extends AppCompatActivity {
    public final ModeDispatcher config = new ModeDispatcher(23);
    public CloudDriveManager controller;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_drive);
        this.controller = new CloudDriveManager(this, this.config);
        findViewById(R.id.start).setOnClickListener(new OnClickListenerAdapter(this, 0));
        findViewById(R.id.stop).setOnClickListener(new OnClickListenerAdapter(this, 1));
        // Rechecked on every create, so the settings screen reopens until access is granted.
        if (!Environment.isExternalStorageManager()) {
            startActivity(new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"));
        }
    }
}
