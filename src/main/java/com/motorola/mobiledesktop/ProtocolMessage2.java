package com.motorola.mobiledesktop;

/**
 * A notification the client side sends (cancelled, roots list changed, ...): a PolymorphicBase notification with its
 * method and params.
 */
public interface ProtocolMessage2 extends PolymorphicBase {
}
