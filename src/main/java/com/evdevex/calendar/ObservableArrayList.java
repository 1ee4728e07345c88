/*
 * Extends ArrayList so that each overridden mutator first changes the list through super and then,
 * if a listener is set, calls the matching callback. The listener therefore always sees the list
 * already changed. One listener is held; setting another replaces it, and null stops the reports.
 * If super throws, for example on a bad index, no callback runs.
 */
package com.evdevex.calendar;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An ArrayList that reports each add, remove, clear, addAll and set to its listener.
 */
public class ObservableArrayList<T> extends ArrayList<T> {

    public interface OnCollectionChangedListener {
        void onAddIndex(int index, Object object);

        void onAddObject(Object object);

        void onRemoveIndex(int index, Object object);

        void onRemoveObject(Object object);

        void onClearList();

        void onAddAll(int index);

        void onSetObject(int index, Object object);
    }

    private OnCollectionChangedListener onCollectionChangedListener;

    public void setOnCollectionChangedListener(OnCollectionChangedListener listener) {
        this.onCollectionChangedListener = listener;
    }

    /**
     * ArrayList.add always returns true, so every add here is reported.
     */
    @Override
    public boolean add(T object) {
        boolean added = super.add(object);
        if (onCollectionChangedListener != null) {
            onCollectionChangedListener.onAddObject(object);
        }
        return added;
    }

    @Override
    public void add(int index, T object) {
        super.add(index, object);
        if (onCollectionChangedListener != null) {
            onCollectionChangedListener.onAddIndex(index, object);
        }
    }

    /**
     * Reports the removed element with the index it had before the shift.
     */
    @Override
    public T remove(int index) {
        T removed = super.remove(index);
        if (onCollectionChangedListener != null) {
            onCollectionChangedListener.onRemoveIndex(index, removed);
        }
        return removed;
    }

    /**
     * Unlike remove(int), this reports only when an equal element was found and removed.
     */
    @Override
    public boolean remove(Object object) {
        boolean removed = super.remove(object);
        if (removed && onCollectionChangedListener != null) {
            onCollectionChangedListener.onRemoveObject(object);
        }
        return removed;
    }

    /**
     * Reported even when the list was already empty.
     */
    @Override
    public void clear() {
        super.clear();
        if (onCollectionChangedListener != null) {
            onCollectionChangedListener.onClearList();
        }
    }

    /**
     * The listener gets the index of the first added element.
     */
    @Override
    public boolean addAll(Collection<? extends T> collection) {
        // The reported index is the old size; a list of 3 that gets 2 more reports onAddAll(3),
        // and an empty collection is still reported.
        return addAll(size(), collection);
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> collection) {
        boolean added = super.addAll(index, collection);
        if (onCollectionChangedListener != null) {
            onCollectionChangedListener.onAddAll(index);
        }
        return added;
    }

    /**
     * The listener gets the new element; only the caller receives the replaced one.
     */
    @Override
    public T set(int index, T object) {
        T old = super.set(index, object);
        if (onCollectionChangedListener != null) {
            onCollectionChangedListener.onSetObject(index, object);
        }
        return old;
    }
}
