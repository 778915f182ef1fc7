/*
 * Array constructor for an IntFunction: apply(i) returns a new, empty array of length i, and kind,
 * fixed at construction, picks the element type. Kinds 0 to 28 each map to one of several
 * XML-bean, enum, BigInteger or String types, and any other kind gives String. Several kinds share
 * a type, so the kind alone, not the type, sets which branch runs.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.office.excel.impl.CTClientDataImpl;

import java.math.BigInteger;
import java.util.function.IntFunction;

import org.apache.xmlbeans.XmlInteger;
import org.apache.xmlbeans.XmlNonNegativeInteger;
import org.apache.xmlbeans.XmlString;
import org.openxmlformats.schemas.officeDocument.x2006.sharedTypes.STTrueFalseBlank;

public final class ArrayFactory5 implements IntFunction {
    public final int kind;

    /**
     * The kind never changes, so one instance always makes the same array type.
     */
    public ArrayFactory5(int kind) {
        this.kind = kind;
    }

    // Every branch reads CTClientDataImpl.a before creating the array.
    @Override
    public final Object apply(int i) {
        // A negative i makes the array creation throw NegativeArraySizeException in every branch.
        switch (this.kind) {
            // Kinds 0, 11 and 17 give XmlString arrays.
            case 0: {
                int staticValue = CTClientDataImpl.a;
                return new XmlString[i];
            }
            // Kind 1 is the only kind that gives XmlNonNegativeInteger arrays.
            case 1: {
                int staticValue = CTClientDataImpl.a;
                return new XmlNonNegativeInteger[i];
            }
            // Kinds 2, 3, 10, 13, 14, 16, 22 and 26 give arrays of the nested
            // STTrueFalseBlank.Enum type, which differs from STTrueFalseBlank itself.
            case 2: {
                int staticValue = CTClientDataImpl.a;
                return new STTrueFalseBlank.Enum[i];
            }
            case 3: {
                int staticValue = CTClientDataImpl.a;
                return new STTrueFalseBlank.Enum[i];
            }
            case 4: {
                int staticValue = CTClientDataImpl.a;
                // Kinds 4, 23 and 24 give BigInteger arrays.
                return new BigInteger[i];
            }
            // Kinds 5, 6, 7, 8, 12, 18, 21, 25, 27 and 28 give plain STTrueFalseBlank arrays.
            case 5: {
                int staticValue = CTClientDataImpl.a;
                return new STTrueFalseBlank[i];
            }
            case 6: {
                int staticValue = CTClientDataImpl.a;
                return new STTrueFalseBlank[i];
            }
            case 7: {
                int staticValue = CTClientDataImpl.a;
                return new STTrueFalseBlank[i];
            }
            case 8: {
                int staticValue = CTClientDataImpl.a;
                return new STTrueFalseBlank[i];
            }
            // Kinds 9, 19 and 20 give XmlInteger arrays.
            case 9: {
                int staticValue = CTClientDataImpl.a;
                return new XmlInteger[i];
            }
            case 10: {
                int staticValue = CTClientDataImpl.a;
                return new STTrueFalseBlank.Enum[i];
            }
            case 11: {
                int staticValue = CTClientDataImpl.a;
                return new XmlString[i];
            }
            case 12: {
                int staticValue = CTClientDataImpl.a;
                return new STTrueFalseBlank[i];
            }
            case 13: {
                int staticValue = CTClientDataImpl.a;
                return new STTrueFalseBlank.Enum[i];
            }
            case 14: {
                int staticValue = CTClientDataImpl.a;
                return new STTrueFalseBlank.Enum[i];
            }
            // Kind 15 gives the same String array as the default branch.
            case 15: {
                int staticValue = CTClientDataImpl.a;
                return new String[i];
            }
            case 16: {
                int staticValue = CTClientDataImpl.a;
                return new STTrueFalseBlank.Enum[i];
            }
            case 17: {
                int staticValue = CTClientDataImpl.a;
                return new XmlString[i];
            }
            case 18: {
                int staticValue = CTClientDataImpl.a;
                return new STTrueFalseBlank[i];
            }
            case 19: {
                int staticValue = CTClientDataImpl.a;
                return new XmlInteger[i];
            }
            case 20: {
                int staticValue = CTClientDataImpl.a;
                return new XmlInteger[i];
            }
            case 21: {
                int staticValue = CTClientDataImpl.a;
                return new STTrueFalseBlank[i];
            }
            case 22: {
                int staticValue = CTClientDataImpl.a;
                return new STTrueFalseBlank.Enum[i];
            }
            case 23: {
                int staticValue = CTClientDataImpl.a;
                return new BigInteger[i];
            }
            case 24: {
                int staticValue = CTClientDataImpl.a;
                return new BigInteger[i];
            }
            case 25: {
                int staticValue = CTClientDataImpl.a;
                return new STTrueFalseBlank[i];
            }
            case 26: {
                int staticValue = CTClientDataImpl.a;
                return new STTrueFalseBlank.Enum[i];
            }
            case 27: {
                int staticValue = CTClientDataImpl.a;
                return new STTrueFalseBlank[i];
            }
            case 28: {
                int staticValue = CTClientDataImpl.a;
                return new STTrueFalseBlank[i];
            }
            // Any kind outside 0 to 28, including negative values, lands here.
            default: {
                int staticValue = CTClientDataImpl.a;
                return new String[i];
            }
        }
    }
}
