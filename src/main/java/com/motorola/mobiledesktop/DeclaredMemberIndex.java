/*
 * Indexes the members of a ClassMappingHolder by Name2 once, in the constructor, into three
 * insertion-ordered maps: methods passed by nameResolver grouped into lists, items passed by
 * filter keyed one per name, and states passed by filter keyed one per name. The lookup methods
 * read these maps, while getKeys and getActiveIds rebuild their name sets from jClass on every
 * call through the same filters. nameResolver must be created before the method map is built,
 * since that build depends on it, and filter is assigned before the item and state passes that use
 * it.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class DeclaredMemberIndex implements DataSource {

   public final ClassMappingHolder jClass;

   /**
    * Predicate applied to both items and states; it must return a Boolean, because the state loop
    * casts its result.
    */
   public final Function1 filter;

   public final FunctionRef nameResolver;

   /**
    * Name to List of methods; methods sharing a name land in one list, in the order they were
    * visited.
    */
   public final LinkedHashMap functionsByName;

   /**
    * Name to one item; if two items share a name, put keeps the later item but leaves the key in
    * its first position.
    */
   public final LinkedHashMap propertiesByName;

   public final LinkedHashMap fieldsByName;

   public DeclaredMemberIndex(ClassMappingHolder jClass, Function1 filter) {
      Intrinsics.checkNotNullParameter(jClass, "jClass");
      this.jClass = jClass;
      this.filter = filter;
      nameResolver = new FunctionRef(this, 8);

      CollectionSequence methods = CollectionUtils2.asSequence(jClass.getMethods());
      FilteredIterable filteredMethods = new FilteredIterable(methods, true, nameResolver);
      LinkedHashMap methodMap = new LinkedHashMap<>();
      FilteredIterator methodIterator = new FilteredIterator(filteredMethods);

      while(methodIterator.hasNext()) {
         Object element = methodIterator.next();
         Name2 name = ((MethodWrapper)element).getName();
         Object group = methodMap.get(name);
         if(group == null) {
            group = new ArrayList<>();
            methodMap.put(name, group);
         }

         ((List)group).add(element);
      }
      functionsByName = methodMap;

      CollectionSequence items = CollectionUtils2.asSequence(this.jClass.getItems());
      FilteredIterable filteredItems = new FilteredIterable(items, true, this.filter);
      LinkedHashMap itemMap = new LinkedHashMap<>();
      FilteredIterator itemIterator = new FilteredIterator(filteredItems);

      while(itemIterator.hasNext()) {
         Object element = itemIterator.next();
         itemMap.put(((ItemFlow)element).getName(), element);
      }
      propertiesByName = itemMap;

      ArrayList states = this.jClass.getStates();
      Function1 stateFilter = this.filter;
      ArrayList accepted = new ArrayList<>();

      for(Object element : states) {
         if((Boolean)stateFilter.invoke(element)) {
            accepted.add(element);
         }
      }

      // Sizes the state map from the filtered count; the next step raises any result below 16 to
      // 16, so a computed capacity of 4 becomes 16.
      int capacity = MapSizes.mapCapacity(CollectionSizes.sizeOrDefault(accepted, 10));
      int initialCapacity = capacity < 16 ? 16 : capacity;
      LinkedHashMap stateMap = new LinkedHashMap<>(initialCapacity);

      for(Object element : accepted) {
         stateMap.put(((StateMember)element).getName(), element);
      }
      fieldsByName = stateMap;
   }

   @Override
   public final Set getKeys() {
      CollectionSequence methods = CollectionUtils2.asSequence(this.jClass.getMethods());
      FunctionRef nameResolver = this.nameResolver;
      FilteredIterable filtered = new FilteredIterable(methods, true, nameResolver);
      LinkedHashSet keys = new LinkedHashSet<>();
      FilteredIterator iterator = new FilteredIterator(filtered);

      while(iterator.hasNext()) {
         keys.add(((MethodWrapper)iterator.next()).getName());
      }

      return keys;
   }

   @Override
   public final Set getTags() {
      // Returns the live key view of fieldsByName, not a copy, so it follows the map's insertion
      // order.
      return this.fieldsByName.keySet();
   }

   @Override
   public final ItemFlow observeItems(Name2 name) {
      Intrinsics.checkNotNullParameter(name, "name");
      // Unknown names give null here, unlike findItems.
      return (ItemFlow)this.propertiesByName.get(name);
   }

   @Override
   public final StateMember observeState(Name2 name) {
      Intrinsics.checkNotNullParameter(name, "name");
      return (StateMember)this.fieldsByName.get(name);
   }

   @Override
   public final Set getActiveIds() {
      CollectionSequence items = CollectionUtils2.asSequence(this.jClass.getItems());
      Function1 filter = this.filter;
      FilteredIterable filtered = new FilteredIterable(items, true, filter);
      LinkedHashSet ids = new LinkedHashSet<>();
      FilteredIterator iterator = new FilteredIterator(filtered);

      while(iterator.hasNext()) {
         ids.add(((ItemFlow)iterator.next()).getName());
      }

      return ids;
   }

   @Override
   public final Collection findItems(Name2 name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Returns the stored list itself. Unknown names get the shared kotlin.collections.EmptyList.INSTANCE, never
        // null.
        List list = (List)this.functionsByName.get(name);
      if (list == null) {
         return kotlin.collections.EmptyList.INSTANCE;
      }
      return list;
   }
}
