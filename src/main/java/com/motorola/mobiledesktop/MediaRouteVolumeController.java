package com.motorola.mobiledesktop;

/**
 * Has no members of its own.
 */
public final class MediaRouteVolumeController {
}
