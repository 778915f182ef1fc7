package com.motorola.mobiledesktop;

/**
 * Bus event: a phone call is coming in. GlanceManager.onPhoneCallInEvent starts the remote client
 * whatever the glance flags say. Carries nothing; no class in the tree posts it yet.
 */
public final class PhoneCallInEvent {
}
