package com.motorola.readyfor.legal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.TextView;

import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.R4DragDropHelper;
import com.motorola.mobiledesktop.service.UniversalControlServiceHelper;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.dashboard.ui.AboutFeatureActivity;
import com.motorola.readyfor.dashboard.ui.FeedbackActivity;
import com.motorola.readyfor.dashboard.ui.OslFeatureActivity;
import com.motorola.readyfor.legacy.LegacyUpdateEduActivity;
import com.motorola.readyfor.qs.ui.DragDropEduActivity;
import com.motorola.readyfor.settings.BluetoothSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The legal, about, feedback and education screens, each reached from what starts it in the program, showing its
 * views and answering its clicks. A WebView loads nothing under Robolectric: the URL handed to it is checked.
 */
@RunWith(FreshSandboxRunner.class)
public class OnboardingAndLegalTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
    private final ProgramStart start = new ProgramStart();

    /** A returning user, as the welcome, the legal notice and the permission screen leave it; then the launcher. */
    private Activity launchAsReturningUser(SharedPreferences.Editor more) throws Exception {
        ProgramStart.registerHosts(app);
        more.putBoolean("first_launch_rf5", false).putBoolean("legal_privacy_check", true)
                .putBoolean("first_show_all_permission", false).commit();
        return start.startActivity(ProgramStart.launcherIntent());
    }

    private Activity dashboard(String steps) throws Exception {
        return start.runSteps(launchAsReturningUser(prefs.edit().putString("legacy_update_edu_showed", "SC3.0")), steps);
    }

    private static String title(Activity screen) {
        return ((BaseAppCompatActivity) screen).getToolbar().getTitle().toString();
    }

    private static String loadedUrl(Activity screen, int webView) {
        return shadowOf((WebView) screen.findViewById(webView)).getLastLoadedUrl();
    }

    @Test
    public void legalNoticeTermsLinkOpensTheLicenceAgreement() throws Exception {
        ProgramStart.registerHosts(app);
        Activity screen = start.runSteps(start.startActivity(ProgramStart.launcherIntent()), "click:text=Start,click:skipLl,click:termsViewDetail");
        assertEquals(LegalWebViewActivity.class, screen.getClass());
        assertEquals(app.getString(R.string.menu_license_agreement), title(screen));
        assertEquals(app.getString(R.string.uri_license_agreement), loadedUrl(screen, R.id.webView));
    }

    @Test
    public void drawerPrivacyKeepsTheDataChoiceAndOpensThePolicy() throws Exception {
        Activity screen = dashboard("click:drawer_privacy");
        assertEquals(LitePrivacyActivity.class, screen.getClass());
        screen = start.runSteps(screen, "click:helpSwitch");
        assertTrue(prefs.getBoolean("lite_data_collect", false));
        screen = start.runSteps(screen, "click:privacyLink");
        assertEquals(app.getString(R.string.menu_privacy_policy), title(screen));
        assertEquals("https://help.vendor.example/hc/apps/settings/index.php?type=privacy-product", loadedUrl(screen, R.id.webView));
    }

    @Test
    public void drawerAboutShowsTheVersionAndOpensTheLicences() throws Exception {
        Activity screen = dashboard("click:drawer_about");
        assertEquals(AboutFeatureActivity.class, screen.getClass());
        assertEquals(app.getString(R.string.about_app_version, app.getString(R.string.app_name), "09.0.3.013.0"),
                ((TextView) screen.findViewById(R.id.r4_version_tv)).getText().toString());
        screen = start.runSteps(screen, "click:about_r4_rl");
        assertEquals(OslFeatureActivity.class, screen.getClass());
        assertEquals("file:///android_asset/licenses.html", loadedUrl(screen, R.id.webview));
    }

    @Test
    public void ratePromptAWeekOnOpensFeedbackAndTheStorePage() throws Exception {
        Activity screen = launchAsReturningUser(prefs.edit().putString("legacy_update_edu_showed", "SC3.0")
                .putInt("r4_launch_number", 1).putInt("rate_dialog_num", 0)
                .putLong("first_lunch_time", System.currentTimeMillis() - 8L * 24 * 3600 * 1000));
        assertEquals(FeedbackActivity.class, screen.getClass());
        assertEquals(1, prefs.getInt("rate_dialog_num", -1));
        screen.findViewById(R.id.feedback_btn).performClick();
        Intent feedback = shadowOf(app).getNextStartedActivity();
        assertEquals("com.motorola.help.ACTION_FEEDBACK", feedback.getAction());
        assertEquals(app.getPackageName(), feedback.getStringExtra("app_package_name"));
        screen.findViewById(R.id.rate_btn).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void legacyUpdateEducationShowsOnceAndPagesToItsEnd() throws Exception {
        Activity screen = launchAsReturningUser(prefs.edit());
        assertEquals(LegacyUpdateEduActivity.class, screen.getClass());
        assertEquals("SC3.0", prefs.getString("legacy_update_edu_showed", ""));
        assertEquals(BluetoothSettingActivity.class, start.runSteps(screen, "click:settingsTv").getClass());
        start.runSteps(screen, "click:nextCv");
        assertFalse(screen.isFinishing());
        start.runSteps(screen, "click:nextCv");
        assertTrue(screen.isFinishing());
    }

    /** Its own sandbox: the core manager the edu is started through keeps the first Application made in one. */
    @Test
    @Config(instrumentedPackages = "com.motorola.readyfor.legal.OnboardingAndLegalTest")
    public void flexControlsFirstConnectShowsItsEducation() throws Exception {
        ProgramStart.registerHosts(app);
        MotoDesktopCoreManager.getInstance(app);
        ProgramStart.idle();
        // the phone's framework switch config_moto_dragdrop_enabled, which the host's framework lacks
        R4DragDropHelper.dragDropEnabled = true;
        RemoteClient pc = new RemoteClient();
        pc.setDeviceId("pc-1");
        // the PC's answer that it took control of the phone (service 26, cmd 3, code 1)
        UniversalControlServiceHelper.getInstance(app).handleRemoteMsg(pc, "{\"serviceId\":26,\"data\":{\"cmd\":3,\"code\":1,\"cid\":1}}");
        Intent sent = null;
        for (int i = 0; i < 100 && sent == null; i++) {
            Thread.sleep(50);
            sent = shadowOf(app).getNextStartedActivity();
        }
        R4DragDropHelper.dragDropEnabled = false;
        Activity screen = start.startActivity(sent);
        assertEquals(DragDropEduActivity.class, screen.getClass());
        assertEquals(app.getResources().getStringArray(R.array.dd_edu_title_list)[0], ((TextView) screen.findViewById(R.id.titleTv)).getText().toString());
        assertEquals(app.getResources().getStringArray(R.array.dd_edu_desc_list)[0], ((TextView) screen.findViewById(R.id.descTv)).getText().toString());
        start.runSteps(screen, "click:nextCv,click:nextCv,click:nextCv");
        assertTrue(screen.isFinishing());
        assertFalse(prefs.getBoolean("first_launch_flex_control", true));
    }
}
