/*
 * Callback asking the listener to remove the red point for a named menu.
 */
package com.evnerex.interfaces;

public interface UpdateRedPointListener {
    void removeRedPoint(String menu);
}
