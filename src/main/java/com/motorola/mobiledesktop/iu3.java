/*
 * Wraps one n79 in the field e and routes each override to it. Values returned by a, b, d and g
 * come from the delegate, not this wrapper.
 */
package com.motorola.mobiledesktop;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;

// Forwards every timeout call to the wrapped instance.
public final class iu3 extends n79 {

    /**
     * Not final, so another delegate can be assigned after construction, and each call reads the
     * field afresh.
     */
    public n79 e;

    public iu3(n79 delegate) {
        // A null delegate is rejected here with an exception before it is stored.
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.e = delegate;
    }

    @Override // com.motorola.mobiledesktop.n79
    public final n79 a() {
        return this.e.a();
    }

    @Override // com.motorola.mobiledesktop.n79
    public final n79 b() {
        return this.e.b();
    }

    @Override // com.motorola.mobiledesktop.n79
    public final long c() {
        return this.e.c();
    }

    @Override // com.motorola.mobiledesktop.n79
    public final n79 d(long j) {
        // The delegate's return value is passed back as is, so a caller that chains on it
        // continues with the delegate.
        return this.e.d(j);
    }

    @Override // com.motorola.mobiledesktop.n79
    public final boolean e() {
        return this.e.e();
    }

    @Override // com.motorola.mobiledesktop.n79
    public final void f() throws InterruptedIOException {
        // Any InterruptedIOException from the delegate propagates unchanged.
        this.e.f();
    }

    @Override // com.motorola.mobiledesktop.n79
    public final n79 g(long j, TimeUnit unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        return this.e.g(j, unit);
    }

    @Override // com.motorola.mobiledesktop.n79
    public final long h() {
        return this.e.h();
    }
}
