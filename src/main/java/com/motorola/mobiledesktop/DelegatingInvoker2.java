/*
 * Deferred function that, when invoked, runs the stored request through the session's config using
 * attributes built at call time rather than at construction. The options are first copied with the
 * type of the sessionSource's current element, and that copy is then copied with a snapshot of the
 * token source. The constructor only stores its five arguments.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function0;

public final class DelegatingInvoker2 implements Function0 {
    public final FileImageBinding session;
    public final CallableDescriptor sessionSource;
    public final CancellationToken tokenSource;
    public final TypeAttributes options;
    public final TypeParameterRef request;

    public DelegatingInvoker2(FileImageBinding session, TypeParameterRef request, TypeAttributes options, CallableDescriptor sessionSource, CancellationToken tokenSource) {
        this.session = session;
        this.request = request;
        this.options = options;
        this.sessionSource = sessionSource;
        this.tokenSource = tokenSource;
    }

    @Override
    public final Object invoke() {
        DownstreamConfig config = (DownstreamConfig) this.session.config;
        ResolvedElement resolved = this.sessionSource.current();
        // When there is no current element, a null type is passed into the first copy.
        ResolvedType resolvedType = resolved != null ? resolved.getType() : null;
        TypeAttributes attributes = TypeAttributes.copy(TypeAttributes.copy(this.options, null, false, null, resolvedType, 31), null, this.tokenSource.snapshot(), null, null, 59);
        return config.execute(this.request, attributes);
    }
}
