package com.motorola.mobiledesktop;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pManager;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.net.LinkAddress;
import com.motorola.cn.shareunion.ShareMainService;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.core.tethering.InterfaceConfigurationParcel;
import com.motorola.mobiledesktop.db.AppDatabase_Impl;

import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;

/**
 * Both fields are untyped. Each constructor stores different objects in them, and each method
 * casts them to the types its matching constructor stored. Calling a method on an instance built
 * by another constructor fails with ClassCastException.
 */
public final class DownstreamConfig implements ResolverExtension, AnnotationSource, ResultCallback4 {
    public final Object channels;
    public Object listener;

    public DownstreamConfig() {
        this.channels = new int[10];
        this.listener = new int[10];
    }

    /**
     * channels keeps the registry for computeBezoutCoefficients, which reads its bezoutState. The
     * registry's value must be a BigInteger or the cast throws.
     */
    public DownstreamConfig(AbstractEcCurve abstractEcCurve, BleConnectionRegistry bleConnectionRegistry) {
        this.channels = bleConnectionRegistry;
        this.listener = new ChannelHandler(abstractEcCurve.fromBigInteger((BigInteger) bleConnectionRegistry.value), 19);
    }

    /**
     * Uses the star projection of the default type. When there is no default type, or the
     * projection comes back null, it falls back to the lazy value in channels that the
     * ModeDispatcher constructor sets.
     */
    public ConfigBuilder3 resolveFallbackType(TypeAttrs typeAttrs) {
        ConfigBuilder3 configBuilder3;
        kn8 defaultType = typeAttrs.defaultType;
        if (defaultType == null || (configBuilder3 = TypeStarProjector.starProject(defaultType)) == null) {
            configBuilder3 = (ErrorTypeImpl) ((SynchronizedLazy) this.channels).getValue();
        }
        return configBuilder3;
    }

    public DownstreamConfig(Object obj, Object obj2) {
        this.listener = obj;
        this.channels = obj2;
    }

    /**
     * Counter and flag for tryAcquire and release. The count starts at zero and the flag at false,
     * so acquires succeed while the flag stays false. The ReceiverInvoker argument is not kept.
     */
    public DownstreamConfig(ReceiverInvoker receiverInvoker) {
        this.channels = new AtomicInteger(0);
        this.listener = new AtomicBoolean(false);
    }

    public DownstreamConfig(AppDatabase_Impl database) {
        this.channels = database;
        this.listener = new ListFactory(7);
    }

    /**
     * Both arguments must be non-null. The lookup goes through the function the ModeDispatcher
     * constructor stored in listener, with a key that pairs the parameter and the attributes.
     */
    public ClientRoute resolveTypeParameter(TypeParameterRef typeParameterRef, TypeAttrs typeAttrs) {
        Intrinsics.checkNotNullParameter(typeParameterRef, "typeParameter");
        Intrinsics.checkNotNullParameter(typeAttrs, "typeAttr");
        TypeParameterAttrKey typeParameterAttrKey = new TypeParameterAttrKey(typeParameterRef, typeAttrs);
        return (ClientRoute) ((fl5) this.listener).invoke(typeParameterAttrKey);
    }

    /**
     * Runs when the Wi-Fi Direct connect fails. The membership goes back to the service as its
     * pending request and busy is cleared. Then group info and connection info are both queried,
     * and their results go to the stubs.
     */
    @Override
    public void onFailure(String str) {
        int flags = ShareMainService.defaultFlags;
        TraceLog.debug("ShareMainService", "connectWifip2p: wifiDirectConnect - Failure. reason" + str);
        Membership membership = (Membership) this.channels;
        ShareMainService shareMainService = (ShareMainService) this.listener;
        shareMainService.pendingRequest = membership;
        shareMainService.busy = false;
        P2pGroupManager p2pGroupManager = shareMainService.p2pManager;
        GroupInfoListenerStub groupInfoListenerStub = new GroupInfoListenerStub(this, 3);
        WifiDirectStorageManager wifiDirectStorageManager = p2pGroupManager.p2pManagerHolder;
        WifiP2pManager wifiP2pManager = (WifiP2pManager) wifiDirectStorageManager.p2pManager;
        // With no platform WifiP2pManager there is nothing to query, so this logs and moves on to
        // the connection-info query.
        if (wifiP2pManager == null) {
            MotoDesktopLog.debug("zc", " P2P_SERVICE is not available.");
        } else {
            wifiP2pManager.requestGroupInfo((WifiP2pManager.Channel) wifiDirectStorageManager.p2pChannel, new WifiP2pGroupInfoForwarder(groupInfoListenerStub));
        }
        P2pGroupManager p2pGroupManager2 = shareMainService.p2pManager;
        ConnectionInfoStub connectionInfoStub = new ConnectionInfoStub(this, 3);
        WifiDirectStorageManager wifiDirectStorageManager2 = p2pGroupManager2.p2pManagerHolder;
        WifiP2pManager wifiP2pManager2 = (WifiP2pManager) wifiDirectStorageManager2.p2pManager;
        if (wifiP2pManager2 == null) {
            MotoDesktopLog.debug("zc", " P2P_SERVICE is not available.");
        } else {
            wifiP2pManager2.requestConnectionInfo((WifiP2pManager.Channel) wifiDirectStorageManager2.p2pChannel, new WifiP2pConnectionInfoForwarder(connectionInfoStub));
        }
    }

    /**
     * Records the port of the membership's server socket on the service. As in onFailure, channels
     * must be a Membership and listener a ShareMainService.
     */
    @Override
    public void onSuccess() {
        int flags = ShareMainService.defaultFlags;
        TraceLog.info("ShareMainService", "connectWifip2p: wifiDirectConnect - Success");
        int port = ((Membership) this.channels).serverSocket.getPort();
        ((ShareMainService) this.listener).serverPort = port;
    }

    /**
     * The layout is not kept; only the two text views are stored.
     */
    public DownstreamConfig(LinearLayout linearLayout, TextView textView, TextView textView2) {
        this.channels = textView;
        this.listener = textView2;
    }

    /**
     * module and protocol must be non-null; bleDeviceManager is not checked. channels holds the
     * protocol extensions that every load method reads. listener holds the registry that
     * deserializes annotations and resolves constants.
     */
    public DownstreamConfig(q46 module, BleDeviceManager bleDeviceManager, ProtoBindings protoBindings) {
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(protoBindings, "protocol");
        this.channels = protoBindings;
        this.listener = new BleConnectionRegistry(module, bleDeviceManager);
    }

    /**
     * Both fields wrap callbacks that receive this. channels backs resolveFallbackType and
     * listener backs resolveTypeParameter.
     */
    public DownstreamConfig(ModeDispatcher modeDispatcher) {
        SerialDescriptorHolder serialDescriptorHolder = new SerialDescriptorHolder("Type parameter upper bound erasure results");
        this.channels = LazyKt.lazy(new LazyValueSupplier3(this, 0));
        this.listener = serialDescriptorHolder.memoize(new DispatchFunction(this, 26));
    }

    /**
     * channels is the interface name passed to setInterfaceAddress. listener is the registration
     * whose manager that method calls.
     */
    public DownstreamConfig(String str, GattCallbackRegistration gattCallbackRegistration) {
        this.channels = str;
        this.listener = gattCallbackRegistration;
    }

    /**
     * Channel table keyed by channel id, the ids a client lists in its comma-separated source. Ids
     * 4 and 5 have no entry, so lookups for them return null and the senders skip or report them.
     */
    public DownstreamConfig(Context context) {
        HashMap hashMap = new HashMap();
        this.channels = hashMap;
        Integer valueOf = 2;
        hashMap.put(valueOf, new ChannelSender());
        ((HashMap) this.channels).put(1, new BleChannel(context));
        ((HashMap) this.channels).put(0, new RemoteFileSender(context));
        Integer valueOf2 = 3;
        WifiChannel wifiChannel = new WifiChannel();
        // The Wi-Fi channel gets its own single-thread executor, so its tasks run one at a time in
        // submission order.
        wifiChannel.executor = Executors.newSingleThreadExecutor();
        WifiChannelReceiver wifiChannelReceiver = new WifiChannelReceiver(wifiChannel);
        wifiChannel.context = context;
        // The MDNS manager comes from getInstance and is shared, so the receiver is added while
        // holding that manager's listeners lock.
        MdnsManager mdnsManager = MdnsManager.getInstance(context);
        wifiChannel.mdnsManager = mdnsManager;
        synchronized (mdnsManager.listeners) {
            mdnsManager.listeners.add(wifiChannelReceiver);
        }
        ((HashMap) this.channels).put(valueOf2, wifiChannel);
        Integer valueOf3 = 6;
        // Double-checked creation of the shared sender for id 6. The second null check under the
        // class lock keeps two threads from each creating one. Ids 2 and 8 get their own separate
        // ChannelSender instances.
        if (ChannelSender.instance == null) {
            synchronized (ChannelSender.class) {
                if (ChannelSender.instance == null) {
                    ChannelSender.instance = new ChannelSender(context, 0);
                }
            }
        }
        ((HashMap) this.channels).put(valueOf3, ChannelSender.instance);
        ((HashMap) this.channels).put(7, new ExecutorHolder2(context));
        ((HashMap) this.channels).put(8, new ChannelSender(context, 1));
        ((HashMap) this.channels).put(9, new CloudPushChannel(context));
        ((HashMap) this.channels).put(10, P2PChannel.getInstance(context));
    }

    /**
     * Constructor and function protos read one extension each. Property protos pick one by kind
     * ordinal: 1 is property, 2 getter, 3 setter. Any other ordinal, or any other proto type,
     * throws IllegalStateException. A missing extension yields an empty list.
     */
    @Override
    public List loadCallableAnnotations(Owner owner, ProtoMessage proto, int i) {
        Intrinsics.checkNotNullParameter(proto, "proto");
        ToolHelper.checkNotNullWithMessage(i, "kind");
        boolean z = proto instanceof ConstructorProto;
        ExtensionProtocol protocol = (ProtoBindings) this.channels;
        Iterable iterable;
        if (z) {
            iterable = (List) ((ConstructorProto) proto).getExtension(protocol.constructorAnnotation);
        } else if (proto instanceof FunctionProto) {
            iterable = (List) ((FunctionProto) proto).getExtension(protocol.functionAnnotation);
        } else {
            if (!(proto instanceof PropertyProto)) {
                throw new IllegalStateException(("Unknown message: " + proto).toString());
            }
            int ordinal = StringUtils4.ordinalOf(i);
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        throw new IllegalStateException("Unsupported callable kind with property proto");
                    }
                    iterable = (List) ((PropertyProto) proto).getExtension(protocol.propertySetterAnnotation);
                } else {
                    iterable = (List) ((PropertyProto) proto).getExtension(protocol.propertyGetterAnnotation);
                }
            } else {
                iterable = (List) ((PropertyProto) proto).getExtension(protocol.propertyAnnotation);
            }
        }
        if (iterable == null) {
            iterable = kotlin.collections.EmptyList.INSTANCE;
        }
        // Presized from the source size, or 10 when it has none. The result holds one annotation
        // per entry, in source order.
        ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            arrayList.add(deserializeAnnotation((RepeatedItemMessage) it.next(), (NameTable) owner.nameResolver));
        }
        return arrayList;
    }

    /**
     * Checks the proto and kind but always returns an empty list, because the iterable is fixed
     * empty and the loop never runs. Property protos accept ordinals 1 to 3 only.
     */
    @Override
    public List loadCallableReceiverAnnotations(Owner owner, ProtoMessage proto, int i) {
        Intrinsics.checkNotNullParameter(proto, "proto");
        ToolHelper.checkNotNullWithMessage(i, "kind");
        boolean z = proto instanceof FunctionProto;
        ProtoBindings protoBindings = (ProtoBindings) this.channels;
        if (!z) {
            if (proto instanceof PropertyProto) {
                int ordinal = StringUtils4.ordinalOf(i);
                if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                    throw new IllegalStateException("Unsupported callable kind with property proto for receiver annotations: ".concat(i != 1 ? i != 2 ? i != 3 ? i != 4 ? "null" : "PROPERTY_SETTER" : "PROPERTY_GETTER" : "PROPERTY" : "FUNCTION").toString());
                }
                // getClass() only serves as a null check. It throws NullPointerException when no
                // protocol bindings are stored.
                protoBindings.getClass();
            } else {
                throw new IllegalStateException(("Unknown message: " + proto).toString());
            }
        } else {
            protoBindings.getClass();
        }
        Iterable iterable = kotlin.collections.EmptyList.INSTANCE;
        ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            arrayList.add(deserializeAnnotation((RepeatedItemMessage) it.next(), (NameTable) owner.nameResolver));
        }
        return arrayList;
    }

    /**
     * Class annotations come from the container's message, and names resolve through the
     * container's own resolver.
     */
    @Override
    public ArrayList loadClassAnnotations(ClassOwner container) {
        Intrinsics.checkNotNullParameter(container, "container");
        ProtoExtension classAnnotation = ((ProtoBindings) this.channels).classAnnotation;
        Iterable iterable = (List) container.message.getExtension(classAnnotation);
        if (iterable == null) {
            iterable = kotlin.collections.EmptyList.INSTANCE;
        }
        ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            arrayList.add(deserializeAnnotation((RepeatedItemMessage) it.next(), (NameTable) container.nameResolver));
        }
        return arrayList;
    }

    @Override
    public ArrayList loadTypeParameterAnnotations(TypeParameterProto proto, NameTable nameResolver) {
        Intrinsics.checkNotNullParameter(proto, "proto");
        Intrinsics.checkNotNullParameter(nameResolver, "nameResolver");
        Iterable iterable = (List) proto.getExtension(((ProtoBindings) this.channels).typeParameterAnnotation);
        if (iterable == null) {
            iterable = kotlin.collections.EmptyList.INSTANCE;
        }
        ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            arrayList.add(deserializeAnnotation((RepeatedItemMessage) it.next(), nameResolver));
        }
        return arrayList;
    }

    /**
     * Always returns an empty list; the proto and the bindings are only checked for null.
     */
    @Override
    public List loadEnumEntryAnnotations(Owner owner, PropertyProto proto) {
        Intrinsics.checkNotNullParameter(proto, "proto");
        ((ProtoBindings) this.channels).getClass();
        Iterable iterable = kotlin.collections.EmptyList.INSTANCE;
        ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            arrayList.add(deserializeAnnotation((RepeatedItemMessage) it.next(), (NameTable) owner.nameResolver));
        }
        return arrayList;
    }

    /**
     * Only the value parameter's extension is read. The callable proto and kind are just
     * null-checked, the two indexes are unused, and valueParameterProto itself is not checked.
     */
    @Override
    public List loadValueParameterAnnotations(Owner owner, ProtoMessage callableProto, int i, int i2, ValueParameterProto valueParameterProto) {
        Intrinsics.checkNotNullParameter(callableProto, "callableProto");
        ToolHelper.checkNotNullWithMessage(i, "kind");
        Iterable iterable = (List) valueParameterProto.getExtension(((ProtoBindings) this.channels).valueParameterAnnotation);
        if (iterable == null) {
            iterable = kotlin.collections.EmptyList.INSTANCE;
        }
        ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            arrayList.add(deserializeAnnotation((RepeatedItemMessage) it.next(), (NameTable) owner.nameResolver));
        }
        return arrayList;
    }

    /**
     * Like the enum-entry method, this always returns an empty list.
     */
    @Override
    public List loadDelegateFieldAnnotations(Owner owner, PropertyProto proto) {
        Intrinsics.checkNotNullParameter(proto, "proto");
        ((ProtoBindings) this.channels).getClass();
        Iterable iterable = kotlin.collections.EmptyList.INSTANCE;
        ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            arrayList.add(deserializeAnnotation((RepeatedItemMessage) it.next(), (NameTable) owner.nameResolver));
        }
        return arrayList;
    }

    /**
     * Always returns null; the proto is only null-checked.
     */
    @Override
    public Object loadDefaultConstant(Owner owner, PropertyProto proto, ClientRoute clientRoute) {
        Intrinsics.checkNotNullParameter(proto, "proto");
        return null;
    }

    @Override
    public List loadPropertyAnnotations(ClassOwner container, EntryProto entryProto) {
        Intrinsics.checkNotNullParameter(container, "container");
        Iterable iterable = (List) entryProto.getExtension(((ProtoBindings) this.channels).propertyFieldAnnotation);
        if (iterable == null) {
            iterable = kotlin.collections.EmptyList.INSTANCE;
        }
        ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            arrayList.add(deserializeAnnotation((RepeatedItemMessage) it.next(), (NameTable) container.nameResolver));
        }
        return arrayList;
    }

    @Override
    public ArrayList loadTypeAnnotations(TypeProto proto, NameTable nameResolver) {
        Intrinsics.checkNotNullParameter(proto, "proto");
        Intrinsics.checkNotNullParameter(nameResolver, "nameResolver");
        Iterable iterable = (List) proto.getExtension(((ProtoBindings) this.channels).typeAnnotation);
        if (iterable == null) {
            iterable = kotlin.collections.EmptyList.INSTANCE;
        }
        ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            arrayList.add(deserializeAnnotation((RepeatedItemMessage) it.next(), nameResolver));
        }
        return arrayList;
    }

    /**
     * Returns null when the property has no constant extension. Otherwise the registry in listener
     * resolves the value together with clientRoute.
     */
    @Override
    public Object loadConstant(Owner owner, PropertyProto proto, ClientRoute clientRoute) {
        Intrinsics.checkNotNullParameter(proto, "proto");
        SerializedMessage value = (SerializedMessage) DataSourceFactory.getExtensionOrNull(proto, ((ProtoBindings) this.channels).constantAnnotation);
        return value == null ? null : ((BleConnectionRegistry) this.listener).resolveValue(clientRoute, value, (NameTable) owner.nameResolver);
    }

    /**
     * listener must be the registry from the ProtoBindings constructor. Every load method funnels
     * through here.
     */
    public AnnotationRef deserializeAnnotation(RepeatedItemMessage proto, NameTable nameResolver) {
        Intrinsics.checkNotNullParameter(proto, "proto");
        Intrinsics.checkNotNullParameter(nameResolver, "nameResolver");
        return ((BleConnectionRegistry) this.listener).deserialize(proto, nameResolver);
    }

    /**
     * The flag check and the increment happen under one lock shared with release, so no acquire is
     * counted once the flag reads true. Returns whether the count was taken.
     */
    public boolean tryAcquire() {
        synchronized (this) {
            if (!((AtomicBoolean) this.listener).get()) {
                ((AtomicInteger) this.channels).incrementAndGet();
                return true;
            }
        }
        return false;
    }

    /**
     * Splits k into two parts using the stored parameters. c0 and c1 come from multiplyShiftRound
     * of k with r0 and r1. The first part is k − (c0·s0 + c1·s1) and the second is −(c0·t0 +
     * c1·t1). Example: k 20, c0 2, c1 1, s0 3, s1 4, t0 5, t1 6 gives 10 and −16.
     */
    public BigInteger[] computeBezoutCoefficients(BigInteger bigInteger) {
        BigInteger[] bigIntegerArr = new BigInteger[2];
        wl1 parameters = (wl1) ((BleConnectionRegistry) this.channels).bezoutState;
        BigInteger r0 = (BigInteger) parameters.r0;
        int bitLength = parameters.bitLength;
        BigInteger multiplyShiftRound = DesktopModeManager.multiplyShiftRound(bitLength, bigInteger, r0);
        BigInteger multiplyShiftRound2 = DesktopModeManager.multiplyShiftRound(bitLength, bigInteger, (BigInteger) parameters.r1);
        bigIntegerArr[0] = bigInteger.subtract(multiplyShiftRound.multiply((BigInteger) parameters.s0).add(multiplyShiftRound2.multiply((BigInteger) parameters.s1)));
        bigIntegerArr[1] = multiplyShiftRound.multiply((BigInteger) parameters.t0).add(multiplyShiftRound2.multiply((BigInteger) parameters.t1)).negate();
        return bigIntegerArr;
    }

    /**
     * The source is a comma-separated list of channel ids. An empty source, empty tokens such as
     * in "1,,3", and ids with no channel are skipped. A non-numeric token throws
     * NumberFormatException. Each matching handler receives the client.
     */
    public void disconnect(RemoteClient remoteClient) {
        MotoDesktopLog.debug("R4ChannelManager", "disconnect client:" + remoteClient);
        String source = remoteClient.getSource();
        if (!TextUtils.isEmpty(source)) {
            for (String str : source.split(",")) {
                if (!TextUtils.isEmpty(str)) {
                    Integer valueOf = Integer.valueOf(Integer.parseInt(str));
                    RemoteMessageHandler remoteMessageHandler = (RemoteMessageHandler) ((HashMap) this.channels).getOrDefault(valueOf, null);
                    if (remoteMessageHandler != null) {
                        remoteMessageHandler.onConnect(remoteClient);
                    }
                }
            }
        }
    }

    /**
     * Tries the ids from index i onward, and the first registered channel wins. i must lie within
     * strArr. The callback receives the list and the current index. Example: {"5","3"} from index
     * 0: id 5 has no channel, so id 3, the Wi-Fi channel, is used.
     */
    public void sendChannel(final RemoteClient remoteClient, final byte[] bArr, final String[] strArr, final int i) {
        String str = strArr[i];
        MotoDesktopLog.debug("R4ChannelManager", "send channel:" + str);
        Integer num = Integer.valueOf(Integer.parseInt(str));
        RemoteMessageHandler remoteMessageHandler = (RemoteMessageHandler) ((HashMap) this.channels).getOrDefault(num, null);
        if (remoteMessageHandler != null) {
            remoteMessageHandler.sendBinary(remoteClient, bArr, true, new NextChannelCallback(this, strArr, i, remoteClient, bArr));
            return;
        }
        // When the end is reached with no registered channel, this returns without notifying
        // anyone. Recursion depth grows by one per unregistered id.
        int i2 = i + 1;
        LogFormatter2.warnWithIndex("Cannot send by this channel:", i2, str, ", try next channel, nextIndex:", "R4ChannelManager");
        if (i2 < strArr.length) {
            sendChannel(remoteClient, bArr, strArr, i2);
        }
    }

    /**
     * Unlike sendChannel, this sends over every registered id in the source, each with its own
     * callback. Every token must be numeric; an empty token throws NumberFormatException. The
     * Context constructor leaves listener null, and a null listener skips all notifications.
     */
    public void sendToChannels(final RemoteClient remoteClient, String str, boolean z) {
        String source = remoteClient.getSource();
        // When logAndCheckEmpty reports the source empty, a failure on channel -1 is reported
        // unless z is set.
        if (DebugLog.logAndCheckEmpty("send source:", source, "R4ChannelManager", source)) {
            if (!z && this.listener != null) {
                ((ChannelCallback) this.listener).notifyClientEvent(remoteClient, -1, str, false, 1, "");
                return;
            }
            return;
        }
        final String[] split = source.split(",");
        boolean z3 = false;
        if (split != null) {
            for (final String str2 : split) {
                Integer num = Integer.valueOf(Integer.parseInt(str2));
                RemoteMessageHandler remoteMessageHandler = (RemoteMessageHandler) ((HashMap) this.channels).getOrDefault(num, null);
                if (remoteMessageHandler != null) {
                    remoteMessageHandler.sendText(remoteClient, str, z, new TextChannelCallback(this, split, z, remoteClient, str));
                    z3 = true;
                } else if (!z && this.listener != null) {
                    ((ChannelCallback) this.listener).notifyClientEvent(remoteClient, Integer.parseInt(str2), "", false, 1, "");
                }
            }
        }
        // The -1 failure fires whenever no id had a channel, whatever z is.
        if (!z3 && this.listener != null) {
            ((ChannelCallback) this.listener).notifyClientEvent(remoteClient, -1, str, false, 1, "");
        }
    }

    /**
     * Only IPv4 addresses are accepted; anything else throws IllegalArgumentException. A null bool
     * leaves flags empty, true sends "up" and false sends "down". An address with prefix 24 sends
     * its dotted host string and prefixLength 24.
     */
    public boolean setInterfaceAddress(LinkAddress linkAddress, Boolean bool) {
        InetAddress inetAddress = linkAddress.a;
        if (inetAddress instanceof Inet4Address) {
            InterfaceConfigurationParcel interfaceConfigurationParcel = new InterfaceConfigurationParcel();
            String str = (String) this.channels;
            interfaceConfigurationParcel.ifName = str;
            interfaceConfigurationParcel.ipv4Addr = inetAddress.getHostAddress();
            interfaceConfigurationParcel.prefixLength = linkAddress.b;
            interfaceConfigurationParcel.hwAddr = "";
            if (bool == null) {
                interfaceConfigurationParcel.flags = new String[0];
            } else {
                interfaceConfigurationParcel.flags = bool.booleanValue() ? new String[]{"up"} : new String[]{"down"};
            }
            MotoDesktopCoreManager coreManager = (MotoDesktopCoreManager) ((GattCallbackRegistration) this.listener).target;
            coreManager.getClass();
            // Returns true only when the feature is on, the desktop manager is present and the
            // call does not throw. A missing manager or an exception is logged, and every other
            // path returns false.
            try {
                if (CoreFeatures.enabled) {
                    IMotoDesktopManager desktopManager = coreManager.motoDesktopManager;
                    if (desktopManager != null) {
                        desktopManager.setInterfaceConfig(str, interfaceConfigurationParcel);
                        return true;
                    }
                    MotoDesktopLog.error("MotoDesktopCoreManager", "setInterfaceConfig MotoDesktopManager is null");
                }
            } catch (Exception e) {
                ToolHelper.logExceptionString(e, new StringBuilder("setInterfaceConfig error: "), "MotoDesktopCoreManager");
            }
            return false;
        }
        throw new IllegalArgumentException("Invalid or mismatched Inet4Address");
    }

    /**
     * Only the first type in list is examined. An empty list, or a first type whose classifier is
     * neither fn1 nor a TypeParameterRef, yields an empty set.
     */
    public BackedSet computeBoundTypes(ErasureHelper erasureHelper, List list, TypeAttrs typeAttrs) {
        BackedSet backedSet = new BackedSet();
        Iterator it = list.iterator();
        if (it.hasNext()) {
            ClientRoute clientRoute = (ClientRoute) it.next();
            jo1 classifier = clientRoute.getConstructor().getClassifier();
            if (classifier instanceof fn1) {
                Set visited = typeAttrs.visitedParameters;
                ConfigBuilder3 unwrapped = clientRoute.unwrap();
                ConfigBuilder3 erased;
                if (unwrapped instanceof xp3) {
                    xp3 flexibleType = (xp3) unwrapped;
                    kn8 lowerBound = flexibleType.lowerBound;
                    // Arguments are matched by parameter index. A missing argument, a parameter
                    // already in the visited set, or an argument whose type enhance maps to null
                    // is replaced by an erased projection. Other arguments are kept.
                    if (!lowerBound.getConstructor().getParameters().isEmpty() && lowerBound.getConstructor().getClassifier() != null) {
                        Iterable parameters = lowerBound.getConstructor().getParameters();
                        Intrinsics.checkNotNullExpressionValue(parameters, "getParameters(...)");
                        ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(parameters, 10));
                        Iterator it2 = parameters.iterator();
                        while (it2.hasNext()) {
                            TypeParameterRef typeParameterRef = (TypeParameterRef) it2.next();
                            List list2 = clientRoute.getArguments();
                            bh9 projection = (bh9) CollectionUtils2.getOrNull(typeParameterRef.getIndex(), list2);
                            if ((visited == null || !visited.contains(typeParameterRef)) && projection != null) {
                                TypeUsageProvider usageProvider = erasureHelper.getUsageProvider();
                                ClientRoute type = projection.b();
                                Intrinsics.checkNotNullExpressionValue(type, "getType(...)");
                                if (usageProvider.enhance(type) == null) {
                                    projection = new ErasedProjection(typeParameterRef);
                                }
                            } else {
                                projection = new ErasedProjection(typeParameterRef);
                            }
                            arrayList.add(projection);
                        }
                        lowerBound = wy3.S(lowerBound, arrayList, null, 2);
                    }
                    // The upper bound gets the same treatment, and both rebuilt bounds go to
                    // ev4.G.
                    kn8 upperBound = flexibleType.upperBound;
                    if (!upperBound.getConstructor().getParameters().isEmpty() && upperBound.getConstructor().getClassifier() != null) {
                        Iterable parameters2 = upperBound.getConstructor().getParameters();
                        Intrinsics.checkNotNullExpressionValue(parameters2, "getParameters(...)");
                        ArrayList arrayList2 = new ArrayList(CollectionSizes.sizeOrDefault(parameters2, 10));
                        Iterator it3 = parameters2.iterator();
                        while (it3.hasNext()) {
                            TypeParameterRef typeParameterRef2 = (TypeParameterRef) it3.next();
                            List list3 = clientRoute.getArguments();
                            bh9 projection2 = (bh9) CollectionUtils2.getOrNull(typeParameterRef2.getIndex(), list3);
                            if ((visited == null || !visited.contains(typeParameterRef2)) && projection2 != null) {
                                TypeUsageProvider usageProvider2 = erasureHelper.getUsageProvider();
                                ClientRoute type2 = projection2.b();
                                Intrinsics.checkNotNullExpressionValue(type2, "getType(...)");
                                if (usageProvider2.enhance(type2) == null) {
                                    projection2 = new ErasedProjection(typeParameterRef2);
                                }
                            } else {
                                projection2 = new ErasedProjection(typeParameterRef2);
                            }
                            arrayList2.add(projection2);
                        }
                        upperBound = wy3.S(upperBound, arrayList2, null, 2);
                    }
                    erased = ev4.G(lowerBound, upperBound);
                } else if (!(unwrapped instanceof kn8)) {
                    throw new kotlin.NoWhenBranchMatchedException();
                } else {
                    kn8 simpleType = (kn8) unwrapped;
                    // A type without parameters or without a classifier is kept unchanged.
                    if (!simpleType.getConstructor().getParameters().isEmpty() && simpleType.getConstructor().getClassifier() != null) {
                        Iterable parameters3 = simpleType.getConstructor().getParameters();
                        Intrinsics.checkNotNullExpressionValue(parameters3, "getParameters(...)");
                        ArrayList arrayList3 = new ArrayList(CollectionSizes.sizeOrDefault(parameters3, 10));
                        Iterator it4 = parameters3.iterator();
                        while (it4.hasNext()) {
                            TypeParameterRef typeParameterRef3 = (TypeParameterRef) it4.next();
                            List list4 = clientRoute.getArguments();
                            bh9 projection3 = (bh9) CollectionUtils2.getOrNull(typeParameterRef3.getIndex(), list4);
                            if ((visited == null || !visited.contains(typeParameterRef3)) && projection3 != null) {
                                TypeUsageProvider usageProvider3 = erasureHelper.getUsageProvider();
                                ClientRoute type3 = projection3.b();
                                Intrinsics.checkNotNullExpressionValue(type3, "getType(...)");
                                if (usageProvider3.enhance(type3) == null) {
                                    projection3 = new ErasedProjection(typeParameterRef3);
                                }
                            } else {
                                projection3 = new ErasedProjection(typeParameterRef3);
                            }
                            arrayList3.add(projection3);
                        }
                        erased = wy3.S(simpleType, arrayList3, null, 2);
                    } else {
                        erased = simpleType;
                    }
                }
                // The result keeps the enhancement of the unwrapped type and is projected with
                // OUT_VARIANCE.
                backedSet.add(erasureHelper.computeProjection(BleBroadcastHelper.inheritEnhancement(erased, unwrapped), TypePosition.OUT_VARIANCE));
            } else if (classifier instanceof TypeParameterRef) {
                Set visited2 = typeAttrs.visitedParameters;
                // A parameter already in the visited set resolves to the fallback type instead of
                // being expanded again.
                if (visited2 != null && visited2.contains(classifier)) {
                    backedSet.add(resolveFallbackType(typeAttrs));
                } else {
                    List upperBounds = ((TypeParameterRef) classifier).getUpperBounds();
                    Intrinsics.checkNotNullExpressionValue(upperBounds, "getUpperBounds(...)");
                    // Otherwise the parameter's own upper bounds are erased recursively with the
                    // same attributes.
                    backedSet.addAll(computeBoundTypes(erasureHelper, upperBounds, typeAttrs));
                }
            }
        }
        return AbstractEcPoint.build(backedSet);
    }

    /**
     * Undoes one successful tryAcquire. More releases than acquires drive the count below zero,
     * which throws IllegalStateException.
     */
    public void release() {
        synchronized (this) {
            ((AtomicInteger) this.channels).decrementAndGet();
            if (((AtomicInteger) this.channels).get() < 0) {
                throw new IllegalStateException("Unbalanced call to unblock() detected.");
            }
        }
    }
}
