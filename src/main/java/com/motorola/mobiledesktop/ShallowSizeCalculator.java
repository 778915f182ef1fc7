/*
 * Estimates the shallow size of one object in bytes, using the header, reference, alignment and
 * minimum sizes from JvmLayout.INSTANCE. An array is sized from its length and element width. Any
 * other object is sized by walking its class chain and packing each class's instance fields by
 * width, with padding between class levels. Both paths finish by rounding up to the alignment and
 * then raising the result to the minimum size.
 */
package com.motorola.mobiledesktop;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;

public final class ShallowSizeCalculator extends JsonMessageHandler {
    public static final Logger LOG = LoggerFactory.getLogger(ShallowSizeCalculator.class);

    @Override
    public final long accept(final Object object) {
        Class<?> clz = object.getClass();
        if (clz.isArray()) {
            JvmLayout layout = JvmLayout.INSTANCE;
            // The extra 4 bytes count the array's length field on top of the object header.
            long size = layout.getHeaderSize() + 4;
            int length = Array.getLength(object);
            // An empty array is just the header plus the length field, before rounding.
            if (length != 0) {
                Class<?> compClz = object.getClass().getComponentType();
                if (compClz.isPrimitive()) {
                    // Element width comes from the PrimitiveKind whose type matches the component
                    // class; an array of objects counts one reference per element.
                    PrimitiveKind k = null;
                    for (PrimitiveKind candidate : PrimitiveKind.values()) {
                        if (candidate.type == compClz) {
                            k = candidate;
                            break;
                        }
                    }
                    size += length * k.size;
                }
                else {
                    size += length * layout.getReferenceSize();
                }
            }
            // Rounds up to the next multiple of the alignment. For example, with a 12-byte header
            // and 8-byte alignment, an int[3] is 12+4+12=28 bytes, padded to 32.
            if (size % layout.getAlignment() != 0) {
                size += (layout.getAlignment() - (size % layout.getAlignment()));
            }
            size = Math.max(size, layout.getMinimumSize());
            return size;
        }

        JvmLayout layout = JvmLayout.INSTANCE;
        long size = layout.getHeaderSize();
        ArrayDeque<Class<?>> deque = new ArrayDeque<>();
        for (Class<?> currClz = clz; currClz != null; currClz = currClz.getSuperclass()) {
            deque.push(currClz);
        }
        // Fields are laid out from the topmost superclass down
        while (!deque.isEmpty()) {
            Class<?> c = deque.pop();
            // booleanCount tallies 4-byte int and float fields, byteCount tallies boolean and
            // byte, shortCount tallies char and short, and dblLongCount tallies long and double.
            int booleanCount = 0;
            int shortCount = 0;
            int byteCount = 0;
            int dblLongCount = 0;
            int refCount = 0;
            for (final Field field : c.getDeclaredFields()) {
                // Static fields belong to the class rather than the instance, so they add nothing.
                if (!Modifier.isStatic(field.getModifiers())) {
                    if (field.getType().isPrimitive()) {
                        Class<?> type = field.getType();
                        PrimitiveKind k = null;
                        for (PrimitiveKind candidate : PrimitiveKind.values()) {
                            if (candidate.type == type) {
                                k = candidate;
                                break;
                            }
                        }
                        switch (k) {
                            case BOOLEAN:
                            case BYTE:
                                byteCount++;
                                break;
                            case CHAR:
                            case SHORT:
                                shortCount++;
                                break;
                            case INT:
                            case FLOAT:
                                booleanCount++;
                                break;
                            case LONG:
                            case DOUBLE:
                                dblLongCount++;
                                break;
                            default:
                                throw new AssertionError();
                        }
                    }
                    else {
                        refCount++;
                    }
                }
            }
            if (dblLongCount > 0) {
                // 8-byte fields must start on an 8-byte boundary. The size is padded up to that
                // boundary, and smaller fields that fit in the padding are removed from their
                // counts so they are not added twice. For example, with a 12-byte header and
                // 4-byte references, a class with one long and one int pads to 16, the int fills
                // the gap, and the long ends at 24.
                if (size % 8 != 0) {
                    // The gap before the 8-byte fields is filled with smaller fields first
                    long sizeAdjustment = 8 - (size % 8);
                    size += sizeAdjustment;
                    while (sizeAdjustment >= 4 && (booleanCount > 0)) {
                        sizeAdjustment -= 4;
                        booleanCount--;
                    }
                    while (sizeAdjustment >= 2 && (shortCount > 0)) {
                        sizeAdjustment -= 2;
                        --shortCount;
                    }
                    while (sizeAdjustment >= 1 && (byteCount > 0)) {
                        sizeAdjustment -= 1;
                        --byteCount;
                    }
                    while (sizeAdjustment >= layout.getReferenceSize() && (refCount > 0)) {
                        sizeAdjustment -= layout.getReferenceSize();
                        --refCount;
                    }
                }
            }
            size += (8 * dblLongCount) +
                    (4 * booleanCount) +
                    (2 * shortCount) +
                    byteCount;
            // References start on a reference-size boundary after the primitive fields.
            if (refCount > 0) {
                if (size % layout.getReferenceSize() != 0L) {
                    size += layout.getReferenceSize() -
                            (size % layout.getReferenceSize());
                }
                size += layout.getReferenceSize() * refCount;
            }
            // Each class level that declared instance fields ends padded to the reference size, so
            // a subclass's fields start on that boundary.
            if (dblLongCount + booleanCount + shortCount + byteCount + refCount > 0L) {
                if (size % layout.getReferenceSize() != 0L) {
                    size += layout.getReferenceSize() -
                            (size % layout.getReferenceSize());
                }
            }
        }
        if (size % layout.getAlignment() != 0) {
            size += (layout.getAlignment() - (size % layout.getAlignment()));
        }
        // The result never falls below the layout's minimum object size.
        size = Math.max(size, layout.getMinimumSize());
        return size;
    }

    public ShallowSizeCalculator(final SizeFilter proto) {
        super(proto);
    }
}
