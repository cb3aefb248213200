package com.evnerex.handler;

import com.evnerex.interfaces.UpdateRedPointListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered screens which menu's red point to remove.
 */
public class RedPointHandler {

    private final List<UpdateRedPointListener> listeners = new ArrayList<>();

    private RedPointHandler() {
    }

    public static RedPointHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public synchronized void addUpdateRedPointListener(UpdateRedPointListener listener) {
        // Null and already-registered listeners are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeUpdateRedPointListener(UpdateRedPointListener listener) {
        listeners.remove(listener);
    }

    public void removeRedPoint(String menu) {
        List<UpdateRedPointListener> current;
        // The copy is taken under the lock and walked outside it, so a listener may add or remove
        // listeners.
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (UpdateRedPointListener listener : current) {
            listener.removeRedPoint(menu);
        }
    }

    private static class SingletonHolder {

        static final RedPointHandler INSTANCE = new RedPointHandler();
    }
}
