package com.motorola.mobiledesktop;

/**
 * Has no members of its own; all behavior comes from LazyFactory.
 */
public final class MediaRouteVolumeController extends LazyFactory {
}
