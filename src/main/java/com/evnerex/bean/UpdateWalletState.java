package com.evnerex.bean;

/**
 * EventBus event: the wallet's state changed (details completed, a card bound).
 */
public class UpdateWalletState {
}
