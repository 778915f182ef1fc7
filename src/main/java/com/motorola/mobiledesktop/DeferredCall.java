/*
 * Packs one of six calls and its three arguments into a Supplier so the call can run later. The
 * kind value chosen at construction picks the call in get: 0 to 4 each map to a case, and any
 * other value falls through to SelectFileProvider.queryDocumentBody. Arguments are cast only
 * inside get, so a wrong argument type shows up as a ClassCastException when get runs, not when
 * the object is built.
 */
package com.motorola.mobiledesktop;

import android.database.MatrixCursor;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.storage.StorageManager;

import com.lenovo.hec.lenovoextend.nfsclientlib.PFDCallback;
import com.lenovo.hec.lenovoextend.nfsclientlib.SelectFileProvider;
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.LogUtils;

import java.util.function.Supplier;

import javax.xml.namespace.QName;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.stream.LangCollectors;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.impl.store.Cursor;

public final class DeferredCall implements Supplier {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Parameter order differs from field order: first comes before kind.
     */
    public DeferredCall(Object first, int kind, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object get() {
        try {
            switch (kind) {
                case 0: {
                    Object value = second;
                    Class cls = (Class) first;
                    // Each cast checks that the value really is an Object[] before it is passed on
                    // with the class in first.
                    Object firstArray = (Object[]) value;
                    Object secondArray = (Object[]) third;
                    return ArrayUtils.l((Class) cls, (Object[]) firstArray, (Object[]) secondArray);
                }
                case 1: {
                    return Cursor.d1((Cursor) first, (QName) second, (String) third);
                }
                case 2: {
                    return Cursor.d0((Cursor) first, (String) second, (XmlOptions) third);
                }
                case 3: {
                    return LangCollectors.b((CharSequence) first, (CharSequence) second, (CharSequence) third);
                }
                case 4: {
                    // The provider's open, built in NFSFileProvider.openDocument
                    return ((NFSFileProvider) first).openDocument((String) second, (String) third);
                }
            }
            // Every kind outside 0 to 4 ends here, negative values included.
            return SelectFileProvider.queryDocumentBody((SelectFileProvider) first, (String)
                    second, (MatrixCursor) third);
        } catch (Throwable thrown) {
            // Any failure, checked or not, is rethrown as is rather than wrapped, so callers see
            // the call's own exception type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged from a Supplier.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged
        // without a throws clause; the RuntimeException return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
