package com.motorola.mobiledesktop;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.motorola.leanbacklauncher.R;
import com.motorola.mobiledesktop.service.HotspotServiceHelper;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.JvmClassMappingKt;

/**
 * Each field holds a different kind of object depending on which constructor built the instance.
 * The tethering, row-binding and annotation-loading methods cast the fields, so they assume the
 * instance came from the matching constructor.
 */
public final class ProtoAnnotationLoader implements ResolverExtension, AnnotationSource {
    public static ProtoAnnotationLoader instance = null;
    public static boolean p2pSupported = false;
    public static boolean portableHotspotSupported = false;
    public static boolean staApConcurrencySupported = false;
    public final Object context;
    public final Object helper;
    public Object lock;
    public final Object primaryHandler;
    public final Object secondaryHandler;
    public Object state;

    /**
     * Row-item binding: the card root goes into context and the badge, circle, image, layout and
     * text views go into the remaining fields in that order.
     */
    public ProtoAnnotationLoader(ViewGroup viewGroup, View view, View view2, View view3, View view4, TextView textView) {
        this.context = viewGroup;
        this.helper = view;
        this.primaryHandler = view2;
        this.secondaryHandler = view3;
        this.state = view4;
        this.lock = textView;
    }

    /**
     * View binding for a coordinator-based layout. The coordinator argument itself is not stored;
     * context starts at the first plain view.
     */
    public ProtoAnnotationLoader(CoordinatorLayout coordinatorLayout, View view, ViewGroup viewGroup, View view2, View view3, View view4, View view5) {
        this.context = view;
        this.helper = viewGroup;
        this.primaryHandler = view2;
        this.secondaryHandler = view3;
        this.state = view4;
        this.lock = view5;
    }

    /**
     * Annotation-loading setup. context holds the callback used for runtime class lookups, helper
     * memoizes a per-class member table, and lock holds j26.g, which the lookups cast to j26 as
     * the metadata version.
     */
    public ProtoAnnotationLoader(ConfigData configData, BleDeviceManager bleDeviceManager, SerialDescriptorHolder serialDescriptorHolder, ChannelCallback channelCallback) {
        this.context = channelCallback;
        this.helper = serialDescriptorHolder.memoize(new LoaderFunction(this, 0));
        this.primaryHandler = configData;
        this.secondaryHandler = bleDeviceManager;
        this.state = new AnnotationDeserializer(configData, bleDeviceManager);
        this.lock = j26.g;
    }

    /**
     * Tethering setup. Both handlers share one HandlerThread looper, so their messages run one at
     * a time on that thread. state stays null here, so onTetherStopped does nothing until a
     * callback is assigned.
     */
    public ProtoAnnotationLoader(Context context) {
        this.lock = new Object();
        this.context = context.getApplicationContext();
        HandlerThread handlerThread = new HandlerThread("TetheringManager");
        handlerThread.start();
        this.helper = RdpNetworkManager.getInstance(context);
        this.primaryHandler = new StateSink(this, handlerThread.getLooper());
        this.secondaryHandler = new WifiTetheringStateMachine(this, handlerThread.getLooper());
        WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
        // These flags are static and are overwritten by every construction, so the last instance
        // built decides their values.
        staApConcurrencySupported = wifiManager.isStaApConcurrencySupported();
        p2pSupported = wifiManager.isP2pSupported();
        portableHotspotSupported = wifiManager.isPortableHotspotSupported();
    }

    /**
     * Reads state under lock so the callback cannot be swapped partway through a notification.
     * Does nothing when no callback is set.
     */
    public static void onTetherStopped(ProtoAnnotationLoader protoAnnotationLoader, int i2) {
        synchronized (protoAnnotationLoader.lock) {
            Object obj = protoAnnotationLoader.state;
            ChannelCallback channelCallback = (ChannelCallback) obj;
            if (channelCallback != null) {
                HotspotServiceHelper hotspotServiceHelper = (HotspotServiceHelper) channelCallback.listener;
                MotoDesktopLog.debug("HotspotServiceHelper", "onTetherStopped type:" + i2 + ", status:" + hotspotServiceHelper.getStatus());
                hotspotServiceHelper.handleTetheringStopped();
            }
        }
    }

    /**
     * Never returns null: an argument that cannot be turned into a constant becomes an error
     * constant that names the argument.
     */
    public static final xy1 resolveConstant(ProtoAnnotationLoader protoAnnotationLoader, Name2 name2, Object obj) {
        xy1 constant = NotificationState.INSTANCE.createConstant(obj, (ConfigData) protoAnnotationLoader.primaryHandler);
        if (constant != null) {
            return constant;
        }
        String str = "Unsupported annotation argument: " + name2;
        Intrinsics.checkNotNullParameter(str, "message");
        return new ErrorConstantValue(str);
    }

    /**
     * Bit mask for defaults: bit 4 forces z3 to false, bit 16 forces bool to null and bit 32
     * forces z4 to false. For example, 60 (4+8+16+32) clears all three, while 8 tests none of
     * them, so the passed values are kept. The fourth argument to loadAnnotationsFor is always
     * false on this path.
     */
    public static List loadWithDefaults(ProtoAnnotationLoader protoAnnotationLoader, Owner owner, Signature signature, boolean z3, Boolean bool, boolean z4, int i2) {
        if ((i2 & 4) != 0) {
            z3 = false;
        }
        return protoAnnotationLoader.loadAnnotationsFor(owner, signature, z3, false, (i2 & 16) != 0 ? null : bool, (i2 & 32) != 0 ? false : z4);
    }

    /**
     * Lazily creates the shared tethering instance. Only the first caller's context is used, and
     * later contexts are ignored.
     */
    public static ProtoAnnotationLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ProtoAnnotationLoader.class) {
                if (instance == null) {
                    instance = new ProtoAnnotationLoader(context);
                }
            }
        }
        return instance;
    }

    /**
     * i2 always holds the id currently being looked up, so the exception names the first child
     * view that is missing.
     */
    public static ProtoAnnotationLoader inflateRowItem(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.row_item, viewGroup, false);
        int i2 = R.id.badge;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, i2);
        if (imageView != null) {
            i2 = R.id.button_circle;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, i2);
            if (imageView2 != null) {
                i2 = R.id.button_image;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, i2);
                if (imageView3 != null) {
                    i2 = R.id.button_layout;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, i2);
                    if (constraintLayout != null) {
                        i2 = R.id.button_text;
                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i2);
                        if (textView != null) {
                            return new ProtoAnnotationLoader((CardView) inflate, imageView, imageView2, imageView3, constraintLayout, textView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }

    /**
     * If no class is found, falls back to the runtime class carried by a class container. Returns
     * the empty list when there is no class or when the member table has no entry for the
     * signature.
     */
    public final List loadAnnotationsFor(Owner owner, Signature signature, boolean z3, boolean z4, Boolean bool, boolean z5) {
        j26 metadataVersion = (j26) this.lock;
        RuntimeClass runtimeClassW = MatrixUtils.findClass(owner, z3, z4, bool, z5, (ChannelCallback) this.context, metadataVersion);
        if (runtimeClassW == null) {
            runtimeClassW = owner instanceof eb7 ? (ValueConstants) ((eb7) owner).d instanceof ClassDescriptorHolder ? ((ClassDescriptorHolder) ((eb7) owner).d).runtimeClass : null : null;
        }
        List list = kotlin.collections.EmptyList.INSTANCE;
        if (runtimeClassW == null) {
            return list;
        }
        List list2 = (List) ((ThreeMapHolder) ((fl5) this.helper).invoke(runtimeClassW)).firstMap.get(signature);
        return list2 != null ? list2 : list;
    }

    @Override
    public final List loadBackingFieldAnnotations(Owner owner, PropertyProto propertyProto) {
        Intrinsics.checkNotNullParameter(propertyProto, "proto");
        return loadFieldAnnotations(owner, propertyProto, MemberKind.BACKING_FIELD);
    }

    /**
     * Reads annotations by reflection from the class itself. Unlike the member loaders, this
     * throws instead of returning empty when the container has no runtime class.
     */
    @Override
    public final ArrayList loadClassAnnotations(eb7 protoContainer) {
        RuntimeClass runtimeClass;
        Intrinsics.checkNotNullParameter(protoContainer, "container");
        ValueConstants valueConstants = (ValueConstants) protoContainer.d;
        if (valueConstants instanceof ClassDescriptorHolder) {
            runtimeClass = ((ClassDescriptorHolder) valueConstants).runtimeClass;
        } else {
            runtimeClass = null;
        }
        if (runtimeClass != null) {
            ArrayList arrayList = new ArrayList(1);
            Class cls = runtimeClass.klass;
            Intrinsics.checkNotNullParameter(cls, "klass");
            ArrayIterator arrayIteratorQ = AbstractEcPoint.arrayIterator(cls.getDeclaredAnnotations());
            while (arrayIteratorQ.hasNext()) {
                Annotation annotation = (Annotation) arrayIteratorQ.next();
                Intrinsics.checkNotNull(annotation);
                Class clsZ = JvmClassMappingKt.getJavaClass(JvmClassMappingKt.getAnnotationClass(annotation));
                // Names in annotationNames produce no visitor and are left out of the result.
                HostServiceConnector hostServiceConnectorVisitAnnotationIfAllowed = visitAnnotationIfAllowed(ClassIdMapper.classId(clsZ), new AnnotationHolder(annotation), arrayList);
                if (hostServiceConnectorVisitAnnotationIfAllowed != null) {
                    StreamUtils.visitAnnotation(hostServiceConnectorVisitAnnotationIfAllowed, annotation, clsZ);
                }
            }
            return arrayList;
        }
        throw new IllegalStateException(("Class for loading annotations is not found: " + protoContainer.g.asString()).toString());
    }

    /**
     * Each lookup step returns null on failure: no class, no signature or no stored value.
     */
    public final Object loadConstantValue(Owner owner, PropertyProto propertyProto, int i2, yc5 kotlinType, Function2 invoker) {
        RuntimeClass runtimeClass;
        Boolean bool = FlagsRegistry.constFlag.get(propertyProto.flags);
        boolean dHasDeletedFields = ProtoUtil.isMovedProperty(propertyProto);
        j26 metadataVersion = (j26) this.lock;
        RuntimeClass runtimeClassW = MatrixUtils.findClass(owner, true, true, bool, dHasDeletedFields, (ChannelCallback) this.context, metadataVersion);
        if (runtimeClassW == null) {
            runtimeClass = owner instanceof eb7 ? (ValueConstants) ((eb7) owner).d instanceof ClassDescriptorHolder ? ((ClassDescriptorHolder) ((eb7) owner).d).runtimeClass : null : null;
        } else {
            runtimeClass = runtimeClassW;
        }
        if (runtimeClass == null) {
            return null;
        }
        // Classes whose version is at least requiredVersion build the signature with the type
        // table.
        BuildVersion classVersion = (j26) runtimeClass.header.version;
        BuildVersion buildVersion = VersionConstants.requiredVersion;
        Intrinsics.checkNotNullParameter(buildVersion, "version");
        Signature callableSignature = getCallableSignature(propertyProto, (tb6) owner.nameResolver, (ConnectEventHandler) owner.typeTable, i2, classVersion.isAtLeast(buildVersion.major, buildVersion.minor, buildVersion.patch));
        if (callableSignature == null) {
            return null;
        }
        Object objInvoke = invoker.invoke(((fl5) this.helper).invoke(runtimeClass), callableSignature);
        if (objInvoke == null) {
            return null;
        }
        // Narrows the stored Number to the width its wrapper implies. For example, 300 under t90
        // becomes byteValue 44.
        if (NullabilityChecker.requiresConversion(kotlinType)) {
            xy1 constantValue = (xy1) objInvoke;
            if (constantValue instanceof t90) {
                return new ConvertedValue(((Number) ((t90) constantValue).a).byteValue());
            }
            if (constantValue instanceof zl8) {
                return new ConvertedValue(((Number) ((zl8) constantValue).a).shortValue());
            }
            if (constantValue instanceof IntTypeFactory) {
                return new ConvertedValue(((Number) ((IntTypeFactory) constantValue).value).intValue());
            }
            if (constantValue instanceof LongConstantExpression) {
                return new ConvertedValue(((Number) ((LongConstantExpression) constantValue).value).longValue());
            }
            return objInvoke;
        }
        return objInvoke;
    }

    @Override
    public final List loadCallableAnnotations(Owner owner, ProtoMessage protoMessage, int i2) {
        List listLoadWithDefaults;
        Intrinsics.checkNotNullParameter(protoMessage, "proto");
        ToolHelper.checkNotNullWithMessage(i2, "kind");
        // Kind 2 is a property and is routed to field annotations. All other kinds are looked up
        // by callable signature.
        if (i2 == 2) {
            return loadFieldAnnotations(owner, (PropertyProto) protoMessage, MemberKind.PROPERTY);
        }
        Signature callableSignature = getCallableSignature(protoMessage, (tb6) owner.nameResolver, (ConnectEventHandler) owner.typeTable, i2, false);
        if (callableSignature != null) {
            listLoadWithDefaults = loadWithDefaults(this, owner, callableSignature, false, null, false, 60);
        } else {
            listLoadWithDefaults = null;
        }
        if (listLoadWithDefaults != null) {
            return listLoadWithDefaults;
        }
        return kotlin.collections.EmptyList.INSTANCE;
    }

    @Override
    public final List loadDefaultValueAnnotations(Owner owner, ProtoMessage protoMessage, int i2) {
        List listLoadWithDefaults;
        Intrinsics.checkNotNullParameter(protoMessage, "proto");
        ToolHelper.checkNotNullWithMessage(i2, "kind");
        Signature callableSignature = getCallableSignature(protoMessage, (tb6) owner.nameResolver, (ConnectEventHandler) owner.typeTable, i2, false);
        if (callableSignature != null) {
            // Default-value annotations are keyed by the callable signature plus "@0", so
            // "foo(I)V" becomes "foo(I)V@0".
            listLoadWithDefaults = loadWithDefaults(this, owner, new Signature(LogFormatter2.appendAndBuild(new StringBuilder(), callableSignature.value, "@0")), false, null, false, 60);
        } else {
            listLoadWithDefaults = null;
        }
        if (listLoadWithDefaults != null) {
            return listLoadWithDefaults;
        }
        return kotlin.collections.EmptyList.INSTANCE;
    }

    @Override
    public final List loadDelegateFieldAnnotations(Owner owner, PropertyProto propertyProto) {
        Intrinsics.checkNotNullParameter(propertyProto, "proto");
        return loadFieldAnnotations(owner, propertyProto, MemberKind.DELEGATE_FIELD);
    }

    @Override
    public final List loadEnumEntryAnnotations(eb7 protoContainer, ProtoEnumEntry protoEnumEntry) {
        Intrinsics.checkNotNullParameter(protoContainer, "container");
        int i2 = protoEnumEntry.nameIndex;
        String string = ((tb6) protoContainer.nameResolver).getString(i2);
        String desc = vn1.b(protoContainer.g.toQualifiedName());
        Intrinsics.checkNotNullParameter(desc, "desc");
        // An enum entry is keyed by its name joined with the container's descriptor by '#'.
        return loadWithDefaults(this, protoContainer, new Signature(StringUtils3.join('#', string, desc)), false, null, false, 60);
    }

    @Override
    public final Object loadPropertyConstant(Owner owner, PropertyProto propertyProto, yc5 kotlinType) {
        Intrinsics.checkNotNullParameter(propertyProto, "proto");
        // Kind 2 selects the property itself. The delegate variant passes kind 3.
        return loadConstantValue(owner, propertyProto, 2, kotlinType, ConstantLoaders.forProperty);
    }

    @Override
    public final Object loadPropertyDelegateConstant(Owner owner, PropertyProto propertyProto, yc5 kotlinType) {
        Intrinsics.checkNotNullParameter(propertyProto, "proto");
        return loadConstantValue(owner, propertyProto, 3, kotlinType, ConstantLoaders.forDelegate);
    }

    @Override
    public final ArrayList loadTypeAnnotations(ProtoType protoType, tb6 nameResolver) {
        Intrinsics.checkNotNullParameter(protoType, "proto");
        Intrinsics.checkNotNullParameter(nameResolver, "nameResolver");
        Object objI = protoType.getExtension(ProtoExtensions.typeAnnotation);
        Intrinsics.checkNotNullExpressionValue(objI, "getExtension(...)");
        Iterable<RepeatedItemMessage> iterable = (Iterable) objI;
        // Results keep the extension's order, with one deserialized annotation per element.
        ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(iterable, 10));
        for (RepeatedItemMessage repeatedItemMessage : iterable) {
            Intrinsics.checkNotNull(repeatedItemMessage);
            arrayList.add(((AnnotationDeserializer) this.state).deserialize(repeatedItemMessage, nameResolver));
        }
        return arrayList;
    }

    @Override
    public final ArrayList loadTypeParameterAnnotations(MessageOptions messageOptions, tb6 nameResolver) {
        Intrinsics.checkNotNullParameter(messageOptions, "proto");
        Intrinsics.checkNotNullParameter(nameResolver, "nameResolver");
        Object objI = messageOptions.getExtension(ProtoExtensions.typeParameterAnnotation);
        Intrinsics.checkNotNullExpressionValue(objI, "getExtension(...)");
        Iterable<RepeatedItemMessage> iterable = (Iterable) objI;
        ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(iterable, 10));
        for (RepeatedItemMessage repeatedItemMessage : iterable) {
            Intrinsics.checkNotNull(repeatedItemMessage);
            arrayList.add(((AnnotationDeserializer) this.state).deserialize(repeatedItemMessage, nameResolver));
        }
        return arrayList;
    }

    @Override
    public final List loadValueParameterAnnotations(Owner owner, ProtoMessage protoMessage, int i2, int i3, ParamAnnotationsMarker paramAnnotationsMarker) {
        Intrinsics.checkNotNullParameter(protoMessage, "callableProto");
        ToolHelper.checkNotNullWithMessage(i2, "kind");
        Signature callableSignature = getCallableSignature(protoMessage, (tb6) owner.nameResolver, (ConnectEventHandler) owner.typeTable, i2, false);
        if (callableSignature != null) {
            // The parameter index is shifted before building the key. For example, parameter 0 of
            // a function with a receiver type (or with bit 64 set) becomes "@1", and parameter 0
            // of an enum class constructor becomes "@2".
            int i4 = i3;
            if (protoMessage instanceof FunctionProto) {
                FunctionProto functionProto = (FunctionProto) protoMessage;
                if (functionProto.hasReceiverType() || (functionProto.bitField & 64) == 64) {
                    i4++;
                }
            } else if (protoMessage instanceof PropertyProto) {
                PropertyProto propertyProto = (PropertyProto) protoMessage;
                if (propertyProto.hasReceiverType() || (propertyProto.bitField & 64) == 64) {
                    i4++;
                }
            } else {
                if (!(protoMessage instanceof ClassProto)) {
                    // Only function, property and class (constructor) messages carry value
                    // parameters here.
                    throw new UnsupportedOperationException("Unsupported message: " + protoMessage.getClass());
                }
                eb7 protoContainer = (eb7) owner;
                if (protoContainer.h == g97.ENUM_CLASS) {
                    i4 += 2;
                } else if (protoContainer.i) {
                    i4++;
                }
            }
            return loadWithDefaults(this, owner, new Signature(callableSignature.value + "@" + i4), false, null, false, 60);
        }
        return kotlin.collections.EmptyList.INSTANCE;
    }

    public final HostServiceConnector createAnnotationVisitor(PackageRelativeClassId classId, ValueConstants valueConstants, List list) {
        Intrinsics.checkNotNullParameter(list, "result");
        fn1 classDescriptor = DescriptorLookup.findOrCreateClass((ConfigData) this.primaryHandler, classId, (BleDeviceManager) this.secondaryHandler);
        return new HostServiceConnector(this, classDescriptor, classId, list, valueConstants);
    }

    /**
     * Returns null for any message type other than class, function or property, and for a property
     * without a signature extension.
     */
    public static Signature getCallableSignature(ProtoMessage proto, tb6 nameResolver, ConnectEventHandler typeTable, int kind, boolean useTypeTable) {
        Intrinsics.checkNotNullParameter(proto, "proto");
        Intrinsics.checkNotNullParameter(nameResolver, "nameResolver");
        Intrinsics.checkNotNullParameter(typeTable, "typeTable");
        ToolHelper.checkNotNullWithMessage(kind, "kind");
        if (proto instanceof ClassProto) {
            cd3 registry = ProtoUtil.extensionRegistry;
            MemberKey memberKeyA = ProtoUtil.getConstructorSignature((ClassProto) proto, nameResolver, typeTable);
            if (memberKeyA != null) {
                return ByteArrayUtils.toSignature(memberKeyA);
            }
            return null;
        }
        if (proto instanceof FunctionProto) {
            cd3 registry2 = ProtoUtil.extensionRegistry;
            MemberKey memberKeyC = ProtoUtil.getMethodSignature((FunctionProto) proto, nameResolver, typeTable);
            if (memberKeyC != null) {
                return ByteArrayUtils.toSignature(memberKeyC);
            }
            return null;
        }
        if (!(proto instanceof PropertyProto)) {
            return null;
        }
        n34 generatedExtension = ProtoExtensions.propertySignature;
        Intrinsics.checkNotNullExpressionValue(generatedExtension, "propertySignature");
        ConfigMessage configMessage = (ConfigMessage) DataSourceFactory.getExtensionOrNull(proto, generatedExtension);
        if (configMessage == null) {
            return null;
        }
        // kindIndex 1 builds the field-style property signature, 2 the getter and 3 the setter.
        // Any other value yields null.
        int iE = StringUtils4.ordinalOf(kind);
        if (iE != 3) {
            if (iE == 1) {
                return ByteOps.getPropertySignature((PropertyProto) proto, nameResolver, typeTable, true, true, useTypeTable);
            }
            if (iE == 2) {
                // Flag bit 4 marks a getter as present. Without it there is nothing to key on.
                if ((configMessage.flags & 4) != 4) {
                    return null;
                }
                ProtoBufferMessage getter = configMessage.getter;
                Intrinsics.checkNotNullExpressionValue(getter, "getGetter(...)");
                String string = nameResolver.getString(getter.nameIndex);
                String string2 = nameResolver.getString(getter.descIndex);
                // Getter key is name then descriptor with no separator, for example "getX" + "()I"
                // gives "getX()I".
                return new Signature(string.concat(string2));
            }
            return null;
        }
        // Flag bit 8 marks a setter as present.
        if ((configMessage.flags & 8) != 8) {
            return null;
        }
        ProtoBufferMessage setter = configMessage.setter;
        Intrinsics.checkNotNullExpressionValue(setter, "getSetter(...)");
        String string3 = nameResolver.getString(setter.nameIndex);
        String string4 = nameResolver.getString(setter.descIndex);
        return new Signature(string3.concat(string4));
    }

    // A nested class named "Container" counts only when it carries the container marker annotation.
    public final boolean isContainerAnnotated(PackageRelativeClassId classId) {
        PackageRelativeClassId outerClassId = classId.getOuterClassId();
        boolean z3 = false;
        // Only nested classes qualify. A top-level class named "Container" never matches.
        if (outerClassId != null && Intrinsics.areEqual(classId.getShortClassName().asString(), "Container")) {
            j26 metadataVersion = (j26) this.lock;
            RuntimeClass runtimeClassQ2 = ByteRangeChecker.findClassById((ChannelCallback) this.context, classId, metadataVersion);
            if (runtimeClassQ2 != null) {
                LinkedHashSet linkedHashSet = AnnotationConstants.annotationNames;
                Class cls = runtimeClassQ2.klass;
                Intrinsics.checkNotNullParameter(cls, "klass");
                ArrayIterator arrayIteratorQ = AbstractEcPoint.arrayIterator(cls.getDeclaredAnnotations());
                boolean found = false;
                while (arrayIteratorQ.hasNext()) {
                    Annotation annotation = (Annotation) arrayIteratorQ.next();
                    Intrinsics.checkNotNull(annotation);
                    if (ClassIdMapper.classId(JvmClassMappingKt.getJavaClass(JvmClassMappingKt.getAnnotationClass(annotation))).equals(ClassNames.containerAnnotationId)) {
                        found = true;
                    }
                }
                if (found) {
                    z3 = true;
                }
            }
        }
        return z3;
    }

    /**
     * For a property, mask 8 tests no default bits, so z3 true, the const flag and the moved flag
     * all pass through.
     */
    public final List loadFieldAnnotations(Owner owner, PropertyProto propertyProto, MemberKind memberKind) {
        Boolean bool = FlagsRegistry.constFlag.get(propertyProto.flags);
        boolean dHasDeletedFields = ProtoUtil.isMovedProperty(propertyProto);
        MemberKind memberKind2 = MemberKind.PROPERTY;
        kotlin.collections.EmptyList emptyList2 = kotlin.collections.EmptyList.INSTANCE;
        List listLoadWithDefaults = null;
        if (memberKind == memberKind2) {
            Signature signatureF2 = ByteOps.getPropertySignatureWithDefaults(propertyProto, (tb6) owner.nameResolver, (ConnectEventHandler) owner.typeTable, false, true, 40);
            if (signatureF2 != null) {
                listLoadWithDefaults = loadWithDefaults(this, owner, signatureF2, true, bool, dHasDeletedFields, 8);
            }
            return listLoadWithDefaults == null ? emptyList2 : listLoadWithDefaults;
        }
        MemberKind memberKind3 = MemberKind.DELEGATE_FIELD;
        Signature signatureF3 = ByteOps.getPropertySignatureWithDefaults(propertyProto, (tb6) owner.nameResolver, (ConnectEventHandler) owner.typeTable, true, false, 48);
        if (signatureF3 == null) {
            return emptyList2;
        }
        // The "$delegate" suffix must be present exactly when the kind is DELEGATE_FIELD. So
        // "x$delegate" serves only the delegate loader, and "x" serves only the backing-field
        // loader.
        if (StringSearch.endsWith(signatureF3.value, "$delegate", false) == (memberKind == memberKind3)) {
            // Calls loadAnnotationsFor directly because loadWithDefaults always passes false in
            // the fourth position, and this lookup needs true.
            listLoadWithDefaults = loadAnnotationsFor(owner, signatureF3, true, true, bool, dHasDeletedFields);
        }
        return listLoadWithDefaults == null ? emptyList2 : listLoadWithDefaults;
    }

    /**
     * Returns null for skipped annotation names, which tells callers not to visit the annotation.
     */
    public final HostServiceConnector visitAnnotationIfAllowed(PackageRelativeClassId classId, AnnotationHolder holder, List result) {
        Intrinsics.checkNotNullParameter(result, "result");
        if (AnnotationConstants.annotationNames.contains(classId)) {
            return null;
        }
        return createAnnotationVisitor(classId, holder, result);
    }
}
