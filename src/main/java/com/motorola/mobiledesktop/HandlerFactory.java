package com.motorola.mobiledesktop;

/**
 * A supertype that the tree's R8-merged role classes (ChannelCallback, FontFileScanner,
 * DeviceStateBase, JsonMessageHandler, UtilityHub, ...) carry. Nothing calls a member through
 * it, so it declares none.
 */
public interface HandlerFactory {
}
