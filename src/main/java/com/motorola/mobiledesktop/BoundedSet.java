/*
 * Implements a sorted-set view of an AvlTreeSet limited to keys between lowerBound and upperBound,
 * where a null bound means that side is open. Views share the one tree, so adds and removes
 * through any view change the tree itself, and headSet, tailSet and subSet only build new views
 * with narrower bounds. Many operations are supported only when one bound is open and otherwise
 * throw UnsupportedOperationException.
 */
package com.motorola.mobiledesktop;

import java.util.AbstractSet;
import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;

public final class BoundedSet extends AbstractSet implements SortedSet
{
    public final AvlTreeSet tree;
    public final Comparable lowerBound;
    public final Comparable upperBound;

    public BoundedSet(AvlTreeSet tree, Comparable lowerBound, Comparable upperBound) 
    {
        this.tree = tree;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }

    /**
     * Both bounds count as inclusive here, so with bounds 3 and 7 both 3 and 7 pass.
     */
    public boolean inRange(Comparable x) 
    {
        return (lowerBound == null || lowerBound.compareTo(x) <= 0) && (upperBound == null || upperBound.compareTo(x) >= 0);
    }

    @Override
    public boolean add(Object obj) 
    {
        Comparable x = (Comparable)obj;
        // the upper bound is exclusive here
        if ((lowerBound == null || lowerBound.compareTo(x) <= 0) && (upperBound == null || upperBound.compareTo(x) > 0))
            return tree.insert(x);
        else
            throw new IllegalArgumentException();
    }

    @Override
    public void clear() 
    {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public Comparator comparator() 
    {
        // A null comparator means the keys are ordered by their own Comparable ordering.
        return null;
    }
    
    @Override
    public Object first() 
    {
        // Only supported when the lower bound is open: it follows left children from the root
        // until NIL and returns the tree's smallest key.
        if (lowerBound == null)
        {
            RedBlackNode d = tree.root;
            while (d.left != NullNode.NIL)
            {
                d = d.left;
            }
            return d.key();
        }
        else
            throw new UnsupportedOperationException();
    }
    
    @Override
    public SortedSet headSet(Object obj) 
    {
        Comparable x = (Comparable)obj;
        // The new view keeps this lower bound and uses x as its upper bound, so headSet(7) on a
        // view from 3 with no upper bound gives a view from 3 to 7.
        if (inRange(x))
            return new BoundedSet(tree,lowerBound,x);
        else
            throw new IllegalArgumentException();
    }

    @Override
    public boolean isEmpty() 
    {
        // Relies on iterator(), so it also throws when an upper bound is set.
        return !iterator().hasNext();
    }
    
    @Override
    public Iterator iterator()
    {
        if (upperBound == null)
            return new ComparableWrapper(tree,lowerBound);
        else
            throw new UnsupportedOperationException();
    }

    @Override
    public Object last() 
    {
        if (upperBound == null)
        {
            RedBlackNode d = tree.root;
            while (d.right != NullNode.NIL)
            {
                d = d.right;
            }
            return d.key();
        }
        else
            throw new UnsupportedOperationException();
    }

    @Override
    public boolean remove(Object obj) 
    {
        Comparable x = (Comparable)obj;
        // The && chain only reaches tree.remove when the key lies in range, with the upper bound
        // exclusive; a key out of range returns false rather than throwing as add does.
        return ((lowerBound == null || lowerBound.compareTo(x) <= 0) && (upperBound == null || upperBound.compareTo(x) > 0) && tree.remove(obj));
    }

    @Override
    public int size()
    {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public SortedSet subSet(Object obj1, Object obj2) 
    {
        Comparable x1 = (Comparable)obj1;
        Comparable x2 = (Comparable)obj2;
        // Both ends must lie within this view's inclusive range; the new view shares the same
        // tree.
        if (inRange(x1) && inRange(x2))
            return new BoundedSet(tree,x1,x2);
        else
            throw new IllegalArgumentException();
    }

    @Override
    public SortedSet tailSet(Object obj) 
    {
        Comparable x = (Comparable)obj;
        if (inRange(x))
            return new BoundedSet(tree,x,upperBound);
        else
            throw new IllegalArgumentException();
    }

}
