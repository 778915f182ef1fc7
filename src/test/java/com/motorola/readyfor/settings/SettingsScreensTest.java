package com.motorola.readyfor.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.util.Pair;
import android.widget.CompoundButton;

import com.motorola.mobiledesktop.CodecCapabilityManager;
import com.motorola.mobiledesktop.MessageHelper;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SharedPrefsHelper;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/**
 * The settings screens the global settings' rows open: a switch the user flips is stored where the screen's code
 * stores it, and the screen opened again from its row shows it.
 */
@RunWith(FreshSandboxRunner.class)
public class SettingsScreensTest {
    private final ProgramStart start = new ProgramStart();
    private Activity settings;

    private Activity row(String row) throws Exception {
        if (settings == null) {
            ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
            settings = start.startActivity(ProgramStart.intent(GlobalSettingsActivity.class.getName()));
        }
        return start.runSteps(settings, "click:" + row);
    }

    private static void press(Activity screen, int id) {
        CompoundButton button = screen.findViewById(id);
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
        ProgramStart.idle();
    }

    private static boolean checked(Activity screen, int id) {
        return ((CompoundButton) screen.findViewById(id)).isChecked();
    }

    @Test
    @Config(instrumentedPackages = "com.motorola.readyfor.settings.SettingsScreensTest.connectivity")
    public void connectivityKeepsTheBleServiceItsStartPolicyAndTheAutoSwitches() throws Exception {
        Activity screen = row("text=Settings connectivity");
        assertTrue(screen instanceof BluetoothSettingActivity);
        assertTrue(checked(screen, R.id.bleServiceSwitch));
        assertTrue(checked(screen, R.id.visibleAlwaysRb));
        assertFalse(checked(screen, R.id.AutoBluetoothSwitch));
        assertTrue(checked(screen, R.id.autoDisconnectSwitch));
        press(screen, R.id.unlocked_rb);
        press(screen, R.id.AutoBluetoothSwitch);
        press(screen, R.id.autoDisconnectSwitch);
        press(screen, R.id.bleServiceSwitch);
        assertFalse(screen.findViewById(R.id.unlocked_rb).isEnabled());

        screen = row("text=Settings connectivity");
        assertFalse(checked(screen, R.id.bleServiceSwitch));
        assertTrue(checked(screen, R.id.unlocked_rb));
        assertFalse(screen.findViewById(R.id.visibleAlwaysRb).isEnabled());
        assertTrue(checked(screen, R.id.AutoBluetoothSwitch));
        assertFalse(checked(screen, R.id.autoDisconnectSwitch));
    }

    @Test
    public void searchKeepsItsTwoSwitches() throws Exception {
        Activity screen = row("text=Title search");
        assertTrue(screen instanceof AISearchSettingsActivity);
        // the privacy row is the tablets' only
        assertFalse(settings.findViewById(R.id.privacy_container).isShown());
        assertTrue(checked(screen, R.id.showRecentSwitch));
        assertTrue(checked(screen, R.id.includePhoneResultSwitch));
        press(screen, R.id.showRecentSwitch);
        press(screen, R.id.includePhoneResultSwitch);

        screen = row("ai_search_rl");
        assertFalse(checked(screen, R.id.showRecentSwitch));
        assertFalse(checked(screen, R.id.includePhoneResultSwitch));
    }

    @Test
    public void messagesSwitchIsKeptOnAPhoneWithSmsAllowed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        Activity screen = row("text=Settings messages");
        assertTrue(screen instanceof MessageSettingsActivity);
        boolean flipped = !checked(screen, R.id.messages_switch);
        // a tap on the row's word or its switch reaches the row
        screen = start.runSteps(screen, "click:text=Use messages on your PC");
        assertEquals(flipped, checked(screen, R.id.messages_switch));
        // stored for the process's next start, when MessageHelper reads it
        assertEquals(flipped, SharedPrefsHelper.getBoolean(MessageHelper.getInstance(app).context, "messages_enabled", !flipped));

        screen = row("text=Settings messages");
        assertEquals(flipped, checked(screen, R.id.messages_switch));
    }

    @Test
    @Config(shadows = SettingsScreensTest.MediaCodecHost.class,
            instrumentedPackages = "com.motorola.readyfor.settings.SettingsScreensTest.advanced")
    public void advancedKeepsHighEfficiencyStreamingOnAPhoneWithAnHevcEncoder() throws Exception {
        CodecProfileLevel level = new CodecProfileLevel();
        level.profile = CodecProfileLevel.HEVCProfileMain;
        level.level = CodecProfileLevel.HEVCMainTierLevel51;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("host.hevc.encoder").setIsEncoder(true)
                .setIsHardwareAccelerated(true).setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/hevc", 1920, 1080)).setIsEncoder(true)
                        .setProfileLevels(new CodecProfileLevel[] {level})
                        .setColorFormats(new int[] {CodecCapabilities.COLOR_FormatSurface}).build()).build());
        // the app probes the device's codecs once its legal notice is accepted
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        start.toDashboard();
        for (int i = 0; i < 400 && (CodecCapabilityManager.sequence & 2) == 0; i++) {
            Thread.sleep(50);
        }
        Activity screen = row("text=Advanced settings");
        assertTrue(screen instanceof MoreSettingActivity);
        assertTrue(checked(screen, R.id.HighEfficiencyStreamingSwitch));
        assertTrue(CodecCapabilityManager.mCodecSupportMap.containsKey(new Pair<>(1, "video/hevc")));
        press(screen, R.id.HighEfficiencyStreamingSwitch);
        // the video formats offered to a PC's desktop are loaded again without HEVC
        assertFalse(CodecCapabilityManager.mCodecSupportMap.containsKey(new Pair<>(1, "video/hevc")));

        screen = row("text=Advanced settings");
        assertFalse(checked(screen, R.id.HighEfficiencyStreamingSwitch));
    }

    @Test
    // a 7-inch tablet (the privacy row is shown on tablets only)
    @Config(qualifiers = "w599dp-h960dp")
    public void privacyOnATabletKeepsTheImproveUsSwitch() throws Exception {
        Activity screen = row("text=Privacy");
        assertTrue(screen instanceof PrivacyImproveUsActivity);
        assertFalse(checked(screen, R.id.privacy_switch));
        press(screen, R.id.privacy_switch);

        screen = row("text=Privacy");
        assertTrue(checked(screen, R.id.privacy_switch));
    }

    /**
     * A host class: Android's media codec service names the codec it made for a type (the first of the codec list
     * that handles it) as the codec's canonical name; Robolectric's codec has none.
     */
    @Implements(MediaCodec.class)
    public static class MediaCodecHost extends ShadowMediaCodec {
        private String canonicalName;

        @Implementation
        @Override
        protected void __constructor__(String name, boolean nameIsType, boolean encoder) {
            super.__constructor__(name, nameIsType, encoder);
            canonicalName = name;
            for (MediaCodecInfo info : nameIsType ? new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos() : new MediaCodecInfo[0]) {
                if (info.isEncoder() == encoder && Arrays.asList(info.getSupportedTypes()).contains(name)) {
                    canonicalName = info.getCanonicalName();
                    break;
                }
            }
        }

        @Implementation
        protected String getCanonicalName() {
            return canonicalName;
        }
    }
}
