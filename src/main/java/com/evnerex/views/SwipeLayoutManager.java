/*
 * Tracks one SwipeLayout as the open one through a lazily created singleton. A layout may swipe
 * only when it is the recorded one or when none is recorded. closeOpenInstance closes the recorded
 * layout's delete menu and clears the record, so every layout may swipe again.
 */
package com.evnerex.views;

public class SwipeLayoutManager {

    private SwipeLayout openInstance;

    private SwipeLayoutManager() {
    }

    private static class LazyHolder {
        /**
         * The holder class is initialized on the first getInstance call, so the JVM creates the
         * single instance lazily and only once.
         */
        private static final SwipeLayoutManager INSTANCE = new SwipeLayoutManager();
    }

    public static SwipeLayoutManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * set open object
     *
     * @param swipeLayout
     */
    public void setOpenInstance(SwipeLayout swipeLayout) {
        openInstance = swipeLayout;
    }

    /**
     * can swipe
     *
     * @param swipeLayout
     * @return
     */
    public boolean isCouldSwipe(SwipeLayout swipeLayout) {
        return isOpenInstance(swipeLayout) || openInstance == null;
    }

    /**
     * is open object
     *
     * @param swipeLayout
     * @return
     */
    public boolean isOpenInstance(SwipeLayout swipeLayout) {
        return swipeLayout == openInstance;
    }

    /**
     * close open object
     */
    public void closeOpenInstance() {
        if (openInstance != null) {
            openInstance.closeDeleteMenu();
            openInstance = null;
        }
    }
}
