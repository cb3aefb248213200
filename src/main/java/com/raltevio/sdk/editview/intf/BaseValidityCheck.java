/*
 * Per-character test; BaseEditViewItem admits a character when any check returns true.
 */
package com.raltevio.sdk.editview.intf;

public interface BaseValidityCheck {
    boolean validityCheck(char c);
}
