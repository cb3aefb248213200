/*
 * Callback that receives a clicked view; SaveAndExitDialog holds one for its subclasses to call.
 */
package com.evnerex.widget;

import android.view.View;

public interface LeaveMeetingDialogListener {

    void onClick(View view);
}
