/*
 * Holds an icon entry (source, MIME type, sizes, theme) built by a constructor that takes a
 * bitmask of the fields present in serialized input. Only src is required; each of the other three
 * becomes null when its bit is absent. equals, hashCode and toString cover all four fields.
 */
package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.LazyKt;

@CustomSerializer
public final class Icon2 {
    public static final IconCompanion Companion = new IconCompanion();
    /**
     * Lazy serializers indexed by field position: src and mimeType have none here, while sizes and
     * theme are built on first use from SwitchSupplier codes 27 and 28. In PUBLICATION mode
     * several threads may run an initializer, but only the first value published is kept.
     */
    public static final Lazy[] childSerializers;

    public final String src;
    public final String mimeType;
    public final List sizes;
    public final IconTheme theme;

    static {
        LazyThreadSafetyMode lazyMode = LazyThreadSafetyMode.PUBLICATION;
        childSerializers = new Lazy[]{null, null, LazyKt.lazy(lazyMode, new SwitchSupplier(27)), LazyKt.lazy(lazyMode, new SwitchSupplier(28))};
    }

    /**
     * The bits of seenFields are 1 for src, 2 for mimeType, 4 for sizes and 8 for theme. For
     * example, seenFields 5 keeps src and sizes and sets mimeType and theme to null, even when
     * arguments were passed for them.
     */
    public Icon2(int seenFields, String src, String mimeType, List sizes, IconTheme theme) {
        // bit 0 (src) is required
        if (1 != (seenFields & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 1, IconSerializer.INSTANCE.getDescriptor());
            // Not reached after the throwing helper; it ends the branch for the compiler.
            throw null;
        }
        this.src = src;
        if ((seenFields & 2) == 0) {
            this.mimeType = null;
        } else {
            this.mimeType = mimeType;
        }
        if ((seenFields & 4) == 0) {
            this.sizes = null;
        } else {
            this.sizes = sizes;
        }
        if ((seenFields & 8) == 0) {
            this.theme = null;
        } else {
            this.theme = theme;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Icon2)) {
            return false;
        }
        Icon2 icon2 = (Icon2) obj;
        // theme is compared by reference, and the other fields by null-tolerant equality.
        if (!Intrinsics.areEqual(this.src, icon2.src) || !Intrinsics.areEqual(this.mimeType, icon2.mimeType) || !Intrinsics.areEqual(this.sizes, icon2.sizes) || this.theme != icon2.theme) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running hash by 31 and adds the next field's hash, with 0 for a
        // null field; src is hashed without a null check.
        int hashCode = this.src.hashCode() * 31;
        String mimeType = this.mimeType;
        int i = 0;
        int hashCode2 = (hashCode + (mimeType == null ? 0 : mimeType.hashCode())) * 31;
        List sizes = this.sizes;
        int hashCode3 = (hashCode2 + (sizes == null ? 0 : sizes.hashCode())) * 31;
        IconTheme theme = this.theme;
        if (theme != null) {
            i = theme.hashCode();
        }
        return hashCode3 + i;
    }

    @Override
    public final String toString() {
        return "Icon(src=" + this.src + ", mimeType=" + this.mimeType + ", sizes=" + this.sizes + ", theme=" + this.theme + ")";
    }
}
