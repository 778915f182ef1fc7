package com.motorola.mobiledesktop;

import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;

/**
 * Builds the text contents the MCP tools hand back (SmartConnectSender.transport, made by
 * LazyInitializer2 kind 15): variant 0 writes markdown (ContentFormat.MARKDOWN), variant 1 plain
 * text (every other format). A prompt or action carries the label of the step the user is offered
 * ("Smart Connect", "Open Smart Connect"); a device list names, per device, the tool call that
 * acts on it, so the assistant can make the call for the device the user picks.
 */
public final class SmartConnectAction {
    public final int variant;

    public SmartConnectAction(int variant) {
        this.variant = variant;
    }

    /**
     * A question to the user, followed by the step offered to answer it.
     */
    public final PolymorphicValue createPrompt(String text, String actionLabel) {
        return new TextContent(text + "\n\n" + label(actionLabel));
    }

    /**
     * A message with the one step the user should take next.
     */
    public final PolymorphicValue createAction(String text, String actionLabel) {
        return new TextContent(text + "\n\n" + label(actionLabel));
    }

    /**
     * The text, then one numbered line per InvokeTool, in list order: its display name, the tool
     * to call and the call's arguments as JSON.
     */
    public final PolymorphicValue createDeviceList(String text, List list) {
        StringBuilder sb = new StringBuilder(text);
        Gson gson = new Gson();
        int index = 1;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            InvokeTool invokeTool = (InvokeTool) iterator.next();
            String arguments = gson.toJson(invokeTool.params);
            sb.append('\n');
            if (this.variant == 0) {
                sb.append(index).append(". **").append(invokeTool.displayName).append("**: `")
                        .append(invokeTool.toolName).append("` `").append(arguments).append('`');
            } else {
                sb.append(index).append(". ").append(invokeTool.displayName).append(": ")
                        .append(invokeTool.toolName).append(' ').append(arguments);
            }
            index++;
        }
        return new TextContent(sb.toString());
    }

    private String label(String actionLabel) {
        return this.variant == 0 ? "**" + actionLabel + "**" : actionLabel;
    }
}
