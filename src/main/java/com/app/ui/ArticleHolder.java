package com.app.ui;

/**
 * Holds only a reference to its ArticleActivity.
 */
class ArticleHolder {

	ArticleHolder(ArticleActivity a) {
		activity = a;
	}

	final ArticleActivity activity;
}
