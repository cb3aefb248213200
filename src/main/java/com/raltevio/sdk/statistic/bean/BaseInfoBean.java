/*
 * Empty serializable base type with no fields or methods of its own.
 */
package com.raltevio.sdk.statistic.bean;

import java.io.Serializable;

public class BaseInfoBean implements Serializable {
}
