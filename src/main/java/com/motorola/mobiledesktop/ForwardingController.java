/*
 * Controller that forwards start and stop to Base64Encoder.MODE_ZERO when that constant is a
 * BaseListener. Otherwise both calls do nothing.
 */
package com.motorola.mobiledesktop;

public final class ForwardingController implements Controller {
    @Override
    public final void start(ServiceFinder serviceFinder) {
        Base64Encoder base64Encoder = Base64Encoder.MODE_ZERO;
        // The instanceof check is repeated on each call.
        if (base64Encoder instanceof BaseListener) {
            ((BaseListener) base64Encoder).start(serviceFinder);
        }
    }

    @Override
    public final void stop() {
        Base64Encoder base64Encoder = Base64Encoder.MODE_ZERO;
        if (base64Encoder instanceof BaseListener) {
            ((BaseListener) base64Encoder).stop();
        }
    }
}
