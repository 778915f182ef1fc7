package com.motorola.mobiledesktop;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The MCP SDK copy's file-level lambdas of its serializers file (kotlin-sdk types/serializers.kt),
 * selected by kind: 19 is the logger's empty name lambda (KotlinLogging.logger {}), 20-23 build
 * the method -> deserializer maps JsonElementUtils keeps lazily: 20 client requests, 21 server
 * requests, 22 client notifications, 23 server notifications. Only the serializers the tree holds
 * are listed; methods without a compiling one (initialize, completion/complete, logging/setLevel,
 * resources/templates/list, notifications/cancelled, notifications/progress,
 * notifications/initialized, notifications/message, notifications/tools/list_changed) are not in
 * the maps yet and fall back to the custom serializers. (The MCP channel, Channel2.decodeRequest,
 * builds its requests by method itself.)
 */
public final class IndexedSupplier implements Function0 {
    public final int kind;

    public IndexedSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        LinkedHashMap map = new LinkedHashMap();
        switch (this.kind) {
            case 19:
                return Unit.INSTANCE;
            case 20:
                map.put(RequestMethods.Ping.methodName, PingRequestSerializer.INSTANCE);
                map.put(RequestMethods.PromptsGet.methodName, GetPromptRequestSerializer.INSTANCE);
                map.put(RequestMethods.PromptsList.methodName, ListPromptsRequestSerializer.INSTANCE);
                map.put(RequestMethods.ResourcesList.methodName, ListResourcesRequestSerializer.INSTANCE);
                map.put(RequestMethods.ResourcesRead.methodName, ReadResourceRequestSerializer.INSTANCE);
                map.put(RequestMethods.ResourcesSubscribe.methodName, SubscribeRequestSerializer.INSTANCE);
                map.put(RequestMethods.ResourcesUnsubscribe.methodName, UnsubscribeRequestSerializer.INSTANCE);
                map.put(RequestMethods.ToolsCall.methodName, CallToolRequestSerializer.INSTANCE);
                map.put(RequestMethods.ToolsList.methodName, ListToolsRequestSerializer.INSTANCE);
                return map;
            case 21:
                map.put(RequestMethods.ElicitationCreate.methodName, ElicitRequestSerializer.INSTANCE);
                map.put(RequestMethods.Ping.methodName, PingRequestSerializer.INSTANCE);
                map.put(RequestMethods.RootsList.methodName, ListRootsRequestSerializer.INSTANCE);
                map.put(RequestMethods.SamplingCreateMessage.methodName, CreateMessageRequestSerializer.INSTANCE);
                return map;
            case 22:
                map.put(RequestMethods.NotificationsRootsListChanged.methodName, RootsListChangedNotificationSerializer.INSTANCE);
                return map;
            default:
                map.put(RequestMethods.NotificationsResourcesUpdated.methodName, ResourceUpdatedNotificationSerializer.INSTANCE);
                map.put(RequestMethods.NotificationsResourcesListChanged.methodName, ResourceListChangedSerializer.INSTANCE);
                map.put(RequestMethods.NotificationsPromptsListChanged.methodName, PromptListChangedSerializer.INSTANCE);
                return map;
        }
    }
}
