package com.utils;

/**
 * The article list: the part id, then offset and count, are appended.
 */
public class Urls {
	public static String listUrl = "http://api.example/api_v2.php?action=articlelist&sa=";
}
