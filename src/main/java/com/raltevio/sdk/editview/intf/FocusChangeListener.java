/*
 * Single callback reporting whether the field gained or lost focus.
 */
package com.raltevio.sdk.editview.intf;

public interface FocusChangeListener {
    void onFocuschange(boolean hasFocuse);
}
