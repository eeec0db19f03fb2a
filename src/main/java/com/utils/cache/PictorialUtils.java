/*
 * Converts between a flat PicItem list and rows of two held in Pictorial objects, the two forms
 * the picture adapter moves between when opening or deleting. toPicItems flattens the rows back in
 * order.
 */
package com.utils.cache;

import com.ellavel.entity.PicItem;
import com.ellavel.entity.Pictorial;

import java.util.ArrayList;
import java.util.List;

public class PictorialUtils {
	//转化为 Pictorial 列表，每两项一组
	public static List toPictorials(List data) {
		List rows = new ArrayList();
		int count = data.size();
		for (int i = 0; i < count; i+=2) {
			Pictorial pic = new Pictorial();
			pic.pic1 = (PicItem)data.get(i);
			// An odd count leaves the last row half empty: 5 items give rows (0,1), (2,3) and
			// (4,null).
			if(count<i+2){				
				pic.pic2 = null;
			}else{
				pic.pic2 = (PicItem)data.get(i+1);
			}
			rows.add(pic);
		}
		return rows;
	}
	//转化为 picItem 列表
	public static List toPicItems(List data) {
		int count = data.size();
		List items = new ArrayList();
		for (int i = 0 ;i<count;i++){			
		    items.add(((Pictorial)data.get(i)).pic1);
		    // 奇数项时最后一组没有第二张图
		    if (((Pictorial)data.get(i)).pic2 != null) {
		        items.add(((Pictorial)data.get(i)).pic2);
		    }
		}
		return items;
		
	}
}
