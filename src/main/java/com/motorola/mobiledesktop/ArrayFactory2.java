/*
 * Allocates a typed array of the requested length, with the element type picked by an index fixed
 * at construction, so one IntFunction class can act as the array constructor for several XML value
 * types. Each call reads CTClientDataImpl.a, discards it, and returns a fresh array whose elements
 * are all null. A length of zero gives an empty array, and a negative length throws
 * NegativeArraySizeException.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.office.excel.impl.CTClientDataImpl;

import java.math.BigInteger;
import java.util.function.IntFunction;

import org.apache.xmlbeans.XmlInteger;
import org.apache.xmlbeans.XmlString;
import org.openxmlformats.schemas.officeDocument.x2006.sharedTypes.STTrueFalseBlank;

public final class ArrayFactory2 implements IntFunction {
    /**
     * Selects the element type: values 0 to 28 have their own branch, and any other value,
     * including negatives, gets BigInteger.
     */
    public final int index;

    public ArrayFactory2(int i) {
        this.index = i;
    }

    @Override
    public final Object apply(int i) {
        switch (this.index) {
            // Indices 8 and 16 and the default branch also give BigInteger; for example, index 0
            // with apply(3) returns a BigInteger array of three nulls.
            case 0: {
                // The static read comes before allocation in every branch, so unless a is a
                // compile-time constant, CTClientDataImpl is initialized by the time the array is
                // returned.
                int unused = CTClientDataImpl.a;
                return new BigInteger[i];
            }
            // Indices 1, 3, 6 and 27 give STTrueFalseBlank.Enum arrays.
            case 1: {
                int unused = CTClientDataImpl.a;
                return new STTrueFalseBlank.Enum[i];
            }
            // Indices 2, 7, 9, 13, 15, 18, 22 and 25 give XmlString arrays.
            case 2: {
                int unused = CTClientDataImpl.a;
                return new XmlString[i];
            }
            case 3: {
                int unused = CTClientDataImpl.a;
                return new STTrueFalseBlank.Enum[i];
            }
            // Indices 4, 10, 12, 14, 19, 20 and 21 give plain String arrays.
            case 4: {
                int unused = CTClientDataImpl.a;
                return new String[i];
            }
            // Indices 5, 11, 23 and 26 give arrays of STTrueFalseBlank itself, not of its Enum.
            case 5: {
                int unused = CTClientDataImpl.a;
                return new STTrueFalseBlank[i];
            }
            case 6: {
                int unused = CTClientDataImpl.a;
                return new STTrueFalseBlank.Enum[i];
            }
            case 7: {
                int unused = CTClientDataImpl.a;
                return new XmlString[i];
            }
            case 8: {
                int unused = CTClientDataImpl.a;
                return new BigInteger[i];
            }
            case 9: {
                int unused = CTClientDataImpl.a;
                return new XmlString[i];
            }
            case 10: {
                int unused = CTClientDataImpl.a;
                return new String[i];
            }
            case 11: {
                int unused = CTClientDataImpl.a;
                return new STTrueFalseBlank[i];
            }
            case 12: {
                int unused = CTClientDataImpl.a;
                return new String[i];
            }
            case 13: {
                int unused = CTClientDataImpl.a;
                return new XmlString[i];
            }
            case 14: {
                int unused = CTClientDataImpl.a;
                return new String[i];
            }
            case 15: {
                int unused = CTClientDataImpl.a;
                return new XmlString[i];
            }
            case 16: {
                int unused = CTClientDataImpl.a;
                return new BigInteger[i];
            }
            // Indices 17, 24 and 28 give XmlInteger arrays.
            case 17: {
                int unused = CTClientDataImpl.a;
                return new XmlInteger[i];
            }
            case 18: {
                int unused = CTClientDataImpl.a;
                return new XmlString[i];
            }
            case 19: {
                int unused = CTClientDataImpl.a;
                return new String[i];
            }
            case 20: {
                int unused = CTClientDataImpl.a;
                return new String[i];
            }
            case 21: {
                int unused = CTClientDataImpl.a;
                return new String[i];
            }
            case 22: {
                int unused = CTClientDataImpl.a;
                return new XmlString[i];
            }
            case 23: {
                int unused = CTClientDataImpl.a;
                return new STTrueFalseBlank[i];
            }
            case 24: {
                int unused = CTClientDataImpl.a;
                return new XmlInteger[i];
            }
            case 25: {
                int unused = CTClientDataImpl.a;
                return new XmlString[i];
            }
            case 26: {
                int unused = CTClientDataImpl.a;
                return new STTrueFalseBlank[i];
            }
            case 27: {
                int unused = CTClientDataImpl.a;
                return new STTrueFalseBlank.Enum[i];
            }
            case 28: {
                int unused = CTClientDataImpl.a;
                return new XmlInteger[i];
            }
            // Reached for index 29 and above or below 0, so any index outside 0 to 28 still yields
            // a BigInteger array rather than failing.
            default: {
                int unused = CTClientDataImpl.a;
                return new BigInteger[i];
            }
        }
    }
}
