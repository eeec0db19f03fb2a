package com.utils;

/**
 * A panel that reloads its data.
 */
public interface Reloadable {
	void reload(String url);
}
