package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The MCP tools as the MCP server calls them (McpToolManager.executeWithTimeout): the paired PCs are
 * listed (none paired here), and a stop request for a feature with no session is accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class McpToolManagerTest {
    private static ToolResult call(String tool, String key, String value) throws Exception {
        JsonObject arguments = new JsonObject(Collections.singletonMap(key, JsonElementKt.JsonPrimitive(value)));
        CallToolRequest request = new CallToolRequest(new CallToolRequestParams(tool, arguments, null));
        return (ToolResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> McpToolManager.executeWithTimeout(new McpToolManager(), request, continuation));
    }

    @Test
    public void listsPairedPcsAndStopsAFeature() throws Exception {
        ToolResult devices = call("smartconnect_get_paired_devices", "deviceType", "PC");
        assertFalse(devices.isError);
        assertEquals("[]", ((TextContent) devices.content.get(0)).text);

        ToolResult stopped = call("smartconnect_stop_feature", "toolName", "smartconnect_hotspot");
        assertFalse(stopped.isError);
        assertTrue(((TextContent) stopped.content.get(0)).text.contains("smartconnect_hotspot"));
    }
}
