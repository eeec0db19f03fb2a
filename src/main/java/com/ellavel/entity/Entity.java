package com.ellavel.entity;

import java.io.Serializable;

/**
 * Base of every row and list item; Serializable so items travel in Intent extras.
 */
public class Entity implements Serializable {
}
