package com.motorola.mobiledesktop;

/**
 * Posted on the default EventBus when the cloud push service tells the phone that a peer's IoT
 * status changed; CloudPushChannel then fetches the IP policy list again (at most every two
 * seconds).
 */
public final class CloudPushEvent {
}
