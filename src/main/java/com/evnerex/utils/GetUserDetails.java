/*
 * Declares an empty utility class with no fields or methods.
 */
package com.evnerex.utils;

public class GetUserDetails {
}
