/*
 * Tries a non-empty list of PathDecoder entries in order and returns the first non-null result. A
 * list borrowed from the shared pool collects each LoadException along the way. If no path yields
 * a result, one LoadException is thrown with a prebuilt message naming the class chain and a copy
 * of those causes. The borrowed list is handed back in a finally block on every exit.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.load.Options;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class LoadPath {
    public final List decodePaths;
    public final String failureMessage;
    public final SharedResourceHolder pool;

    public LoadPath(Class dataClass, Class resourceClass, Class transcodeClass, List decodePaths, SharedResourceHolder pool) {
        this.pool = pool;
        if (decodePaths.isEmpty()) {
            throw new IllegalArgumentException("Must not be empty.");
        }
        this.decodePaths = decodePaths;
        // Built once here and reused for every failed decode, e.g. Failed LoadPath{Foo->Bar->Baz}
        // for classes named Foo, Bar and Baz.
        StringBuilder sb = new StringBuilder("Failed LoadPath{");
        sb.append(dataClass.getSimpleName());
        sb.append("->");
        sb.append(resourceClass.getSimpleName());
        sb.append("->");
        sb.append(transcodeClass.getSimpleName());
        sb.append("}");
        this.failureMessage = sb.toString();
    }

    public final ElementSource decode(int width, int height, GenericHolder options, DecodeHandler callback, Options resourceCallback) throws LoadException {
        // The list must go back through release in the finally block, whether decoding succeeds or
        // throws.
        List exceptions = (List) this.pool.acquire();
        try {
            int size = this.decodePaths.size();
            ElementSource result = null;
            int i = 0;
            while (true) {
                if (i >= size) {
                    break;
                }
                PathDecoder path = (PathDecoder) this.decodePaths.get(i);
                try {
                    // decode may throw LoadException without declaring it
                    if (false) {
                        throw (LoadException) null;
                    }
                    result = path.decode(width, height, options, callback, resourceCallback);
                } catch (LoadException e) {
                    exceptions.add(e);
                }
                // A path that returns null without throwing adds no cause, but the loop still
                // moves on to the next path.
                if (result != null) {
                    break;
                }
                i++;
            }
            if (result == null) {
                // The causes are copied before release, so the thrown exception does not hold the
                // list that was handed back to the pool.
                throw new LoadException(this.failureMessage, new ArrayList(exceptions));
            }
            return result;
        } finally {
            this.pool.release(exceptions);
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("LoadPath{decodePaths=");
        sb.append(Arrays.toString(this.decodePaths.toArray()));
        sb.append("}");
        return sb.toString();
    }
}
