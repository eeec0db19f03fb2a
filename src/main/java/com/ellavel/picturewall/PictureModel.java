package com.ellavel.picturewall;

import java.util.ArrayList;

/**
 * Supplies picture items to a PictureControl. The control treats getItems as a list of rows and
 * compares the pictures in them to getPageSize.
 */
abstract public class PictureModel {
	private BasePictureAdapter pictureAdapter;
	private FooterView footer;
	private PictureControl control;
	/**
	 * Starts at 0. Subclasses advance it as pages load.
	 */
	protected int page = 0;
	public PictureModel(BasePictureAdapter pictureAdapter, FooterView footer) {
		super();
		this.pictureAdapter = pictureAdapter;
		this.footer = footer;
	}
	/**
	 * Fixed at 10. PictureControl compares this against the picture count to decide whether the footer
	 * stays.
	 */
	public int getPageSize() {
		return 10;
	}
	public void attach(PictureControl pictureControl) {
		this.control  = pictureControl;
	}
	public BasePictureAdapter getAdapter() {
		return pictureAdapter;
	}
	
	public FooterView getFooter(){
		return footer;
	}
	abstract public void reload();
	abstract public void loadFirstPage();
	abstract public void loadNextPage();
	abstract public ArrayList getItems();
}
