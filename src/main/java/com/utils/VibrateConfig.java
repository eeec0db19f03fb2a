package com.utils;

/**
 * How long a key press vibrates, in ms.
 */
public class VibrateConfig {
	public static long duration = 30;
}
