/*
 * Static helpers gathered in one companion: view-model factory and saved-state plumbing,
 * elliptic-curve name and OID lookups from the curve tables, Kotlin reflection type-argument
 * handling, starting the message service, integer code tables for display and device modes, and
 * recursive file deletion. Nearly every member is a stateless pass-through or a pure mapping, so
 * callers can use them in any order. One sequencing rule applies: startMessageService consults
 * isMessageServiceRunning before it starts anything, so repeated calls start at most one instance.
 * The companion also holds mutable process-wide fields (executor, observer) that stay null until
 * something assigns them.
 */
package com.motorola.mobiledesktop

import androidx.lifecycle.ViewModelStoreOwner
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY as LIFECYCLE_SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY as LIFECYCLE_VIEW_MODEL_STORE_OWNER_KEY
import androidx.lifecycle.DEFAULT_ARGS_KEY as LIFECYCLE_DEFAULT_ARGS_KEY
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.enableSavedStateHandles
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.savedstate.SavedStateRegistryOwner
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

import com.motorola.message.MessageService

import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.util.Collections
import java.util.Enumeration
import java.util.Locale
import java.util.Objects
import java.util.Vector
import java.util.concurrent.ExecutorService
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PossiblyInnerType
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterUtilsKt
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupTracker
import kotlin.reflect.jvm.internal.impl.incremental.UtilsKt
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructorKt
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.LazyWrappedType
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils

abstract class DataSourceFactory {

    /**
     * The result is itself a DataSourceFactory, so a session can be given back wherever a factory
     * is expected.
     */
    abstract fun createSession(callerIdentity: String, permission: (Any?) -> Any?): DataSourceFactory

    abstract fun getValue(): Any?

    companion object {
        // Process-wide mutable statics with no synchronization here; readers must handle null
        // until some caller sets them.
        @JvmField
        var executor: ExecutorService? = null

        @JvmField
        var observer: CachedBleDeviceManager? = null

        // A bare object whose only role is its identity as a monitor; its contents never matter.
        @JvmField
        val LOCK = Any()

        // Each anonymous object is a distinct key compared by identity, so PRIMARY and SECONDARY
        // can never read each other's entry in the same CreationExtras.
        @JvmField
        val PRIMARY_INDEXED_KEY: CreationExtras.Key<Any> = object : CreationExtras.Key<Any> {}

        @JvmField
        val SECONDARY_INDEXED_KEY: CreationExtras.Key<Any> = object : CreationExtras.Key<Any> {}

        // These alias the lifecycle library's own keys, so extras filled in with them are the same
        // ones createSavedStateHandle reads.
        @JvmField
        val SAVED_STATE_REGISTRY_OWNER_KEY = LIFECYCLE_SAVED_STATE_REGISTRY_OWNER_KEY

        @JvmField
        val VIEW_MODEL_STORE_OWNER_KEY = LIFECYCLE_VIEW_MODEL_STORE_OWNER_KEY

        @JvmField
        val DEFAULT_ARGS_KEY = LIFECYCLE_DEFAULT_ARGS_KEY

        @JvmStatic
        fun createFragmentProvider(
            fragment: Fragment,
            viewModelFactory: ViewModelProvider.Factory,
        ): ViewModelProvider.Factory {
            // Hilt builds the returned factory from the fragment and the delegate
            // viewModelFactory; pass it to a ViewModelProvider for that fragment.
            return DefaultViewModelFactories.getFragmentFactory(fragment, viewModelFactory)
        }

        // Gives null when no table knows the OID.
        @JvmStatic
        fun getAlgorithmName(oid: ASN1ObjectIdentifier?): String? {
            // Tables are tried in a fixed order (X9.62, SEC, NIST, TeleTrusT, ANSSI, GOST, GM, custom)
            // and the first match wins; the library holds the tables.
            return org.bouncycastle.asn1.x9.ECNamedCurveTable.getName(oid)
        }

        @JvmStatic
        fun enumerateNames(): Enumeration<*> {
            // The names come from all of the library's curve tables combined, not from a single
            // standard.
            return org.bouncycastle.asn1.x9.ECNamedCurveTable.getNames()
        }

        @JvmStatic
        fun getOidByName(algorithmName: String): ASN1ObjectIdentifier? {
            // The library normalizes the name per table and falls back to curve25519's OID.
            return org.bouncycastle.asn1.x9.ECNamedCurveTable.getOID(algorithmName)
        }

        @JvmStatic
        fun getSavedStateHandlesVM(storeOwner: ViewModelStoreOwner): ViewModel {
            // The key string must match on every call so each store owner gets one shared
            // handles view model (the library's own SavedStateHandlesVM, built by its no-arg
            // constructor).
            val viewModelClass =
                Class.forName("androidx.lifecycle.SavedStateHandlesVM").asSubclass(ViewModel::class.java)
            return ViewModelProvider(storeOwner, ViewModelProvider.NewInstanceFactory())
                .get("androidx.lifecycle.internal.SavedStateHandlesVM", viewModelClass)
        }

        @JvmStatic
        fun isMessageServiceRunning(context: Context): Boolean {
            // The string "activity" is the value of Context.ACTIVITY_SERVICE; a null manager falls
            // through to false.
            val manager =
                context.getSystemService("activity") as ActivityManager?
            if (manager != null) {
                // Int.MAX_VALUE puts no cap on how many entries come back; matching is on the
                // fully qualified class name only, so the first entry with that name returns true.
                for (serviceInfo in manager.getRunningServices(Int.MAX_VALUE)) {
                    if (MessageService::class.java.name ==
                            serviceInfo.service.className
                    ) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun emptyOrderedMap(): kotlinx.collections.immutable.PersistentMap<Any?, Any?> {
            // The shared empty instance holds no keys or values; it keeps keys in insertion order.
            return kotlinx.collections.immutable.persistentMapOf()
        }

        /** The same L-tree or hash-tree address (type word kept) with keyAndMask set. */
        private fun withKeyAndMask(address: ExtendedHeaderRecord, keyAndMask: Int): ExtendedHeaderRecord {
            // Values are copied field by field from the source record, with keyAndMask placed in
            // the checksum slot last.
            val builder = NodeIndex(address.length)
            builder.length = address.type
            builder.sequence = address.sequence
            builder.wordAt16 = address.firstValue
            builder.wordAt20 = address.secondValue
            builder.wordAt24 = address.thirdValue
            builder.checksum = keyAndMask
            return ExtendedHeaderRecord(builder)
        }

        @JvmStatic
        fun recordLookup(
            tracker: LookupTracker,
            from: LookupLocation,
            scopeOwner: PackageFragmentDescriptor,
            name: Name,
        ) {
            // Notes that name was looked up in scopeOwner's package from the given location, using
            // the compiler's incremental-lookup recorder.
            UtilsKt.record(tracker, from, scopeOwner, name)
        }

        @JvmStatic
        fun unwrapResult(o: Any?): Any? {
            // A ResultFailure is rebuilt through ResultFactory.createFailure from its cause; every
            // other value, null included, passes through unchanged.
            return if (o is ResultFailure) ResultFactory.createFailure(o.cause) else o
        }

        @JvmStatic
        fun startMessageService(context: Context) {
            try {
                // The CTA gate comes first, so on a CTA build without permission the service is
                // never started, even if it is not running.
                if (Utils.isCtaBuild() &&
                    !Utils.isCtaAllowed(context)
                ) {
                    MotoDesktopLog.error("MessageUtils", "startMessageService cta disable")
                    return
                }
                if (isMessageServiceRunning(context)) {
                    return
                }
                MotoDesktopLog.error("MessageUtils", "start MessageService...")
                val service = Intent(context, MessageService::class.java)
                // Any Exception from the gate, the running check or the start is caught below and
                // logged under the MessageUtils tag; it is never rethrown to the caller.
                CommonUtils.startServiceSafely(context, service)
            } catch (e: Exception) {
                LogFormatter.logException(e, "start MessageService error: ", "MessageUtils")
            }
        }

        @JvmStatic
        fun mapDisplayMode(mode: Int): DisplayType {
            // 0 maps to MIRROR, 1 to DESKTOP, 2 to VIRTUAL, and anything else (for example -1 or
            // 3) to UNKNOWN.
            return if (mode != 0) {
                if (mode != 1) {
                    if (mode != 2) DisplayType.UNKNOWN else DisplayType.VIRTUAL
                } else {
                    DisplayType.DESKTOP
                }
            } else {
                DisplayType.MIRROR
            }
        }

        @JvmStatic
        fun reflectionPredicate(substitution: TypeSubstitution): TypeSubstitution {
            // Indexed substitutions get each argument captured against its parameter; any other
            // substitution is wrapped so captured types are approximated.
            return CapturedTypeConstructorKt.wrapWithCapturingSubstitution(substitution, true)
        }

        @JvmStatic
        fun xorArrays(key1: LongArray, key2: LongArray, result: LongArray) {
            // Only indices 0 to 3 are touched, so every array needs at least four elements or the
            // call throws. Each index is read before it is written, so result may be the same
            // array as key1 or key2. Example: 0b1100 xor 0b1010 gives 0b0110.
            result[0] = key1[0] xor key2[0]
            result[1] = key1[1] xor key2[1]
            result[2] = key1[2] xor key2[2]
            result[3] = key1[3] xor key2[3]
        }

        @JvmStatic
        fun addAllElements(
            vector: Vector<Any?>, enumeration: Enumeration<*>) {
                // The enumeration is drained in order, with nulls and duplicates kept; once it is
                // exhausted, a second call with it adds nothing.
                while (enumeration.hasMoreElements()) {
                    vector.addElement(enumeration.nextElement())
                }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun flushWriteQueue(connection: org.java_websocket.WebSocketImpl, channel: ByteChannel): Boolean {
            // The head buffer stays in the queue until it is fully written; a partial write
            // returns false so the next call resumes from the same buffer. The close is deferred
            // until every queued buffer is written. True only when nothing (SSL output included)
            // is pending.
            return org.java_websocket.SocketChannelIOHelper.batch(connection, channel)
        }

        // depth is where parent's own arguments begin in context's argument list, which lists the
        // innermost class's arguments first. Example: for Outer<A>.Inner<B> the arguments are [B,
        // A]; Inner at depth 0 takes [B], and the recursion gives Outer depth 1, so it takes [A].
        @JvmStatic
        fun buildOuterContext(
            context: KotlinType,
            parent: ClassifierDescriptorWithTypeParameters?,
            depth: Int,
        ): PossiblyInnerType? {
            // The recursion ends here when the containing declaration is not a classifier, because
            // the as? cast yields null, or when it is an error type.
            if (parent == null || ErrorUtils.isError(parent)) return null

            val outerDepth = parent.getDeclaredTypeParameters().size + depth

            if (parent.isInner()) {
                // subList throws IndexOutOfBoundsException if the type carries fewer arguments
                // than the inner chain declares.
                val subList = context.getArguments().subList(depth, outerDepth)
                val parentClassifier = parent.getContainingDeclaration()
                val parentType =
                    buildOuterContext(context, parentClassifier as? ClassifierDescriptorWithTypeParameters, outerDepth)
                return PossiblyInnerType(parent, subList, parentType)
            }

            if (outerDepth != context.getArguments().size) {
                DescriptorUtils.isLocal(parent)
            }

            // A non-inner class takes every remaining argument from depth to the end and closes
            // the chain with no outer type.
            return PossiblyInnerType(
                parent,
                context.getArguments().subList(depth, context.getArguments().size),
                null,
            )
        }

        @JvmStatic
        fun hasSmsPermissions(context: Context): Boolean {
            // 0 is PackageManager.PERMISSION_GRANTED. All four permissions must be granted, and &&
            // stops at the first one that is denied; only a full grant is logged.
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_SMS") == 0 &&
                androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_CONTACTS") == 0 &&
                androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0 &&
                androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.SEND_SMS") == 0
            ) {
                MotoDesktopLog.debug("MessageUtils", "have all sms Permissions")
                return true
            }
            return false
        }

        @JvmStatic
        fun collectTypeParameters(nestedClassWithTypeParams: ClassifierDescriptorWithTypeParameters): List<*> {
            // Only inner classes, or classes nested in a callable, see parameters from enclosing
            // declarations; those come first, then the class's own.
            return TypeParameterUtilsKt.computeConstructorTypeParameters(nestedClassWithTypeParams)
        }

        @JvmStatic
        fun copyArray(src: LongArray, dest: LongArray) {
            // Only the first four elements are copied; src and dest need at least four each, and
            // any later elements of dest stay as they were.
            dest[0] = src[0]
            dest[1] = src[1]
            dest[2] = src[2]
            dest[3] = src[3]
        }

        @JvmStatic
        fun create(klass: Class<*>): ReflectKotlinClass? {
            // Reads the class's @Metadata header; null when it has none or its kind needs data
            // that is missing. Data from an incompatible metadata version is kept as
            // incompatibleData.
            val factory: ReflectKotlinClass.Factory = ReflectKotlinClass.Factory
            return factory.create(klass)
        }

        @JvmStatic
        fun projectArgument(projection: TypeProjection, parameter: TypeParameterDescriptor?): TypeProjection {
            // The cases in order. With no parameter, or an invariant projection, the projection
            // comes back as is. When the projection kind equals the parameter's declared variance
            // (out on an out parameter), it is rewrapped. A mismatch, such as an in projection on
            // an out parameter, becomes a captured type.
            return if (parameter == null || projection.getProjectionKind() == Variance.INVARIANT) {
                projection
            } else if (parameter.getVariance() == projection.getProjectionKind()) {
                if (projection.isStarProjection()) {
                    // A star projection reaching this branch gets its type computed lazily and
                    // unsynchronized (NO_LOCKS), the first time it is read.
                    TypeProjectionImpl(LazyWrappedType(LockBasedStorageManager.NO_LOCKS) { projection.getType() })
                } else {
                    TypeProjectionImpl(projection.getType())
                }
            } else {
                TypeProjectionImpl(CapturedTypeConstructorKt.createCapturedType(projection))
            }
        }

        @JvmStatic
        fun formatValueMessage(value: Any, label: String?): String {
            // Example: label "width" with value 5 gives "width value: 5"; a null label prints as
            // "null value: 5".
            return "$label value: $value"
        }

        @JvmStatic
        fun createSavedStateHandle(extras: CreationExtras): SavedStateHandle {
            // The registry owner, the store owner and VIEW_MODEL_KEY are required; default args
            // are optional. Throws unless enableSavedStateHandles ran first on the same registry.
            return extras.createSavedStateHandle()
        }

        /** Deletes regular files, recursing into directories; directories themselves are left in place. */
        @JvmStatic
        fun deleteFiles(file: File): Boolean {
            if (file.isDirectory) {
                // listFiles gives null when the directory cannot be listed; that case reports
                // false without touching anything inside.
                val files = file.listFiles() ?: return false
                var success = true
                for (child in files) {
                    // The recursive call comes first so that && cannot skip later children after
                    // an earlier failure; one failure still makes the overall result false.
                    success = deleteFiles(child) && success
                }
                return success
            }
            // Covers files and anything that is not a directory; a path that does not exist
            // returns false.
            return file.delete()
        }

        @JvmStatic
        fun <T> enableSavedStateHandles(owner: T) where T : SavedStateRegistryOwner, T : ViewModelStoreOwner {
            // Registration is only allowed while the lifecycle is INITIALIZED or CREATED; repeated
            // calls register the provider and observer only once.
            owner.enableSavedStateHandles()
        }

        @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
        @JvmStatic
        fun observeSingleEvent(
            producer: kotlinx.coroutines.flow.internal.FusibleFlow<*>,
            context: kotlin.coroutines.CoroutineContext,
            capacity: Int,
            overflow: kotlinx.coroutines.channels.BufferOverflow,
            defaultsMask: Int,
        ): kotlinx.coroutines.flow.Flow<*> {
            // defaultsMask picks per-argument defaults, one bit each: bit 1 replaces context with
            // EmptyCoroutineContext, bit 2 replaces capacity with -3, and bit 4 replaces overflow
            // with SUSPEND. Example: mask 5 keeps the given capacity but uses the default context
            // and SUSPEND.
            return producer.fuse(
                if ((defaultsMask and 1) != 0) kotlin.coroutines.EmptyCoroutineContext else context,
                if ((defaultsMask and 2) != 0) -3 else capacity,
                if ((defaultsMask and 4) != 0) kotlinx.coroutines.channels.BufferOverflow.SUSPEND else overflow,
            )
        }

        @JvmStatic
        fun mapDeviceCode(
            aux: Int,
            ver: Int,
        ): Int {
            // ver matters only when aux is 1 (0 gives 2, 1 gives 6, 2 gives 7, else 0). Otherwise
            // 3 gives 8, 10 gives 3, 15 gives 1, 202 gives 4, 25 gives 10, 26 gives 9, and any
            // other aux gives 0.
            if (aux != 1) {
                return if (aux != 3) {
                    if (aux != 10) {
                        if (aux != 15) {
                            if (aux != 202) {
                                if (aux != 25) {
                                    if (aux != 26) 0 else 9
                                } else 10
                            } else 4
                        } else 1
                    } else 3
                } else 8
            } else {
                if (ver == 0) {
                    return 2
                }
                if (ver == 1) {
                    return 6
                }
                return if (ver != 2) 0 else 7
            }
        }

        @JvmStatic
        fun classifyDeviceModel(value: String): Int {
            // Lowercasing with Locale.ROOT makes the substring checks case-insensitive whatever
            // the device locale is.
            val lowercase = value.lowercase(Locale.ROOT)
            // The first group wins: "QiraTianxi" gives 1, "MyQira" gives 2, and anything else,
            // including the empty string, gives 3.
            if (
                !lowercase.contains("tianxi") &&
                !lowercase.contains("xiaotian")
            ) {
                if (!lowercase.contains("qira") && !lowercase.contains("uxcore")) {
                    return 3
                }
                return 2
            }
            return 1
        }

        @JvmStatic
        fun createActivityProvider(
            activity: AppCompatActivity,
            viewModelFactory: ViewModelProvider.Factory
        ): ViewModelProvider.Factory {
            // The activity counterpart of createFragmentProvider, wrapping the delegate factory
            // through Hilt in the same way.
            return DefaultViewModelFactories.getActivityFactory(activity, viewModelFactory)
        }

        @JvmStatic
        fun getParametersByName(curveName: String): org.bouncycastle.asn1.x9.X9ECParameters? {
            // Gives null when no table knows curveName.
            return org.bouncycastle.asn1.x9.ECNamedCurveTable.getByName(curveName)
        }

        @JvmStatic
        fun getParametersByOid(oid: ASN1ObjectIdentifier?): org.bouncycastle.asn1.x9.X9ECParameters? {
            // ECNamedCurveTable.getByOID consults the same tables as getParametersByName.
            return org.bouncycastle.asn1.x9.ECNamedCurveTable.getByOID(oid)
        }

        @JvmStatic
        fun describeResourceId(resId: Int, context: Context): String {
            // 16777215 is 0x00FFFFFF, so ids whose top (package) byte is zero, as well as zero and
            // negative values, are printed as decimal without a lookup.
            return if (resId <= 16777215) {
                resId.toString()
            } else {
                try {
                    // Example: a valid app id yields its "package:type/entry" name; an id with no
                    // matching resource falls back to its decimal string.
                    context.resources.getResourceName(resId)
                } catch (e: Resources.NotFoundException) {
                    resId.toString()
                }
            }
        }

        @JvmStatic
        fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> getExtensionOrNull(
            message: GeneratedMessageLite.ExtendableMessage<M>,
            extension: GeneratedMessageLite.GeneratedExtension<M, T>,
        ): T? {
            // Checking hasExtension first means an unset extension gives null rather than the
            // extension's default value.
            return if (message.hasExtension(extension)) message.getExtension(extension) else null
        }

        @JvmStatic
        fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> getRepeatedExtension(
            message: GeneratedMessageLite.ExtendableMessage<M>,
            extension: GeneratedMessageLite.GeneratedExtension<M, List<T>>,
            index: Int,
        ): T? {
            // Throws for a non-repeated field ("getRepeatedField() can only be called on repeated
            // fields."); an index past the stored values gives null.
            return if (index < message.getExtensionCount(extension)) message.getExtension(extension, index) else null
        }

        @JvmStatic
        fun mapModeToId(
            mode: Int,
            physicalFixedMode: Int,
            physicalDisplayRotation: Int,
        ): Int {
            // mode 1 with fixed 1 gives 2 at rotation 1 and 1 otherwise; mode 1 with fixed 2 gives
            // 3; any other fixed value falls through to 0.
            if (mode == 1) {
                if (physicalFixedMode == 1) {
                    return if (physicalDisplayRotation == 1) 2 else 1
                }
                if (physicalFixedMode == 2) {
                    return 3
                }
            } else {
                if (mode == 2) {
                    // mode 2 ignores physicalFixedMode entirely.
                    return if (physicalDisplayRotation == 1) 7 else 6
                }
                if (mode != 3) {
                    return if (mode != 4) 0 else 11
                }
                // mode 3 needs fixed mode 1; for example fixed 1 at rotation 0 gives 4, while
                // fixed 2 gives 0.
                if (physicalFixedMode != 1) {
                    return 0
                }
                return if (physicalDisplayRotation == 1) 5 else 4
            }
            return 0
        }

        @JvmStatic
        fun getDeviceType(context: Context): Int {
            // The tablet check comes first, so a tablet never reaches the isLenovoCustomDevice
            // branch. Tablets give 5 when BoardUtils.isLenovoDevice() is true and 4 otherwise.
            // Non-tablets give 11 for a custom device, then 2 or 1 by the same BoardUtils check.
            if (Utils.isTablet(context)) {
                return if (com.syteza.continuity.board.util.BoardUtils.isLenovoDevice()) 5 else 4
            }
            if (Utils.isLenovoCustomDevice()) {
                return 11
            }
            return if (com.syteza.continuity.board.util.BoardUtils.isLenovoDevice()) 2 else 1
        }
    }
}
