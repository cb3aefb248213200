/*
 * Stand-in for the Qiyu chat SDK's screen look (com.qiyukf.unicorn.api), which Maven Central
 * does not serve: the settings the app gives the chat screen.
 */
package com.qiyukf.unicorn.api;

public class UICustomization {

    /** Title centred in the chat screen's bar. */
    public boolean titleCenter;

    /** No voice-message button. */
    public boolean hideAudio;
}
