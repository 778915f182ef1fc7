// Stand-in for Moto's vendor input HAL (the uinput service after motorola.hardware.input@1.0: it takes
// the core.uinput parcelables, opens a device without a client token and can name it), which only the
// device has. R4InputManager (ConnectSettingsProvider) drives it to make its virtual keyboard and mouse.
// Here no kernel uinput device exists: each opened device is kept in memory with its name, its enabled
// codes per event type, its device info and the events emitted into it.
package com.motorola.mobiledesktop;

import android.os.Parcelable;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class InputHal {
    /** One open virtual input device. */
    public static final class Device {
        public final int fd;
        public String name;
        /** The device description: a core.uinput.InputSetup (input id and 80-byte name). */
        public Parcelable info;
        /** Keyed by event type (1 key, 2 relative axis, 3 absolute axis). */
        public final Map<Short, List<Short>> enabledCodes = new HashMap<>();
        public final List<SizeSpec> events = new ArrayList<>();

        Device(int fd) {
            this.fd = fd;
        }
    }

    private final AtomicInteger lastFd = new AtomicInteger(0);
    private final Map<Integer, Device> devices = new ConcurrentHashMap<>();

    /** Returns the new device's fd (never 0, which callers read as no device), or -1 on failure. */
    public int openDevice() throws RemoteException {
        int fd = lastFd.incrementAndGet();
        devices.put(fd, new Device(fd));
        return fd;
    }

    /** This HAL version can name its devices. */
    public boolean isNameSupported() {
        return true;
    }

    public boolean setName(int fd, String name) throws RemoteException {
        Device device = devices.get(fd);
        if (device == null || name == null) {
            return false;
        }
        device.name = name;
        return true;
    }

    public boolean enable(int fd, short type, ArrayList<Short> codes) throws RemoteException {
        Device device = devices.get(fd);
        if (device == null) {
            return false;
        }
        synchronized (device) {
            List<Short> enabled = device.enabledCodes.get(type);
            if (enabled == null) {
                enabled = new ArrayList<>();
                device.enabledCodes.put(type, enabled);
            }
            for (Short code : codes) {
                if (!enabled.contains(code)) {
                    enabled.add(code);
                }
            }
        }
        return true;
    }

    public boolean setDeviceInfo(int fd, Parcelable info) throws RemoteException {
        Device device = devices.get(fd);
        if (device == null || info == null) {
            return false;
        }
        device.info = info;
        return true;
    }

    public boolean deviceClose(int fd) throws RemoteException {
        return devices.remove(fd) != null;
    }

    /** Each entry is one input event: width = type, height = code, density = value. */
    public boolean emit(int fd, ArrayList<SizeSpec> events) throws RemoteException {
        Device device = devices.get(fd);
        if (device == null) {
            return false;
        }
        synchronized (device) {
            device.events.addAll(events);
        }
        return true;
    }
}
