package com.motorola.mobiledesktop;

/**
 * Marks a callback that list items report clicks to; ChannelCallback implements it.
 */
public interface ItemClickCallback {
}
