package com.motorola.mobiledesktop;

/**
 * ServiceException carrying only a message; no cause is attached here.
 */
public final class MessageException3 extends ServiceException {
    public MessageException3(String str) {
        super(str);
    }
}
