/*
 * On start, finds the Engine through the EngineStatusListener service and registers itself both on
 * the engine's listeners and on its ping dispatcher. It also keeps a concurrent map from package
 * name to AppDao. stop undoes the registration and empties the map. start has to run before stop,
 * because stop reads connectionManager, which only start assigns.
 */
package com.motorola.mobiledesktop;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CacheService implements ManagedService, EngineListener {
   public static final Logger logger;
   public final ConcurrentHashMap cache = new ConcurrentHashMap();
   public volatile Engine connectionManager;

   @Override
   public final void start(StatusEvent serviceFinder) {
      logger.debug("Starting service");
      this.connectionManager = ((EngineStatusListener)serviceFinder.getService(EngineStatusListener.class)).engine;
      Engine engine = this.connectionManager;
      CopyOnWriteArrayList listeners = engine.listeners;
      // The ping dispatcher registration only happens when the engine registration is new, so a
      // repeated start adds no duplicate listeners.
      if (!listeners.contains(this)) {
         listeners.add(this);
         CopyOnWriteArrayList pingListeners = (CopyOnWriteArrayList)engine.pingDispatcher.listeners;
         if (!pingListeners.contains(this)) {
            pingListeners.add(this);
         }
      }
   }

   public final void addToCache(CacheItem event, String packageName) {
      String msg = StringHelper.concat("Cache added ", packageName);
      logger.debug(msg);
      // A second add for the same package name replaces the earlier AppDao.
      this.cache.put(packageName, new AppDao(event));
   }

   @Override
   public final void stop() {
      logger.debug("Stopping service");
      Engine engine = this.connectionManager;
      // The ping listener is removed only when the engine removal succeeds, mirroring how start
      // paired the two registrations.
      if (engine.listeners.remove(this)) {
         ((CopyOnWriteArrayList)engine.pingDispatcher.listeners).remove(this);
      }
      this.cache.clear();
   }

   static {
      logger = LoggerFactory.getLogger(CacheService.class);
   }
}
