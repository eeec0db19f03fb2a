package com.ellavel.entity;

/**
 * One picture of a picture set; nid is the set's id.
 */
public class PicListItem extends Items {
}
