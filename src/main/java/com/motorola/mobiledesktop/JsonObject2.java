package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A JSON object: the element that holds named elements. It reads as an unmodifiable map of its
 * content; changing it throws. Prints as compact JSON with keys quoted and escaped.
 */
public final class JsonObject2 extends ValueWrapper implements Map<String, ValueWrapper> {
    public final Map<String, ValueWrapper> content;

    public JsonObject2(Map content) {
        Intrinsics.checkNotNullParameter(content, "content");
        this.content = content;
    }

    @Override
    public int size() {
        return this.content.size();
    }

    @Override
    public boolean isEmpty() {
        return this.content.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        return this.content.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return this.content.containsValue(value);
    }

    @Override
    public ValueWrapper get(Object key) {
        return this.content.get(key);
    }

    @Override
    public Set<String> keySet() {
        return this.content.keySet();
    }

    @Override
    public Collection<ValueWrapper> values() {
        return this.content.values();
    }

    @Override
    public Set<Map.Entry<String, ValueWrapper>> entrySet() {
        return this.content.entrySet();
    }

    @Override
    public ValueWrapper put(String key, ValueWrapper value) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public ValueWrapper remove(Object key) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void putAll(Map<? extends String, ? extends ValueWrapper> map) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean equals(Object other) {
        return this.content.equals(other);
    }

    @Override
    public int hashCode() {
        return this.content.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        Iterator<Map.Entry<String, ValueWrapper>> it = this.content.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, ValueWrapper> entry = it.next();
            JsonStringEscaper.escapeInto(entry.getKey(), sb);
            sb.append(':');
            sb.append(entry.getValue());
            if (it.hasNext()) {
                sb.append(',');
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
