/*
 * Produces one value per mode chosen at construction: a kotlinx serializer for a list, map or enum
 * type, the Unit value, a constant log message, or a reflectively opened SQLiteDatabase method.
 * Most serializer modes build a new serializer object on each invoke. Modes 2, 12, 16 and 28
 * instead delegate to companion serializer() calls.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.internal.ArrayListSerializer;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import com.lenovo.hec.vault.activities.FilePreviewActivity;
import com.lenovo.hec.vault.api.AppResProvider;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.StringSerializer;

public final class SwitchSupplier implements Function0 {
    public final int switching_field;

    public SwitchSupplier(int i) {
        this.switching_field = i;
    }

    @Override // com.motorola.mobiledesktop.Invoker
    public final Object invoke() {
        Unit unitValue = Unit.INSTANCE;
        Method method = null;
        // Modes that are not listed, such as 1, 3 and 4, and any negative or larger value, fall to
        // the Icon.Theme enum serializer in the default branch.
        switch (this.switching_field) {
            case 0:
                return new ArrayListSerializer(RoleEnum.Companion.serializer());
            case 2:
                return ContentSerializers.Companion.serializer();
            case 5:
                return kotlinx.serialization.builtins.BuiltinSerializersKt.MapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE);
            case 6:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 7:
                return unitValue;
            case 8:
                // The serial names pair by position with ContentSerializers.values(), so the five
                // names must follow the enum's declaration order. The null annotation rows give no
                // entry extra annotations.
                return kotlinx.serialization.internal.EnumsKt.createMarkedEnumSerializer("io.modelcontextprotocol.kotlin.sdk.types.ContentTypes", ContentSerializers.values(), new String[]{"text", "image", "audio", "resource_link", "resource"}, new Annotation[][]{null, null, null, null, null});
            case 11:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 12:
                return RoleEnum.Companion.serializer();
            case 13:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 16:
                return ContentSerializers.Companion.serializer();
            case 19:
                return "Emitting end event";
            case 20:
                return "End event emitted";
            case 21:
                return "Notifying listeners on feature update";
            // Looks up the non-public, parameterless getThreadSession method and makes it
            // accessible. Any Throwable, such as a missing method or a refused access change, is
            // swallowed and null is returned.
            case 23:
                try {
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", null);
                    declaredMethod.setAccessible(true);
                    method = declaredMethod;
                } catch (Throwable unused) {
                }
                return method;
            case 25:
                return kotlinx.serialization.builtins.BuiltinSerializersKt.MapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE);
            case 27:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 28:
                return IconTheme.Companion.serializer();
            default:
                return kotlinx.serialization.internal.EnumsKt.createMarkedEnumSerializer("io.modelcontextprotocol.kotlin.sdk.types.Icon.Theme", IconTheme.values(), new String[]{"light", "dark"}, new Annotation[][]{null, null});
        }
    }
}
