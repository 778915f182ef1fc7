/*
 * Holds two untyped slots whose meaning depends on kind: kind 0 is a lazily created shared
 * registry of DeviceBean maps, kind 4 keeps embedding rules with a tag index, kind 11 merges
 * window insets for a ViewPager, and other constructors just store values. Methods cast primary
 * and secondary to the type their role expects without checking kind, so calling one on an
 * instance of another kind fails with a ClassCastException or a NullPointerException. Each role's
 * state is set by its constructor and then read or refilled in place by the matching methods.
 */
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

public final class ListenerSet implements WindowInsetsListener2 {
    public static volatile ListenerSet instance;

    public final int kind;
    public Object primary;
    public Object secondary;

    public ListenerSet(int i) {
        this.kind = i;
    }

    public ListenerSet(Object obj, Object obj2, int i) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    public ListenerSet(byte[] cmap, byte[][] glyphData) {
        this.kind = 9;
        this.primary = glyphData;
        this.secondary = cmap;
    }

    /**
     * The coordinator layout argument is not stored; only the layout and the switch are kept.
     */
    public ListenerSet(CoordinatorLayout coordinatorLayout, RelativeLayout relativeLayout, Switch switchView) {
        this.kind = 1;
        this.primary = relativeLayout;
        this.secondary = switchView;
    }

    public ListenerSet() {
        this.kind = 4;
        this.primary = new ArraySet(0);
        this.secondary = new HashMap<>();
    }

    public ListenerSet(ViewPager viewPager) {
        this.kind = 11;
        this.secondary = viewPager;
        this.primary = new Rect();
    }

    /**
     * Double-checked locking: the volatile field is read without a lock on the fast path, and the
     * instance is assigned only after both maps are in place, so other threads never see it with
     * null slots.
     */
    public static ListenerSet getInstance() {
        if (instance == null) {
            synchronized (ListenerSet.class) {
                if (instance == null) {
                    ListenerSet newInstance = new ListenerSet(0);
                    newInstance.primary = new ConcurrentHashMap<String, DeviceBean>();
                    newInstance.secondary = new ConcurrentHashMap<String, DeviceBean>();
                    instance = newInstance;
                }
            }
        }
        return instance;
    }

    public DeviceBean findDevice(String str) {
        // Null or empty ids return null before the lookup, which matters because
        // ConcurrentHashMap.get throws on a null key.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return (DeviceBean) ((ConcurrentHashMap) secondary).get(str);
    }

    /**
     * Replaces the registered rules with the given set: both collections are cleared first, rules
     * already present are skipped, and untagged rules are kept without an index entry. If the set
     * yields A tagged x, then an untagged B, then a different C also tagged x, A and B are stored
     * and C throws, leaving A and B registered.
     */
    public void registerRules(Set set) {
        ArraySet rules = (ArraySet) primary;
        rules.clear();
        HashMap tagToRuleMap = (HashMap) secondary;
        tagToRuleMap.clear();
        for (EmbeddingRule reflectionTarget : (Set<EmbeddingRule>) set) {
            Intrinsics.checkNotNullParameter(reflectionTarget, "rule");
            if (!rules.contains(reflectionTarget)) {
                String tag = reflectionTarget.getTag();
                if (tag == null) {
                    rules.add(reflectionTarget);
                } else if (tagToRuleMap.containsKey(tag)) {
                    throw new IllegalArgumentException("Duplicated tag: ".concat(tag).concat(". Tag must be unique among all registered rules"));
                } else {
                    tagToRuleMap.put(tag, reflectionTarget);
                    rules.add(reflectionTarget);
                }
            }
        }
    }

    public DeviceBean findLegacyDevice(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return (DeviceBean) ((ConcurrentHashMap) primary).get(str);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat originalInsets) {
        // The pager applies the insets to itself first; if it consumes them, nothing is left for
        // the children.
        WindowInsetsCompat insets = ViewCompat.onApplyWindowInsets(v, originalInsets);
        if (insets.isConsumed()) {
            return insets;
        }
        Rect bounds = (Rect) primary;
        bounds.left = insets.getSystemWindowInsetLeft();
        bounds.top = insets.getSystemWindowInsetTop();
        bounds.right = insets.getSystemWindowInsetRight();
        bounds.bottom = insets.getSystemWindowInsetBottom();
        ViewPager vp = (ViewPager) secondary;

        int count = vp.getChildCount();
        // Each child receives the same full insets, and for each side the smallest value any child
        // leaves unconsumed is kept: a top of 48 with one child returning 0 and another returning
        // 48 yields a top of 0.
        for (int i = 0; i < count; i++) {
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(vp.getChildAt(i), insets);
            bounds.left = Math.min(childInsets.getSystemWindowInsetLeft(), bounds.left);
            bounds.top = Math.min(childInsets.getSystemWindowInsetTop(), bounds.top);
            bounds.right = Math.min(childInsets.getSystemWindowInsetRight(), bounds.right);
            bounds.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), bounds.bottom);
        }

        // Returns the pager's insets with only the system window sides replaced by the merged
        // minimum; the Rect is reused across calls.
        WindowInsetsCompat.Builder defaultWrapper = new WindowInsetsCompat.Builder(insets);
        defaultWrapper.setSystemWindowInsets(Insets.of(bounds.left, bounds.top, bounds.right, bounds.bottom));
        return defaultWrapper.build();
    }

    @Override
    public String toString() {
        switch (kind) {
            case 5:
                return "LangSysRecord[langSysTag=" + (String) primary + "]";
            default:
                return super.toString();
        }
    }
}
