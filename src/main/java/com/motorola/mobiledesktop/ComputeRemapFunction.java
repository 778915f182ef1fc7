/*
 * Serves as the remapping function for one key of a BoundedCache. It drops an expired entry, asks
 * the caller's remapper for the new value, and then keeps, replaces, inserts or removes the entry.
 * Results go out through shared AtomicReferences: statusRef is set to HIT, PUT or REMOVED, and
 * resultRef gets an entry whenever the cache's access or replace step returns null. Each path sums
 * a size change and applies it with one adjustSize call before returning the entry, or null.
 */
package com.motorola.mobiledesktop;

import org.slf4j.Logger;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiFunction;

public final class ComputeRemapFunction implements BiFunction {
   public final BoundedCache localCache;
   public final long ttl;
   public final DrawableEventSink notifier;
   public final BiFunction remapper;
   public final AtomicReference statusRef;
   public final ValueSupplierFunction ticker;
   public final AtomicReference resultRef;
   public final Object key;

   public ComputeRemapFunction(BoundedCache localCache, long ttl, DrawableEventSink notifier, BiFunction remapper, AtomicReference statusRef, ValueSupplierFunction ticker, Object key, AtomicReference resultRef) {
      this.localCache = localCache;
      this.ttl = ttl;
      this.notifier = notifier;
      this.remapper = remapper;
      this.statusRef = statusRef;
      this.ticker = ticker;
      this.key = key;
      this.resultRef = resultRef;
   }

   @Override
   public final Object apply(Object mapKey, Object current) {
      SizedStoreEntry entry = (SizedStoreEntry)current;
      BoundedCache cache = this.localCache;
      cache.getClass();
      long ttl = this.ttl;
      DrawableEventSink sink = this.notifier;
      SizedStoreEntry result = null;
      long sizeDelta = 0L;
      // An expired entry counts as absent: onExpired is told, its size is subtracted at once, and
      // the remapper then sees a null old value. For example, an expired entry of size 5 starts
      // sizeDelta at -5.
      if(entry != null && entry.isExpired(ttl)) {
         cache.onExpired(mapKey, entry, sink);
         sizeDelta = 0L - entry.getSize();
         entry = null;
      }

      Object oldValue;
      if(entry == null) {
         oldValue = null;
      } else {
         oldValue = entry.get();
      }

      // A null new value means removal, while a non-null value equal to the old one keeps the
      // current entry.
      Object newValue = this.remapper.apply(mapKey, oldValue);
      AtomicReference status = this.statusRef;
      if(newValue != null) {
         boolean unchanged = Objects.equals(oldValue, newValue);
         AtomicReference previous = this.resultRef;
         Object key = this.key;
         if(unchanged) {
            this.ticker.getClass();
            Logger logger = MapWrapper.LOGGER;
            if(!Boolean.FALSE && entry != null) {
               // The existing entry is refreshed through the access handler instead of being
               // rebuilt. When that yields null, the old entry goes to resultRef and its size is
               // taken off as well.
               result = cache.accessHandler.onAccess(key, entry, ttl, sink);
               status.set(CacheStatus.HIT);
               if(result == null) {
                  previous.set(entry);
                  sizeDelta -= entry.getSize();
               }

               cache.adjustSize(sizeDelta);
               return result;
            }
         }

         // Every new or changed value is validated before anything is stored.
         cache.validate(newValue);
         CacheStatus put = CacheStatus.PUT;
         // Replacing subtracts the old size and adds the new entry's, so sizes 3 then 4 give +1.
         // If replaceEntry returns null, an entry carrying the old entry's time is built for
         // resultRef instead, and only the subtraction counts.
         if(entry != null) {
            status.set(put);
            long time = entry.getTime();
            result = cache.replaceEntry(key, entry, newValue, ttl, sink);
            sizeDelta -= entry.getSize();
            if(result == null) {
               try {
                  if(false) {
                     throw (MessageException2)null;
                  }
                  previous.set(cache.newEntry(key, newValue, ttl, time, cache.settings, false));
               } catch (MessageException2 ignored) {
                  ;
               }
            } else {
               sizeDelta = result.size + sizeDelta;
            }
         } else {
            // With no live entry, status and size change only when putEntry returns an entry.
            result = cache.putEntry(key, newValue, ttl, sink);
            if(result != null) {
               status.set(put);
               sizeDelta += result.size;
            }
         }
      } else if(oldValue != null) {
         // The remapper removed a live value, so the sink hears of it and its size is released.
         // When both values are null, nothing changes beyond any expiry.
         sink.onCallback(mapKey, entry);
         status.set(CacheStatus.REMOVED);
         sizeDelta -= entry.getSize();
      }

      cache.adjustSize(sizeDelta);
      return result;
   }
}
