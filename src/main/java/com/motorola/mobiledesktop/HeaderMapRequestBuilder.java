/*
 * Passes a RequestBuilder and a HeaderMap straight to BaseRequestBuilder and adds nothing else.
 */
package com.motorola.mobiledesktop;

public final class HeaderMapRequestBuilder
extends BaseRequestBuilder {
    public HeaderMapRequestBuilder(RequestBuilder requestBuilder, HeaderMap headerMap) {
        super(requestBuilder, headerMap);
    }
}
