package com.ellavel.entity;

/**
 * A row of table part_list: one tab of a list screen.
 */
public class part extends Entity {
	public String part_sa;
	public String part_name;
	public String part_type;
}
