/*
 * Request for the resource-templates list, carrying optional paginated params and a method that
 * defaults to RequestMethods.ResourcesTemplatesList. Equality and hash code depend only on params,
 * so two instances with equal params compare equal whatever their method.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

@CustomSerializer
public final class ListResourceTemplatesRequest implements Request
{
    public static final SerializerProvider16 Companion = new SerializerProvider16();
    public final PaginatedRequestParams params;
    public final SubscribeMethod method;

    // The bits of mask tell which of the arguments were supplied.
    public ListResourceTemplatesRequest(final int mask, final PaginatedRequestParams paginatedRequestParams, final SubscribeMethod method) {
        // For example, mask 0 gives null params and the default method, while mask 3 keeps both
        // arguments as passed.
        this.params = (mask & 1) == 0 ? null : paginatedRequestParams;
        if ((mask & 2) == 0) {
            this.method = RequestMethods.ResourcesTemplatesList;
        }
        else {
            this.method = method;
        }
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ListResourceTemplatesRequest)) {
            return false;
        }
        final ListResourceTemplatesRequest listResourceTemplatesRequest = (ListResourceTemplatesRequest)o;
        if (!Intrinsics.areEqual(this.params, listResourceTemplatesRequest.params)) {
            return false;
        }
        return true;
    }

    @Override
    public final SubscribeMethod getMethod() {
        return this.method;
    }

    @Override
    public final RequestParams getParams() {
        return this.params;
    }

    @Override
    public final int hashCode() {
        final PaginatedRequestParams paginatedRequestParams = this.params;
        // Null params hash to 0.
        return paginatedRequestParams == null ? 0 : paginatedRequestParams.hashCode();
    }

    @Override
    public final String toString() {
        return "ListResourceTemplatesRequest(params=" + this.params + ")";
    }
}
