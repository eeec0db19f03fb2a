package com.ellavel.entity;

/**
 * A row of two picture sets; pic2 is null on the odd last row.
 */
public class Pictorial {
	public PicItem pic1;
	public PicItem pic2;
}
