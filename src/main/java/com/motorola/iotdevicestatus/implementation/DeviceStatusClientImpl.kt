/*
 * Implements the device-status client as one shared instance. The companion `invoke` reuses,
 * re-initializes or creates that instance, depending on whether the account client's signed tokens
 * changed. `initialize` does the set-up: it picks the token and service list, checks that the
 * required service URLs are present, stores them through PreferenceUtils, schedules CA-list
 * polling and posts the outcome to InitializationListener. Each public operation launches its own
 * coroutine on the background dispatcher, calls DeviceStatusRepository or FileRepository, and
 * reports through the caller's callback or a listener. `signedToken` and `isLogoutAction` are
 * shared between `initialize` and the reuse check in `invoke`.
 */
package com.motorola.iotdevicestatus.implementation

import android.annotation.SuppressLint
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.util.Log
import com.motorola.iotdevicestatus.DeviceStatusClient
import com.motorola.iotdevicestatus.listener.ActionListListener
import com.motorola.iotdevicestatus.listener.CaListListener
import com.motorola.iotdevicestatus.listener.DeviceStatusCallback
import com.motorola.iotdevicestatus.listener.DevicesCallback
import com.motorola.iotdevicestatus.listener.DevicesStatusCallback
import com.motorola.iotdevicestatus.listener.InitializationListener
import com.motorola.iotdevicestatus.listener.RegisterCallback
import com.motorola.iotdevicestatus.model.DeviceStatus
import com.motorola.iotdevicestatus.model.DeviceStatusRequest
import com.motorola.iotdevicestatus.model.DevicesInterface
import com.motorola.iotdevicestatus.model.DevicesStatus
import com.motorola.iotdevicestatus.repository.DeviceStatusRepository
import com.motorola.iotdevicestatus.repository.FileRepository
import com.motorola.iotdevicestatus.schedulers.JobScheduler
import com.motorola.iotdevicestatus.service.CaListService
import com.motorola.iotdevicestatus.util.GeneralUtils
import com.motorola.iotdevicestatus.util.PreferenceUtils
import com.motorola.iotdevicestatus.DeviceStatusClient.Companion.deviceStatusClient
import com.motorola.motocloudaccount.authserver.model.Service
import com.motorola.motocloudaccount.motocloudaccount.MotoCloudAccountClient
import com.motorola.motocloudaccount.utils.MotoCloudAccountEncryptorUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The companion keeps this object in a static field, and the object holds an Application, which is
 * what the lint suppression covers.
 */
@SuppressLint("StaticFieldLeak")
class DeviceStatusClientImpl private constructor(
    private val application: Application,
    private val backgroundCoroutineDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val defaultMotoCloudAccountInstance: MotoCloudAccountClient? = null
) : DeviceStatusClient, CoroutineScope by CoroutineScope(backgroundCoroutineDispatcher) {

    /**
     * Fixed at construction; when `invoke` re-initializes an existing instance with a different
     * client, this property still returns the client the instance was built with.
     */
    override val motoCloudAccountInstance: MotoCloudAccountClient? = defaultMotoCloudAccountInstance

    /**
     * Created on first use, usually inside a launched coroutine; Kotlin's default `lazy` is
     * synchronized, so concurrent calls share one repository.
     */
    private val deviceStatusRepository: DeviceStatusRepository by lazy {
        DeviceStatusRepository(application)
    }

    private val fileRepository: FileRepository by lazy {
        FileRepository(application)
    }

    /**
     * Holds the token `initialize` chose: the refresh token's after a logout, the service token's
     * otherwise. `isNeedingNewInitialization` compares new clients against it.
     */
    private var signedToken: String? = null

    /**
     * Set on every `initialize` call. In logout mode only the CA-list and action-list services are
     * required; otherwise only the device-status service is required.
     */
    private var isLogoutAction: Boolean = false

    /**
     * Reads the polling interval through `application.deviceStatusClient` rather than through this
     * object's own client.
     */
    private fun getPollingTime(): Long {
        val deviceStatusClient = application.deviceStatusClient
        // If any link in the chain is null, the fallback is one day: 24 × 3600 × 1000 = 86,400,000
        // ms.
        return deviceStatusClient.motoCloudAccountInstance?.serviceToken?.configParams?.pollingTime?.toLong()
            ?: ONE_DAY_IN_MS
    }

    /**
     * Migration runs first, so URLs taken from the token's services overwrite any migrated value
     * when validation passes.
     */
    private fun initialize(instance: MotoCloudAccountClient?) {
        // Migrate previous SharedPreferences data
        migrateSharedPreferences()
        val serviceTokenSignedToken = instance?.serviceToken?.signedToken
        val refreshTokenSignedToken = instance?.refreshToken?.signedToken
        // After a logout the refresh token is used instead of the service token
        isLogoutAction = instance?.lenovoToken == "LOGOUT_ACTION"
        // Comparing with a non-null literal lets Kotlin smart-cast `instance` to non-null inside
        // this branch.
        val services = if (instance?.lenovoToken == "LOGOUT_ACTION") {
            signedToken = refreshTokenSignedToken
            instance.refreshToken?.services
        } else {
            signedToken = serviceTokenSignedToken
            instance?.serviceToken?.services
        }
        // Assigned before validation, so a failed initialization still becomes the shared instance
        // with its `signedToken` updated. A later `invoke` with the same tokens then returns it
        // without posting a new result.
        DeviceStatusClientImpl.instance = this
        val expectedIoTDeviceStatusService = services?.find { it.name == IOT_DEVICE_STATUS_SERVICE_NAME }
        val expectedCaListService = services?.find { it.name == CA_LIST_FILE_URL }
        val expectedActionListService = services?.find { it.name == ACTION_LIST_FILE_URL }
        // Example: a normal login whose services lack "IotDeviceStatusServer" fails here. A logout
        // client fails only when "CaList" or "ActionList" is missing. A null client yields null
        // services and a normal-mode failure.
        if (shouldSyncForDeviceStatus(expectedIoTDeviceStatusService) ||
            shouldSyncForPublicResources(expectedCaListService, expectedActionListService)
        ) {
            Log.e(TAG, "Missing required URL. A new login is necessary ")
            InitializationListener.onInitializationCompleted.postValue(
                Pair(
                    false,
                    Error("Missing required URL. A new login is necessary")
                )
            )
        } else {
            // Services the current mode does not require may be absent; `orEmpty()` stores an
            // empty string for them instead of keeping the old value.
            PreferenceUtils.setDeviceStatusServerUrl(
                application,
                expectedIoTDeviceStatusService?.url.orEmpty()
            )
            PreferenceUtils.setCaListUrl(
                application,
                expectedCaListService?.url.orEmpty()
            )
            PreferenceUtils.setActionListUrl(
                application,
                expectedActionListService?.url.orEmpty()
            )

            // The polling job is scheduled only when `GeneralUtils.isRowDevice` returns false, and
            // only on the success path.
            if (!GeneralUtils.isRowDevice(application)) {
                val jobService = ComponentName(application, CaListService::class.java)
                JobScheduler().scheduleJob(
                    application,
                    JobScheduler.Companion.JobService.CA_LIST_POLLING,
                    jobService,
                    getPollingTime()
                )
            }
            // Posted after the URLs are written, so observers reacting to success can read them
            // from preferences.
            InitializationListener.onInitializationCompleted.postValue(Pair(true, null))
        }
    }

    private fun isNeedingNewInitialization(): Boolean =
        isNeedingNewInitialization(this.defaultMotoCloudAccountInstance)

    /**
     * Decides whether `invoke` may return the existing instance as is. Example: stored "A"; a
     * client with service token "A" gives false (reuse), "B" gives true. A client with no service
     * token but refresh token "R" gives true unless "R" is already stored. A client with neither
     * token gives false.
     */
    private fun isNeedingNewInitialization(client: MotoCloudAccountClient?): Boolean {
        val currentSignedToken = client?.serviceToken
            ?.signedToken
        val currentRefreshToken = client?.refreshToken
            ?.signedToken

        // The refresh token is checked only when the service token is absent, matching the logout
        // case where `initialize` stored the refresh token.
        return if (currentSignedToken == null && currentRefreshToken != null &&
            currentRefreshToken != this.signedToken
        ) {
            true
        } else {
            currentSignedToken != null && currentSignedToken != signedToken
        }
    }

    /**
     * Runs on every `initialize`. For each of three legacy keys, a found old value is copied
     * through the matching PreferenceUtils setter, and its removal from "CONFIG_SHARED_PREF" is
     * queued.
     */
    private fun migrateSharedPreferences() {
        MotoCloudAccountEncryptorUtils.generateKey()
        val encryptedSP = application.getSharedPreferences("CONFIG_SHARED_PREF", Context.MODE_PRIVATE)
        // Removals are only queued on this editor; nothing is written until `apply()` at the end.
        val editor = encryptedSP.edit()

        // Migrate device status server url
        PreferenceUtils.getOldValue(application, "DEVICE_STATUS_SERVER_URL")?.let {
            PreferenceUtils.setDeviceStatusServerUrl(application, it)
            editor.remove("DEVICE_STATUS_SERVER_URL")
        }

        // Migrate CA List url
        PreferenceUtils.getOldValue(application, "CA_LIST_URL_KEY")?.let {
            PreferenceUtils.setCaListUrl(application, it)
            editor.remove("CA_LIST_URL_KEY")
        }

        // Migrate action list url
        PreferenceUtils.getOldValue(application, "ACTION_LIST_URL_KEY")?.let {
            PreferenceUtils.setActionListUrl(application, it)
            editor.remove("ACTION_LIST_URL_KEY")
        }

        // Writes all queued removals in one asynchronous commit. If no old value was found, the
        // editor is empty.
        editor.apply()
    }

    /**
     * Reads the logout marker recorded from the client passed to initialize.
     */
    private fun shouldSyncForDeviceStatus(expectedService: Service?): Boolean =
        !isLogoutAction && expectedService == null

    /**
     * Only used together with `shouldSyncForDeviceStatus`. For a logout client it returns true
     * when either public-file service is missing; outside logout mode it is always false.
     */
    private fun shouldSyncForPublicResources(
        expectedCaListService: Service?,
        expectedActionListService: Service?
    ): Boolean =
        isLogoutAction &&
                (expectedCaListService == null || expectedActionListService == null)

    /**
     * Each public call launches on this scope's dispatcher, IO by default, plus the context from
     * SupervisorJob(). Any thrown exception goes to the caller's failure callback, and success callbacks
     * run on that background thread.
     */
    override fun deleteAllDevicesStatus(registerCallback: RegisterCallback) {
        // Passing a SupervisorJob makes it the parent instead of the scope's own job. The handler
        // is therefore honoured, and a failing call cannot cancel the scope for later calls.
        launch(
            SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
                registerCallback.onFailure(throwable)
            }
        ) {
            // A null response and a response with `deleted` false both report false; only a thrown
            // exception reaches `onFailure`.
            val response = deviceStatusRepository.deleteAllDevicesStatus()
            registerCallback.onSuccess(
                response != null && response.deleted
            )
        }
    }

    override fun deleteStatus(
        deviceId: String,
        registerCallback: RegisterCallback
    ) {
        launch(
            SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
                registerCallback.onFailure(throwable)
            }
        ) {
            registerCallback.onSuccess(deviceStatusRepository.deleteStatus(deviceId))
        }
    }

    override fun fetchStatus(devicesStatusCallback: DevicesStatusCallback) {
        launch(
            SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
                devicesStatusCallback.onFailure(throwable)
            }
        ) {
            // The result is wrapped in an anonymous DevicesStatus whose getter returns the
            // captured value on each read.
            val devicesStatus = deviceStatusRepository.fetchStatus()
            devicesStatusCallback.onSuccess(
                object : DevicesStatus {
                    override val devicesStatus get() = devicesStatus
                }
            )
        }
    }

    override fun getDevices(devicesCallback: DevicesCallback) {
        launch(
            SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
                devicesCallback.onFailure(throwable)
            }
        ) {
            val devices = deviceStatusRepository.getDevices()
            devicesCallback.onSuccess(
                object : DevicesInterface {
                    // Unlike the getters in `fetchStatus` and `getStatus`, this property is
                    // initialized once with the captured list.
                    override val devices = devices
                }
            )
        }
    }

    /**
     * Only failures are reported here, as an Error carrying the throwable's message on
     * `ActionListListener.onFailed`; success is left to `downloadActionListFile`.
     */
    override fun getLatestActionList() {
        launch(
            SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
                ActionListListener.onFailed.postValue(Error(throwable.message))
            }
        ) {
            // The URL comes from preferences, so it is whatever `initialize` or migration last
            // stored.
            fileRepository.downloadActionListFile(PreferenceUtils.getActionListUrl(application), false)
        }
    }

    /**
     * Mirrors `getLatestActionList`: the CA-list URL comes from preferences and failures go to
     * `CaListListener.onFailed`.
     */
    override fun getLatestCaList() {
        launch(
            SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
                CaListListener.onFailed.postValue(Error(throwable.message))
            }
        ) {
            fileRepository.downloadCaListFile(PreferenceUtils.getCaListUrl(application), false)
        }
    }

    override fun getStatus(
        deviceId: String,
        deviceStatusCallback: DeviceStatusCallback
    ) {
        launch(
            SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
                deviceStatusCallback.onFailure(throwable)
            }
        ) {
            // The callback receives an anonymous DeviceStatus whose getter returns this captured
            // value.
            val deviceStatus = deviceStatusRepository.getStatus(deviceId)
            deviceStatusCallback.onSuccess(
                object : DeviceStatus {
                    override val deviceStatus get() = deviceStatus
                }
            )
        }
    }

    override fun notify(
        eventType: String,
        receiverDeviceId: String,
        senderDeviceId: String,
        registerCallback: RegisterCallback
    ) {
        launch(
            SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
                registerCallback.onFailure(throwable)
            }
        ) {
            registerCallback.onSuccess(
                deviceStatusRepository.notify(
                    eventType,
                    receiverDeviceId,
                    senderDeviceId
                )
            )
        }
    }

    override fun register(
        deviceId: String,
        pushNotificationToken: String,
        registerCallback: RegisterCallback
    ) {
        launch(
            SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
                registerCallback.onFailure(throwable)
            }
        ) {
            registerCallback.onSuccess(
                deviceStatusRepository.register(
                    deviceId,
                    pushNotificationToken
                )
            )
        }
    }

    /**
     * The repository's boolean result goes directly to `onSuccess`; only exceptions reach
     * `onFailure`.
     */
    override fun saveStatus(deviceStatus: DeviceStatusRequest, registerCallback: RegisterCallback) {
        launch(
            SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
                registerCallback.onFailure(throwable)
            }
        ) {
            val isSaved = deviceStatusRepository.saveStatus(deviceStatus)
            registerCallback.onSuccess(isSaved)
        }
    }

    override fun unregister(
        deviceId: String,
        shouldDeleteStatus: Boolean,
        registerCallback: RegisterCallback
    ) {
        launch(
            SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
                registerCallback.onFailure(throwable)
            }
        ) {
            // `shouldDeleteStatus` is passed unchanged to the repository, which decides what it
            // deletes.
            registerCallback.onSuccess(
                deviceStatusRepository.unregister(deviceId, shouldDeleteStatus)
            )
        }
    }

    override fun updateRegister(
        deviceId: String,
        pushNotificationToken: String,
        registerCallback: RegisterCallback
    ) {
        launch(
            SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
                registerCallback.onFailure(throwable)
            }
        ) {
            registerCallback.onSuccess(
                deviceStatusRepository.updateRegister(
                    deviceId,
                    pushNotificationToken
                )
            )
        }
    }

    companion object {

        private const val TAG = "IoTDeviceStatusClientImpl"

        private const val IOT_DEVICE_STATUS_SERVICE_NAME = "IotDeviceStatusServer"

        private const val CA_LIST_FILE_URL = "CaList"

        private const val ACTION_LIST_FILE_URL = "ActionList"

        private const val ONE_DAY_IN_MS = 86_400_000L

        /**
         * Volatile so that an instance set by `initialize` on one thread is seen by `invoke` on
         * another.
         */
        @Volatile
        private var instance: DeviceStatusClientImpl? = null

        /**
         * Callers always go through this factory because the constructor is private. The
         * dispatcher argument is used only when a new instance is built; a reused or
         * re-initialized instance keeps its original dispatcher.
         */
        operator fun invoke(
            application: Application,
            backgroundCoroutineDispatcher: CoroutineDispatcher = Dispatchers.IO,
            defaultMotoCloudAccountInstance: MotoCloudAccountClient?
        ): DeviceStatusClientImpl {

            return run {
                // Tried in order: reuse the instance if its tokens are unchanged; otherwise re-run
                // `initialize` on the existing instance; only if no instance exists, build one and
                // initialize it, which stores it in `instance`.
                instance?.takeIf { !it.isNeedingNewInitialization(defaultMotoCloudAccountInstance) }
                    ?: instance?.apply { this.initialize(defaultMotoCloudAccountInstance) }
                    ?: DeviceStatusClientImpl(
                        application,
                        backgroundCoroutineDispatcher,
                        defaultMotoCloudAccountInstance
                    ).also {
                        it.initialize(defaultMotoCloudAccountInstance)
                    }
            }
        }
    }
}
