/*
 * Runtime exception that carries an optional Integer code, an optional Integer subcode and an
 * optional DecimalValue detail, along with its message and an optional cause. Equality and hashing
 * start from the superclass result and then fold in all three fields. Two null fields count as
 * equal. The fields are final, so a hash stays stable after construction.
 */
package com.motorola.mobiledesktop;

public final class CodedException extends BaseRuntimeException {
    public final Integer code;
    public final Integer subcode;
    public final DecimalValue detail;

    public CodedException(Integer code, Integer subcode, DecimalValue detail, String str) {
        super(str);
        this.code = code;
        this.subcode = subcode;
        this.detail = detail;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CodedException)) {
            return false;
        }
        CodedException other = (CodedException) obj;
        other.getClass();
        // The superclass comparison runs first, and any difference there decides the result before
        // the fields are checked.
        if (!super.equals(obj)) {
            return false;
        }
        Integer ownCode = this.code;
        Integer otherCode = other.code;
        // A null code equals only a null code; otherwise Integer.equals compares by value, so two
        // distinct Integer objects holding 500 still match.
        if (ownCode == null ? otherCode != null : !ownCode.equals(otherCode)) {
            return false;
        }
        Integer ownSubcode = this.subcode;
        Integer otherSubcode = other.subcode;
        if (ownSubcode != null ? !ownSubcode.equals(otherSubcode) : otherSubcode != null) {
            return false;
        }
        DecimalValue ownDetail = this.detail;
        DecimalValue otherDetail = other.detail;
        // This is the last field, so it decides the result: true only if both details are null or
        // ownDetail.equals(otherDetail) holds.
        if (ownDetail != null) {
            if (ownDetail.equals(otherDetail)) {
                return true;
            }
        } else if (otherDetail == null) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step adds a field's hashCode (or 43 when it is null) and multiplies the running
        // total by 59; a null code contributes 43 here.
        int iHashCode = super.hashCode() * 59;
        Integer code = this.code;
        int iHashCode2 = (iHashCode + (code == null ? 43 : code.hashCode())) * 59;
        Integer subcode = this.subcode;
        int iHashCode3 = (iHashCode2 + (subcode == null ? 43 : subcode.hashCode())) * 59;
        DecimalValue detail = this.detail;
        // The detail's hash (43 if null) is passed to DebugLog.hashStep with the same 59 and 43
        // constants to finish the value.
        return DebugLog.hashStep(iHashCode3, detail == null ? 43 : detail.hashCode(), 59, 43);
    }

    /**
     * Same as the four-argument constructor, but it also records exc as the cause.
     */
    public CodedException(Integer code, Integer subcode, DecimalValue detail, String str, Exception exc) {
        super(str, exc);
        this.code = code;
        this.subcode = subcode;
        this.detail = detail;
    }
}
