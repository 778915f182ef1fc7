package com.motorola.mobiledesktop;

/**
 * Bus event: the peer refused the outgoing files; FileSendManager fails every sender.
 */
public final class WSrefuseEvent {
}
