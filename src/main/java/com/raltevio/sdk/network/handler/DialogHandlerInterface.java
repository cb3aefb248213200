/*
 * Callback contract to show a progress dialog, optionally forced, and hide it.
 */
package com.raltevio.sdk.network.handler;

public interface DialogHandlerInterface {
    void showProgressDialog(boolean forceShow);

    void hideProgressDialog();
}
