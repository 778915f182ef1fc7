/*
 * Builds, on invoke, a log message about asserting a capability for a subscribe method, with the
 * wording chosen by kind.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function0;

public final class CapabilityAssertTask implements Function0 {
    public final int kind;
    public final SubscribeMethod method;

    public CapabilityAssertTask(SubscribeMethod subscribeMethod, int kind) {
        this.kind = kind;
        this.method = subscribeMethod;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MiscUtils.concat2(
                        "Asserting capability for method: ", this.method.getValue());
            case 1:
                return MiscUtils.concat2(
                        "Asserting notification capability for method: ", this.method.getValue());
            case 2:
                return MiscUtils.concat2(
                        "Asserting request handler capability for method: ", this.method.getValue());
            // Any kind other than 0, 1 or 2 reports missing logging support and prints the method
            // itself rather than its getValue().
            default:
                return "Server does not support logging (required for " + this.method + ")";
        }
    }
}
