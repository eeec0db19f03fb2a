package com.utils.cache;

/**
 * Settings of a picture cache: its folder name and memory size in bytes.
 */
public class CacheParams {
	public String uniqueName;
	public int memorySize;

	public CacheParams(String uniqueName) {
		this.uniqueName = uniqueName;
	}
}
