/*
 * Supplies a regex string that the factory copies into InputParams.
 */
package com.raltevio.sdk.editview.intf;

public interface MatchRule {
    String getMacthRule();
}
