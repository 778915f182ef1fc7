package com.motorola.mobiledesktop.start;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNsdManager;

/**
 * A host class: Android's network service discovery (NsdManager and the platform's mDNS responder behind it).
 * Robolectric's NsdManager only records its listeners; here discoverServices browses the service type with JmDNS on
 * the host's 127.0.0.1, the network the stand-in peers announce on, and resolveService asks JmDNS for the
 * service's address, port and TXT attributes. The callbacks come on the main looper.
 */
@Implements(NsdManager.class)
public class NsdManagerHost extends ShadowNsdManager {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<NsdManager.DiscoveryListener, JmDNS> browsing = new HashMap<>();

    @Implementation
    @Override
    protected void discoverServices(String serviceType, int protocolType, NsdManager.DiscoveryListener listener) {
        new Thread(() -> {
            try {
                JmDNS jmdns = JmDNS.create(InetAddress.getByName("127.0.0.1"), "phone-nsd");
                synchronized (browsing) {
                    browsing.put(listener, jmdns);
                }
                main.post(() -> listener.onDiscoveryStarted(serviceType));
                jmdns.addServiceListener(serviceType + "local.", new ServiceListener() {
                    @Override
                    public void serviceAdded(ServiceEvent event) {
                        NsdServiceInfo info = new NsdServiceInfo();
                        info.setServiceName(event.getName());
                        info.setServiceType(serviceType);
                        main.post(() -> listener.onServiceFound(info));
                    }

                    @Override
                    public void serviceRemoved(ServiceEvent event) {
                        NsdServiceInfo info = new NsdServiceInfo();
                        info.setServiceName(event.getName());
                        info.setServiceType(serviceType);
                        main.post(() -> listener.onServiceLost(info));
                    }

                    @Override
                    public void serviceResolved(ServiceEvent event) {
                    }
                });
            } catch (IOException e) {
                main.post(() -> listener.onStartDiscoveryFailed(serviceType, NsdManager.FAILURE_INTERNAL_ERROR));
            }
        }, "NsdManagerHost-discover").start();
    }

    @Implementation
    @Override
    protected void stopServiceDiscovery(NsdManager.DiscoveryListener listener) {
        JmDNS jmdns;
        synchronized (browsing) {
            jmdns = browsing.remove(listener);
        }
        if (jmdns != null) {
            new Thread(() -> {
                try {
                    jmdns.close();
                } catch (IOException ignored) {
                    // closing only ends the browse
                }
                main.post(() -> listener.onDiscoveryStopped(""));
            }, "NsdManagerHost-stop").start();
        }
    }

    @Implementation
    @Override
    protected void resolveService(NsdServiceInfo service, NsdManager.ResolveListener listener) {
        new Thread(() -> {
            JmDNS jmdns;
            synchronized (browsing) {
                jmdns = browsing.isEmpty() ? null : browsing.values().iterator().next();
            }
            ServiceInfo found = jmdns == null ? null
                    : jmdns.getServiceInfo(service.getServiceType() + "local.", service.getServiceName(), 5000);
            if (found == null || found.getInetAddresses().length == 0) {
                main.post(() -> listener.onResolveFailed(service, NsdManager.FAILURE_INTERNAL_ERROR));
                return;
            }
            NsdServiceInfo resolved = new NsdServiceInfo();
            resolved.setServiceName(service.getServiceName());
            resolved.setServiceType(service.getServiceType());
            resolved.setHost(found.getInetAddresses()[0]);
            resolved.setPort(found.getPort());
            for (Enumeration<String> names = found.getPropertyNames(); names.hasMoreElements(); ) {
                String name = names.nextElement();
                resolved.setAttribute(name, found.getPropertyString(name));
            }
            main.post(() -> listener.onServiceResolved(resolved));
        }, "NsdManagerHost-resolve").start();
    }
}
