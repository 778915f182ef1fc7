// Stand-in for go.Seq, the Java half of gomobile's binding runtime (golang.org/x/mobile/bind/java),
// which the gomobile-generated classes in api/ call and no registry serves. The real one loads the
// native library (gojni) and keeps Go objects alive while Java proxies of them exist; this one
// keeps that reference count on the Java side (the native methods are stood in for elsewhere).
package go;

import java.lang.ref.PhantomReference;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

public class Seq {
    /** A Java object that the Go side can hold: it gives its refnum, counted once more, when passed. */
    public interface GoObject {
        int incRefnum();
    }

    /** A Java proxy of a Go object, identified by the Go object's refnum. */
    public interface Proxy extends GoObject {
    }

    private static final ReferenceQueue<Object> QUEUE = new ReferenceQueue<>();
    private static final Set<Reference<?>> TRACKED = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));
    /** Go refnum -> references the Java side holds to it (the native side's count, kept here). */
    static final Map<Integer, Integer> GO_REFS = new HashMap<>();

    private Seq() {
    }

    /** Loads this class; the bound packages call it before their first native call. */
    public static void touch() {
    }

    /** Counts one more reference to the Go object refnum, held for the proxy obj while it is passed. */
    public static void incGoRef(int refnum, GoObject obj) {
        drainQueue();
        synchronized (GO_REFS) {
            GO_REFS.merge(refnum, 1, Integer::sum);
        }
    }

    /** Tracks a new Java proxy of the Go object refnum: its reference is dropped once obj is collected. */
    public static void trackGoRef(int refnum, GoObject obj) {
        if (refnum > 0) {
            throw new RuntimeException("trackGoRef called with Java refnum " + refnum);
        }
        drainQueue();
        synchronized (GO_REFS) {
            GO_REFS.merge(refnum, 1, Integer::sum);
        }
        TRACKED.add(new GoRef(refnum, obj, QUEUE));
    }

    private static void drainQueue() {
        Reference<?> ref;
        while ((ref = QUEUE.poll()) != null) {
            TRACKED.remove(ref);
            int refnum = ((GoRef) ref).refnum;
            synchronized (GO_REFS) {
                GO_REFS.computeIfPresent(refnum, (k, n) -> n > 1 ? n - 1 : null);
            }
        }
    }

    private static final class GoRef extends PhantomReference<Object> {
        final int refnum;

        GoRef(int refnum, Object referent, ReferenceQueue<Object> queue) {
            super(referent, queue);
            this.refnum = refnum;
        }
    }
}
