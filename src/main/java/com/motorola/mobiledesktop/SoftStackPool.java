package com.motorola.mobiledesktop;

import kotlin.NoWhenBranchMatchedException;
import android.app.slice.SliceManager;
import android.app.slice.SliceSpec;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.collection.ArraySet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.slice.SliceProvider;
import androidx.viewpager.widget.ViewPager;
import androidx.window.embedding.EmbeddingRule;

import com.motorola.readyforassist.beans.DeviceBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 10: a per-thread stack of up to 12 reusable objects held through a SoftReference, falling back to the
 * supplier when empty (primary the ThreadLocal, secondary the supplier). Moved out of ListenerSet, whose R8 merge
 * held it beside the app roles.
 */
public final class SoftStackPool {
    public final int kind;
    public Object primary;
    public Object secondary;


    /**
     * Kind 10 backs push, pop and getStack. getStack casts the thread-local value to
     * SoftReference, so the initial value must always be a SoftReference.
     */
    public SoftStackPool(Supplier initialBackupValueSupplier) {
        this.kind = 10;
        this.secondary = initialBackupValueSupplier;
        this.primary = ThreadLocal.withInitial(new ValueSupplierFunction(18));
    }

    /**
     * Each thread's stack sits behind a SoftReference. If the collector has cleared it, a new
     * empty stack replaces it, and pooled items are lost.
     */
    public Stack getStack() {
        ThreadLocal threadLocal = (ThreadLocal) primary;
        Stack stack = (Stack) ((SoftReference) threadLocal.get()).get();
        if (stack == null) {
            stack = new Stack();
            threadLocal.set(new SoftReference(stack));
        }
        return stack;
    }

    /**
     * The stack holds at most 12 entries per thread. Further pushes are dropped silently.
     */
    public void push(Object obj) {
        Stack stack = getStack();
        if (stack.size() < 12) {
            stack.push(obj);
        }
    }

    /**
     * An empty stack falls back to the supplier passed to the kind 10 constructor.
     */
    public Object pop() {
        Stack stack = getStack();
        if (!stack.isEmpty()) {
            return stack.pop();
        }
        return ((Supplier) secondary).get();
    }
}
