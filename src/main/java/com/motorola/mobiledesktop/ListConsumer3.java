/*
 * Bridges a Consumer2 to a LambdaWrapper: each accepted value is cast to List and passed to
 * invoke, so non-list values throw.
 */
package com.motorola.mobiledesktop;

import androidx.window.reflection.Consumer2;

import java.util.List;

public final class ListConsumer3 implements Consumer2 {
    public final LambdaWrapper callback;

    public ListConsumer3(LambdaWrapper callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        this.callback.invoke((List) value);
    }
}
