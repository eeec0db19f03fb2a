package com.utils;

/**
 * Where the feedback screen posts.
 */
public class UrlConstants {
	public static String feedbackUrl = "http://dbms.appvendor.example/api/dbms2.php?action=feedback";
}
