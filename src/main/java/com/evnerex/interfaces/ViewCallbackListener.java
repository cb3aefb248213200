/*
 * View callback to show an authorization dialog, or handle a view with a type string.
 */
package com.evnerex.interfaces;

import android.view.View;

public interface ViewCallbackListener {
    void showAuthDialog();
    void doNormal(View view, String type);
}
