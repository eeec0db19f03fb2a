/*
 * Plain data holder for a list entry's icon, id, description, title, extra text and category.
 */
package com.ellavel.entity;

public class Items extends Entity  {
	public String icon="";
	public String nid = "";		//文章 nid
	public String des = "";
	public String title = "";	//文章 文章标题
	public String other = "";
	public Integer c_id;
}
