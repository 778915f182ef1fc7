package com.motorola.readyforassist.connectivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.motorola.mobiledesktop.BleGattServerManager;
import com.motorola.mobiledesktop.PacketSink;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.mobiledesktop.start.UsbDeviceHost;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

/**
 * A device in accessory mode on the phone's USB port (the system's USB_DEVICE_ATTACHED, permission held): the USB
 * link (PacketSink) opens its bulk endpoints and becomes the USB channels' provider, so the phone's policy answer to
 * a PC over GATT offers usb_proxy first. A framed packet the device sends opens a channel to the local port it names,
 * and what that port answers goes back to the device framed on the same channel.
 */
@RunWith(FreshSandboxRunner.class)
@Config(instrumentedPackages = "com.motorola.readyforassist.connectivity.UsbProxyLinkTest", shadows = UsbDeviceHost.class)
public class UsbProxyLinkTest {
    @Test
    public void anAccessoryOnTheUsbPortIsOfferedAsUsbProxyAndCarriesFramedData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = GattPolicyRequestTest.startWithBluetooth(app);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        StandInPeer peer = ProgramStart.peer = new StandInPeer(new File("target/peer-usb"));
        BleGattServerManager gatt = GattPolicyRequestTest.openGattServer(app, start);

        // a device in accessory mode (Google's accessory ids) with a bulk IN and a bulk OUT endpoint is attached
        UsbEndpoint in = new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0);
        UsbEndpoint out = new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0);
        UsbInterface accessoryInterface = new UsbInterface(0, 0, "accessory", 255, 255, 0);
        accessoryInterface.setEndpoints(new UsbEndpoint[] {in, out});
        UsbConfiguration configuration = new UsbConfiguration(1, "accessory", 0x80, 250);
        configuration.setInterfaces(new UsbInterface[] {accessoryInterface});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 6353, 11521, 0, 0, 0, "Acme", "Tablet", "1.0",
                new UsbConfiguration[] {configuration}, "0123", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "0123";
                    }
                });
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, true);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        MotoConnectivityManager phone = MotoConnectivityManager.getInstance(app);
        assertTrue("the USB channels are up with a proxy port",
                ProgramStart.waitFor(5000, () -> phone.usbChannelManager.active && phone.getSocketProxyPort() > 0));

        // a PC asks over GATT for the phone's connection info: the policy offers usb_proxy first
        BluetoothDevice pc = adapter.getRemoteDevice("00:11:22:33:44:78");
        GattPolicyRequestTest.connect(gatt, pc);
        byte[] answer = GattPolicyRequestTest.askPolicy(gatt, pc, peer);
        JsonObject info = JsonParser.parseString(new String(Arrays.copyOfRange(answer, 17, answer.length),
                StandardCharsets.UTF_8)).getAsJsonObject();
        assertTrue(info.getAsJsonArray("policies").get(0).getAsJsonObject().has("usb_proxy"));

        // the device opens a channel to a local port with a framed packet; the port's answer comes back framed
        UsbDeviceHost usb = Shadow.extract(PacketSink.instance.connection);
        try (ServerSocket service = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            int port = service.getLocalPort();
            usb.deviceSends(frame(40000, port, 1, "hello".getBytes(StandardCharsets.UTF_8)));
            service.setSoTimeout(5000);
            try (Socket local = service.accept()) {
                local.setSoTimeout(5000);
                InputStream input = local.getInputStream();
                byte[] got = new byte[5];
                for (int n = 0; n < 5; ) {
                    n += input.read(got, n, 5 - n);
                }
                assertEquals("hello", new String(got, StandardCharsets.UTF_8));
                local.getOutputStream().write("world".getBytes(StandardCharsets.UTF_8));
                byte[] back = usb.sentToDevice.poll(5, TimeUnit.SECONDS);
                assertNotNull("the answer went out on the bulk OUT endpoint", back);
                assertArrayEquals("framed on the same channel", frame(40000, port, 1, "world".getBytes(StandardCharsets.UTF_8)), back);
            }
        }
    }

    @Test
    @Config(instrumentedPackages = "split.com.motorola.readyforassist.connectivity.UsbProxyLinkTest")
    public void aPacketWhoseHeaderIsSplitOverTwoUsbReadsReachesThePortWhole() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GattPolicyRequestTest.startWithBluetooth(app);
        attachAccessory(app);
        MotoConnectivityManager phone = MotoConnectivityManager.getInstance(app);
        assertTrue("the USB channels are up", ProgramStart.waitFor(5000, () -> phone.usbChannelManager.active));

        UsbDeviceHost usb = Shadow.extract(PacketSink.instance.connection);
        try (ServerSocket service = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            int port = service.getLocalPort();
            usb.deviceSends(frame(40000, port, 1, "hello".getBytes(StandardCharsets.UTF_8)));
            service.setSoTimeout(5000);
            try (Socket local = service.accept()) {
                local.setSoTimeout(5000);
                InputStream input = local.getInputStream();
                assertEquals("hello", read(input, 5));
                // one read carries a whole packet and the first 10 bytes of the next one's header; the next read the rest
                byte[] second = frame(40000, port, 2, "there".getBytes(StandardCharsets.UTF_8));
                byte[] third = frame(40000, port, 3, "again".getBytes(StandardCharsets.UTF_8));
                ByteBuffer firstRead = ByteBuffer.allocate(second.length + 10).put(second).put(third, 0, 10);
                usb.deviceSends(firstRead.array());
                usb.deviceSends(Arrays.copyOfRange(third, 10, third.length));
                assertEquals("both packets reach the port", "thereagain", read(input, 10));
            }
        }
    }

    /** The system attaches a device in accessory mode with a bulk IN and a bulk OUT endpoint, permission held. */
    static void attachAccessory(Application app) {
        UsbEndpoint in = new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0);
        UsbEndpoint out = new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0);
        UsbInterface accessoryInterface = new UsbInterface(0, 0, "accessory", 255, 255, 0);
        accessoryInterface.setEndpoints(new UsbEndpoint[] {in, out});
        UsbConfiguration configuration = new UsbConfiguration(1, "accessory", 0x80, 250);
        configuration.setInterfaces(new UsbInterface[] {accessoryInterface});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 6353, 11521, 0, 0, 0, "Acme", "Tablet", "1.0",
                new UsbConfiguration[] {configuration}, "0123", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "0123";
                    }
                });
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, true);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
    }

    /** Up to count bytes from the local port, as many as come before its read times out. */
    static String read(InputStream input, int count) throws Exception {
        byte[] got = new byte[count];
        int n = 0;
        try {
            for (int r = 0; n < count && r >= 0; ) {
                r = input.read(got, n, count - n);
                n += Math.max(r, 0);
            }
        } catch (SocketTimeoutException timedOut) {
            // what came so far
        }
        return new String(got, 0, n, StandardCharsets.UTF_8);
    }

    /**
     * One data packet of a CRC-checked channel: header start, 2 bytes unused here, type 0, kind 0, the channel's two
     * ids, the packet's id, the payload's length, header end, then the payload and a CRC-32 of header and payload.
     */
    static byte[] frame(int productId, int vendorId, int dataId, byte[] payload) {
        ByteBuffer packet = ByteBuffer.allocate(24 + payload.length);
        packet.put(new byte[] {(byte) 0x82, 4, 0, 0}).putShort((short) 16384).put((byte) 0).put((byte) 0)
                .putShort((short) productId).putShort((short) vendorId).putInt(dataId).putShort((short) payload.length)
                .put(new byte[] {4, (byte) 0x82}).put(payload);
        CRC32 crc = new CRC32();
        crc.update(packet.array(), 0, 20 + payload.length);
        return packet.putInt((int) crc.getValue()).array();
    }
}
