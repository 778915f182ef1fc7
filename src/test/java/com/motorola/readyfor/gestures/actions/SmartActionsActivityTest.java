package com.motorola.readyfor.gestures.actions;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The smart actions list: its action rows show, and each opens its own page of the quick tour. */
@RunWith(RobolectricTestRunner.class)
public class SmartActionsActivityTest {
    @Test
    public void showsTheActions() throws Exception {
        Activity screen = new ProgramStart().startActivity(new Intent()
                .setComponent(new ComponentName("com.motorola.mobiledesktop", SmartActionsActivity.class.getName())));
        assertEquals(SmartActionsActivity.class, screen.getClass());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.connectDisplay).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.appStream).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.crossControl).getVisibility());
    }

    /** Without the smart actions apps each row opens the quick tour on its own page: its title, then its description. */
    @Test
    public void eachActionOpensItsOwnPageOfTheQuickTour() throws Exception {
        ProgramStart start = new ProgramStart();
        Activity screen = start.startActivity(new Intent()
                .setComponent(new ComponentName("com.motorola.mobiledesktop", SmartActionsActivity.class.getName())));
        String[] rows = {"appStream", "mirrorPhone", "connectDisplay", "crossControl"};
        int[][] texts = {{R.string.main_service_app_streaming, R.string.smart_actions_try_out_app_stream_qt_desc},
                {R.string.smart_actions_screen_sharing_title, R.string.smart_actions_try_out_mirror_phone_qt_desc},
                {R.string.main_connect_display_title, R.string.smart_actions_try_out_connect_display_qt_desc},
                {R.string.flex_control, R.string.smart_actions_try_out_cross_control_qt_desc}};
        for (int page = 0; page < rows.length; page++) {
            Activity tour = start.runSteps(screen, "click:" + rows[page]);
            assertEquals(SmartActionsEduQTActivity.class, tour.getClass());
            ViewPager2 pager = tour.findViewById(R.id.viewPager);
            assertEquals(rows[page], page, pager.getCurrentItem());
            View shown = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(page).itemView;
            assertEquals(screen.getString(texts[page][0]), ((TextView) shown.findViewById(R.id.actionTitle)).getText().toString());
            assertEquals(screen.getString(texts[page][1]), ((TextView) shown.findViewById(R.id.actionDesc)).getText().toString());
        }
    }
}
