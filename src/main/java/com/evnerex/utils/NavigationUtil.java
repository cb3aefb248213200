/*
 * Declares an empty public class with no fields or methods.
 */
package com.evnerex.utils;

public class NavigationUtil {
}
