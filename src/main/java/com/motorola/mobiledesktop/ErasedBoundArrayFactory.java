/*
 * Creates empty typed arrays of a given length, with the element type picked by the code passed to
 * the constructor, so an instance can serve as an IntFunction array generator such as the one
 * Stream.toArray takes. Several codes map to the same element type, and any code outside 0 to 28
 * falls to the default branch.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.office.excel.impl.CTClientDataImpl;

import java.math.BigInteger;
import java.util.function.IntFunction;

import org.apache.xmlbeans.XmlInteger;
import org.apache.xmlbeans.XmlString;
import org.openxmlformats.schemas.officeDocument.x2006.sharedTypes.STTrueFalseBlank;

public final class ErasedBoundArrayFactory implements IntFunction {
    /**
     * Set once at construction; it picks the element type on every apply call.
     */
    public final int type;

    public ErasedBoundArrayFactory(int i) {
        this.type = i;
    }

    @Override // java.util.function.IntFunction
    public final Object apply(int i) {
        int type = this.type;
        // touches CTClientDataImpl so its static state is initialised
        int i2 = CTClientDataImpl.a;
        switch (type) {
            // Codes 0, 1, 3 and 15 all yield String arrays; STTrueFalseBlank arrays come from 7,
            // 9, 11, 13, 17, 19, 20, 27 and 28.
            case 0:
                return new String[i];
            case 1:
                return new String[i];
            case 2:
                return new BigInteger[i];
            case 3:
                return new String[i];
            case 4:
                return new STTrueFalseBlank.Enum[i];
            case 5:
                return new BigInteger[i];
            case 6:
                return new BigInteger[i];
            case 7:
                return new STTrueFalseBlank[i];
            case 8:
                return new XmlInteger[i];
            case 9:
                return new STTrueFalseBlank[i];
            case 10:
                return new XmlString[i];
            case 11:
                return new STTrueFalseBlank[i];
            case 12:
                return new XmlInteger[i];
            case 13:
                return new STTrueFalseBlank[i];
            case 14:
                return new XmlInteger[i];
            case 15:
                return new String[i];
            case 16:
                return new STTrueFalseBlank.Enum[i];
            case 17:
                return new STTrueFalseBlank[i];
            case 18:
                return new BigInteger[i];
            case 19:
                return new STTrueFalseBlank[i];
            case 20:
                return new STTrueFalseBlank[i];
            case 21:
                return new STTrueFalseBlank.Enum[i];
            case 22:
                return new BigInteger[i];
            case 23:
                return new STTrueFalseBlank.Enum[i];
            case 24:
                return new STTrueFalseBlank.Enum[i];
            case 25:
                return new XmlInteger[i];
            case 26:
                return new XmlInteger[i];
            case 27:
                return new STTrueFalseBlank[i];
            case 28:
                return new STTrueFalseBlank[i];
            // Covers every unlisted code, including negatives and values above 28, and yields
            // STTrueFalseBlank.Enum arrays, the same type as codes 4, 16, 21, 23 and 24.
            default:
                return new STTrueFalseBlank.Enum[i];
        }
    }
}
