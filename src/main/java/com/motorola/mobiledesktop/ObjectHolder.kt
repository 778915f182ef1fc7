/*
 * Holds one object in value and, depending on kind, acts as one of several unrelated helpers over
 * it: Room-backed app data access through an AppDao, an adapter over a raw SQLiteDatabase for
 * transactions and statements, HTTP and status callbacks that forward to a state machine or
 * manager, a reflection visitor that builds property and function objects, a flow of table version
 * counters, and arrays of 256-coefficient polynomials with byte encoding and a transform. The
 * constructors set kind and fill value. Most members then cast value to the type they expect, so
 * calling a member on a holder built for another kind fails with ClassCastException. The
 * polynomial members share one array: fromBytes fills it, transform changes it in place, and
 * packCoefficients writes it back out. A shared instance, created lazily with double-checked
 * locking, holds an empty list.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.motorola.mobiledesktop

import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import android.widget.TextView

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.motorola.iotdevicestatus.listener.RegisterCallback
import com.motorola.mobiledesktop.connectivity.WsAvailableTask
import com.motorola.mobiledesktop.connectivity.WsMessageTask
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient
import androidx.room.RoomDatabase
import com.motorola.readyfor.ai.fragment.AIFileImageAllDevicesFragment
import com.motorola.leanbacklauncher.Hilt_LeanbackLauncherApplication

import dagger.hilt.android.internal.managers.ComponentSupplier

import kotlin.reflect.jvm.internal.KDeclarationContainerImpl
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.KMutableProperty0Impl
import kotlin.reflect.jvm.internal.KMutableProperty1Impl
import kotlin.reflect.jvm.internal.KMutableProperty2Impl
import kotlin.reflect.jvm.internal.KProperty0Impl
import kotlin.reflect.jvm.internal.KProperty1Impl
import kotlin.reflect.jvm.internal.KProperty2Impl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorVisitor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.descriptors.SerialDescriptor

import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

/**
 * Multi-purpose holder: what [value] contains and which members apply depends on [kind].
 */
class ObjectHolder : ResultListener2, Callback, StreamStage, RegisterCallback, LocalDataSource,
    ThrowingAction, DeclarationDescriptorVisitor<Any?, Any?>, ComponentSupplier {

    /**
     * Set once by a constructor. It records which kind of object value holds, so it decides which
     * members can be called; toString reads it, and so do the branches in two of the constructors.
     */
    @JvmField
    val kind: Int

    /**
     * Its type depends on kind. Members that read it cast it, so a mismatch shows up as
     * ClassCastException only when the member is called. It is public and mutable because
     * getInstance assigns it after construction.
     */
    @JvmField
    var value: Any? = null

    /**
     * Kind 21. The checks run in this order: null params, any null key entry, entry count against
     * params.size, then each entry's length against params.capacity. For example, with size 2 and
     * capacity 32, two 32-byte arrays pass, while a 31-byte entry throws IllegalArgumentException.
     */
    constructor(params: LongKeyMap?, publicKey: Array<ByteArray?>) {
        kind = 21
        if (params == null) {
            throw NullPointerException("params == null")
        }
        for (key in publicKey) {
            if (key == null) {
                throw NullPointerException("publicKey byte array == null")
            }
        }
        if (publicKey.size != params.size) {
            throw IllegalArgumentException("wrong publicKey size")
        }
        for (key in publicKey) {
            // The !! cannot fail here, because the first loop has already thrown for any null
            // entry.
            if (key!!.size != params.capacity) {
                throw IllegalArgumentException("wrong publicKey format")
            }
        }
        value = org.bouncycastle.util.Arrays.clone(publicKey)
    }

    /**
     * Generic form: stores held under the given kind with no checks.
     */
    constructor(held: Any?, kind: Int) {
        this.kind = kind
        value = held
    }

    /**
     * owner is accepted but not stored; only held and kind are kept.
     */
    constructor(owner: Any?, held: Any?, kind: Int) {
        this.kind = kind
        value = held
    }

    /**
     * Kind 3: the AppDao that the Room loading, insert and removal members cast value to.
     */
    constructor(appsDao: AppDao) {
        kind = 3
        value = appsDao
    }

    /**
     * Only kind 6 gets a value here: an empty concurrent map that getCached reads. Any other kind
     * leaves value null until it is assigned, as getInstance does for kind 0. marker only tells
     * this overload apart from the others.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
        when (kind) {
            6 -> value = ConcurrentHashMap<Any?, Any?>(16)
        }
    }

    /**
     * Kind 5: the reflection container that the visit methods pass to every property and function
     * object they create.
     */
    constructor(container: KDeclarationContainerImpl) {
        kind = 5
        value = container
    }

    /**
     * Kind 22: only target is kept; owner and options are dropped.
     */
    constructor(owner: Any?, target: Any?, options: Any?) {
        kind = 22
        value = target
    }

    /**
     * Kind 8: value becomes an emoji helper built around the view, with false as its second
     * argument.
     */
    constructor(view: TextView) {
        kind = 8
        value = androidx.emoji2.viewsintegration.EmojiTextViewHelper(view, false)
    }

    /**
     * size is the array length in both branches. Kind 16 builds the polynomial vector used by
     * fromBytes, transform, packCoefficients and multiplyPolynomials.
     */
    constructor(size: Int, kind: Int) {
        this.kind = kind
        when (kind) {
            // Kind 16 gets size GattCallbackSlot(15) polynomials. Any other kind gets a flow over a
            // zero-filled IntArray, the form bumpTableVersions expects.
            16 -> value = Array(size) { GattCallbackSlot(15) }
            else -> value = MutableStateFlow<Any?>(IntArray(size))
        }
    }

    /**
     * Kind 10: the application's component supplier. Builds the singleton component around the
     * application held in [value]; ApplicationComponentManager calls this once and keeps the result.
     */
    override fun get(): Any {
        return SingletonComponent(value as Hilt_LeanbackLauncherApplication)
    }

    override fun onFailure(o: Throwable) {
        // value must be the IotStatusManager2, or the cast throws ClassCastException.
        val e = o
        LogUtil.d(
            "IotStatusManager",
            "onFailure deleteIpPolicy throwable:" + e + ", getMessage:" + e.message + ", getLocalizedMessage:" +
                e.localizedMessage
        )
        // Passes the error, together with the manager itself, to the manager's static error
        // handler.
        IotStatusManager2.onClientError(value as IotStatusManager2, e)
    }

    /**
     * Only logs the result; nothing else changes on success.
     */
    override fun onSuccess(o: Boolean) {
        LogUtil.d("IotStatusManager", "onSuccess deleteIpPolicy aBoolean:" + (o as Boolean?))
    }

    /**
     * Network failure before any response arrives: the state machine gets message 15, the same
     * message sent for a failed HTTP status or a nonzero ErrorCode.
     */
    override fun onFailure(call: Call, e: IOException) {
        LogUtil.d("DongleUpgradeService", "uploadFirmware error: " + e.toString())
        (value as DongleUpgradeStateMachine).sendMessage(15)
    }

    /**
     * Turns the upload response into exactly one state machine message. It sends 14 only when the
     * HTTP status is successful and the body's JSON ErrorCode is 0. It sends 15 in every other
     * case, including a body that is not JSON or has no ErrorCode. For example, a 200 response
     * whose ErrorCode is 3 sends 15.
     */
    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        val successful = response.isSuccessful
        val listener = value as DongleUpgradeStateMachine
        if (successful) {
            // string() reads the whole body and closes it, so this path needs no explicit close;
            // the !! throws if the body is null.
            val body = response.body!!.string()
            try {
                val errorCode = JSONObject(body).getInt("ErrorCode")
                LogUtil.d("DongleUpgradeService", "uploadFirmware: $errorCode")
                if (errorCode == 0) {
                    listener.sendMessage(14)
                } else {
                    listener.sendMessage(15)
                }
            } catch (e: JSONException) {
                LogUtil.d("DongleUpgradeService", "parse uploadFirmware error: " + e.toString())
                listener.sendMessage(15)
            }
        } else {
            LogUtil.d("DongleUpgradeService", "uploadFirmware errorCode: " + response.code)
            // Closes the unread response so its connection is released before the failure is
            // reported.
            response.close()
            listener.sendMessage(15)
        }
    }

    /** Decodes each polynomial from 384 bytes, two 12-bit coefficients per three bytes. */
    fun fromBytes(offset: Int, bytes: ByteArray) {
        val polys = value as Array<GattCallbackSlot>
        // bytes must hold at least offset plus 384 times the array length; a shorter array makes
        // the indexing throw.
        for (index in polys.indices) {
            val poly = polys[index]
            // Each polynomial takes 384 bytes counted from offset. With offset 0, polynomial 2
            // starts at byte 768.
            val base = index * 384 + offset
            // 128 groups of three bytes yield the 256 coefficients of one polynomial.
            for (j in 0 until 128) {
                val pos = j * 3 + base
                val b0 = bytes[pos].toInt() and 0xff
                val b1 = bytes[pos + 1].toInt() and 0xff
                val b2 = bytes[pos + 2].toInt() and 0xff
                val coeffs = poly.data as ShortArray
                // The low coefficient is all of b0 plus the low nibble of b1. For example, bytes
                // 0x34, 0x12, 0xAB give coefficients 0x234 and 0xAB1.
                coeffs[j * 2] = ((b0 or (b1 shl 8)) and 0xfff).toShort()
                coeffs[j * 2 + 1] = (((b2 shl 4) or (b1 shr 4)) and 0xfff).toShort()
            }
        }
    }

    /**
     * Two-level lookup in the kind 6 map: descriptor selects an inner map and key selects the
     * entry. The result is null when either level is missing.
     */
    fun getCached(descriptor: SerialDescriptor, key: Any?): Any? {
        val map = (value as ConcurrentHashMap<Any?, Any?>)[descriptor] as Map<Any?, Any?>?
        return map?.get(key)
    }

    /**
     * Reads all app rows and all mode rows in two separate reads, then gives each app the modes of
     * the first mode row with the same package name and user id. It returns null only when the app
     * read is null. A null mode list leaves every entry's modes as toInfo produced them.
     */
    suspend fun loadEntries(): ArrayList<AppEntity>? {
        val dao = value as AppDao
        val entities =
            RoomQueryHelper.performSuspending(dao.database as RoomDatabase, true, DatabaseQueryTask(dao, 1)) as List<AppUsageEntity>?
        val features =
            RoomQueryHelper.performSuspending(dao.database, true, ApiDispatchFunction(6)) as List<PackageMode>?
        if (entities == null) {
            return null
        }
        val infos = ArrayList<AppEntity>()
        for (entity in entities) {
            infos.add(toInfo(entity))
        }
        for (info in infos) {
            // A linear search for each entry, so the cost grows with apps times mode rows. An app
            // with no matching row keeps the modes createAppEntity gave it.
            val feature = features?.firstOrNull { info.packageName == it.packageName && info.userId == it.userId }
            if (feature != null) {
                info.modes = parseIdSet(feature.modes)
            }
        }
        return infos
    }

    /**
     * Same merge as loadEntries, but over the task 2 and function 7 reads. Both results are cast
     * as non-null, so a null result throws instead of being returned.
     */
    suspend fun loadEntriesAlt(): ArrayList<AppEntity> {
        val dao = value as AppDao
        val entities =
            RoomQueryHelper.performSuspending(dao.database as RoomDatabase, true, DatabaseQueryTask(dao, 2)) as List<AppUsageEntity>
        val features =
            RoomQueryHelper.performSuspending(dao.database, true, ApiDispatchFunction(7)) as List<PackageMode>
        val infos = ArrayList<AppEntity>()
        for (entity in entities) {
            infos.add(toInfo(entity))
        }
        for (info in infos) {
            val feature = features.firstOrNull { info.packageName == it.packageName && info.userId == it.userId }
            if (feature != null) {
                info.modes = parseIdSet(feature.modes)
            }
        }
        return infos
    }

    /** Every image_table row (ApiDispatchFunction kind 5's query): the icon URL and cached icon of each package. */
    suspend fun loadImages(): List<ImageEntity> {
        val dao = value as AppDao
        return RoomQueryHelper.performSuspending(dao.database as RoomDatabase, true, ApiDispatchFunction(5)) as List<ImageEntity>
    }

    /**
     * Returns a copy with every element matched by the kind 18 predicate removed; the input set is
     * not changed.
     */
    override fun filter(set: Set<*>): Set<*> {
        val result = HashSet(set)
        result.removeIf(HolderPredicate(this, 18))
        return result
    }

    /**
     * Looks up the app row and the mode row for this package and user in two reads, then merges
     * them. If either row is missing the result is null, even when the other row exists.
     */
    suspend fun findEntry(packageName: String, userId: Int): Any? {
        val dao = value as AppDao
        val entity = RoomQueryHelper.performSuspending(
            dao.database as RoomDatabase, true, AppLookupOp(dao, packageName, userId)
        ) as AppUsageEntity?
        val feature = RoomQueryHelper.performSuspending(
            dao.database, true, DbStatementTask(packageName, userId, 2)
        ) as PackageMode?
        if (entity != null && feature != null) {
            return mergeAppInfo(entity, feature)
        }
        return null
    }

    /**
     * Returns whatever the DbOperation kind 2 read yields, without a cast.
     */
    suspend fun findByPackageName(packageName: String): Any? {
        val dao = value as AppDao
        return RoomQueryHelper.performSuspending(dao.database as RoomDatabase, true, DbOperation(packageName, 2))
    }

    /** Increments the stored version of every table whose id is in [tableIds]. */
    fun bumpTableVersions(tableIds: Set<Int>) {
        // Empty input returns at once and leaves the flow unchanged.
        if (tableIds.isEmpty()) {
            return
        }
        var flow: MutableStateFlow<Any?>
        var current: Any?
        var next: IntArray
        // Compare-and-set loop: if another thread changed the versions in between, compareAndSet
        // fails and the array is rebuilt from the newer snapshot, so no bump is lost. Example:
        // versions [3, 5, 7] with tableIds {1} become [3, 6, 7].
        do {
            flow = value as MutableStateFlow<Any?>
            current = flow.value
            val versions = current as IntArray
            // A new array is built each round, so the array the flow currently holds is never
            // changed while other readers may see it.
            next = IntArray(versions.size)
            for (tableId in versions.indices) {
                // Only existing indices are visited, so ids outside 0 until size are ignored.
                next[tableId] = if (tableIds.contains(tableId)) versions[tableId] + 1 else versions[tableId]
            }
        } while (!flow.compareAndSet(current, next))
    }

    /**
     * Does no work on the calling thread. The task is posted to the hub's executeHandler and runs
     * there later, in posting order with the other two post methods.
     */
    fun postDeviceUpdate(payload: ClientInfo, key: String, detail: String) {
        val hub = value as ConnectivityManager2
        hub.executeHandler.post(WsAvailableTask(hub, key, payload, detail))
    }

    /**
     * Uses the same handler as postDeviceUpdate; detail is passed as Any, together with status.
     */
    fun postStatus(status: Int, key: String, detail: String) {
        val hub = value as ConnectivityManager2
        hub.executeHandler.post(DispatchTask(hub, key, status, detail as Any, 6))
    }

    fun postMessage(key: String, detail: String) {
        val hub = value as ConnectivityManager2
        hub.executeHandler.post(WsMessageTask(hub, key, detail))
    }

    /** Forward number-theoretic transform of every polynomial, followed by a reduction. */
    fun transform() {
        val polys = value as Array<GattCallbackSlot>
        for (poly in polys) {
            // k walks the zeta table from index 1, and each block uses the next entry. That reads
            // 1 + 2 + ... + 64 = 127 entries per polynomial, and k starts again at 1 for the next
            // polynomial.
            var k = 1
            var len = 128
            // Layer loop: len halves through 128, 64, ..., 2, giving seven layers.
            while (len >= 2) {
                var start = 0
                while (start < 256) {
                    val zeta = NotificationChannelHelper.zetas[k]
                    k++
                    var j = start
                    while (j < start + len) {
                        val coeffs = poly.data as ShortArray
                        val t = coeffs[j]
                        // Butterfly step: the upper coefficient times zeta is Montgomery-reduced,
                        // then the pair becomes t + u and t - u. Sums are not reduced until
                        // reduceCoefficients runs after all layers.
                        val u = ByteUtils2.montgomeryReduce(coeffs[j + len] * zeta)
                        coeffs[j + len] = (t - u).toShort()
                        coeffs[j] = (t + u).toShort()
                        j++
                    }
                    // j stops at start + len, so each block covers indices start to start + 2 len
                    // - 1, and the next block begins right after it.
                    start = j + len
                }
                len = len shr 1
            }
            poly.reduceCoefficients()
        }
    }

    /** Encodes each polynomial into 384 bytes, two 12-bit coefficients per three bytes. */
    fun packCoefficients(out: ByteArray) {
        val polys = value as Array<GattCallbackSlot>
        for (index in polys.indices) {
            val poly = polys[index]
            val base = index * 384
            // Normalizes each polynomial before any of its coefficients is read for packing.
            poly.normalizeCoefficients()
            for (j in 0 until 128) {
                val coeffs = poly.data as ShortArray
                val c0 = coeffs[j * 2].toInt()
                val c1 = coeffs[j * 2 + 1].toInt()
                val pos = j * 3 + base
                // This is the inverse of fromBytes: coefficients 0x234 and 0xAB1 give bytes 0x34,
                // 0x12, 0xAB.
                out[pos] = c0.toByte()
                out[pos + 1] = ((c0 shr 8) or (c1 shl 4)).toByte()
                out[pos + 2] = (c1 shr 4).toByte()
            }
        }
    }

    /**
     * Clears the task's fallback cache while a lock marker sits in cacheRef. It tries to swap
     * cacheRef from the fallback cache to the lock object; on success it clears and then calls
     * restoreDelegate. While another thread has the lock value installed, this thread waits on the
     * lock's monitor and then starts over. It returns only after its own clear.
     */
    @Throws(WrappedException2::class)
    override fun perform() {
        val task = value as ReloadingCacheMap
        var interrupted = false
        while (true) {
            val state = task.cacheRef
            val pending = task.fallbackCache
            val lock = task.lock
            do {
                if (state.compareAndSet(pending, lock)) {
                    if (interrupted) {
                        // Re-asserts an interrupt that was caught while waiting, before clearing.
                        Thread.currentThread().interrupt()
                    }
                    try {
                        task.fallbackCache.clear()
                    } finally {
                        // restoreDelegate() runs even if clear() throws, so this thread never leaves
                        // the state at the lock value when it returns.
                        task.restoreDelegate()
                    }
                    return
                }
            } while (state.get() === pending)
            val monitor = task.lock
            synchronized(monitor) {
                val current = task.cacheRef.get()
                val owner = task.lock
                // Checked while holding the monitor, so the wait starts only while the lock value
                // is still installed. wait releases the monitor until the thread is woken.
                if (current === owner) {
                    try {
                        (owner as java.lang.Object).wait()
                    } catch (e: InterruptedException) {
                        // Not rethrown: the loop keeps trying, and the flag is applied once the
                        // swap succeeds.
                        interrupted = true
                    }
                }
            }
        }
    }

    /**
     * Package fragments produce no object; the caller gets null.
     */
    override fun visitPackageFragmentDescriptor(descriptor: PackageFragmentDescriptor, data: Any?): Any? {
        return null
    }

    /**
     * Starts a transaction on the held database. reset marks it successful and commit ends it, so
     * the changes are kept only when the calls come in the order clear, reset, commit.
     */
    override fun clear() {
        (value as SQLiteDatabase).beginTransaction()
    }

    override fun visitModuleDeclaration(descriptor: ModuleDescriptor, data: Any?): Any? {
        return null
    }

    override fun visitPackageViewDescriptor(descriptor: PackageViewDescriptor, data: Any?): Any? {
        return null
    }

    fun insert(entity: Any) {
        val dao = value as AppDao
        val isStateEntity = entity is GameModeEntity
        val db = dao.database as RoomDatabase
        if (isStateEntity) {
            try {
                RoomQueryHelper.performBlocking(db, false, true, ServiceCallback2(dao, entity as GameModeEntity, 1))
            } catch (e: SQLiteConstraintException) {
                RoomQueryHelper.performBlocking(db, false, true, ServiceCallback2(dao, entity as GameModeEntity, 0))
            }
        } else if (entity is AppUsageEntity) {
            try {
                RoomQueryHelper.performBlocking(db, false, true, AppEntityOp(dao, entity, 0))
            } catch (e: SQLiteConstraintException) {
                RoomQueryHelper.performBlocking(db, false, true, AppEntityOp(dao, entity, 1))
            }
        } else if (entity is ImageEntity) {
            try {
                RoomQueryHelper.performBlocking(db, false, true, ClassInvoker(dao, entity, 0))
            } catch (e: SQLiteConstraintException) {
                RoomQueryHelper.performBlocking(db, false, true, ClassInvoker(dao, entity, 1))
            }
        } else if (entity is PackageMode) {
            try {
                RoomQueryHelper.performBlocking(db, false, true, ActionInvoker(dao, entity, 1))
            } catch (e: SQLiteConstraintException) {
                RoomQueryHelper.performBlocking(db, false, true, ActionInvoker(dao, entity, 0))
            }
        } else if (entity is AppEntity) {
            try {
                val feature = PackageMode(entity.packageName, entity.userId, entity.modes.joinToString(","))
                RoomQueryHelper.performBlocking(db, false, true, ActionInvoker(dao, feature, 1))
            } catch (e: SQLiteConstraintException) {
                val feature = PackageMode(entity.packageName, entity.userId, entity.modes.joinToString(","))
                RoomQueryHelper.performBlocking(db, false, true, ActionInvoker(dao, feature, 0))
            }
            try {
                val app = AppUsageEntity(
                    entity.packageName, entity.userId, entity.category, entity.lastUsedTime, entity.counter, entity.installTime
                )
                RoomQueryHelper.performBlocking(db, false, true, AppEntityOp(dao, app, 0))
            } catch (e: SQLiteConstraintException) {
                val app = AppUsageEntity(
                    entity.packageName, entity.userId, entity.category, entity.lastUsedTime, entity.counter, entity.installTime
                )
                RoomQueryHelper.performBlocking(db, false, true, AppEntityOp(dao, app, 1))
            }
        }
    }

    /**
     * Compiles sql into a statement and wraps it under kind 21.
     */
    override fun findByKey(sql: String): StoredRecord {
        return ChannelCallback((value as SQLiteDatabase).compileStatement(sql), 21)
    }

    /**
     * Functions, constructors and property accessors all become a KFunctionImpl over the kind 5
     * container; the getter, setter and constructor visits delegate here.
     */
    override fun visitFunctionDescriptor(descriptor: FunctionDescriptor, data: Any?): Any? {
        return KFunctionImpl(value as KDeclarationContainerImpl, descriptor)
    }

    override fun visitPropertyGetterDescriptor(descriptor: PropertyGetterDescriptor, data: Any?): Any? {
        return visitFunctionDescriptor(descriptor, data)
    }

    /**
     * Runs sql as a single statement with no bind arguments and returns nothing.
     */
    override fun delete(sql: String) {
        (value as SQLiteDatabase).execSQL(sql)
    }

    /**
     * Marks the open transaction successful; without this call, commit rolls the changes back.
     */
    override fun reset() {
        (value as SQLiteDatabase).setTransactionSuccessful()
    }

    /**
     * Ends the transaction begun by clear. It commits only if reset was called first; otherwise it
     * rolls back.
     */
    override fun commit() {
        (value as SQLiteDatabase).endTransaction()
    }

    /**
     * This visitor builds no object for classes; the caller gets null.
     */
    override fun visitClassDescriptor(descriptor: ClassDescriptor, data: Any?): Any? {
        return null
    }

    /**
     * Returns the held database itself.
     */
    override fun snapshot(): Any {
        return value as SQLiteDatabase
    }

    /**
     * Example: a top-level val has no receivers and gives KProperty0Impl. A member var has a
     * dispatch receiver and gives KMutableProperty1Impl. A member extension var has both receivers
     * and gives KMutableProperty2Impl.
     */
    override fun visitPropertyDescriptor(descriptor: PropertyDescriptor, data: Any?): Any? {
        // Number of receivers decides which property implementation is created.
        val receiverCount = (if (descriptor.extensionReceiverParameter != null) 1 else 0) +
            (if (descriptor.dispatchReceiverParameter != null) 1 else 0)
        val mutable = descriptor.isVar
        val container = value as KDeclarationContainerImpl
        if (mutable) {
            if (receiverCount == 0) {
                return KMutableProperty0Impl<Any?>(container, descriptor)
            }
            if (receiverCount == 1) {
                return KMutableProperty1Impl<Any?, Any?>(container, descriptor)
            }
            if (receiverCount == 2) {
                return KMutableProperty2Impl<Any?, Any?, Any?>(container, descriptor)
            }
        } else {
            if (receiverCount == 0) {
                return KProperty0Impl<Any?>(container, descriptor)
            }
            if (receiverCount == 1) {
                return KProperty1Impl<Any?, Any?>(container, descriptor)
            }
            if (receiverCount == 2) {
                return KProperty2Impl<Any?, Any?, Any?>(container, descriptor)
            }
        }
        // Reached only if the receiver count were outside 0 to 2, which the two null checks above
        // cannot produce.
        throw KotlinReflectionInternalError("Unsupported property: $descriptor")
    }

    /**
     * True while the calling thread holds the database lock, as it does inside a transaction it
     * began.
     */
    override fun isOpen(): Boolean {
        return (value as SQLiteDatabase).isDbLockedByCurrentThread()
    }

    /**
     * Type parameters produce no object; the caller gets null.
     */
    override fun visitTypeParameterDescriptor(descriptor: TypeParameterDescriptor, data: Any?): Any? {
        return null
    }

    override fun visitValueParameterDescriptor(descriptor: ValueParameterDescriptor, data: Any?): Any? {
        return null
    }

    /**
     * Selects the clicked client: finds it in the pending list of the fragment's state, stores its
     * position in sizeLimit and posts the state. A client that is not in the list changes nothing.
     */
    override fun onItemClick(o: Any?) {
        val client = o as RemoteClient<*>?
        val fragment = value as AIFileImageAllDevicesFragment
        val selection = AIFileImageAllDevicesFragment.getStateOf(fragment)
        val index = selection.pending.indexOf(client)
        if (index >= 0) {
            selection.sizeLimit = index
            // postValue can be called from any thread; the new state reaches observers on the main
            // thread.
            fragment.viewModel.stateLiveData.postValue(selection)
        }
    }

    override fun visitConstructorDescriptor(descriptor: ConstructorDescriptor, data: Any?): Any? {
        return visitFunctionDescriptor(descriptor, data)
    }

    /**
     * Only kind 9 has its own text, built from value; every other kind uses the default text.
     */
    override fun toString(): String {
        return when (kind) {
            9 -> "filter for nodes with " + value
            else -> super.toString()
        }
    }

    override fun visitTypeAliasDescriptor(descriptor: TypeAliasDescriptor, data: Any?): Any? {
        return null
    }

    override fun visitReceiverParameterDescriptor(descriptor: ReceiverParameterDescriptor, data: Any?): Any? {
        return null
    }

    /**
     * args fill the query's ? placeholders. The caller gets the Cursor and must close it.
     */
    override fun query(sql: String, args: Array<String>?): Cursor {
        return (value as SQLiteDatabase).rawQuery(sql, args)
    }

    override fun visitPropertySetterDescriptor(descriptor: PropertySetterDescriptor, data: Any?): Any? {
        return visitFunctionDescriptor(descriptor, data)
    }

    /**
     * Runs up to four blocking writes in order: two DbStatementTask operations keyed by package
     * and user, then DbOperation kind 0 unless retainData is true, and DbOperation kind 1 in every
     * case. Each write is a separate call, so an exception stops the later writes but does not
     * undo the earlier ones.
     */
    fun removePackage(userId: Int, packageName: String, retainData: Boolean) {
        val dao = value as AppDao
        val firstOp = DbStatementTask(packageName, userId, 0)
        val db = dao.database as RoomDatabase
        RoomQueryHelper.performBlocking(db, false, true, firstOp)
        RoomQueryHelper.performBlocking(db, false, true, DbStatementTask(packageName, userId, 1))
        if (!retainData) {
            RoomQueryHelper.performBlocking(db, false, true, DbOperation(packageName, 0))
        }
        RoomQueryHelper.performBlocking(db, false, true, DbOperation(packageName, 1))
    }

    companion object {
        /**
         * Volatile so that the unlocked first check in getInstance sees a fully built holder.
         */
        @Volatile
        @JvmField
        var instance: ObjectHolder? = null

        /**
         * Lazily creates the shared kind 0 holder, whose value is an empty list. The second null
         * check inside the lock stops two threads from both creating one.
         */
        @JvmStatic
        fun getInstance(): ObjectHolder? {
            if (instance == null) {
                synchronized(ObjectHolder::class.java) {
                    if (instance == null) {
                        val holder = ObjectHolder(0, 0.toByte())
                        // Assigned before the holder is published to instance, so no thread sees
                        // it with value still null.
                        holder.value = ArrayList<Any?>()
                        instance = holder
                    }
                }
            }
            return instance
        }

        /** Sums the pointwise products of the two polynomial vectors into [result]. */
        @JvmStatic
        fun multiplyPolynomials(result: GattCallbackSlot, first: ObjectHolder, second: ObjectHolder, params: MlKemParams2) {
            // Scratch polynomial for every product after the first; the first product is written
            // straight into result.
            val temp = GattCallbackSlot(15)
            val head = (first.value as Array<GattCallbackSlot>)[0]
            val others = second.value as Array<GattCallbackSlot>
            GattCallbackSlot.multiplyNtt(result, head, others[0])
            // Only the first params.rank entries of each vector are used. With rank 3, product 0
            // goes into result, then products 1 and 2 are added, followed by one reduction at the
            // end.
            for (i in 1 until params.rank) {
                GattCallbackSlot.multiplyNtt(temp, (first.value as Array<GattCallbackSlot>)[i], others[i])
                result.addPoly(temp)
            }
            result.reduceCoefficients()
        }

        /** [value] as [size] bytes, most significant byte first; higher bytes are dropped. */
        @JvmStatic
        fun toBytesBigEndian(size: Int, value: Int): ByteArray {
            // Fills from the last byte backward. Size 2 with value 0x1234 gives 0x12, 0x34, and
            // size 1 keeps only 0x34. toLong sign-extends a negative value, so for sizes 5 to 8
            // the extra leading bytes are 0xFF.
            val out = ByteArray(size)
            var rest = value.toLong()
            for (i in size - 1 downTo 0) {
                out[i] = rest.toByte()
                rest = rest ushr 8
            }
            return out
        }

        @JvmStatic
        fun toInfo(entity: AppUsageEntity): AppEntity {
            // Starts from createAppEntity's entity for this user and package, then copies the four
            // usage fields; modes are left as created.
            val info = AppInfoDefaults.createAppEntity(entity.userId, entity.packageName)
            info.category = entity.category
            info.installTime = entity.installTime
            info.counter = entity.counter
            info.lastUsedTime = entity.lastUsedTime
            return info
        }

        /** An app_table row joined with its mode_table row: the row's fields and the parsed mode ids. */
        @JvmStatic
        fun mergeAppInfo(entity: AppUsageEntity, feature: PackageMode): AppEntity {
            val info = toInfo(entity)
            info.modes = parseIdSet(feature.modes)
            return info
        }

        /** Parses a comma separated list of ids; a blank input gives an empty set. */
        @JvmStatic
        fun parseIdSet(rawIds: String): HashSet<Int> {
            // Blank input would split into a single blank part that toInt rejects, which is why it
            // is handled separately below.
            val parts = rawIds.split(",")
            val result: HashSet<Int>
            if (!rawIds.isBlank() && parts.isNotEmpty()) {
                // Duplicates collapse, so 3,7,3 gives {3, 7}. Parts are not trimmed, so 3, 7 or
                // 3,,7 throws NumberFormatException.
                result = parts.toHashSet().map { it.toInt() }.toHashSet()
            } else {
                result = HashSet()
            }
            return result
        }

        @JvmStatic
        fun combineFlows(first: LiveData<Any?>, second: LiveData<Any?>, combiner: (Any?, Any?) -> Any?): MediatorLiveData<Any?> {
            // Returns a mediator fed by both sources. Each source gets its own CombineUpdate,
            // tagged 0 for first and 1 for second. The mediator observes its sources only while it
            // is itself observed.
            val mediator = MediatorLiveData<Any?>()
            val firstUpdate = CombineUpdate(mediator, combiner, first, second, 0)
            mediator.addSource(first, Observer(firstUpdate))
            val secondUpdate = CombineUpdate(mediator, combiner, first, second, 1)
            mediator.addSource(second, Observer(secondUpdate))
            return mediator
        }
    }
}
