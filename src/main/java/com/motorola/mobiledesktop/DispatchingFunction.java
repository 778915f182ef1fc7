package com.motorola.mobiledesktop;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.apache.xmlbeans.impl.soap.SOAPEnvelope;
import org.apache.xmlbeans.impl.store.DomImpl;

/**
 * One Function whose behaviour is chosen by kind, which the constructor fixes. Kind 0 binds a
 * stat, kind 1 calls DomImpl.G, and kind 2 creates an NtfEventCallback. Any kind other than 0 or 1
 * takes the default branch.
 */
public final class DispatchingFunction implements Function {
    public final Object first;
    public final Object second;
    public final Object third;
    public final String name;
    public final int kind;

    public DispatchingFunction(StatRegistry a, StatDescriptor b, String c, Map m, String mStr) {
        kind = 0;
        this.first = a;
        this.second = b;
        this.name = c;
        this.third = m;
    }
    public DispatchingFunction(FileTransferNotificationManager thiz, MobileDesktopApplication application, String requestId, ConcurrentHashMap clients) {
        kind = 2;
        this.name = requestId;
        this.first = thiz;
        this.second = application;
        this.third = clients;
    }

    public DispatchingFunction(SOAPEnvelope a, String b, String c, String d) {
        kind = 1;
        this.first = a;
        this.name = b;
        this.second = c;
        this.third = d;
    }

    @Override
    public Object apply(Object arg0) {
        final var n = name;
        final var a = first;
        final var b = second;
        final var c = third;
        final var k = kind;
        switch (k) {
            case 0: {
                StatRequest request = (StatRequest) arg0;
                StatRegistry registry = (StatRegistry) a;
                StatConfig state = registry.getConfig();
                StatDescriptor descriptor = (StatDescriptor) b;
                String k1 = descriptor.getStatName();
                Map m1 = (Map) c;
                // Only the first map entry and the first element of its set are read. An empty map
                // or set throws NoSuchElementException.
                Set s = (Set) ((Map.Entry)m1.entrySet().iterator().next()).getValue();
                Class<? extends Enum> clz = ((Enum)s.iterator().next()).getDeclaringClass();
                QuickSettingsNavigator qn = QuickSettingsNavigator.createWithDefault();
                qn.wrapStream(FailureOrigin.INITIAL);
                qn.wrapStream(new ObjectHolder(new CompositeMatcher(new CompositeMatcher(new SubtypeMatcher(5), 2), 0), 9));
                qn.wrapStream(new ObjectHolder(new CompositeMatcher(new CompositeMatcher(
                        new CompositeMatcher(new JsonMessageHandler[] {
                                new KeyValueMatcher(0, "name", name),
                                new KeyValueMatcher(1, "this", new TypeMatcher((Class)clz, 1))
                        }, 3), 1), 0), 9));
                // Only the descriptor's own key is filtered, so the result is expected to hold
                // zero or one stat.
                Set v = ((StatFilterState) qn.state).filter(Collections.singleton(StatBindings.keyOf(descriptor)));
                if (v.size() > 1) {
                    throw new RuntimeException("a zero or a single stat was expected; found " + v.size());
                }
                Object o;
                // One match binds the descriptor and returns a new StatHandle. No match returns
                // the shared NoOpCallback2.INSTANCE.
                if (!v.isEmpty()) {
                    StatBinding binding = new StatBinding(descriptor, m1, state.flags, name, k1);
                    StatBindings.bind(binding, descriptor);
                    o = new StatHandle(binding);
                }
                else {
                    o = NoOpCallback2.INSTANCE;
                }
                return o;
            }
            case 1: {
                // arg0 must be a DomImpl.Dom or the cast throws.
                return DomImpl.G((SOAPEnvelope) a, n, (String) b, (String) c, (DomImpl.Dom) arg0);
            }
            default: {
                // arg0 is only logged; the callback is built with the stored name.
                MotoDesktopLog.debug("FileTransferNotificationManager", "Creating new NtfEventCallback for requestId: " + ((String) arg0));
                FileTransferNotificationManager thiz = (FileTransferNotificationManager) a;
                MobileDesktopApplication application = (MobileDesktopApplication) b;
                ConcurrentHashMap clients = (ConcurrentHashMap) c;
                return new NtfEventCallback(thiz, application, n, clients);
            }
        }
    }
}
