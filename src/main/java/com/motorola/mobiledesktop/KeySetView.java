/*
 * Presents the keys of a ConcurrentMapImpl as a live Set view. Lookups, removal and traversal go
 * straight to the backing map's table, while adding through the view is refused. forEach returns
 * at once when the table is null, and iterator and spliterator then pass a length of 0.
 */
package com.motorola.mobiledesktop;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.Spliterator;
import java.util.function.Consumer;

public final class KeySetView extends KeySetBase implements Set
{
	@Override // java.util.Collection
	public final boolean add(Object obj)
	{
		// The view has no value to pair with a new key, so adding is refused. addAll throws the
		// same way.
		throw new UnsupportedOperationException();
	}

	@Override // java.util.Collection
	public final boolean addAll(Collection collection)
	{
		throw new UnsupportedOperationException();
	}

	@Override // java.util.Collection
	public final boolean contains(Object obj)
	{
		return this.map.containsKey(obj);
	}

	@Override // java.lang.Object
	public final boolean equals(Object obj)
	{
		if(obj instanceof Set) {
			Set set = (Set)obj;
			// Equality is mutual containment, with a shortcut when the argument is this view.
			// Anything that is not a Set is unequal.
			return set == this || (containsAll(set) && set.containsAll(this));
		}
		return false;
	}

	@Override // java.lang.Iterable
	public final void forEach(Consumer consumer)
	{
		// Calling getClass on a null consumer throws NullPointerException before the table is
		// read.
		consumer.getClass();
		ChainedEntry2<Object, Object>[] arr = this.map.table;
		if(arr != null) {
			NodeTraverser traverser = new NodeTraverser(arr, arr.length, 0, arr.length);
			while(true) {
				ChainedEntry2 entryAdvance = traverser.advance();
				if(entryAdvance == null) {
					return;
				}
				consumer.accept(entryAdvance.key);
			}
		}
	}

	@Override // java.lang.Object
	public final int hashCode()
	{
		Iterator it = iterator();
		// Sums the key hash codes as the Set contract requires, so an empty map gives 0 and
		// overflow wraps as ordinary int addition.
		int i = 0;
		while(((IteratorBase)it).hasNext()) {
			Object objNext = ((NodeIterator2)it).next();
			i = objNext.hashCode() + i;
		}
		return i;
	}

	@Override // java.util.Set, java.util.Collection, java.lang.Iterable
	public final Iterator iterator()
	{
		ConcurrentMapImpl concurrentMapImpl = this.map;
		ChainedEntry2<Object, Object>[] arr = concurrentMapImpl.table;
		int length = arr == null ? 0 : arr.length;
		return new NodeIterator2(arr, length, length, concurrentMapImpl, 0);
	}

	@Override // java.util.Collection
	public final boolean remove(Object obj)
	{
		// Reports true only when replaceNode returns a non-null result for the key.
		return this.map.replaceNode(obj, null, null) != null;
	}

	@Override // java.util.Collection
	public final Spliterator spliterator()
	{
		ConcurrentMapImpl concurrentMapImpl = this.map;
		long jSumCount = concurrentMapImpl.sumCount();
		ChainedEntry2<Object, Object>[] arr = concurrentMapImpl.table;
		int length = arr == null ? 0 : arr.length;
		// A negative sumCount result is clamped to 0 before it reaches EntrySpliterator.
		return new EntrySpliterator(arr, length, 0, length, jSumCount < 0 ? 0L : jSumCount, 0);
	}

	public KeySetView(ConcurrentMapImpl concurrentMapImpl)
	{
		super(concurrentMapImpl);
	}
}
