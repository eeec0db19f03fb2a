/*
 * Checks whether text looks like an email address.
 */
package com.utils;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class Validator {
	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

	public static boolean isEmail(String text) {
		return EMAIL.matcher(text).matches();
	}
}
