package com.motorola.mobiledesktop;

/**
 * The protocol's defined method names (io.modelcontextprotocol.kotlin.sdk.types.Method.Defined); MethodSerializer looks a
 * decoded name up among them by methodName and keeps any other name as a CustomMethod.
 */
public enum RequestMethods implements SubscribeMethod {
    Initialize("initialize"),
    Ping("ping"),
    ResourcesList("resources/list"),
    ResourcesTemplatesList("resources/templates/list"),
    ResourcesRead("resources/read"),
    ResourcesSubscribe("resources/subscribe"),
    ResourcesUnsubscribe("resources/unsubscribe"),
    PromptsList("prompts/list"),
    PromptsGet("prompts/get"),
    NotificationsCancelled("notifications/cancelled"),
    NotificationsInitialized("notifications/initialized"),
    NotificationsProgress("notifications/progress"),
    NotificationsMessage("notifications/message"),
    NotificationsResourcesUpdated("notifications/resources/updated"),
    NotificationsResourcesListChanged("notifications/resources/list_changed"),
    NotificationsToolsListChanged("notifications/tools/list_changed"),
    NotificationsRootsListChanged("notifications/roots/list_changed"),
    NotificationsPromptsListChanged("notifications/prompts/list_changed"),
    ToolsList("tools/list"),
    ToolsCall("tools/call"),
    LoggingSetLevel("logging/setLevel"),
    SamplingCreateMessage("sampling/createMessage"),
    CompletionComplete("completion/complete"),
    RootsList("roots/list"),
    ElicitationCreate("elicitation/create");

    public final String methodName;

    RequestMethods(String methodName) {
        this.methodName = methodName;
    }

    @Override
    public String getValue() {
        return this.methodName;
    }
}
