package com.ellavel.entity;

/**
 * A server reply: its code and message.
 */
public class info {
	public String code;
	public String msg;
}
