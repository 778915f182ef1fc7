/*
 * Value node that adds a second decimal amount and an optional address pair to the fields it
 * inherits from AbstractValueNode. Its copy method and its equality both cover these two fields.
 */
package com.motorola.mobiledesktop;

import java.math.BigDecimal;

public final class DecimalValue extends AbstractValueNode {
    public BigDecimal amount2;

    public ShortNamePair address;

    public DecimalValue() {
    }

    /**
     * Rejects a null type with IllegalArgumentException; otherwise the type is stored in filter.
     */
    public DecimalValue(CellType2 type) {
        if (type == null) {
            throw new IllegalArgumentException("Type can not be null");
        }
        this.filter = type;
    }

    /**
     * Builds an EMPTY-typed node that carries only a row and a column, so of(2, 3) gives row 2,
     * column 3.
     */
    public static DecimalValue of(Integer a, Integer b) {
        DecimalValue range = new DecimalValue(CellType2.EMPTY);
        range.rowIndex = a;
        range.columnIndex = b;
        return range;
    }

    /**
     * Reports whether node may equal this one; only other DecimalValue instances qualify.
     */
    @Override
    public final boolean canEqual(CacheEntry node) {
        return node instanceof DecimalValue;
    }

    @Override
    public final DecimalValue clone() {
        // The address pair and the reference holder get new objects, so changing them on the clone
        // leaves the original untouched; the other fields are copied as plain references.
        DecimalValue clone = new DecimalValue();
        clone.filter = filter;
        clone.amount = this.amount;
        clone.amount2 = this.amount2;
        clone.label = this.label;
        clone.flag = this.flag;
        clone.value = this.value;
        if (this.address != null) {
            ShortNamePair address2 = new ShortNamePair();
            address2.code = this.address.code;
            address2.label = this.address.label;
            clone.address = address2;
        }
        if (this.reference != null) {
            StringHolder reference = new StringHolder();
            reference.value = this.reference.value;
            clone.reference = reference;
        }
        return clone;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DecimalValue)) {
            return false;
        }
        DecimalValue other = (DecimalValue) o;
        // Inherited fields are compared first, then amount2 and address, each of which counts as
        // equal when both sides are null.
        if (!super.equals(o)) {
            return false;
        }
        BigDecimal amount2 = this.amount2;
        BigDecimal otherAmount2 = other.amount2;
        // BigDecimal.equals also compares scale, so amounts of 1.0 and 1.00 make two nodes
        // unequal.
        if (amount2 == null ? otherAmount2 != null : !amount2.equals(otherAmount2)) {
            return false;
        }
        ShortNamePair address = this.address;
        ShortNamePair otherAddress = other.address;
        if (address == null ? otherAddress != null : !address.equals(otherAddress)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = super.hashCode();
        BigDecimal amount2 = this.amount2;
        // Folds in the same fields that equals compares, using multiplier 59 and 43 for null, so
        // equal nodes get equal hashes; BigDecimal's hash also depends on scale, which matches
        // equals.
        int result = hashCode * 59 + (amount2 == null ? 43 : amount2.hashCode());
        ShortNamePair address = this.address;
        return result * 59 + (address != null ? address.hashCode() : 43);
    }
}
