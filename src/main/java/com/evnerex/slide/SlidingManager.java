package com.evnerex.slide;

/**
 * Held by BankCardForRepaymentAdapter for its sliding rows; the adapter calls nothing on it.
 */
public class SlidingManager {
}
