/*
 * Binds an AppsViewModel to a card that shows the last used app, read from the model's
 * loadingState LiveData. When the config_enable_directCall resource is true, it also shows the
 * last dialed contact from errorState. Setters and LiveData change callbacks OR bits into
 * mDirtyFlags under the object lock and request a rebind. executeBindings takes and clears those
 * bits, re-registers both LiveData, then rewrites the shared views in a fixed order: the app
 * section, the contact section, a combined empty-state, avatar and button section, then listeners
 * and the button helper. Because later sections overwrite earlier ones, the order of sections
 * decides what the card finally shows.
 */
package com.motorola.mobiledesktop

import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.graphics.ImageDecoder
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.UserManager
import android.telephony.PhoneNumberUtils
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import com.google.android.material.imageview.ShapeableImageView
import com.motorola.leanbacklauncher.R
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Locale

/**
 * Data binding for the card showing the last used app or the last dialed contact.
 */
public class LastUsedBinding : DeviceCardBinding, StatusCallback {
    // 0x1: model.loadingState, 0x2: model.errorState, 0x4: model, 0x8: invalidate all
    @JvmField
    var mDirtyFlags: Long = -1

    /**
     * Built with this binding and id 1; attached to phoneIcon in executeBindings whenever bit 0x8
     * is dirty.
     */
    @JvmField
    val mCallback1: ItemClickListener

    /**
     * Built with this binding and id 2; attached to unlinkDeviceBtn under the same 0x8 condition.
     */
    @JvmField
    val mCallback2: ItemClickListener

    /**
     * Resolves the layout into the 12-slot array from mapBindings and passes it to the private
     * constructor.
     */
    public constructor(view: View) : this(view, mapBindings(view))

    /**
     * Slots 0 to 8 are the bound views, passed in the order DeviceCardBinding expects; slots 9 to
     * 11 are the plain views listed in sViewIds.
     */
    private constructor(view: View, bindings: Array<Any?>) : super(
        null, view, bindings.get(4) as ImageView,
        bindings.get(2) as TextView, bindings.get(0) as ConstraintLayout,
        bindings.get(7) as TextView, bindings.get(3) as ImageView,
        bindings.get(6) as TextView, bindings.get(1) as ShapeableImageView,
        bindings.get(5) as TextView, bindings.get(8) as Button
    ) {
        // The tags that mapBindings used to locate the views are cleared once mapping is done;
        // setRootTag then marks the root with this binding.
        deviceIcon.tag = null
        deviceName.tag = null
        deviceViewContentRoot.tag = null
        nameSplit.tag = null
        noPinImage.tag = null
        onlineTime.tag = null
        phoneIcon.tag = null
        pinshow.tag = null
        unlinkDeviceBtn.tag = null

        setRootTag(view)

        // Both callbacks are created before invalidateAll, so the first binding pass, which sees
        // bit 0x8, has listeners to attach.
        this.mCallback1 = ItemClickListener(this, 1, 1)
        this.mCallback2 = ItemClickListener(this, 2, 1)

        // Replaces the initial -1 with 0x8 and schedules the first binding pass.
        invalidateAll()
    }

    /**
     * Either status (1 the avatar, 2 the action button) asks the launcher to relaunch the last used app
     * (lastAppLaunchRequest, answered by LauncherObserver kind 1). With no model bound, the event is dropped.
     */
    override fun onStatus(status: Int) {
        // Any status other than 1 or 2 is ignored.
        when (status) {
            1 -> {
                val model = this.mModel
                if (model != null) {
                    model.lastAppLaunchRequest.setValue(true)
                }
            }

            2 -> {
                val model = this.mModel
                if (model != null) {
                    model.lastAppLaunchRequest.setValue(true)
                }
            }
        }
    }

    public override fun setModel(model: AppsViewModel?) {
        this.mModel = model
        synchronized(this) {
            // Bit 0x4 marks the model itself as replaced. Id 22 is the same variable id that
            // setVariable accepts for the model.
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(22)
        super.requestRebind()
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        // The flags are read and zeroed in one locked step. A change arriving during the pass
        // therefore sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val model = this.mModel
        // Defaults for an unbound model: category 0 and null LiveData. Every view section below
        // then skips, and the registrations are cleared.
        var modelSelectedCategory = 0
        var modelLoadingState: LiveData<*>? = null
        var modelErrorState: LiveData<*>? = null
        // 0xf is any of the four bits, so every pass with a dirty bit rereads the LiveData and
        // re-registers them.
        if ((dirtyFlags and 0xfL) != 0L) {
            if (model != null) {
                // read model.loadingState
                modelLoadingState = model.loadingState
                // read model.selectedCategory
                modelSelectedCategory = model.selectedCategory
                // read model.errorState
                modelErrorState = model.errorState
            }
            // Local ids 0 and 1 are the ids that onFieldChange later receives for loadingState and
            // errorState changes.
            updateLiveDataRegistration(0, modelLoadingState)
            updateLiveDataRegistration(1, modelErrorState)
            if ((dirtyFlags and 0xdL) != 0L && modelLoadingState != null) {
                val lastUsedApp = modelLoadingState.value as AppInfo3?
            }
            if ((dirtyFlags and 0xeL) != 0L && modelErrorState != null) {
                val lastDialedContact = modelErrorState.value as ContactInfo?
            }
        }

        // 0xd is loadingState, model or invalidate-all. Example: flags 0x2, an errorState change
        // alone, gives 0x2 and 0xd = 0, so the app views keep their previous content.
        if ((dirtyFlags and 0xdL) != 0L && modelLoadingState != null) {
            val lastUsedAppLiveData = modelLoadingState!!

            // work profile badge of the last used app
            val iconView = this.deviceIcon
            // The badge starts hidden. It is shown only if LauncherApps lists some profile with
            // user id 0, the app's userId is nonzero, and that user's quiet mode is off. Without
            // LauncherApps, isRealProfile stays true and the badge stays hidden.
            iconView.visibility = View.GONE
            if (lastUsedAppLiveData.value != null) {
                iconView.background = ContextCompat.getDrawable(iconView.context, R.drawable.ic_work)
                val item = lastUsedAppLiveData.value as AppInfo3
                val systemService = iconView.context?.getSystemService(LauncherApps::class.java)
                val profiles = systemService?.profiles
                var isRealProfile = true
                if (profiles != null) {
                    for (handle in profiles) {
                        if (UserHandleAccess.toUserId(handle) == 0) {
                            isRealProfile = false
                        }
                    }
                }
                if (!isRealProfile) {
                    val userId = item.userId
                    if (userId != 0) {
                        val quietMode = iconView.context.getSystemService(UserManager::class.java).isQuietModeEnabled(UserHandleAccess.toUserHandle(userId))
                        if (!quietMode) {
                            iconView.visibility = View.VISIBLE
                        }
                    }
                }
            }

            val titleView = this.deviceName
            if (lastUsedAppLiveData.value != null) {
                val item = lastUsedAppLiveData.value as AppInfo3
                // With no app, deviceName is left untouched here; the contact section then always
                // sets it.
                titleView.visibility = View.GONE
            }

            // placeholder image when no app was used yet
            val statusIcon = this.noPinImage
            if (lastUsedAppLiveData.value != null) {
                statusIcon.visibility = View.GONE
            } else {
                statusIcon.visibility = View.VISIBLE
                // Categories 1, 2 and 3 choose game, TV and video chat artwork. Any other value
                // throws, so an empty card requires a valid selectedCategory.
                when (modelSelectedCategory) {
                    1 -> statusIcon.setImageResource(R.drawable.ic_ic_game_header)
                    2 -> statusIcon.setImageResource(R.drawable.ic_ic_tv_header)
                    3 -> statusIcon.setImageResource(R.drawable.ic_ic_videochat_header)
                    else -> throw IllegalArgumentException("setLastUsedEmptyImage -> Invalid Category")
                }
            }

            val timeView = this.onlineTime
            // Example: no app and category 2 put the mode_chooser_tv text into onlineTime.
            val appName = if (lastUsedAppLiveData.value != null) {
                (lastUsedAppLiveData.value as AppInfo3).name
            } else {
                when (modelSelectedCategory) {
                    1 -> timeView.context.getText(R.string.mode_chooser_game)
                    2 -> timeView.context.getText(R.string.mode_chooser_tv)
                    3 -> timeView.context.getText(R.string.mode_chooser_video_chat)
                    else -> throw IllegalArgumentException("setLastUsedAppName -> Invalid Category")
                }
            }
            timeView.text = appName

            val nameView = this.pinshow
            nameView.text = if (lastUsedAppLiveData.value != null) {
                nameView.context.getText(R.string.last_used_label)
            } else {
                nameView.context.getText(R.string.last_played_empty)
            }
        }

        // 0xf covers every flag, so a change of loadingState alone also reruns this section. This
        // runs after the app section, so with direct call on and a contact present, the contact
        // values overwrite the app values in the shared views.
        if ((dirtyFlags and 0xfL) != 0L && modelErrorState != null) {
            val lastDialedContactLiveData = modelErrorState!!

            val iconView = this.deviceIcon
            // Each contact view checks directCall and the contact separately. When either is
            // missing, deviceIcon, noPinImage, onlineTime and pinshow keep the app section's
            // values. deviceName is hidden, and the button gets last_app_open.
            if (iconView.resources.getBoolean(R.bool.config_enable_directCall)
                && lastDialedContactLiveData.value != null
            ) {
                iconView.visibility = View.VISIBLE
                val packageManager = iconView.context.packageManager
                // An uninstalled packageName hides the icon instead of failing the whole binding
                // pass.
                try {
                    iconView.background = packageManager.getApplicationIcon(
                        (lastDialedContactLiveData.value as ContactInfo).packageName
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    iconView.visibility = View.GONE
                }
            }

            // the number is shown only when the contact has no photo
            val titleView = this.deviceName
            // Reset on every pass, so the branches below only need to reveal it. The number is
            // formatted for the country of the default locale.
            titleView.visibility = View.GONE
            if (titleView.resources.getBoolean(R.bool.config_enable_directCall)
                && lastDialedContactLiveData.value != null
            ) {
                if ((lastDialedContactLiveData.value as ContactInfo).photoUri == null) {
                    titleView.visibility = View.VISIBLE
                    titleView.text = PhoneNumberUtils.formatNumber(
                        (lastDialedContactLiveData.value as ContactInfo).number,
                        Locale.getDefault().country
                    )
                } else {
                    titleView.visibility = View.GONE
                }
            } else {
                titleView.visibility = View.GONE
            }

            val statusIcon = this.noPinImage
            if (statusIcon.resources.getBoolean(R.bool.config_enable_directCall)
                && lastDialedContactLiveData.value != null
            ) {
                statusIcon.visibility = View.GONE
            }

            val timeView = this.onlineTime
            if (timeView.resources.getBoolean(R.bool.config_enable_directCall)
                && lastDialedContactLiveData.value != null
            ) {
                // onlineTime gets the raw number, while deviceName above gets the formatted one.
                timeView.text = (lastDialedContactLiveData.value as ContactInfo).number
            }

            val nameView = this.pinshow
            if (nameView.resources.getBoolean(R.bool.config_enable_directCall)
                && lastDialedContactLiveData.value != null
            ) {
                nameView.text = nameView.context.getText(R.string.last_call)
            }

            // Only the text and the VISIBLE case are set here; hiding the button is decided in the
            // combined section below.
            val actionButton = this.unlinkDeviceBtn
            if (actionButton.resources.getBoolean(R.bool.config_enable_directCall)
                && lastDialedContactLiveData.value != null
            ) {
                actionButton.visibility = View.VISIBLE
                actionButton.text = actionButton.context.getText(R.string.call_button)
            } else {
                actionButton.text = actionButton.context.getText(R.string.last_app_open)
            }
        }

        // Runs only when both LiveData exist, so it is skipped entirely while no model is bound.
        if ((dirtyFlags and 0xfL) != 0L && modelLoadingState != null && modelErrorState != null) {
            val lastUsedAppLiveData = modelLoadingState!!
            val lastDialedContactLiveData = modelErrorState!!

            // description shown while the card is empty
            val subtitleView = this.nameSplit
            // The empty description needs nothing to show: with directCall on, both app and
            // contact must be null, otherwise only the app. Example: directCall off, no app and a
            // contact present still gives the empty text for the category.
            if (if (subtitleView.resources.getBoolean(R.bool.config_enable_directCall)) {
                    lastUsedAppLiveData.value == null && lastDialedContactLiveData.value == null
                } else {
                    lastUsedAppLiveData.value == null
                }
            ) {
                subtitleView.visibility = View.VISIBLE
                val text = when (modelSelectedCategory) {
                    1 -> subtitleView.context.getText(R.string.last_played_description)
                    2 -> subtitleView.context.getText(R.string.last_watch_description)
                    3 -> subtitleView.context.getText(R.string.last_used_video_chat_description)
                    else -> throw IllegalArgumentException("setLastUsedLabelForEmptyText -> Invalid Category")
                }
                subtitleView.text = text
            } else {
                subtitleView.visibility = View.GONE
            }

            val avatarView = this.phoneIcon
            // The app takes priority over the contact for the avatar.
            if (lastUsedAppLiveData.value != null) {
                avatarView.visibility = View.VISIBLE
                val item = lastUsedAppLiveData.value as AppInfo3
                val iconPath = item.base64Icon
                // A file-scheme base64Icon is loaded from its path. Empty, retry, not_found or
                // non-file values, or a file that fails to decode, fall back to the app icon with
                // an outline and centered scaling.
                val drawable = if (iconPath.length > 0 && iconPath != "retry" && iconPath != "not_found"
                    && iconPath.startsWith("file")
                ) {
                    Drawable.createFromPath(Uri.parse(iconPath).path)
                } else {
                    null
                }
                if (drawable != null) {
                    avatarView.setImageDrawable(drawable)
                } else {
                    Log.i("BindingUtils", "Base64Icon is null. using app icon")
                    avatarView.setImageDrawable(item.icon)
                    avatarView.background =
                        ContextCompat.getDrawable(avatarView.context, R.drawable.rounded_square_outline_small)
                    avatarView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                }
            } else if (avatarView.resources.getBoolean(R.bool.config_enable_directCall)
                && lastDialedContactLiveData.value != null
            ) {
                avatarView.visibility = View.VISIBLE
                val contact = lastDialedContactLiveData.value as ContactInfo
                avatarView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                avatarView.background =
                    ContextCompat.getDrawable(avatarView.context, R.drawable.rounded_square_outline_small)
                val photoUri = contact.photoUri
                if (photoUri != null) {
                    try {
                        val source = ImageDecoder.createSource(
                            avatarView.context.contentResolver,
                            Uri.parse(photoUri)
                        )
                        avatarView.setImageBitmap(ImageDecoder.decodeBitmap(source))
                    } catch (e: FileNotFoundException) {
                        Log.w("BindingUtils", "Contact photo not found: " + photoUri)
                        avatarView.setImageResource(R.drawable.ic_contact_5)
                    } catch (e: IOException) {
                        Log.w("BindingUtils", "Contact photo not readable: " + photoUri)
                        avatarView.setImageResource(R.drawable.ic_contact_5)
                    }
                }
            } else {
                avatarView.visibility = View.GONE
            }

            val actionButton = this.unlinkDeviceBtn
            // Hidden only when there is no app and no contact can be shown (directCall off or
            // contact null); in every other case the button is made visible.
            if (lastUsedAppLiveData.value == null && (!actionButton.resources.getBoolean(R.bool.config_enable_directCall)
                        || lastDialedContactLiveData.value == null)
            ) {
                actionButton.visibility = View.GONE
            } else {
                actionButton.visibility = View.VISIBLE
            }
        }

        // Listeners are attached only on bit 0x8, that is after invalidateAll, not on ordinary
        // model or LiveData changes.
        if ((dirtyFlags and 0x8L) != 0L) {
            phoneIcon.setOnClickListener(this.mCallback1)
            unlinkDeviceBtn.setOnClickListener(mCallback2)
        }
        // 0xc runs the helper on a model change or invalidate-all, passing the model even when it
        // is null.
        if ((dirtyFlags and 0xcL) != 0L) {
            BindingUtils.setActionButtonWithViewModel(unlinkDeviceBtn, model)
        }
    }

    /**
     * True while any bit is set, including the initial -1 before invalidateAll runs.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing, so pending bits are replaced by 0x8, which still passes
            // every 0xf, 0xd and 0xc check in executeBindings.
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, any: Any?, fieldId: Int): Boolean {
        // localFieldId matches the registration index used in executeBindings; any other id
        // reports no change.
        when (localFieldId) {
            0 -> {
                return onChangeModelLoadingState(any as LiveData<*>?, fieldId)
            }

            1 -> {
                return onChangeModelErrorState(any as LiveData<*>?, fieldId)
            }

            else -> return false
        }
    }

    private fun onChangeModelLoadingState(liveData: LiveData<*>?, fieldId: Int): Boolean {
        // Only fieldId 0 dirties bit 0x1; any other field id returns false and leaves the flags
        // unchanged.
        if (fieldId != 0) {
            return false
        } else {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
    }

    private fun onChangeModelErrorState(liveData: LiveData<*>?, fieldId: Int): Boolean {
        // Same rule as for loadingState, but it sets bit 0x2.
        if (fieldId != 0) {
            return false
        } else {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
    }

    override fun setVariable(variableId: Int, any: Any?): Boolean {
        var variableSet = true
        // 22 is the model's variable id; any other id is rejected without side effects.
        if (22 == variableId) {
            setModel(any as AppsViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    companion object {

        // views without binding expressions, mapped to their binding index
        @JvmField
        val sViewIds = SparseIntArray()

        /**
         * Indices 9 to 11 follow the nine bound views, filling the 12 slots that mapBindings
         * allocates.
         */
        init {
            sViewIds.put(R.id.last_used_icon_section, 9)
            sViewIds.put(R.id.last_used_empty_icon, 10)
            sViewIds.put(R.id.app_details, 11)
        }

        fun mapBindings(view: View): Array<Any?> {
            // No binding component and no included layouts are passed; the result is indexed as
            // the private constructor reads it.
            return ViewDataBinding.mapBindings(null, view, 12, null, sViewIds)
        }
    }
}
