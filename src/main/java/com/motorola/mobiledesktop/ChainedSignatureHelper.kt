/*
 * Bundles several unrelated jobs in one class whose four untyped fields, primary, secondary,
 * tertiary and quaternary, mean different things depending on which constructor built the
 * instance. The jobs are choosing a free IPv4 /24 prefix that overlaps nothing already in use,
 * HMAC-based nonce generation (validate seeds the state and getValue draws from it), building
 * hash-chain key pairs (initSeeds, then computeChain and buildKeyPair), resolving an app's
 * category and icon through up to three resolvers, holding views for two list items, iterating one
 * element ahead, and running a file union switch countdown. Each method casts the fields to the
 * types that its own constructor stored, so calling it on an instance built by a different
 * constructor makes those casts fail.
 */
package com.motorola.mobiledesktop

import com.motorola.mobiledesktop.manager.MotoDiscoveryManager

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import android.util.ArrayMap
import android.util.ArraySet
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import android.net.IpPrefix
import android.net.LinkAddress
import java.math.BigInteger
import java.net.Inet4Address
import java.security.SecureRandom
import java.util.Arrays
import java.util.NoSuchElementException
import java.util.concurrent.CopyOnWriteArraySet
import androidx.viewbinding.ViewBindings
import org.bouncycastle.crypto.Digest
import org.bouncycastle.crypto.macs.HMac
import org.bouncycastle.crypto.params.KeyParameter
import org.bouncycastle.util.BigIntegers

class ChainedSignatureHelper : SecretAgreement, SimpleIterator {

    /**
     * Holds a different object per role: the prefix map, the HMac, the hash parameters, a
     * resolver, the root view, the shared-preferences helper, or the pending iterator error.
     */
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    var tertiary: Any? = null
    @JvmField
    var quaternary: Any? = null

    /**
     * Type 11 sets up the prefix allocator used by findFreePrefix; any other type only allocates
     * four IntArray(10) buffers.
     */
    constructor(type: Int) {
        when (type) {
            11 -> {
                // Tether servers whose IPv4 addresses findFreePrefix must avoid.
                secondary = ArraySet<Any?>()
                // Values are lists of IpPrefix; findOverlappingPrefix scans every list.
                primary = ArrayMap<Any?, Any?>()
                // Remote LinkAddress values that findFreePrefix also checks for overlaps.
                quaternary = SparseArray<Any?>()
                tertiary = ArrayList(Arrays.asList(IpPrefix("192.168.0.0/16")))
            }
            else -> {
                primary = IntArray(10)
                secondary = IntArray(10)
                tertiary = IntArray(10)
                quaternary = IntArray(10)
            }
        }
    }

    /**
     * View-holder form built by the two inflate helpers: the root view, then three child views in
     * the order each helper looks them up.
     */
    constructor(root: View, first: View, second: Any?, third: Any?) {
        primary = root
        secondary = first
        tertiary = second
        quaternary = third
    }

    /**
     * Hash-chain form: each buffer is sized to params.capacity, and initSeeds later replaces
     * tertiary and quaternary with the real secret and public seeds.
     */
    constructor(params: LongKeyMap?) {
        if (params == null) {
            throw NullPointerException("params == null")
        }
        primary = params
        val size = params.capacity
        secondary = GenericHolder(params.table as org.bouncycastle.asn1.ASN1ObjectIdentifier, size)
        tertiary = ByteArray(size)
        quaternary = ByteArray(size)
    }

    /**
     * HMAC nonce form: secondary is the key buffer and tertiary the value buffer, both mac.macSize
     * long; quaternary stays null until validate stores the modulus.
     */
    constructor(digest: Digest) {
        val mac = HMac(digest)
        primary = mac
        val size = mac.macSize
        tertiary = ByteArray(size)
        secondary = ByteArray(size)
    }

    /**
     * Type 3 builds the resolver chain for resolveAppStatus, type 9 an empty list and map, and
     * every other type (getInstance passes 0) the file union switch manager.
     */
    constructor(context: Context, type: Int) {
        when (type) {
            3 -> {
                tertiary = context
                primary = PackageCategorizer(context)
                secondary = AppCategoryResolver(context)
                // The third resolver is an AppInfoFetcher only when FeatureFlags.enabled is set;
                // otherwise a second AppCategoryResolver takes its place.
                quaternary = if (FeatureFlags.enabled) AppInfoFetcher() else AppCategoryResolver(context)
            }
            9 -> {
                primary = null
                secondary = ArrayList<Any?>()
                quaternary = HashMap<Any?, Any?>()
                tertiary = context.applicationContext
            }
            else -> {
                // Reads MobileDesktopApplication.instance rather than the context that was passed
                // in, so the application object must already exist.
                primary = SharedPrefsHelper(MobileDesktopApplication.instance, "sp_file_union_switch")
                quaternary = CopyOnWriteArraySet<Any?>()
                val callback = CallbackDispatcher(this, 1)
                tertiary = context.applicationContext
                // The thread has to be started before its looper is read on the next lines;
                // DispatchHandler then handles messages, including the countdown message, on that
                // thread.
                val thread = HandlerThread("FileUnionSwitchManager")
                thread.start()
                secondary = DispatchHandler(this, thread.looper, 16)
                @Suppress("UNCHECKED_CAST")
                (quaternary as CopyOnWriteArraySet<Any?>).add(callback)
            }
        }
    }

    constructor()

    companion object {
        @JvmField
        @Volatile
        var instance: ChainedSignatureHelper? = null

        @JvmField
        val LOCK = PlaceholderHolder2()

        @JvmStatic
        fun getInstance(context: Context): ChainedSignatureHelper {
            // Double-checked locking: the unlocked check avoids taking the monitor once the
            // instance exists, and the @Volatile field makes the finished object visible to other
            // threads. Only the first caller's context is used; later contexts are ignored.
            if (instance == null) {
                synchronized(ChainedSignatureHelper::class.java) {
                    if (instance == null) {
                        instance = ChainedSignatureHelper(context, 0)
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun toLinkAddress(prefix: IpPrefix?, prefixLength: Int): LinkAddress? {
            if (prefix == null) return null
            val address: Inet4Address = NetUtils.intToInet4Address(toIntAddress(prefix) or prefixLength)
            // The constructor works out the address scope itself.
            return LinkAddress(address, 24, 0, 0, -1L, -1L)
        }

        @JvmStatic
        fun toIntAddress(prefix: IpPrefix): Int {
            val address = prefix.address as Inet4Address
            val bytes = address.address
            val high = ((bytes[0].toInt() and 0xff) shl 24) or
                ((bytes[1].toInt() and 0xff) shl 16) or
                ((bytes[2].toInt() and 0xff) shl 8)
            return (bytes[3].toInt() and 0xff) or high
        }

        @JvmStatic
        fun getContentUri(fileCategory: Int): Uri? {
            // Ordinals 0 to 3 map to their own MediaStore collections. Ordinals 4 and 5 share the
            // general Files collection on external storage, and any other value gives null.
            when (StringUtils4.ordinalOf(fileCategory)) {
                0-> return MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL)
                1-> return MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                2 -> return MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                3 -> return MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                4,5 -> return MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
                else -> return null
            }
        }

        @JvmStatic
        fun getCategoryName(pm: ChainedSignatureHelper, fileCategory: Int): String {
            // pm must have been built by a constructor that stores a Context in tertiary. An
            // unknown ordinal falls back to the documents label, unlike getContentUri, which
            // returns null.
            val context = pm.tertiary as Context
            return when (StringUtils4.ordinalOf(fileCategory)) {
                0 -> context.getString(R.string.downloads)
                1 -> context.getString(R.string.images)
                2 -> context.getString(R.string.videos)
                3 -> context.getString(R.string.audio)
                4 -> context.getString(R.string.documents)
                5-> context.getString(R.string.recent_files)
                else -> context.getString(R.string.documents)
            }
        }

        @JvmStatic
        fun inflateOpenedListItem(inflater: LayoutInflater, parent: ViewGroup?): ChainedSignatureHelper {
            val view: View = inflater.inflate(R.layout.item_appstream_opened_list_info_rv, parent, false)
            // id always holds the last id looked up, so when a lookup returns null the exception
            // names the first missing child view.
            var id = R.id.appNameTv
            val appNameTv = ViewBindings.findChildViewById<View>(view, id) as TextView?
            if (appNameTv != null) {
                id = R.id.closeIv
                val closeIv = ViewBindings.findChildViewById<View>(view, id) as ImageView?
                if (closeIv != null) {
                    id = R.id.iconIv
                    val iconIv = ViewBindings.findChildViewById<View>(view, id) as ImageView?
                    if (iconIv != null) {
                        // The root of the inflated layout must be a LinearLayout; any other root
                        // type fails this cast.
                        return ChainedSignatureHelper(view as LinearLayout, appNameTv, closeIv, iconIv)
                    }
                }
            }
            val missingId: String = view.getResources().getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }

        @JvmStatic
        fun inflateSearchingItem(inflater: LayoutInflater): ChainedSignatureHelper {
            // Inflated with no parent, so the layout params of the root are not resolved against a
            // container.
            val view: View = inflater.inflate(R.layout.nearby_displays_searching_item, null as ViewGroup?, false)
            var id = R.id.img
            val img = ViewBindings.findChildViewById<View>(view, id) as ImageView?
            if (img != null) {
                id = R.id.lav
                val lav = ViewBindings.findChildViewById<View>(view, id) as LottieAnimationView?
                if (lav != null) {
                    id = R.id.searching
                    val searching = ViewBindings.findChildViewById<View>(view, id) as TextView?
                    if (searching != null) {
                        return ChainedSignatureHelper(view as LinearLayout, img, lav, searching)
                    }
                }
            }
            val missingId: String = view.getResources().getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }

        @JvmStatic
        fun overlaps(p1: IpPrefix, p2: IpPrefix): Boolean {
            return if (p2.prefixLength < p1.prefixLength) p2.contains(p1.address) else p1.contains(p2.address)
        }
    }

    /**
     * Returns the first overlap found in ArrayMap index order, or null. Requires the type-11
     * constructor.
     */
    fun findOverlappingPrefix(p: IpPrefix): IpPrefix? {
        val prefixes = primary as ArrayMap<*, *>
        for (i in 0 until prefixes.size) {
            for (prefix in prefixes.valueAt(i) as List<*>) {
                if (overlaps(p, prefix as IpPrefix)) return prefix
            }
        }
        return null
    }

    fun findFreePrefix(startAddr: Int, endAddr: Int, prefix: Int, hostMask: Int): IpPrefix? {
        var current = startAddr
        while (true) {
            if (current >= endAddr) {
                return null
            }
            val addr: Inet4Address = NetUtils.intToInet4Address(current or prefix)
            val newPrefix = IpPrefix(addr, 24)

            // Checks in order: the local prefix map, then the remote link addresses, then the
            // tether servers, keeping the first conflict found.
            var overlapping = findOverlappingPrefix(newPrefix)
            if (overlapping == null) {
                var foundOverlappingRemotePrefix: IpPrefix? = null
                val remotes = quaternary as SparseArray<*>
                for (i in 0 until remotes.size()) {
                    val remoteLinkAddress = remotes.valueAt(i) as LinkAddress
                    val remotePrefix = IpPrefix(remoteLinkAddress.address, remoteLinkAddress.prefixLength)
                    if (overlaps(newPrefix, remotePrefix)) {
                        foundOverlappingRemotePrefix = remotePrefix
                        break
                    }
                }
                if (foundOverlappingRemotePrefix == null) {
                    for (tetherState in secondary as ArraySet<*>) {
                        val linkAddress = (tetherState as IpServer).ipv4Address
                        val serverPrefix = IpPrefix(linkAddress.address, linkAddress.prefixLength)
                        if (overlaps(newPrefix, serverPrefix)) {
                            foundOverlappingRemotePrefix = serverPrefix
                            break
                        }
                    }
                }
                overlapping = foundOverlappingRemotePrefix
            }
            if (overlapping == null) {
                return newPrefix
            }

            // Continue after the end of the conflicting prefix
            val newMask: Int = NetUtils.prefixToNetmask(overlapping.prefixLength).inv()
            val prefixEnd = (toIntAddress(overlapping) or newMask) and hostMask.inv()
            NetUtils.prefixToNetmask(24)
            current = prefixEnd + 256
        }
    }

    /**
     * Fills size bytes (the byte length of the modulus in quaternary) by repeatedly setting V =
     * HMAC(V) and copying it out. Surplus low bits are then dropped so the candidate has the
     * modulus's bit length. The result is returned only if it lies in 1 to modulus minus 1.
     * validate must have run first.
     */
    override fun getValue(): BigInteger {
        val size: Int = BigIntegers.getUnsignedByteLength(quaternary as BigInteger)
        val result = ByteArray(size)

        while (true) {
            var resultPos: Int = 0
            val digestBuffer = tertiary as ByteArray
            val mac = primary as HMac
            while (resultPos < size) {
                mac.update(digestBuffer, 0, digestBuffer.size)
                mac.doFinal(digestBuffer, 0)
                val pos: Int = Math.min(size - resultPos, digestBuffer.size)
                System.arraycopy(digestBuffer, 0, result, resultPos, pos)
                resultPos += pos
            }
            val n: Int = size * 8
            val nBitLength = (quaternary as BigInteger).bitLength()
            var result2 = BigInteger(1, result)
            if (n > nBitLength) {
                // Example: a 32-byte output gives n = 256; against a 255-bit modulus it is shifted
                // right by 1.
                result2 = result2.shiftRight(n - nBitLength)
            }
            if (result2.signum() > 0 && result2 < quaternary as BigInteger) {
                return result2
            }
            // Candidate out of range: update the key and try again
            mac.update(digestBuffer, 0, digestBuffer.size)
            // The rekey step is K = HMAC_K(V || 0x00), then V = HMAC_K(V), so every rejected
            // candidate changes the state before the next try.
            mac.update(0.toByte())
            val k = secondary as ByteArray
            mac.doFinal(k, 0)
            mac.init(KeyParameter(k))
            mac.update(digestBuffer, 0, digestBuffer.size)
            mac.doFinal(digestBuffer, 0)
        }
    }

    /**
     * Always reports valid, and initialize always throws; this form is only seeded through
     * validate.
     */
    override fun isValid(): Boolean = true

    override fun initialize(order: BigInteger?, random: SecureRandom?) {
        throw IllegalStateException("Operation not supported")
    }

    /**
     * Stores p as the modulus and reduces the message to a number below p: it keeps the top
     * bitLength bits, then subtracts p once if the value is still too large. Then, starting from K
     * all zeros and V all ones, it runs K = HMAC_K(V||0x00||x||h), V = HMAC_K(V), K =
     * HMAC_K(V||0x01||x||h), V = HMAC_K(V), with x and h each encoded to the byte length of p.
     */
    override fun validate(p: BigInteger, q: BigInteger?, message: ByteArray) {
        quaternary = p
        val bitCount = message.size * 8
        val bitLength = p.bitLength()
        var truncated = BigInteger(1, message)
        if (bitCount > bitLength) {
            truncated = truncated.shiftRight(bitCount - bitLength)
        }
        val h2: BigInteger = if (truncated >= p) truncated.subtract(p) else truncated
        // Bits to byte array
        val size: Int = BigIntegers.getUnsignedByteLength(p)
        // q is encoded to exactly size bytes, so it must fit in the byte length of p.
        val x: ByteArray = BigIntegers.asUnsignedByteArray(size, q)
        val h: ByteArray = BigIntegers.asUnsignedByteArray(size, h2)

        val k = secondary as ByteArray
        Arrays.fill(k, 0.toByte())
        val v = tertiary as ByteArray
        Arrays.fill(v, 1.toByte())
        val key = KeyParameter(k)
        val mac = primary as HMac
        mac.init(key)
        mac.update(v, 0, v.size)
        mac.update(0x00.toByte())
        mac.update(x, 0, x.size)
        mac.update(h, 0, h.size)
        mac.doFinal(k, 0)

        mac.init(KeyParameter(k, 0, k.size))
        mac.update(v, 0, v.size)
        mac.doFinal(v, 0)

        mac.update(v, 0, v.size)
        mac.update(0x01.toByte())
        mac.update(x, 0, x.size)
        mac.update(h, 0, h.size)
        mac.doFinal(k, 0)

        mac.init(KeyParameter(k, 0, k.size))
        mac.update(v, 0, v.size)
        mac.doFinal(v, 0)
    }

    override fun hasNext(): Boolean {
        // True while either a fetched entry or a pending error is held; next() keeps one of them
        // filled until findNextEntry returns null without throwing.
        return secondary != null || primary != null
    }

    suspend fun checkAvailability(bp1Name: String, userId: Int): String {
        // Returns the marker "retry" when there is no network for userId; updateRetryState treats
        // that marker like a blank icon.
        if (!NetworkMonitor(tertiary as Context).hasNetwork(userId)) {
            return "retry"
        }
        // The lookup always uses user 0, whatever userId was passed in.
        return (quaternary as ByteOps).resolve(bp1Name, 0).iconSrc
    }

    /**
     * Iteration runs one element ahead. The next element is fetched before the current one is
     * returned. A WrappedException2 from that fetch is held in primary and thrown on the following
     * call, so every element fetched earlier is still delivered first.
     */
    override fun next(): Any {
        // Move ahead first, then report the previously fetched element or error
        val pendingError = primary as WrappedException2?
        val current = secondary as EntryWrapper?
        try {
            primary = null
            secondary = findNextEntry()
        } catch (e: WrappedException2) {
            primary = e
            secondary = null
        }
        if (pendingError != null) {
            throw pendingError
        }
        if (current == null) {
            throw NoSuchElementException()
        }
        return current
    }

    /**
     * Walks the handler's entries, writing each value into the current delegate with compute.
     * Entries whose computed value is null are skipped, and null is returned once the iterator is
     * exhausted.
     */
    fun findNextEntry(): EntryWrapper? {
        while (true) {
            val handler = tertiary as ChannelHandler
            if (!(handler.state as Iterator<*>).hasNext()) {
                return null
            }
            val pos = handler.next() as KeyValueEntry
            val key = pos.key
            val value = (quaternary as ReloadingCacheMap).currentDelegate().compute(key, java.util.function.Function<Any?, Any?> { pos.value })
            if (value != null) {
                return EntryWrapper(java.util.AbstractMap.SimpleImmutableEntry(key, value), 1)
            }
        }
    }

    /**
     * Applies steps chain iterations to startHash, recursing down to step 0. Step j derives a key
     * (checksum 0) and a mask (checksum 1) from the public seed and the address with wordAt24 = j
     * - 1. It XORs the previous value with the mask, then hashes the result under the key. steps
     * must lie between 0 and threshold - 1, and startHash must be capacity bytes long.
     */
    fun computeChain(startHash: ByteArray, steps: Int, address: SizedHeaderBytes): ByteArray {
        val params = primary as LongKeyMap
        val size = params.capacity
        if (startHash.size != size) {
            throw IllegalArgumentException(StringHelper.concat(size, "startHash needs to be ", "bytes"))
        }
        address.toBytes()
        if (steps > params.threshold - 1) {
            throw IllegalArgumentException("max chain length must not be greater than w")
        }
        if (steps == 0) {
            return startHash
        }
        // Recursion depth equals steps, so each call repeats every earlier step of the chain
        // rather than reusing stored values.
        val previous = computeChain(startHash, steps - 1, address)
        val keyBuilder = NodeIndex(1)
        keyBuilder.length = address.type
        keyBuilder.sequence = address.sequence
        keyBuilder.wordAt16 = address.wordAt16
        keyBuilder.wordAt20 = address.wordAt20
        keyBuilder.wordAt24 = steps - 1
        keyBuilder.checksum = 0
        val keyAddress = SizedHeaderBytes(keyBuilder)
        val publicSeed = quaternary as ByteArray
        val keyAddressBytes = keyAddress.toBytes()
        val hashFunctions = secondary as GenericHolder
        val key = hashFunctions.computeMac(publicSeed, keyAddressBytes)
        val maskBuilder = NodeIndex(1)
        maskBuilder.length = keyAddress.type
        maskBuilder.sequence = keyAddress.sequence
        maskBuilder.wordAt16 = keyAddress.wordAt16
        maskBuilder.wordAt20 = keyAddress.wordAt20
        // Copies wordAt24 from the key address, so the key and the mask for a step differ only in
        // checksum.
        maskBuilder.wordAt24 = keyAddress.wordAt24
        maskBuilder.checksum = 1
        val maskAddress = SizedHeaderBytes(maskBuilder)
        val mask = hashFunctions.computeMac(quaternary as ByteArray, maskAddress.toBytes())
        val masked = ByteArray(size)
        for (i in 0 until size) {
            masked[i] = (previous[i].toInt() xor mask[i].toInt()).toByte()
        }
        val keyLength = key.size
        val expectedSize = hashFunctions.size
        if (keyLength != expectedSize) {
            throw IllegalArgumentException("wrong key length")
        }
        if (size != expectedSize) {
            throw IllegalArgumentException("wrong in length")
        }
        return hashFunctions.computeHash(0, key, masked)
    }

    suspend fun updateRetryState(info: PackageIconInfo, userId: Int) {
        // Returns early unless the icon is blank or "retry" and a network is available. The lookup
        // then uses info.userId, while the network check uses the userId parameter.
        if (!StringSearch.isBlank(info.iconSrc) && info.iconSrc != "retry" ||
            !NetworkMonitor(tertiary as Context).hasNetwork(userId)
        ) {
            return
        }
        val result = (quaternary as ByteOps).resolve(info.packageName, info.userId)
        info.iconSrc = result.iconSrc
    }

    /**
     * Asks the resolvers in order of cost. A category of 0 from the first returns at once with its
     * icon. A category of 4 moves to the second resolver, and only if that one also returns 4 and
     * a network is available for deviceType does quaternary supply both category and icon. Other
     * categories keep the first result.
     */
    suspend fun resolveAppStatus(specName: String, userId: Int, ignoreCache: Boolean, deviceType: Int): PackageIconInfo {
        val first = (primary as PackageCategorizer).resolve(specName, userId)
        val info = PackageIconInfo(specName, userId, first.category, first.iconSrc)
        val code = first.category
        if (code == 0) {
            return info
        }
        info.category = code
        if (first.category == 4) {
            val second = (secondary as AppCategoryResolver).resolve(specName, userId)
            info.category = second.category
            if (second.category == 4 && NetworkMonitor(tertiary as Context).hasNetwork(deviceType)) {
                val third = (quaternary as ByteOps).resolve(specName, userId)
                info.category = third.category
                info.iconSrc = third.iconSrc
            }
        }
        // ignoreCache only triggers a retry of a blank or "retry" icon; the category is left
        // unchanged.
        if (ignoreCache) {
            updateRetryState(info, deviceType)
        }
        return info
    }

    /**
     * Must run before computeChain or buildKeyPair, which read these seeds. Both must be exactly
     * capacity bytes, and a null publicSeed is rejected after the secret seed size is checked.
     */
    fun initSeeds(c1: ByteArray, c2: ByteArray?) {
        val size = (primary as LongKeyMap).capacity
        if (c1.size != size) {
            throw IllegalArgumentException("size of secretKeySeed needs to be equal to size of digest")
        }
        if (c2 == null) {
            throw NullPointerException("publicSeed == null")
        }
        if (c2.size != size) {
            throw IllegalArgumentException("size of publicSeed needs to be equal to size of digest")
        }
        tertiary = c1
        quaternary = c2
    }

    /**
     * Copies only type, sequence and wordAt16 into a new address; every other word keeps the value
     * NodeIndex(1) gives it. Then MACs seed with those address bytes.
     */
    fun deriveSecretKey(seed: ByteArray, address: SizedHeaderBytes): ByteArray {
        val builder = NodeIndex(1)
        builder.length = address.type
        builder.sequence = address.sequence
        builder.wordAt16 = address.wordAt16
        val addressBytes = SizedHeaderBytes(builder).toBytes()
        return (secondary as GenericHolder).computeMac(seed, addressBytes)
    }

    /**
     * For each index i from 0 to params.size - 1, derives a secret element by MACing the secret
     * seed with i as 32 big-endian bytes. It then runs that element through the full chain of
     * threshold - 1 steps under an address whose wordAt20 is i. The results are returned with
     * params as the public key.
     */
    fun buildKeyPair(address1: SizedHeaderBytes): ObjectHolder {
        var address = address1
        val params = primary as LongKeyMap
        val publicKey = arrayOfNulls<ByteArray>(params.size)
        var i = 0
        while (true) {
            val len = params.size
            if (i >= len) {
                return ObjectHolder(params, publicKey)
            }
            val builder = NodeIndex(1)
            builder.length = address.type
            builder.sequence = address.sequence
            builder.wordAt16 = address.wordAt16
            builder.wordAt20 = i
            builder.wordAt24 = address.wordAt24
            builder.checksum = address.checksum
            address = SizedHeaderBytes(builder)
            if (i < 0 || i >= len) {
                break
            }
            val secretSeed = tertiary as ByteArray
            val index = ObjectHolder.toBytesBigEndian(32, i)
            publicKey[i] = computeChain(
                (secondary as GenericHolder).computeMac(secretSeed, index),
                params.threshold - 1,
                address
            )
            i++
        }
        throw IllegalArgumentException("index out of bounds")
    }

    /**
     * File union switch manager (the role getInstance builds): whether the file union transfer
     * switch is on, as the files settings screen shows it.
     */
    fun isEnabled(): Boolean = MotoDiscoveryManager.getInstance(tertiary as Context).isFileUnionTransferSwitchOn()

    fun startCountDown2() {
        // Runs only while the file union transfer switch is on. It records the current time in the
        // preferences, then restarts a 600000 ms (ten minute) timer. Removing any pending message
        // 1 first means repeated calls push the deadline back instead of queueing several
        // messages.
        if (MotoDiscoveryManager.getInstance(tertiary as Context).isFileUnionTransferSwitchOn()) {
            MotoDesktopLog.debug("FileUnionSwitchManager", "startCountDown()")
            val currentTimeMillis: Long = System.currentTimeMillis()
            val edit: SharedPreferences.Editor = (primary as SharedPrefsHelper).prefs.edit()
            edit.putLong("sp_file_union_last_using_time", currentTimeMillis)
            edit.apply()
            val handler: Handler = secondary as DispatchHandler
            handler.removeMessages(1)
            handler.sendEmptyMessageDelayed(1, 600000L)
        }
    }
}
