/*
 * Item click callback in two forms: a boolean flag plus position, or a view plus position.
 */
package com.evnerex.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(boolean popOrPush, int position);
    void onItemClick(View view, int position);
}
