package com.motorola.mobiledesktop;

import java.util.EnumSet;

/**
 * Encode an {@link EnumSet} into a long value.
 *
 * @param <E> the enum in the {@link EnumSet}.
 */
public interface BitmaskEncoder<E extends Enum<E>> {

    /**
     * Access the value of the bit mask in the long value.
     *
     * @return a long integer value
     */
    long getBits();

    /**
     * Convert the enum values into a numeric bits enum record.
     *
     * @param items the list of enum values to convert
     * @return the bit mask of enum values as set bits in a long integer.
     */
    long toBits(EnumSet<E> items);

    /**
     * The enum type converted into a bits mask.
     *
     * @return the class of the enum type to convert
     */
    Class<E> type();
}
