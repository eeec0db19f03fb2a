/*
 * Inflates a footer layout once, at construction, and routes its clicks through
 * FooterClickListener to the callback set later.
 */
package com.ellavel.picturewall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class FooterView {
	private int layoutId;
	private Context context;
	private LayoutInflater inflater;
	private View footerView;
	/**
	 * Created in a field initializer, so it exists before the constructor inflates the view and
	 * attaches this listener to it.
	 */
	private View.OnClickListener clickListener = new FooterClickListener(this);
	FooterCallback callback;

	public FooterView(int layoutId, final Context context) {
		this.layoutId = layoutId;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		inflateFooter();
	}
	
	private void inflateFooter(){
		footerView = inflater.inflate(layoutId, null);
		footerView.setOnClickListener(clickListener);
	}
	
	public View getView(){
		return footerView;
	}
	
	public void setCallback(FooterCallback callback){
		this.callback = callback;
	}
}
