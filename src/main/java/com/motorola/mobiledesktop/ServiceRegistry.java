/*
 * Keeps listener services keyed by class, so a service can be looked up by its own class or by any
 * listener supertype it has. register fills the map, getServices and getAllServices read it, and
 * the copy constructor starts an independent registry with the same entries. A type marked
 * AllowMultiple collects every registered instance in insertion order. Any other type accepts one
 * instance and rejects a different second one.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class ServiceRegistry {
   public final HashMap services;

   /**
    * Every variant starts with an empty map.
    */
   public ServiceRegistry(int variant) {
      switch(variant) {
      case 1:
         this.services = new HashMap();
         return;
      default:
         this.services = new HashMap();
         return;
      }
   }

   /**
    * Each set is copied into a new insertion-ordered set, so registering in either registry leaves the
    * other's sets unchanged. The service instances themselves are shared.
    */
   public ServiceRegistry(ServiceRegistry other) {
      HashMap services = new HashMap();
      this.services = services;

      for(Map.Entry entry : (Set<Map.Entry>)other.services.entrySet()) {
         Set copy = new LinkedHashSet();
         copy.addAll((Collection)entry.getValue());
         services.put(entry.getKey(), copy);
      }

   }

   public Set getAllServices() {
      // The set is identity-based, so one instance registered under several types appears once,
      // while two distinct but equal instances both appear.
      Set all = Collections.newSetFromMap(new IdentityHashMap());

      for(Set registered : (Collection<Set>)this.services.values()) {
         all.addAll(registered);
      }

      return Collections.unmodifiableSet(all);
   }

   public Set getServices(Class type) {
      HashMap services = this.services;
      Set registered = (Set)services.get(type);
      Set result;
      if(registered == null) {
         result = Collections.emptySet();
      } else {
         // Returns a read-only view of the registry's own set, so later additions to that set show
         // up in it.
         result = Collections.unmodifiableSet(registered);
      }

      return result;
   }

   public void register(BaseListener service) {
      HashSet types = new HashSet();
      types.add(service.getClass());

      for(Class type : (ArrayList<Class>)ServiceFinder.collectSupertypes(service.getClass())) {
         // BaseListener itself is skipped, and supertypes that are not listeners are ignored. For
         // example, registering a Foo that extends a listener Bar indexes it under both Foo and
         // Bar.
         if(BaseListener.class != type && BaseListener.class.isAssignableFrom(type)) {
            types.add(type);
         }
      }

      for(Class type : (HashSet<Class>)types) {
         boolean allowsMultiple = type.isAnnotationPresent(AllowMultiple.class);
         HashMap services = this.services;
         if(allowsMultiple) {
            Set registered = (Set)services.get(type);
            if(registered == null) {
               registered = new LinkedHashSet();
               services.put(type, registered);
            }

            registered.add(service);
            continue;
         }

         Set registered = (Set)services.get(type);
         // Registering the same instance again does nothing. A different instance causes a throw,
         // after listing each single-instance type already taken together with the class of its
         // first service. Types handled earlier in this loop keep the new service.
         if(registered != null && !registered.isEmpty()) {
            if(!registered.contains(service)) {
               StringBuilder message = new StringBuilder("Duplicate service implementation(s) found for ");
               message.append(service.getClass());

               for(Class other : (HashSet<Class>)types) {
                  if(!other.isAnnotationPresent(AllowMultiple.class)) {
                     Set existing = (Set)services.get(other);
                     BaseListener current;
                     if(existing == null) {
                        current = null;
                     } else {
                        current = (BaseListener)existing.iterator().next();
                     }

                     if(current != null) {
                        message.append("\n\t\t- ");
                        message.append(other);
                        message.append(" already has ");
                        message.append(current.getClass());
                     }
                  }
               }

               throw new IllegalStateException(message.toString());
            }

            continue;
         }

         // An immutable singleton is enough because a single-instance type never gains a second
         // member. The copy constructor turns it into a mutable set.
         services.put(type, Collections.singleton(service));
      }

   }
}
