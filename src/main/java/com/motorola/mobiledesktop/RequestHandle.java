/*
 * Bundles what one resolve request needs: its context, a pending resource, a node, resolvers, a
 * factory and a mapper lambda. release cleans up whatever rootResult holds at the time. It calls
 * release on a ScopedFrame with the stored scope handle, or disposes a DisposableHandle.
 * resolveFallback sends a new input through the root resolver with the stored factory.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class RequestHandle {
    public final RequestContext context;
    public final Factory factory;
    public final SuspendLambda mapper;
    public final ResolverNode node;
    public final Object pendingResource;
    public final Resolver resolver;
    public final Resolver rootResolver;
    /**
     * Starts null and is not set by the constructor, so release does nothing until this is
     * assigned.
     */
    public Object rootResult;
    public int scopeHandle;

    public RequestHandle(RequestContext requestContext, Object pendingResource, Resolver node, Resolver resolver, Factory factory, SuspendLambda lambdaWithArity, Resolver rootResolver) {
        this.context = requestContext;
        this.pendingResource = pendingResource;
        // The node is cast to ResolverNode, so passing any other Resolver type throws
        // ClassCastException here.
        this.node = (ResolverNode) node;
        this.resolver = resolver;
        this.factory = factory;
        this.mapper = lambdaWithArity;
        this.rootResolver = rootResolver;
        // Starts at -1 and keeps that value unless it is set later; release passes it to the frame
        // unchanged.
        this.scopeHandle = -1;
    }

    public final void release() {
        Object result = this.rootResult;
        if (result instanceof ScopedFrame) {
            ScopedFrame scopedFrame = (ScopedFrame) result;
            scopedFrame.release(this.scopeHandle, this.context.scope);
            // The early return keeps a result from being both released as a frame and disposed.
            return;
        }
        // Any other kind of result, including null, is left alone.
        Object disposable = result instanceof kotlinx.coroutines.DisposableHandle ? (kotlinx.coroutines.DisposableHandle)result : null;
        if (disposable != null)
            ((kotlinx.coroutines.DisposableHandle) disposable).dispose();
    }

    public final Resolver resolveFallback(RequestContext requestContext, Object input) {
        Resolver resolver = this.rootResolver;
        if (resolver == null) {
            // With no root resolver there is no fallback, and the caller gets null.
            return null;
        }
        // Uses the requestContext argument rather than the stored context, and casts whatever the
        // resolver returns to Resolver.
        return (Resolver) resolver.resolve(requestContext, this.factory, input);
    }
}
