package com.ellavel.weibo;

/**
 * The bind record of one site: mark "true" when bound, the site's user id (its token) and nickname.
 */
public class WeiboUserInfor {
	public String sname;
	public String mark;
	public String userid;
	public String username;
}
