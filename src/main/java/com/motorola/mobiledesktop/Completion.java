/*
 * Holds one completion result for serialization: a required list of at most 100 strings, an
 * optional total and an optional more-results flag. The constructor takes a bit mask of the fields
 * found in the input, fails when the list is missing, sets absent optional fields to null and then
 * checks the list size.
 */
package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.LazyKt;
import kotlinx.serialization.Serializable;

@Serializable
public final class Completion {
    public static final CompletionCompanion Companion = new CompletionCompanion();
    /**
     * Only the values list gets a lazily built serializer; PUBLICATION mode may let racing threads
     * each build one, but all of them then read a single stored value.
     */
    public static final Lazy[] childSerializers = {LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SwitchSupplier(6)), null, null};
    public final List<String> values;
    public final Integer total;
    public final Boolean hasMore;

    /**
     * Bit 0 marks values, bit 1 total and bit 2 hasMore. A clear bit gives null even when an
     * argument was passed, so mask 5 with total 7 keeps values and hasMore but sets total to null.
     */
    public Completion(int seenMask, List<String> values, Integer total, Boolean hasMore) {
        // "values" is required; "total" and "hasMore" are optional
        if (1 != (seenMask & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 1, CompletionSerializer.INSTANCE.getDescriptor());
        }
        this.values = values;
        if ((seenMask & 2) == 0) {
            this.total = null;
        } else {
            this.total = total;
        }
        if ((seenMask & 4) == 0) {
            this.hasMore = null;
        } else {
            this.hasMore = hasMore;
        }
        // The limit is inclusive: 100 items pass, while 101 items throw with a message ending in
        // "got 101".
        if (values.size() > 100) {
            String str = MiscUtils.appendInt(values.size(), "Completion 'values' must not exceed 100 items, got ");
            throw new IllegalArgumentException(str.toString());
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Completion)) {
            return false;
        }
        Completion mValue = (Completion) other;

        if (!Intrinsics.areEqual(values, mValue.values)) {
            return false;
        }

        if (!Intrinsics.areEqual(total, mValue.total)) {
            return false;
        }

        if (!Intrinsics.areEqual(hasMore, mValue.hasMore)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Computes ((values * 31) + total) * 31 + hasMore, with a null field counting as 0, so
        // objects that equals treats as equal also hash alike.
        int result = values.hashCode() * 31;

        Integer total = this.total;
        int total_hascode = total == null ? 0 : total.hashCode();

        Boolean bool_hasMore = this.hasMore;
        int hasMore_hascode = bool_hasMore != null ? bool_hasMore.hashCode() : 0;

        return (result + total_hascode) * 31 + hasMore_hascode;
    }

    @Override
    public String toString() {
        return "Completion(values=" + values + ", total=" + total + ", hasMore=" + hasMore + ")";
    }
}
