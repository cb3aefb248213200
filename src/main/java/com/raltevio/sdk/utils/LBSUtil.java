/*
 * Checks that latitude lies in -90..90 and longitude in -180..180, with both bounds inclusive; NaN
 * fails either check.
 */
package com.raltevio.sdk.utils;

/**
 * 手机定位工具
 * 
 * 
 */
public class LBSUtil {

	public LBSUtil() {
	}

	public static boolean validateLng(double lng) {
		return lng >= -180 && lng <= 180;
	}

	public static boolean validateLat(double lat) {
		return lat >= -90 && lat <= 90;
	}

	public static boolean validateLatLng(double lat, double lng) {
		return validateLat(lat) && validateLng(lng);
	}
}
