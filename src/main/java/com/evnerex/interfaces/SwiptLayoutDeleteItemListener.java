/*
 * Generic list callback for deleting an item or tapping its layout, both with position.
 */
package com.evnerex.interfaces;

import android.view.View;

public interface SwiptLayoutDeleteItemListener<T> {
    void onDeleteItem(View v, T t, int position);
    void clickItemLayout(T t, int position);
}
