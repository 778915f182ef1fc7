package com.motorola.readyfor.dashboard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The preview screen shows the "content" extra under its toolbar. */
@RunWith(RobolectricTestRunner.class)
public class PreviewStringActivityTest {
    @Test
    public void showsTheContentItIsSent() throws Exception {
        Activity screen = new ProgramStart().startActivity(new Intent()
                .setComponent(new ComponentName("com.motorola.mobiledesktop", PreviewStringActivity.class.getName()))
                .putExtra("content", "terms text"));
        assertNotNull(((AppCompatActivity) screen).getSupportActionBar());
        assertEquals("terms text", ((TextView) screen.findViewById(R.id.contentTv)).getText().toString());
    }
}
