/*
 * Static network helpers for a phone that links to a PC over USB tethering or Wi-Fi. Connectivity
 * checks read the capabilities of the active network from ConnectivityManager, and interface
 * lookups walk the NetworkInterface enumeration and return the first match in enumeration order.
 * Peer lookups parse the kernel ARP table at /proc/net/arp. The USB checks chain these together:
 * getTetherInterfaceName, then getIpv4AddressByInterface for the phone's side, then
 * getPeerIpsByMac for the PC's side. Other helpers do IPv4 prefix and mask arithmetic and rewrite
 * DHCP packets without their router option, and lastUsbInterfaceAddress is state shared across
 * calls, written by getUsbInterfaceAddress.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.InetAddresses;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Pair;

import api.Api;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public abstract class NetUtils {

    private static final String TAG = "NetUtils";

    /**
     * A single worker thread, so tasks submitted here run one at a time in submission order.
     */
    public static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();
    public static final byte[] IPV4_BROADCAST_BYTES = {-1, -1, -1, -1};
    /**
     * removeGateways compares address fields against this to tell an unset field from a real
     * address.
     */
    public static final byte[] IPV4_ANY_BYTES = {0, 0, 0, 0};
    /**
     * Both ANY addresses are final and are assigned once, in the static block further down.
     */
    public static final Inet4Address IPV4_ANY_ADDRESS;
    public static final Inet6Address IPV6_ANY_ADDRESS;

    /**
     * Packs the int big-endian, most significant byte first; for example 0xC0A80101 gives the
     * bytes 192, 168, 1, 1, which is 192.168.1.1.
     */
    public static Inet4Address intToInet4Address(final int pInt) {
        byte[] bytes = new byte[]{(byte) ((pInt >> 24) & 0xFF), (byte) ((pInt >> 16) & 0xFF),
                (byte) ((pInt >> 8) & 0xFF), (byte) (pInt & 0xFF)};
        try {
            return (Inet4Address) InetAddress.getByAddress(bytes);
        } catch (UnknownHostException e) {
            // getByAddress fails only on a wrong array length, and this array always holds 4
            // bytes, so this branch cannot run.
            throw new AssertionError();
        }
    }

    /**
     * Looks only at the active network and asks whether it has the internet capability; a null
     * context or null capabilities gives false, with a warning logged.
     */
    public static boolean isAnyNetworkAvailable(Context context) {
        if (context == null) {
            MotoDesktopLog.warn(TAG, "isAnyNetworkAvailable context is null.");
            return false;
        }

        final ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager
                .getActiveNetwork());
        if (networkCapabilities != null) {
            boolean hasInternet = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            MotoDesktopLog.info(TAG, "isAnyNetworkAvailable hasInternet: " + hasInternet);
            return hasInternet;
        }
        MotoDesktopLog.warn(TAG, "isAnyNetworkAvailable failed, networkCapabilities is null.");
        return false;
    }

    /**
     * True only when the active network is cellular and also has the internet capability, so an
     * active Wi-Fi network gives false even when mobile data is on.
     */
    public static boolean isMobileDataAvailable(Context context) {
        if (context == null) {
            MotoDesktopLog.warnNoDetail(TAG, "isMobileDataAvailable context is null.");
            return false;
        }

        boolean isAvailable = false;
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager
                .getActiveNetwork());
        if (networkCapabilities != null) {
            boolean hasMobileData = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
            boolean hasInternet = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            MotoDesktopLog.debug(TAG, "isMobileDataAvailable hasMobileData:" + hasMobileData + ", hasInternet:" + hasInternet);
            if (hasMobileData && hasInternet) {
                isAvailable = true;
            }
        }
        return isAvailable;
    }

    /**
     * Resolves host to an address, then returns the name (not the display name) of the first
     * interface that carries an equal address. It returns null when nothing matches or any step
     * throws.
     */
    public static String getInterfaceNameByHost(String host) {
        try {
            InetAddress hostinet = InetAddress.getByName(host);
            Enumeration<NetworkInterface> faces = NetworkInterface.getNetworkInterfaces();

            while (faces.hasMoreElements()) {
                NetworkInterface face = faces.nextElement();
                Enumeration<InetAddress> addresses = face.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress addr = addresses.nextElement();
                    if (addr.equals(hostinet)) {
                        return face.getName();
                    }
                }
            }
        } catch (Exception e) {
            MotoDesktopLog.warnNoDetail(TAG, e.toString());
        }
        return null;
    }

    /**
     * Matches on display name and skips interfaces that are down; the first IPv4 address found is
     * returned in text form. Exceptions and other throwables all end in null rather than
     * propagating.
     */
    public static String getIpv4AddressByInterface(String displayName) {
        if (displayName == null)
            return null;

        try {
            Enumeration<NetworkInterface> faces = NetworkInterface.getNetworkInterfaces();
            while (faces.hasMoreElements()) {
                NetworkInterface face = faces.nextElement();
                String networkInterfaceName = face.getDisplayName();
                if (displayName.equals(networkInterfaceName) && face.isUp()) {
                    Enumeration<InetAddress> addrs = face.getInetAddresses();
                    while (addrs.hasMoreElements()) {
                        InetAddress addr = addrs.nextElement();
                        if (addr instanceof Inet4Address) {
                            return addr.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception e) {
            MotoDesktopLog.warnNoDetail(TAG, e.toString());
        } catch (Throwable tr) {
            // Avoid crash forever
        }

        return null;
    }

    /**
     * Works the same way as getIpv4AddressByInterface, but returns the first Inet6Address on the
     * named interface that is up.
     */
    public static String getIpv6AddressByInterface(String displayName) {
        if (displayName == null)
            return null;

        try {
            Enumeration<NetworkInterface> faces = NetworkInterface.getNetworkInterfaces();
            while (faces.hasMoreElements()) {
                NetworkInterface face = faces.nextElement();
                String networkInterfaceName = face.getDisplayName();
                if (displayName.equals(networkInterfaceName) && face.isUp()) {
                    Enumeration<InetAddress> addrs = face.getInetAddresses();
                    while (addrs.hasMoreElements()) {
                        InetAddress addr = addrs.nextElement();
                        if (addr instanceof Inet6Address) {
                            return addr.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception e) {
            MotoDesktopLog.warnNoDetail(TAG, e.toString());
        } catch (Throwable tr) {
            // Avoid crash forever
        }

        return null;
    }

    /**
     * Returns the display name of the first interface in enumeration order that looks like a USB
     * tether, or null if there is none.
     */
    public static String getTetherInterfaceName() {
        String interfaceName = null;
        try {
            Enumeration<NetworkInterface> faces = NetworkInterface.getNetworkInterfaces();
            while (faces.hasMoreElements()) {
                NetworkInterface face = faces.nextElement();
                String networkInterfaceName = face.getDisplayName();
                // Pattern.matches must match the whole name with a single digit, so rndis0
                // qualifies but rndis10 and rndis0x do not.
                if (Pattern.matches("ncm\\d|rndis\\d|usb\\d", networkInterfaceName)) {
                    interfaceName = face.getDisplayName();
                    break;
                }
            }
        } catch (Exception e) {
            MotoDesktopLog.warnNoDetail(TAG, e.toString());
        }
        return interfaceName;
    }

    /**
     * Scans the ARP table for the row whose fourth field (the hardware address) matches peerMac,
     * and returns that row's first field (the IP address). A null peerMac or an unreadable file
     * gives null.
     */
    public static String getPeerIpByMac(String peerMac) {
        MotoDesktopLog.debug(TAG, "getPeerIP():  peerMac= " + peerMac);
        if (peerMac != null) {
            String peerAddress = null;
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader("/proc/net/arp"));
                String line;
                while ((line = reader.readLine()) != null) {
                    MotoDesktopLog.debug(TAG, "line in /proc/net/arp is " + line);
                    // Fields are split on runs of spaces, so the header row splits as well; its
                    // fourth token has no colons and cannot reach the match count below.
                    String[] items = line.split(" +");
                    int count = 0;
                    if (items != null && items.length >= 4) {
                        // Compares octets pairwise by position, ignoring case, and counts how many
                        // agree.
                        String[] macItems = peerMac.split(":");
                        String[] mac = items[3].split(":");
                        if (mac == null)
                            continue;
                        for (int i = 0; i < mac.length; i++) {
                            if (macItems[i].equalsIgnoreCase(mac[i]))
                                count++;
                        }
                        // Five matching octets are enough, so a MAC that differs in one octet
                        // still counts. For example, aa:bb:cc:dd:ee:ff against aa:bb:cc:dd:ee:00
                        // gives a count of 5 and takes that row's IP. A later five-match row
                        // overwrites an earlier one.
                        if (count >= 5) {
                            peerAddress = items[0];
                        }
                        // Only an exact six-octet match ends the scan early; otherwise the last
                        // qualifying row wins.
                        if (count == 6) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return peerAddress;
        } else {
            return null;
        }

    }

    /**
     * Despite the parameter name, the argument is compared with the sixth field of each ARP row,
     * the device name. Callers pass interface names, so the result is the IP of every live
     * neighbour on that interface. The list is null, never empty, when nothing matches or the file
     * cannot be read.
     */
    public static ArrayList getPeerIpsByMac(String peerMac) {
        if (peerMac == null)
            return null;

        BufferedReader reader = null;
        ArrayList peerAddressList = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/net/arp"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] items = line.split(" +");
                // Rows with fewer than six fields, such as short or malformed lines, are skipped.
                if (items != null && items.length > 5) {
                    String macAddress = items[5];
                    String flags = items[2];
                    if (macAddress == null) continue;
                    // The comparison is exact and case-sensitive, and rows whose flags field is
                    // 0x0 are left out.
                    if (macAddress.equals(peerMac) && !"0x0".equalsIgnoreCase(flags)) {
                        if (peerAddressList == null) {
                            peerAddressList = new ArrayList();
                        }
                        peerAddressList.add(items[0]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return peerAddressList;
    }

    /**
     * Asks Api.tunnel_Forward to forward tcp for realDeviceId, using remotePort as both port
     * numbers. Any exception is logged at debug level and swallowed, so the caller never sees a
     * failure.
     */
    public static void mapServicePort(int remotePort, String realDeviceId) {
        try {
            MotoDesktopLog.debug(TAG, "mapServicePort realDeviceId:" + realDeviceId + ", protocol:tcp, remotePort:" + remotePort);
            Api.tunnel_Forward(realDeviceId, "tcp", remotePort, remotePort);

        } catch (Exception e) {
            MotoDesktopLog.debugWithThrowable(TAG, "mapServicePort exception", e);
        }
    }

    /** Whether airplane mode is on (the global airplane_mode_on setting is not 0). */
    public static boolean isAirplaneModeOn(Context context) {
        return android.provider.Settings.Global.getInt(context.getContentResolver(), "airplane_mode_on", 0) != 0;
    }

    public static boolean isDeviceModeActive() {
        return GattCallbackSlot.getInstance().getWifiApState() == 13;
    }

    public static boolean isWifiEnabled2(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wm.isWifiEnabled();
    }

    public static boolean isIpFormat(String sourceSerial) {
        MotoDesktopLog.debug(TAG, "isIpFormat - sourceSerial:" + sourceSerial);
        Pattern pattern = Pattern.compile("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}");
        return pattern.matcher(sourceSerial).find();
    }

    /**
     * Whether the PC named by sourceSerial is connected to this phone by USB: sourceSerial is this
     * phone's own serial, or an ip the PC holds on the USB tether interface (with no known peer
     * ips, an ipv4 address on that interface is enough). The same check
     * HotspotServiceHelper.startTethering makes inline.
     */
    public static boolean isConnectedByUsb(String sourceSerial, String ownSerial) {
        // The checks run in order: an empty serial is false, the phone's own serial is true, and a
        // serial that is not IP-like is false. Only after these does the interface lookup run.
        MotoDesktopLog.debug(TAG, "isUsbConnectedPc - sourceSerial:" + sourceSerial + ", ownSerial:" + ownSerial);
        if (TextUtils.isEmpty(sourceSerial)) {
            return false;
        }
        if (sourceSerial.equals(ownSerial)) {
            return true;
        }
        if (!isIpFormat(sourceSerial)) {
            return false;
        }
        String tetherInterfaceName = getTetherInterfaceName();
        String phoneUsbIp = getIpv4AddressByInterface(tetherInterfaceName);
        // Passes the interface name, which getPeerIpsByMac compares with the ARP device field. If
        // no tether interface exists, both lookups give null and the empty phoneUsbIp check
        // returns false.
        ArrayList pcUsbIps = getPeerIpsByMac(tetherInterfaceName);
        MotoDesktopLog.debug(TAG, "isUsbConnectedPc - iface:" + tetherInterfaceName + ", phoneUsbIp:" + phoneUsbIp + ", pcUsbIps:" + pcUsbIps);
        if (TextUtils.isEmpty(phoneUsbIp)) {
            return false;
        }
        if (pcUsbIps == null || pcUsbIps.size() <= 0) {
            return true;
        }
        boolean matched = pcUsbIps.contains(sourceSerial);
        MotoDesktopLog.debug(TAG, matched ? "isUsbConnectedPc - pc ip matched" : "isUsbConnectedPc - pc ip not matched");
        return matched;
    }

    /**
     * Collects the display names of interfaces that match any Wi-Fi or soft-AP pattern. The set is
     * empty, never null, when nothing matches or enumeration throws.
     */
    public static HashSet getWifiInterfaceNames() {
        ArrayList<String> wifiInterface = new ArrayList<>();
        // Only the wlan pattern allows more than one digit; the other patterns accept a single
        // trailing digit.
        wifiInterface.add("wlan[0-9]+");
        wifiInterface.add("softap\\d");
        wifiInterface.add("ap\\d");
        wifiInterface.add("ap_br_ap\\d");
        wifiInterface.add("ap_br_wlan\\d");
        HashSet ifaceSet = new HashSet();
        try {
            Enumeration<NetworkInterface> faces = NetworkInterface.getNetworkInterfaces();
            while (faces.hasMoreElements()) {
                NetworkInterface face = faces.nextElement();
                MotoDesktopLog.debug(TAG, "networkInterface name:" + face.getName() + ", displayName:" + face.getDisplayName());
                String networkInterfaceName = face.getDisplayName();
                // Stops at the first pattern that matches, and the set collapses duplicate names.
                for (String ifaceName : wifiInterface) {
                    if (Pattern.matches(ifaceName, networkInterfaceName)) {
                        ifaceSet.add(face.getDisplayName());
                        break;
                    }
                }
            }
        } catch (Exception e) {
            MotoDesktopLog.warnNoDetail(TAG, e.toString());
        }
        return ifaceSet;
    }

    public static boolean isInSameSubnet(int prefixLength, String selfIpString, String peerIpString) {
        boolean isInSameNet = false;
        if (TextUtils.isEmpty(selfIpString) || TextUtils.isEmpty(peerIpString)) {
            return false;
        }

        if (prefixLength > 32 || prefixLength < 0) {
            return false;
        }

        // Assumes four numeric parts: fewer parts throw ArrayIndexOutOfBoundsException and
        // non-numeric parts throw NumberFormatException, and neither is caught here.
        String[] array = selfIpString.split("\\.");
        int self = Integer.parseInt(array[0]) << 24 |
                Integer.parseInt(array[1]) << 16 |
                Integer.parseInt(array[2]) << 8 |
                Integer.parseInt(array[3]);
        array = peerIpString.split("\\.");
        int peerValue = Integer.parseInt(array[0]) << 24 |
                Integer.parseInt(array[1]) << 16 |
                Integer.parseInt(array[2]) << 8 |
                Integer.parseInt(array[3]);
        // A prefix of 0 is special-cased because Java masks an int shift count to 5 bits, so
        // shifting by 32 would leave 0xffffffff instead of 0.
        int netMask = prefixLength == 0 ? 0 : 0xffffffff << (32 - prefixLength);
        if ((self & netMask) == (peerValue & netMask)) {
            isInSameNet = true;
        }

        return isInSameNet;
    }

    /**
     * True only when the active network carries the VPN transport; a null context or null
     * capabilities gives false.
     */
    public static boolean isVpnEnabled(Context context) {
        if (context == null) {
            MotoDesktopLog.warnNoDetail(TAG, "isVpnEnable context is null, return vpn is false, don`t show the toast.");
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm.getActiveNetwork();
        NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);

        if (networkCapabilities != null) {
            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        }

        return false;
    }

    /**
     * Builds a TLS socket factory whose trust decisions come entirely from the given manager, with
     * no client key managers and the default random source. A null manager or any setup failure
     * gives null.
     */
    public static SSLSocketFactory createSslSocketFactory(X509TrustManager x509TrustManager) {
        if (x509TrustManager == null){
            return null;
        }
        SSLSocketFactory ssl;
        try {
            // Names the AndroidOpenSSL provider explicitly, so a runtime without that provider
            // lands in the catch and returns null.
            SSLContext sslcontext = SSLContext.getInstance("TLS", "AndroidOpenSSL");
            sslcontext.init(null, new TrustManager[]{x509TrustManager}, null);
            ssl = sslcontext.getSocketFactory();
            return ssl;
        } catch (NoSuchAlgorithmException | NoSuchProviderException | KeyManagementException e) {
            e.printStackTrace();
        }
        return null;
    }

    static {
        // The byte arrays have fixed lengths of 4 and 16, so getByAddress cannot reject them and
        // these throws cannot run.
        Inet4Address ipv4Any;
        try {
            ipv4Any = (Inet4Address) InetAddress.getByAddress(
                    new byte[]{0x00, 0x00, 0x00, 0x00});
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException("addr must be 4 bytes: this should never happen");
        }
        IPV4_ANY_ADDRESS = ipv4Any;
        Inet6Address ipv6Any;
        try {
            ipv6Any = (Inet6Address) InetAddress.getByAddress(
                    new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00});
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException("addr must be 16 bytes: this should never happen");
        }
        IPV6_ANY_ADDRESS = ipv6Any;
    }

    public static Pair<InetAddress, Integer> parseIpAndPrefix(String ipAndPrefix) {
        InetAddress address = null;
        int length = -1;
        try {
            // The limit of 2 keeps any later slashes in the prefix token, where parseInt then
            // rejects them.
            String[] tokens = ipAndPrefix.split("/", 2);
            // Runs before the address is parsed, so a missing slash fails here with length still
            // -1.
            length = Integer.parseInt(tokens[1]);
            // For example, /64 returns the IPv6 loopback with prefix 64.
            if (tokens[0] == null || tokens[0].isEmpty()) {
                // An empty address stands for the IPv6 loopback ::1
                byte[] loopback = new byte[16];
                loopback[15] = 1;
                return new Pair<>(Inet6Address.getByAddress("ip6-localhost",
                        loopback, 0), length);
            } else if (tokens[0].startsWith("[") && tokens[0].endsWith("]")
                    && tokens[0].indexOf(':') != -1) {
                // Strips brackets only when the token also holds a colon, so IPv4 text in brackets
                // is left as it is and fails to parse.
                tokens[0] = tokens[0].substring(1, tokens[0].length() - 1);
            }
            address = InetAddresses.parseNumericAddress(tokens[0]);
        } catch (NullPointerException | ArrayIndexOutOfBoundsException
                | IllegalArgumentException | UnknownHostException e) {
            // fall through
        }
        // Either value still at its initial state means a step failed, and the original text goes
        // into the message.
        if (address == null || length == -1) {
            throw new IllegalArgumentException("Invalid IP address and mask " + ipAndPrefix);
        }
        return new Pair<>(address, length);
    }

    /**
     * For example, prefix 24 gives 0xFFFFFF00 and prefix 0 gives 0. Out-of-range values throw
     * instead of being clamped.
     */
    public static int prefixToNetmask(final int prefix) {
        if (prefix < 0 || prefix > 32) {
            throw new IllegalArgumentException("Invalid prefix length (0 <= prefix <= 32)");
        }
        return prefix == 0 ? 0 : 0xffffffff << (32 - prefix);
    }

    /**
     * Zeroes every bit past prefix in place, for IPv4 or IPv6 byte arrays alike.
     */
    public static void applyPrefixMask(int prefix, byte[] addr) {
        if (prefix < 0 || prefix > addr.length * 8) {
            String msg = "IP address with " + addr.length +
                    " bytes has invalid prefix length " + prefix;
            throw new RuntimeException(msg);
        }
        // Finds the byte that holds the boundary. For prefix 20 that is byte 2, where 0xFF00 >> 4
        // is 0x0FF0 and the cast to byte keeps 0xF0, so the top four bits survive.
        int index = prefix / 8;
        if (index < addr.length) {
            // When prefix is a multiple of 8, the shift is 0 and the cast leaves 0x00, so the
            // boundary byte is cleared entirely.
            addr[index] &= (byte) (0xFF00 >> (prefix % 8));
            index += 1;
        }
        // When prefix covers the whole address, index already equals the length, and both the
        // partial mask and this loop are skipped.
        while (index < addr.length) {
            addr[index] = 0;
            index += 1;
        }
    }

    /**
     * Makes one blocking GET and only logs the outcome; nothing is returned. On Android it
     * therefore has to run off the main thread.
     */
    public static void checkUrlAvailable(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // The connect and read timeouts are separate, so a slow host can hold the call for
            // about six seconds.
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.setRequestMethod("GET");
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("User-Agent",
                    "Mozilla/5.0 (Android; Mobile; rv:100.0) Gecko/100.0 Firefox/100.0");
            conn.setRequestProperty("Accept", "*/*");
            conn.setRequestProperty("Connection", "close");
            int responseCode = conn.getResponseCode();
            // Any 2xx or 3xx code counts as available; redirects are followed first, so a 3xx
            // shows up only when it cannot be followed.
            boolean isAvailable = responseCode >= 200 && responseCode < 400;
            MotoDesktopLog.info(TAG, url + " isAvailable: " + isAvailable + ", responseCode: " + responseCode);
        } catch (IOException e) {
            MotoDesktopLog.warn(TAG, url + " isAvailable: false, exception occur: " + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Rewrites a DHCP packet: it chooses the reply destination from the header and removes the
     * router option, if present, from the options. The result always goes to port 68.
     */
    public static DatagramPacket removeGateways(DatagramPacket pkt) throws UnknownHostException {
        ByteBuffer buf = ByteBuffer.wrap(pkt.getData(), 0, pkt.getLength());
        InetAddress newDestAddr = InetAddress.getByAddress(IPV4_BROADCAST_BYTES);
        InetAddress anyAddress = InetAddress.getByAddress(IPV4_ANY_BYTES);
        // Offset 10 holds the 2-byte DHCP flags field, and clamping to limit keeps the position
        // valid for truncated packets.
        buf.position(Math.min(10, buf.limit()));
        // A packet too short to hold the flags field is treated as broadcast, as is one with the
        // top flag bit set.
        boolean broadcast = buf.remaining() < 2 || (buf.getShort() & (short) 0x8000) != 0;
        MotoDesktopLog.debug(TAG, "removeGateways broadcast:" + broadcast);

        // The next 16 bytes are the client, your-IP, server and relay addresses, in that order.
        if (!broadcast && buf.remaining() >= 16) {
            byte[] addrBytes = new byte[4];
            buf.get(addrBytes);
            InetAddress client = InetAddress.getByAddress(addrBytes);
            buf.get(addrBytes);
            InetAddress yourip = InetAddress.getByAddress(addrBytes);
            buf.get(addrBytes);
            // The server address is read only to move past it; the relay address follows.
            buf.get(addrBytes);
            InetAddress relayip = InetAddress.getByAddress(addrBytes);
            // The relay address wins, then the client address, then your-IP; if all three are
            // zero, the broadcast default is kept.
            if (!anyAddress.equals(relayip)) {
                newDestAddr = relayip;
            } else if (!anyAddress.equals(client)) {
                newDestAddr = client;
            } else if (!anyAddress.equals(yourip)) {
                newDestAddr = yourip;
            }
        }

        int finallength = pkt.getLength();
        // Options begin at 240, after the 236-byte fixed header and the 4-byte magic cookie.
        // currentoptstart follows the start of the option being examined.
        int currentoptstart = 240;
        int gatewayfloor = 0;
        boolean endfound = false;

        // A packet shorter than 240 bytes leaves the position at limit, so the loop never runs and
        // the packet is returned unchanged.
        buf.position(Math.min(240, buf.limit()));

        // Walk the DHCP options looking for the router option (3)
        while (buf.position() < buf.limit() && !endfound) {
            byte opttype = buf.get();
            if (opttype == (byte) 0xFF) {
                endfound = true;
            } else if (opttype == 0) {
                // A pad option is a single byte with no length field.
                currentoptstart++;
            } else if (opttype == 3) {
                if (!buf.hasRemaining()) {
                    break;
                }
                int routerssthlength = buf.get() & 0xFF;
                if (routerssthlength > buf.remaining()) {
                    break;
                }
                // Counts the type byte, the length byte and the data. With one gateway the length
                // is 4, so 6 bytes are removed and a 300-byte packet becomes 294 bytes.
                gatewayfloor = routerssthlength + 2;
                break;
            } else {
                if (!buf.hasRemaining()) {
                    break;
                }
                int optlen = buf.get() & 0xFF;
                if (optlen > buf.remaining()) {
                    break;
                }
                // Moves past the type, length and data of an option that is kept.
                currentoptstart += optlen + 2;
                buf.position(buf.position() + optlen);
            }
        }

        byte[] finalpacket;
        // Copies everything before the router option and everything after it, closing the gap.
        if (gatewayfloor > 0) {
            finallength = pkt.getLength() - gatewayfloor;
            finalpacket = new byte[finallength];
            System.arraycopy(pkt.getData(), 0, finalpacket, 0, currentoptstart);
            System.arraycopy(pkt.getData(), currentoptstart + gatewayfloor,
                    finalpacket, currentoptstart, finallength - currentoptstart);
        } else {
            // With no router option, the original data array is reused with its original length.
            finalpacket = pkt.getData();
        }

        // 68 is the DHCP client port
        return new DatagramPacket(finalpacket, finallength, newDestAddr, 68);
    }

    /** The USB tether address the phone last had (getUsbInterfaceAddress), kept after the link goes. */
    public static volatile String lastUsbInterfaceAddress;

    /** The phone's ipv4 address on the USB tether interface; null when USB is not tethered. */
    public static String getUsbInterfaceAddress() {
        // The interface lookup is skipped when no tether interface exists, since a null name would
        // only return null anyway.
        String interfaceName = getTetherInterfaceName();
        String address = interfaceName != null ? getIpv4AddressByInterface(interfaceName) : null;
        // Only a non-empty address overwrites the field, so a lookup that fails leaves the
        // previous address in place.
        if (!TextUtils.isEmpty(address)) {
            lastUsbInterfaceAddress = address;
        }
        return address;
    }

    /** The PC's address on the USB link whose phone end is usbIp (the ARP table); null when none is known. */
    public static String getUsbPeerAddress(String usbIp) {
        // Maps the phone's USB address to its interface name, then takes the ARP neighbours on
        // that device. The first row in table order is chosen, and an unknown address gives null
        // at each step.
        ArrayList peers = getPeerIpsByMac(getInterfaceNameByHost(usbIp));
        if (peers == null || peers.isEmpty()) {
            return null;
        }
        return (String) peers.get(0);
    }
}
