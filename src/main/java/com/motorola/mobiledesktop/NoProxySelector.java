/*
 * ProxySelector that sends every connection directly, shared through one static instance.
 */
package com.motorola.mobiledesktop;

import java.util.Collections;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

public final class NoProxySelector extends ProxySelector {
    public static final NoProxySelector INSTANCE = new NoProxySelector();

    /**
     * Failures are ignored, because no proxy is ever chosen that could be marked as failing.
     */
    @Override
    public final void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
    }

    @Override
    public final List<Proxy> select(URI uri) {
        // Any non-null URI gets the same one-element list holding NO_PROXY; null is rejected as
        // the ProxySelector contract requires.
        if (uri != null) {
            return Collections.singletonList(Proxy.NO_PROXY);
        }
        throw new IllegalArgumentException("uri must not be null");
    }
}
