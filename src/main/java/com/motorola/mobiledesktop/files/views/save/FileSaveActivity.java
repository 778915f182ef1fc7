/*
 * Shows a FileSaveFragment full-screen. onCreate reads the integer "type" extra, passes it to a
 * new fragment through its arguments bundle and swaps the fragment into the main container, and
 * Back presses go to that fragment.
 */
package com.motorola.mobiledesktop.files.views.save;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.MotoDesktopLog;

@Deprecated
public class FileSaveActivity extends AppCompatActivity {

    private FileSaveFragment fragment;

    @Override
    public void onBackPressed() {
        // Skips the default Back handling, so whether the screen closes is left to the fragment.
        fragment.handleBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_save);
        Intent intent = getIntent();
        // 1 is used both when there is no intent and when the intent lacks the extra.
        int type = 1;
        if (intent != null) {
            type = intent.getIntExtra("type", 1);
        }
        MotoDesktopLog.debug("FileSaveActivity", "onCreate type: " + type);
        fragment = new FileSaveFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.main, fragment);
        fragmentTransaction.commit();
    }
}
