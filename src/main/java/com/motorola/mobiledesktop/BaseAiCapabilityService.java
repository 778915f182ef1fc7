package com.motorola.mobiledesktop;

/**
 * Contract of an in-app AI capability provider that PluginAIController consults (LocalAiCapabilityService,
 * "LocalSCInnerAICapability"): the capability list as JSON, a call into one capability whose result
 * goes to the callback, and the remote-message request hook.
 */
public abstract class BaseAiCapabilityService {
    public abstract String getAiCapabilityInfo3();

    public abstract void callAiCapabilityFunction3(long sessionId, int pluginId, String msg, String functionName, ResultCallback2 callback);

    public abstract void onRequest(RemoteMessageCallback callback);
}
