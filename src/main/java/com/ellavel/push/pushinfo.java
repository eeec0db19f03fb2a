package com.ellavel.push;

/**
 * A push message: its text, and the article it points to (empty for none).
 */
public class pushinfo {
	public String info;
	public String nid;
}
