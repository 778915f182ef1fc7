package com.motorola.readyfor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account screen signed out: the sign-in page with its two buttons under the app bar. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    @Test
    public void signedOutShowsTheSignInPage() throws Exception {
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        Activity screen = new ProgramStart().startActivity(new Intent()
                .setComponent(new ComponentName("com.motorola.mobiledesktop", AccountActivity.class.getName())));
        assertEquals(AccountActivity.class, screen.getClass());
        assertNotNull(((AppCompatActivity) screen).getSupportActionBar());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.welcomeLl).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.accountManageLl).getVisibility());
        assertEquals(screen.getString(R.string.sign_in), ((TextView) screen.findViewById(R.id.positiveTv)).getText().toString());
        assertEquals(screen.getString(R.string.continue_to_pairing), ((TextView) screen.findViewById(R.id.negativeTv)).getText().toString());
    }
}
