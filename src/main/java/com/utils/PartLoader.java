package com.utils;

/**
 * Loads one part (tab) of a list.
 */
public interface PartLoader {
	void loadPart(String id);
}
