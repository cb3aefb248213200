package com.evnerex.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a filter list, in the order they were added; notifyOneObserver tells the one at an
 * index whether it is selected. An observer added twice is kept once.
 */
public class FilterObservable {

    private final List<FilterObserver> observers = new ArrayList<>();

    public synchronized void addObserver(FilterObserver observer) {
        // Null is ignored, and an observer already held (by equals) is not added again, so indices
        // follow the order of first adding.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * Clear the list before adding a new list's items. Otherwise the indices keep pointing at the
     * old items.
     */
    public synchronized void deleteObservers() {
        observers.clear();
    }

    /**
     * An index outside the list (e.g. -1 for "no item") notifies nobody.
     */
    public synchronized void notifyOneObserver(int index, boolean isClick) {
        // Only this item is told. Deselecting the previous one takes a separate call with its
        // index and false.
        if (index >= 0 && index < observers.size()) {
            observers.get(index).update(isClick);
        }
    }
}
