/*
 * Data holder for one post: public string fields for ids, author, text, avatar URL and dates, with
 * getters for three of them.
 */
package com.ellavel.weibo;

import com.ellavel.entity.Entity;

public class WeiboContent extends Entity{
	public String wid;
	public String head_url;
	public String username;
	public String content;
	public String date;
	public String date_str;
	public String cid;
	public String uid;
	
	public String getUsername() {
		return username;
	}
	public String getContent() {
		return content;
	}
	public String getDate() {
		return date;
	}
	
	
}
