package com.motorola.mobiledesktop;

/**
 * The params object of a protocol notification (CancelledNotificationParams,
 * LoggingMessageNotificationParams, ...).
 */
public interface NotificationParams {
}
