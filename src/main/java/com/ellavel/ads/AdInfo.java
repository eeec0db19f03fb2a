package com.ellavel.ads;

/**
 * How a popup ad shows: its height in px, where it slides in from (1 left, 2 right, 3 top,
 * 4 bottom) and how long it stays, in ms.
 */
class AdInfo {
	int height;
	int animType;
	long duration;
}
