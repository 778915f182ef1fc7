/*
 * Shows the user's contacts as a horizontal grid and places a call when one is picked, driven by
 * the shared view model from DisplayConfigHolder. onCreateView inflates the binding, and
 * initializeView picks the category from the launch intent, installs the adapter, sizes the views
 * and subscribes to the view model's LiveData for focus requests, empty state, call retries and
 * row focus. In category 3, onResume observes the contact list and asks the view model to load it,
 * but only once READ_CONTACTS and CALL_PHONE are both granted. Calling a contact and opening the
 * manage screen are both gated on those permissions. When they are missing, the pending action is
 * stored in permissionReq and a rationale dialog requests both permissions, and
 * handlePermissionResult resumes that action once they are granted.
 */
package com.motorola.leanbacklauncher.ui

import android.Manifest
import android.animation.AnimatorInflater
import android.app.ActivityOptions
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.UserManager
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.GridLayoutAnimationController
import android.view.animation.LayoutAnimationController
import android.widget.Button
import android.widget.CheckBox
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.motorola.leanbacklauncher.R
import androidx.databinding.ViewDataBinding
import com.motorola.leanbacklauncher.ui.manage.contacts.ManageContactsActivity
import com.motorola.mobiledesktop.AppListUpdater
import com.motorola.mobiledesktop.BuildFlags
import com.motorola.mobiledesktop.CheckInPrefs
import com.motorola.mobiledesktop.ContactClickListener
import com.motorola.mobiledesktop.ContactInfo
import com.motorola.mobiledesktop.ContactAdapter
import com.motorola.mobiledesktop.ContactsLookup
import com.motorola.mobiledesktop.AppModeUtils
import com.motorola.mobiledesktop.DeviceHolder
import com.motorola.mobiledesktop.DisplayConfigHolder
import com.motorola.mobiledesktop.FocusRequest
import com.motorola.mobiledesktop.HomeGridBinding
import com.motorola.mobiledesktop.LauncherPrefs
import com.motorola.mobiledesktop.MllContactsRepository
import com.motorola.mobiledesktop.SpacingItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class DesktopModeLauncherContactFragment : Hilt_DesktopModeLauncherContactFragment() {
    @Inject
    lateinit var mAppsListUpdater: AppListUpdater

    @Inject
    lateinit var mMLLPreferenceManager: LauncherPrefs

    @Inject
    lateinit var mContactsListUpdater: MllContactsRepository

    @Inject
    lateinit var mContactsRepository: ContactsLookup

    private lateinit var binding: HomeGridBinding
    /**
     * Stays -1 unless the launch intent carries a launch-mode extra, and only values of 1 or more
     * replace the default category.
     */
    private var launchMode = -1
    /**
     * The first element is the permission whose absence triggered the rationale dialog: CALL_PHONE
     * from callContact, or READ_CONTACTS from the manage-contacts button. The second is the
     * contact to call, or null for the manage case. handlePermissionResult checks that this is
     * initialized before reading it.
     */
    private lateinit var permissionReq: Pair<String, ContactInfo?>
    /**
     * Bound to the main looper, so the empty-hint runnable touches views on the UI thread.
     * onDestroyView removes any pending run.
     */
    private val emptyHintHandler = Handler(Looper.getMainLooper())
    private val emptyHintRunnable = Runnable { onEmptyHintTimeout() }
    /**
     * Builds a ContactAdapter that is told its own row is FocusRequest(108, current category), and
     * lays it out in a horizontal grid. With HORIZONTAL orientation the span count of 5 means five
     * rows, so items fill a column top to bottom before moving right.
     */
    private fun initializeContactsList(appsListRecyclerView: RecyclerView) {
        val contactAdapter: RecyclerView.Adapter<*> = ContactAdapter(
            requireContext(),
            contactClickListener,
            FocusRequest(108, DisplayConfigHolder.getAppListViewModel().selectedCategory),
            DisplayConfigHolder.getAppListViewModel(),
            this
        )
        // Must happen before the adapter is attached, because RecyclerView throws if stable ids
        // are changed after the adapter has registered observers.
        contactAdapter.setHasStableIds(true)
        appsListRecyclerView.adapter = contactAdapter
        val layoutManager = GridLayoutManager(requireContext(), 5, RecyclerView.HORIZONTAL, false)
        val controller: LayoutAnimationController = AnimationUtils.loadLayoutAnimation(this.requireContext(), R.anim.grid_layout_animation_from_top)
        // The cast requires R.anim.grid_layout_animation_from_top to define a grid layout
        // animation; any other kind throws ClassCastException here.
        appsListRecyclerView.setLayoutAnimation(controller as GridLayoutAnimationController)
        appsListRecyclerView.layoutManager = layoutManager
    }

    /**
     * Order matters. processIntent fixes selectedCategory and installs the adapter first, because
     * the loading and setEmptyView below read that category and later code casts the list's
     * adapter to ContactAdapter.
     */
    private fun initializeView() {
        // Static flag shared by every instance, reset each time a view is built.
        isDefaultFocusModifiedByUser = false
        processIntent()
        DisplayConfigHolder.getAppListViewModel().checkTryAttempted()
        DisplayConfigHolder.getAppListViewModel().loadAppsForSelectedCategory()
        binding.setItem(DisplayConfigHolder.getAppListViewModel())
        setEmptyView()
        // All four observers use viewLifecycleOwner, so they are dropped when the view is
        // destroyed and re-added with the next view.
        DisplayConfigHolder.getAppListViewModel().selectionState.observe(
            viewLifecycleOwner,
            Observer { request: Boolean? ->
                onContactsFocusRequested(request)
            })
        DisplayConfigHolder.getAppListViewModel().contactsState.observe(
            this.viewLifecycleOwner,
            Observer { visible: Boolean? ->
                onEmptyViewVisibilityChanged(
                    visible
                )
            })
        DisplayConfigHolder.getAppListViewModel().retryState.observe(viewLifecycleOwner,
            Observer { retry: Boolean? ->
                onPendingCallRequested(retry)
            })
        DisplayConfigHolder.getAppListViewModel().focusedRow.observe(viewLifecycleOwner,
            Observer { focusRequest: FocusRequest? ->
                onRowFocusChanged(focusRequest)
            })
    }

    /**
     * Category defaults to 1. Only the dashboard action with a launch-mode extra can change it.
     * For example, no extra leaves launchMode at -1, which fails the >= 1 test, so category 1
     * stays.
     */
    private fun processIntent() {
        if (BuildFlags.isDevBuild) {
            Log.d(TAG, "launch intent = " + requireActivity().intent)
        }
        DisplayConfigHolder.getAppListViewModel().selectedCategory = 1
        val action = requireActivity().intent.action
        if (ACTION_DESKTOP_MODE_LAUNCHER == action) {
            val launchModeString =
                requireActivity().intent.getStringExtra(EXTRA_KEY_LAUNCH_MODE)
            if (launchModeString != null) {
                launchMode = AppModeUtils.getCategoryId(launchModeString)
            }
            if (BuildFlags.isDevBuild) {
                Log.d(TAG, "launch mode = $launchMode")
            }
            if (launchMode >= 1) {
                DisplayConfigHolder.getAppListViewModel().selectedCategory = launchMode
            }
        }
        // The chosen category is written back to the launcher preferences every time the view is
        // created.
        mMLLPreferenceManager.launcherMode = DisplayConfigHolder.getAppListViewModel().selectedCategory
        // The three views passed below all get the same width-and-centering treatment.
        initializeContactsList(binding.mRootView)
        setRecyclerViewContentsToCenter(binding.mRootView)
        setRecyclerViewContentsToCenter(binding.sectionHeader.container)
        setRecyclerViewContentsToCenter(binding.titleView)
    }

    /**
     * Replaces the adapter's whole contact list and redraws everything, then records the number of
     * contacts in CheckInPrefs. An empty list makes the empty-view header visible.
     */
    private fun setContactDataToAdapter(items: List<ContactInfo>) {
        run {
            if (items.isEmpty()) {
                binding.sectionHeader.container.visibility = View.VISIBLE
            }
            val launcherApps = requireContext().getSystemService(LauncherApps::class.java)
            val profiles = launcherApps.profiles
            for (userHandle in profiles) {
                val userManager = requireContext().getSystemService(
                    UserManager::class.java
                )
                if (userManager.isQuietModeEnabled(userHandle)) {
                    break
                }
            }
        }
        // This relies on initializeContactsList having installed a ContactAdapter on this
        // list.
        val contactAdapter = binding.mRootView.adapter as ContactAdapter
        contactAdapter.contacts = items
        contactAdapter.notifyDataSetChanged()
        // Stores the count as an int under the key given below, overwriting the previous value on
        // every update.
        CheckInPrefs.setIntValue(
            this.requireContext(),
            items.size,
            "mll_co_cn_dc"
        )
    }

    /**
     * Registered in onResume. Each new contact list from the view model is passed straight to
     * setContactDataToAdapter.
     */
    private val contactListChangeObserver = Observer<List<ContactInfo>> { data ->
        run {
            setContactDataToAdapter(data)
        }
    }

    /**
     * Wires the empty-view header's focus, hover and click handlers, then tints its title and
     * action button by category. Any category other than 1, 2 or 3 throws
     * IllegalArgumentException, which aborts view creation.
     */
    private fun setEmptyView() {
        binding.sectionHeader.container.setOnFocusChangeListener { currentView, isFocused ->
            onEmptyViewFocusChanged(currentView, isFocused)
        }
        binding.sectionHeader.container.setOnHoverListener { currentView, event ->
            onEmptyViewHover(currentView, event)
        }
        binding.sectionHeader.actionButton.setOnFocusChangeListener { currentView, isFocused ->
            onContactsFocusChanged(currentView, isFocused)
        }
        binding.sectionHeader.actionButton.setOnClickListener { view -> onManageContactClick(view) }
        val doneColor = when (DisplayConfigHolder.getAppListViewModel().selectedCategory) {
            1 -> requireContext().getColor(R.color.manage_app_game_done)
            2 -> requireContext().getColor(R.color.manage_app_tv_done)
            3 -> requireContext().getColor(R.color.manage_app_vc_done)
            else -> throw IllegalArgumentException("initializeTabIndicator -> Invalid Category")
        }
        binding.sectionHeader.titleView.setTextColor(doneColor)
        binding.sectionHeader.actionButton.setTextColor(doneColor)
    }

    /**
     * Gives the view a fixed width of tablayout_width and centers it by splitting the leftover
     * screen width between its start and end margins. For example, a 1920-wide display with a 1200
     * list width gives padding 720, width 1200 and 360 on each side. The layout params are cast to
     * RelativeLayout.LayoutParams, so the view's parent must be a RelativeLayout.
     */
    private fun setRecyclerViewContentsToCenter(appsListRecyclerView: View) {
        // With no display, only the width is fixed and no centering margins are set.
        if (requireContext().display == null) {
            Log.e(TAG, "Display is NULL. Setting Width to Fixed Size")
            val layoutParams = appsListRecyclerView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.width = resources.getDimension(R.dimen.tablayout_width).toInt()
            appsListRecyclerView.layoutParams = layoutParams
        } else {
            val displayId = requireContext().display?.displayId
            if (displayId != null) {
                val display = (context?.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).getDisplay(
                    displayId
                )
                if (display == null) {
                    Log.e(TAG, "Display is null. Setting width to fixed size")
                    val layoutParams =
                        appsListRecyclerView.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.width = resources.getDimension(R.dimen.tablayout_width).toInt()
                    appsListRecyclerView.layoutParams = layoutParams
                } else {
                    val x = display.width
                    val y = display.height
                    if (BuildFlags.isDevBuild)
                        Log.d(TAG, "Display Resolution ==>  $x and $y")
                    val listWidth = resources
                        .getDimension(R.dimen.tablayout_width).toInt()
                    // Padding is the total space left over. Each side gets half of it, so an odd
                    // value loses one pixel to integer division.
                    val padding = x - listWidth
                    if (BuildFlags.isDevBuild) Log.d(
                        TAG,
                        "View : " + appsListRecyclerView.id + " Apps List width : " + x + " and Apps List height : " + y
                    )
                    if (BuildFlags.isDevBuild) Log.d(
                        TAG,
                        "View : " + appsListRecyclerView.id + "  : main_content_width: " + listWidth + " and padding " + padding
                    )
                    // When the display is no wider than the list, the layout params are left
                    // unchanged.
                    if (padding > 0) {
                        val lp = appsListRecyclerView.layoutParams as RelativeLayout.LayoutParams
                        // x - padding equals listWidth, so the view ends up exactly
                        // tablayout_width wide.
                        lp.width = x - padding
                        lp.marginStart = padding / 2
                        lp.marginEnd = padding / 2
                        appsListRecyclerView.layoutParams = lp
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding must exist before initializeView, because every step there goes through
        // binding.
        binding = ViewDataBinding.inflateInternal<HomeGridBinding>(inflater, R.layout.desktop_mode_contact_fragment, container, false, null)
        binding.setLifecycleOwner(this)
        initializeView()
        // Adds 18 of spacing between grid items. This runs after initializeView, so it applies to
        // the adapter already installed.
        val itemDecor = SpacingItemDecoration(18)
        binding.mRootView.addItemDecoration(itemDecor)
        return binding.root
    }

    override fun onDestroyView() {
        // Removes any pending empty-hint run so it cannot touch the binding after this view is
        // gone.
        emptyHintHandler.removeCallbacks(emptyHintRunnable)
        super.onDestroyView()
    }

    companion object {
        /**
         * The rationale dialog's cancel: logs the denial in dev builds and closes the dialog, as the
         * dialog's own cancel button does.
         */
        @JvmStatic
        fun onRationaleDenied(dialog: Dialog, view: View?) {
            if (BuildFlags.isDevBuild) {
                Log.d(DesktopModeLauncherActivity.logTag, "Permission denied in app explain UI")
            }
            dialog.dismiss()
        }

        /**
         * The rationale dialog's OK: requests the contacts permissions while the fragment is at
         * least STARTED, then closes the dialog.
         */
        @JvmStatic
        fun onRationaleAccepted(fragment: DesktopModeLauncherContactFragment, dialog: Dialog, view: View?) {
            // The launcher is only launched while the fragment is attached and at least STARTED.
            // In every case the dialog is dismissed. Both permissions are requested together, and
            // the map of results arrives in handlePermissionResult.
            if (fragment.isAdded && !fragment.isDetached && fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                fragment.requestReadContactsPermissionLauncher.launch(
                    arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE)
                )
            } else {
                Log.w(TAG, "Ignored launch due to invalid lifecycle state")
            }
            dialog.dismiss()
        }

        const val ACTION_DESKTOP_MODE_LAUNCHER = "com.motorola.leanbacklauncher.desktop.LAUNCH_DASHBOARD"
        const val EXTRA_KEY_LAUNCH_MODE = "com.motorola.leanbacklauncher.desktopLaunchMode"
        /**
         * Uses the activity's class name, so this fragment's log lines share the activity's tag.
         */
        private val TAG = DesktopModeLauncherActivity::class.simpleName
        /**
         * Companion property, so its value is shared by every instance of this fragment.
         */
        var isDefaultFocusModifiedByUser = false
    }

    /**
     * Contacts are only loaded for category 3 with both permissions granted. Otherwise nothing is
     * loaded here until a permission flow succeeds. Re-observing with the same observer and owner
     * on a later resume is ignored by LiveData, so the observer is not added twice.
     */
    override fun onResume() {
        super.onResume()
        if (DisplayConfigHolder.getAppListViewModel().selectedCategory == 3) {
            if (checkPermission()) {
                DisplayConfigHolder.getAppListViewModel().contactItemsState.observe(viewLifecycleOwner, contactListChangeObserver)
                DisplayConfigHolder.getAppListViewModel().loadContacts(
                    requireContext(),
                    this.mContactsListUpdater,
                    this.mContactsRepository
                )
            }
        }
    }

    /**
     * Every contact tap goes through callContact, which re-checks permissions before doing
     * anything.
     */
    private val contactClickListener =
        ContactClickListener { contact: ContactInfo ->
            if (BuildFlags.isDevBuild) {
                Log.d(TAG, "Contact Selected from list = $contact")
            }
            callContact(requireContext().applicationContext, contact)
        }

    /**
     * Returns true only if READ_CONTACTS and CALL_PHONE are both granted. In that case it also
     * removes any preference key stored under either permission's name, the same name
     * handlePermissionResult writes its denial flag under.
     */
    private fun checkPermission(): Boolean {
        var gotPermission = false
        val applicationContext = requireContext()
        val hasReadContactsPermission = ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.READ_CONTACTS)
        val hasCallPhonePermission = ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.CALL_PHONE)
        if (hasReadContactsPermission == PackageManager.PERMISSION_GRANTED && hasCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
            mMLLPreferenceManager.removeKey(Manifest.permission.READ_CONTACTS)
            mMLLPreferenceManager.removeKey(Manifest.permission.CALL_PHONE)
            gotPermission = true
        }

        return gotPermission
    }

    /**
     * With both permissions granted, it bumps the contact's launch count, then either opens the
     * contact directly or shows the first-call dialog first. lookupKey and accountType are
     * force-unwrapped, so a contact missing either throws. Without the permissions, it remembers
     * CALL_PHONE and this contact, then shows the rationale.
     */
    private fun callContact(context: Context, contact: ContactInfo) {
        if (checkPermission()) {
            DisplayConfigHolder.getAppListViewModel().incrementContactLaunchCount(
                this.mContactsListUpdater,
                contact.lookupKey!!,
                contact.accountType!!
            )
            if (BuildFlags.isDevBuild) {
                Log.d(TAG, "callContact: $contact")
            }
            val prefs = mMLLPreferenceManager.sharedPreferences
            // Defaults to false, so the first-call dialog appears on every call until the user
            // ticks its checkbox once.
            val firstCallDialog = prefs.getBoolean("first_call_dialog", false)
            if (firstCallDialog) {
                DisplayConfigHolder.getAppListViewModel().openContactItem(
                    context,
                    mContactsRepository,
                    contact,
                    this.mContactsListUpdater,
                    mMLLPreferenceManager
                )
            } else {
                showFirstLaunch(context, contact)
            }
        } else {
            if (BuildFlags.isDevBuild) {
                Log.d(TAG, "Show permission explain UI")
            }
            permissionReq = Pair(Manifest.permission.CALL_PHONE, contact)
            showRationalForReadContacts()
        }
    }

    /**
     * The positive button saves the "don't show again" flag only when the checkbox is ticked, but
     * opens the contact either way. The negative button only dismisses. Making the dialog
     * non-cancelable means back or an outside tap cannot close it.
     */
    private fun showFirstLaunch(context: Context, contactItem: ContactInfo) {
        val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.first_call_dialog_layout, null)
        builder.setView(view)
        val permissionCheckBox = view.findViewById<CheckBox>(R.id.permission_check_box)
        builder.setPositiveButton(
            R.string.call_button,
            { di, i ->
                if (permissionCheckBox.isChecked()) {
                    val myEdit = mMLLPreferenceManager.sharedPreferences.edit()
                    myEdit.putBoolean("first_call_dialog", true)
                    myEdit.apply()
                }
                DisplayConfigHolder.getAppListViewModel().openContactItem(
                    context,
                    mContactsRepository,
                    contactItem,
                    mContactsListUpdater,
                    mMLLPreferenceManager
                )
                di.dismiss()
            })

        builder.setNegativeButton(R.string.call_cancel_button
        ) { dialog: DialogInterface, which: Int -> dialog.dismiss() }

        val dialog = builder.create()
        dialog.setCancelable(false)
        // Buttons are recolored in the show listener because AlertDialog creates its buttons only
        // when the dialog is shown. Before that, getButton returns null.
        dialog.setOnShowListener { dialogInterface ->
            dialog
                .getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(dialog.context.getColor(R.color.theme_color_vc))
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(dialog.context.getColor(R.color.theme_color_vc))
        }
        dialog.show()
    }

    /**
     * Wrapped in a DeviceHolder and run through its target by onManageContactClick. It opens
     * ManageContactsActivity in a new task, with an extra int in the options bundle. Without
     * permission, it stores READ_CONTACTS with no contact and shows the rationale.
     */
    val manageContactClickListener = DeviceHolder {
        if (checkPermission()) {
            val intent = Intent(requireContext(), ManageContactsActivity::class.java)
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
            val options = ActivityOptions.makeBasic()
            val optionsBundle = options.toBundle()
            optionsBundle.putInt("key_moto_flags", 4)

            this.startActivity(intent, optionsBundle)
        } else {
            if (BuildFlags.isDevBuild) {
                Log.d(TAG, "Show permission explain UI")
            }
            permissionReq = Pair(Manifest.permission.READ_CONTACTS, null)
            showRationalForReadContacts()
        }
    }

    /**
     * Registered in a property initializer, which satisfies the Fragment rule that result
     * launchers be registered before the fragment reaches CREATED.
     */
    private val requestReadContactsPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions -> this.handlePermissionResult(permissions) }

    /**
     * Goes through each returned permission, branching on whether mMLLPreferenceManager already
     * reports it as denied. A newly granted permission resumes the pending action once
     * checkPermission sees both granted. A newly refused one is flagged as denied. A previously
     * flagged one that is now granted has its flag cleared. A flagged one refused again opens this
     * app's system settings page.
     */
    fun handlePermissionResult(permissions: Map<String, Boolean>) {
        if (BuildFlags.isDevBuild) {
            Log.d(TAG, "Permission result:$permissions")
        }
        for ((permissionName, granted) in permissions) {
            val isDenied = mMLLPreferenceManager.isPermissionDenied(permissionName)
            if (!isDenied) {
                if (granted) {
                    // If only one of the two is granted, checkPermission fails and nothing is
                    // resumed for this entry.
                    if (::permissionReq.isInitialized && checkPermission()) {
                        if (permissionReq.first == Manifest.permission.READ_CONTACTS) {
                            val intent = Intent(requireContext(), ManageContactsActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            val options = ActivityOptions.makeBasic()
                            val optionBundle = options.toBundle()
                            optionBundle.putInt("key_moto_flags", 4)

                            startActivity(intent, optionBundle)
                        } else if (permissionReq.first == Manifest.permission.CALL_PHONE) {
                            // For CALL_PHONE requests, callContact set the contact, so second is
                            // non-null. The permission check inside callContact now passes, so the
                            // call proceeds.
                            callContact(requireContext().applicationContext, permissionReq.second!!)
                        }
                        // Leaves the loop so the pending action runs once even if the next entry
                        // is also granted.
                        break
                    }
                } else {
                    // Records the refusal by writing true under the permission's name in the
                    // launcher's shared preferences.
                    mMLLPreferenceManager.sharedPreferences.edit().putBoolean(permissionName, true).apply()
                }
            } else {
                if (granted) {
                    mMLLPreferenceManager.removeKey(permissionName)
                } else {
                    // The permission was denied before, so it can only be granted from the app settings
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", requireContext().packageName, null)
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    val optionBundle = ActivityOptions.makeBasic().toBundle()
                    optionBundle.putInt("key_moto_flags", 4)

                    startActivity(intent, optionBundle)
                }
            }
        }
    }

    /**
     * Shows a custom, non-cancelable rationale dialog with focus on OK, so key navigation starts
     * there. OK hands off to onRationaleAccepted. Cancel logs and dismisses, the same as
     * onRationaleDenied.
     */
    private fun showRationalForReadContacts() {
        val builder = Dialog(requireContext())
        builder.setContentView(R.layout.custom_dialog_layout)

        val btnCancel = builder.findViewById<Button>(R.id.btn_cancel)
        val btnOkay = builder.findViewById<Button>(R.id.btn_okay)
        builder.setCancelable(false)
        btnOkay.requestFocus()
        builder.window?.setBackgroundDrawableResource(R.drawable.ic_permission_dialog_grid)
        btnOkay.setOnClickListener { onRationaleAccepted(this, builder, it) }
        btnCancel.setOnClickListener {
            if (BuildFlags.isDevBuild) {
                Log.d(DesktopModeLauncherActivity.logTag, "Permission denied in app explain UI")
            }
            builder.dismiss()
        }

        builder.show()
    }

    /**
     * When the grid has no children, focus goes to the empty-view header instead, so a focus
     * request always lands on a visible target.
     */
    private fun onContactsFocusRequested(request: Boolean?) {
        if (request == true) {
            if (binding.mRootView.childCount == 0) {
                binding.sectionHeader.container.requestFocus()
            } else {
                binding.mRootView.requestFocus()
            }
        }
    }

    /**
     * Retries a call for the contact held in the view model's errorState. retryState is reset to
     * false before calling, so the observer's next emission is a no-op rather than a second call.
     */
    private fun onPendingCallRequested(retry: Boolean?) {
        if (retry == true) {
            val contact =
                DisplayConfigHolder.getAppListViewModel().errorState.value
            if (contact != null) {
                DisplayConfigHolder.getAppListViewModel().retryState.value = false
                callContact(requireContext().applicationContext, contact)
            }
        }
    }

    /**
     * Runs after the empty-hint delay. It swaps the hint title back out for the header and asks
     * the view model to load contacts again.
     */
    private fun onEmptyHintTimeout() {
        binding.titleView.visibility = View.INVISIBLE
        binding.sectionHeader.container.visibility = View.VISIBLE
        DisplayConfigHolder.getAppListViewModel().loadContacts(
            requireContext(),
            this.mContactsListUpdater,
            this.mContactsRepository
        )
    }

    /**
     * 500 * 10 gives a 5000 ms delay. Each true emission posts another run without removing
     * earlier ones, so several reloads can be queued.
     */
    private fun onEmptyViewVisibilityChanged(empty: Boolean?) {
        if (empty == true) {
            binding.sectionHeader.container.visibility = View.INVISIBLE
            binding.titleView.visibility = View.VISIBLE
            emptyHintHandler.postDelayed(
                emptyHintRunnable,
                500 * 10.toLong()
            )
        }
    }

    /**
     * Null requests are ignored. Row 107 plays the focused animation on the empty-view header.
     * Rows 101 to 106, 108 and 113 play the unfocused one, and any other id does nothing.
     */
    private fun onRowFocusChanged(focus: FocusRequest?) {
        if (focus == null) {
            return
        }
        if (BuildFlags.isDevBuild) {
            Log.d(DesktopModeLauncherActivity.logTag, "Row focus change observer = " + focus.rowId)
        }
        run {
            // Only 107 highlights the empty view; some other rows also mark a pending launch
            when (focus.rowId) {
                101 -> {
                    val animator = AnimatorInflater.loadAnimator(requireContext(), R.animator.row_not_focused)
                    animator.setTarget(binding.sectionHeader.container)
                    animator.start()
                }

                102 -> {
                    val animator = AnimatorInflater.loadAnimator(requireContext(), R.animator.row_not_focused)
                    animator.setTarget(binding.sectionHeader.container)
                    animator.start()
                    DesktopModeLauncherActivity.launchPending = true
                }

                103 -> {
                    val animator = AnimatorInflater.loadAnimator(requireContext(), R.animator.row_not_focused)
                    animator.setTarget(binding.sectionHeader.container)
                    animator.start()
                    DesktopModeLauncherActivity.launchPending = true
                }

                104 -> {
                    val animator = AnimatorInflater.loadAnimator(requireContext(), R.animator.row_not_focused)
                    animator.setTarget(binding.sectionHeader.container)
                    animator.start()
                }

                105 -> {
                    val animator = AnimatorInflater.loadAnimator(requireContext(), R.animator.row_not_focused)
                    animator.setTarget(binding.sectionHeader.container)
                    animator.start()
                }

                106 -> {
                    val animator = AnimatorInflater.loadAnimator(requireContext(), R.animator.row_not_focused)
                    animator.setTarget(binding.sectionHeader.container)
                    animator.start()
                    DesktopModeLauncherActivity.launchPending = true
                }

                107 -> {
                    val animator = AnimatorInflater.loadAnimator(requireContext(), R.animator.row_focused)
                    animator.setTarget(binding.sectionHeader.container)
                    animator.start()
                }

                108 -> {
                    val animator = AnimatorInflater.loadAnimator(requireContext(), R.animator.row_not_focused)
                    animator.setTarget(binding.sectionHeader.container)
                    animator.start()
                    DesktopModeLauncherActivity.launchPending = true
                }

                113 -> {
                    val animator = AnimatorInflater.loadAnimator(requireContext(), R.animator.row_not_focused)
                    animator.setTarget(binding.sectionHeader.container)
                    animator.start()
                }

                else -> {}
            }
        }
    }

    /**
     * Runs the same permission-gated flow as manageContactClickListener. The clicked view is not
     * used.
     */
    fun onManageContactClick(view: View?) {
        manageContactClickListener.target.invoke()
    }

    /**
     * Focus landing on the header container is reported to the view model as row 107, the id that
     * onRowFocusChanged highlights.
     */
    private fun onEmptyViewFocusChanged(currentView: View?, isFocused: Boolean) {
        if (isFocused) {
            DisplayConfigHolder.getAppListViewModel().onRowFocusChanged(
                this.requireContext(),
                FocusRequest(
                    107,
                    DisplayConfigHolder.getAppListViewModel().selectedCategory
                ),
                currentView,
                false
            )
        }
    }

    /**
     * Hover enter reports row 107. Hover exit reports row 113 unless the pointer is now over the
     * action button, so moving onto that button keeps the header highlighted. Returns false so the
     * hover event is not consumed.
     */
    fun onEmptyViewHover(currentView: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_HOVER_ENTER) {
            DisplayConfigHolder.getAppListViewModel().onRowFocusChanged(
                requireContext(),
                FocusRequest(107,
                    DisplayConfigHolder.getAppListViewModel().selectedCategory),
                currentView,
                false
            )
        }
        if (event.action == MotionEvent.ACTION_HOVER_EXIT) {
            if (!binding.sectionHeader.actionButton.isHovered()) {
                DisplayConfigHolder.getAppListViewModel().onRowFocusChanged(
                    requireContext(),
                    FocusRequest(113,
                        DisplayConfigHolder.getAppListViewModel().selectedCategory),
                    currentView,
                    false
                )
            }
        }
        return false
    }

    /**
     * Focus on the action button also reports row 107, so the header stays highlighted while its
     * button has focus.
     */
    private fun onContactsFocusChanged(currentView: View, isFocused: Boolean) {
        if (isFocused) {
            DisplayConfigHolder.getAppListViewModel().onRowFocusChanged(
                    this.requireContext(),
                    FocusRequest(107,
                        DisplayConfigHolder.getAppListViewModel().selectedCategory),
                    currentView,
                    false)
        }
    }
}
