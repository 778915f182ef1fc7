/*
 * An Ehcache JSR-107 caching provider whose static block parses a fixed URN, so a
 * URISyntaxException surfaces as a CacheException when the class initializes.
 */
package com.motorola.mobiledesktop;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.WeakHashMap;

import javax.cache.CacheException;
import org.ehcache.jsr107.EhcacheCachingProvider;

public final class DefaultConfigCachingProvider extends EhcacheCachingProvider {
    static {
        try {
            new URI("urn:X-ehcache:jsr107-default-config");
        } catch (URISyntaxException e) {
            throw new CacheException(e);
        }
    }

    public DefaultConfigCachingProvider() {
        new WeakHashMap<>();
    }
}
