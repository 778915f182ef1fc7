/*
 * Lazily builds a log message about a notification request, with the text made only when invoke
 * runs. Kind 0 gives "Emitting notification: " followed by the method's value, and any other kind
 * gives "Skipping notification: " followed by the request's string form.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function0;

public final class NotificationMessageSupplier implements Function0 {
    public final int kind;
    public final PolymorphicBase request;

    public NotificationMessageSupplier(PolymorphicBase polymorphicBase, int kind) {
        this.kind = kind;
        this.request = polymorphicBase;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MiscUtils.concat2("Emitting notification: ", this.request.getMethod().getValue());
            default:
                return "Skipping notification: " + this.request;
        }
    }
}
