package com.ellavel.entity;

/**
 * One picture set of the picture wall; cid is its category.
 */
public class PicItem extends Items {
	public String cid;
}
