/*
 * Reads the "method" and "type" string fields from a JSON object element and returns null when the
 * key is absent. It also holds a logger and four shared values, all built from IndexedSupplier
 * instances numbered 19 to 23.
 */
package com.motorola.mobiledesktop;

import io.github.oshai.kotlinlogging.KLogger;
import io.github.oshai.kotlinlogging.KotlinLogging;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;

public abstract class JsonElementUtils {
    /**
     * The logger is made when the class loads. The four Lazy values compute on first access and
     * then reuse the result.
     */
    public static final KLogger lazyFirst = KotlinLogging.INSTANCE.logger(new IndexedSupplier(19));
    public static final Lazy lazyBase = LazyKt.lazy(new IndexedSupplier(20));
    public static final Lazy lazyCodec = LazyKt.lazy(new IndexedSupplier(21));
    public static final Lazy lazyFormat = LazyKt.lazy(new IndexedSupplier(22));
    public static final Lazy lazyConfig = LazyKt.lazy(new IndexedSupplier(23));

    public static final String getMethodName(JsonElement valueWrapper) {
        // getJsonObject throws if the element is not a JSON object. A key present with a
        // non-primitive value throws too, rather than giving null.
        JsonElement methodElement = JsonElementKt.getJsonObject(valueWrapper).get("method");
        if (methodElement != null) {
            return JsonElementKt.getJsonPrimitive(methodElement).getContent();
        }
        return null;
    }

    public static final String getTypeName(JsonElement valueWrapper) {
        JsonElement typeElement = JsonElementKt.getJsonObject(valueWrapper).get("type");
        if (typeElement != null) {
            return JsonElementKt.getJsonPrimitive(typeElement).getContent();
        }
        return null;
    }
}
