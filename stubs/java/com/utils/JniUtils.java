package com.utils;

/**
 * Stand-in for the app's native library, which is not here. Its one call gives the value sent as
 * the "e" parameter of every request; that value is hidden in the library, so this stand-in
 * returns an empty string and decodes nothing.
 */
public class JniUtils {
	public static String a() {
		return "";
	}
}
