/*
 * Keeps a row's item views, one per column, for reuse.
 */
package com.ellavel.picturewall;

import java.util.ArrayList;

class RowHolder{
	ArrayList views;
}
