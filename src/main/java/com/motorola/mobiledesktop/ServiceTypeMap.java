/*
 * Builds, at class load, a static map from AttributeKey constants to handler objects: twelve
 * ServiceHandler and four ServiceModule instances. Where two keys name the same service they share
 * one instance. SERVICE_TYPES is the only result kept after the static block finishes.
 */
package com.motorola.mobiledesktop;

import java.util.HashMap;

public abstract class ServiceTypeMap {
    public static final HashMap SERVICE_TYPES;

    static {
        // Each handler is a separate new instance, and the variable names only label the key it is
        // stored under.
        ServiceHandler mediaTypeFactory = new ServiceHandler();
        ServiceHandler permissionMonitor = new ServiceHandler();
        ServiceHandler sessionManager = new ServiceHandler();
        ServiceHandler cloudRelayManager = new ServiceHandler();
        ServiceHandler appDiscoveryManager = new ServiceHandler();
        ServiceHandler fileOperationLauncher = new ServiceHandler();
        ServiceHandler notificationHandler = new ServiceHandler();
        ServiceHandler quickActionListener = new ServiceHandler();
        ServiceHandler sessionReceiver = new ServiceHandler();
        ServiceHandler cloudServiceObserver = new ServiceHandler();
        ServiceHandler taskScheduler = new ServiceHandler();
        ServiceHandler syncScheduler = new ServiceHandler();
        ServiceModule microServiceBase = new ServiceModule();
        ServiceModule appNotificationService = new ServiceModule();
        ServiceModule serviceFactory = new ServiceModule();
        ServiceModule transactionResult = new ServiceModule();
        // Capacity 13 is only a sizing hint. The map ends with 17 entries and grows as needed
        // during these puts.
        HashMap hashMap = new HashMap(13);
        hashMap.put(AttributeKey.MEDIA_TYPE, mediaTypeFactory);
        // The alias key maps to the same mediaTypeFactory instance as MEDIA_TYPE, so both keys
        // return one object.
        hashMap.put(AttributeKey.MEDIA_TYPE_ALIAS, mediaTypeFactory);
        hashMap.put(AttributeKey.PERMISSION, permissionMonitor);
        hashMap.put(AttributeKey.SESSION, sessionManager);
        hashMap.put(AttributeKey.CLOUD_RELAY, cloudRelayManager);
        hashMap.put(AttributeKey.APP_DISCOVERY, appDiscoveryManager);
        hashMap.put(AttributeKey.FILE_OPERATION, fileOperationLauncher);
        hashMap.put(AttributeKey.NOTIFICATION, notificationHandler);
        hashMap.put(AttributeKey.QUICK_ACTION, quickActionListener);
        hashMap.put(AttributeKey.SESSION_RECEIVER, sessionReceiver);
        hashMap.put(AttributeKey.CLOUD_SERVICE, cloudServiceObserver);
        hashMap.put(AttributeKey.TASK_SCHEDULER, taskScheduler);
        hashMap.put(AttributeKey.SYNC_SCHEDULER, syncScheduler);
        // The ServiceModule instances go under the last four keys. SERVICE_FACTORY is put after
        // TRANSACTION_RESULT, the reverse of their creation order, which does not change any
        // lookup.
        hashMap.put(AttributeKey.MICRO_SERVICE, microServiceBase);
        hashMap.put(AttributeKey.APP_NOTIFICATION, appNotificationService);
        hashMap.put(AttributeKey.TRANSACTION_RESULT, transactionResult);
        hashMap.put(AttributeKey.SERVICE_FACTORY, serviceFactory);
        // The field is assigned only after every put has run.
        SERVICE_TYPES = hashMap;
        // Reverse lookup is built here but not kept.
        HashMap hashMap2 = new HashMap(13);
        // This map is keyed by handler instance and maps each one back to the key it was
        // registered under. MEDIA_TYPE_ALIAS gets no entry here.
        hashMap2.put(mediaTypeFactory, AttributeKey.MEDIA_TYPE);
        hashMap2.put(mediaTypeFactory, AttributeKey.MEDIA_TYPE);
        hashMap2.put(permissionMonitor, AttributeKey.PERMISSION);
        hashMap2.put(sessionManager, AttributeKey.SESSION);
        hashMap2.put(cloudRelayManager, AttributeKey.CLOUD_RELAY);
        hashMap2.put(appDiscoveryManager, AttributeKey.APP_DISCOVERY);
        hashMap2.put(fileOperationLauncher, AttributeKey.FILE_OPERATION);
        hashMap2.put(notificationHandler, AttributeKey.NOTIFICATION);
        hashMap2.put(quickActionListener, AttributeKey.QUICK_ACTION);
        hashMap2.put(sessionReceiver, AttributeKey.SESSION_RECEIVER);
        hashMap2.put(cloudServiceObserver, AttributeKey.CLOUD_SERVICE);
        hashMap2.put(taskScheduler, AttributeKey.TASK_SCHEDULER);
        hashMap2.put(syncScheduler, AttributeKey.SYNC_SCHEDULER);
        hashMap2.put(microServiceBase, AttributeKey.MICRO_SERVICE);
        hashMap2.put(appNotificationService, AttributeKey.APP_NOTIFICATION);
        hashMap2.put(transactionResult, AttributeKey.TRANSACTION_RESULT);
        hashMap2.put(serviceFactory, AttributeKey.SERVICE_FACTORY);
    }
}
