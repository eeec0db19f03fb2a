package com.utils.cache;

/**
 * An image source whose items are picture URLs.
 */
public abstract class ImageUrlSource extends ImageSource {
}
