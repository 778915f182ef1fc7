package com.motorola.mobiledesktop;

import java.util.List;

/**
 * Posted on the default EventBus when the IoT status server reports devices paired with this
 * phone; payloads holds each such device's payload as a JSON string.
 */
public final class DeviceStatusPayloadEvent {
    public final List<String> payloads;

    public DeviceStatusPayloadEvent(List<String> payloads) {
        this.payloads = payloads;
    }
}
