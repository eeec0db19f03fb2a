package com.ellavel.entity;

/**
 * A row of table readitem: a read article and its share picture.
 */
public class ShareURL extends Entity {
	public String nid;
	public String share_image;
}
