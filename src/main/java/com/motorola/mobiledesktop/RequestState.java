/*
 * Decides which render target, among none, placeholder and output, a surface should switch to, and
 * issues at most one outstanding LowDelaySurfaceSwitchRequest at a time in current. Each public
 * mutator takes lock, adjusts the flags, and calls createRequest. createRequest derives the wanted
 * target from totalLength and the flags, and returns a new request only when it differs from both
 * the outstanding request and the last applied state. completeRequest acknowledges the outstanding
 * request: success records its target and length as applied, while repeated failures disable that
 * target.
 */
package com.motorola.mobiledesktop;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class RequestState {
    public boolean outputActive;
    public boolean outputDone;
    public boolean outputPending;
    /**
     * The request waiting for completeRequest, or null when none is outstanding.
     */
    public LowDelaySurfaceSwitchRequest current;
    public long nextId;
    public boolean placeholderActive;
    public int placeholderCount;
    public boolean placeholderDone;
    /**
     * The placeholder can be chosen only while idle; startOutputRequest clears this flag, and
     * nothing shown sets it again.
     */
    public boolean idle = true;
    /**
     * Together with lastLength, records the target and length last confirmed by a successful
     * completeRequest.
     */
    public RenderTarget state = RenderTarget.NONE;
    public long lastLength = 0;
    public int outputCount;
    public final Object lock = new Object();
    /**
     * While this is 0 or negative, createRequest always resolves to no target.
     */
    public long totalLength = 0;
    public boolean outputStarted = false;

    public RequestState() {
    }

    public final LowDelaySurfaceSwitchRequest startOutputRequest(boolean active) {
        synchronized (this.lock) {
            this.outputStarted = true;
            this.idle = false;
            this.outputActive = active;
            this.outputCount = 0;
            this.outputDone = false;
            // A pending output forces a fresh OUTPUT request even when the applied state already
            // matches.
            this.outputPending = active;
            return createRequest();
        }
    }

    /**
     * Unlike startOutputRequest, this leaves outputStarted, idle and outputPending as they are.
     */
    public final LowDelaySurfaceSwitchRequest resetOutputRequest(boolean active) {
        synchronized (this.lock) {
            this.outputActive = active;
            this.outputCount = 0;
            this.outputDone = false;
            return createRequest();
        }
    }

    public final LowDelaySurfaceSwitchRequest setPlaceholderRequest(boolean active) {
        synchronized (this.lock) {
            this.placeholderActive = active;
            this.placeholderCount = 0;
            this.placeholderDone = false;
            return createRequest();
        }
    }

    public final LowDelaySurfaceSwitchRequest completeRequest(LowDelaySurfaceSwitchRequest request, boolean success) {
        Intrinsics.checkNotNullParameter(request, "request");
        synchronized (this.lock) {
            // A stale or unknown request is ignored: the method returns null and changes no state.
            if (!Intrinsics.areEqual(this.current, request)) {
                return null;
            }
            this.current = null;
            if (success) {
                RenderTarget target = request.target;
                this.state = target;
                // decoderId carries the totalLength that was current when createRequest built the
                // request.
                this.lastLength = request.decoderId;
                // On success, ordinal 1 resets the output failure counters, ordinal 2 resets the
                // placeholder counters, and ordinal 0 resets nothing.
                int ordinal = target.ordinal();
                if (ordinal == 1) {
                    this.outputCount = 0;
                    this.outputDone = false;
                } else if (ordinal == 2) {
                    this.placeholderCount = 0;
                    this.placeholderDone = false;
                } else if (ordinal != 0) {
                    // Ordinals other than 0, 1 and 2 throw NoWhenBranchMatchedException.
                    throw new NoWhenBranchMatchedException();
                }
            } else {
                if (request.target == RenderTarget.PLACEHOLDER) {
                    int count = this.placeholderCount + 1;
                    this.placeholderCount = count;
                    // The first placeholder failure keeps the placeholder active so it can be
                    // retried; the second failure disables it and clears the applied state.
                    if (count >= 2) {
                        this.placeholderActive = false;
                        this.placeholderDone = true;
                        this.state = RenderTarget.NONE;
                        this.lastLength = 0L;
                    }
                } else if (request.target == RenderTarget.OUTPUT) {
                    int count = this.outputCount + 1;
                    this.outputCount = count;
                    // A failed output clears the applied state only if that state was this same
                    // output at this same length.
                    if (this.state == RenderTarget.OUTPUT && this.lastLength == request.decoderId) {
                        this.state = RenderTarget.NONE;
                        this.lastLength = 0L;
                    }
                    if (count >= 2) {
                        this.outputActive = false;
                        this.outputDone = true;
                        this.outputPending = false;
                    }
                }
            }
            // Because current is now null, this may immediately issue a retry, for example after a
            // first failure.
            return createRequest();
        }
    }

    public final LowDelaySurfaceSwitchRequest createRequest() {
        RenderTarget renderTarget;
        long length = this.totalLength;
        if (length <= 0) {
            renderTarget = RenderTarget.NONE;
        } else {
            // The placeholder takes precedence over output whenever both could apply.
            if (this.idle && this.placeholderActive) {
                renderTarget = RenderTarget.PLACEHOLDER;
            } else if (this.outputStarted && this.outputActive) {
                renderTarget = RenderTarget.OUTPUT;
            } else {
                renderTarget = RenderTarget.NONE;
            }
        }
        if (renderTarget == RenderTarget.NONE) {
            // Resolving to no target clears the outstanding request and the pending flag; no
            // request is ever issued to switch to none.
            this.current = null;
            this.outputPending = false;
            return null;
        }
        LowDelaySurfaceSwitchRequest lowDelaySurfaceSwitchRequest = this.current;
        // An outstanding request with the same target and length is not duplicated.
        if (lowDelaySurfaceSwitchRequest != null && lowDelaySurfaceSwitchRequest.target == renderTarget && lowDelaySurfaceSwitchRequest.decoderId == length) {
            return null;
        }
        boolean sameAsState = this.state == renderTarget && this.lastLength == length;
        boolean pendingOutput = this.outputPending && renderTarget == RenderTarget.OUTPUT;
        // Nothing is issued when the state is already applied and nothing is outstanding. For
        // example, with state OUTPUT, lastLength 100 and totalLength 100, current null and
        // outputPending false, the method returns null.
        if (sameAsState && lowDelaySurfaceSwitchRequest == null && !pendingOutput) {
            return null;
        }
        // Request ids increase by one per request, starting from 1.
        long id = this.nextId + 1;
        this.nextId = id;
        // True only when this request replaces an outstanding request that has a different target.
        boolean kindChanged = lowDelaySurfaceSwitchRequest != null && lowDelaySurfaceSwitchRequest.target != renderTarget;
        LowDelaySurfaceSwitchRequest lowDelaySurfaceSwitchRequest2 = new LowDelaySurfaceSwitchRequest(id, renderTarget, length, renderTarget == RenderTarget.PLACEHOLDER || renderTarget == RenderTarget.OUTPUT, kindChanged);
        if (renderTarget == RenderTarget.OUTPUT) {
            // Issuing an output request consumes the pending flag.
            this.outputPending = false;
        }
        this.current = lowDelaySurfaceSwitchRequest2;
        return lowDelaySurfaceSwitchRequest2;
    }
}
