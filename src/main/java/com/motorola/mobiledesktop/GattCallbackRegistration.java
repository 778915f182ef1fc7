package com.motorola.mobiledesktop;

import kotlin.reflect.KProperty;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import android.net.IpPrefix;
import android.net.RouteInfo;
import com.motorola.cn.shareunion.ShareMainService;
import com.motorola.iotdevicestatus.listener.RegisterCallback;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.core.tethering.IpPrefixParcel;
import com.motorola.mobiledesktop.core.tethering.RouteInfoParcel;
import com.motorola.readyfor.ai.fragment.AIFileImageAllDevicesFragment;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionBase;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each method casts the shared target to the one type it needs, so only the methods that match how
 * the instance was built may be called; any other call fails with a ClassCastException.
 */
public final class GattCallbackRegistration implements ResultListener2, ResourceLoader, DescriptorVisitor,
        okhttp3.Callback, RegisterCallback,
        TransferWorker, TransferCallback,
        ResultCallback4, ViewActionListener2 {

    /**
     * Logs that the block succeeded; no other state changes here.
     */
    @Override
    public void onSuccess() {
        int i = ShareMainService.defaultFlags;
        TraceLog.warn("ShareMainService", "Successfully blocked unknown devices from accessing.");
    }

    /**
     * A failed block ends the current send: the peer is cancelled first and then cleared.
     */
    @Override
    public void onFailure(String s) {
        int i = ShareMainService.defaultFlags;
        TraceLog.warn("ShareMainService", "Failed to block unknown device access, reason is "
                + s + ". Terminate this sending task.");
        ValueHolder holder = (ValueHolder) this.target;
        ShareMainService shareMainService = (ShareMainService) holder.value;
        // sendCancel reads connectedPeer, so the field must be cleared only after this call and
        // not before.
        shareMainService.sendCancel(shareMainService.connectedPeer);
        ((ShareMainService) holder.value).connectedPeer = null;
    }

    /**
     * Set once by a constructor; its runtime type decides which methods of this instance may be
     * called.
     */
    public Object target;

    /**
     * Expects a Boolean; a null value throws at booleanValue() below, after it has been logged.
     */
    @Override
    public void onSuccess(Boolean o) {
        Boolean bool = o;
        MotoDesktopLog.debug("IotStatusManager", "register onSuccess aBoolean:" + bool);
        bool.booleanValue();
        IotStatusManager iotStatusManager = (IotStatusManager) this.target;
        iotStatusManager.getClass();
    }

    /**
     * Expects a Throwable; it only logs class, message and localized message, and recovers
     * nothing.
     */
    @Override
    public void onFailure(Throwable o) {
        Throwable th = o;
        StringBuilder sb = new StringBuilder("onFailure register throwable:");
        sb.append(th);
        sb.append(", getMessage:");
        sb.append(th.getMessage());
        sb.append(", getLocalizedMessage:");
        sb.append(th.getLocalizedMessage());
        MotoDesktopLog.debug("IotStatusManager", sb.toString());
    }

    /**
     * The kind picks the shape of target: 14 gives count filled GattNotifyTarget slots, 18 gives
     * an empty list with room for count items, and any other kind gives a zeroed byte array of
     * count bytes.
     */
    public GattCallbackRegistration(int count, int kind) {
        int index = 0;
        switch (kind) {
            case 14:
                this.target = new GattNotifyTarget[count];
                // Every slot is filled, so encodePolynomials and applyInverseTransform never see a
                // null element.
                while (index < count) {
                    ((GattNotifyTarget[]) this.target)[index] = new GattNotifyTarget(14);
                    index++;
                }
                return;
            case 18:
                // count only sets the starting capacity; the list starts empty and is filled by
                // addItem and addSpread.
                this.target = new ArrayList(count);
                return;
            default:
                // The header setters write up to byte 23, so this form needs count of at least 24
                // for them.
                this.target = new byte[count];
                return;
        }
    }

    /**
     * The char only tells this constructor apart from the (int, int) one; kind 16 sets up the
     * writeByteArray and writeBigEndianInt methods.
     */
    public GattCallbackRegistration(int kind, char c) {
        switch (kind) {
            case 16:
                this.target = new ByteArrayOutputStream();
                return;
            default:
                this.target = new NoOpListener();
                return;
        }
    }

    public GattCallbackRegistration(Object obj) {
        this.target = obj;
    }

    /**
     * Any transport error while cancelling moves the task to state 13, the same state as a refused
     * cancel in onResponse.
     */
    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        MotoDesktopLog.debug("DongleUpgradeService", "cancelUpgrade error: " + e.toString());
        ((DongleUpgradeTask) this.target).setState(13);
    }

    public static GattCallbackRegistration instance = null;
    public static final SharedStore store = new SharedStore(16);

    /**
     * Copies each route into a parcel; a null list gives an empty list, never null.
     */
    public static ArrayList toRouteInfoParcels(List list) {
        ArrayList parcels = new ArrayList();
        if (list != null) {
            for (RouteInfo info : (List<RouteInfo>) list) {
                RouteInfoParcel parcel = new RouteInfoParcel();
                IpPrefix destination = info.getDestination();
                // With no destination prefix the parcel's destination is left at its default.
                if (destination != null) {
                    IpPrefixParcel prefixParcel = new IpPrefixParcel();
                    prefixParcel.address = destination.getRawAddress();
                    prefixParcel.prefixLength = destination.getPrefixLength();
                    parcel.destination = prefixParcel;
                }
                InetAddress gateway = info.getGateway();
                // A null gateway stays null; otherwise the raw address bytes are stored, 4 for
                // IPv4 and 16 for IPv6.
                parcel.gatewayAddress = gateway == null ? null : gateway.getAddress();
                parcel.interfaceName = info.getInterface();
                parcel.type = info.getType();
                parcel.mtu = info.getMtu();
                parcels.add(parcel);
            }
        }
        return parcels;
    }

    /**
     * Zeroes bytes 4 to 7 of the header. wrap throws IndexOutOfBoundsException if the array is
     * shorter than 8.
     */
    public void clearStatus() {
        ByteBuffer order = ByteBuffer.wrap((byte[]) this.target, 4, 4);
        Intrinsics.checkNotNullExpressionValue(order, "wrap(...)");
        order.order(ByteOrder.LITTLE_ENDIAN).putInt(0);
    }

    /**
     * Stores the enum ordinal little-endian in bytes 0 to 3. For example, ordinal 2 is written as
     * 02 00 00 00, so reordering the enum constants changes the bytes produced.
     */
    public void setMessageType(MessageType type) {
        ByteBuffer buffer = ByteBuffer.wrap((byte[]) this.target, 0, 4);
        Intrinsics.checkNotNullExpressionValue(buffer, "wrap(...)");
        int ordinal = type.ordinal();
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // wrap sets the position to the offset, so putInt writes at byte 0 and not at the end of
        // the array.
        buffer.putInt(ordinal);
    }

    /**
     * Little-endian int in bytes 16 to 19; the array needs at least 20 bytes.
     */
    public void putIntAt16(int value) {
        ByteBuffer buffer = ByteBuffer.wrap((byte[]) this.target, 16, 4);
        Intrinsics.checkNotNullExpressionValue(buffer, "wrap(...)");
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(value);
    }

    /**
     * Little-endian int in bytes 20 to 23; the array needs at least 24 bytes.
     */
    public void putIntAt20(int value) {
        ByteBuffer buffer = ByteBuffer.wrap((byte[]) this.target, 20, 4);
        Intrinsics.checkNotNullExpressionValue(buffer, "wrap(...)");
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(value);
    }

    /**
     * Writes every polynomial as 384 bytes, so output must hold at least 384 times the slot count.
     * Each one has 256 coefficients of 12 bits, and 256 × 12 / 8 = 384. Coefficients are reduced
     * in place, so the slots are changed too.
     */
    public void encodePolynomials(byte[] output) {
        for (int index = 0; index < ((GattNotifyTarget[]) this.target).length; index++) {
            GattNotifyTarget gattNotifyTarget = ((GattNotifyTarget[]) this.target)[index];
            // Polynomial i starts at byte i × 384, so slot 2 starts at 768.
            int offset = index * 384;
            short[] coeffs = (short[]) gattNotifyTarget.value;
            // Bring every coefficient into the range [0, 3329).
            for (int j = 0; j < 256; j++) {
                // Subtracting once and adding back on a negative result is correct only for inputs
                // in [0, 6658). For example, 3400 gives 71, and 100 gives −3229 and then 100. The
                // sign mask adds 3329 without a branch.
                short reduced = (short) (coeffs[j] - 3329);
                coeffs[j] = (short) (reduced + ((reduced >> 15) & 3329));
            }
            // Pack two 12-bit coefficients into three bytes.
            for (int j = 0; j < 128; j++) {
                int pair = j * 2;
                short first = coeffs[pair];
                short second = coeffs[pair + 1];
                // Two coefficients go into three bytes. For example, 0x123 and 0x456 become 0x23,
                // 0x61 and 0x45.
                int pos = (j * 3) + offset;
                output[pos] = (byte) first;
                // The low nibble holds the top 4 bits of the first coefficient and the high nibble
                // holds the low 4 bits of the second; the (byte) cast drops the higher bits.
                output[pos + 1] = (byte) ((second << 4) | (first >> 8));
                output[pos + 2] = (byte) (second >> 4);
            }
        }
    }

    @Override
    public DrawableEventSink getEventSink() {
        return (NoOpListener) this.target;
    }

    @Override
    public void setPaused(boolean paused) {
    }

    @Override
    public void onOpen(DrawableEventSink sink) {
    }

    @Override
    public void onError(DrawableEventSink sink, Exception exc) {
    }

    /**
     * Only a successful response whose JSON has AllowCancel set to true reaches state 12. A failed
     * response, JSON that cannot be parsed, a missing key or false all lead to state 13.
     */
    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        boolean successful = response.isSuccessful();
        UpgradeStateListener listener = (DongleUpgradeTask) this.target;
        if (successful) {
            String string = response.body().string();
            // getBoolean throws JSONException when the key is missing or not a boolean, and that
            // case is handled the same as a refusal.
            try {
                boolean allowCancel = new JSONObject(string).getBoolean("AllowCancel");
                MotoDesktopLog.debug("DongleUpgradeService", "AllowCancel: " + allowCancel);
                if (allowCancel) {
                    listener.setState(12);
                } else {
                    listener.setState(13);
                }
            } catch (JSONException e) {
                MotoDesktopLog.debug("DongleUpgradeService", "parse cancelUpgrade error: " + e.toString());
                listener.setState(13);
            }
        } else {
            listener.setState(13);
        }
    }

    @Override
    public void onMessage(Listener listener) {
    }

    /**
     * Looks a glyph up by name. Works only for fonts whose charset is not CID; those fail with
     * IllegalStateException.
     */
    @Override
    public GlyphPath loadResource(String name) throws EOFException {
        CompactFont font = (CompactFont) this.target;
        FontCharset charset = font.charset;
        if (!charset.cidFont) {
            Integer glyphId = (Integer) charset.nameToGlyphId.get(name);
            // A name not in the charset maps to glyph 0 instead of failing.
            int id = glyphId == null ? 0 : glyphId.intValue();
            return font.buildGlyph(font.charset.getGlyphData(id), name);
        }
        throw new IllegalStateException("Not a Type 1-equivalent font");
    }

    /**
     * Writes a 4-byte big-endian length and then the bytes, so a reader can split them apart
     * again. An empty array writes just 00 00 00 00.
     */
    public void writeByteArray(byte[] bytes) {
        writeBigEndianInt(bytes.length);
        try {
            ((ByteArrayOutputStream) this.target).write(bytes);
        } catch (IOException e) {
            // The stream method declares IOException through OutputStream; it is rethrown
            // unchecked so callers need no throws clause.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * Most significant byte first: 0x01020304 is written as 01 02 03 04.
     */
    public void writeBigEndianInt(int value) {
        ByteArrayOutputStream stream = (ByteArrayOutputStream) this.target;
        stream.write((value >>> 24) & 255);
        stream.write((value >>> 16) & 255);
        stream.write((value >>> 8) & 255);
        stream.write(value & 255);
    }

    /**
     * Uses two's-complement bytes with a sign byte where needed. For example, 255 is written as 00
     * 00 00 02 00 FF, and −1 as 00 00 00 01 FF.
     */
    public void writeBigInteger(BigInteger bigInteger) {
        writeByteArray(bigInteger.toByteArray());
    }

    public GattCallbackRegistration() {
    }

    /**
     * When rendering starts from the name, the modifiers, the "fun" keyword, the type parameters
     * and the receiver are all skipped; the name, value parameters, return type and where clause
     * are always written.
     */
    public void renderFunction(FunctionDeclaration function, StringBuilder sb) {
        DescriptorRenderer descriptorRenderer = (DescriptorRenderer) this.target;
        boolean startsFromName = descriptorRenderer.isStartFromName();
        RendererOptions options = descriptorRenderer.options;
        if (!startsFromName) {
            KProperty[] kPropertyArr = RendererOptions.PROPERTIES;
            if (!((Boolean) options.startFromDeclarationKeyword.getValue(options, kPropertyArr[5])).booleanValue()) {
                List contextReceivers = function.getContextReceiverParameters();
                Intrinsics.checkNotNullExpressionValue(contextReceivers, "getContextReceiverParameters(...)");
                descriptorRenderer.renderContextReceivers(contextReceivers, sb);
                descriptorRenderer.renderAnnotations(sb, function, null);
                DeclarationVisibility visibility = function.getVisibility();
                Intrinsics.checkNotNullExpressionValue(visibility, "getVisibility(...)");
                descriptorRenderer.renderVisibility(visibility, sb);
                descriptorRenderer.renderCallableModality(function, sb);
                // Member modifiers are written only when additional modifiers are turned on; the
                // same option below decides which of the other modifiers are written.
                if (((Boolean) options.includeAdditionalModifiers.getValue(options, kPropertyArr[44])).booleanValue()) {
                    descriptorRenderer.renderMemberModifiers(function, sb);
                }
                descriptorRenderer.renderOverride(function, sb);
                if (((Boolean) options.includeAdditionalModifiers.getValue(options, kPropertyArr[44])).booleanValue()) {
                    // "operator" and "infix" are shown only when no overridden declaration already has them,
                    // unless the options ask to always render modifiers.
                    boolean isOperator;
                    if (function.isOperator()) {
                        isOperator = true;
                        Collection overridden = function.getOverriddenDescriptors();
                        Intrinsics.checkNotNullExpressionValue(overridden, "getOverriddenDescriptors(...)");
                        if (!overridden.isEmpty()) {
                            Iterator it = overridden.iterator();
                            while (it.hasNext()) {
                                if (((FunctionDeclaration) it.next()).isOperator()) {
                                    KProperty kProperty = RendererOptions.PROPERTIES[39];
                                    if (!((Boolean) options.alwaysRenderModifiers.getValue(options, kProperty)).booleanValue()) {
                                        isOperator = false;
                                    }
                                    break;
                                }
                            }
                        }
                    } else {
                        isOperator = false;
                    }
                    boolean isInfix = false;
                    if (function.isInfix()) {
                        isInfix = true;
                        Collection overridden2 = function.getOverriddenDescriptors();
                        Intrinsics.checkNotNullExpressionValue(overridden2, "getOverriddenDescriptors(...)");
                        if (!overridden2.isEmpty()) {
                            Iterator it2 = overridden2.iterator();
                            while (it2.hasNext()) {
                                if (((FunctionDeclaration) it2.next()).isInfix()) {
                                    KProperty kProperty2 = RendererOptions.PROPERTIES[39];
                                    if (!((Boolean) options.alwaysRenderModifiers.getValue(options, kProperty2)).booleanValue()) {
                                        isInfix = false;
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    descriptorRenderer.renderModifier(sb, "tailrec", function.isTailrec());
                    descriptorRenderer.renderModifier(sb, "suspend", function.isSuspend());
                    descriptorRenderer.renderModifier(sb, "inline", function.isInline());
                    descriptorRenderer.renderModifier(sb, "infix", isInfix);
                    descriptorRenderer.renderModifier(sb, "operator", isOperator);
                } else {
                    // With additional modifiers turned off, suspend is the only extra modifier
                    // still written.
                    descriptorRenderer.renderModifier(sb, "suspend", function.isSuspend());
                }
                descriptorRenderer.renderPlatformModifiers(function, sb);
                if (descriptorRenderer.isDebugMode()) {
                    if (function.isHiddenToOvercomeSignatureClash()) {
                        sb.append("/*isHiddenToOvercomeSignatureClash*/ ");
                    }
                    if (function.isHiddenForResolutionEverywhereBesideSupercalls()) {
                        sb.append("/*isHiddenForResolutionEverywhereBesideSupercalls*/ ");
                    }
                }
            }
            sb.append(descriptorRenderer.renderKeyword("fun"));
            sb.append(" ");
            List typeParameters = function.getTypeParameters();
            Intrinsics.checkNotNullExpressionValue(typeParameters, "getTypeParameters(...)");
            descriptorRenderer.renderTypeParameters(sb, typeParameters, true);
            descriptorRenderer.renderReceiverType(function, sb);
        }
        // The name is followed by the value parameters, the suffix, the return type and finally
        // the where clause; this order shapes the rendered text.
        descriptorRenderer.renderDeclarationName(function, sb, true);
        List valueParameters = function.getValueParameters();
        Intrinsics.checkNotNullExpressionValue(valueParameters, "getValueParameters(...)");
        descriptorRenderer.renderValueParameters(sb, valueParameters, function.hasSynthesizedParameterNames());
        descriptorRenderer.renderFunctionSuffix(function, sb);
        ClientRoute returnType = function.getReturnType();
        KProperty[] kPropertyArr2 = RendererOptions.PROPERTIES;
        // No return type is written at all while withoutReturnType is set.
        if (!((Boolean) options.withoutReturnType.getValue(options, kPropertyArr2[10])).booleanValue()) {
            // By default a Unit return type is left out. With unitReturnType set, or with a null
            // type, the type is always written, and null is shown as "[NULL]".
            if (!((Boolean) options.unitReturnType.getValue(options, kPropertyArr2[9])).booleanValue() && returnType != null) {
                ElementSource baseName = AbstractSerialized.baseName;
                if (!AbstractSerialized.isTypeOf(returnType, BuiltinNames.unit)) {
                    sb.append(": ");
                    sb.append(descriptorRenderer.renderType(returnType));
                }
            } else {
                sb.append(": ");
                sb.append(returnType == null ? "[NULL]" : descriptorRenderer.renderType(returnType));
            }
        }
        List whereTypeParameters = function.getTypeParameters();
        Intrinsics.checkNotNullExpressionValue(whereTypeParameters, "getTypeParameters(...)");
        descriptorRenderer.renderWhereClause(whereTypeParameters, sb);
    }

    /**
     * The policy ordinal picks the output: 0 writes modifiers, then "getter for " or "setter for
     * ", then the property; 1 renders the accessor as a function; 2 writes nothing; any other
     * value throws.
     */
    public void renderAccessor(AccessorFunction accessor, StringBuilder sb, String str) {
        DescriptorRenderer descriptorRenderer = (DescriptorRenderer) this.target;
        RendererOptions options = descriptorRenderer.options;
        int ordinal = ((AccessorRenderingPolicy) options.accessorPolicy.getValue(options, RendererOptions.PROPERTIES[32])).ordinal();
        if (ordinal == 0) {
            descriptorRenderer.renderMemberModifiers(accessor, sb);
            StringBuilder sb2 = new StringBuilder();
            sb2.append(str);
            sb2.append(" for ");
            sb.append(sb2.toString());
            ServerNode property = ((AccessorImpl) accessor).getCorrespondingProperty();
            Intrinsics.checkNotNullExpressionValue(property, "getCorrespondingProperty(...)");
            DescriptorRenderer.renderProperty(descriptorRenderer, property, sb);
        } else if (ordinal != 1) {
            if (ordinal != 2) {
                throw new UninitializedMessageException(7);
            }
        } else {
            renderFunction(accessor, sb);
        }
    }

    /**
     * Returns true only when OEM tethering is on and the manager is bound. A disabled flag, a
     * missing manager or any exception gives false; exceptions are only logged.
     */
    public boolean start(String[] configuration) {
        MotoDesktopCoreManager manager = (MotoDesktopCoreManager) this.target;
        manager.getClass();
        try {
            if (FeatureFlags.oemTetheringEnabled) {
                IMotoDesktopManager motoDesktopManager = manager.motoDesktopManager;
                if (motoDesktopManager != null) {
                    motoDesktopManager.startTetheringByOemNetd(true, false, configuration);
                    return true;
                }
                MotoDesktopLog.warn("MotoDesktopCoreManager", "startTetheringWithConfiguration MotoDesktopManager is null");
            }
        } catch (Exception e) {
            ToolHelper.logExceptionString(e,
                    new StringBuilder("startTetheringWithConfiguration error: "),
                    "MotoDesktopCoreManager");
        }
        return false;
    }

    public void addItem(Object obj) {
        ((ArrayList) this.target).add(obj);
    }

    /**
     * Null is skipped. Only Object[] arrays are spread, so primitive arrays reach the exception at
     * the end.
     */
    public void addSpread(Object obj) {
        if (obj == null) {
            return;
        }
        // Growing the capacity once before adding avoids repeated growth for large arrays.
        if (obj instanceof Object[]) {
            Object[] spreadArray = (Object[]) obj;
            if (spreadArray.length > 0) {
                ArrayList arrayList = (ArrayList) this.target;
                arrayList.ensureCapacity(arrayList.size() + spreadArray.length);
                Collections.addAll(arrayList, (Object[]) spreadArray);
            }
        } else if (obj instanceof Collection) {
            // Collection must be checked before Iterable, because every Collection is also
            // Iterable and could use the bulk addAll.
            Collection collection = (Collection) obj;
            ((ArrayList) this.target).addAll(collection);
        } else if (obj instanceof Iterable) {
            for (Object element : (Iterable) obj) {
                ((ArrayList) this.target).add(element);
            }
        } else if (obj instanceof Iterator) {
            // The iterator is used up; the caller cannot walk it a second time.
            Iterator it = (Iterator) obj;
            while (it.hasNext()) {
                ((ArrayList) this.target).add(it.next());
            }
        } else {
            StringBuilder sb = new StringBuilder("Don't know how to spread ");
            sb.append(obj.getClass());
            throw new UnsupportedOperationException(sb.toString());
        }
    }

    @Override
    public boolean isActive() {
        return false;
    }

    /**
     * Enum entries skip the visibility, type parameters, primary constructor, supertypes and where
     * clause. When rendering starts from the name, everything before the name is skipped.
     */
    @Override
    public Object visitClass(ClassDescriptor classDescriptor, Object obj) {
        boolean isEnumEntry;
        StringBuilder sb = (StringBuilder) obj;
        DescriptorRenderer descriptorRenderer = (DescriptorRenderer) this.target;
        descriptorRenderer.getClass();
        if (classDescriptor.getKind() == ClassKind.ENUM_ENTRY) {
            isEnumEntry = true;
        } else {
            isEnumEntry = false;
        }
        if (!descriptorRenderer.isStartFromName()) {
            List contextReceivers = classDescriptor.getContextReceivers();
            Intrinsics.checkNotNullExpressionValue(contextReceivers, "getContextReceivers(...)");
            descriptorRenderer.renderContextReceivers(contextReceivers, sb);
            descriptorRenderer.renderAnnotations(sb, classDescriptor, null);
            if (!isEnumEntry) {
                DeclarationVisibility visibility = classDescriptor.getVisibility();
                Intrinsics.checkNotNullExpressionValue(visibility, "getVisibility(...)");
                descriptorRenderer.renderVisibility(visibility, sb);
            }
            // Modality is left out for abstract interfaces and for final singletons, because it is
            // implied there.
            if ((classDescriptor.getKind() != ClassKind.INTERFACE || classDescriptor.getModality() != Modality.ABSTRACT)
                    && (!classDescriptor.getKind().isSingleton() || classDescriptor.getModality() != Modality.FINAL)) {
                Modality modality = classDescriptor.getModality();
                Intrinsics.checkNotNullExpressionValue(modality, "getModality(...)");
                descriptorRenderer.renderModality(modality, sb, DescriptorRenderer.defaultModalityOf(classDescriptor));
            }
            descriptorRenderer.renderMemberModifiers(classDescriptor, sb);
            descriptorRenderer.renderModifier(sb, "inner", descriptorRenderer.getModifiers().contains(RendererModifier.INNER)
                    && classDescriptor.isInner());
            descriptorRenderer.renderModifier(sb, "data", descriptorRenderer.getModifiers().contains(RendererModifier.DATA)
                    && classDescriptor.isData());
            descriptorRenderer.renderModifier(sb, "inline", descriptorRenderer.getModifiers().contains(RendererModifier.INLINE)
                    && classDescriptor.isInline());
            descriptorRenderer.renderModifier(sb, "value", descriptorRenderer.getModifiers().contains(RendererModifier.VALUE)
                    && classDescriptor.isValue());
            descriptorRenderer.renderModifier(sb, "fun", descriptorRenderer.getModifiers().contains(RendererModifier.FUN)
                    && classDescriptor.isFun());
            String str;
            if (classDescriptor instanceof MarkerContract) {
                str = "typealias";
            } else if (classDescriptor.isCompanionObject()) {
                str = "companion object";
            } else {
                // Depends on the order of ClassKind values from 0 to 5; an unknown ordinal throws.
                int ordinal = classDescriptor.getKind().ordinal();
                if (ordinal == 0) {
                    str = "class";
                } else if (ordinal == 1) {
                    str = "interface";
                } else if (ordinal == 2) {
                    str = "enum class";
                } else if (ordinal == 3) {
                    str = "enum entry";
                } else if (ordinal == 4) {
                    str = "annotation class";
                } else if (ordinal == 5) {
                    str = "object";
                } else {
                    throw new UninitializedMessageException(7);
                }
            }
            sb.append(descriptorRenderer.renderKeyword(str));
        }
        // Companions write the "of" owner only when renderCompanionObjectName is set. Their own
        // name appears only in debug mode or when it differs from the default companion name.
        boolean isCompanion = DescriptorChecks.isCompanion(classDescriptor);
        RendererOptions options = descriptorRenderer.options;
        if (!isCompanion) {
            if (!descriptorRenderer.isStartFromName()) {
                DescriptorRenderer.appendSpaceIfNeeded(sb);
            }
            descriptorRenderer.renderDeclarationName(classDescriptor, sb, true);
        } else {
            KProperty[] kPropertyArr = RendererOptions.PROPERTIES;
            if (((Boolean) options.renderCompanionObjectName.getValue(options, kPropertyArr[31])).booleanValue()) {
                if (descriptorRenderer.isStartFromName()) {
                    sb.append("companion object");
                }
                DescriptorRenderer.appendSpaceIfNeeded(sb);
                Callback container = classDescriptor.getContainingDeclaration();
                if (container != null) {
                    sb.append("of ");
                    ElementSource name = container.getName();
                    Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                    sb.append(descriptorRenderer.renderSimpleName(name, false));
                }
            }
            if (descriptorRenderer.isDebugMode() || !Intrinsics.areEqual(classDescriptor.getName(),
                    ReservedNames.defaultCompanion)) {
                if (!descriptorRenderer.isStartFromName()) {
                    DescriptorRenderer.appendSpaceIfNeeded(sb);
                }
                ElementSource name2 = classDescriptor.getName();
                Intrinsics.checkNotNullExpressionValue(name2, "getName(...)");
                sb.append(descriptorRenderer.renderSimpleName(name2, true));
            }
        }
        if (!isEnumEntry) {
            List typeParameters = classDescriptor.getDeclaredTypeParameters();
            Intrinsics.checkNotNullExpressionValue(typeParameters, "getDeclaredTypeParameters(...)");
            descriptorRenderer.renderTypeParameters(sb, typeParameters, false);
            descriptorRenderer.renderAdditionalTypeParameters(classDescriptor, sb);
            if (!classDescriptor.getKind().isSingleton()
                    && ((Boolean) options.renderPrimaryConstructor.getValue(options, RendererOptions.PROPERTIES[7])).booleanValue()) {
                PrimaryConstructor constructor = classDescriptor.getPrimaryConstructor();
                if (constructor != null) {
                    sb.append(" ");
                    descriptorRenderer.renderAnnotations(sb, constructor, null);
                    FunctionBase function = (FunctionBase) constructor;
                    DeclarationVisibility visibility2 = function.getVisibility();
                    Intrinsics.checkNotNullExpressionValue(visibility2, "getVisibility(...)");
                    descriptorRenderer.renderVisibility(visibility2, sb);
                    sb.append(descriptorRenderer.renderKeyword("constructor"));
                    List constructorParameters = function.getValueParameters();
                    Intrinsics.checkNotNullExpressionValue(constructorParameters, "getValueParameters(...)");
                    descriptorRenderer.renderValueParameters(sb, constructorParameters, constructor.hasSynthesizedParameterNames());
                }
            }
            KProperty[] kPropertyArr2 = RendererOptions.PROPERTIES;
            if (!((Boolean) options.withoutSuperTypes.getValue(options, kPropertyArr2[22])).booleanValue()) {
                // Supertypes are left out for the bottom type, and also when the only supertype is
                // the root type.
                if (!AbstractSerialized.isBottomType(classDescriptor.getDefaultType())) {
                    Collection supertypes = classDescriptor.getTypeConstructor().getSupertypes();
                    Intrinsics.checkNotNullExpressionValue(supertypes, "getSupertypes(...)");
                    if (!supertypes.isEmpty() && (supertypes.size() != 1
                            || !AbstractSerialized.isRootType((ClientRoute) supertypes.iterator().next()))) {
                        DescriptorRenderer.appendSpaceIfNeeded(sb);
                        sb.append(": ");
                        CollectionsKt.joinTo(supertypes, sb, ", ", null, null,
                                new RendererFunction(descriptorRenderer, 1), 60);
                    }
                }
            }
            descriptorRenderer.renderWhereClause(typeParameters, sb);
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object visitTypeAlias(TypeAliasDeclaration typeAlias, Object obj) {
        StringBuilder sb = (StringBuilder) obj;
        DescriptorRenderer descriptorRenderer = (DescriptorRenderer) this.target;
        descriptorRenderer.getClass();
        descriptorRenderer.renderAnnotations(sb, typeAlias, null);
        DeclarationVisibility visibility = typeAlias.visibility;
        Intrinsics.checkNotNullExpressionValue(visibility, "getVisibility(...)");
        descriptorRenderer.renderVisibility(visibility, sb);
        descriptorRenderer.renderMemberModifiers(typeAlias, sb);
        sb.append(descriptorRenderer.renderKeyword("typealias"));
        sb.append(" ");
        descriptorRenderer.renderDeclarationName(typeAlias, sb, true);
        descriptorRenderer.renderTypeParameters(sb, typeAlias.getDeclaredTypeParameters(), false);
        descriptorRenderer.renderAdditionalTypeParameters(typeAlias, sb);
        StringBuilder append = sb.append(" = ");
        append.append(descriptorRenderer.renderType(typeAlias.getUnderlyingType()));
        return Unit.INSTANCE;
    }

    @Override
    public Object visitSimpleDeclaration(SimpleDeclaration declaration, Object obj) {
        ((DescriptorRenderer) this.target).renderDeclarationName(declaration, (StringBuilder) obj, true);
        return Unit.INSTANCE;
    }

    /**
     * An empty package name writes just the keyword, with no trailing space.
     */
    @Override
    public Object visitPackageView(PackageView packageView, Object obj) {
        StringBuilder sb = (StringBuilder) obj;
        DescriptorRenderer descriptorRenderer = (DescriptorRenderer) this.target;
        descriptorRenderer.getClass();
        sb.append(descriptorRenderer.renderKeyword("package"));
        FqName fqName = packageView.packageRef.fqName;
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        String renderedName = descriptorRenderer.escape(PermissionHelper.renderPathSegments(FqName.pathSegments(fqName)));
        if (renderedName.length() > 0) {
            sb.append(" ");
            sb.append(renderedName);
        }
        if (descriptorRenderer.options.isVerbose()) {
            StringBuilder sb2 = sb.append(" in context of ");
            descriptorRenderer.renderDeclarationName(packageView.module, sb2, false);
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object visitPackageFragment(PackageFragment packageFragment, Object obj) {
        StringBuilder sb = (StringBuilder) obj;
        DescriptorRenderer descriptorRenderer = (DescriptorRenderer) this.target;
        descriptorRenderer.getClass();
        sb.append(descriptorRenderer.renderKeyword("package-fragment"));
        FqName fqName = packageFragment.packageRef.fqName;
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        String renderedName = descriptorRenderer.escape(PermissionHelper.renderPathSegments(FqName.pathSegments(fqName)));
        if (renderedName.length() > 0) {
            sb.append(" ");
            sb.append(renderedName);
        }
        if (descriptorRenderer.options.isVerbose()) {
            StringBuilder sb2 = sb.append(" in ");
            descriptorRenderer.renderDeclarationName(packageFragment.getContainingDeclaration(), sb2, false);
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object visitValueParameter(ValueParameter parameter, Object obj) {
        ((DescriptorRenderer) this.target).renderValueParameter(parameter, true, (StringBuilder) obj, true);
        return Unit.INSTANCE;
    }

    @Override
    public Object visitModule(ModuleDeclaration module, Object obj) {
        StringBuilder sb = (StringBuilder) obj;
        Intrinsics.checkNotNullParameter(module, "descriptor");
        sb.append(module.getName());
        return Unit.INSTANCE;
    }

    @Override
    public Object visitFunction(FunctionDeclaration function, Object obj) {
        renderFunction(function, (StringBuilder) obj);
        return Unit.INSTANCE;
    }

    @Override
    public Object visitGetter(GetterDeclaration getter, Object obj) {
        renderAccessor(getter, (StringBuilder) obj, "getter");
        return Unit.INSTANCE;
    }

    @Override
    public Object visitSetter(SetterDeclaration setter, Object obj) {
        renderAccessor(setter, (StringBuilder) obj, "setter");
        return Unit.INSTANCE;
    }

    @Override
    public Object visitProperty(PropertyDeclaration property, Object obj) {
        StringBuilder sb = (StringBuilder) obj;
        Intrinsics.checkNotNullParameter(property, "descriptor");
        DescriptorRenderer.renderProperty((DescriptorRenderer) this.target, property, sb);
        return Unit.INSTANCE;
    }

    @Override
    public Object visitReceiverParameter(ReceiverParameter receiver, Object obj) {
        ((DescriptorRenderer) this.target).renderReceiverParameter(receiver, (StringBuilder) obj, true);
        return Unit.INSTANCE;
    }

    @Override
    public Object visitConstructor(ClassConstructor constructor, Object obj) {
        StringBuilder sb = (StringBuilder) obj;
        DescriptorRenderer descriptorRenderer = (DescriptorRenderer) this.target;
        descriptorRenderer.getClass();
        descriptorRenderer.renderAnnotations(sb, constructor, null);
        RendererOptions options = descriptorRenderer.options;
        KProperty[] kPropertyArr = RendererOptions.PROPERTIES;
        // Constructors of sealed classes skip visibility unless renderDefaultVisibility is set.
        // The keyword then depends on whether a visibility was actually written.
        boolean visibilityRendered;
        if (((Boolean) options.renderDefaultVisibility.getValue(options, kPropertyArr[13])).booleanValue()
                || constructor.getConstructedClass().getModality() != Modality.SEALED) {
            DeclarationVisibility visibility = constructor.getVisibility();
            Intrinsics.checkNotNullExpressionValue(visibility, "getVisibility(...)");
            visibilityRendered = descriptorRenderer.renderVisibility(visibility, sb);
        } else {
            visibilityRendered = false;
        }
        descriptorRenderer.renderPlatformModifiers(constructor, sb);
        boolean renderKeyword = ((Boolean) options.renderConstructorKeyword.getValue(options, kPropertyArr[40])).booleanValue();
        boolean isPrimary = constructor.isPrimary;
        // The keyword may be left out only for a primary constructor without a rendered visibility.
        boolean showKeyword = renderKeyword || !isPrimary || visibilityRendered;
        if (showKeyword) {
            sb.append(descriptorRenderer.renderKeyword("constructor"));
        }
        JavaClassDescriptor container = constructor.getContainingDeclaration();
        Intrinsics.checkNotNullExpressionValue(container, "getContainingDeclaration(...)");
        if (((Boolean) options.renderConstructorName.getValue(options, kPropertyArr[25])).booleanValue()) {
            // The space is added only after a written keyword, so an unnamed primary constructor
            // does not start with a blank.
            if (showKeyword) {
                sb.append(" ");
            }
            descriptorRenderer.renderDeclarationName(container, sb, true);
            descriptorRenderer.renderTypeParameters(sb, constructor.getTypeParameters(), false);
        }
        List valueParameters = constructor.getValueParameters();
        Intrinsics.checkNotNullExpressionValue(valueParameters, "getValueParameters(...)");
        descriptorRenderer.renderValueParameters(sb, valueParameters, constructor.hasSynthesizedParameterNames());
        // Delegation is shown only for secondary constructors. It lists the parameters of the
        // constructor from getCompanionObject that have no default value and are not varargs;
        // nothing is written if that list is empty.
        if (((Boolean) options.renderConstructorDelegation.getValue(options, kPropertyArr[15])).booleanValue()
                && !isPrimary) {
            ClassConstructor primaryConstructor = container.getCompanionObject();
            if (primaryConstructor != null) {
                Iterable parameters = ((FunctionBase) primaryConstructor).getValueParameters();
                Intrinsics.checkNotNullExpressionValue(parameters, "getValueParameters(...)");
                ArrayList arrayList = new ArrayList();
                for (Object item : parameters) {
                    ValueParameter parameter = (ValueParameter) item;
                    if (!parameter.hasDefaultValue() && parameter.varargType == null) {
                        arrayList.add(item);
                    }
                }
                if (!arrayList.isEmpty()) {
                    sb.append(" : ");
                    sb.append(descriptorRenderer.renderKeyword("this"));
                    sb.append(CollectionsKt.joinToString(arrayList, ", ", "(", ")", ClassFactory.valueParameterName, 24));
                }
            }
        }
        if (((Boolean) options.renderConstructorName.getValue(options, RendererOptions.PROPERTIES[25]))
                .booleanValue()) {
            descriptorRenderer.renderWhereClause(constructor.getTypeParameters(), sb);
        }
        return Unit.INSTANCE;
    }

    /**
     * A result from the pending controller turns the pending route into a new transfer. A result
     * from the selected controller refreshes the current route. Results from any other controller
     * are ignored.
     */
    @Override
    public void onRoutesChanged(TransferHost controller, TransferItem descriptor, ArrayList list) {
        RouteManager manager = (RouteManager) this.target;
        if (controller == manager.pendingController && descriptor != null) {
            // A pending controller reported its route: replace any running transfer with a new one.
            ProviderRecord provider = manager.pendingRoute.provider;
            String id = descriptor.getId();
            String uniqueId = manager.assignUniqueId(provider, id);
            RouteRecord route = new RouteRecord(provider, id, uniqueId);
            route.update(descriptor);
            if (manager.selectedRoute == route) {
                return;
            }
            RouteController pendingController = manager.pendingController;
            RouteRecord pendingRoute = manager.pendingRoute;
            RouteTransfer transfer = manager.pendingTransfer;
            // An unfinished transfer is marked cancelled, and its controller is unselected and
            // released before the new transfer starts, so two transfers never run at once.
            if (transfer != null) {
                if (!transfer.finished && !transfer.cancelled) {
                    transfer.cancelled = true;
                    BaseRouteController previous = (BaseRouteController) transfer.controller;
                    if (previous != null) {
                        previous.onUnselect(0);
                        previous.release();
                    }
                }
                manager.pendingTransfer = null;
            }
            (manager.pendingTransfer = new RouteTransfer(manager, route, pendingController, 3, pendingRoute, list)).start();
            // The pending fields are cleared only after the new transfer has taken their values.
            manager.pendingRoute = null;
            manager.pendingController = null;
        } else if (controller == manager.selectedController) {
            if (descriptor != null) {
                manager.updateRoute(manager.selectedRoute, descriptor);
            }
            manager.selectedRoute.updateDynamicDescriptors(list);
        }
    }

    @Override
    public boolean perform(View view, ActionArguments arguments) {
        // Aims at the item before the current one. The call below runs only while the pager flag
        // is set, and the action returns true either way.
        int item = ((ViewPager2) view).getCurrentItem() - 1;
        ViewPager2 pager = (ViewPager2) ((PagerAccessibility) this.target).pager;
        if (pager.t) {
            pager.d(item, true);
        }
        return true;
    }

    /**
     * Ignored while the device state is locked. An entry not in the list sets the selected index
     * to −1.
     */
    @Override
    public void onItemClick(Object o) {
        DeviceEntry entry = (DeviceEntry) o;
        AIFileImageAllDevicesFragment fragment = (AIFileImageAllDevicesFragment) this.target;
        if (!AIFileImageAllDevicesFragment.getDeviceState(fragment).locked) {
            DeviceSelectionState state = AIFileImageAllDevicesFragment.getDeviceState(fragment);
            state.selectedIndex = state.devices.indexOf(entry);
            fragment.viewModel.selectionState.update(state);
        }
    }

    /**
     * Every slot gets the same butterfly passes on its 256 coefficients, changed in place.
     */
    public void applyInverseTransform() {
        for (int index = 0; index < ((GattNotifyTarget[]) this.target).length; index++) {
            GattNotifyTarget gattNotifyTarget = ((GattNotifyTarget[]) this.target)[index];
            gattNotifyTarget.getClass();
            // Index 0 of the zetas table is never read. Seven passes use 1 + 2 + … + 64 = 127
            // zetas, at indices 1 to 127.
            int zetaIndex = 1;
            // Butterfly passes over 256 coefficients with halving block lengths.
            for (int length = 128; length >= 2; length >>= 1) {
                int start = 0;
                while (start < 256) {
                    // Each block of 2 × length coefficients uses one zeta; with length 128 there
                    // is one block, and with length 2 there are 64.
                    short zeta = LazyFactory.zetas[zetaIndex];
                    int nextZetaIndex = zetaIndex + 1;
                    int j;
                    for (j = start; j < start + length; j++) {
                        short[] coeffs = (short[]) gattNotifyTarget.value;
                        short current = coeffs[j];
                        int partner = j + length;
                        short product = BaseSignatureVisitor.montgomeryReduce(coeffs[partner] * zeta);
                        coeffs[partner] = (short) (current - product);
                        coeffs[j] = (short) (current + product);
                    }
                    // Moves past the partner half of the block, which the loop above has already
                    // updated.
                    start = j + length;
                    zetaIndex = nextZetaIndex;
                }
            }
            // Reduction runs once for each slot after all seven passes, not after each pass.
            gattNotifyTarget.barrettReduce();
        }
    }
}
