package com.motorola.mobiledesktop.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.files.views.FilesActivity;
import com.motorola.mobiledesktop.files.views.category.CategoryAdapter;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The files browser on the phone's display: the phone pane's category grid, no PC pane. */
@RunWith(RobolectricTestRunner.class)
public class FilesActivityTest {
    @Test
    public void showsThePhonesFileCategories() throws Exception {
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        Activity screen = new ProgramStart().startActivity(new Intent()
                .setComponent(new ComponentName("com.motorola.mobiledesktop", FilesActivity.class.getName())));
        assertNotNull(screen);
        assertNull(screen.findViewById(R.id.files_pc_content));
        assertEquals(screen.getString(R.string.files_device_name),
                ((TextView) screen.findViewById(R.id.prefs_toolbar_title)).getText().toString());
        CategoryAdapter grid = (CategoryAdapter) ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter();
        assertEquals(4, grid.categories.size());
        assertEquals(R.string.images, grid.categories.get(0).nameResId);
        assertEquals(R.string.documents, grid.categories.get(3).nameResId);
    }
}
