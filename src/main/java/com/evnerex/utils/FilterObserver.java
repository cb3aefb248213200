package com.evnerex.utils;

/**
 * One filter item watching FilterObservable: told whether it is now the clicked (selected) item.
 */
public interface FilterObserver {

    /**
     * Receives exactly the flag passed to notifyOneObserver.
     */
    void update(boolean isClick);
}
