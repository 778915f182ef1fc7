package com.motorola.readyforassist.ui;

import android.Manifest;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.motorola.readyforassist.service.AudioHelper;

/**
 * The screen behind com.motorola.readyforassist.action.REQUEST_AUDIO_PERMISSION, which AudioHelper opens
 * when a peer asks for the phone's audio without the microphone permission: it asks for RECORD_AUDIO and
 * hands the answer to AudioHelper.onPermissionResult (granted, the held requests start).
 */
public class AudioPermissionActivity extends AppCompatActivity {

    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
                AudioHelper.getInstance(this).onPermissionResult(granted);
                finish();
            });

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
    }
}
