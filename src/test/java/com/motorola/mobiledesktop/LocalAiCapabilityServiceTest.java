package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The in-app AI capability (plugin 313, file search): it describes itself to the AI controller and
 * answers a file search with a result for the same plugin and message.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalAiCapabilityServiceTest {
    @Test
    public void describesItselfAndAnswersAFileSearch() throws Exception {
        LocalAiCapabilityService capability = new LocalAiCapabilityService();
        JsonArray info = JsonParser.parseString(capability.getAiCapabilityInfo3()).getAsJsonArray();
        assertEquals(1, info.size());
        JsonObject item = info.get(0).getAsJsonObject();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), item.get("pluginSource").getAsString());

        CompletableFuture<String> answered = new CompletableFuture<>();
        capability.callAiCapabilityFunction3(7L, 313, "", "{\"params\":{\"method\":\"search\",\"key\":\"report\"}}",
                new ResultCallback2() {
                    public void onResult(int pluginId, long msgId, String name, String result) {
                        answered.complete(pluginId + "/" + msgId + "/" + result);
                    }
                    public IBinder asBinder() { return null; }
                });
        for (int i = 0; i < 100 && !answered.isDone(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        String answer = answered.get(1, TimeUnit.SECONDS);
        assertTrue(answer.startsWith("313/7/"));
        JsonObject result = JsonParser.parseString(answer.substring("313/7/".length())).getAsJsonObject();
        assertTrue(result.get("result").getAsBoolean());
        assertNotNull(result.getAsJsonObject("data").getAsJsonArray("files"));
    }
}
