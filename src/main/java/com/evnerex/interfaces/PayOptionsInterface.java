/*
 * Payment outcome callback, with one method for completion and one for error.
 */
package com.evnerex.interfaces;

public interface PayOptionsInterface {
    void onPayComplete();
    void onPayError();
}
