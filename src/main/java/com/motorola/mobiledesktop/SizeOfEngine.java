package com.motorola.mobiledesktop;

public final class SizeOfEngine extends JsonMessageHandler {

    /**
     * This is read once, at class load. Setting the system property to true turns the agent off,
     * and so does a failed load.
     */
    public static final boolean agentEnabled =
            !Boolean.getBoolean("org.ehcache.sizeof.AgentSizeOf.bypass") && InstrumentationAgent.load();

    public SizeOfEngine(ObjectFilter filter) {
        super(filter);
    }

    // Size reported by the agent, never below the JVM's minimum object size.
    @Override
    public final long measure(Object obj) {
        long size = InstrumentationAgent.sizeOf(obj);
        JvmInfo jvmInfo = JvmInfo.CURRENT;
        // The result never falls below the JVM minimum object size.
        return Math.max(jvmInfo.minimumObjectSize(), jvmInfo.sizeAdjustment() + size);
    }
}
