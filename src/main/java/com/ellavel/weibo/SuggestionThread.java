package com.ellavel.weibo;

import java.util.List;

/**
 * Sends the follow / recommend choice made when binding; the reply is not read.
 */
class SuggestionThread extends Thread {
	private final List params;

	SuggestionThread(List params) {
		this.params = params;
	}

	@Override
	public void run() {
		WeiboApi.postForm(WeiboApi.sugUrl, params);
	}
}
