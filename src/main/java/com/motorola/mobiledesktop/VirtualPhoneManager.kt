/*
 * Stores three untyped fields whose shapes come from the constructor used. The shapes are int
 * arrays, an encoded byte array cut into fixed-size blocks, a ViewModel store with factory and
 * creation extras, a context with a HandlerThread-backed state machine, an image buffer with
 * header parsers and byte pool, a Choreographer frame callback, or a media route bundle. Each
 * method casts the fields to the shape it expects, so it works only on an instance built by the
 * matching constructor and otherwise fails on the cast. The companion lazily keeps one
 * application-wide instance made by the context constructor, plus static helpers for display
 * flags, mode names and settings.
 */
package com.motorola.mobiledesktop

import android.content.Context
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.HandlerThread
import android.view.Choreographer
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.mediarouter.media.MediaRouteDescriptor
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParserUtils
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.util.ByteBufferUtil
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode
import com.syteza.continuity.board.util.BoardUtils
import java.io.IOException
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.HashSet

/**
 * Shared holder; what the three fields contain depends on the constructor used.
 */
class VirtualPhoneManager : ImageDecoder2 {
    /**
     * Set by every constructor and never reassigned; target and extra are var so later calls can
     * fill them.
     */
    @JvmField
    val source: Any

    @JvmField
    var target: Any? = null

    /**
     * Starts null for the id/name constructor; addControlFilters creates the list on first use and
     * build reads it.
     */
    @JvmField
    var extra: Any? = null

    constructor() {
        source = IntArray(16)
        target = IntArray(16)
        extra = IntArray(16)
    }

    /**
     * Reads blocks of n bytes in order: one seed, then per branch a root and branchLength parts,
     * then per chunk a root of chunkRootBlocks blocks and chunkLength parts. The size must be n*(1
     * + branchCount*(1+branchLength) + chunkCount*(chunkRootBlocks+chunkLength)). For example, n=2
     * with one branch of length 2 and one chunk of 3 root blocks and 1 part needs 2*(1+3+4)=16
     * bytes. A shorter array makes arraycopy throw before the final check, and a longer one fails
     * that check.
     */
    constructor(
        n: Int,
        branchCount: Int,
        branchLength: Int,
        chunkCount: Int,
        chunkLength: Int,
        chunkRootBlocks: Int,
        encoded: ByteArray
    ) {
        val seed = ByteArray(n)
        System.arraycopy(encoded, 0, seed, 0, n)
        source = seed
        val branches = arrayOfNulls<ListenerSet>(branchCount)
        target = branches
        var offset = n
        for (k in 0 until branchCount) {
            val root = ByteArray(n)
            System.arraycopy(encoded, offset, root, 0, n)
            offset += n
            val parts = Array(branchLength) {
                val part = ByteArray(n)
                System.arraycopy(encoded, offset, part, 0, n)
                offset += n
                part
            }
            branches[k] = ListenerSet(root, parts)
        }
        val chunks = arrayOfNulls<MultiPurposeHolder>(chunkCount)
        extra = chunks
        for (k in 0 until chunkCount) {
            val rootLength = chunkRootBlocks * n
            val root = ByteArray(rootLength)
            System.arraycopy(encoded, offset, root, 0, rootLength)
            offset += rootLength
            val parts = Array(chunkLength) {
                val part = ByteArray(n)
                System.arraycopy(encoded, offset, part, 0, n)
                offset += n
                part
            }
            chunks[k] = MultiPurposeHolder(root, parts, 9)
        }
        if (offset != encoded.size) {
            throw IllegalArgumentException("signature wrong length")
        }
    }

    /**
     * Passes 0 to the Int overload, which ignores it and uses empty creation extras.
     */
    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory) : this(store, factory, 0)

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, defaultCreationExtras: CreationExtras) {
        source = store
        target = factory
        extra = defaultCreationExtras
    }

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, flags: Int) :
        this(store, factory, CreationExtras.Empty)

    /**
     * Starts a HandlerThread named by TAG; the handler in target runs on its looper.
     */
    constructor(context: Context) {
        // extra starts as an empty set. The state machine receives this instance while target is
        // still null, since target is assigned only after it is built.
        extra = HashSet<Any>()
        source = context
        val handlerThread = HandlerThread(TAG)
        handlerThread.start()
        target = VirtualPhoneStateMachine(this, handlerThread.looper)
    }

    /**
     * The owner's own factory and extras are used only when it is a HasDefaultViewModelProviderFactory; otherwise
     * the shared factory and empty extras.
     */
    constructor(owner: ViewModelStoreOwner) : this(
        owner.viewModelStore,
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory else sharedFactory(),
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    )

    constructor(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory) : this(
        owner.viewModelStore,
        factory,
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    )

    /**
     * The fields are read by decodeBitmap, getOrientation and getImageType.
     */
    constructor(buffer: ByteBuffer, parsers: ArrayList<*>, bytePool: ArrayPool) {
        source = buffer
        target = parsers
        extra = bytePool
    }

    /**
     * listener dispatches one animation frame; extra is the frame callback that runs it on each
     * Choreographer frame.
     */
    constructor(listener: Runnable) {
        source = listener
        target = Choreographer.getInstance()
        extra = Choreographer.FrameCallback { listener.run() }
    }

    /**
     * A null id or name throws before the instance exists. target and extra start null, so build
     * writes neither list key until they are set.
     */
    constructor(id: String?, name: String?) {
        val extras = Bundle()
        source = extras
        if (id == null) {
            throw NullPointerException("id must not be null")
        }
        extras.putString("id", id)
        if (name == null) {
            throw NullPointerException("name must not be null")
        }
        extras.putString("name", name)
    }

    override fun release() {
    }

    override fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
        // Rewinds to 0 on every call, so repeated decodes and header reads each see the whole
        // buffer from the start.
        val position = (source as ByteBuffer).position(0) as ByteBuffer
        return BitmapFactory.decodeStream(ByteBufferUtil.toStream(position), null, options)
    }

    @Throws(IOException::class)
    override fun getOrientation(): Int {
        val position = (source as ByteBuffer).position(0)
        if (position != null) {
            val typeList = target as ArrayList<*>
            // Parsers are tried in list order with the shared byte pool. The first result other
            // than -1 is returned, and -1 comes back when every parser gives -1 or the list is
            // empty.
            for (i in 0 until typeList.size) {
                val iC = (typeList[i] as ImageHeaderParser).getOrientation(position, extra as ArrayPool)
                if (iC != -1) {
                    return iC
                }
            }
            return -1
        }
        return -1
    }

    /**
     * Null entries are skipped and a filter equal to one already stored is added once. The list is
     * created only for the first non-null filter, so an empty input leaves extra null.
     */
    fun addControlFilters(intentFilters: List<IntentFilter?>?) {
        if (intentFilters == null) {
            throw IllegalArgumentException("filters must not be null")
        }
        if (!intentFilters.isEmpty()) {
            for (filter in intentFilters) {
                if (filter != null) {
                    if (extra == null) {
                        extra = ArrayList<IntentFilter>()
                    }
                    @Suppress("UNCHECKED_CAST")
                    val controlFilters = extra as ArrayList<IntentFilter>
                    if (!controlFilters.contains(filter)) {
                        controlFilters.add(filter)
                    }
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun getImageType(): ImageHeaderParser.ImageType {
        // Rewinds like decodeBitmap, then lets the parser list decide the type.
        val position = (source as ByteBuffer).position(0) as ByteBuffer
        @Suppress("UNCHECKED_CAST")
        return ImageHeaderParserUtils.getType(target as List<ImageHeaderParser>, position)
    }

    /**
     * Writes into the same bundle held in source, so each call adds to it and overwrites the keys
     * written before. A null filter list or member list leaves its key unwritten.
     */
    fun build(): MediaRouteDescriptor {
        @Suppress("UNCHECKED_CAST")
        val controlFilters = extra as ArrayList<IntentFilter>?
        val extras = source as Bundle
        if (controlFilters != null) {
            extras.putParcelableArrayList("controlFilters", controlFilters)
        }
        @Suppress("UNCHECKED_CAST")
        val groupMembers = target as ArrayList<String>?
        if (groupMembers != null) {
            extras.putStringArrayList("groupMemberIds", groupMembers)
        }
        return MediaRouteDescriptor.fromBundle(extras)!!
    }

    fun checkinDataForDesktop(source: String) {
        MotoDesktopLog.e(
            TAG,
            "checkinDataForDesktop: $source"
        )
        // The parameter shadows the field: this.source is the Context, while source is the event
        // text logged and sent.
        Analytics2.getInstance(this.source as Context).logEvent(source)
    }

    /**
     * Local and anonymous classes have no canonical name and are rejected. For a class a.b.Foo the
     * key is androidx.lifecycle.ViewModelProvider.DefaultKey:a.b.Foo, so one default model per
     * class lives in the store.
     */
    fun <T : ViewModel> get(modelClass: Class<T>): T {
        val canonicalName = modelClass.getCanonicalName()
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return get("$DEFAULT_KEY:$canonicalName", modelClass)
    }

    /**
     * A new provider is built on each call; only the store keeps models between calls.
     */
    fun <T : ViewModel> get(key: String, modelClass: Class<T>): T {
        // The served ViewModelProvider keeps, reuses and replaces the models in the store by key.
        return ViewModelProvider(source as ViewModelStore, target as ViewModelProvider.Factory, extra as CreationExtras)
            .get(key, modelClass)
    }

    /**
     * Returns 2 when mode is 1, or mode is 2 with displayMode other than 4, and the current UI
     * mode is neither 0 nor 2; otherwise it returns the current mode. For example, mode 1 with
     * current 1 gives 2, while mode 2, displayMode 4 and current 1 gives 1.
     */
    fun resolveDisplayMode(mode: Int, displayMode: Int): Int {
        val current = DisplayUtils4.getUIDisplayMode(source as Context)
        if ((mode == 2 && displayMode != 4 || mode == 1) && current != 0 && current != 2) {
            return 2
        }
        return current
    }

    fun isCurrentSession(sessionId: Int): Boolean {
        // -1 never matches, whatever display id the state machine holds.
        return sessionId != -1 && (target as VirtualPhoneStateMachine).displayId == sessionId
    }

    companion object {
        private const val TAG: String = "VirtualPhoneManager"
        private const val DEFAULT_KEY = "androidx.lifecycle.ViewModelProvider.DefaultKey"

        @Volatile
        @JvmField
        var mInstance: VirtualPhoneManager? = null

        /**
         * Double-checked creation: the unlocked read skips the lock once set, the locked re-check
         * stops two threads building two instances, and the volatile field publishes the finished
         * one. The application context is stored, not the caller's.
         */
        @JvmStatic
        fun getInstance(context: Context): VirtualPhoneManager? {
            if (mInstance == null) {
                synchronized(VirtualPhoneManager::class.java) {
                    if (mInstance == null) {
                        mInstance = VirtualPhoneManager(context.getApplicationContext())
                    }
                }
            }
            return mInstance
        }

        private fun sharedFactory(): ViewModelProvider.Factory {
            return ViewModelProvider.NewInstanceFactory.instance
        }

        @JvmStatic
        fun hasDisplayFlag(context: Context, mode: Int, displayMode: Int, flag: Int): Boolean {
            // True when any bit of flag is in the computed set.
            return (getDisplayFlags(context, mode, displayMode) and flag) != 0
        }

        @JvmStatic
        fun getDisplayFlags(context: Context, mode: Int, displayMode: Int): Int {
            // The bits are status 1, navigation 2 and kitkat 4. Mode 1, or mode 2 without
            // displayMode 4, gives status plus kitkat (5), or just 1 under restricted features. If
            // neither mode nor displayMode is 4, the result is 0. Otherwise it starts at status,
            // drops to 0 when displayMode is 4, and without restrictions adds navigation, plus
            // kitkat when displayMode is not 4. So mode 4 with displayMode 0 gives 7, and
            // displayMode 4 gives 2.
            var result = DISPLAY_STATUS_BAR
            if (mode == 2 && displayMode != 4 || mode == 1) {
                if (!FeatureFlags.RESTRICTED_FEATURES) {
                    result = DISPLAY_STATUS_BAR or DISPLAY_KITKAT_BAR
                }
            } else if (mode != 4 && displayMode != 4) {
                result = 0
            } else {
                if (displayMode == 4) {
                    result = 0
                }
                if (!FeatureFlags.RESTRICTED_FEATURES) {
                    if (displayMode != 4) {
                        result = result or DISPLAY_KITKAT_BAR
                    }
                    result = result or DISPLAY_NAVIGATION_BAR
                }
            }

            // Clears navigation and kitkat and keeps only the status bit, e.g. 7 becomes 1 and 2
            // becomes 0.
            if (BoardUtils.isLenovoDevice() || DeviceRestrictions.isRestricted(context)) {
                result = result and (DISPLAY_NAVIGATION_BAR or DISPLAY_KITKAT_BAR).inv()
            }
            return result
        }

        @JvmStatic
        fun displayModeName(displayMode: Int): String? {
            // Only 1 and 2 get their own names; every other value, including 3 and 4, reads as
            // mirror.
            if (MOTO_DISPLAY_MODE_DESKTOP == displayMode) {
                return "desktop"
            } else if (MOTO_DISPLAY_MODE_MOBILE == displayMode) {
                return "mobile"
            }
            return "mirror"
        }

        @JvmStatic
        fun setDisplayModeSetting(displayMode: Int, context: Context) {
            MotoDesktopLog.e(TAG, "set display mode setting: " + displayModeName(displayMode))
            MotoDesktopCoreManager.getInstance(context).putIntToMotorolaSettings(EXTRA_DISPLAY_MODE, displayMode)
        }

        @JvmStatic
        fun setRemoteResolution(context: Context, width: Int, height: Int) {
            // The frame rate is always passed as 60f, and the stored string joins width, height
            // and fps with colons.
            val option = MotoDisplayMode(
                width,
                height, 60f
            )
            MotoDesktopCoreManager.getInstance(context).putMotoSettingString(
                DESKTOP_RESOLUTION_REMOTE,
                "${option.width}:${option.height}:${option.fps}"
            )
        }

        @JvmStatic
        fun isSupportedDisplayMode(displayMode: Int): Boolean {
            // Only 0, 1, 2 and 4 pass; 3 and any other value fail.
            return displayMode != MOTO_DISPLAY_MODE_VERIFY
                    && (displayMode == MOTO_DISPLAY_MODE_MIRROR
                    || displayMode == MOTO_DISPLAY_MODE_DESKTOP
                    || displayMode == MOTO_DISPLAY_MODE_MOBILE
                    || displayMode == MOTO_DISPLAY_MODE_DEFAULT)
        }

        const val MOTO_DISPLAY_MODE_DESKTOP: Int = 1
        const val MOTO_DISPLAY_MODE_MOBILE: Int = 2
        const val MOTO_DISPLAY_MODE_VERIFY: Int = 3
        private const val MOTO_DISPLAY_MODE_MIRROR = 0
        private const val MOTO_DISPLAY_MODE_DEFAULT = 4
        private const val DISPLAY_STATUS_BAR = 1
        private const val DISPLAY_NAVIGATION_BAR = 1 shl 1
        private const val DISPLAY_KITKAT_BAR = 1 shl 2
        private const val DESKTOP_RESOLUTION_REMOTE = "desktop_resolution_remote"
        private const val EXTRA_DISPLAY_MODE = "extra_display_mode"
    }
}
