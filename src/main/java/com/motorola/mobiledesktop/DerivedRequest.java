/*
 * Adds nothing to BaseRequest; the constructor only forwards both arguments.
 */
package com.motorola.mobiledesktop;

public final class DerivedRequest extends BaseRequest {
    public DerivedRequest(RequestBuilder requestBuilder, HeaderMap headerMap) {
        super(requestBuilder, headerMap);
    }
}
