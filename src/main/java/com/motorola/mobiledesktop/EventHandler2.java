package com.motorola.mobiledesktop;

/**
 * Handlers receive payloads through dispatch and decide through matches which objects they accept.
 */
public interface EventHandler2 {
    void dispatch(EventPayload payload, boolean flag);

    boolean matches(Object obj);
}
