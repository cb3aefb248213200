/*
 * Single callback invoked when a payment style has been selected.
 */
package com.evnerex.interfaces;

public interface OnPayStyleSelectedListener {
    void onPaySelected();
}
