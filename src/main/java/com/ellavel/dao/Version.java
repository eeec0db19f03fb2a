package com.ellavel.dao;

/**
 * The version check's reply: whether an update is available, whether it is forced, its message
 * and its download address.
 */
public class Version {
	public String available;
	public String force;
	public String alert;
	public String update_url;
}
