/*
 * Serves as a Glide cache key for a URL given either as a URL or as a string, with the default
 * headers attached. Equality uses the string form and the headers, while the disk cache key feeds
 * only the string's bytes to the digest. toUrl percent-encodes the string once and caches both the
 * encoded text and the parsed URL.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.load.Key;
import android.net.Uri;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import kotlin.jvm.internal.Intrinsics;

public final class UrlKey implements Key {
    /**
     * Filled on first disk-key use; volatile, so other threads see the finished array.
     */
    public volatile byte[] cacheKeyBytes;
    /**
     * 0 means not yet computed, so a hash that really is 0 is recomputed on every call.
     */
    public int cachedHash;
    public String encodedUrl;
    public final LazyHeaders options;
    public URL parsedUrl;
    public final URL url;
    public final String urlString;

    public UrlKey(URL url) {
        LazyHeaders headers = HeaderDefaults.DEFAULT;
        Intrinsics.checkNotNull(url, "Argument must not be null");
        this.url = url;
        this.urlString = null;
        Intrinsics.checkNotNull(headers, "Argument must not be null");
        this.options = headers;
    }

    /**
     * Rejects null and empty strings; a URL object is built only on demand by toUrl.
     */
    public UrlKey(String url) {
        LazyHeaders headers = HeaderDefaults.DEFAULT;
        this.url = null;
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.urlString = url;
        Intrinsics.checkNotNull(headers, "Argument must not be null");
        this.options = headers;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        if (this.cacheKeyBytes == null) {
            this.cacheKeyBytes = getUrlString().getBytes(Key.CHARSET);
        }
        messageDigest.update(this.cacheKeyBytes);
    }

    /**
     * The string given at construction wins; otherwise the URL's toString is used.
     */
    public final String getUrlString() {
        String str = this.urlString;
        if (str == null) {
            URL url = this.url;
            Intrinsics.checkNotNull(url, "Argument must not be null");
            return url.toString();
        }
        return str;
    }

    public final URL toUrl() throws MalformedURLException {
        if (this.parsedUrl == null) {
            if (TextUtils.isEmpty(this.encodedUrl)) {
                String url = this.urlString;
                if (TextUtils.isEmpty(url)) {
                    URL url2 = this.url;
                    Intrinsics.checkNotNull(url2, "Argument must not be null");
                    url = url2.toString();
                }
                // Characters in the allowed set, including % and the URL delimiters, pass through,
                // so existing escapes stay intact; a space becomes %20.
                this.encodedUrl = Uri.encode(url, "@#&=*+-_.,:!?()/~'%;$");
            }
            this.parsedUrl = new URL(this.encodedUrl);
        }
        return this.parsedUrl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof UrlKey) {
            UrlKey urlKey = (UrlKey) obj;
            return getUrlString().equals(urlKey.getUrlString()) && this.options.equals(urlKey.options);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (this.cachedHash == 0) {
            int hashCode = getUrlString().hashCode();
            this.cachedHash = hashCode;
            this.cachedHash = this.options.headers.hashCode() + (hashCode * 31);
        }
        return this.cachedHash;
    }

    @Override
    public final String toString() {
        return getUrlString();
    }
}
