package com.motorola.mobiledesktop;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A per-thread holder; kind picks what each thread gets on its first get(). Written here for the
 * file logger's date formats, which are not thread-safe: kind 4 names the day's log file, kind 5
 * stamps each line. Kind 7 gives each thread its own PooledObject (PoolHolder's binomial table).
 * Kind 6 (CurveEvaluator's workspace) belongs to its owner's part and is not built here.
 */
public final class ObjectPool extends ThreadLocal<Object> {
    public final int kind;

    public ObjectPool(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object initialValue() {
        switch (this.kind) {
            case 4:
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            case 5:
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
            case 7:
                return new PooledObject();
            default:
                return null;
        }
    }
}
