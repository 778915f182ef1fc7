/*
 * Stand-in for the Moto input HAL (motorola.hardware.input@1.0::IMotInput, service "default"), a
 * vendor HIDL service of the device, which is not here. The real HAL makes a uinput device per
 * deviceOpen and writes the emitted Linux input events to it. This stand-in keeps each device (its
 * enabled codes and setup), and applies the emitted events as the kernel's input layer reads them:
 * EV_REL REL_X/REL_Y (2/0, 2/1) move the device's pointer, EV_KEY (1) presses/releases its buttons,
 * each batch closed by EV_SYN SYN_REPORT. What it was sent stays in lists a test can read. A test
 * hands it to IMotInput.getService through a HwBinder shadow.
 */
package motorola.hardware.input;

import android.hidl.base.V1_0.DebugInfo;
import android.os.HwParcel;
import android.os.IHwBinder;
import android.os.IHwInterface;
import android.os.NativeHandle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import motorola.hardware.input.V1_0.IClientToken;
import motorola.hardware.input.V1_0.IMotInput;
import motorola.hardware.input.V1_0.InputEvent;
import motorola.hardware.input.V1_0.InputSetup;

public class MotInputStandIn implements IMotInput {
    /** One uinput device made through the HAL. */
    public static final class Device {
        public final int id;
        public final Map<Short, List<Short>> enabled = new LinkedHashMap<>();
        public InputSetup setup;
        public boolean open = true;
        /** The pointer's travel: the sum of the REL_X / REL_Y reports. */
        public int x;
        public int y;
        /** Button code -> held; clicks lists each pressed-then-released button, in order. */
        public final Map<Short, Boolean> buttons = new LinkedHashMap<>();
        public final List<Short> clicks = new ArrayList<>();
        /** Each SYN_REPORT'ed batch's relative move {dx, dy}. */
        public final List<int[]> moves = new ArrayList<>();

        Device(int id) {
            this.id = id;
        }
    }

    public final Map<Integer, Device> devices = new LinkedHashMap<>();
    private int nextId = 1;

    private final IHwBinder binder = new IHwBinder() {
        @Override
        public void transact(int code, HwParcel request, HwParcel reply, int flags) {
            throw new UnsupportedOperationException("in-process HAL stand-in: call it directly");
        }

        @Override
        public IHwInterface queryLocalInterface(String descriptor) {
            return kInterfaceName.equals(descriptor) ? MotInputStandIn.this : null;
        }

        @Override
        public boolean linkToDeath(IHwBinder.DeathRecipient recipient, long cookie) {
            return true;
        }

        @Override
        public boolean unlinkToDeath(IHwBinder.DeathRecipient recipient) {
            return true;
        }
    };

    @Override
    public IHwBinder asBinder() {
        return binder;
    }

    @Override
    public synchronized int deviceOpen(IClientToken token) {
        Device device = new Device(nextId++);
        devices.put(device.id, device);
        return device.id;
    }

    @Override
    public synchronized boolean deviceClose(int deviceId) {
        Device device = devices.get(deviceId);
        if (device == null || !device.open) {
            return false;
        }
        device.open = false;
        return true;
    }

    @Override
    public synchronized boolean enable(int deviceId, short type, ArrayList<Short> codes) {
        Device device = devices.get(deviceId);
        if (device == null || device.setup != null) {
            return false;
        }
        device.enabled.computeIfAbsent(type, t -> new ArrayList<>()).addAll(codes);
        return true;
    }

    @Override
    public synchronized boolean create(int deviceId, InputSetup setup) {
        Device device = devices.get(deviceId);
        if (device == null || device.setup != null) {
            return false;
        }
        device.setup = setup;
        return true;
    }

    /** Applies a batch; codes the device did not enable are dropped, as uinput drops them. */
    @Override
    public synchronized boolean emit(int deviceId, ArrayList<InputEvent> events) {
        Device device = devices.get(deviceId);
        if (device == null || !device.open || device.setup == null) {
            return false;
        }
        int dx = 0;
        int dy = 0;
        for (InputEvent event : events) {
            List<Short> codes = device.enabled.get(event.type);
            if (event.type == 0) {
                // SYN_REPORT: the batch so far is one report
                if (dx != 0 || dy != 0) {
                    device.x += dx;
                    device.y += dy;
                    device.moves.add(new int[] {dx, dy});
                }
                dx = 0;
                dy = 0;
            } else if (codes == null || !codes.contains(event.code)) {
                continue;
            } else if (event.type == 2) {
                if (event.code == 0) {
                    dx += event.value;
                } else if (event.code == 1) {
                    dy += event.value;
                }
            } else if (event.type == 1) {
                boolean held = Boolean.TRUE.equals(device.buttons.get(event.code));
                if (event.value == 0 && held) {
                    device.clicks.add(event.code);
                }
                device.buttons.put(event.code, event.value != 0);
            }
        }
        return true;
    }

    @Override
    public ArrayList<String> interfaceChain() {
        return new ArrayList<>(Arrays.asList(kInterfaceName, "android.hidl.base@1.0::IBase"));
    }

    @Override
    public void debug(NativeHandle fd, ArrayList<String> options) {
    }

    @Override
    public String interfaceDescriptor() {
        return kInterfaceName;
    }

    @Override
    public ArrayList<byte[]> getHashChain() {
        return new ArrayList<>();
    }

    @Override
    public void setHALInstrumentation() {
    }

    @Override
    public boolean linkToDeath(IHwBinder.DeathRecipient recipient, long cookie) {
        return true;
    }

    @Override
    public void ping() {
    }

    @Override
    public DebugInfo getDebugInfo() {
        return new DebugInfo();
    }

    @Override
    public void notifySyspropsChanged() {
    }

    @Override
    public boolean unlinkToDeath(IHwBinder.DeathRecipient recipient) {
        return true;
    }
}
