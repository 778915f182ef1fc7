/*
 * Acts as a parameterless factory whose result depends on the kind fixed at construction, so one
 * class can back many deferred values. invoke switches on that kind. The message strings and TRUE
 * are constants returned on every call, while the list serializers and the windows are new objects
 * built on each call, so a caller that needs one shared instance must keep the first result.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;


import com.lenovo.hec.vault.window.main.LargeWindow;
import com.lenovo.hec.vault.window.main.MediumWindow;
import com.lenovo.hec.vault.window.main.RecycleBinWindow;
import com.lenovo.hec.vault.window.main.SmallWindow;
import com.motorola.readyfor.trygeturl.TryGetUrlManager;
import kotlin.jvm.functions.Function0;

/**
 * Returns a fixed value for each kind. Kinds 0 to 7 give log messages, 8 to 10 give serializers,
 * 11 gives TRUE, and 12 to 16 give the whitelist or the share hub windows (WindowContainer's lazy
 * values).
 */
public final class DeferredValueSupplier implements Function0 {

    /**
     * Set once in the constructor; any value outside 0 to 16 makes invoke throw.
     */
    public final int kind;

    public DeferredValueSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return "Write coroutine started.";
            }
            case 1: {
                return "Read stdin coroutine finished.";
            }
            case 2: {
                return "Read stdin coroutine started.";
            }
            case 3: {
                return "Read stderr coroutine started.";
            }
            case 4: {
                return "Failed to close stdin";
            }
            case 5: {
                return "Failed to close stdout";
            }
            case 6: {
                return "Error reading from stdin";
            }
            case 7: {
                return "Error writing to stdout";
            }
            case 8: {
                return ContentSerializers.Companion.serializer();
            }
            case 9: {
                // Wraps the icon element serializer in a list serializer, giving a serializer for
                // a whole list of icons.
                return new ArrayListSerializer(IconSerializer.INSTANCE);
            }
            case 10: {
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            }
            case 11: {
                // Returns the shared Boolean constant, so identity comparisons with Boolean.TRUE
                // hold.
                return Boolean.TRUE;
            }
            case 12: {
                return TryGetUrlManager.getDirectlyCheckIntentWhitelist();
            }
            case 13: {
                // Each call constructs a fresh window, so invoking the same supplier twice gives
                // two distinct instances.
                return new LargeWindow();
            }
            case 14: {
                return new MediumWindow();
            }
            case 15: {
                return new SmallWindow();
            }
            case 16: {
                return new RecycleBinWindow();
            }
            // Any kind other than 0 to 16, negatives included, lands here with the kind in the
            // message; kind 17 gives "no value for kind 17".
            default: {
                // (androidx.window's internal WindowLayoutComponent adapter lookup, which nothing
                // here constructs, went: the OEM window extensions API is not served.)
                throw new IllegalStateException("no value for kind " + this.kind);
            }
        }
    }
}
