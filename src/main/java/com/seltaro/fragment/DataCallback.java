/*
 * Callback that receives a Data result; ArticleCommentActivity sets one on its comment fragment.
 */
package com.seltaro.fragment;

import com.ellavel.entity.Data;

public interface DataCallback {
	void onDataReceived(Data data);
}
