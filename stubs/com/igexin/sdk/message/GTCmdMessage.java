/*
 * Stand-in for the GeTui push SDK's command result (com.igexin.sdk.message), which Maven Central
 * does not serve. The app reads nothing from it, so it carries nothing.
 */
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTCmdMessage implements Serializable {
}
