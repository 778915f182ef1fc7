package com.motorola.leanbacklauncher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.ComponentName;
import android.content.Intent;

import com.motorola.leanbacklauncher.ui.manage.contacts.ManageContactsActivity;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The leanback launcher's Hilt screens and services get their members from the application's component. */
@RunWith(RobolectricTestRunner.class)
public class LauncherInjectionTest {
    @Test
    public void screensAndServicesShareTheApplicationsSingletons() throws Exception {
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        Intent intent = new Intent().setComponent(new ComponentName("com.motorola.mobiledesktop", ManageContactsActivity.class.getName()));
        ActivityController<ManageContactsActivity> controller = Robolectric.buildActivity(ManageContactsActivity.class, intent).setup();
        ManageContactsActivity screen = controller.get();
        assertNotNull(screen.contactsRepository);
        assertNotNull(screen.contactsLookup);
        MLLPersistentService service = (MLLPersistentService) new ProgramStart().startService(
                new Intent().setComponent(new ComponentName("com.motorola.mobiledesktop", MLLPersistentService.class.getName())), false);
        assertNotNull(service.mActivityDetectionHelper);
        assertSame(service.mLauncherActivityDetectionManager, service.mActivityDetectionHelper.mLauncherActivityDetectionManager);
        ManageContactsActivity second = Robolectric.buildActivity(ManageContactsActivity.class, intent).setup().get();
        assertSame(screen.contactsRepository, second.contactsRepository);
        // finishing clears the screen's retained component and its lifecycle
        controller.pause().stop().destroy();
    }
}
