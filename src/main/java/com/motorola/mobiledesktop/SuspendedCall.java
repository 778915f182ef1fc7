/*
 * Continuation frame that keeps AvatarHolder.load's locals across suspension points. The fields
 * hold what the function needs when it resumes. state and result carry the resume signal and the
 * resumed value.
 */
package com.motorola.mobiledesktop;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendedCall extends ContinuationImpl {
    public String[] argNames;
    public int count;
    public int index;
    public String message;
    public final AvatarHolder owner;
    public Object result;
    public CallSession session;
    public int state;

    public SuspendedCall(AvatarHolder avatarHolder, ContinuationImpl continuationImpl2) {
        super(continuationImpl2);
        this.owner = avatarHolder;
    }

    @Override // com.motorola.mobiledesktop.ContinuationImpl2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this frame as resuming, so load continues from the saved
        // state instead of starting again.
        this.state |= Integer.MIN_VALUE;
        // The null and 0 arguments are placeholders. The real values are restored from this frame.
        return AvatarHolder.load(this.owner, null, 0, this);
    }
}
