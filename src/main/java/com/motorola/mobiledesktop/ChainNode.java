/*
 * Holds one KotlinType and a final link to the following ChainNode, so nodes form a singly linked
 * chain.
 */
package com.motorola.mobiledesktop;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public final class ChainNode {
    public final KotlinType element;
    public final ChainNode next;

    public ChainNode(KotlinType element, ChainNode next) {
        this.element = element;
        this.next = next;
    }
}
