package com.ellavel.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of results: the rows, an optional head item and, for comments, the total.
 */
public class Data {
	public List list = new ArrayList();
	public Object obj;
	public String total;
}
