package com.alvonor.smartconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;

import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;
import com.motorola.mobiledesktop.service.beans.AICapabilityData;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBinder;

import java.util.ArrayList;
import java.util.List;

/** The plugin host, bound as an SDK client binds it: the plugin list for a trusted caller, refusal for others. */
@RunWith(RobolectricTestRunner.class)
public class PluginHostServiceTest {
    @Test
    public void givesTrustedCallersThePluginListAndRefusesOthers() throws Exception {
        Intent intent = new Intent().setComponent(new ComponentName("com.motorola.mobiledesktop", PluginHostService.class.getName()));
        PluginHostService service = (PluginHostService) new ProgramStart().startService(intent, true);
        AICapabilityData.AICapabilityItemData item = new AICapabilityData.AICapabilityItemData();
        item.setPluginSource("com.example.plugin");
        item.setPluginId(7);
        List<AICapabilityData.AICapabilityItemData> list = new ArrayList<>();
        list.add(item);
        DeviceStatusServiceHelper.getInstance(service.getApplicationContext()).remoteAiCapabilities.put("pc-1", list);

        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        String json = service.statusListener.getAiCapabilityInfo3();
        assertTrue(json, json.startsWith("[") && json.contains("com.example.plugin"));

        ShadowBinder.setCallingUid(123456);
        try {
            service.statusListener.getAiCapabilityInfo3();
            fail("an untrusted caller got the plugin list");
        } catch (SecurityException expected) {
            assertEquals("illegal access from uid: 123456", expected.getMessage());
        }
    }
}
