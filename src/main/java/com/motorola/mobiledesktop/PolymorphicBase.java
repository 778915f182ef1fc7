package com.motorola.mobiledesktop;

/**
 * A protocol notification (cancelled, prompt/resource list changed, resource updated, ...): the
 * method it names and its params.
 */
public interface PolymorphicBase {
    SubscribeMethod getMethod();

    NotificationParams getParams();
}
