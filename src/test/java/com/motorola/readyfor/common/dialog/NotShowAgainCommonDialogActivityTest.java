package com.motorola.readyfor.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The clear-clipboard confirmation (style 1): title and text as sent, the row toggles the box, cancel closes. */
@RunWith(RobolectricTestRunner.class)
public class NotShowAgainCommonDialogActivityTest {
    @Test
    public void showsTheDialogItIsSent() throws Exception {
        Activity screen = new ProgramStart().startActivity(new Intent()
                .setComponent(new ComponentName("com.motorola.mobiledesktop", NotShowAgainCommonDialogActivity.class.getName()))
                .putExtra("dialog_title", "Clear clipboard").putExtra("dialog_des", "All items go")
                .putExtra("dialog_style", 1).putExtra("dialog_event", 1));
        assertEquals("Clear clipboard", ((TextView) screen.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("All items go", ((TextView) screen.findViewById(R.id.desTv)).getText().toString());
        assertEquals(screen.getString(R.string.clear), ((TextView) screen.findViewById(R.id.positiveTv)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.negativeTv).getVisibility());
        screen.findViewById(R.id.notShowAgainLl).performClick();
        assertTrue(((CheckBox) screen.findViewById(R.id.notShowAgainCheck)).isChecked());
        screen.findViewById(R.id.negativeTv).performClick();
        assertTrue(screen.isFinishing());
    }
}
